/* Stand-in for the WeChat SDK's API (no WeChat here): the members that the app calls. */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(SendMessageToWX.Req req);
}
