/*
 * Shows the end-of-trial screen: the app's icon, its name, an illustration, and a button that
 * leads to PlansFragment. The toolbar and fab are hidden in onCreate and again in each onResume.
 * onPause shows the toolbar and header again, so leaving the screen brings the header back and
 * returning hides it. Before plans open, the click tracks an activation event that carries the
 * app's SKU.
 */
package com.lormeDex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import devTools.AppUtils;
import ui.objects.RoundedCornerTransform;

public class EndTrialFragment extends AbstractFormFragment implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // The base handler runs first here, unlike in AppNameFragment, where it runs last.
        super.onClick(view);

        if (view.getId() == R.id.choosePlan) {
            AppUtils.trackEvent("activate_account", ((MyApp) getActivity()).appData.getSku(), "User", "End Trial");
            ((MyApp) getActivity()).openFragment("PlansFragment", false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity is already attached by onCreate, so its views can be hidden before
        // super.onCreate runs.
        getActivity().findViewById(R.id.toolbar).setVisibility(View.GONE);
        getActivity().findViewById(R.id.fab).setVisibility(View.GONE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.rootView = inflater.inflate(R.layout.admin_preview_end_trial, container, false);
        // Set before super.onCreateView is called, so it is already true while the base setup
        // runs.
        isLoadingPending = true;
        super.onCreateView(inflater, container, savedInstanceState);

        ((MyApp) getActivity()).hideAdminItems();
        RequestCreator request = Picasso.with(getContext()).load(((MyApp) getActivity()).appData.getHint());
        request.transform(new RoundedCornerTransform(0.25f));
        request.into((ImageView) rootView.findViewById(R.id.appIcon));
        ((TextView) rootView.findViewById(R.id.appName)).setText(((MyApp) getActivity()).appData.getName());
        Picasso.with(getContext()).load("file:///android_asset/graphics/trial_img.png").into((ImageView) rootView.findViewById(R.id.mainImage));
        rootView.findViewById(R.id.choosePlan).setOnClickListener(this);
        return this.rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        // Only the toolbar and header come back; the fab stays hidden.
        getActivity().findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        ((MyApp) getActivity()).showHeader();
        super.onPause();
    }

    @Override
    public void onResume() {
        // The hiding from onCreate is repeated because onPause showed the toolbar again.
        getActivity().findViewById(R.id.toolbar).setVisibility(View.GONE);
        getActivity().findViewById(R.id.fab).setVisibility(View.GONE);
        super.onResume();
    }
}
