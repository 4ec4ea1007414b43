/*
 * Hosts the main screen: a ViewPager filled by MainPagerAdapter, and an options menu whose device
 * item opens a dialog of the phone's paired Bluetooth devices. The device picked there becomes
 * BluetoothDeviceFactory's current device, and its address and name are saved in
 * PreferenceManager. SendController later looks in both places for its target.
 */
package activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.shakej.device.blectrl.R;

import java.util.ArrayList;
import java.util.List;

import ralvato.MainPagerAdapter;

import utils.BluetoothDeviceFactory;
import utils.PreferenceManager;

/**
 * 메인 화면입니다. The four control pages, and the choice of the device from the paired ones.
 */
public class MainActivity extends ActionBarActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		((ViewPager)findViewById(R.id.pager)).setAdapter(new MainPagerAdapter(getSupportFragmentManager(), this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == R.id.action_choose_device){
			chooseDevice();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Lists the paired devices by name; the one picked becomes the current device and is stored
	 * as the last connected one.
	 */
	private void chooseDevice(){
		// getDefaultAdapter returns null on hardware without Bluetooth; the list then stays empty
		// and the toast below is shown instead of a dialog.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		final List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
		if(adapter != null){
			devices.addAll(adapter.getBondedDevices());
		}
		if(devices.isEmpty()){
			Toast.makeText(this, getString(R.string.no_paired_device), Toast.LENGTH_SHORT).show();
			return;
		}

		String[] names = new String[devices.size()];
		for(int i = 0; i < names.length; i++){
			// A device with no name is listed by its address, so every row has text; names and
			// devices share one index, which the click handler relies on.
			names[i] = devices.get(i).getName() != null ? devices.get(i).getName() : devices.get(i).getAddress();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.choose_device));
		builder.setItems(names, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the row's index in names, and so the same device's index in the final
				// devices list captured by this listener.
				BluetoothDevice device = devices.get(which);
				BluetoothDeviceFactory.getInstance(MainActivity.this).setCurrentBluetoothDevice(device);
				PreferenceManager.getInstance(MainActivity.this).setLastConnectedDeviceAddress(device.getAddress());
				// getName may still be null here, since only the displayed label falls back to the
				// address.
				PreferenceManager.getInstance(MainActivity.this).setLastConnectedDeviceName(device.getName());
			}
		});
		builder.create().show();
	}
}
