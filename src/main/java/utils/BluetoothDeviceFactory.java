/*
 * A process-wide holder for Bluetooth devices: it rebuilds the last connected device from the
 * address saved in PreferenceManager, and keeps whichever device callers set as current.
 */
package utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

public class BluetoothDeviceFactory{
	private static volatile BluetoothDeviceFactory instance;
	private Context context;
	private BluetoothDevice currentDevice;
	
	/**
	 * Double-checked locking on a volatile field. Only the first caller's context is stored;
	 * contexts passed on later calls are ignored.
	 */
	public static BluetoothDeviceFactory getInstance(Context context){
		if(instance==null){
			synchronized(BluetoothDeviceFactory.class){
				if(instance==null)
					instance=new BluetoothDeviceFactory(context);
			}
		}
		return instance;
	}

	private BluetoothDeviceFactory(Context context){
		this.context=context;
	}

	public BluetoothDevice getLastBluetoothDevice(){
		BluetoothDevice rem=null;
		try {
			// A missing or malformed saved address, or a device with no Bluetooth adapter, makes
			// this line throw. The catch turns that into a null return.
			rem=BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PreferenceManager.getInstance(context).getLastConnectedDeviceAddress());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rem;
	}
	
	public void setCurrentBluetoothDevice(BluetoothDevice currentDevice){
		this.currentDevice=currentDevice;
	}
	
	public BluetoothDevice getCurrentBluetoothDevice(){
		return currentDevice;
	}
}
