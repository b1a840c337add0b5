/*
 * Checks the rules under the jobs: how a head$status|fields reply becomes a login or an alert, how
 * broken init and pay input fail, and how pay routing and billing checks decide. Rsa, Result and
 * HoyoString are also tested alone.
 */
package com.pelraria.xiaobao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;
import com.zenrodex.util.HoyoString;
import com.zenrodex.util.PlatformNet;

import java.net.InetSocketAddress;
import java.security.Signature;
import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.HoyoSdk;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths that the jobs rest on. */
public class RulesTest extends AppCase {

	/** Billing that reports paid, with the given pay code: a test's own, the stand-in stays unpaid. */
	static class PaidPurchase extends Purchase {
		final String paycode;

		PaidPurchase(String paycode) {
			this.paycode = paycode;
		}

		@Override
		public String order(Context c, String code, int count, String data, boolean sms, OnPurchaseListener l) {
			HashMap<String, String> info = new HashMap<String, String>();
			info.put("Paycode", paycode);
			info.put("OrderId", "ORD1");
			info.put("TradeID", "T1");
			info.put("OrderType", "1");
			l.onBillingFinish(102, info);
			return null;
		}
	}

	@Test
	public void replyHeadsMapToTheirPlatformIds() throws Exception {
		// A reply head from 2001 to 2014 gives the login platform id: 2001 gives 1, 2003 gives 2
		// and so on, but 2014 gives 15. 2002 is the old login tested below.
		int[][] heads = {{2001, 1}, {2003, 2}, {2004, 3}, {2005, 4}, {2006, 5}, {2007, 6}, {2008, 7}, {2009, 8},
				{2010, 9}, {2011, 10}, {2012, 11}, {2013, 12}, {2014, 15}};
		for (int[] head : heads) {
			out.reset();
			HoyoSdk.sendMessage(head[0] + "$1|n|s");
			assertEquals("callBackLogin {\"head\":1000,\"name\":\"n\",\"id\":\"" + head[1] + "\",\"pwd\":\"s\"}\n",
					out.toString());
		}
		out.reset();
		HoyoSdk.sendMessage("2015$1|n|s");
		assertEquals("", out.toString());
	}

	@Test
	public void shortRefusedAndNonNumericRepliesStop() {
		// Status 0, or only two fields, shows the text after $. A non-numeric status or head shows
		// 数据异常, and abc and null add no alert.
		String[][] replies = {{"2001$0|x", "验证数据异常,登录失败。0|x"}, {"2001$1|n", "验证数据异常,登录失败。1|n"},
				{"2001$x|n|s", "数据异常"}, {"x$1|n|s", "数据异常"}, {"abc", null}, {null, null}};
		for (String[] reply : replies) {
			app.showNetDialog("wait");
			AlertDialog waiting = ShadowAlertDialog.getLatestAlertDialog();
			HoyoSdk.sendMessage(reply[0]);
			assertFalse(reply[0], waiting.isShowing());
			// An expected null means the latest alert must still be the waiting one.
			assertEquals(reply[1], ShadowAlertDialog.getLatestAlertDialog() == waiting ? null : message());
		}
		assertFalse(out.toString().contains("callBackLogin"));
	}

	@Test
	public void oldLoginNeedsExactlyFourFieldsWithStatusOne() {
		// Four fields with status 1 pass without any dialog.
		HoyoSdk.sendMessage("2002$1|u|s|t");
		assertNull(ShadowDialog.getLatestDialog());
		HoyoSdk.sendMessage("2002$1|u|s");
		assertEquals("reponseUcOldLogin - 数据异常", message());
		HoyoSdk.sendMessage("2002$x|u|s|t");
		assertTrue(message().startsWith("reponseUcOldLogin Exception"));
	}

	@Test
	public void payWithAFieldMissingShowsTheFaultAndStartsNothing() throws Exception {
		// Without amount, the pay JSON fails before the pay-type request is made.
		String printed = game(pay("gift60").replace("\"amount\":6,", ""));
		assertTrue(message().startsWith("HoyoSdk.roleToPay init json Exception"));
		assertFalse(printed.contains("/paytype"));
	}

	@Test
	public void initWithBadJsonShowsTheFaultAndReportsNothing() throws Exception {
		// Unparseable init JSON shows its alert, and the game hears nothing.
		HoyoSdk.toSdkInit("{appid");
		assertEquals("初始化参数获取异常", message());
		assertFalse(settled().contains("callBackLogin"));
	}

	@Test
	public void feiwanProductsGoStraightToAlipay() throws Exception {
		init();
		String printed = game(pay("feiwan30"));
		assertFalse(printed.contains("/paytype"));
		assertTrue(printed.contains("MobclickAgent.onEventBegin payAlipay"));
		assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payTypeForAnotherChannelOrGameIsIgnoredAndNoAnswerOffersTheChoice() throws Exception {
		init();
		String[] answer = new String[1];
		HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		other.createContext("/", ex -> {
			// answer[0] is read on every request, so the test can change it between calls.
			byte[] bytes = answer[0].getBytes();
			ex.sendResponseHeaders(200, bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		other.start();
		// payTypeUrl is static, so it is pointed at this server and restored in finally for later
		// tests.
		String payTypeUrl = PlatformNet.payTypeUrl;
		PlatformNet.payTypeUrl = "http://127.0.0.1:" + other.getAddress().getPort() + "/paytype";
		try {
			// Neither this channel-and-game pair nor the next leads to billing: no 订购结果 is
			// printed.
			answer[0] = "{\"channel\":\"12\",\"gameid\":\"1000001\",\"paytype\":\"1\"}";
			assertFalse(game(pay("gift60")).contains("订购结果"));
			answer[0] = "{\"channel\":\"13\",\"gameid\":\"1000002\",\"paytype\":\"1\"}";
			assertFalse(game(pay("gift60")).contains("订购结果"));
			AlertDialog waiting = ShadowAlertDialog.getLatestAlertDialog();
			other.stop(0);
			game(pay("gift60"));
			AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
			assertFalse(choice == waiting);
			assertArrayEquals(new CharSequence[] {"话费充值", "支付宝充值"}, shadowOf(choice).getItems());
			shadowOf(choice).clickOnItem(1);
			settled();
			assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
		} finally {
			PlatformNet.payTypeUrl = payTypeUrl;
		}
	}

	@Test
	public void paidBillingSendsTheOrderConfirmationToThePayServer() throws Exception {
		init();
		// Replaces the app's static billing object with one that reports paid for gift60.
		Xiaobao.purchase = new PaidPurchase("gift60");
		String printed = game(pay("gift60"));
		assertTrue(printed.contains("订购结果：订购成功,OrderID ： ORD1,Paycode:gift60,tradeID:T1,ORDERTYPE:1"));
		// The pay server gets the order joined with the player's fields and answers 1002$1|ORD1,
		// which is shown as 订单提交.
		assertTrue(printed.contains("server got /xiaobao/mobilepay {\"orderId\":\"ORD1\",\"paycode\":\"gift60\",\"tradeid\":\"T1\",\"ordertype\":\"1\",\"playerid\":7,\"serverid\":2,\"money\":6,\"username\":\"lily\",\"result\":1,\"clientid\":1} -> 1002$1|ORD1"));
		assertEquals("订单提交", message());
	}

	@Test
	public void paidBillingWithAnotherPayCodeIsRefused() throws Exception {
		init();
		// gift6 paid against a gift60 order fails the check before anything is sent.
		Xiaobao.purchase = new PaidPurchase("gift6");
		assertFalse(game(pay("gift60")).contains("/mobilepay"));
		assertEquals("订单异常验证异常~", message());
	}

	@Test
	public void rsaSignsWithThePrivateKeyOrGivesNull() throws Exception {
		// DEFAULT wraps lines, unlike the NO_WRAP key in init; Rsa.sign decodes both.
		String key = Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.DEFAULT);
		Signature check = Signature.getInstance("SHA1withRSA");
		check.initVerify(keys.getPublic());
		check.update("partner=\"1\"".getBytes("UTF-8"));
		assertTrue(check.verify(Base64.decode(Rsa.sign("partner=\"1\"", key), Base64.DEFAULT)));
		// A key that does not parse gives null instead of throwing.
		assertNull(Rsa.sign("partner=\"1\"", "0000"));
	}

	@Test
	public void alipayStatusesBecomeTheirTexts() {
		String[][] answers = {{"9000", "支付成功"}, {"8000", "正在处理中"}, {"4000", "订单支付失败"}, {"6001", "用户中途取消"},
				{"6002", "网络连接出错"}, {"7000", "余额不足"}};
		for (String[] a : answers) {
			// 7000 is not one of the five statuses, so the memo 余额不足 comes back.
			assertEquals(a[1], new Result("resultStatus={" + a[0] + "};memo={余额不足};result={x}").getResult());
		}
	}

	@Test
	public void splitKeepsEmptyFields() {
		// 124 is | and 36 is $: the empty fields at both ends and between the bars are kept, five
		// in all.
		assertArrayEquals(new String[] {"", "a", "", "b", ""}, HoyoString.split("|a||b|", 124));
		assertArrayEquals(new String[] {"1002", "1|o"}, HoyoString.split("1002$1|o", 36));
		assertNull(HoyoString.split(null, 36));
	}
}
