/*
 * Stand-in for the Alipay SDK (no wallet here): pay never pays; it answers in Alipay's
 * resultStatus={…};memo={…};result={…} form, 4000 for an unsigned order, else 6001 (cancelled).
 */
package com.alipay.android.app.sdk;

import android.content.Context;
import android.os.Handler;

public class AliPay {

	public AliPay(Context context, Handler handler) {
	}

	public String pay(String orderInfo) {
		boolean signed = orderInfo != null && orderInfo.matches("(?s).*&sign=\"[^\"]+\".*");
		String status = signed ? "6001" : "4000";
		String memo = signed ? "本机没有支付宝，支付未完成" : "订单没有签名";
		return "resultStatus={" + status + "};memo={" + memo + "};result={" + orderInfo + "}";
	}
}
