/*
 * Hosts the Cocos2d-x game and serves its calls for payment, WeChat sharing, web dialogs and
 * analytics. toInitSdk must run before a carrier payment: it loads ids, endpoints and Alipay keys
 * from JSON, creates the IAPListener and sets up the Purchase singleton. toPayByInfo stores the
 * order in static pay_* fields and builds the Alipay order string. It then picks a channel
 * directly or through PayInfoTask's server lookup, and toPayInType dispatches the chosen channel.
 * Carrier results return through IAPListener to toRequestPay. Web pages queue on a stack and open
 * one dialog at a time.
 */
package com.pelraria.xiaobao;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.widget.Toast;

import com.alipay.android.app.sdk.AliPay;
import com.zenrodex.net.HoyoDialog;
import com.zenrodex.net.HoyoListener;
import com.zenrodex.util.HoyoSdkConfig;
import com.zenrodex.util.HttpUtil;
import com.zenrodex.util.LogUtil;
import com.zenrodex.util.PlatformNet;
import com.pelraria.xiaobao.hy.mobile.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.Stack;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.HoyoSdk;
import org.json.JSONArray;
import org.json.JSONObject;

public class Xiaobao extends Cocos2dxActivity {

    public static final int ITEM0 = 1;
    public static final int ITEM1 = 2;
	static {
        // Loads the native game library when the class is initialized, before any activity
        // instance is created.
        System.loadLibrary("cocos2dcpp");
    }

    /**
     * Channel codes for toPayInType. The server's paytype number from PayInfoTask is passed
     * straight through, so it is read with these meanings.
     */
    private static final byte PAY_SELECT = 0, PAY_MOBILE_MOVE = 1, PAY_ALIPAY = 2;

    /**
     * RQF_PAY is the what-code that msdkHandler acts on for Alipay results.
     */
    private static final int RQF_PAY = 1, RQF_LOGIN = 2;
    /**
     * Built by toPayByInfo and signed later by alipayInfo. Being static, it outlives the activity
     * and is overwritten by each new order.
     */
    private static String alipayOrderInfo;

    private ProgressDialog netDialog;
    /**
     * Defaults that toInitSdk replaces from its JSON; purchase.setAppInfo receives them.
     */
    private static String APPID = "0", APPKEY = "0";

    /**
     * Pending web dialog URLs; the most recently added one is shown first.
     */
    private Stack<String> webViewUrls;
    /**
     * True while a HoyoDialog is on screen, so toOpenWebView never opens a second one over it.
     */
    private boolean isWebViewShown;
    private int screenWidth, screenHeight;
    /**
     * Written by toPayByInfo and read later by toPayInType, toRequestPay and msdkHandler, so they
     * always describe the most recent order.
     */
    private static int pay_playerid, pay_serverid, pay_money;
    private static String pay_order, pay_user, pay_name;

    private IAPListener mListener;
    private Context context;
    private ProgressDialog mProgressDialog;
    /**
     * Null until toInitSdk runs; mobilePayInfo places no order while it is null.
     */
    public static Purchase purchase;
    
    /**
     * Runs on the main thread. alipayInfo's worker thread posts the raw Alipay result here, so the
     * Toast and analytics calls happen on the UI thread.
     */
    Handler msdkHandler = new Handler() {
        public void handleMessage(Message msg) {
            Result result = new Result((String) msg.obj);
            switch (msg.what)
              {
                case RQF_PAY :
                  String resultinfo = result.getResult();
                  MobclickAgent.onEventEnd(Xiaobao.this, "payAlipay");
                  Toast.makeText(Xiaobao.this, resultinfo, Toast.LENGTH_SHORT)
                      .show();
                  MobclickAgent.onEvent(Xiaobao.this,"R002zhifubao",pay_money);
                  break;
              }
        }
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// context is assigned after initApp, which does not use it. toInitSdk and mobilePayInfo
		// rely on it being set.
		initApp();
		this.context = this;
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	public void sendWebPage(String content,String weiAppid,String shareUrl){
		  // Registers the given app id on every call, then shares shareUrl to the WeChat timeline.
		  // content is used for both title and description, and the app icon is the thumbnail.
		  IWXAPI weixinapi= WXAPIFactory.createWXAPI(this,weiAppid);
		  weixinapi.registerApp(weiAppid);
		  
		  WXWebpageObject webpage=new WXWebpageObject();
		  webpage.webpageUrl=shareUrl;
		  WXMediaMessage msg=new WXMediaMessage(webpage);
		  msg.title=content;
		  msg.description=content;
		  Bitmap thumb= BitmapFactory.decodeResource(getResources(), R.drawable.icon);
		  msg.thumbData = com.tencent.mm.sdk.platformtools.Util.bmpToByteArray(thumb,true);
		  
		  SendMessageToWX.Req req =new SendMessageToWX.Req();
		  req.transaction=buildTransaction("webpage");
		  req.message=msg;
		  req.scene=SendMessageToWX.Req.WXSceneTimeline;
		  weixinapi.sendReq(req);
	}

	/**
	 * A null type gives just the current milliseconds; otherwise the type is prefixed. For
	 * example, "webpage" at 1234 ms gives "webpage1234", so successive requests get distinct ids.
	 */
	private String buildTransaction (final String type)
	{
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

    public void initApp() {
    	HoyoSdk.init(this);
    	
    	// The screen size is read once here and later used to size web dialogs to 80 percent.
    	Display display = getWindowManager().getDefaultDisplay(); 
    	this.screenWidth = display.getWidth();
    	this.screenHeight = display.getHeight();
    	
    	LogUtil.d("tddream-oncreate ", "screenWidth = "+screenWidth+" ,screenHeight = "+ screenHeight);
    }
    
    public void toLogin(int platformid) {
    }

    public void toStop() {
        endNetDialog();
    }

    public void showInfos(String string) {
        com.zenrodex.net.Util.alert(this, string);
    }

    public void toUserCenter(int platformid) {
    }

    
    public void loginGames(int playerid, int serverid) {
    }

    public void addWebView(String url) {
    	// Null or empty URLs are ignored. Otherwise the URL is queued and shown at once unless a
    	// dialog is already open.
    	if(url != null && !"".equals(url)){
    		if(webViewUrls == null)	webViewUrls = new Stack<String>();
    		webViewUrls.push(url);
    		toOpenWebView();
    	}
    }

    public void toCallUrl(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * When a dialog closes, its listener clears the flag and calls this method again, so queued
     * URLs appear one after another until the stack is empty. On a 1280x720 screen each dialog is
     * 1024x576.
     */
    public void toOpenWebView() {
    	if(webViewUrls != null && !isWebViewShown && webViewUrls.size() > 0){
    		String url = webViewUrls.pop();
    		if(url == null || "".equals(url)) return;
    		
    		HoyoDialog dialog = new HoyoDialog(this, url, new HoyoListener() {
				
				@Override
				public void onClosed() {
					isWebViewShown = false;
					toOpenWebView();
				}
			});
    		dialog.setWidth(screenWidth*8/10);
    		dialog.setHeight(screenHeight*8/10);
    		dialog.show();
    		
    		// Set after show(); the onClosed listener resets it.
    		isWebViewShown = true;
    	}
    }
    
    
    public void toSetupNewVersion(String path) {
    	if(path == null || "".equals(path)) return;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // Hands the APK at this absolute file path to the system installer. The new-task flag lets
        // the install screen start in its own task.
        intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    
    /**
     * Reached from IAPListener after a successful carrier billing. The SDK's paycode must equal
     * the product name stored by toPayByInfo; if it does not, a message is shown and nothing is
     * sent. On a match, the order fields plus the stored player, server, money and user are posted
     * as JSON to the payment server.
     */
    public void toRequestPay(String leftday, String orderId, String paycode, String tradeid, String ordertype){
    	MobclickAgent.onEventEnd(this, "payMobile");
	    if(!pay_order.equals(paycode)){
	        showInfos("订单异常验证异常~");
	    }else{
	    	try {
				JSONObject obj = new JSONObject();
				obj.put("orderId", orderId);
				obj.put("paycode", paycode);
				obj.put("tradeid", tradeid);
				obj.put("ordertype", ordertype);
				obj.put("playerid", pay_playerid);
				obj.put("serverid", pay_serverid);
				obj.put("money", pay_money);
				obj.put("username", pay_user);
				obj.put("result", 1);
				obj.put("clientid", 1);
				PlatformNet.getInstance().requestSuccessMobilePay(obj.toString());
				
				showInfos("订单提交");
				MobclickAgent.onEvent(this,"R001yidongmm",pay_money);
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		    
	    }
    }
    
    
    /**
     * 启动充值 
     */
    public void toPayByInfo(int platform, int playerid, String username, int level,int serverid, int money, int type,String productName, String servername) {
    	// pay_order and pay_name both get productName. toRequestPay checks against pay_order, and
    	// toPayInType sends pay_name to the carrier purchase.
    	pay_playerid = playerid;
    	pay_serverid = serverid;
    	pay_money = money;
    	pay_order = productName;
    	pay_user = username;
    	pay_name = productName;
    	
    	// Builds the Alipay order as key="value" pairs joined by &. body packs a label with
    	// serverid|playerid|username, and total_fee is money as given. alipayInfo signs the whole
    	// string exactly as built, so any change here changes the signed input.
    	StringBuffer sb = new StringBuffer();
        sb.append("partner=\"");
        sb.append(Keys.DEFAULT_PARTNER);
        sb.append("\"&out_trade_no=\"");
        sb.append(getOutTradeNo());
        sb.append("\"&subject=\"");
        sb.append(productName);
        sb.append("\"&body=\"");
        sb.append("元宝礼包"+"|"+serverid+"|"+playerid+"|"+username);
        sb.append("\"&total_fee=\"");
        sb.append(money);
        sb.append("\"&notify_url=\"");

        // The notify and return URLs are URL-encoded inside their quoted values.
        sb.append(URLEncoder.encode(Keys.NOTIFY_URL));

        sb.append("\"&service=\"mobile.securitypay.pay");
        sb.append("\"&_input_charset=\"UTF-8");
        sb.append("\"&return_url=\"");
        sb.append(URLEncoder.encode("http://m.alipay.com"));
        sb.append("\"&payment_type=\"1");
        sb.append("\"&seller_id=\"");

        sb.append(Keys.DEFAULT_SELLER);

        sb.append("\"&it_b_pay=\"1m");

        sb.append("\"");
        alipayOrderInfo = sb.toString();
        
        // Product names starting with "feiwan" go straight to Alipay. All others ask the server
        // for a channel through PayInfoTask.
        if(productName.startsWith("feiwan")){
        	toPayInType(PAY_ALIPAY);
        }else{
        	PayInfoTask task = new PayInfoTask();
        	task.execute();
        }
    
    }
    
    /**
     * Does nothing if toInitSdk has not created purchase. Otherwise the result arrives later
     * through mListener's onBillingFinish.
     */
    private void mobilePayInfo(String productName,String ownInfo){
      if(purchase != null){
    	  purchase.order(context, productName, 1,ownInfo, false, mListener);
      }
    }
    
    /**
     * Signs the order with the RSA private key from Keys, URL-encodes the signature, and appends
     * it with sign_type. The pay call runs on a new thread, and its result is posted to
     * msdkHandler as RQF_PAY.
     */
    private void alipayInfo(String info){
    	try {
	          LogUtil.i(this.getClass().getSimpleName(), "start pay " + info);
	          // start the pay.
	          String sign = Rsa.sign(info, Keys.PRIVATE);
	          sign = URLEncoder.encode(sign);
	          final String orderinfo = info + "&sign=\"" + sign + "\"&"
	              + getSignType();

	          new Thread () {
	            public void run ()
	            {
	              AliPay alipay = new AliPay(Xiaobao.this, msdkHandler);

	              String result = alipay.pay(orderinfo);

	              Message msg = new Message();
	              msg.what = RQF_PAY;
	              msg.obj = result;
	              msdkHandler.sendMessage(msg);
	            }
	          }.start();
		} catch (Exception ex) {
			ex.printStackTrace();
			Toast.makeText(Xiaobao.this, "Failure calling remote service", Toast.LENGTH_SHORT)
				.show();
		}
	}
    
    /**
     * The key is ten digits of month, day, hour, minute and second, followed by the first five
     * characters of a random int. Those five characters may include a minus sign, because nextInt
     * can be negative.
     */
    private String getOutTradeNo ()
    {
      SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
      Date date = new Date();
      String key = format.format(date);

      Random r = new Random();
      key = key + r.nextInt();
      key = key.substring(0, 15);
      return key;
    }
  

	  private String getSignType ()
	  {
	    return "sign_type=\"RSA\"";
	  }
	    
    public void stopWaitting() {
    }
    
    public void showDialog(String msg) {
        AlertDialog.Builder alertdialog = new AlertDialog.Builder(this);
        alertdialog.setMessage(msg);
        alertdialog.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertdialog.show();
    }
    
    /**
     * Non-cancelable and indeterminate. Each call replaces netDialog, so endNetDialog dismisses
     * only the most recently shown dialog.
     */
    public void showNetDialog(String msg) {
        netDialog = ProgressDialog.show(this, "", msg, true);
        netDialog.setCancelable(false);
        netDialog.show();
    }
    
    public void endNetDialog() {
        if (netDialog != null) {
            netDialog.dismiss();
        }
    }

    public void setOldLoginResult(boolean b, String username, String pwd, String sid){
    	
    }
    
    @Override
    public void dealWithLoginMessage(Message msg) {
    }

    /**
     * Posts the text to mHandler under the bundle key "result" with what=3; getMessage does the
     * same with what=4.
     */
    public void dealMessage(String message) {
        Message msg = new Message();
        msg.what = 3;
        Bundle bundle = new Bundle();
        bundle.putString("result", message);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    public void getMessage(String message) {
        Message msg = new Message();
        msg.what = 4;
        Bundle bundle = new Bundle();
        bundle.putString("result", message);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }
    
    
    
    /**
     * 初始化mm
     */
    public void toInitSdk(String sdkInfo) {
    	LogUtil.i(getClass().getSimpleName(), "Start init");
    	try {
    		// Missing keys fall back to "0". Unparsable JSON shows a message and returns before
    		// the Purchase SDK is touched.
    		JSONObject json = new JSONObject(sdkInfo);
    		APPID = json.optString("appid","0"); 
            APPKEY = json.optString("appkey","0");
            PlatformNet.payUrl = json.optString("mobilepay", "0");
            PlatformNet.commTomcat = json.optString("base_url", "0");
            
            Keys.DEFAULT_PARTNER = json.optString("alipay_partner", "0");
            Keys.DEFAULT_SELLER = json.optString("alipay_seller", "0");
            Keys.PRIVATE = json.optString("alipay_private", "0");
            Keys.PUBLIC = json.optString("alipay_public", "0");
            Keys.NOTIFY_URL = json.optString("alipay_notify", "0");
  
  	      LogUtil.i(getClass().getSimpleName(), "init param id:"+APPID);
    	} catch (Exception e) {
    		showInfos("初始化参数获取异常");
    		return;
    	}
  	  
  	  //初始化支付监听
      IAPHandler iapHandler = new IAPHandler(this);
      // The listener must exist before purchase.init, which reports back through onInitFinish to
      // iapHandler.
      mListener = new IAPListener(this, iapHandler);
      purchase = Purchase.getInstance();
      
      // A setAppInfo failure is only logged and setup continues. An init failure returns before
      // the progress dialog appears.
      try {
          purchase.setAppInfo(APPID, APPKEY);
          LogUtil.i(getClass().getSimpleName(), "purchase.setAppInfo id:"+APPID);
      } catch (Exception e) {
          e.printStackTrace();
      }
      
      try {
          purchase.init(context, mListener);
          LogUtil.i(getClass().getSimpleName(), "purchase.init id:"+APPID);
      } catch (Exception e) {
          e.printStackTrace();
          return;
      }
      
      // Stays up until something calls dismissProgressDialog; onInitFinish itself only posts to
      // iapHandler.
      showProgressDialog();
  }
     
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Pairs with onPause so the analytics agent can track when this activity is in the
    	// foreground.
    	com.umeng.analytics.MobclickAgent.onResume(this); 
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	com.umeng.analytics.MobclickAgent.onPause(this); 
    }
    
    /**
     * Parses a JSON command from the game and forwards it to MobclickAgent according to
     * recordtype, with name defaulting to empty. Any parse error, such as a missing recordtype or
     * array, is logged and skipped. Buffered events are flushed in every case.
     */
    public void toRecordSource(String src){
    	try {
    		JSONObject obj = new JSONObject(src);
    		switch(obj.getInt("recordtype")){
    			case HoyoSdkConfig.RESOURCE_PAGE_START:
    				String pageName = obj.optString("name", "");
    				MobclickAgent.onPageStart(pageName); 
    				LogUtil.i(this.getClass().getSimpleName(), "page start :"+pageName);
    				break;
    			case HoyoSdkConfig.RESOURCE_PAGE_END:
    				pageName = obj.optString("name", "");
    			    MobclickAgent.onPageEnd(pageName);
    			    LogUtil.i(this.getClass().getSimpleName(), "page end :"+pageName);
    				break;
    			case HoyoSdkConfig.RESOURCE_EVENT_START:
    				 String eventName = obj.optString("name", "");
    				 MobclickAgent.onEventBegin(this, eventName);
    				 LogUtil.i(this.getClass().getSimpleName(), "event start :"+eventName);
    				break;
    			case HoyoSdkConfig.RESOURCE_EVENT_END:
    				eventName = obj.optString("name", "");
    				MobclickAgent.onEventEnd(this, eventName);
    				LogUtil.i(this.getClass().getSimpleName(), "event end :"+eventName);
    				break;
    			case HoyoSdkConfig.RESOURCE_EVENT_CLICK:
    				eventName = obj.optString("name", "");
    				MobclickAgent.onEvent(this,eventName);
    				LogUtil.i(this.getClass().getSimpleName(), "event click :"+eventName);
    				break;
    			case HoyoSdkConfig.RESOURCE_EVENT_DURATION:
    				 eventName = obj.optString("name", "");
    				 int eventParam = obj.optInt("param",0);
    				 MobclickAgent.onEventDuration(this, eventName, eventParam);
    				 LogUtil.i(this.getClass().getSimpleName(), "event duration :"+eventName);
    				 break;
    			case HoyoSdkConfig.RESOURCE_EVENT_K_V:
    				eventName = obj.optString("name", "");
    				JSONArray keyParam = obj.getJSONArray("paramKey");
    				JSONArray valueParam = obj.getJSONArray("paramValue");
    				HashMap<String, String> map_ekv = new HashMap<String, String>();
    				// Pairs are added only when both arrays have the same length. Otherwise the
    				// event is still sent, with an empty map.
    				if(keyParam.length() == valueParam.length()){
    					for(int i=0;i<keyParam.length();i++){
    						map_ekv.put(keyParam.getString(i),valueParam.getString(i));
    					}
    				}
    			    MobclickAgent.onEvent(Xiaobao.this, eventName, map_ekv);
    			    LogUtil.i(this.getClass().getSimpleName(), "event key-value :"+eventName);
    		       	break;
    			case HoyoSdkConfig.RESOURCE_EVENT_NAME:
    				eventName = obj.optString("name", "");
    				String eventParamS = obj.optString("param","");
    				MobclickAgent.onEvent(Xiaobao.this, eventName, eventParamS);
    			    LogUtil.i(this.getClass().getSimpleName(), "event click :"+eventName);
    		        break;
    		}
    	} catch (Exception e) {
    		LogUtil.e(this.getClass().getSimpleName(), "error source record :" + src);
    	}
    	
    	MobclickAgent.flush(this);
    }

    
    public void showProgressDialog(){
    	showNetDialog("请稍后");
    }
    
    public void dismissProgressDialog(){
    	endNetDialog();
    }
    
    
    /**
     * Shows the progress dialog, fetches the pay type from payTypeUrl off the UI thread, then
     * dismisses the dialog and routes the payment.
     */
    public class PayInfoTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onCancelled() {
          super.onCancelled();
          dismissProgressDialog();
        }

        @Override
        protected void onPostExecute(String aResult) {
          super.onPostExecute(aResult);
          dismissProgressDialog();
          // If channel and gameid match the config, the server's paytype picks the channel. Other
          // valid replies do nothing. A null reply from a failed request, or unparsable text,
          // throws and falls back to the chooser dialog.
          try {
  			JSONObject obj = new JSONObject(aResult);
  			int platform = Integer.parseInt(obj.optString("channel", "0"));
  			int gameid = Integer.parseInt(obj.optString("gameid","0"));
  			if(platform == HoyoSdkConfig.PLATFORM_ID_MOBILE && gameid == HoyoSdkConfig.GAME_ID){
  				int type = Integer.parseInt(obj.optString("paytype","0"));
  				toPayInType(type);
  			}
  		} catch (Exception e) {
  			toPayInType(PAY_SELECT);
  		}
        }

        @Override
        protected void onPreExecute() {
          super.onPreExecute();
          showProgressDialog();
        }

        @Override
        protected String doInBackground(Void... params) {
         String response = null;
          try {
            // Exceptions are swallowed, so response stays null and onPostExecute takes the
            // fallback path.
            response = HttpUtil.httpGet(PlatformNet.payTypeUrl, "game=xiaobao", "utf-8");
            LogUtil.i("receieve info from server ", response);
          } catch (Exception e) {
          }
          
          return response;
        }
    }
    
    private void toPayInType(int type) {
		// Unknown type values behave like PAY_SELECT and show the chooser.
		switch (type) {
		case PAY_MOBILE_MOVE:// 移动
			MobclickAgent.onEventBegin(Xiaobao.this, "payMobile");
			mobilePayInfo(pay_name, pay_serverid + "|"+ pay_playerid + "|" + pay_money +"|" + pay_user);
			break;
		case PAY_ALIPAY:// 支付宝
			MobclickAgent.onEventBegin(Xiaobao.this, "payAlipay");
			alipayInfo(alipayOrderInfo);
			break;
		case PAY_SELECT:
			showPaySelectDialog();
			break;
		default:
			showPaySelectDialog();
			break;
		}
	}
    
    /**
     * Choice 0 is carrier billing and 1 is Alipay. Both re-enter toPayInType, so pay_* and
     * alipayOrderInfo must still hold the current order when the user picks.
     */
    private void showPaySelectDialog() {
		final String[] items = { "话费充值", "支付宝充值" };
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dia, int which) {
				switch (which) {
				case 0:
					toPayInType(PAY_MOBILE_MOVE);
					break;
					
				case 1:
					toPayInType(PAY_ALIPAY);
					break;
					
				default:
					break;
				}
			}
		});
		dialog.show();
	}
}
