package com.lormeDex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.paptap.pt257911.R;

/**
 * The app's console start screen ("ManageFragment"): the app's own header, the trial banner, and
 * the three sections promote / edit / engage, each opening "EditFragment" on its tab ("mType").
 */
public class ListFragment extends Fragment implements View.OnClickListener {

	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.admin_manage_fragment, container, false);
		// touches on the dashboard stay here and do not reach the screens below it
		rootView.setOnTouchListener(new ConsumeTouchEventListener(this));

		MyApp app = (MyApp) getActivity();
		app.resetHeader();
		app.showHeader();
		if (app.contentView != null) {
			app.contentView.getViewTreeObserver().addOnPreDrawListener(new PreDrawWidthListener(this));
		}
		app.showTrialBannerDelayed();

		rootView.findViewById(R.id.ic_promote).setOnClickListener(this);
		rootView.findViewById(R.id.ic_edit).setOnClickListener(this);
		rootView.findViewById(R.id.ic_engage).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		String type = null;
		if (v.getId() == R.id.ic_promote) type = "promote";
		if (v.getId() == R.id.ic_edit) type = "edit";
		if (v.getId() == R.id.ic_engage) type = "engage";
		if (type != null) {
			Bundle bundle = new Bundle();
			bundle.putString("mType", type);
			((MyApp) getActivity()).showFragment("EditFragment", true, bundle);
		}
	}
}
