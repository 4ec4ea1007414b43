/*
 * Keeps one GATT link and a FIFO queue of text messages, all guarded by the instance's monitor.
 * sendBleMessage picks the target, opens a new connection when there is none or the target
 * changed, queues the message and calls writeNext. The callback chains the remaining steps: a
 * connection starts service discovery, discovery sets the characteristic and starts writing, and
 * each write completion clears the writing flag and sends the next message, so at most one write
 * is outstanding.
 */
package controllers;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.widget.Toast;

import com.shakej.device.blectrl.R;

import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.UUID;

import utils.BluetoothDeviceFactory;

/**
 * Process-wide sender of the text commands: writes each message's bytes to the device's command
 * characteristic over GATT. The device is BluetoothDeviceFactory's current one, else the last
 * connected one. Messages asked for before the link is ready go out, in order, once it is.
 */
public class SendController{
	public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
	public static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

	private static SendController instance;
	private Context context;
	private BluetoothDevice device;
	private BluetoothGatt gatt;
	private BluetoothGattCharacteristic characteristic;
	/**
	 * True from the moment a write is issued until its onCharacteristicWrite arrives; writeNext
	 * sends nothing in between.
	 */
	private boolean writing;
	private final LinkedList<String> pending = new LinkedList<String>();

	public static synchronized SendController getInstance(Context context){
		if(instance==null)
			instance=new SendController(context.getApplicationContext());
		return instance;
	}

	private SendController(Context context){
		this.context=context;
	}

	public synchronized void sendBleMessage(String message){
		BluetoothDeviceFactory factory=BluetoothDeviceFactory.getInstance(context);
		BluetoothDevice target=factory.getCurrentBluetoothDevice();
		if(target==null)
			target=factory.getLastBluetoothDevice();
		if(target==null){
			Toast.makeText(context, R.string.no_device, Toast.LENGTH_SHORT).show();
			return;
		}
		if(gatt==null||!target.equals(device)){
			// A new device, or the link was lost: connect, and send once the services are found.
			if(gatt!=null)
				gatt.close();
			// A fresh link starts with an empty queue: messages left for a previous or lost link
			// are cleared, and only then is this message added.
			pending.clear();
			characteristic=null;
			writing=false;
			device=target;
			gatt=target.connectGatt(context, false, callback);
		}
		pending.add(message);
		writeNext();
	}

	private synchronized void writeNext(){
		if(characteristic==null||writing||pending.isEmpty())
			return;
		// poll removes the message before the write is known to succeed. If writeCharacteristic
		// refuses it, the message is not requeued and the next one is tried at once: with the
		// queue [a, b], a refused a leaves b as the only write.
		characteristic.setValue(pending.poll().getBytes(StandardCharsets.UTF_8));
		writing=true;
		if(!gatt.writeCharacteristic(characteristic)){
			writing=false;
			writeNext();
		}
	}

	private final BluetoothGattCallback callback=new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			synchronized(SendController.this){
				// Callbacks from an older, already closed connection are ignored, so they cannot
				// clear the current link.
				if(g!=gatt)
					return;
				if(newState==BluetoothProfile.STATE_CONNECTED){
					g.discoverServices();
				}else if(newState==BluetoothProfile.STATE_DISCONNECTED){
					// With gatt set to null, the next sendBleMessage opens a new connection.
					g.close();
					gatt=null;
					characteristic=null;
				}
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			synchronized(SendController.this){
				BluetoothGattService service=g.getService(SERVICE_UUID);
				if(g!=gatt||service==null)
					return;
				characteristic=service.getCharacteristic(CHARACTERISTIC_UUID);
				writeNext();
			}
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
			synchronized(SendController.this){
				writing=false;
				writeNext();
			}
		}
	};
}
