/*
 * Pad remote screen with four buttons: fast forward, rewind, Wi-Fi on and Wi-Fi off. Each button
 * sends one fixed command string through SendController.sendBleMessage. onCreateView binds the
 * buttons from the layout as FancyButton views and attaches a single shared listener. The listener
 * picks the command by comparing the clicked view's id with each field's id.
 */
package fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.shakej.device.blectrl.R;

import controllers.SendController;

import mehdi.sakout.fancybuttons.FancyButton;

public class PadControlFragment extends Fragment {

    private ImageView imageBackground;
    private FancyButton btnFastForword;
    private FancyButton btnRewind;
    private FancyButton btnWifiOn;
    private FancyButton btnWifiOff;

    public PadControlFragment(){

    }

    /**
     * Builds the fragment with an empty argument Bundle; the activity parameter is not read here.
     */
    public static PadControlFragment getInstance(FragmentActivity activity) {
        Bundle args = new Bundle();
        PadControlFragment fragment = new PadControlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment manager, not the inflater, adds this view to the
        // container.
        final View mainView = inflater.inflate(R.layout.fragment_pad_control,container,false);

        imageBackground = (ImageView) mainView.findViewById(R.id.background_image);
        btnFastForword = (FancyButton) mainView.findViewById(R.id.btn_fast_forword);
        btnRewind =  (FancyButton) mainView.findViewById(R.id.btn_rewind);
        btnWifiOn =  (FancyButton) mainView.findViewById(R.id.btn_wifi_on);
        btnWifiOff =  (FancyButton) mainView.findViewById(R.id.btn_wifi_off);

        btnFastForword.setOnClickListener(btnClickListener);
        btnRewind.setOnClickListener(btnClickListener);
        btnWifiOn.setOnClickListener(btnClickListener);
        btnWifiOff.setOnClickListener(btnClickListener);

        return mainView;
    }



    /**
     * Independent if checks; with distinct ids, exactly one matches a click on a bound button.
     * Every command string starts with "command"; for example, the Wi-Fi off button sends
     * "commandwifioff".
     */
    private View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == btnFastForword.getId()){
                SendController.getInstance(getActivity()).sendBleMessage("commandfastforword");
            }
            if(v.getId() == btnRewind.getId()){
                SendController.getInstance(getActivity()).sendBleMessage("commandrewind");
            }
            if(v.getId() == btnWifiOn.getId()){
                SendController.getInstance(getActivity()).sendBleMessage("commandwifion");
            }
            if(v.getId() == btnWifiOff.getId()){
                SendController.getInstance(getActivity()).sendBleMessage("commandwifioff");
            }
        }
    };

}
