/*
 * Mutable static Alipay settings that Xiaobao.toInitSdk overwrites from JSON and that order
 * building and signing read.
 */
package com.pelraria.xiaobao;

public class Keys {

	// 合作者身份ID
	public static String DEFAULT_PARTNER = "000";

	// 收款支付宝账号
	public static String DEFAULT_SELLER = "0000";

	// 商户私钥，自助生成
	public static String PRIVATE = "0000";

	// 支付宝公钥
	public static String PUBLIC = "0000";

	// 服务器异步通知页面路径
	public static String NOTIFY_URL = "000";
}
