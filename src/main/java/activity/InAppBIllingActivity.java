/*
 * Shows the purchase screen for the pro product. A tap on the buy button asks BillingService to
 * buy it. On success it stores pro in PreferenceManager and closes the screen; otherwise a long
 * toast reports the failure and the screen stays open.
 */
package activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import billing.BillingService;

import com.shakej.device.blectrl.R;

import utils.PreferenceManager;

/**
 * 프로 기능 구매 화면입니다. A paid purchase turns pro on and closes the screen.
 */
public class InAppBIllingActivity extends ActionBarActivity{

	/**
	 * Product id handed to BillingService.purchase; the buy button is its only user.
	 */
	private static final String PRODUCT_PRO = "pro";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_in_app_billing);

		// The up arrow in the action bar arrives in onOptionsItemSelected as android.R.id.home,
		// which finishes the screen.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		findViewById(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(BillingService.purchase(PRODUCT_PRO)){
					PreferenceManager.getInstance(InAppBIllingActivity.this).setPro(true);
					finish();
				}else{
					Toast.makeText(InAppBIllingActivity.this, getString(R.string.purchase_failed), Toast.LENGTH_LONG).show();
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
