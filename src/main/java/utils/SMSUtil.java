/*
 * Resolves a phone number to a contact display name through PhoneLookup. It tries the raw number
 * first and then the formatted number, and returns the number itself when neither matches.
 */
package utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.PhoneNumberUtils;

public class SMSUtil {
	
	public static String getSenderName(Context ctx, String number){
		String senderName = "";
		try {
			
			Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
			Cursor cursor = ctx.getContentResolver().query(uri, new String[]{PhoneLookup.DISPLAY_NAME}, null, null, null);
			// Only the first row's DISPLAY_NAME is read, so if several contacts match, one of them
			// is used.
			cursor.moveToFirst();
			if(cursor.getCount()==0){
				cursor.close();
				// retry the lookup with the formatted number
				uri=Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(PhoneNumberUtils.formatNumber(number)));
				cursor=ctx.getContentResolver().query(uri, new String[] { PhoneLookup.DISPLAY_NAME }, null, null, null);
				cursor.moveToFirst();
				if (cursor.getCount() == 0) {
					// No match either way, so the caller gets the number unchanged as the name.
					senderName = number;
				}else{
					senderName = cursor.getString(0);
				}
			}else{
				senderName = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return senderName;
	}
}
