/*
 * Listens for JPush SDK broadcasts and chooses a branch by the intent action; most branches only
 * log. Only the notification-opened branch does more: it reads a numeric "type" and a string "id"
 * from the notification's extra JSON, maps the type to a screen, and starts it. When the type
 * matches no case, including when the extra cannot be parsed, it opens MainActivity instead.
 */
package com.elvatra.men.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.elvatra.men.Const;
import com.elvatra.men.R;
import com.elvatra.men.activity.MainActivity;
import com.elvatra.men.activity.answer.ChapterAcitivity;
import com.elvatra.men.activity.answer.SimulationAcitivity;
import com.elvatra.men.activity.collect.CollectActivity;
import com.elvatra.men.activity.job.ApplyJobActivity;
import com.elvatra.men.activity.job.RedPackActivity;
import com.elvatra.men.activity.job.TodayAndStudyActivity;
import com.elvatra.men.activity.job.TodayAndStudyDetailsActivity;
import com.elvatra.men.activity.web.WebViewActivity;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
        	
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");

            int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
            
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

			// Type 0 matches no case below, so if the JSON has no usable type the user lands on
			// MainActivity.
			int type = 0;
			String id = null;

			try {
				// The extra is the JSON payload that was sent with the notification.
				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(bundle.getString(JPushInterface.EXTRA_EXTRA));
				// optInt gives 0 when "type" is absent, but getString on the next line throws when
				// "id" is absent. Because type is already assigned, it survives the exception
				// while id stays null. For example, {"type":12} gives type 12 and a null id, which
				// leads to the "today" list screen below.
				type = jsonObject.optInt("type", 0);
				id = jsonObject.getString("id");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			Intent i = null;
			// Only types 1, 2, 3, 4, 6, 10, 11, 12 and 13 are mapped; any other value leaves i
			// null and falls back to MainActivity.
			switch (type) {
				case 1:
					i = new Intent(context, WebViewActivity.class);
					// For type 1 the id field carries the URL to load, not a record id.
					i.putExtra("url", id);
					break;
				case 2:
					i = new Intent(context, ChapterAcitivity.class);
					break;
				case 3:
					i = new Intent(context, SimulationAcitivity.class);
					// Types 3 and 4 open the same activity and differ only in the class_id
					// constant they pass.
					i.putExtra("class_id",Const.CLASS_ID_MNKS);
					break;
				case 4:
					i = new Intent(context, SimulationAcitivity.class);
					i.putExtra("class_id",Const.CLASS_ID_RJDH);
					break;
				case 6:
					i = new Intent(context, CollectActivity.class);
					break;
				case 10:
					i = new Intent(context, RedPackActivity.class);
					break;
				case 11:
					i = new Intent(context, ApplyJobActivity.class);
					break;
				case 12:
					// An empty or missing id opens the list for this type (title todayHead, list
					// type 1). A non-empty id opens that single item's details.
					if(TextUtils.isEmpty(id)){
						i = new Intent(context, TodayAndStudyActivity.class);
						i.putExtra("title", context.getString(R.string.todayHead));
						i.putExtra("type", 1);
					}else{
						i = new Intent(context, TodayAndStudyDetailsActivity.class);
						i.putExtra("id",id);
					}
					break;
				case 13:
					// Same split as type 12, but the list uses the study title and list type 2.
					if(TextUtils.isEmpty(id)){
						i = new Intent(context, TodayAndStudyActivity.class);
						i.putExtra("title", context.getString(R.string.study));
						i.putExtra("type", 2);
					}else{
						i = new Intent(context, TodayAndStudyDetailsActivity.class);
						i.putExtra("id",id);
					}
					break;
			}

			if (i != null) {
				// A receiver's context is not an Activity, so NEW_TASK is needed to start one.
				// CLEAR_TOP reuses an existing instance of the target in the task and removes the
				// screens above it.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);
			}else{
				Intent mainIntent = new Intent(context, MainActivity.class);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(mainIntent);
			}

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// Defaults to false when the extra is absent.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
        	Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);

        } else {
        	Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
	}
}
