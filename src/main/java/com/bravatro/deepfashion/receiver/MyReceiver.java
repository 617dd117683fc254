/*
 * Handles the push SDK's broadcasts: every intent is logged with its extras flattened by
 * bundleToString, a received notification has its title, alert and extra logged, and an opened
 * notification is routed by openNotification. openNotification parses the EXTRA JSON into a
 * NotificationDetailBean with Gson and picks a target activity from its landType, copying IDs from
 * the bean's click data into intent extras. singleLaunch is set by the ForegroundTracker callbacks
 * at the end. When it is false, HomeActivity and the target are started together. A null bean or
 * an unmatched landType opens WellComeActivity instead.
 */
package com.bravatro.deepfashion.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.bravatro.deepfashion.lifecycle.ForegroundTracker;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.base.SettingActivity;
import com.bravatro.deepfashion.bean.NotificationDetailBean;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.MyInsFollowActivity;
import com.bravatro.deepfashion.ui.NotifiShareActivity;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.ui.ShowDesignActivity;
import com.bravatro.deepfashion.ui.WebViewActivity;
import com.bravatro.deepfashion.ui.WellComeActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver implements ForegroundTracker.ForegroundListener {
    private static final String TAG = "jpush";
    private NotificationManager nm;
    /**
     * This is only changed by the ForegroundTracker callbacks below, and it starts false. Until
     * onForeground has been called, an opened notification puts HomeActivity underneath its
     * target. Shared, because the system makes a new receiver for each broadcast; RhApp adds
     * the listener.
     */
    private static boolean singleLaunch;//app是否正在前台

    @Override
    public void onReceive(Context context, Intent intent) {
        // The manager is fetched once per receiver instance, on its first broadcast.
        if (null == nm) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Bundle bundle = intent.getExtras();
        // bundleToString walks bundle.keySet(), so it expects a non-null Bundle.
        Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        // Actions are matched as literal strings, and the branches exclude each other; any other
        // action is only logged.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Log.d(TAG, "JPush用户注册成功");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的自定义消息");
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的通知");
            // Received notifications are only logged; nothing is shown or started here.
            logNotification(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");
            openNotification(context, bundle);
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    private void logNotification(Context context, Bundle bundle) {
        Log.d(TAG, " title : " + bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        Log.d(TAG, "message : " + bundle.getString("cn.jpush.android.ALERT"));
        Log.d(TAG, "extras : " + bundle.getString("cn.jpush.android.EXTRA"));
    }

    /**
     * 打开通知
     */
    private void openNotification(Context context, Bundle bundle) {
        // The last page is recorded before parsing, so it is set on every path, the welcome-screen
        // fallbacks included.
        RhApp.setLastPage("user_message");
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        // Gson returns null for a null or empty EXTRA string, which sends the user to
        // WellComeActivity below.
        NotificationDetailBean notificationDetailBean = new Gson().fromJson(extra, NotificationDetailBean.class);
        if (notificationDetailBean == null) {
            Intent wellcome = new Intent(context, WellComeActivity.class);
            wellcome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(wellcome);
            return;
        }
        // landType is a boxed Integer compared with equals. Routes: 1 blogger, 2 and 12/14/15/16
        // folder, 3 picture, 4 show, 5/7 web page, 31/32 MyInsFollowActivity, 33 settings, 11
        // invite, 13 home only; anything else goes to the welcome screen.
        Integer landType = notificationDetailBean.getJson().getContent().getLandType();
        if (landType.equals(1)) {
            Intent bloggerclick = new Intent(context, BlogDetailsActivity.class);
            // String.valueOf turns the blogger ID into a String extra, for example 57 becomes
            // "57".
            bloggerclick.putExtra("blogId", String.valueOf(notificationDetailBean.getJson().getContent().getOtherClickJson().getBloggerId()));
            bloggerclick.putExtra("trackSourceType'", "main_pic_blogger");
            bloggerclick.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Every routed branch builds this HomeActivity intent, but it is started only when
            // singleLaunch is false.
            Intent homeIntent = new Intent(context, HomeActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When true, only the target is started. When false, startActivities puts HomeActivity
            // below the target, so Back from the target lands on HomeActivity. NEW_TASK is set
            // because a receiver's context is not an activity.
            if (singleLaunch){
                context.startActivity(bloggerclick);
            }else {
                context.startActivities(new Intent[]{homeIntent, bloggerclick});
            }
        }else if (landType.equals(2)){
            Intent omniclick = new Intent(context, OmnibusDetailActivity.class);
            omniclick.putExtra("isCollection",true);
            // Here the folder ID is put with the type getFolderId returns; the 12/14/15/16 branch
            // below puts it as a String.
            omniclick.putExtra("id",notificationDetailBean.getJson().getContent().getOtherClickJson().getFolderId());
            omniclick.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent homeIntent = new Intent(context, HomeActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (singleLaunch){
                context.startActivity(omniclick);
            }else {
                context.startActivities(new Intent[]{homeIntent, omniclick});
            }
        }else if (landType.equals(3)){
            Intent picclick = new Intent(context, PictureDetailsActivity.class);
            // Appending "" turns the image ID into a String, so 42 becomes "42"; platformId keeps
            // the type of getImgType.
            picclick.putExtra("picId",notificationDetailBean.getJson().getContent().getOtherClickJson().getImgId()+"");
            picclick.putExtra("platformId",notificationDetailBean.getJson().getContent().getOtherClickJson().getImgType());
            picclick.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent homeIntent = new Intent(context, HomeActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (singleLaunch){
                context.startActivity(picclick);
            }else {
                context.startActivities(new Intent[]{homeIntent, picclick});
            }
        }else if (landType.equals(4)){
            Intent showClick = new Intent(context, ShowDesignActivity.class);
            showClick.putExtra("showId",notificationDetailBean.getJson().getContent().getOtherClickJson().getShowId());
            showClick.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent homeIntent = new Intent(context, HomeActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (singleLaunch){
                context.startActivity(showClick);
            }else {
                context.startActivities(new Intent[]{homeIntent, showClick});
            }
        }else if (landType.equals(5)||landType.equals(7)){
            Intent h5Click = new Intent(context, WebViewActivity.class);
            h5Click.putExtra("url",notificationDetailBean.getJson().getContent().getOtherClickJson().getUrl());
            h5Click.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent homeIntent = new Intent(context, HomeActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (singleLaunch){
                context.startActivity(h5Click);
            }else {
                context.startActivities(new Intent[]{homeIntent, h5Click});
            }
        }else if (landType.equals(31)||landType.equals(32)){
            Intent instaClick = new Intent(context, MyInsFollowActivity.class);
            instaClick.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent homeIntent = new Intent(context, HomeActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (singleLaunch){
                context.startActivity(instaClick);
            }else {
                context.startActivities(new Intent[]{homeIntent, instaClick});
            }
        }else if (landType.equals(33)){
            Intent setClick = new Intent(context, SettingActivity.class);
            // SettingActivity receives the fixed int 8 under "fragmentId".
            setClick.putExtra("fragmentId",8);
            setClick.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent homeIntent = new Intent(context, HomeActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (singleLaunch){
                context.startActivity(setClick);
            }else {
                context.startActivities(new Intent[]{homeIntent, setClick});
            }
        }else if (landType.equals(11)){
            Intent inviteClick = new Intent(context, NotifiShareActivity.class);
            // The inviter is put with its own type and the invite ID as a String; sendTime is read
            // from the outer json object, not from its content.
            inviteClick.putExtra("inviter",notificationDetailBean.getJson().getContent().getOtherClickJson().getUserId());
            inviteClick.putExtra("inviteId",notificationDetailBean.getJson().getContent().getOtherClickJson().getInviteId()+"");
            inviteClick.putExtra("sendTime",notificationDetailBean.getJson().getSendTime());
            inviteClick.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent homeIntent = new Intent(context, HomeActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (singleLaunch){
                context.startActivity(inviteClick);
            }else {
                context.startActivities(new Intent[]{homeIntent, inviteClick});
            }
        }else if (landType.equals(13)){
            // Type 13 opens HomeActivity by itself, whatever singleLaunch holds.
            Intent homeIntent = new Intent(context,HomeActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(homeIntent);
        }else if(landType.equals(12)||landType.equals(14)
               ||landType.equals(15)||landType.equals(16)){
            Intent omniclick = new Intent(context, OmnibusDetailActivity.class);
            // Types 12, 14, 15 and 16 open the same folder screen as type 2, with the folder ID
            // given as a String.
            omniclick.putExtra("id",notificationDetailBean.getJson().getContent().getOtherClickJson().getFolderId()+"");
            omniclick.putExtra("isCollection",true);
            omniclick.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent homeIntent = new Intent(context,HomeActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if(singleLaunch){
                context.startActivity(omniclick);
            }else {
                context.startActivities(new Intent[]{homeIntent, omniclick});
            }
        } else{
            // Any other landType, for example 6 or 20, ends here.
            Intent wellcome = new Intent(context, WellComeActivity.class);
            wellcome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(wellcome);
        }
    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        // Builds one "\nkey:…, value:…" line per Bundle key: the notification ID is read as an
        // int, the connection flag as a boolean, EXTRA is expanded into one line per JSON key, and
        // all other keys go through bundle.get.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An absent or empty EXTRA adds no line; the loop moves on to the next key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Each top-level EXTRA key gets its own line tagged with the outer key;
                        // optString renders a nested object or array as its JSON text.
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // If EXTRA is not valid JSON, the constructor throws before any of its lines
                    // are added, and the loop goes on with the remaining keys.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    @Override
    public void onForeground() {
        // Read by openNotification: true means the target is started without HomeActivity beneath
        // it.
        singleLaunch = true;
    }

    @Override
    public void onBackground() {
        // From here on, opened notifications again start HomeActivity under their target.
        singleLaunch = false;
    }
}
