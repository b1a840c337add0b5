/*
 * Receives result callbacks from the in-app Purchase SDK and turns them into actions on the game
 * activity. A successful billing result gathers the order fields from the info map and passes them
 * to the activity's toRequestPay. Init results are posted as a message to the IAPHandler. Billing,
 * query and unsubscribe results close the activity's progress dialog and print a one-line summary.
 * The Context given to the constructor must be a Xiaobao, because it is cast to that type.
 */
package com.pelraria.xiaobao;

import android.content.Context;
import android.os.Message;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
	private Xiaobao context;
	private final String TAG = "IAPListener";
	private IAPHandler iapHandler;
	
	/**
	 * The cast throws ClassCastException if context is not a Xiaobao activity.
	 */
	public IAPListener(Context context, IAPHandler iapHandler){
		this.context = (Xiaobao)context;
		this.iapHandler = iapHandler;
	}

	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	@Override
	public void onBillingFinish(int code, HashMap info) {
		// 内容可用于 商家 调试使用
		String result = "订购结果：订购成功";
		Message msg = iapHandler.obtainMessage(10001);
		// Codes 102 and 104 both take the success branch. Any other code replaces the summary with
		// the SDK's reason text for that code.
		switch (code) {
		//成功
		case 102:
		case 104:
			// A success with a null info map only closes the dialog and prints the summary;
			// nothing reaches toRequestPay.
			if(info != null){
				String leftTime = (String) info.get("LeftDay");
				if(leftTime != null && leftTime.trim().length() != 0){
					result += ",剩余时间 ： " +leftTime;
				}
				String orderId = (String) info.get("OrderId");
				if(orderId != null && orderId.trim().length() != 0){
					result += ",OrderID ： " + orderId;
				}
				String payCode = (String) info.get("Paycode");
				if(payCode != null && payCode.trim().length() != 0){
					result += ",Paycode:" + payCode;
				}
				String tradeID = (String)info.get("TradeID");
				if(tradeID != null && tradeID.trim().length() != 0){
					result += ",tradeID:" + tradeID;
				}
				String orderType = (String)info.get("OrderType");
				if(orderType != null && orderType.trim().length() != 0){
					result += ",ORDERTYPE:" + orderType;
				}
				// Called even when some fields are null or blank; the blank checks above only
				// decide what goes into the printed summary.
				context.toRequestPay(leftTime, orderId, payCode, tradeID, orderType);
			}
			break;
		default:
			result = "订购结果：" + Purchase.getReason(code);
			break;
		}
		context.dismissProgressDialog();
		System.out.println(result);
	}

	@Override
	public void onInitFinish(int code) {
		// The init outcome is not handled here: the SDK's reason text for the code travels to
		// iapHandler in msg.obj.
		Message msg = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
		String result = Purchase.getReason(code);
		msg.obj = result;
		msg.sendToTarget();
	}

	@Override
	public void onQueryFinish(int code, HashMap info) {
		Message msg = iapHandler.obtainMessage(10002);
		String result = "查询成功" + "," + "该商品已购买";
		switch (code) {
		// Only code 101 is reported as already purchased; info is read without a null check in
		// this branch.
		case 101:
			String leftTime = (String) info.get("LeftDay");
			if(leftTime != null && leftTime.trim().length() != 0){
				result += ",剩余时间 ： " +leftTime;
			}
			String orderId = (String) info.get("OrderId");
			if(orderId != null && orderId.trim().length() != 0){
				result += ",OrderID ： " + orderId;
			}
			String payCode = (String) info.get("Paycode");
			if(payCode != null && payCode.trim().length() != 0){
				result += ",Paycode:" + payCode;
			}
			break;
		default:
			result = "查询结果：" + Purchase.getReason(code);
			break;
		}
		System.out.println(result);
		context.dismissProgressDialog();
	}

	@Override
	public void onUnsubscribeFinish(int code) {
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
		context.dismissProgressDialog();
	}

}
