/*
 * Fragment showing one large themed button whose behavior comes from the first engagement entry of
 * the current business. onCreateView reads that configuration, loads the theme symbol and texts,
 * then builds the layered button only when online. ActionClickListener2 runs the action and stores
 * it in pendingAction and actionHandler, which onActivityResult uses to replay the action on an OK
 * result.
 */
package com.jaltaTix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.OneButtonConfigurationData;
import com.global.ContactActions;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.ImageLoader;

import com.paptap.pt257911.R;

public class OneButtonFragment extends BaseFragment3 {
    TextView bottomText;
    TextView centerText;
    /**
     * Set in onCreateView from the first engagement entry, and read by the click listener and
     * applyTheme.
     */
    OneButtonConfigurationData config;
    ViewGroup container4;
    ImageLoader imageLoader4;
    boolean busy = false;
    ContactActions actionHandler;
    /**
     * Starts empty, which onActivityResult treats as nothing to replay until a click sets it.
     */
    String pendingAction = "";

    private void initViews() {
        setHeaderTitle(BizDataManager.currentBiz.getBizShortName());
        setupLogo();
        buildCategories();
    }

    /**
     * A separate ContactActions is built here just to test availability. When the action is
     * available, the texts switch to the regular title and text, both in the contrast color of
     * color3.
     */
    private void applyTheme() {
        if (new ContactActions(getActivity(), this.config, this).isActionAvailable()) {
            this.bottomText.setText(this.config.getRegularText());
            this.bottomText.setTextColor(Color.parseColor(AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3())));
            this.centerText.setText(this.config.getRegularTitle());
            this.centerText.setTextColor(Color.parseColor(AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3())));
        }
    }

    /**
     * The button is built from four layers: an outer oval with one gradient, a solid color3 ring,
     * an inner oval with another gradient, and a fill that takes the touch and click listeners.
     */
    public void buildCategories() {
        GradientShaderFactory2 gradientShaderFactory2 = new GradientShaderFactory2(this);
        PaintDrawable paintDrawable = new PaintDrawable();
        paintDrawable.setShape(new OvalShape());
        paintDrawable.setShaderFactory(gradientShaderFactory2);
        AppUtils.setViewBackground((LinearLayout) this.rootView.findViewById(R.id.baseButton), paintDrawable);
        ((GradientDrawable) ((LinearLayout) this.rootView.findViewById(R.id.baseButtonpixel)).getBackground()).setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        PaintDrawable paintDrawable2 = new PaintDrawable();
        paintDrawable2.setShape(new OvalShape());
        paintDrawable2.setShaderFactory(new GradientShaderFactory(this));
        AppUtils.setViewBackground((LinearLayout) this.rootView.findViewById(R.id.baseButtonInner), paintDrawable2);
        LinearLayout linearLayout = (LinearLayout) this.rootView.findViewById(R.id.baseButtonInnerFill);
        AppUtils.setViewBackground(linearLayout, buildBackgroundDrawable());
        linearLayout.setOnTouchListener(new PressScaleTouchListener(this));
        linearLayout.setOnClickListener(new ActionClickListener2(this));
        // Invalidating the options menu lets the activity rebuild it now that the view is built.
        getActivity().invalidateOptionsMenu();
    }

    /**
     * The request code is not checked, so any OK result replays the
     * pending action.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && !this.pendingAction.isEmpty()) {
            try {
                this.actionHandler.performAction(this.pendingAction);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View view = layoutInflater.inflate(R.layout.one_button_layout, viewGroup, false);
        this.rootView = view;
        this.activity = (Activity) view.getContext();
        this.layoutInflater = layoutInflater;
        this.container4 = viewGroup;
        this.helper = new DbHelper(this.activity);
        this.imageLoader4 = new ImageLoader(getActivity());
        ImageView imageView = (ImageView) view.findViewById(R.id.imagePlaceholder);
        String name = BizDataManager.currentBiz.getThemeObject().getTarget().getName();
        // The cast assumes that the engagement data is non-empty and that its first entry is a
        // OneButtonConfigurationData; otherwise this line throws.
        this.config = (OneButtonConfigurationData) BizDataManager.currentBiz.getEngagementData().get(0);
        String symbol = this.config.getSymbol();
        if (imageView != null) {
            // The symbol SVG comes from the themeUrl preference plus /templates/, the theme name
            // and the symbol. It is tinted color3 at 60x60 and cached under theme/ plus the theme
            // name.
            this.imageLoader4.loadSvg(String.format("%s/templates/%s/%s", AppUtils.getPreference("themeUrl", getActivity()), name, symbol), symbol, imageView, String.format("theme/%s", name), BizDataManager.currentBiz.getThemeObject().getTarget().getColor3(), 60, 60);
        }
        this.centerText = (TextView) view.findViewById(R.id.centerText);
        this.centerText.setText(this.config.getTitle());
        this.centerText.setTextColor(Color.parseColor(AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3())));
        this.bottomText = (TextView) view.findViewById(R.id.bottomText);
        this.bottomText.setText(this.config.getText());
        // The bottom text starts in plain color3, while the center text uses its contrast color.
        // applyTheme may later set both to the contrast color.
        this.bottomText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        collapseAppBarDefault();
        // Offline, the activity goes back and the button is never built, yet applyTheme below
        // still runs on the already inflated views.
        if (checkInternetConnection() != 0) {
            readArguments();
            initViews();
        } else {
            ((HomeActivity) getActivity()).goBack(true);
        }
        applyTheme();
        return view;
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        // The background is reset on every resume, including a return from the calendar activity.
        resetBackground();
    }
}
