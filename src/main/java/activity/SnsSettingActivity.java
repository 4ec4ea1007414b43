/*
 * Keeps four per-app checkboxes in step with boolean flags in PreferenceManager. onCreate copies
 * the stored flags into the boxes and only then attaches one shared listener. When the pro flag is
 * set, a toggle first runs the accessibility or notification-access check and then stores that one
 * app's flag. Without pro, all four flags and boxes are cleared and the billing screen is opened.
 * Checking accessibility registers a state listener, which onDestroy removes.
 */
package activity;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.accessibility.AccessibilityManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.shakej.device.blectrl.R;

import java.util.List;

import utils.PreferenceManager;

public class SnsSettingActivity extends ActionBarActivity{
	
	private CheckBox checkKakao, checkFb, checkWhats, checkWeChat;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setting_sns);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		checkKakao = (CheckBox)findViewById(R.id.chk_kakao);
		checkFb = (CheckBox)findViewById(R.id.chk_facebook);
		checkWhats = (CheckBox)findViewById(R.id.chk_whats);
		checkWeChat = (CheckBox)findViewById(R.id.chk_wechat);

		
		// Each box is set from its flag before any listener exists, so these calls cause no writes
		// or prompts.
		if(PreferenceManager.getInstance(this).getIsOnKakao()){
			checkKakao.setChecked(true);
		}else{
			checkKakao.setChecked(false);
		}
		
		if(PreferenceManager.getInstance(this).getIsOnFB()){
			checkFb.setChecked(true);
		}else{
			checkFb.setChecked(false);
		}
		
		if(PreferenceManager.getInstance(this).getIsOnWHATS()){
			checkWhats.setChecked(true);
		}else{
			checkWhats.setChecked(false);
		}
		
		if(PreferenceManager.getInstance(this).getIsOnWechat()){
			checkWeChat.setChecked(true);
		}else{
			checkWeChat.setChecked(false);
		}

		
		checkKakao.setOnCheckedChangeListener(checkListener);
		checkFb.setOnCheckedChangeListener(checkListener);
		checkWhats.setOnCheckedChangeListener(checkListener);
		checkWeChat.setOnCheckedChangeListener(checkListener);

	}
	
	/**
	 * Shared by all four boxes; the box is identified by comparing view ids.
	 */
	private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton v, boolean isChecked) {
			
			if(PreferenceManager.getInstance(SnsSettingActivity.this).getPro()){
			
				// Runs on every pro toggle, checking or unchecking, so a settings dialog, toast or
				// settings screen may appear before the flag is saved.
				checkAndroidVersion();
				
				if(v.getId() == checkKakao.getId()){
					PreferenceManager.getInstance(SnsSettingActivity.this).setIsOnKakao(isChecked);
					
				}else if(v.getId() == checkFb.getId()){
					PreferenceManager.getInstance(SnsSettingActivity.this).setIsOnFB(isChecked);
					
				}else if(v.getId() == checkWhats.getId()){
					PreferenceManager.getInstance(SnsSettingActivity.this).setIsOnWHATS(isChecked);
					
				}else if(v.getId() == checkWeChat.getId()){
					PreferenceManager.getInstance(SnsSettingActivity.this).setIsOnWechat(isChecked);
					
				}
			}else{
				// Without pro, every app flag is forced off, not just the one tapped, and the
				// boxes are unchecked to match.
				PreferenceManager.getInstance(SnsSettingActivity.this).setIsOnKakao(false);
				PreferenceManager.getInstance(SnsSettingActivity.this).setIsOnFB(false);
				PreferenceManager.getInstance(SnsSettingActivity.this).setIsOnWHATS(false);
				PreferenceManager.getInstance(SnsSettingActivity.this).setIsOnWechat(false);
	
				checkKakao.setChecked(false);
				checkFb.setChecked(false);
				checkWhats.setChecked(false);
				checkWeChat.setChecked(false);
				
				// The billing screen opens on top; this screen stays in the back stack.
				startActivity(new Intent(SnsSettingActivity.this, InAppBIllingActivity.class));
			}
		}
	};
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	
	/**
	 * Picks the prompt from the API level and whether the accessibility service is on.
	 */
	private void checkAndroidVersion(){
		boolean enable = isOnAccessibility();
		
		// From API 18, an enabled accessibility service leads to a dialog offering accessibility
		// settings. If it is off, notification listener access is requested instead, unless the
		// stored NLS flag is already true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {	
			if(enable){
			
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.app_name));
				builder.setMessage(getString(R.string.popup_msg_1));
				builder.setPositiveButton(getString(R.string.change), okListener);
				builder.setNegativeButton(getString(R.string.cancel), null);
				builder.create().show();
			}else{
				
				if(!PreferenceManager.getInstance(SnsSettingActivity.this).getIsOnNls()){			

					Toast.makeText(SnsSettingActivity.this, getString(R.string.popup_msg_2), Toast.LENGTH_SHORT).show();
					// The action is given as a literal string rather than a Settings constant.
					Intent i = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
					startActivity(i);
				}
			}
			
		}else{
			
			// Below API 18 only the accessibility route is used, and the user is prompted only
			// when the service is off.
			goToSetAccessibility(enable);
		}
	}
	
	
	
	/**
	 * When enable is true nothing is shown.
	 */
	private void goToSetAccessibility(boolean enable){
		if(!enable){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.app_name));
			builder.setMessage(getString(R.string.popup_msg_3));
			builder.setPositiveButton(getString(R.string.change), okListener);
			builder.setNegativeButton(getString(R.string.cancel), null);
			builder.create().show();
		}
	}
	
	/**
	 * Shared by both dialogs; its positive button opens the system accessibility settings.
	 */
	private DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {

			Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
			startActivity(intent);			
		}
	};

	
	@SuppressLint("NewApi")
	private boolean isOnAccessibility(){
		AccessibilityManager ams = (AccessibilityManager)getSystemService(ACCESSIBILITY_SERVICE);
		// FEEDBACK_ALL_MASK returns enabled services of every feedback type.
		List<AccessibilityServiceInfo> list = ams.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
		// The state listener is added on every call; onDestroy removes it.
		ams.addAccessibilityStateChangeListener(accessibilityStateListener);
		// Matches on the text of the whole list, so the result is true whenever any entry's
		// description contains that class name.
		return list.toString().contains("com.shakej.blectrl.toll.services.NotifierService");
	}
	
	@SuppressLint("NewApi")
	private AccessibilityManager.AccessibilityStateChangeListener accessibilityStateListener = new AccessibilityManager.AccessibilityStateChangeListener() {
		
		@Override
		public void onAccessibilityStateChanged(boolean enabled) {
			Log.w("shakej", "onAccessibilityStateChanged enabled====="+enabled);
			
		}
	};
	

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((AccessibilityManager)getSystemService(ACCESSIBILITY_SERVICE)).removeAccessibilityStateChangeListener(accessibilityStateListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	
}
