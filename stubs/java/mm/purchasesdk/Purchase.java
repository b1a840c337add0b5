/*
 * Stand-in for the China Mobile billing SDK (no billing service here): init answers through
 * onInitFinish; an order is never paid and answers through onBillingFinish with UNPAID.
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {

	public static final int INIT_OK = 100;
	public static final int INIT_NO_APP = 101;
	public static final int UNPAID = 401;

	private static Purchase instance;
	private String appId;

	public static Purchase getInstance() {
		if (instance == null) instance = new Purchase();
		return instance;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case INIT_NO_APP:
			return "初始化失败：没有应用信息";
		case UNPAID:
			return "未付费：本机没有计费服务";
		default:
			return "未知结果 " + code;
		}
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(appId == null ? INIT_NO_APP : INIT_OK);
	}

	public String order(Context context, String paycode, int count, String userData,
			boolean needSms, OnPurchaseListener listener) {
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("Paycode", paycode);
		listener.onBillingFinish(UNPAID, info);
		return null;
	}
}
