/*
 * Animation listener that makes the host fragment's overlay shade fully transparent when the
 * animation ends; start and repeat events are ignored.
 */
package com.lormeDex;

import android.view.animation.Animation;

class AlphaResetListener implements Animation.AnimationListener
{
	final AbstractFormFragment host;

	AlphaResetListener(AbstractFormFragment host)
	{
		this.host = host;
	}

	public void onAnimationEnd(Animation animation)
	{
		this.host.overlayShade.setAlpha(0.0F);
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
	}
}
