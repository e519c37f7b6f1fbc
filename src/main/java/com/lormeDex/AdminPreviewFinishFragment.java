/*
 * Shows the final admin preview screen, where a single button either returns the last created
 * business id to the caller or opens that business's layout activity. onClick starts a
 * BizIdFetchRunnable, which loads the business data on a background thread. It then posts
 * ShortcutLaunchRunnable back to the UI thread, and that runnable calls launchBizLayout. When the
 * launched activity returns with CHECK_REQUEST as its result code, onActivityResult switches the
 * host to RegisterFragment. The button's text and behaviour depend on the host's registerMode, so
 * the host activity must be an AdminPreview.
 */
package com.lormeDex;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class AdminPreviewFinishFragment extends AbstractFormFragment implements View.OnClickListener {

    /**
     * Asks the host AdminPreview to show RegisterFragment, passing true through to showFragment;
     * does nothing once the fragment is detached.
     */
    private void openRegisterFragment() {
        if (getActivity() != null) {
            ((AdminPreview) getActivity()).showFragment("RegisterFragment", true);
        }
    }

    /**
     * Opens the class named com.jaltaTix.Layout followed by the stored layout name, at level 1 with
     * no parent. For example, a layout name of Grid resolves to com.jaltaTix.LayoutGrid. Any
     * failure, including an unknown class, is only logged.
     */
    public void launchBizLayout() {
        try {
            // Resets the fromShortcut preference to 0 on every launch from this screen, before the
            // extras are built.
            devTools.AppUtils.savePreference("fromShortcut", "0", getContext());
            Bundle bundle = new Bundle();
            // Every extra comes from the shared static business config, which must be set before
            // this runs; a null config throws and is caught and logged below.
            bundle.putString("biz_id", AbstractFormFragment.sharedBizConfig.getSku());
            bundle.putString("biz_num_mod", AbstractFormFragment.sharedBizConfig.getBizNumMod());
            bundle.putString("modID", AbstractFormFragment.sharedBizConfig.getBizFirstId());
            bundle.putString("biz_mod_mod_name", AbstractFormFragment.sharedBizConfig.getName());
            bundle.putString("ms_level_no", "1");
            bundle.putString("md_parent", "0");
            bundle.putString("ms_view_type", AbstractFormFragment.sharedBizConfig.getMsViewType());
            bundle.putString("fromMenu", "0");
            bundle.putString("fromCreator", "1");
            Intent intent = new Intent(getContext(), Class.forName(String.format("com.jaltaTix.Layout%s", AbstractFormFragment.sharedBizConfig.getBizLayout())));
            intent.putExtras(bundle);
            // Uses CHECK_REQUEST as the request code; onActivityResult below tests the result code
            // against the same constant.
            startActivityForResult(intent, AbstractFormFragment.CHECK_REQUEST);
        } catch (Exception e) {
            Log.w("error", e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares the result code, not the request code, against CHECK_REQUEST; any other result
        // leaves this screen showing.
        if (resultCode == AbstractFormFragment.CHECK_REQUEST) {
            openRegisterFragment();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the create-app button is handled here; clicks on other views go only to the
        // superclass handler.
        if (v.getId() == R.id.createAppButton && getActivity() != null) {
            // In register mode the activity finishes with DELETE_REQUEST as its result and the
            // last created business id under bizID, instead of opening the preview.
            if (((AdminPreview) getActivity()).registerMode) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("bizID", devTools.AppUtils.getPreference("LastCreatedBizId", getContext()));
                getActivity().setResult(AbstractFormFragment.DELETE_REQUEST, returnIntent);
                getActivity().finish();
            } else {
                // Otherwise logs a preview event and starts the data load on a new thread; the
                // layout opens only after that load returns to the UI thread.
                devTools.AppUtils.trackEvent("preview_my_app", AbstractFormFragment.sharedBizConfig.getSku(), "User", "Click");
                new Thread(new BizIdFetchRunnable(this)).start();
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is inflated and assigned before the superclass onCreateView is called; the
        // superclass return value is ignored and rootView is what this method returns.
        rootView = inflater.inflate(R.layout.admin_preview_finish_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);

        // Sets skipBack on the host and turns the activity's fragment container white; this is
        // skipped if the fragment is not attached.
        if (getActivity() != null) {
            ((AdminPreview) getActivity()).skipBack = true;
            RelativeLayout layout = getActivity().findViewById(R.id.fragmentContainer);
            layout.setBackgroundColor(Color.WHITE);
        }
        Picasso.with(getContext()).load("file:///android_asset/graphics/admin_icon.png").into((ImageView) rootView.findViewById(R.id.adminIcon));
        TextView bobileText = rootView.findViewById(R.id.bobileText);
        bobileText.setTypeface(headerFont);
        Picasso.with(getContext()).load("file:///android_asset/graphics/admin_finish.png").into((ImageView) rootView.findViewById(R.id.finishImage));
        ImageView gradiantBack = rootView.findViewById(R.id.gradiantBack);
        // The gradient goes to a custom target that sets it as the view's background rather than
        // its image.
        Target callback = new GradientBackgroundCallback(this, gradiantBack);

        Picasso.with(getActivity()).load("file:///android_asset/graphics/gradiant_back.png").into(callback);
        // Keeps a strong reference so the target is not garbage collected before loading
        gradiantBack.setTag(callback);

        rootView.findViewById(R.id.createAppButton).setOnClickListener(this);

        if (getContext() != null) {
            rootView.findViewById(R.id.createAppButton).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.adminBlueDark));
        }
        // In register mode the button reads go_to_app, which matches the finish-and-return branch
        // in onClick.
        if (getActivity() != null && ((AdminPreview) getActivity()).registerMode) {
            ((TextView) rootView.findViewById(R.id.createAppButton)).setText(getString(R.string.go_to_app));
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The root view is unregistered on pause and registered again on resume, so registration
        // holds only while the fragment is resumed.
        devTools.AppUtils.unregisterView(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        devTools.AppUtils.registerView(rootView);
    }
}
