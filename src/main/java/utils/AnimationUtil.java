/*
 * Wraps view Animation calls for fades and vertical slides. The two-view fade chains its steps:
 * the outgoing view fades out and is set GONE in its end listener, and only then does the incoming
 * view fade in, so both are never shown at once. Slides move a view by its own measured height.
 */
package utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil{
	private Context context;

	public AnimationUtil(Context context){
		this.context=context;
	}

	/**
	 * A duration of -1 selects 10000 ms per pass. The fade goes from 1 to 0, reverses back, and
	 * repeats without end until the view's animation is cleared.
	 */
	public void alphaAnimation(final View view, int duration){
		AlphaAnimation ani=new AlphaAnimation(1.0f, 0.0f);
		if(duration==-1){
			ani.setDuration(10000);
		}else{
			ani.setDuration(duration);
		}
		ani.setRepeatMode(Animation.REVERSE);
		ani.setRepeatCount(Animation.INFINITE);
		view.startAnimation(ani);
	}

	/**
	 * A null argument selects the one-sided variant: fade in only, or fade out only. If both views
	 * are null, nothing happens.
	 */
	public void alphaAnimation(final View fadeOutView, final View fadeInView){
		if(fadeOutView!=null&&fadeInView!=null){
			final AlphaAnimation ani=new AlphaAnimation(1.0f, 0.0f);
			ani.setDuration(400);
			ani.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {}
				
				@Override
				public void onAnimationRepeat(Animation animation) {}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// Visibility is changed only once the fade has ended, because a view animation
					// does not alter the view's real visibility, and hiding it earlier would cut
					// off the fade.
					fadeOutView.setVisibility(View.GONE);
					showAlphaAnimation(fadeInView);
				}
			});
			fadeOutView.startAnimation(ani);
		}else if(fadeOutView==null&&fadeInView!=null){
			showAlphaAnimation(fadeInView);
		}else if(fadeInView==null&&fadeOutView!=null){
			hideAlphaAnimation(fadeOutView);
		}
	}

	private void showAlphaAnimation(View view){
		AlphaAnimation fadeInAni=new AlphaAnimation(0.0f, 1.0f);
		fadeInAni.setDuration(600);
		// The view is made VISIBLE before the fade is attached. setAnimation does not start the
		// fade itself; it runs from the view's next drawn frame.
		view.setVisibility(View.VISIBLE);
		view.setAnimation(fadeInAni);
	}
	
	private void hideAlphaAnimation(final View view){
		final AlphaAnimation fadeOutAni=new AlphaAnimation(1.0f, 0.0f);
		fadeOutAni.setDuration(600);
		fadeOutAni.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
			}
		});
		view.startAnimation(fadeOutAni);
	}

	/**
	 * up to down animation
	 * @param view target view
	 */
	public void upDownAnimation(final View view){
		// Brought to the front so the sliding view draws over its siblings while it moves.
		view.bringToFront();
		view.setVisibility(View.VISIBLE);
		// The view starts one full height above its place and slides down to 0. For example, a
		// height of 120 slides from -120 to 0 over 600 ms. Before layout the height is 0, so the
		// view does not move.
		TranslateAnimation ani=new TranslateAnimation(0, 0, -view.getHeight(), 0);
		ani.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				Log.w("WARN", "upDownAnimation start");
			} 
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {}
		});
		ani.setDuration(600);
		
		view.startAnimation(ani);
	}
	
	/**
	 * down to up animation
	 * @param view target view
	 */
	public void downUpAnimation(final View view){
		// Slides up by its own height. The listener then sets GONE, because without fillAfter the
		// view would otherwise jump back to its place when the animation ends.
		TranslateAnimation ani=new TranslateAnimation(0, 0, 0, -view.getHeight());
		ani.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			} 
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
			}
		});
		ani.setDuration(600);
		
		view.startAnimation(ani);
	}
}
