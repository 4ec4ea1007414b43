/*
 * Media remote screen: play, previous, next, stop and volume buttons send fixed text commands
 * through SendController.sendBleMessage. A scrolling text view shows track info passed in from
 * outside through setMusicInfo. onCreateView binds the views and attaches one shared click
 * listener that routes by view id. Volume commands go out only when PreferenceManager reports the
 * pro flag; otherwise the InAppBIllingActivity screen is opened. setMusicInfo writes into a view
 * bound in onCreateView, so it works only after the fragment's view has been created.
 */
package fragments;

import activity.InAppBIllingActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.shakej.device.blectrl.R;

import controllers.SendController;

import utils.PreferenceManager;

public class MusicControlFragment extends Fragment {

    private ImageView imageBackground;
    private TextView info;
    private Button btnPlay;
    private Button btnPrev;
    private Button btnNext;
    private Button btnStop;
    private Button btnVolumeUp;
    private Button btnVolumeDown;

    public MusicControlFragment(){

    }

    /**
     * Builds the fragment with an empty argument Bundle; the activity parameter is not read here.
     */
    public static MusicControlFragment getInstance(FragmentActivity activity) {
        Bundle args = new Bundle();
        MusicControlFragment fragment = new MusicControlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View mainView = inflater.inflate(R.layout.fragment_music_control,container,false);

        imageBackground = (ImageView) mainView.findViewById(R.id.background_image);
        info = (TextView) mainView.findViewById(R.id.music_text);
        btnPlay = (Button) mainView.findViewById(R.id.music_play_btn);
        btnPrev = (Button) mainView.findViewById(R.id.music_prev_btn);
        btnNext = (Button) mainView.findViewById(R.id.music_next_btn);
        // The stop button is bound to the view with id music_pause_btn, and a click on it sends
        // "stop".
        btnStop = (Button) mainView.findViewById(R.id.music_pause_btn);
        btnVolumeUp = (Button) mainView.findViewById(R.id.btn_volume_up);
        btnVolumeDown = (Button) mainView.findViewById(R.id.btn_volume_down);

        btnPlay.setOnClickListener(btnClickListener);
        btnPrev.setOnClickListener(btnClickListener);
        btnNext.setOnClickListener(btnClickListener);
        btnStop.setOnClickListener(btnClickListener);
        btnVolumeUp.setOnClickListener(btnClickListener);
        btnVolumeDown.setOnClickListener(btnClickListener);


        // Selected state lets the marquee text scroll
        info.setSelected(true);

        return mainView;
    }

    /**
     * info stays null until onCreateView has run, so callers must wait until the fragment's view
     * exists before calling this.
     */
    public void setMusicInfo(String str){
        info.setText(str);
    }



    /**
     * An else-if chain: the ids of play, next, previous and stop are checked in that order.
     * Anything else falls into the final branch, which covers the two volume buttons.
     */
    private View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == btnPlay.getId()){
                SendController.getInstance(getActivity()).sendBleMessage("play");
            }
            else if (v.getId() == btnNext.getId()) {
                SendController.getInstance(getActivity()).sendBleMessage("next");
            }
            else if (v.getId() == btnPrev.getId()) {
                SendController.getInstance(getActivity()).sendBleMessage("previous");
            }
            else if (v.getId() == btnStop.getId()) {
                SendController.getInstance(getActivity()).sendBleMessage("stop");
            }
            else
            {
                // Volume control is a pro feature; otherwise offer the purchase
                if(PreferenceManager.getInstance(getActivity()).getPro()) {
                    // The pro flag is read fresh on each click, so a change to the stored flag
                    // takes effect on the next tap without rebuilding the fragment.
                    if (v.getId() == btnVolumeDown.getId()) {
                        SendController.getInstance(getActivity()).sendBleMessage("volumedown");
                    }
                    if (v.getId() == btnVolumeUp.getId()) {
                        SendController.getInstance(getActivity()).sendBleMessage("volumeup");
                    }
                }
                else
                {
                    // With the pro flag false, a tap on either volume button opens the purchase
                    // screen and sends nothing.
                    startActivity(new Intent(getActivity() , InAppBIllingActivity.class));
                }

            }

        }
    };


}
