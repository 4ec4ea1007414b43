/*
 * Tests the three settings screens that the notification page opens: the SMS switch, the SNS
 * switches, and the tethering switches and buttons. Each settings screen is built from the very
 * intent the page asked to start. Pro is bought through the purchase screen where a test needs it.
 * Switches are checked both on the screen and in PreferenceManager.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.accessibility.AccessibilityManager;
import android.widget.CheckBox;

import com.shakej.device.blectrl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import support.AppHarness;

import utils.PreferenceManager;

public class SettingsScreensTest extends AppHarness {

    /** Opens a settings screen from its button on the notification page. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Class<T> screen, int button) {
        // The settings buttons live on page 2, which is shown first so that its views are in
        // main's hierarchy.
        showPage(2);
        main.findViewById(button).performClick();
        // lastStarted also drains earlier started intents, so the check below sees only this
        // click's screen.
        Intent intent = lastStarted();
        assertEquals(screen.getName(), className(intent));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static boolean checked(Activity screen, int box) {
        // Reads the box on the screen rather than the preference, so the tests can compare the
        // two.
        return ((CheckBox) screen.findViewById(box)).isChecked();
    }

    @Test
    public void smsSwitchIsOnByDefaultStoredAndUpCloses() {
        startWithDevice();
        SmsSettingActivity sms = open(SmsSettingActivity.class, R.id.btn_setting_sms);
        assertTrue(checked(sms, R.id.chk_sms_on));

        sms.findViewById(R.id.chk_sms_on).performClick();
        assertFalse(PreferenceManager.getInstance(context).getIsSendingSMS());
        // A second SMS screen opened afterwards starts unchecked, showing that the box is read
        // from the stored preference.
        assertFalse(checked(open(SmsSettingActivity.class, R.id.btn_setting_sms), R.id.chk_sms_on));

        // Up in the action bar must finish the screen.
        shadowOf(sms).clickMenuItem(android.R.id.home);
        assertTrue(sms.isFinishing());
    }

    @Test
    public void snsWithoutProClearsAllSwitchesAndOpensThePurchaseScreen() {
        startWithDevice();
        // FB starts on, so the assertion below proves that one click also clears switches other
        // than the one clicked.
        PreferenceManager.getInstance(context).setIsOnFB(true);
        SnsSettingActivity sns = open(SnsSettingActivity.class, R.id.btn_setting_sns);

        sns.findViewById(R.id.chk_kakao).performClick();

        PreferenceManager pref = PreferenceManager.getInstance(context);
        assertFalse(pref.getIsOnKakao() || pref.getIsOnFB() || pref.getIsOnWHATS() || pref.getIsOnWechat());
        assertFalse(checked(sns, R.id.chk_kakao) || checked(sns, R.id.chk_facebook));
        assertEquals(InAppBIllingActivity.class.getName(), className(lastStarted()));
    }

    @Test
    public void snsWithProStoresTheSwitchAndAsksForNotificationAccess() {
        startWithDevice();
        buyPro();
        SnsSettingActivity sns = open(SnsSettingActivity.class, R.id.btn_setting_sns);

        sns.findViewById(R.id.chk_wechat).performClick();

        assertTrue(PreferenceManager.getInstance(context).getIsOnWechat());
        // The notification access settings page is asked for after the switch is stored, so it is
        // the last intent started.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", lastStarted().getAction());
    }

    @Test
    public void closedSnsScreenNoLongerListensToAccessibilityChanges() {
        buyPro();
        // Built without main and without a device; only the screen's listener registration matters
        // here.
        ActivityController<SnsSettingActivity> sns = Robolectric.buildActivity(SnsSettingActivity.class).setup();
        // Two clicks turn the box on and back off, so the screen's listener is exercised before
        // the screen is destroyed.
        sns.get().findViewById(R.id.chk_kakao).performClick();
        sns.get().findViewById(R.id.chk_kakao).performClick();
        sns.pause().stop().destroy();

        // Logs from the screen's earlier life are cleared, so only output caused by the
        // accessibility change below counts.
        ShadowLog.clear();
        shadowOf(context.getSystemService(AccessibilityManager.class)).setEnabled(true);
        // Idling the main looper delivers the accessibility state change to any listener still
        // registered.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("shakej").isEmpty());
    }

    @Test
    public void manualTetheringReachesTheDevice() {
        BluetoothDevice device = startWithDevice();
        TetheringSettingActivity tethering = open(TetheringSettingActivity.class, R.id.btn_setting_tethering);

        tethering.findViewById(R.id.btn_manual_tethering_on).performClick();
        // The connection is accepted after the first click, so the first command waits in
        // SendController's queue; the second click reuses the same link.
        ShadowBluetoothGatt gatt = acceptConnection(device);
        assertEquals("manuallytetheron", written(gatt));
        tethering.findViewById(R.id.btn_manual_tethering_off).performClick();
        assertEquals("manuallytetheroff", written(gatt));
    }

    @Test
    public void tetheringSwitchesWithoutProStayOff() {
        startWithDevice();
        TetheringSettingActivity tethering = open(TetheringSettingActivity.class, R.id.btn_setting_tethering);

        tethering.findViewById(R.id.chk_tethering_on).performClick();
        assertEquals(InAppBIllingActivity.class.getName(), className(lastStarted()));
        tethering.findViewById(R.id.chk_this_is_mobile_ap).performClick();
        // Without pro, the mobile AP box answers with a toast rather than the purchase screen.
        assertEquals(context.getString(R.string.msg_pro_tethering), ShadowToast.getTextOfLatestToast());

        assertFalse(checked(tethering, R.id.chk_tethering_on) || checked(tethering, R.id.chk_this_is_mobile_ap));
        assertFalse(PreferenceManager.getInstance(context).getIsAutoTethering());
        assertFalse(PreferenceManager.getInstance(context).getIsMobileAP());
    }

    @Test
    public void tetheringSwitchesWithProAreStored() {
        startWithDevice();
        buyPro();
        TetheringSettingActivity tethering = open(TetheringSettingActivity.class, R.id.btn_setting_tethering);

        tethering.findViewById(R.id.chk_tethering_on).performClick();
        tethering.findViewById(R.id.chk_this_is_mobile_ap).performClick();

        assertTrue(PreferenceManager.getInstance(context).getIsAutoTethering());
        assertTrue(PreferenceManager.getInstance(context).getIsMobileAP());
    }
}
