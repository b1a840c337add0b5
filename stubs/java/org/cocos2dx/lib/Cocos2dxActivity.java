/*
 * Stand-in for the cocos2d-x engine's activity (the engine is not part of this project):
 * shows onCreateView(), keeps the static context, and routes mHandler's messages on the UI
 * thread: 3 to HoyoSdk.sendMessage, 4 to HoyoSdk.handleMessage, any other to
 * dealWithLoginMessage.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class Cocos2dxActivity extends Activity {

	private static Context sContext;

	protected Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 3) {
				HoyoSdk.sendMessage(msg.getData().getString("result"));
			} else if (msg.what == 4) {
				HoyoSdk.handleMessage(msg.getData().getString("result"));
			} else {
				dealWithLoginMessage(msg);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		setContentView(onCreateView());
	}

	public static Context getContext() {
		return sContext;
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();

	public abstract void dealWithLoginMessage(Message msg);
}
