/*
 * Settings screen with two pro-only checkboxes, auto tethering and mobile AP, stored as
 * PreferenceManager flags. It also has two buttons that send fixed commands through the
 * SendController from getInstance. Stored flags are loaded into the boxes before their listeners
 * are attached. Without pro, a check is undone and its flag forced to false. The auto tethering
 * box then opens the billing screen, while the mobile AP box only shows a toast.
 */
package activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.shakej.device.blectrl.R;

import controllers.SendController;

import mehdi.sakout.fancybuttons.FancyButton;

import utils.PreferenceManager;

/**
 * 테더링 설정 클래스 입니다.
 */

public class TetheringSettingActivity extends ActionBarActivity{
	
	private CheckBox mChkAutoTethering, mChkIsMobileAP;
	
	private SendController mSendController; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setting_tethering);
		
		mSendController = SendController.getInstance(this);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		mChkAutoTethering = (CheckBox)findViewById(R.id.chk_tethering_on);
		mChkIsMobileAP = (CheckBox)findViewById(R.id.chk_this_is_mobile_ap);
		
		FancyButton onBtn = (FancyButton)findViewById(R.id.btn_manual_tethering_on);
		onBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the fixed command text to sendBleMessage; unlike the checkboxes, these
				// buttons do not check the pro flag.
				mSendController.sendBleMessage("manuallytetheron");
				
			}
		});
		
		FancyButton offBtn = (FancyButton)findViewById(R.id.btn_manual_tethering_off);
		offBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mSendController.sendBleMessage("manuallytetheroff");
				
			}
		});
		
		// Loaded before the listeners below are set, so restoring the state neither saves nor
		// triggers the pro handling.
		if(PreferenceManager.getInstance(this).getIsAutoTethering()){
			mChkAutoTethering.setChecked(true);
		}else{
			mChkAutoTethering.setChecked(false);
		}
		
		if(PreferenceManager.getInstance(this).getIsMobileAP()){
			mChkIsMobileAP.setChecked(true);
		}else{
			mChkIsMobileAP.setChecked(false);
		}
		
		mChkAutoTethering.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(PreferenceManager.getInstance(TetheringSettingActivity.this).getPro()){
					PreferenceManager.getInstance(TetheringSettingActivity.this).setIsAutoTethering(isChecked);
				}else{
					// The flag is cleared first, then the box is unchecked so the screen matches
					// the stored value.
					PreferenceManager.getInstance(TetheringSettingActivity.this).setIsAutoTethering(false);
					
					buttonView.setChecked(false);
					
					startActivity(new Intent(TetheringSettingActivity.this, InAppBIllingActivity.class));
				}
				
			}
		});
		
		mChkIsMobileAP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(PreferenceManager.getInstance(TetheringSettingActivity.this).getPro()){
					// The setter is spelled setIsMobileAp, while the getter used above is
					// getIsMobileAP.
					PreferenceManager.getInstance(TetheringSettingActivity.this).setIsMobileAp(isChecked);
				}else{
					PreferenceManager.getInstance(TetheringSettingActivity.this).setIsMobileAp(false);
					
					buttonView.setChecked(false);
					
					// Unlike auto tethering, a non-pro user is only told why and is not sent to
					// billing.
					Toast.makeText(TetheringSettingActivity.this, getString(R.string.msg_pro_tethering), Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		
		}
		return super.onOptionsItemSelected(item);
	}

}
