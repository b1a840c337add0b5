/*
 * Sends request through HttpUtil.httpGet to PlatformNet.testPayUrl on a background thread and
 * passes the result to the listener on the UI thread.
 */
package com.zenrodex.util;

import android.os.AsyncTask;

public class TestPayTask extends AsyncTask<Void, Void, String>{
	
	String request;
	ServerListener listener;

	public TestPayTask(String requestStr,ServerListener _lis) {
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
		// Unlike RequestInfoTask, this delivers even a null result, which follows an exception.
		listener.serverResponse(aResult);
	}

	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... params) {
		String strResult = null;
		try {
			String url = PlatformNet.testPayUrl;

			strResult = HttpUtil.httpGet(url, request, "utf-8");
			LogUtil.i("send info to server ", request);
			LogUtil.i("receieve info from server ", strResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;
	}

}
