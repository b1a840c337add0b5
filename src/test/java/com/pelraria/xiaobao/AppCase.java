package com.pelraria.xiaobao;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.cocos2dx.lib.HoyoSdk;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.GameServer;
import standin.StartApp;

/** Opens Xiaobao as Android does, with the game's server stand-in, and reads what the game gets. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

	/**
	 * Static, so after the first test they are reused rather than rebuilt.
	 */
	static GameServer server;
	static KeyPair keys;

	ActivityController<Xiaobao> controller;
	Xiaobao app;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	PrintStream console = System.out;

	@Before
	public void open() throws Exception {
		if (server == null) {
			server = new GameServer(0);
			KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
			gen.initialize(1024);
			keys = gen.generateKeyPair();
		}
		// payType is static and JobsTest sets it to 2, so each test starts again from 1.
		GameServer.payType = "1";
		// Redirected before the activity is built, so output from startup, such as
		// MobclickAgent.onResume, is captured too.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		controller = Robolectric.buildActivity(Xiaobao.class).setup();
		app = controller.get();
	}

	@After
	public void close() {
		System.setOut(console);
	}

	/** Sends a message as the game does; returns all that was printed once everything settled. */
	String game(String json) throws Exception {
		HoyoSdk.toGetMessage(json);
		return settled();
	}

	String settled() throws Exception {
		StartApp.settle();
		return out.toString("UTF-8");
	}

	String init() throws Exception {
		// Head 1007 is init; the private key goes as unwrapped Base64 of its PKCS#8 encoding,
		// which Rsa.sign decodes.
		return game(new JSONObject().put("head", 1007).put("appid", "300008").put("appkey", "K")
				.put("mobilepay", server.url() + "mobilepay").put("base_url", server.url())
				.put("alipay_private", Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.NO_WRAP))
				.toString());
	}

	static String pay(String product) {
		return "{\"head\":1001,\"username\":\"lily\",\"playerid\":7,\"level\":3,\"serverid\":2,\"products\":\""
				+ product + "\",\"amount\":6,\"type\":1,\"servername\":\"s2\"}";
	}

	static String message() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}
}
