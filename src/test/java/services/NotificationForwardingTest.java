/*
 * Checks that notifications posted by other apps reach the device once their SNS switch is on. A
 * Kakao notification goes through the notification listener and a WhatsApp accessibility event
 * through NotifierService. Nothing is sent while the switch is off, and the listener's flag in
 * PreferenceManager follows the listener's life.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.accessibility.AccessibilityEvent;

import activity.SnsSettingActivity;

import com.shakej.device.blectrl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import support.AppHarness;

import utils.PreferenceManager;

public class NotificationForwardingTest extends AppHarness {

    /** Turns one SNS switch on as a user does: pro bought, then the box on the SNS screen. */
    private void switchOn(int box) {
        buyPro();
        // The switch is set through the screen, so the test uses the same preference path the user
        // takes.
        Robolectric.buildActivity(SnsSettingActivity.class).setup().get().findViewById(box).performClick();
    }

    private void postKakao() {
        Notification notification = new Notification.Builder(context, "chat")
                .setContentTitle("Alice").setContentText("hi").build();
        // Posted under the Kakao package with the title Alice and the text hi, which the test
        // expects to be sent as Alice : hi.
        StatusBarNotification posted = new StatusBarNotification("com.kakao.talk", "com.kakao.talk", 1, null,
                Process.myUid(), 0, notification, Process.myUserHandle(), null, 0);
        Robolectric.buildService(NLServiceProBle.class).create().get().onNotificationPosted(posted);
        // Any work the service posts to the main looper runs only once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aKakaoNotificationReachesTheDeviceWhenItsSwitchIsOn() {
        BluetoothDevice device = startWithDevice();
        switchOn(R.id.chk_kakao);

        postKakao();

        assertEquals("Alice : hi", written(acceptConnection(device)));
    }

    @Test
    public void nothingIsSentWhileTheSwitchIsOff() {
        BluetoothDevice device = startWithDevice();

        postKakao();

        // Without the switch, not even a GATT connection is opened.
        assertTrue(shadowOf(device).getBluetoothGatts().isEmpty());
    }

    @Test
    public void aWhatsAppEventReachesTheDeviceInListForm() {
        BluetoothDevice device = startWithDevice();
        switchOn(R.id.chk_whats);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName("com.whatsapp");
        event.getText().add("hi");

        Robolectric.buildService(NotifierService.class).create().get().onAccessibilityEvent(event);
        shadowOf(Looper.getMainLooper()).idle();

        // The event's text list is sent in its toString form, so the one entry hi becomes [hi].
        assertEquals("[hi]", written(acceptConnection(device)));
    }

    @Test
    public void theListenerKeepsItsSwitch() {
        ServiceController<NLServiceProBle> listener = Robolectric.buildService(NLServiceProBle.class).create();
        // Creating the listener service sets the flag, and destroying it clears the flag.
        assertTrue(PreferenceManager.getInstance(context).getIsOnNls());

        listener.destroy();
        assertFalse(PreferenceManager.getInstance(context).getIsOnNls());
    }
}
