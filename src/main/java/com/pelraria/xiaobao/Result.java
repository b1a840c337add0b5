/*
 * Pulls resultStatus and memo from an Alipay answer; five known statuses map to fixed texts, and
 * any other status maps to the memo.
 */
package com.pelraria.xiaobao;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// An Alipay answer: resultStatus={…};memo={…};result={…}
public class Result {

	private String status;
	private String memo;

	public Result(String answer) {
		status = field(answer, "resultStatus");
		memo = field(answer, "memo");
	}

	private static String field(String answer, String name) {
		if (answer == null) return "";
		// The lazy group ends at the first closing brace, so resultStatus={6001};memo={x} yields
		// 6001; no match yields an empty string.
		Matcher m = Pattern.compile(name + "=\\{(.*?)\\}").matcher(answer);
		return m.find() ? m.group(1) : "";
	}

	public String getResult() {
		if ("9000".equals(status)) return "支付成功";
		if ("8000".equals(status)) return "正在处理中";
		if ("4000".equals(status)) return "订单支付失败";
		if ("6001".equals(status)) return "用户中途取消";
		if ("6002".equals(status)) return "网络连接出错";
		return memo;
	}
}
