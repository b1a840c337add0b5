/* Stand-in for the WeChat SDK's factory: the API it makes prints each request it is sent. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, final String appId) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return id != null && id.equals(appId);
			}

			public boolean sendReq(SendMessageToWX.Req req) {
				WXMediaMessage m = req.message;
				System.out.println("WeChat sendReq scene=" + req.scene + " title=" + m.title + " url="
						+ ((WXWebpageObject) m.mediaObject).webpageUrl + " thumb="
						+ (m.thumbData == null ? 0 : m.thumbData.length) + " bytes");
				return true;
			}
		};
	}
}
