/*
 * Shows camera and camcorder buttons and turns taps into fixed text commands sent through
 * SendController.sendBleMessage. onCreateView binds the button fields and attaches one shared
 * click listener, which tells the buttons apart by comparing view ids. The fields must therefore
 * be bound before any click arrives. A long press on the camera button starts CameraActivity
 * instead of sending anything.
 */
package fragments;

import activity.CameraActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.shakej.device.blectrl.R;

import controllers.SendController;

public class CameraControlFragment extends Fragment {

    private Button btnCamera;
    private Button btnCameraShot;
    private Button btnCameraSwitch;
    private Button btnCamcorder;
    private Button btnCamcorderShot;
    private Button btnCamcorderSwitch;

    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment, for
     * example after the activity is rebuilt.
     */
    public CameraControlFragment(){

    }
    /**
     * Builds the fragment with an empty argument Bundle; the activity parameter is not read here.
     */
    public static CameraControlFragment getInstance(FragmentActivity activity) {
        Bundle args = new Bundle();
        CameraControlFragment fragment = new CameraControlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false, so the container only supplies layout parameters and
        // the fragment manager attaches the returned view.
        final View mainView = inflater.inflate(R.layout.fragment_camera_control,container,false);
        btnCamera = (Button) mainView.findViewById(R.id.camera_btn);
        btnCameraShot = (Button) mainView.findViewById(R.id.camera_shot_btn);
        btnCameraSwitch = (Button) mainView.findViewById(R.id.camera_switch_btn);
        btnCamcorder = (Button) mainView.findViewById(R.id.camcorder_btn);
        btnCamcorderShot = (Button) mainView.findViewById(R.id.camcorder_shot_btn);
        btnCamcorderSwitch = (Button) mainView.findViewById(R.id.camcorder_switch_btn);

        btnCamera.setOnClickListener(btnClickListener);
        btnCameraShot.setOnClickListener(btnClickListener);
        btnCameraSwitch.setOnClickListener(btnClickListener);
        btnCamcorderShot.setOnClickListener(btnClickListener);
        btnCamcorder.setOnClickListener(btnClickListener);
        btnCamcorderSwitch.setOnClickListener(btnClickListener);


        // A long press opens the local camera screen instead of sending a command. Returning true
        // consumes the event, so the ordinary click does not also fire.
        btnCamera.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent i = new Intent(getActivity(), CameraActivity.class);
                startActivity(i);
                return true;
            }
        });


        return mainView;
    }

    /**
     * Shared by every button that gets a click listener; it relies on onCreateView having bound
     * the fields and on each button having a distinct id. The checks are separate ifs rather than
     * else-if, but with distinct ids at most one matches a click.
     */
    private View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if ( v.getId() == btnCamera.getId() ){
                // SendController is fetched with the current activity on each click rather than
                // kept in a field.
                SendController.getInstance(getActivity()).sendBleMessage("cameraopen");
            }
            if ( v.getId() == btnCameraShot.getId() ){
                SendController.getInstance(getActivity()).sendBleMessage("camerashot");
            }
            if ( v.getId() == btnCameraSwitch.getId() ){
                SendController.getInstance(getActivity()).sendBleMessage("camerasiwtch");
            }
        }
    };
}
