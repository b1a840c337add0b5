/*
 * The start: Robolectric plays Android and opens Xiaobao, GameServer plays the game's servers,
 * and this console plays the native game. It reads the file named by -Dinput, a call a line:
 * "method [argument]" calls HoyoSdk's static method as JNI does; "PlatformNet.method a b …" a
 * channel's call on PlatformNet ("" for an empty argument); "TestPayTask request" runs that
 * task; "back" presses the back key and "click N" picks item N on the newest dialog. After each
 * call it lets the UI thread and the background tasks finish, then prints what came back and
 * what shows.
 * Settings: -Dpaytype (the pay type server's answer, default 1), -Dport (default 8099).
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Toast;

import com.pelraria.xiaobao.Xiaobao;
import com.zenrodex.net.HoyoDialog;
import com.zenrodex.util.PlatformNet;
import com.zenrodex.util.TestPayTask;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.HoyoSdk;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void run() throws Exception {
		GameServer.payType = System.getProperty("paytype", "1");
		GameServer server = new GameServer(Integer.getInteger("port", 8099));
		Xiaobao app = Robolectric.buildActivity(Xiaobao.class).setup().get();
		Dialog dialog = null;
		String shown = null;
		Toast toast = null;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("input")))) {
			if (line.trim().isEmpty() || line.startsWith("#")) continue;
			System.out.println("> " + line);
			try {
				Object back = call(line.trim());
				if (back != null) System.out.println("returned " + back);
			} catch (Exception e) {
				System.out.println("threw " + (e instanceof InvocationTargetException ? e.getCause() : e));
			}
			settle();
			String now = describe(ShadowDialog.getLatestDialog());
			if (now != null && (ShadowDialog.getLatestDialog() != dialog || !now.equals(shown))) {
				dialog = ShadowDialog.getLatestDialog();
				System.out.println("dialog: " + (shown = now));
			}
			if (ShadowToast.getLatestToast() != toast) {
				toast = ShadowToast.getLatestToast();
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
				System.out.println("started: " + i.getAction() + " " + i.getDataString() + " " + i.getType());
			}
		}
		server.stop();
	}

	static Object call(String line) throws Exception {
		String[] p = line.split(" ", 2);
		Dialog top = ShadowDialog.getLatestDialog();
		if (p[0].equals("back") && top != null && top.isShowing()) {
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			return null;
		}
		if (p[0].equals("click") && top instanceof AlertDialog) {
			shadowOf((AlertDialog) top).clickOnItem(Integer.parseInt(p[1]));
			return null;
		}
		if (p[0].equals("TestPayTask")) {
			new TestPayTask(p.length > 1 ? p[1] : "", r -> System.out.println("ServerListener got " + r)).execute();
			return null;
		}
		boolean net = p[0].startsWith("PlatformNet.");
		String name = net ? p[0].substring(12) : p[0];
		String[] args = p.length < 2 ? new String[0] : net ? p[1].split(" ") : new String[] {p[1]};
		if (net && name.equals("main")) {
			PlatformNet.main(args);
			return null;
		}
		for (Method m : (net ? PlatformNet.class : HoyoSdk.class).getMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				Object[] values = new Object[args.length];
				for (int i = 0; i < args.length; i++) {
					Class<?> t = m.getParameterTypes()[i];
					values[i] = t == int.class ? Integer.valueOf(args[i]) : t == boolean.class ? Boolean.valueOf(args[i])
							: args[i].equals("\"\"") ? "" : args[i];
				}
				return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : PlatformNet.getInstance(), values);
			}
		}
		System.out.println("no such call: " + line);
		return null;
	}

	/** Lets the background tasks and the UI thread finish, a few rounds, each bounded in time. */
	public static void settle() throws Exception {
		for (int round = 0; round < 4; round++) {
			CountDownLatch done = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
			done.await(15, TimeUnit.SECONDS);
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}

	static String describe(Dialog d) {
		if (d == null) return null;
		String s = d.getClass().getSimpleName() + (d.isShowing() ? " showing" : " closed");
		if (d instanceof HoyoDialog) {
			WebView web = ((HoyoDialog) d).getWebView();
			if (web != null) s += " url=" + shadowOf(web).getLastLoadedUrl();
		} else if (d instanceof AlertDialog) {
			ShadowAlertDialog a = shadowOf((AlertDialog) d);
			s += " title=" + a.getTitle() + " message=" + a.getMessage();
			if (((AlertDialog) d).getListView() != null) s += " items=" + Arrays.toString(a.getItems());
		}
		return s;
	}
}
