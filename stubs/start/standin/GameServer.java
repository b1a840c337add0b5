/*
 * Stand-in for the game's servers (pay type, channel logins, pay confirmation, test), on
 * 127.0.0.1, answering from what it is sent; each request and reply is printed.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenrodex.util.HoyoSdkConfig;
import com.zenrodex.util.PlatformNet;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Binds an HTTP server on the loopback address and points PlatformNet's static URLs at it, so the
 * app's network calls reach answer(). handle() reads a GET's query or any other request's body and
 * replies 200 with UTF-8 text, chosen by path, then content. payType is read on each request.
 */
public class GameServer {

	/** The pay type answered: 1 China Mobile billing, 2 Alipay. */
	public static String payType = "1";

	private final HttpServer server;

	public GameServer(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		PlatformNet.payTypeUrl = url() + "paytype";
		PlatformNet.testPayUrl = url().replace("/xiaobao/", "//xiaobao/hoyotest");
		PlatformNet.localTest = url();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/xiaobao/";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws java.io.IOException {
		String path = ex.getRequestURI().getPath();
		String request = "GET".equals(ex.getRequestMethod()) ? java.util.Objects.toString(ex.getRequestURI().getQuery(), "")
				: new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String reply;
		try {
			reply = answer(path, request);
		} catch (Exception e) {
			// A parse failure in answer() becomes 0$0| plus the exception text, still sent with
			// status 200.
			reply = "0$0|" + e;
		}
		System.out.println("server got " + path + " " + request + " -> " + reply);
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String answer(String path, String request) throws Exception {
		if (path.endsWith("/paytype")) {
			return "{\"channel\":\"13\",\"gameid\":\"" + HoyoSdkConfig.GAME_ID + "\",\"paytype\":\"" + payType + "\"}";
		} else if (path.endsWith("/hoyotest") || path.endsWith("/hylogin")) {
			return request;
		} else if (request.startsWith("{") && request.contains("\"orderId\"")) {
			// A JSON body with an orderId key is a pay confirmation, answered 1002$1| and that id;
			// the path rules come first, so /hoyotest and /hylogin echo even such a body.
			return "1002$1|" + new JSONObject(request).optString("orderId");
		}
		return login(request);
	}

	// <head>$<channel>|<user>|<session>|… or JSON with head, thirdid and token
	private static String login(String request) throws Exception {
		String head, user = "", session = "";
		if (request.startsWith("{")) {
			JSONObject obj = new JSONObject(request);
			head = obj.optString("head");
			user = obj.optString("thirdid");
			session = obj.optString("token");
		} else {
			// For 2002$13|u1|s1|t1, head is 2002 and fields are 13, u1, s1, t1, so user is u1 and
			// session s1|t1; the -1 limit keeps trailing empty fields.
			String[] parts = request.split("\\$", 2);
			head = parts[0];
			String[] fields = parts.length > 1 ? parts[1].split("\\|", -1) : new String[0];
			if (fields.length > 2) {
				user = fields[1];
				session = fields[2];
				// the old login's reply also carries a token: the next field
				if (head.equals("2002") && fields.length > 3) session += "|" + fields[3];
			}
		}
		// Either value empty is refused; both replies keep the request's head.
		return user.isEmpty() || session.isEmpty() ? head + "$0|refused" : head + "$1|" + user + "|" + session;
	}
}
