/*
 * Connects native game code with the Java game activity. Each entry point takes a JSON string,
 * reads its fields with org.json and forwards them to the Xiaobao instance stored by init, while
 * results go back to native code as JSON through callBackLogin. handleMessage routes a request by
 * its integer "head" to one of the to* handlers. sendMessage instead takes a server reply split by
 * PlatformNet separators and sends login replies through reponsePlatformLogin to
 * toCallBackLoginInfo. The static game reference is the only shared state, so init must run first;
 * until then the forwarding methods check for null and do nothing.
 */
package org.cocos2dx.lib;

import android.os.Environment;

import com.zenrodex.util.HoyoSdkConfig;
import com.zenrodex.util.HoyoString;
import com.zenrodex.util.HoyoUtil;
import com.zenrodex.util.LogUtil;
import com.zenrodex.util.PlatformNet;
import com.pelraria.xiaobao.Xiaobao;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * Package: org.cocos2dx.lib
 * Description: 该类为C++与Android通信的接口，用以传递网络过来的服务器消息
 */
public class HoyoSdk {

    /**
     * Request codes read from the "head" field in handleMessage; LOGIN and SDK_INIT are also
     * written as the "head" of the JSON that toCallBackLoginInfo and toCallBackInitInfo send back.
     */
    private static final int PLATFORM_HEAD_LOGIN = 1000;
    private static final int PLATFORM_HEAD_PAY = 1001;
    private static final int PLATFORM_HEAD_CENTER = 1002;
    private static final int PLATFORM_HEAD_SETUP_VERSION = 1003;
    private static final int PLATFORM_HEAD_CALL_URL = 1004;
    private static final int PLATFORM_HEAD_OPEN_WEBVIEW = 1005;
    private static final int PLATFORM_HEAD_JOIN_GAME = 1006;

    private static final int PLATFORM_HEAD_SDK_INIT = 1007;
    private static final int PLATFORM_HEAD_RECORDS = 1008;
    private static final int PLATFORM_HEAD_SHARE = 1009;
    public final static int PLATFORMID_UC = 1;
    public final static int PLATFORMID_DJ = 2;
    public final static int PLATFORMID_CW = 3;
    public final static int PLATFORMID_WDJ = 4;
    /**
     * The only share type toShare acts on; it is also the default when "sharetype" is absent, so a
     * request with no type field is treated as this type.
     */
    public static final byte SHARE_TYPE_TENCENT_WEIXIN = 1;

    /**
     * Implemented in native code; both callers here pass JSON with a "head" field, so the receiver
     * tells init acknowledgements from login results by that field.
     */
    public static native void callBackLogin(String loginInfo);

    public static native void callBackPay(String payInfo);

    /**
     * Written by init and read by every forwarding method; while null, those methods are no-ops.
     */
    private static Xiaobao game = null;

    /**
     * Must run before any call that needs the activity; a second call replaces the stored
     * reference.
     */
    public static void init(Xiaobao curActive) {
        game = curActive;
    }

    // 初始化sdk ，
    public static void toSdkInit(String jsInfo) {
        LogUtil.d("HoyoSdk- toSdkInit", "recieve init info .." + jsInfo);
        if (game != null) {
            // Passes the raw string on unparsed, including its "head" field when reached through
            // handleMessage.
            game.toInitSdk(jsInfo);
        }
    }

    // 查看记录
    public static void toRecords(String jsInfo) {
        LogUtil.d("HoyoSdk- toSdkInit", "recieve record info .." + jsInfo);
        if (game != null) {
            game.toRecordSource(jsInfo);
        }
    }

    // 分享
    public static void toShare(String jsInfo) {
        LogUtil.i("HoyoSdk- toShare", "recieve record info .." + jsInfo);
        // A null string or an unset game makes this a silent no-op.
        if (game != null && jsInfo != null) {
            try {
                JSONObject object = new JSONObject(jsInfo);
                // optInt falls back to type 1 when the field is missing or not numeric; any other
                // type is dropped without a message.
                int method = object.optInt("sharetype", SHARE_TYPE_TENCENT_WEIXIN);
                if (method == SHARE_TYPE_TENCENT_WEIXIN) {
                    // Missing fields fall back: the title to a fixed default text, the app id and
                    // url to empty strings, so sendWebPage can receive empty values.
                    String title = object.optString("share_content", "小宝戏后宫");
                    String id = object.optString("share_appid", "");
                    String url = object.optString("share_url", "");
                    game.sendWebPage(title, id, url);
                }
            } catch (Exception e) {
                game.showInfos("HoyoSdk.toShare init json Exception" + e.toString());
            }
        }
    }

    // 登录
    public static void toLogin(String jsInfo) {
        LogUtil.d("HoyoSdk- toLogin", "recieve toLogin info .." + jsInfo);
        if (game != null) {
            // Stays 0 if the JSON is malformed or has no "platform"; the error is shown but
            // game.toLogin(0) still runs, e.g. {"head":1000} gives an error message and then
            // toLogin(0).
            int platform = 0 ;
            try {
                JSONObject jb = new JSONObject(jsInfo);
                platform = jb.getInt("platform");
            } catch (Exception e) {
                game.showInfos("HoyoSdk.toLogin init json Exception" + e.toString());
            }
            game.toLogin(platform);
        }
    }

    // 退出
    public static void toExit() {
        LogUtil.d("HoyoSdk", "recieve toExit info ..");
    }

    // 停止界面操作 ，用于出错时停止系统运行
    public static void toStop() {
        if (game != null) {
            game.toStop();
        }
    }

    // 获取系统时间
    public static int toGetSystemSecondTime() {
        // Only the seconds field of the current local time, 0 to 59, not an epoch value; at
        // 12:34:56 this returns 56.
        Calendar ca = Calendar.getInstance();
        return ca.get(Calendar.SECOND); // 当前秒
    }

    // 获取网络状态
    public static int toGetWify() {
        // Returns 1 only when game is set and HoyoUtil reports Wi-Fi on the Cocos2dxActivity
        // context; every other case, including before init, gives 0.
        if (game != null) {
            if (HoyoUtil.isWifi(Cocos2dxActivity.getContext())) {
                return 1;
            }
        }
        return 0;
    }

    // 获取系统时间
    public static long toGetSystemMillisecond() {
        // Seconds times 1000 plus milliseconds, so the result runs from 0 to 59999 and restarts
        // each minute; at 12:34:56.789 it is 56789.
        Calendar ca = Calendar.getInstance();
        long result = 0;
        result += ca.get(Calendar.SECOND) * 1000; // 当前秒
        result += ca.get(Calendar.MILLISECOND); // 当前毫秒
        return result;
    }

    // 进入个人中心
    public static void toEnterCenter(String json) {
        LogUtil.d("HoyoSdk", "recieve toEnterCenter info .." + json);
        if (game != null) {
            int platform = 0 ;
            try {
                JSONObject jb = new JSONObject(json);
                // The field is read as a string and then parsed, so its text must be an integer;
                // on any failure platform stays 0 and toUserCenter(0) still runs.
                platform = Integer.parseInt(jb.getString("platform"));
            } catch (Exception e) {
                game.showInfos("HoyoSdk.toEnterCenter init json Exception" + e.toString());
            }
            game.toUserCenter(platform);
        }
    }

    // 玩家加入游戏
    public static void playerJoinGame(String payload) {
        LogUtil.d("HoyoSdk-joinGame", payload);
        if (game != null) {
            try {
                // Both playerid and serverid are required; if either is missing or not an int,
                // loginGames is skipped and only an error is shown.
                JSONObject jb = new JSONObject(payload);
                int playerid = jb.getInt("playerid");
                int serverid = jb.getInt("serverid");
                game.loginGames(playerid, serverid);
            } catch (Exception e) {
                game.showInfos("HoyoSdk.roleToPay init json Exception" + e.toString());
            }
        }
    }

    /***
     * js 打开网页
     */
    public static void toOpenWebView(String json) {
        LogUtil.d("HoyoSdk", "recieve toOpenWebView info .." + json);
        if (game != null) {
            try {
                // "url" is required; a missing key ends in an error message instead of opening a
                // page.
                JSONObject jb = new JSONObject(json);
                String content = jb.getString("url");
                game.addWebView(content);
            } catch (Exception e) {
                game.showInfos("HoyoSdk.toEnterCenter init json Exception" + e.toString());
            }
        }
    }

    /***
     * js 打开网页
     */
    public static void toCallUrl(String json) {
        LogUtil.d("HoyoSdk", "recieve toSetupNewVersion info .." + json);
        if (game != null) {
            try {
                JSONObject jb = new JSONObject(json);
                // A missing "url" key skips game.toCallUrl and only shows the exception text.
                String path = jb.getString("url");
                game.toCallUrl(path);
            } catch (Exception e) {
                game.showInfos("HoyoSdk.toEnterCenter init json Exception" + e.toString());
            }
        }
    }

    // 安装新版本
    public static void toSetupNewVersion(String json) {
        LogUtil.d("HoyoSdk", "recieve toSetupNewVersion info .." + json);
        if (game != null) {
            try {
                JSONObject jb = new JSONObject(json);
                // A missing "path" key skips game.toSetupNewVersion and only shows the exception
                // text.
                String path = jb.getString("path");
                game.toSetupNewVersion(path);
            } catch (Exception e) {
                game.showInfos("HoyoSdk.toEnterCenter init json Exception" + e.toString());
            }
        }
    }

    /**
     * Only "platform" is optional (default 0); every other field is required, so one missing key
     * aborts the whole request and toPayByInfo never gets partial data. The call passes amount
     * before productType and productName, an order that differs from the order the fields are
     * read.
     */
    public static void roleToPay(String roleInfo) {
        LogUtil.d("HoyoSdk-roleToPay", roleInfo);
        if (game != null) {
            try {
                JSONObject jb = new JSONObject(roleInfo);
                int platform = jb.optInt("platform", 0);
                String playername = jb.getString("username");
                int playerid = jb.getInt("playerid");
                int level = jb.getInt("level");
                int serverid = jb.getInt("serverid");
                String productName = jb.getString("products");
                int amount = jb.getInt("amount");
                int productType = jb.getInt("type");
                String servername = jb.getString("servername");
                game.toPayByInfo(platform, playerid, playername, level, serverid, amount, productType, productName, servername);
            } catch (Exception e) {
                game.showInfos("HoyoSdk.roleToPay init json Exception" + e.toString());
            }
        }
    }

    public static void toCallBackInitInfo() {
        try {
            JSONObject j = new JSONObject();
            // Produces {"head":1007,"result":"ok"}; a JSON failure shows the error and halts
            // through toStop.
            j.put("head", PLATFORM_HEAD_SDK_INIT);
            j.put("result", "ok");
            LogUtil.d("HoyoSdk - toCallBackInitInfo init info  :",
                    j.toString());
            callBackLogin(j.toString());
        } catch (Exception e) {
            game.showInfos("toCallBackInitInfo Exception "
                    + e.toString());
            toStop();
        }
    }

    /**
     * Both userName and sessionId must be non-null, otherwise a message is shown and toStop runs.
     * The session id goes under "pwd" and the platform id under "id" as a decimal string, e.g.
     * ("tom", "abc", 5) sends head 1000, name "tom", id "5", pwd "abc".
     */
    public static void toCallBackLoginInfo(String userName, String sessionId, int platformID) {
        if (userName != null && sessionId != null) {
            try {
                JSONObject j = new JSONObject();
                j.put("head", PLATFORM_HEAD_LOGIN);
                j.put("name", userName);
                j.put("id", Integer.toString(platformID));
                j.put("pwd", sessionId);
                // Logs only the name and platform id, keeping the session id out of the log.
                LogUtil.i("HoyoSdk - toCallBackLoginInfo uc login info  :",
                        userName + "|" + platformID);
                callBackLogin(j.toString());
            } catch (Exception e) {
                game.showInfos("toCallBackLoginInfo Exception "
                        + e.toString());
                toStop();
            }
        } else {
            LogUtil.d("uc login info  :",
                    "no infos ....");
            game.showInfos("toCallBackLoginInfo Exception ");
            toStop();
        }
    }

    /**
     * Hands the old-style login result to the activity; the failure paths in reponseUcOldLogin
     * pass null for all three strings.
     */
    public static void oldLogin(boolean isSuccess, String username, String sessionID, String token) {
        LogUtil.d("HoyoSdk oldLogin", String.valueOf(username));
        if (game != null) {
            game.setOldLoginResult(isSuccess, username, sessionID, token);
        }
    }

    /**
     * stopWaitting, showDialog, showInfo and dealMessage are plain forwarders that do nothing
     * before init.
     */
    public static void stopWaitting() {
        if (game != null) {
            game.stopWaitting();
        }
    }

    public static void showDialog(String info) {
        if (game != null) {
            game.showDialog(info);
        }
    }

    public static void showInfo(String info) {
        if (game != null) {
            game.showInfos(info);
        }
    }

    public static void dealMessage(String info) {
        if (game != null) {
            game.dealMessage(info);
        }
    }

    /***
     * 各个平台账号登录处理
     */
    public static void sendMessage(String s) {
        LogUtil.i("sgame", "dealWidthResult:" + s);
        // Expects "<head><separator><body>"; fewer than two parts halts through toStop with no
        // message. Unlike the forwarders, this method does not check game first.
        String[] info = HoyoString.split(s, PlatformNet.HEAD_CONTENT_SPLIT);
        if (info == null || info.length < 2) {
            toStop();
            return;
        }
        try {
            // A non-numeric head, or any exception thrown by a handler below, lands in the catch,
            // which shows a message, calls toStop and then stopWaitting. An unknown head is
            // ignored.
            int head = Integer.parseInt(info[0]);
            switch (head) {
                case PlatformNet.HEAD_MESSAGE_PAY:
                    reponsePay(info[1]);
                    break;
                case PlatformNet.HEAD_MESSAGE_UC_LOGIN:
                    reponsePlatformLogin(info[1], HoyoSdkConfig.UC_PLATFORM_ID);
                    break;
                case PlatformNet.HEAD_MESSAGE_UC_OLDLOGIN:
                    reponseUcOldLogin(info[1]);
                    break;
                case PlatformNet.HEAD_MESSAGE_DJ_LOGIN:
                    reponsePlatformLogin(info[1], HoyoSdkConfig.DJ_PLATFORM_ID);
                    break;
                case PlatformNet.HEAD_MESSAGE_CW_LOGIN:
                    reponsePlatformLogin(info[1], HoyoSdkConfig.CW_PLATFORM_ID);
                    break;
                case PlatformNet.HEAD_MESSAGE_WDJ_LOGIN:
                    reponsePlatformLogin(info[1], HoyoSdkConfig.WDJ_PLATFORM_ID);
                    break;
                case PlatformNet.HEAD_MESSAGE_KUGOU_LOGIN:
                    reponsePlatformLogin(info[1], HoyoSdkConfig.KUGOU_PLATFORM_ID);
                    break;
                case PlatformNet.HEAD_MESSAGE_CMGE_LOGIN:
                    reponsePlatformLogin(info[1], HoyoSdkConfig.CMGE_PLATFORM_ID);
                    break;
                // A literal head code, not a PlatformNet constant, selects the PLATFORM_ID_360
                // login path.
                case 2008:
                    reponsePlatformLogin(info[1], HoyoSdkConfig.PLATFORM_ID_360);
                    break;
                case PlatformNet.HEAD_MESSAGE_DK_LOGIN:
                    reponsePlatformLogin(info[1], HoyoSdkConfig.PLATFORM_ID_DK);
                    break;
                case PlatformNet.HEAD_MESSAGE_XM_LOGIN:
                    reponsePlatformLogin(info[1], HoyoSdkConfig.PLATFORM_ID_XM);
                    break;
                case PlatformNet.HEAD_MESSAGE_HW_LOGIN:
                    reponsePlatformLogin(info[1], HoyoSdkConfig.PLATFORM_ID_HW);
                    break;
                case PlatformNet.HEAD_MESSAGE_BAIDU_LOGIN:
                    reponsePlatformLogin(info[1], HoyoSdkConfig.PLATFORM_ID_BAIDU);
                    break;
                case PlatformNet.HEAD_MESSAGE_LENOVO_LOGIN:
                    reponsePlatformLogin(info[1], HoyoSdkConfig.PLATFORM_ID_LENOVO);
                    break;
                case PlatformNet.HEAD_MESSAGE_ANT_LOGIN:
                    reponsePlatformLogin(info[1], HoyoSdkConfig.PLATFORM_ID_ANT);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtil.d("sgame:", "reponseUcOldLogin Exceptionr "
                    + e.toString());
            showInfo("数据异常");
            toStop();
            stopWaitting();
        }
    }

    private static void reponsePlatformLogin(String info, int platformId) {
        LogUtil.d("platform Net login reponse ", info);
        // The body must split by CONTENT_SPLIT into at least three parts with the first equal to
        // 1; extra parts are ignored. "1<sep>tom<sep>abc" calls toCallBackLoginInfo("tom", "abc",
        // platformId); a first part of 0 shows an error and stops. A non-integer first part throws
        // into sendMessage's catch.
        String[] ret = HoyoString.split(info, PlatformNet.CONTENT_SPLIT);
        int i = Integer.parseInt(ret[0]);
        if (ret.length < 3 || 1 != i) {
            game.showInfos("验证数据异常,登录失败。" + info);
            toStop();
            return;
        }
        toCallBackLoginInfo(ret[1], ret[2], platformId);
    }

    private static void reponsePay(String info) {
        // The reply body is not read; every pay reply just calls toStop.
        toStop();
    }

    /**
     * Unlike reponsePlatformLogin, this needs exactly four parts with status 1 first, reports
     * failure to the activity through oldLogin(false, ...) instead of toStop, and catches its own
     * parse errors.
     */
    private static void reponseUcOldLogin(String s) {
        LogUtil.d("platform Net login reponse ", s);
        try {
            String[] ret = HoyoString.split(s, PlatformNet.CONTENT_SPLIT);
            int i = Integer.parseInt(ret[0]);
            if (ret.length != 4 || 1 != i) {
                oldLogin(false, null, null, null);
                game.showInfos("reponseUcOldLogin - 数据异常");
                return;
            }
            oldLogin(true, ret[1], ret[2], ret[3]);
        } catch (Exception e) {
            oldLogin(false, null, null, null);
            game.showInfos("reponseUcOldLogin Exception" + e.toString());
        }
    }

    public static void handleMessage(String json) {
        LogUtil.i("HoyoSdk - handleMessage", json);
        if (game != null) {
            try {
                JSONObject jobj = new JSONObject(json);
                // The JSON must hold an integer "head", or the catch shows the exception. The
                // whole string, not the parsed object, goes to the handler, which parses it again;
                // unknown heads are only logged.
                int head = jobj.getInt("head");
                switch (head) {
                    case PLATFORM_HEAD_LOGIN:
                        toLogin(json);
                        break;
                    case PLATFORM_HEAD_PAY:
                        roleToPay(json);
                        break;
                    case PLATFORM_HEAD_CENTER:
                        toEnterCenter(json);
                        break;
                    case PLATFORM_HEAD_SETUP_VERSION:
                        toSetupNewVersion(json);
                        break;
                    case PLATFORM_HEAD_CALL_URL:
                        toCallUrl(json);
                        break;
                    case PLATFORM_HEAD_OPEN_WEBVIEW:
                        toOpenWebView(json);
                        break;

                    case PLATFORM_HEAD_JOIN_GAME:
                        playerJoinGame(json);
                        break;

                    case PLATFORM_HEAD_SDK_INIT:
                        toSdkInit(json);
                        break;

                    case PLATFORM_HEAD_RECORDS:
                        toRecords(json);
                        break;

                    case PLATFORM_HEAD_SHARE:
                        toShare(json);
                        break;
                    default:
                        LogUtil.d("HoyoSdk - handleMessage",
                                "unknown message head");
                        break;
                }
            } catch (Exception e) {
                game.showInfos("HoyoSdk.handleMessage Exception" + e.toString());
            }
        }
    }

    public static void toGetMessage(String json) {
        LogUtil.i("HoyoSdk", "toGetMessage info .." + json);
        if (game != null) {
            // Passes the raw JSON on without reading it; a no-op before init.
            game.getMessage(json);
        }
    }


    /**
     * Returns the external storage root only when its state is MEDIA_MOUNTED and otherwise an
     * empty string, so callers must treat "" as no storage.
     */
    public static String getSdcardPath() {
        String sysRoot = "";
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sysRoot = Environment.getExternalStorageDirectory().toString();// 获取sd卡根目录
        }
        return sysRoot;
    }

}
