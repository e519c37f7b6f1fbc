package com.lormeDex;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import com.global.FacebookManager;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import devTools.AppUtils;

/**
 * Progress screen with five steps, dots and a progress bar, shown while data loads on a background
 * thread.
 */
public class AdminStepsPreviewFragment extends AbstractFormFragment implements View.OnClickListener {


	ImageView stepIcon;
	TextView stepNumberText;
	TextView stepHeaderText;
	TextView stepDescriptionText;
	LinearLayout stepsWrapper;
	ProgressBar progressBar;
	TextView percentageText;

	/**
	 * The handler holds the fragment weakly, so queued messages do not keep it reachable.
	 */
	TimeoutHandler timeoutHandler = new TimeoutHandler(this);
	/**
	 * StepAnimationListener reads this to pick the texts, icon and dot.
	 */
	int stepIndex = 0;

	boolean finished = false;
	boolean started = false;
	JSONObject pageData;

	private CountDownTimer countDownTimer;

	static class TimeoutHandler extends Handler {
		private final WeakReference<AdminStepsPreviewFragment> activityRef;

		public TimeoutHandler(AdminStepsPreviewFragment mActivity) {
			activityRef = new WeakReference<>(mActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after the fragment is gone are dropped.
			final AdminStepsPreviewFragment activity = activityRef.get();
			if (activity != null && activity.getActivity() != null) {
				// On error: re-enable back, stop the timer, dismiss progress and toast tagName.
				if (msg.what == ERROR_REQUEST_CODE) {
					((AdminPreview)activity.getActivity()).skipBack = false;
					// Assumes onCreateView has already created the timer.
					activity.countDownTimer.cancel();
					((AdminPreview)activity.getActivity()).dismissProgress();
					AppUtils.showToast(activity.getActivity(), (ViewGroup) activity.getActivity()
									.findViewById(R.id.custom_toast_layout_id),
							activity.tagName, "error", false);
				}

				super.handleMessage(msg);
			}
		}
	}

	final void fadeOutSteps()
	{
		// Animation callbacks come on later frames, so the listener set just after start still
		// gets onAnimationEnd.
		Animation a = AnimationUtils.loadAnimation(getContext(), R.anim.fadeout);
		stepsWrapper.startAnimation(a);
		a.setAnimationListener(new StepAnimationListener(this));
	}

	/**
	 * Grays all five dots. Callers tint the current one afterwards.
	 */
	final void resetProgressDots()
	{
		AppUtils.tintImage((ImageView)rootView.findViewById(R.id.dot1),
				ContextCompat.getColor(getContext(), R.color.adminProgresGray));
		AppUtils.tintImage((ImageView)rootView.findViewById(R.id.dot2),
				ContextCompat.getColor(getContext(), R.color.adminProgresGray));
		AppUtils.tintImage((ImageView)rootView.findViewById(R.id.dot3),
				ContextCompat.getColor(getContext(), R.color.adminProgresGray));
		AppUtils.tintImage((ImageView)rootView.findViewById(R.id.dot4),
				ContextCompat.getColor(getContext(), R.color.adminProgresGray));
		AppUtils.tintImage((ImageView)rootView.findViewById(R.id.dot5),
				ContextCompat.getColor(getContext(), R.color.adminProgresGray));
	}

	final void openFinishFragment(){

			((AdminPreview)getActivity()).showFragmentWithAnimation("FinishFragment", true,
					R.anim.slide_in_left_animation,
					R.anim.slide_out_right_animation,
					R.anim.slide_in_right_animation,
					R.anim.slide_out_left_animation);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView is assigned before the base onCreateView runs.
		rootView = inflater.inflate(R.layout.admin_preview_creator_fragment, container, false);

		super.onCreateView(inflater, container, savedInstanceState);
		((AdminPreview)getActivity()).skipBack = true;

		stepNumberText = ((TextView) rootView.findViewById(R.id.stepNumber));
		stepHeaderText = ((TextView) rootView.findViewById(R.id.stepHeader));
		stepDescriptionText = ((TextView) rootView.findViewById(R.id.stepDescription));
		stepIcon = ((ImageView) rootView.findViewById(R.id.stepIcon));
		stepsWrapper = ((LinearLayout) rootView.findViewById(R.id.stepsWrapper));

		Animation a = AnimationUtils.loadAnimation(getContext(), R.anim.fadein);
		// Content fades in 400 ms after the view is created.
		new Handler().postDelayed(new ShowViewRunnable(this, a), 400);


		Picasso.with(getContext())
				.load("file:///android_asset/graphics/step1.png")
				.into(stepIcon);

		// Starting state: step 1 icon with dot1 highlighted.
		resetProgressDots();
		AppUtils.tintImage((ImageView)rootView.findViewById(R.id.dot1),
				ContextCompat.getColor(getContext(), R.color.adminBlueDark));

		Picasso.with(getContext())
				.load("file:///android_asset/graphics/admin_icon.png")
				.into(((ImageView) rootView.findViewById(R.id.adminIcon)));
		((TextView)rootView.findViewById(R.id.bobileText)).setTypeface(headerFont);

		progressBar = ((ProgressBar) rootView.findViewById(R.id.creatorProgressBar));
		percentageText = ((TextView) rootView.findViewById(R.id.percentage));
		progressBar.getProgressDrawable().setColorFilter(
				ContextCompat.getColor(getContext(), R.color.adminBlueDark), PorterDuff.Mode.SRC_IN);

		// Runs 50000 ms with a tick every 500 ms, which is 100 ticks.
		countDownTimer = new ProgressCountdownTimer(this, 50000, 500).start();

		// These values are written to the store before LoadBizTask starts.
		FacebookManager.store.setAdminEmail(adminEmail);
		FacebookManager.store.setAdminPassword(adminPassword);
		FacebookManager.store.setLastRequestUrl(lastRequestUrl);
		FacebookManager.store.setPendingKey(savedCategory);
		FacebookManager.store.setPendingValue(savedAppName);
		FacebookManager.store.setLastSectionName(lastSectionName);
		FacebookManager.store.setRegisterAction(registerAction);
		FacebookManager.store.setLastResponseText(lastResponseText);
		FacebookManager.store.setAdminId(adminId);
		// With savedUserName "1", the email is remembered and the stored password is set empty.
		if(savedUserName.equals("1")){
			FacebookManager.store.setRememberedEmail(adminEmail);
			FacebookManager.store.setRememberedPassword("");
		}

		// Loading runs off the UI thread, so the view returns immediately.
		Thread dataThread = new Thread(new LoadBizTask(this));
		dataThread.start();

		return rootView;
	}

	@Override
	public void onDetach()
	{
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDetach();
	}

}
