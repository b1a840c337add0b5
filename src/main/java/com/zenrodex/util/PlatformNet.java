/*
 * Builds login and payment request messages for the game server, sends them over HTTP through an
 * AsyncTask, and passes each reply to HoyoSdk.dealMessage. Each request method fills the shared
 * sendMsg, sets sendCommand and then calls start(). Most methods build the body in msgBuffer as a
 * head code, '$', and then '|'-separated fields; requestAntLogin builds JSON instead. start()
 * wraps sendMsg in a RequestInfoTask, which copies sendCommand when it is built, resolves the URL
 * with getServerUrl, and sends the body through HttpUtil.clientHttpPost on a background thread. A
 * non-null reply comes back on the UI thread through serverResponse and reponse, which reset
 * sendMsg and sendCommand; an exception reaches HoyoSdk.dealMessage through error() instead.
 */
package com.zenrodex.util;

import android.os.AsyncTask;

import org.cocos2dx.lib.HoyoSdk;
import org.json.JSONObject;

/**
 * Implements ServerListener so that start() can hand this same instance to each RequestInfoTask as
 * the callback for its reply.
 */
public class PlatformNet implements ServerListener {

	/**
	 * Path segments that getServerUrl appends to a base URL, one per command; PAY is used only for
	 * HEAD_MESSAGE_PAY.
	 */
	private static final String PAY = "pay";

	private static final String CMGELOGIN = "cmgelogin";

	private static final String WDJLOGIN = "wdjlogin";
	private static final String KUGOULOGIN = "kugouLogin";
	private static final String CWLOGIN = "cwlogin";
	private static final String XMLOGIN = "xmlogin";
	private static final String DKLOGIN = "dklogin";
	private static final String BAIDULOGIN = "baidulogin";
	private static final String HWLOGIN = "hwlogin";

	private static final String LENOVOLOGIN = "lenovologin";
	private static final String ANTLOGIN = "antlogin";
	private static final String DJLOGIN = "djlogin";
	/**
	 * Shared by both UC commands and by the default branch, so a command with no case of its own
	 * goes to commTomcat plus this segment.
	 */
	private static final String LOGIN = "server";
	/**
	 * Appended to localTest rather than commTomcat, and only for HEAD_MESSAGE_TEST.
	 */
	private static final String TEST = "hylogin";
	// 游戏服务器发送消息的头

	public static final int HEAD_MESSAGE_UC_LOGIN = 2001;
	public static final int HEAD_MESSAGE_UC_OLDLOGIN = 2002;
	public static final int HEAD_MESSAGE_DJ_LOGIN = 2003;
	public static final int HEAD_MESSAGE_CW_LOGIN = 2004;
	public static final int HEAD_MESSAGE_WDJ_LOGIN = 2005;
	public static final int HEAD_MESSAGE_KUGOU_LOGIN = 2006;
	public static final int HEAD_MESSAGE_CMGE_LOGIN = 2007;
	public static final int HEAD_MESSAGE_XM_LOGIN = 2010;
	public static final int HEAD_MESSAGE_BAIDU_LOGIN = 2012;
	public static final int HEAD_MESSAGE_HW_LOGIN = 2011;
	public static final int HEAD_MESSAGE_DK_LOGIN = 2009;
	public static final int HEAD_MESSAGE_LENOVO_LOGIN = 2013;
	public static final int HEAD_MESSAGE_ANT_LOGIN = 2014;
	public static final int HEAD_MESSAGE_DJMK_LOGIN = 2015;
	/**
	 * Set by requestTest, which sends the caller's text unchanged with no head code or separators.
	 */
	public static final int HEAD_MESSAGE_TEST = 1000;
	public static final int HEAD_MESSAGE_PAY = 1002;
	
	/**
	 * Set by requestSuccessMobilePay; getServerUrl returns payUrl alone for it, with no path
	 * segment.
	 */
	public static final int HEAD_MESSAGE_OWNER_URL = 4001;

	// 错误发生
	public static final byte STATE_EXCEPTION = 0;
	// 登陆
	public static final byte STATE_LOGIN = 1;
	// 注册
	public static final byte STATE_REGISTER = 2;
	// 充值
	public static final byte STATE_PAY = 3;
	
	/**
	 * Separates the fields after the head code, e.g. requestLenovoLogin builds '2013$' +
	 * PLATFORM_ID_LENOVO + '|' + accountid + '|' + token + '|android'.
	 */
	public static final char CONTENT_SPLIT = '|';
	/**
	 * Appears once per delimited message, between the numeric head code and the first field.
	 */
	public static final char HEAD_CONTENT_SPLIT = '$';

	public static final byte STATE_UC_ORDER_FAILED = 4;
	/**
	 * Created lazily by getInstance; because the constructor is private, getInstance is the only
	 * way to obtain an instance.
	 */
	private static PlatformNet singleton;
	/**
	 * Body of the next request; start() hands it to the task, and reponse sets it back to null
	 * once a reply arrives.
	 */
	private String sendMsg;
	/**
	 * Must be assigned before start(), because RequestInfoTask copies it in a field initializer at
	 * construction; setting it afterwards would send the body to the previous command's URL.
	 */
	private int sendCommand;
	/**
	 * Reused by every delimited builder, which first empties it so that text from the previous
	 * message is not carried into the next one.
	 */
	StringBuffer msgBuffer = new StringBuffer();
	/**
	 * Starts as an empty string; getServerUrl uses it as the whole URL for HEAD_MESSAGE_OWNER_URL.
	 */
	public static String payUrl = "";
	public static String localTest = "http://192.168.1.89:8080/xiaobao/";
	public static String payTypeUrl = "http://203.0.113.10:8099/xiaobao/paytype";
	/**
	 * Read by TestPayTask as its request target.
	 */
	public static String testPayUrl = "http://203.0.113.10:8989//xiaobao/hoyotest";
	/**
	 * Base of every URL except the test and owner ones; while it stays empty, getServerUrl returns
	 * only the segment, e.g. 'server'.
	 */
	public static String commTomcat = "";
	public static PlatformNet getInstance() {

		// The first call creates the instance, and every later call returns that same object.
		if (singleton == null) {
			singleton = new PlatformNet();
		}

		return singleton;
	}

	private PlatformNet() {
	}

	// 请求百度登录
	public void requestBaiduLogin(String uid) {
		// A null uid sends nothing and leaves sendMsg and sendCommand unchanged. For example, uid
		// 'u1' gives '2012$' + PLATFORM_ID_BAIDU + '|u1|' + the current epoch milliseconds +
		// '|android'.
		if (null != uid) {
			msgBuffer.delete(0, msgBuffer.length());
			msgBuffer.append(HEAD_MESSAGE_BAIDU_LOGIN);
			msgBuffer.append(HEAD_CONTENT_SPLIT);
			msgBuffer.append(HoyoSdkConfig.PLATFORM_ID_BAIDU);//渠道ID
			msgBuffer.append(CONTENT_SPLIT);
			msgBuffer.append(uid);// 百度登陆返回的uid
			msgBuffer.append(CONTENT_SPLIT);
			msgBuffer.append(System.currentTimeMillis());// 当前时间
			msgBuffer.append(CONTENT_SPLIT);
			msgBuffer.append("android");// 客户端类型，'android'|'ios'

			sendMsg = msgBuffer.toString();
			sendCommand = HEAD_MESSAGE_BAIDU_LOGIN;
			LogUtil.i("platform net send :",sendMsg+" - "+sendCommand);
			start();
		}
	}
	
	public void requestAntLogin(String accountid,String token,String username){
		// Both ids must be non-null; a null username is allowed, and JSONObject.put with a null
		// value removes the key, so thirdname is then left out.
		if(null != accountid && null != token){
			// Builds a JSON object instead of a '$'/'|' string and leaves msgBuffer untouched.
			JSONObject obj = new JSONObject();
			try {
				obj.put("head", HEAD_MESSAGE_ANT_LOGIN);
				obj.put("channelid", HoyoSdkConfig.PLATFORM_ID_ANT);
				obj.put("token", token);
				obj.put("thirdid", accountid);
				obj.put("thirdname", username);
				
				sendMsg = obj.toString();
				sendCommand = HEAD_MESSAGE_ANT_LOGIN;
				start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 联想登录
	public void requestLenovoLogin(String accountid, String token) {
		// Both accountid and token must be non-null, otherwise nothing is sent.
		if (null != accountid && null != token) {
			msgBuffer.delete(0, msgBuffer.length());
			msgBuffer.append(HEAD_MESSAGE_LENOVO_LOGIN);
			msgBuffer.append(HEAD_CONTENT_SPLIT);
			msgBuffer.append(HoyoSdkConfig.PLATFORM_ID_LENOVO);// 渠道id
			msgBuffer.append(CONTENT_SPLIT);
			msgBuffer.append(accountid);// 用户id
			msgBuffer.append(CONTENT_SPLIT);
			msgBuffer.append(token);// 权限
			msgBuffer.append(CONTENT_SPLIT);
			msgBuffer.append("android");// 客户端类型 'android'|'ios'

			sendMsg = msgBuffer.toString();
			LogUtil.i("platform net send :", String.valueOf(HEAD_MESSAGE_LENOVO_LOGIN));
			sendCommand = HEAD_MESSAGE_LENOVO_LOGIN;
			start();
		}
	}

	/***
	 * UC老sdk登录
	 * 
	 * @param username
	 * @param pwd
	 * @param clientid
	 */
	public void requestUcOldLogin(String username, String pwd, String clientid) {

		// Like the builders below it, this one has no null check; StringBuffer.append writes a
		// null String as the four characters null.
		msgBuffer.delete(0, msgBuffer.length());
		msgBuffer.append(HEAD_MESSAGE_UC_OLDLOGIN);
		msgBuffer.append(HEAD_CONTENT_SPLIT);
		msgBuffer.append(HoyoSdkConfig.UC_PLATFORM_ID);// 渠道id
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(username);// 用户账号
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(pwd);// 用户密码
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(clientid);// 客户端类型，'android'|'ios'

		sendMsg = msgBuffer.toString();
		sendCommand = HEAD_MESSAGE_UC_OLDLOGIN;
		start();
	}

	// cw pid登录
	public void requestCwLogin(String pid, String sessionId, String user) {
		LogUtil.i("PlatformNet - cw Login", "pid = " + pid);
		msgBuffer.delete(0, msgBuffer.length());
		msgBuffer.append(HEAD_MESSAGE_CW_LOGIN);
		msgBuffer.append(HEAD_CONTENT_SPLIT);
		msgBuffer.append(HoyoSdkConfig.CW_PLATFORM_ID);// 渠道id
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(pid);// 用户标记
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(sessionId);// 会话id
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(user);// 用户

		sendMsg = msgBuffer.toString();
		LogUtil.i("platform net send :", String.valueOf(HEAD_MESSAGE_CW_LOGIN));
		sendCommand = HEAD_MESSAGE_CW_LOGIN;
		start();
	}

	// 酷狗登录
	public void requestKugouLogin(String username, String nuixTime, String token) {
		LogUtil.i("PlatformNet - kugou Login", "nuixTime = " + nuixTime);
		msgBuffer.delete(0, msgBuffer.length());
		msgBuffer.append(HEAD_MESSAGE_KUGOU_LOGIN);
		msgBuffer.append(HEAD_CONTENT_SPLIT);
		msgBuffer.append(HoyoSdkConfig.KUGOU_PLATFORM_ID);// 渠道id
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(username);// 用户ID
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(nuixTime);// 时间
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(token);// 权限key
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append("android");// 客户端类型

		sendMsg = msgBuffer.toString();
		LogUtil.i("platform net send :", String.valueOf(HEAD_MESSAGE_KUGOU_LOGIN));
		sendCommand = HEAD_MESSAGE_KUGOU_LOGIN;
		start();
	}

	/**
	 * wdj登录
	 * 
	 * @param memberid
	 *            用户id
	 * @param token
	 *            sid
	 * @param clientid
	 *            客户端类型
	 */
	public void requestWdjLogin(String memberid, String token, String clientid) {
		LogUtil.i("PlatformNet - wdj Login", "memberid = " + memberid);

		msgBuffer.delete(0, msgBuffer.length());
		msgBuffer.append(HEAD_MESSAGE_WDJ_LOGIN);
		msgBuffer.append(HEAD_CONTENT_SPLIT);
		msgBuffer.append(HoyoSdkConfig.WDJ_PLATFORM_ID);// 渠道id
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(memberid);// 登陆成功返回的用户ID
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(token);// 登陆成功返回的token

		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(clientid);// 登陆成功返回客户端类型

		sendMsg = msgBuffer.toString();
		LogUtil.i("platform net send :", String.valueOf(HEAD_MESSAGE_WDJ_LOGIN));
		sendCommand = HEAD_MESSAGE_WDJ_LOGIN;
		start();
	}

	/**
	 * xm 登录
	 * 
	 * @param uid
	 *            账号id
	 * @param session
	 *            sid
	 */
	public void requestXmLogin(String uid, String session) {
		LogUtil.i("PlatformNet - xiaomi  Login", "uid = " + uid);

		msgBuffer.delete(0, msgBuffer.length());
		msgBuffer.append(HEAD_MESSAGE_XM_LOGIN);
		msgBuffer.append(HEAD_CONTENT_SPLIT);
		msgBuffer.append(HoyoSdkConfig.PLATFORM_ID_XM);// 渠道id
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(uid);// 账号id
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(session);// token
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append("android");// 客户端类型

		sendMsg = msgBuffer.toString();
		LogUtil.i("platform net send :", String.valueOf(HEAD_MESSAGE_XM_LOGIN));
		sendCommand = HEAD_MESSAGE_XM_LOGIN;
		start();
	}

	/**
	 * cmge登录
	 * 
	 * @param userid
	 *            用户id
	 * @param sign
	 *            token
	 * @param clientid
	 *            客户端类型
	 */
	public void requestCmgeLogin(String userid, String sign, String clientid) {
		msgBuffer.delete(0, msgBuffer.length());
		msgBuffer.append(HEAD_MESSAGE_CMGE_LOGIN);
		msgBuffer.append(HEAD_CONTENT_SPLIT);
		msgBuffer.append(HoyoSdkConfig.CMGE_PLATFORM_ID);// 渠道id
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(userid);// 账号id
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(sign);// token
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(clientid);// 客户端类型

		sendMsg = msgBuffer.toString();
		LogUtil.i("platform net cmge send :", String.valueOf(HEAD_MESSAGE_CMGE_LOGIN));
		sendCommand = HEAD_MESSAGE_CMGE_LOGIN;
		start();
	}

	// 华为登录
	public void requestHwLogin(String uid, String clientid) {
		// Only two fields follow the channel id, and the whole body is logged, not only the
		// command.
		msgBuffer.delete(0, msgBuffer.length());
		msgBuffer.append(HEAD_MESSAGE_HW_LOGIN);
		msgBuffer.append(HEAD_CONTENT_SPLIT);
		msgBuffer.append(HoyoSdkConfig.PLATFORM_ID_HW);// 渠道id
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(uid);// 账号id
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(clientid);// 客户端类型

		sendMsg = msgBuffer.toString();
		LogUtil.i("platform net send :", sendMsg);
		sendCommand = HEAD_MESSAGE_HW_LOGIN;
		start();
	}

	// dk登录
	public void requestDkLogin(String uid, String sessionid, String clientid) {
		LogUtil.i("PlatformNet - dk Login", "uid = " + uid);

		msgBuffer.delete(0, msgBuffer.length());
		msgBuffer.append(HEAD_MESSAGE_DK_LOGIN);
		msgBuffer.append(HEAD_CONTENT_SPLIT);
		msgBuffer.append(HoyoSdkConfig.PLATFORM_ID_DK);// 渠道id
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(uid);// 登陆成功返回的用户ID
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(sessionid);// 登陆成功返回的token
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(clientid);// 登陆成功返回客户端类型

		sendMsg = msgBuffer.toString();
		LogUtil.i("platform net send :", String.valueOf(HEAD_MESSAGE_DK_LOGIN));
		sendCommand = HEAD_MESSAGE_DK_LOGIN;
		start();
	}

	/**
	 * DJ登录
	 * 
	 * @param memberid
	 *            DJ用户id
	 * @param token
	 *            sid
	 */
	public void requstDJLogin(String memberid, String token, String clientid) {
		LogUtil.i("PlatformNet - dj Login", "memberid = " + memberid);

		msgBuffer.delete(0, msgBuffer.length());
		msgBuffer.append(HEAD_MESSAGE_DJ_LOGIN);
		msgBuffer.append(HEAD_CONTENT_SPLIT);
		msgBuffer.append(HoyoSdkConfig.DJ_PLATFORM_ID);// 渠道id
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(memberid);// 登陆成功返回的用户ID
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(token);// 登陆成功返回的token
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(clientid);// 登陆成功返回客户端类型

		sendMsg = msgBuffer.toString();
		LogUtil.i("platform net send :", String.valueOf(HEAD_MESSAGE_DJ_LOGIN));
		sendCommand = HEAD_MESSAGE_DJ_LOGIN;
		start();
	}

	/**
	 * gameid and cpid are ints appended in decimal, so gameid 5 and cpid 10 give '2001$' +
	 * UC_PLATFORM_ID + '|5|10|' + sid + '|' + clientid.
	 */
	public void requestUCLogin(int gameid, int cpid, String sid,
			String clientid) {
		LogUtil.i("PlatformNet - uc Login", "cpid = " + cpid);

		msgBuffer.delete(0, msgBuffer.length());
		msgBuffer.append(HEAD_MESSAGE_UC_LOGIN);
		msgBuffer.append(HEAD_CONTENT_SPLIT);
		msgBuffer.append(HoyoSdkConfig.UC_PLATFORM_ID);// 渠道id
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(gameid);// 游戏id
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(cpid);// 登陆成功返回的cp id
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(sid);// 登陆成功返回的SID
		msgBuffer.append(CONTENT_SPLIT);
		msgBuffer.append(clientid);// 客户端类型

		sendMsg = msgBuffer.toString();
		LogUtil.i("platform net send :", String.valueOf(HEAD_MESSAGE_UC_LOGIN));
		sendCommand = HEAD_MESSAGE_UC_LOGIN;
		start();
	}

	public void requestFailedUcPay() {

	}

	/**
	 * A new task is created on each call because an AsyncTask instance can be executed only once;
	 * execute() must be called on the UI thread.
	 */
	public void start() {
		RequestInfoTask uploadTask = new RequestInfoTask(sendMsg, this);
		uploadTask.execute();
	}

	public void requestTest(String msg) {
		sendMsg = msg;
		sendCommand = HEAD_MESSAGE_TEST;
		start();
	}

	/**
	 * Sends info unchanged under HEAD_MESSAGE_OWNER_URL, so it goes to payUrl.
	 */
	public void requestSuccessMobilePay(String info) {
		sendMsg = info;
		sendCommand = HEAD_MESSAGE_OWNER_URL;
		start();
	}
	
	public void requestSuccessDjPay(String orderid, int amount, String clientid) {

	}

	public void requestSuccessUcPay(String orderid, int amount, String clientid) {

	}

	/**
	 * Called from serverResponse on the UI thread; it resets sendMsg to null and sendCommand to
	 * STATE_EXCEPTION (0) before passing the reply to HoyoSdk.dealMessage.
	 */
	public void reponse(String reponse) {
		sendMsg = null;
		sendCommand = STATE_EXCEPTION;
		HoyoSdk.dealMessage(reponse);
	}

	/**
	 * Runs on the task's background thread rather than the UI thread, and it does not reset
	 * sendMsg or sendCommand.
	 */
	private void error(String error) {
		LogUtil.i("platformnet:", error);
		HoyoSdk.dealMessage(error);
	}

	public void run() {

	}

	/**
	 * Joins a base URL and a path segment for the command; e.g. HEAD_MESSAGE_KUGOU_LOGIN (2006)
	 * gives commTomcat + 'kugouLogin', while HEAD_MESSAGE_TEST uses localTest as its base.
	 */
	private String getServerUrl(int command) {
		StringBuffer sb = new StringBuffer();
	
		switch (command) {
		case HEAD_MESSAGE_UC_LOGIN:
			sb.append(commTomcat);
			sb.append(LOGIN);
			break;
		case HEAD_MESSAGE_UC_OLDLOGIN:
			
			sb.append(commTomcat);
			sb.append(LOGIN);
			break;
		case HEAD_MESSAGE_CW_LOGIN:
			sb.append(commTomcat);
			sb.append(CWLOGIN);
			break;
		case HEAD_MESSAGE_KUGOU_LOGIN:
			sb.append(commTomcat);
			sb.append(KUGOULOGIN);
			break;
		case HEAD_MESSAGE_WDJ_LOGIN:
			sb.append(commTomcat);
			sb.append(WDJLOGIN);
			break;
		case HEAD_MESSAGE_DJ_LOGIN:
			sb.append(commTomcat);
			sb.append(DJLOGIN);
			break;
		case HEAD_MESSAGE_TEST:
			sb.append(localTest);
			sb.append(TEST);
			break;
		case HEAD_MESSAGE_PAY:
			sb.append(commTomcat);
			sb.append(PAY);
			break;
		case HEAD_MESSAGE_XM_LOGIN:
			sb.append(commTomcat);
			sb.append(XMLOGIN);
			break;
		case HEAD_MESSAGE_DK_LOGIN:
			sb.append(commTomcat);
			sb.append(DKLOGIN);
			break;
		case HEAD_MESSAGE_CMGE_LOGIN:
			sb.append(commTomcat);
			sb.append(CMGELOGIN);
			break;
		case HEAD_MESSAGE_BAIDU_LOGIN:
			sb.append(commTomcat);
			sb.append(BAIDULOGIN);
			break;
		case HEAD_MESSAGE_HW_LOGIN:
			sb.append(commTomcat);
			sb.append(HWLOGIN);
			break;
			case HEAD_MESSAGE_LENOVO_LOGIN :
				sb.append(commTomcat);
				sb.append(LENOVOLOGIN);
				break;
			case HEAD_MESSAGE_ANT_LOGIN :
				sb.append(commTomcat);
				sb.append(ANTLOGIN);
				break;
			case HEAD_MESSAGE_OWNER_URL :
				sb.append(payUrl);
				break;
		// Covers any other code, including STATE_EXCEPTION (0) and HEAD_MESSAGE_DJMK_LOGIN.
		default:
			sb.append(commTomcat);
			sb.append(LOGIN);
			break;
		}
		
		return sb.toString();
	}

	/**
	 * A non-static inner class, so it reads sendCommand and calls getServerUrl and error on the
	 * enclosing PlatformNet.
	 */
	public class RequestInfoTask extends AsyncTask<Void, Void, String> {
		String request;
		/**
		 * Copied from the outer sendCommand before the constructor body runs, so this task's URL
		 * stays fixed even if a later request changes sendCommand while this one is in flight.
		 */
		int command = sendCommand;
		ServerListener listener;

		public RequestInfoTask(String requestStr, ServerListener _lis) {
			request = requestStr;
			listener = _lis;
		}

		@Override
		protected void onCancelled() {

			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String aResult) {
			super.onPostExecute(aResult);
			// A null result, which doInBackground returns after an exception, is not delivered,
			// because error() has already reported that failure.
			if (aResult != null) listener.serverResponse(aResult);
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			String strResult = null;
			try {
				String url = getServerUrl(command);

				LogUtil.i("send info to server ", url);
				// 请求服务器
				strResult = HttpUtil.clientHttpPost(url, request, "utf-8");

				LogUtil.i("receieve info from server ", strResult);
			} catch (Exception e) {
				// Any exception from building the URL or sending the request goes to error(), and
				// the task then returns null.
				error("网络异常" + e.toString());

			}
			return strResult;
		}

	}

	/**
	 * Sends a fixed string through requestTest, so it goes to localTest plus TEST.
	 */
	public static void main(String[] args) {

		PlatformNet.getInstance().requestTest("2454fasdfew51sdfsdfwesdf4");
	}

	@Override
	public void serverResponse(String response) {
		// Logs the reply, then hands it to reponse, which clears the pending request state.
		LogUtil.i(getClass().getSimpleName() + ".serverResponse", response);
		reponse(response);
	}

}
