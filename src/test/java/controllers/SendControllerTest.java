/*
 * Checks how SendController chooses its target and queues messages. A message sent before the link
 * is up is written once it is; the current device wins over the last connected one; with neither,
 * a toast is shown.
 */
package controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;

import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowToast;

import support.AppHarness;

import utils.BluetoothDeviceFactory;
import utils.PreferenceManager;

public class SendControllerTest extends AppHarness {

    @Test
    public void messagesWaitForTheLinkThenReachTheLastConnectedDevice() {
        BluetoothDevice device = pairDevice("Pad");
        // Only the saved address is set and there is no current device, so the last connected
        // device is the fallback target.
        PreferenceManager.getInstance(context).setLastConnectedDeviceAddress(ADDRESS);

        SendController.getInstance(context).sendBleMessage("play");
        ShadowBluetoothGatt gatt = acceptConnection(device);
        assertEquals("play", written(gatt));

        SendController.getInstance(context).sendBleMessage("stop");
        assertEquals("stop", written(gatt));
        // A single GATT object means the second message reused the link rather than reconnecting.
        assertEquals(1, shadowOf(device).getBluetoothGatts().size());
    }

    @Test
    public void theCurrentDeviceComesBeforeTheLastConnectedOne() {
        // This address is not the paired device's, so a write reaching device shows that the
        // current device was chosen.
        PreferenceManager.getInstance(context).setLastConnectedDeviceAddress("66:77:88:99:AA:BB");
        BluetoothDevice device = pairDevice("Pad");
        BluetoothDeviceFactory.getInstance(context).setCurrentBluetoothDevice(device);

        SendController.getInstance(context).sendBleMessage("next");

        assertEquals("next", written(acceptConnection(device)));
    }

    @Test
    public void withNoDeviceTheUserIsTold() {
        SendController.getInstance(context).sendBleMessage("play");

        assertTrue(ShadowToast.showedToast(context.getString(com.shakej.device.blectrl.R.string.no_device)));
    }
}
