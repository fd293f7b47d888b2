package com.ellatra.aoquwawa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ellatra.aoquwawa.message.MessageActivity;
import com.ellatra.aoquwawa.ui.main.CattleGameWebActivity;
import com.ellatra.aoquwawa.ui.my.bean.MsgTrueBean;
import com.ellatra.aoquwawa.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    /**
     * Dispatches on the JPush action string. Actions not listed here are only logged.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Log.e("JPush-----ghj------",extras);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            // The sticky unread flag is posted only while the saved "msg_status" is not "true".
            // Being sticky, it also reaches subscribers that register after the broadcast.
            // clickAction resets the status to "false".
            if(!SPUtils.get("msg_status","").equals("true")){
                MsgTrueBean msgTrueBean = new MsgTrueBean();
                msgTrueBean.setMsg("true");
                EventBus.getDefault().postSticky(msgTrueBean);
            }

            Log.e("JPush-----ghj123------",extras);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Log.e("JPush-----ghj1234------",extras);
            clickAction(context, bundle, extras);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Opening a notification stores "false" in "msg_status" before routing. Extras with no "data"
     * object, a "data.type" of 0 or missing, or unparsable extras all open CattleGameWebActivity.
     * Any other type opens MessageActivity.
     */
    private void clickAction(Context context, Bundle bundle, String extras) {
        // Stays 0 when the JSON fails to parse, so the user falls through to the web activity.
        int type = 0;
        SPUtils.put("msg_status", "false");
        try {
            JSONObject jsonObject1 = new JSONObject(extras);
            jsonObject1 = jsonObject1.optJSONObject("data");
            Log.e("=====用戶點擊推送====>", "jsonObject1" + jsonObject1);
            if (jsonObject1 == null) {
                Intent i = new Intent(context, CattleGameWebActivity.class);
                i.putExtras(bundle);
                // NEW_TASK is needed because a receiver context is not an activity. CLEAR_TOP
                // removes activities stacked above an existing instance.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
                return;
            }
            type = jsonObject1.optInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("=====用戶點擊推送====>", "type:" + type);
        Intent intent1;
        if (type == 0) {
            intent1 = new Intent(context, CattleGameWebActivity.class);
        } else {
            intent1 = new Intent(context, MessageActivity.class);
        }
        // The full push bundle is forwarded so the target can read the extras itself.
        intent1.putExtras(bundle);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent1);
    }

}
