/*
 * Drives each feature through HoyoSdk the way the game does, then reads the effect from captured
 * output, the latest dialog or toast, the next started intent, or PlatformNet's static URLs.
 * Network jobs reach the GameServer from AppCase, while billing, Alipay, WeChat and analytics
 * answer through the stubs.
 */
package com.pelraria.xiaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zenrodex.net.HoyoDialog;
import com.zenrodex.util.PlatformNet;
import com.zenrodex.util.TestPayTask;

import standin.GameServer;

import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.HoyoSdk;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** One test a job, from the start, as the game and the servers drive it. */
public class JobsTest extends AppCase {

	@Test
	public void startShowsTheEngineViewJoinsHoyoSdkAndTracksTheSession() {
		assertTrue(((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertSame(app, Cocos2dxActivity.getContext());
		HoyoSdk.showInfo("joined");
		assertEquals("joined", message());
		controller.pause();
		assertTrue(out.toString().contains("MobclickAgent.onResume\nMobclickAgent.onPause"));
	}

	@Test
	public void sdkInitSetsTheServersAndReportsOnceBillingIsReady() throws Exception {
		// The game hears init through callBackLogin, with head 1007 and result ok.
		assertTrue(init().contains("callBackLogin {\"head\":1007,\"result\":\"ok\"}"));
		assertEquals(server.url(), PlatformNet.commTomcat);
		assertEquals(server.url() + "mobilepay", PlatformNet.payUrl);
		// The progress dialog shown during init must already be dismissed once everything has
		// settled.
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting instanceof ProgressDialog);
		assertFalse(waiting.isShowing());
	}

	@Test
	public void payGoesTheWayThePayTypeServerSays() throws Exception {
		init();
		String printed = game(pay("gift60"));
		assertTrue(printed.contains("server got /xiaobao/paytype game=xiaobao"));
		assertTrue(printed.contains("订购结果：" + Purchase.getReason(Purchase.UNPAID)));
		GameServer.payType = "2";
		game(pay("gift60"));
		assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void webPagesOpenOneAfterAnotherOnCloseBackKeyOrLoadError() throws Exception {
		game("{\"head\":1005,\"url\":\"http://127.0.0.1/a\"}");
		game("{\"head\":1005,\"url\":\"http://127.0.0.1/b\"}");
		HoyoDialog first = (HoyoDialog) ShadowDialog.getLatestDialog();
		// With a showing, b and c only wait, and no new dialog appears.
		game("{\"head\":1005,\"url\":\"http://127.0.0.1/c\"}");
		assertSame(first, ShadowDialog.getLatestDialog());
		WebView web = first.getWebView();
		assertEquals("http://127.0.0.1/a", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/a2");
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.org/x");
		assertEquals("http://127.0.0.1/a2", shadowOf(web).getLastLoadedUrl());
		assertEquals("http://example.org/x", shadowOf(app).getNextStartedActivity().getDataString());
		// The close button sits at this fixed place in the dialog's layout, and its image must
		// have loaded.
		ImageView close = (ImageView) ((ViewGroup) ((ViewGroup) web.getParent()).getChildAt(0)).getChildAt(1);
		assertNotNull(((BitmapDrawable) close.getDrawable()).getBitmap());
		close.performClick();
		assertFalse(first.isShowing());
		// Closing a shows c, not b: waiting pages come out newest first.
		HoyoDialog second = (HoyoDialog) ShadowDialog.getLatestDialog();
		assertEquals("http://127.0.0.1/c", shadowOf(second.getWebView()).getLastLoadedUrl());
		// The back key closes a page just as the close button does, and b opens next.
		second.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(second.isShowing());
		HoyoDialog third = (HoyoDialog) ShadowDialog.getLatestDialog();
		web = third.getWebView();
		assertEquals("http://127.0.0.1/b", shadowOf(web).getLastLoadedUrl());
		// A load error closes the page too; with nothing left waiting, d opens at once.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "unreachable", "http://127.0.0.1/b");
		assertFalse(third.isShowing());
		game("{\"head\":1005,\"url\":\"http://127.0.0.1/d\"}");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void urlOpensInTheBrowser() throws Exception {
		// Head 1004 opens the URL through an ACTION_VIEW intent.
		game("{\"head\":1004,\"url\":\"http://127.0.0.1/notice\"}");
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://127.0.0.1/notice", intent.getDataString());
	}

	@Test
	public void newVersionInstallsFromItsPath() throws Exception {
		// Head 1003 turns the path into a file URI with the APK MIME type, the standard install
		// intent.
		game("{\"head\":1003,\"path\":\"/sdcard/xiaobao.apk\"}");
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("file:///sdcard/xiaobao.apk", intent.getDataString());
		assertEquals("application/vnd.android.package-archive", intent.getType());
	}

	@Test
	public void shareSendsAWebPageToTheTimelineWithTheIcon() throws Exception {
		String printed = game("{\"head\":1009,\"share_content\":\"Come\",\"share_appid\":\"wx1\",\"share_url\":\"http://127.0.0.1/s\"}");
		// scene=1 is WXSceneTimeline in the stub, and the thumbnail must be non-empty.
		Matcher m = Pattern.compile("WeChat sendReq scene=1 title=Come url=http://127.0.0.1/s thumb=(\\d+) bytes").matcher(printed);
		assertTrue(m.find());
		assertTrue(Integer.parseInt(m.group(1)) > 0);
		// With no context, toShare must return without throwing; init(app) restores the context
		// for later code.
		HoyoSdk.init(null);
		HoyoSdk.toShare("{\"share_url\":\"http://127.0.0.1/s\"}");
		HoyoSdk.init(app);
	}

	@Test
	public void eachRecordTypeBecomesItsAnalyticsCall() throws Exception {
		String[][] records = {
				{"1,\"name\":\"shop\"", "onPageStart shop"},
				{"2,\"name\":\"shop\"", "onPageEnd shop"},
				{"3,\"name\":\"fight\"", "onEventBegin fight"},
				{"4,\"name\":\"fight\"", "onEventEnd fight"},
				{"5,\"name\":\"click\"", "onEvent click"},
				{"6,\"name\":\"load\",\"param\":1200", "onEventDuration load 1200"},
				{"7,\"name\":\"buy\",\"paramKey\":[\"item\"],\"paramValue\":[\"gem\"]", "onEvent buy {item=gem}"},
				{"8,\"name\":\"level\",\"param\":\"5\"", "onEvent level 5"}};
		for (String[] record : records) {
			// Cleared per record, so each check sees only that record's call and the flush after
			// it.
			out.reset();
			String printed = game("{\"head\":1008,\"recordtype\":" + record[0] + "}");
			assertEquals(record[1], "MobclickAgent." + record[1] + "\nMobclickAgent.flush\n", printed);
		}
	}

	@Test
	public void channelLoginIsCheckedByTheServerAndReachesTheGame() throws Exception {
		init();
		PlatformNet.getInstance().requestBaiduLogin("u1");
		String printed = settled();
		// The Baidu request goes out as head 2012, platform 11, the user and a number. The
		// server's reply then reaches the game as a head 1000 login with id 11.
		assertTrue(printed.matches("(?s).*server got /xiaobao/baidulogin 2012\\$11\\|u1\\|\\d+\\|android.*"));
		assertTrue(printed.matches("(?s).*callBackLogin \\{\"head\":1000,\"name\":\"u1\",\"id\":\"11\",\"pwd\":\"\\d+\"\\}.*"));
		out.reset();
		// Blocking AsyncTask's serial executor makes both requests queue behind it; once it is
		// released, both must still reach the server and the game.
		CountDownLatch hold = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { hold.await(); } catch (InterruptedException e) { } });
		PlatformNet.getInstance().requestXmLogin("u9", "s9");
		PlatformNet.getInstance().requestBaiduLogin("u2");
		hold.countDown();
		printed = settled();
		assertTrue(printed.contains("server got /xiaobao/xmlogin 2010$9|u9|s9|android"));
		assertTrue(printed.contains("\"name\":\"u2\",\"id\":\"11\""));
		out.reset();
		// The server answers status 0 here, so by the reply rules the game gets no login and the
		// alert shows 0|refused.
		PlatformNet.getInstance().requestAntLogin("a1", "", "ann");
		assertFalse(settled().contains("callBackLogin"));
		assertEquals("验证数据异常,登录失败。0|refused", message());
	}

	@Test
	public void loginUserCenterAndJoinGameReachTheChannelHooks() throws Exception {
		// Platform is accepted both as a number and as a string.
		game("{\"head\":1000,\"platform\":13}");
		game("{\"head\":1002,\"platform\":\"13\"}");
		game("{\"head\":1006,\"playerid\":7,\"serverid\":2}");
		// A complete join-game message raises no dialog; one without serverid shows the JSON error
		// alert.
		assertNull(ShadowDialog.getLatestDialog());
		game("{\"head\":1006,\"playerid\":7}");
		assertTrue(message().startsWith("HoyoSdk.roleToPay init json Exception"));
	}

	@Test
	public void directCallsAnswerTheGame() {
		assertTrue(HoyoSdk.toGetSystemSecondTime() < 60);
		assertTrue(HoyoSdk.toGetSystemMillisecond() < 60000);
		// The result is 0 without an active network, and 1 once a connected Wi-Fi network is
		// active.
		assertEquals(0, HoyoSdk.toGetWify());
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED));
		assertEquals(1, HoyoSdk.toGetWify());
		// The SD card path is given only while storage is mounted; removed storage gives an empty
		// string.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(Environment.getExternalStorageDirectory().toString(), HoyoSdk.getSdcardPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals("", HoyoSdk.getSdcardPath());
		HoyoSdk.showDialog("dialog");
		assertEquals("dialog", message());
		// toExit leaves a dialog showing, and toStop closes it.
		app.showNetDialog("wait");
		HoyoSdk.stopWaitting();
		HoyoSdk.toExit();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		HoyoSdk.toStop();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void testRequestsReachTheTestServer() throws Exception {
		String[] reply = new String[1];
		new TestPayTask("ping", r -> reply[0] = r).execute();
		settled();
		assertEquals("ping", reply[0]);
		// main sends a fixed hylogin value that the server echoes back.
		PlatformNet.main(null);
		assertTrue(settled().contains("server got /xiaobao/hylogin 2454fasdfew51sdfsdfwesdf4 -> 2454fasdfew51sdfsdfwesdf4"));
	}
}
