package support;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import billing.BillingService;

import controllers.SendController;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothGatt;

import activity.InAppBIllingActivity;
import activity.MainActivity;

import utils.BluetoothDeviceFactory;
import utils.PreferenceManager;

/**
 * Robolectric is the app's host and plays the BLE device. The app's singletons outlive a test in
 * the shared sandbox, so each test starts them anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    public static final String ADDRESS = "00:11:22:33:44:55";

    protected Context context;
    protected MainActivity main;

    @Before
    public void startApp() throws Exception {
        // Static singletons survive between tests in the sandbox, so they are nulled here by field
        // name. A rename in those classes fails here with NoSuchFieldException.
        clear(PreferenceManager.class, "_preference");
        clear(PreferenceManager.class, "_instance");
        clear(BluetoothDeviceFactory.class, "instance");
        clear(SendController.class, "instance");
        // Billing answers unpaid unless a test buys pro.
        BillingService.answerPaid(false);
        context = RuntimeEnvironment.getApplication();
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The null target is ignored for a static field.
        field.set(null, null);
    }

    /** A device that the phone has paired with. */
    protected static BluetoothDevice pairDevice(String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Every test uses the same ADDRESS, so stored addresses match the paired device.
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(name);
        // The bonded set holds only this device, so row 0 of the chooser is always it.
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        return device;
    }

    /** Starts the app on its main screen, and picks a paired device from its menu. */
    protected BluetoothDevice startWithDevice() {
        BluetoothDevice device = pairDevice("Pad");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(com.shakej.device.blectrl.R.id.action_choose_device);
        // Row 0 is the only paired device.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        return device;
    }

    /** The device accepts the app's last GATT connection and offers the command characteristic. */
    protected static ShadowBluetoothGatt acceptConnection(BluetoothDevice device) {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        // The last connection is used, because each reconnect creates a new GATT.
        ShadowBluetoothGatt gatt = shadowOf(gatts.get(gatts.size() - 1));
        BluetoothGattService service = new BluetoothGattService(SendController.SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(SendController.CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // The service must be discoverable before the connected event, which starts discovery,
        // finds the characteristic and flushes the queued messages.
        gatt.addDiscoverableService(service);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        return gatt;
    }

    protected static String written(ShadowBluetoothGatt gatt) {
        byte[] bytes = gatt.getLatestWrittenBytes();
        // Only the latest write is seen, and it is null if nothing was written.
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /** Buys pro on the purchase screen, the billing stand-in made to answer paid. */
    protected InAppBIllingActivity buyPro() {
        ActivityController<InAppBIllingActivity> billing = Robolectric.buildActivity(InAppBIllingActivity.class).setup();
        // Paid only for this click, then unpaid again, so later purchases in the test still fail.
        BillingService.answerPaid(true);
        billing.get().findViewById(com.shakej.device.blectrl.R.id.btn_buy).performClick();
        BillingService.answerPaid(false);
        return billing.get();
    }

    /** Shows the main screen's page at that position. */
    protected void showPage(int position) {
        ((ViewPager) main.findViewById(com.shakej.device.blectrl.R.id.pager)).setCurrentItem(position, false);
        // idle lets the shown page's fragment attach before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last screen that the app asked to start since the previous call, or null. */
    protected static Intent lastStarted() {
        Intent last = null;
        // This drains the queue, so a later call sees only screens started after this one.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    protected static String className(Intent intent) {
        // A null intent gives null, so the assertion fails with a message instead of throwing.
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
