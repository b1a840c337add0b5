/*
 * Handles messages on the Xiaobao activity's main looper. On INIT_FINISH it dismisses the progress
 * dialog, then calls HoyoSdk.toCallBackInitInfo; other codes do nothing.
 */
package com.pelraria.xiaobao;

import android.os.Handler;
import android.os.Message;

import org.cocos2dx.lib.HoyoSdk;

public class IAPHandler extends Handler {

	public static final int INIT_FINISH = 10000;

	private Xiaobao context;

	public IAPHandler(Xiaobao context) {
		super(context.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == INIT_FINISH) {
			context.dismissProgressDialog();
			HoyoSdk.toCallBackInitInfo();
		}
	}
}
