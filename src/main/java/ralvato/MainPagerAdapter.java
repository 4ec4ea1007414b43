/*
 * Supplies the four pages of a view pager (music, camera, notification and control), with tab
 * titles that are localized strings built once in the constructor. getItem matches the title at a
 * position against those same strings and creates each fragment lazily through its getInstance.
 * The fragment is kept in a field so later calls return the same object. setMusicInfo forwards
 * text to the music fragment held in that field.
 */
package ralvato;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.shakej.device.blectrl.R;

import fragments.CameraControlFragment;
import fragments.MusicControlFragment;
import fragments.PadControlFragment;
import fragments.SmsSnsControlFragment;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter{
	private FragmentActivity context;
    private ArrayList<String> names;
    private MusicControlFragment musicControlFragment;
    private PadControlFragment padControlFragment;
    private CameraControlFragment cameraControlFragment;
    private SmsSnsControlFragment smsNsnsControlFragment;

    public MainPagerAdapter(FragmentManager fm, FragmentActivity context) {
        super(fm);
        this.context=context;
        // The order of these adds fixes the page order: position 0 is music, 1 camera, 2
        // notification and 3 control. getCount and getPageTitle both read this list.
        names=new ArrayList<String>();
        names.add(context.getString(R.string.music));
        names.add(context.getString(R.string.camera));
        names.add(context.getString(R.string.notification));
        names.add(context.getString(R.string.control));
    }

    /**
     * Does nothing until the pager has added the music page.
     */
    public void setMusicInfo(String info){
        if(musicControlFragment!=null){
            musicControlFragment.setMusicInfo(info);
        }
    }

    /**
     * Returns the live list rather than a copy, so a caller's edits show up in getCount,
     * getPageTitle and the page lookup in getItem.
     */
    public ArrayList<String> getNames() {
        return names;
    }

    @Override
    public int getItemPosition(Object object){
        // Answering POSITION_NONE for every object makes the pager treat each page as removed
        // whenever notifyDataSetChanged runs, so it destroys the pages and instantiates them again
        // instead of keeping them in place.
        return POSITION_NONE;
    }

    /**
     * A page that the fragment manager restores, e.g. after rotation, comes back here without
     * getItem, so the music page is kept from this path too.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object frag=super.instantiateItem(container, position);
        if(frag instanceof MusicControlFragment){
            musicControlFragment=(MusicControlFragment)frag;
        }
        return frag;
    }

    @Override
    public Fragment getItem(int position) {
    	Fragment frag=null;
    	// A page is picked by comparing its title string, not its index, so reordering the names
    	// list reorders the pages. A title that matches none of the four branches leaves frag
    	// null.
    	if(names.get(position).equals(context.getString(R.string.music))){
            // Created on the first request only; later calls for the same title return the stored
            // instance.
            if(musicControlFragment==null)
                musicControlFragment=MusicControlFragment.getInstance(context);
            frag=musicControlFragment;
	    }else if(names.get(position).equals(context.getString(R.string.camera))){
            if(cameraControlFragment==null)
                cameraControlFragment=CameraControlFragment.getInstance(context);
            frag=cameraControlFragment;
	    }else if(names.get(position).equals(context.getString(R.string.notification))){
            if(smsNsnsControlFragment==null)
                smsNsnsControlFragment=SmsSnsControlFragment.getInstance(context);
            frag=smsNsnsControlFragment;
	    }else if(names.get(position).equals(context.getString(R.string.control))){
            if(padControlFragment==null)
                padControlFragment=PadControlFragment.getInstance(context);
            frag=padControlFragment;
	    }
    	return frag;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return names.get(position);
    }
}
