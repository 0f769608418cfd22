/*
 * Builds one animation per call from an id constant and starts it on the given view. The five push
 * ids slide the view by fractions of its own size over 400 ms. Any other id fades it in over 200
 * ms. One shared instance is kept for the latest Context passed to getInstance.
 */
package com.sollerel.librarymanager;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Plays the short view animations of the panels and buttons, chosen by id.
 */
public class AnimationManager {

	public static final int quick_fade_anim = 0;
	public static final int push_down_from_out_of_screen_anim = 1;
	public static final int push_left_from_center_of_screen_anim = 2;
	public static final int push_left_from_out_of_screen_anim = 3;
	public static final int push_right_from_out_of_screen_anim = 4;
	public static final int push_up_from_center_of_screen_anim = 5;

	private static AnimationManager instance;

	public Context context;

	private AnimationManager(Context context) {
		this.context = context;
	}

	public static AnimationManager getInstance(Context context) {
		// The cached instance is replaced whenever a different Context object asks, so it holds
		// the latest caller's Context. Two activities calling in turn rebuild it each time.
		if (instance == null || instance.context != context) {
			instance = new AnimationManager(context);
		}
		return instance;
	}

	public void animate(View view, int animId) {
		if (view == null) {
			return;
		}
		Animation animation;
		switch (animId) {
		case push_down_from_out_of_screen_anim:
			// Y runs from -1 to 0: the view starts one full height above its place and slides down
			// into it.
			animation = translate(0, 0, -1, 0, 400);
			break;
		case push_left_from_center_of_screen_anim:
			animation = translate(0, -1, 0, 0, 400);
			break;
		case push_left_from_out_of_screen_anim:
			animation = translate(1, 0, 0, 0, 400);
			break;
		case push_right_from_out_of_screen_anim:
			animation = translate(-1, 0, 0, 0, 400);
			break;
		case push_up_from_center_of_screen_anim:
			animation = translate(0, 0, 0, -1, 400);
			break;
		default:
			// quick_fade_anim and any unknown id land here, fading from 30% to full opacity.
			animation = new AlphaAnimation(0.3f, 1f);
			animation.setDuration(200);
			break;
		}
		view.startAnimation(animation);
	}

	/**
	 * Moves the view between two offsets given in parts of its own size.
	 */
	private Animation translate(float fromX, float toX, float fromY, float toY, long duration) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(duration);
		return animation;
	}
}
