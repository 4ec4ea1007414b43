/*
 * Presses the buttons on each of the four main pages and checks what reaches the paired device or
 * which screen is started. This covers the music, camera and control commands, the pro gate on
 * volume, the camera screen on a long press, and the settings screens on the notification page.
 */
package fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import activity.CameraActivity;
import activity.InAppBIllingActivity;
import activity.SmsSettingActivity;
import activity.SnsSettingActivity;
import activity.TetheringSettingActivity;

import com.shakej.device.blectrl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothGatt;

import ralvato.MainPagerAdapter;

import support.AppHarness;

public class PagesTest extends AppHarness {

    /** Presses each button in turn; the device must take each one's command. */
    private void pressAndExpect(BluetoothDevice device, int[] buttons, String[] commands) {
        // Only the first press opens the GATT link. Accepting it writes that queued command, and
        // later presses reuse the same link, so written(gatt) gives each press's command in turn.
        main.findViewById(buttons[0]).performClick();
        ShadowBluetoothGatt gatt = acceptConnection(device);
        for (int i = 0; i < buttons.length; i++) {
            if (i > 0) {
                main.findViewById(buttons[i]).performClick();
            }
            // Each check runs right after its press, because only the latest written bytes can be
            // read back.
            assertEquals(commands[i], written(gatt));
        }
    }

    @Test
    public void musicButtonsReachTheDevice() {
        BluetoothDevice device = startWithDevice();
        pressAndExpect(device,
                new int[] {R.id.music_play_btn, R.id.music_next_btn, R.id.music_prev_btn, R.id.music_pause_btn},
                new String[] {"play", "next", "previous", "stop"});
    }

    @Test
    public void volumeWithoutProOpensThePurchaseScreenAndSendsNothing() {
        BluetoothDevice device = startWithDevice();

        main.findViewById(R.id.btn_volume_up).performClick();

        assertEquals(InAppBIllingActivity.class.getName(), className(lastStarted()));
        // No GATT object at all: without pro the button does not even start a connection.
        assertTrue(shadowOf(device).getBluetoothGatts().isEmpty());
    }

    @Test
    public void volumeWithProReachesTheDevice() {
        BluetoothDevice device = startWithDevice();
        buyPro();
        pressAndExpect(device, new int[] {R.id.btn_volume_up, R.id.btn_volume_down},
                new String[] {"volumeup", "volumedown"});
    }

    @Test
    public void setMusicInfoShowsTheTrackText() {
        startWithDevice();
        // This is the adapter MainActivity set on the pager; setMusicInfo writes to the music
        // page's text view.
        MainPagerAdapter pages = (MainPagerAdapter) ((ViewPager) main.findViewById(R.id.pager)).getAdapter();

        pages.setMusicInfo("Artist - Song");

        assertEquals("Artist - Song", ((TextView) main.findViewById(R.id.music_text)).getText().toString());
    }

    @Test
    public void cameraButtonsReachTheDeviceAndCamcorderButtonsSendNothing() {
        BluetoothDevice device = startWithDevice();
        showPage(1);
        main.findViewById(R.id.camcorder_btn).performClick();
        main.findViewById(R.id.camcorder_shot_btn).performClick();
        main.findViewById(R.id.camcorder_switch_btn).performClick();
        // The three camcorder presses open no connection, so the camera presses below start on a
        // fresh link.
        assertTrue(shadowOf(device).getBluetoothGatts().isEmpty());

        pressAndExpect(device, new int[] {R.id.camera_btn, R.id.camera_shot_btn, R.id.camera_switch_btn},
                new String[] {"cameraopen", "camerashot", "camerasiwtch"});
    }

    @Test
    public void aLongPressOnTheCameraButtonOpensTheCameraScreen() {
        startWithDevice();
        showPage(1);
        // Drains the intents started so far, so the lastStarted below returns the long press's
        // intent.
        lastStarted();

        main.findViewById(R.id.camera_btn).performLongClick();

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, lastStarted()).setup().get();
        // A RelativeLayout as the content root shows that the camera screen's layout was inflated
        // and set.
        assertTrue(((ViewGroup) camera.findViewById(android.R.id.content)).getChildAt(0) instanceof RelativeLayout);
    }

    @Test
    public void notificationButtonsOpenTheSettingsScreens() {
        startWithDevice();
        showPage(2);
        int[] buttons = {R.id.btn_setting_tethering, R.id.btn_setting_sms, R.id.btn_setting_sns};
        Class<?>[] screens = {TetheringSettingActivity.class, SmsSettingActivity.class, SnsSettingActivity.class};
        // Each click is checked at once, because lastStarted returns only the newest intent since
        // its last call.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), className(lastStarted()));
        }
    }

    @Test
    public void controlButtonsReachTheDevice() {
        BluetoothDevice device = startWithDevice();
        // The fast forward, rewind and wifi buttons are on page 3.
        showPage(3);
        pressAndExpect(device, new int[] {R.id.btn_fast_forword, R.id.btn_rewind, R.id.btn_wifi_on, R.id.btn_wifi_off},
                new String[] {"commandfastforword", "commandrewind", "commandwifion", "commandwifioff"});
    }
}
