/*
 * Shows a web page inside a dialog, with a title bar holding the page title and a close icon
 * stacked above a WebView in a vertical LinearLayout sized by width and height. Links on the
 * starting URL's host load in place, and other links are handed to an ACTION_VIEW activity. Page
 * JavaScript reaches the AndroidBridge registered as "android" to show or hide a progress message,
 * go back or close. The close icon, the back key on the first page and the bridge all end in
 * doCloseCallback, which tears down the views and calls listener.onClosed, while a load error
 * instead dismisses the dialog and calls listener.onError.
 */
package com.zenrodex.net;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrodex.util.HoyoUtil;

public class HoyoDialog extends Dialog {

	private HoyoListener listener;
	private String url;
	private WebView webView;
	private WebViewClient webViewClient;
	private ProgressDialog progressDialog;
	private LinearLayout mContent;
	private RelativeLayout dialogTitle;
	private TextView titleView;

	/**
	 * Pixel size handed to addContentView in onCreate, so setWidth and setHeight change the layout
	 * only when called before the dialog is first created.
	 */
	private int width = 300;
	private int height = 400;
	/**
	 * One static params object shared by every instance, used only to make the WebView fill its
	 * parent.
	 */
	private static final FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	public HoyoDialog(Context context, String url,
			HoyoListener listener) {
		super(context);
		this.url = url;
		this.listener = listener;
		// Built in the constructor so its ProgressDialog already exists when the first page starts
		// loading in onCreate.
		this.webViewClient = new DJWebViewClient();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before any content is added, which the window feature call requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSPARENT);
		this.mContent = new LinearLayout(getContext());
		this.mContent.setOrientation(LinearLayout.VERTICAL);
		// Title is added to mContent before the WebView, so the vertical layout places it on top.
		setUpTitle();
		setUpWebView();
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
		addContentView(this.mContent, layoutParams);
	}

	private void setUpTitle() {
		dialogTitle = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		titleView = new TextView(getContext());
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setLayoutParams(titleLayoutParams);

		ImageView close = new ImageView(getContext());
		Bitmap imageBitmap = HoyoUtil.getImageFromAssetsFile(getContext(),
				"close_icon.png");
		close.setImageBitmap(imageBitmap);
		close.setLayoutParams(closeLayoutParams);
		close.setClickable(true);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				HoyoDialog.this.doCloseCallback(view.getContext());
			}
		});
		dialogTitle.addView(titleView);
		dialogTitle.addView(close);
		dialogTitle.setBackgroundColor(getContext().getResources().getColor(
				android.R.color.darker_gray));
		// 0x14 is 20 of 255, so the gray bar is drawn at about 8% opacity.
		dialogTitle.getBackground().setAlpha(0x14);
		dialogTitle.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		dialogTitle.setPadding(0, 3, 8, 3);
		mContent.addView(dialogTitle);
	}

	private void setUpWebView() {
		this.webView = new WebView(getContext());
		this.webView.setVerticalScrollBarEnabled(false);
		this.webView.setHorizontalScrollBarEnabled(false);
		this.webView.setLayoutParams(FILL);
		this.webView.setVisibility(View.VISIBLE);
		this.webView.getSettings().setSavePassword(false);
		this.webView.getSettings().setSaveFormData(false);

		WebChromeClient client = new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				// The alert is confirmed at once so the page's script continues, and returning
				// true stops the WebView from showing its own alert.
				Util.alert(view.getContext(), message);
				result.confirm();
				return true;
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				// titleView is null after doCloseCallback, so a title arriving after close is
				// ignored.
				if (titleView != null)
					titleView.setText(title);
			}

		};
		this.webView.setWebChromeClient(client);

		this.webView.setWebViewClient(this.webViewClient);
		this.webView.requestFocus();
		this.webView.addJavascriptInterface(new AndroidBridge(), "android");
		this.webView.loadUrl(url);
		WebSettings settings = this.webView.getSettings();
		settings.setAllowFileAccess(true);
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(false);
		settings.setDomStorageEnabled(true);
		// 1024 * 1024 * 12 = 12,582,912 bytes, stored under the app-private "cache" directory from
		// getDir.
		settings.setAppCacheMaxSize(1024 * 1024 * 12);
		String str = getContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		settings.setAppCachePath(str);
		settings.setAllowFileAccess(true);
		settings.setAppCacheEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		mContent.addView(webView);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the first press acts; repeats from a held key fall through to the default
			// handling.
			if (event.getRepeatCount() == 0) {
				if (this.webView.canGoBack()) {
					this.webView.goBack();
				} else {
					doCloseCallback(getContext());
				}
				// Consumed here so the Dialog's own back handling does not also run.
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public WebView getWebView() {
		return this.webView;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void doCloseCallback(Context context) {
		// Fields are nulled after dismiss so later callbacks find no views; listener must be
		// non-null because onClosed is called without a check.
		dismiss();
		this.progressDialog = null;
		this.webViewClient = null;
		this.mContent = null;
		this.dialogTitle = null;
		this.titleView = null;
		this.webView.destroy();
		this.webView = null;
		this.listener.onClosed();
	}

	/**
	 * Keeps its own ProgressDialog, separate from the outer progressDialog field, shown at each
	 * page start and dismissed at each page finish.
	 */
	private class DJWebViewClient extends WebViewClient {

		private ProgressDialog progressDialog = new ProgressDialog(
				HoyoDialog.this.getContext());

		public DJWebViewClient() {
			this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.setMessage("加载中...");
		}

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true keeps the WebView from navigating by itself, so same-host URLs are
			// reloaded explicitly; with a start page on a.example, a link to a.example/y loads
			// here while b.example opens externally. Hosts must match exactly, and two host-less
			// URLs match because TextUtils.equals treats two nulls as equal.
			super.shouldOverrideUrlLoading(view, url);
			// other sites open in the browser, away from the page bridge
			Uri uri = Uri.parse(url);
			if (TextUtils.equals(uri.getHost(), Uri.parse(HoyoDialog.this.url).getHost())) {
				view.loadUrl(url);
			} else {
				getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
			return true;
		}

		public void onReceivedError(WebView view, int errorCode,
				String description, String url) {
			super.onReceivedError(view, errorCode, description, url);
			// For example, "[description:timeout] [errorCode:-8] [failingUrl:...]".
			String message = "[description:" + description + "] [errorCode:"
					+ errorCode + "] " + "[failingUrl:" + url + "]";
			// Only dismisses, without the teardown in doCloseCallback, and reports onError rather
			// than onClosed.
			dismiss();
			listener.onError(new Error(message));
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			this.progressDialog.show();
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			this.progressDialog.dismiss();
			// CookieSyncManager.getInstance throws unless createInstance has been called
			// beforehand in the process.
			CookieSyncManager.getInstance().sync();
		}

	}

	private class AndroidBridge {

		// Only type 1 shows a loading indicator
		public void showTip(String message, int type) {
			// Any earlier tip is closed first so at most one indicator shows; every other type
			// does nothing.
			if (type == 1) {
				hideTip(type);
				HoyoDialog.this.progressDialog = new ProgressDialog(
						HoyoDialog.this.webView.getContext());
				HoyoDialog.this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				HoyoDialog.this.progressDialog.setCanceledOnTouchOutside(false);
				HoyoDialog.this.progressDialog.setMessage(message);
				HoyoDialog.this.progressDialog.show();
			}
		}

		public void hideTip(int type) {
			// The type argument is ignored, and a second call with nothing shown just returns.
			if (HoyoDialog.this.progressDialog == null) {
				return;
			}
			HoyoDialog.this.progressDialog.dismiss();
			HoyoDialog.this.progressDialog = null;
		}

		public void closeDialog() {
			// Runs the same teardown and onClosed callback as the close icon.
			HoyoDialog.this.doCloseCallback(HoyoDialog.this.getContext());
		}

		public void goBack() {
			HoyoDialog.this.webView.goBack();
		}
	}
}
