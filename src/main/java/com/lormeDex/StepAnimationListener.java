package com.lormeDex;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import devTools.AppUtils;

/**
 * Runs when the steps wrapper finishes fading out. It swaps in the content for the current
 * stepIndex, then fades the wrapper back in.
 */
class StepAnimationListener implements Animation.AnimationListener {
	final AdminStepsPreviewFragment fragment;

	StepAnimationListener(AdminStepsPreviewFragment f)
	{
		fragment = f;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Every dot goes gray first, so only the current step's dot ends up highlighted.
		fragment.resetProgressDots();
		fragment.stepNumberText.setText(String.valueOf(fragment.stepIndex));
		// The icon file is named by the step index. For example, stepIndex 3 loads step3.png from
		// assets.
		Picasso.with(fragment.getContext())
				.load(String.format("file:///android_asset/graphics/step%s.png", fragment.stepIndex))
				.into(fragment.stepIcon);
		// Only steps 2 to 5 set the header, description and dot. Any other index keeps the earlier
		// texts and leaves all dots gray.
		switch (fragment.stepIndex) {
			case 2:
				fragment.stepHeaderText.setText(fragment.getString(R.string.note_2_title));
				fragment.stepDescriptionText.setText(fragment.getString(R.string.note_2_text));
				AppUtils.tintImage((ImageView)fragment.rootView.findViewById(R.id.dot2),
						ContextCompat.getColor(fragment.getContext(), R.color.adminBlueDark));
				break;
			case 3:
				fragment.stepHeaderText.setText(fragment.getString(R.string.note_3_title));
				fragment.stepDescriptionText.setText(fragment.getString(R.string.note_3_text));
				AppUtils.tintImage((ImageView)fragment.rootView.findViewById(R.id.dot3),
						ContextCompat.getColor(fragment.getContext(), R.color.adminBlueDark));
				break;
			case 4:
				fragment.stepHeaderText.setText(fragment.getString(R.string.note_4_title));
				fragment.stepDescriptionText.setText(fragment.getString(R.string.note_4_text));
				AppUtils.tintImage((ImageView)fragment.rootView.findViewById(R.id.dot4),
						ContextCompat.getColor(fragment.getContext(), R.color.adminBlueDark));
				break;
			case 5:
				fragment.stepHeaderText.setText(fragment.getString(R.string.note_5_title));
				fragment.stepDescriptionText.setText(fragment.getString(R.string.note_5_text));
				AppUtils.tintImage((ImageView)fragment.rootView.findViewById(R.id.dot5),
						ContextCompat.getColor(fragment.getContext(), R.color.adminBlueDark));
				break;
		}

		// Fading back in only after the content swap keeps the change hidden.
		Animation a = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.fadein);
		fragment.stepsWrapper.startAnimation(a);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
