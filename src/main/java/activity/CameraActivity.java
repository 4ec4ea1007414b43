/*
 * Sets up a camera screen that may rotate to any sensor orientation and shows its layout. It also
 * holds fields for the bottom buttons, camera direction, movie mode, collected picture paths and a
 * main-thread handler.
 */
package activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shakej.device.blectrl.R;

import org.json.JSONArray;

public class CameraActivity extends Activity{

	private RelativeLayout layoutOfButtons; // 하단 버튼 레이아웃

	private Button btnShot;
	private TextView textPictureCount;
	private Button btnSwap;

	/**
	 * Evaluated once, when the activity instance is constructed; true only when the device reports
	 * more than one camera.
	 */
	private boolean hasTwoCameras = (Camera.getNumberOfCameras() > 1);
	private boolean isCameraAngleBack = true;     // 카메라 방향
	private boolean isMovieMode = false;

	private JSONArray picturePaths = new JSONArray();

	private Handler handler = new Handler();

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Requested before super.onCreate and the layout is set, so the window rotates freely from
		// the start, reversed orientations included.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);
	}



}
