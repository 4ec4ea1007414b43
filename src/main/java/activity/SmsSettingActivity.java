/*
 * Keeps one checkbox in step with the SMS-sending flag in PreferenceManager. The box is loaded
 * from the stored flag and every toggle is written straight back. The action bar's up button
 * closes the screen.
 */
package activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.shakej.device.blectrl.R;

import utils.PreferenceManager;

/**
 * 문자 설정 화면입니다. 문자 청취 기능에 대한 on/off 설정을 합니다.
 */

public class SmsSettingActivity extends ActionBarActivity{
	
	private CheckBox mChkSendSMS;


	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setting_sms);
		
		mChkSendSMS = (CheckBox)findViewById(R.id.chk_sms_on);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);


		// The stored state is applied before the listener is attached, so loading it does not
		// trigger a write back.
		if(PreferenceManager.getInstance(this).getIsSendingSMS()){
			mChkSendSMS.setChecked(true);
		}else{
			mChkSendSMS.setChecked(false);
		}
		
		
		mChkSendSMS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// No pro check here, unlike the SNS and tethering screens; the new state is saved
				// as is.
				PreferenceManager.getInstance(SmsSettingActivity.this).setIsSendingSMS(isChecked);
			}
		});
		

	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow enabled in onCreate arrives as android.R.id.home and just finishes this
		// screen; other items still reach the superclass.
		case android.R.id.home:
			finish();
			break;
		
		}
		return super.onOptionsItemSelected(item);
	}

}
