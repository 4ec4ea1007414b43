/*
 * Settings hub whose buttons each open one of three screens: tethering, SMS or SNS settings.
 * onCreateView binds three FancyButton views and gives them one shared listener. The listener
 * builds an Intent for the activity that matches the clicked view id and starts it through the
 * host activity. Unlike the other control screens, this one sends no command.
 */
package fragments;

import activity.SmsSettingActivity;
import activity.SnsSettingActivity;
import activity.TetheringSettingActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.shakej.device.blectrl.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class SmsSnsControlFragment extends Fragment {

    private ImageView imageBackground;
    private FancyButton btnTethering;
    private FancyButton btnSmsSetting;
    private FancyButton btnSnsSetting;

    public SmsSnsControlFragment(){

    }

    /**
     * Builds the fragment with an empty argument Bundle; the activity parameter is not read here.
     */
    public static SmsSnsControlFragment getInstance(FragmentActivity activity) {
        Bundle args = new Bundle();
        SmsSnsControlFragment fragment = new SmsSnsControlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View mainView = inflater.inflate(R.layout.fragment_smsnsns_control,container,false);

        imageBackground = (ImageView) mainView.findViewById(R.id.background_image);
        btnTethering = (FancyButton) mainView.findViewById(R.id.btn_setting_tethering);
        btnSmsSetting =  (FancyButton) mainView.findViewById(R.id.btn_setting_sms);
        btnSnsSetting =  (FancyButton) mainView.findViewById(R.id.btn_setting_sns);

        btnTethering.setOnClickListener(btnClickListener);
        btnSmsSetting.setOnClickListener(btnClickListener);
        btnSnsSetting.setOnClickListener(btnClickListener);

        return mainView;
    }



    /**
     * Each matching branch replaces the default Intent with an explicit one naming the target
     * activity class. For example, a tap on btn_setting_sms leaves i pointing at
     * SmsSettingActivity, which is then started.
     */
    private View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i = new Intent();
            if(v.getId() == btnTethering.getId()){
                i = new Intent(getActivity() , TetheringSettingActivity.class);
            }
            if(v.getId() == btnSmsSetting.getId()){
                i = new Intent(getActivity() , SmsSettingActivity.class);
            }
            if(v.getId() == btnSnsSetting.getId()){
                i = new Intent(getActivity() , SnsSettingActivity.class);
            }
            getActivity().startActivity(i);
        }
    };

}
