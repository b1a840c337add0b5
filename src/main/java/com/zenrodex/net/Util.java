/*
 * Shows a message in an alert dialog whose OK button just closes it.
 */
package com.zenrodex.net;

import android.app.AlertDialog;
import android.content.Context;

public class Util {

	public static void alert(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
