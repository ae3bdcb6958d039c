/*
 * The drawable decides the animation. An AnimationDrawable is started in place. Anything else, no
 * drawable included, spins the whole view with an endless rotation.
 */
package com.bridalia.common.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Starts the busy animation of a loading image: a frame animation plays, any other image spins
 * around its centre, once a second, until the view goes.
 */
public class ImageAnimator {

	public static void start(ImageView view) {
		Drawable drawable = view.getDrawable();
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).start();
			return;
		}
		// Pivots at half the view's own width and height, so it turns about its centre.
		RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		spin.setDuration(1000);
		spin.setRepeatCount(Animation.INFINITE);
		// Linear speed lets each 1000 ms turn join the next without easing.
		spin.setInterpolator(new LinearInterpolator());
		view.startAnimation(spin);
	}
}
