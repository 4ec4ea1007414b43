/*
 * A second route to the same forwarding as the notification listener, through an accessibility
 * service that subscribes to notification-state events only. For the same five package names it
 * broadcasts the event's text on "com.shakej.sns.send" with the matching type tag. Unlike the
 * listener, it sends no title, and the text arrives as the string form of a list.
 */
package services;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

public class NotifierService extends AccessibilityService {
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {

        System.out.println("onAccessibilityEvent");

        // This type check gates only the logging. The forwarding below runs for whatever event
        // arrives, and onServiceConnected already limits delivery to this type.
        if(event.getEventType()==AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
            Log.w("shakej","notification: "+event.getText().toString());
            Log.w("shakej","notification App name: "+event.getPackageName());
        }

        // getText() returns a List, and the string form of an empty list is "[]", so events
        // without text are skipped. Text is forwarded with its brackets: a single item "hello" is
        // sent as "[hello]".
        if(!event.getText().toString().equals("[]")){
            if(event.getPackageName().toString().equals("com.kakao.talk")){
                Intent msgrcv = new Intent("com.shakej.sns.send");
                msgrcv.setPackage(getPackageName());
                msgrcv.putExtra("kakaospeak",event.getText().toString());
                msgrcv.putExtra("type","kakao");
                this.sendBroadcast(msgrcv);
            }else if(event.getPackageName().toString().equals("com.facebook.katana")){
                Intent msgrcv = new Intent("com.shakej.sns.send");
                msgrcv.setPackage(getPackageName());
                msgrcv.putExtra("kakaospeak",event.getText().toString());
                msgrcv.putExtra("type","facebook");
                this.sendBroadcast(msgrcv);
            }else if(event.getPackageName().toString().equals("com.facebook.orca")){
                Intent msgrcv = new Intent("com.shakej.sns.send");
                msgrcv.setPackage(getPackageName());
                msgrcv.putExtra("kakaospeak",event.getText().toString());
                msgrcv.putExtra("type","facebook");
                this.sendBroadcast(msgrcv);
            }else if(event.getPackageName().toString().equals("com.whatsapp")){
                Intent msgrcv = new Intent("com.shakej.sns.send");
                msgrcv.setPackage(getPackageName());
                msgrcv.putExtra("kakaospeak",event.getText().toString());
                msgrcv.putExtra("type","whatsapp");
                this.sendBroadcast(msgrcv);
            }else if(event.getPackageName().toString().equals("com.tencent.mm")){
                Intent msgrcv = new Intent("com.shakej.sns.send");
                msgrcv.setPackage(getPackageName());
                msgrcv.putExtra("kakaospeak",event.getText().toString());
                msgrcv.putExtra("type","wechat");
                this.sendBroadcast(msgrcv);
            }
        }

    }

    @Override
    protected void onServiceConnected() {

        Log.w("shakej","onServiceConnected");

        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // Subscribes to notification-state changes only. A timeout of 0 delivers each event
        // without waiting to batch it.
        info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
        info.notificationTimeout = 0;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK;
        // Replaces the service configuration at connect time, so the event filter above is the one
        // in force.
        setServiceInfo(info);
    }

    @Override
    public void onInterrupt() {
        Log.w("shakej","onInterrupt");
    }
}
