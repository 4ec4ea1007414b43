/*
 * Listens for posted status-bar notifications and, for five messaging packages, rebroadcasts the
 * notification text as a "com.shakej.sns.send" intent that carries the text and a type tag. The
 * nested receiver takes that intent and checks the on/off switch for that type in
 * PreferenceManager. If the switch is on, it passes the text to SendController.sendBleMessage.
 * onCreate and onDestroy record in preferences whether the listener is running and keep a static
 * reference to the live instance.
 */
package services;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import controllers.SendController;

import utils.PreferenceManager;

@SuppressLint("InlinedApi")
@TargetApi(Build.VERSION_CODES.KITKAT)
public class NLServiceProBle extends NotificationListenerService {
    /**
     * Set in onCreate and cleared in onDestroy.
     */
    public static NLServiceProBle service;
    public NLServiceProBle() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.w("NLService", "onCreate()");
        // Persists that the listener is running, so getIsOnNls reads true from here until
        // onDestroy clears it.
        PreferenceManager.getInstance(this).setIsOnNls(true);
        service = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PreferenceManager.getInstance(this).setIsOnNls(false);
        service = null;
        Log.w("NLService", "onDestroy()");
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onNotificationPosted(StatusBarNotification sbn) {
        // String concatenation prints "null" when the notification has no EXTRA_TEXT, so this log
        // line does not throw on a missing text.
        Log.w("shakej","notification: "+sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
        Log.w("shakej","notification App name: "+sbn.getPackageName());

        // Only these five package names are forwarded; every other notification is logged and
        // dropped. The two packages starting with com.facebook share the type "facebook".
        if(sbn.getPackageName().equals("com.kakao.talk")){
            Log.w("NLService", "speak KAKAO");
            Intent msgrcv = new Intent("com.shakej.sns.send");
            // setPackage limits delivery to receivers inside this app's own package.
            msgrcv.setPackage(getPackageName());
            // Only this branch adds the title. A title "A" and text "hi" give "A : hi", and a
            // missing part shows as "null", so this extra is never null. The other branches pass
            // EXTRA_TEXT alone, which can be null.
            msgrcv.putExtra("kakaospeak",sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)+" : "+sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
            msgrcv.putExtra("type","kakao");
            this.sendBroadcast(msgrcv);
        }else if(sbn.getPackageName().equals("com.facebook.katana")){
            Intent msgrcv = new Intent("com.shakej.sns.send");
            msgrcv.setPackage(getPackageName());
            msgrcv.putExtra("kakaospeak",sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
            msgrcv.putExtra("type","facebook");
            this.sendBroadcast(msgrcv);
        }else if(sbn.getPackageName().equals("com.facebook.orca")){
            Intent msgrcv = new Intent("com.shakej.sns.send");
            msgrcv.setPackage(getPackageName());
            msgrcv.putExtra("kakaospeak",sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
            msgrcv.putExtra("type","facebook");
            this.sendBroadcast(msgrcv);
        }else if(sbn.getPackageName().equals("com.whatsapp")){
            Intent msgrcv = new Intent("com.shakej.sns.send");
            msgrcv.setPackage(getPackageName());
            msgrcv.putExtra("kakaospeak",sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
            msgrcv.putExtra("type","whatsapp");
            this.sendBroadcast(msgrcv);
        }else if(sbn.getPackageName().equals("com.tencent.mm")){
            Intent msgrcv = new Intent("com.shakej.sns.send");
            msgrcv.setPackage(getPackageName());
            msgrcv.putExtra("kakaospeak",sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
            msgrcv.putExtra("type","wechat");
            this.sendBroadcast(msgrcv);
        }
    }

    /**
     * Removals are ignored; text that was already forwarded is not withdrawn.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }

    /**
     * Receives the forwarded text ("com.shakej.sns.send") and hands it to the device when the SNS
     * switch for its type is on.
     */
    public static class NLServiceRecevier extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            PreferenceManager pref = PreferenceManager.getInstance(context);
            String type = intent.getStringExtra("type");
            CharSequence text = intent.getCharSequenceExtra("kakaospeak");
            // The constant-first equals calls also work when type is null. An unknown or missing
            // type makes every term false, so nothing is sent.
            boolean isOn = ("kakao".equals(type) && pref.getIsOnKakao())
                    || ("facebook".equals(type) && pref.getIsOnFB())
                    || ("whatsapp".equals(type) && pref.getIsOnWHATS())
                    || ("wechat".equals(type) && pref.getIsOnWechat());
            // The null check matters for the branches that forward EXTRA_TEXT alone, which can be
            // absent.
            if(isOn && text != null){
                // The extra is a CharSequence; toString turns it into a plain String for the send
                // call.
                SendController.getInstance(context).sendBleMessage(text.toString());
            }
        }
    }

}
