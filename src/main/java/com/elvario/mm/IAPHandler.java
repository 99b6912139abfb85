/*
 * A Handler that shows the String in a message with `what` 10000 as a long toast on the given
 * activity, and ignores every other message code.
 */
package com.elvario.mm;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class IAPHandler extends Handler {

	private Activity context;

	public IAPHandler(Activity pActivity) {
		context = pActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 10000:	//初始化结果
			// msg.obj must be a String, or the cast throws ClassCastException.
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
}
