/*
 * Typed getters and setters over the app's default SharedPreferences, one string key per setting.
 * Every accessor goes through the static put and get helpers, which share a static
 * SharedPreferences set by the first getInstance call. getInstance must therefore run before any
 * static helper is called directly. Each put commits synchronously.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceManager {
	private static PreferenceManager _instance = null;
	/**
	 * These strings are the stored keys. Changing one orphans the saved value, and reads then fall
	 * back to the default.
	 */
	private static final String KEY_IS_FIRST_RUN = "first_run";
	private static final String KEY_MAIN_PAGE_COUNT = "key_main_page_count";
	private static final String KEY_AUTO_RECONNECT = "last_auto_reconnect";
	private static final String KEY_LAST_CONNECTED_BLE_ADDRESS = "last_connected_bled_address";
	private static final String KEY_LAST_CONNECTED_BLE_NAME="last_connected_bled_name";
	private static final String KEY_IS_CONNECTED="is_connected_ble";
	private static final String KEY_CONNECT_DEVICE="is_connected_device_ble";
	private static final String KEY_SMS_SENDING = "is_sms_sending";
	private static final String KEY_SNS_KAKAO="is_on_sns_kakao_t";
	private static final String KEY_SNS_FB="is_on_sns_fb";
	private static final String KEY_SNS_WHATS="is_on_sns_whats";
	private static final String KEY_SNS_WECHAT="is_on_sns_wechat";
	private static final String KEY_AUTO_TETHERING_ON="auto_tethering";
	private static final String KEY_IS_MOBILE_AP="is_mobile_ap";
	private static final String KEY_IS_PRO="is_pro";
	private static final String KEY_IS_ON_NLS="is_on_nls_ble_toll";

	private static SharedPreferences _preference = null;

	/**
	 * The first call fixes which preferences are used; contexts passed later are ignored. Both
	 * static fields are filled lazily.
	 */
	public static PreferenceManager getInstance(Context context) {
		if (_preference == null)
			_preference = android.preference.PreferenceManager
					.getDefaultSharedPreferences(context);

		if (_instance == null)
			_instance = new PreferenceManager();

		return _instance;
	}

	public void setIsOnNls(boolean onOff) {
		put(KEY_IS_ON_NLS, onOff);
	}

	public boolean getIsOnNls() {
		return get(KEY_IS_ON_NLS, false);
	}
	
	public void setPro(boolean onOff) {
		put(KEY_IS_PRO, onOff);
	}

	public boolean getPro() {
		return get(KEY_IS_PRO, false);
	}
	
	public void setAutoReconnect(boolean flag) {
		put(KEY_AUTO_RECONNECT, flag);
	}

	public boolean getAutoReconnect() {
		// Auto-reconnect reads as on until it is explicitly turned off.
		return get(KEY_AUTO_RECONNECT, true);
	}

	public void setMainPageCount(int pageCount) {
		put(KEY_MAIN_PAGE_COUNT, pageCount);
	}

	public int getMainPageCount() {
		return get(KEY_MAIN_PAGE_COUNT, 0);
	}

	public void setFirstRun(boolean flag) {
		put(KEY_IS_FIRST_RUN, flag);
	}

	public boolean getFirstRun() {
		// Reads true until setFirstRun(false) has been stored.
		return get(KEY_IS_FIRST_RUN, true);
	}
	
	public boolean getIsMobileAP(){
		return get(KEY_IS_MOBILE_AP, false);
	}
	
	public void setIsMobileAp(boolean isMobileAP){
		put(KEY_IS_MOBILE_AP, isMobileAP);
	}

	public boolean getIsAutoTethering() {
		return get(KEY_AUTO_TETHERING_ON, false);
	}
	
	public void setIsAutoTethering(boolean isAutoTethering){
		put(KEY_AUTO_TETHERING_ON, isAutoTethering);
	}
	
	public boolean getIsConnected(){
		return get(KEY_IS_CONNECTED,false);
	}

	public void setIsConnected(boolean isConnected){
		put(KEY_IS_CONNECTED, isConnected);
	}

	public String getConnectedDeviceName(){
		// The string getters return null for a key that was never set; getWithNullToBlank returns
		// "" instead.
		return get(KEY_CONNECT_DEVICE);
	}
	
	public void setConnectedDeviceName(String name){
		put(KEY_CONNECT_DEVICE,name);
	}
	
	public String getLastConnectedDeviceName(){
		return get(KEY_LAST_CONNECTED_BLE_NAME);
	}
	
	public void setLastConnectedDeviceName(String name){
		put(KEY_LAST_CONNECTED_BLE_NAME,name);
	}
	
	public String getLastConnectedDeviceAddress(){
		return get(KEY_LAST_CONNECTED_BLE_ADDRESS);
	}
	
	public void setLastConnectedDeviceAddress(String address){
		put(KEY_LAST_CONNECTED_BLE_ADDRESS,address);
	}

	public boolean getIsSendingSMS() {
		// SMS sending defaults to on, while the four SNS switches below default to off. So
		// forwarding for a messaging type stays disabled until its setter stores true.
		return get(KEY_SMS_SENDING, true);
	}

	public void setIsSendingSMS(boolean isSendingSMS) {
		put(KEY_SMS_SENDING, isSendingSMS);
	}

	public boolean getIsOnKakao() {
		return get(KEY_SNS_KAKAO, false);
	}

	public void setIsOnKakao(boolean isOn) {
		put(KEY_SNS_KAKAO, isOn);
	}

	public boolean getIsOnFB() {
		return get(KEY_SNS_FB, false);
	}

	public void setIsOnFB(boolean isOn) {
		put(KEY_SNS_FB, isOn);
	}

	public boolean getIsOnWHATS() {
		return get(KEY_SNS_WHATS, false);
	}

	public void setIsOnWHATS(boolean isOn) {
		put(KEY_SNS_WHATS, isOn);
	}

	public boolean getIsOnWechat() {
		return get(KEY_SNS_WECHAT, false);
	}

	public void setIsOnWechat(boolean isOn) {
		put(KEY_SNS_WECHAT, isOn);
	}

	public static void put(String key, String value) {
		SharedPreferences.Editor editor = _preference.edit();
		editor.putString(key, value);
		// commit writes synchronously on the calling thread; its boolean result is ignored here.
		editor.commit();
	}

	public static String get(String key) {
		return _preference.getString(key, null);
	}

	public static String getWithNullToBlank(String key) {
		return _preference.getString(key, "");
	}

	public static void put(String key, boolean value) {
		SharedPreferences.Editor editor = _preference.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * The second argument is the default returned when the key is absent. A key stored under a
	 * different type makes getBoolean throw ClassCastException.
	 */
	public static boolean get(String key, boolean value) {
		return _preference.getBoolean(key, value);
	}

	public static void put(String key, int value) {
		SharedPreferences.Editor editor = _preference.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * Same as the boolean form: defaultValue is returned when the key is absent.
	 */
	public static int get(String key, int defaultValue) {
		return _preference.getInt(key, defaultValue);
	}
}
