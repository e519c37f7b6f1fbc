/*
 * Builds a themed welcome screen. onCreateView may jump straight to the register or sign-in panel
 * from flags on HomeActivity, then hides the top navigation bar and records that the welcome
 * screen was shown. When partial business data is saved in preferences, it loads a live GIF or
 * static background from the theme URL and colours the views from stored theme colours. It also
 * makes HomeActivity the click handler of the buttons and loads the logo. onResume hides menu
 * layouts and collapses the app bar; onStop restores navigation, menus and the expanded app bar.
 */
package com.jaltaTix;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import devTools.AppUtils;

import com.bumptech.glide.Glide;

import java.util.Objects;

import org.json.JSONObject;

public class WelcomeFragment extends BaseFragment3 {
    /**
     * The layout root that onCreateView builds and returns; lookups of the welcome layout's views
     * go through it.
     */
    private View rootView2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView2 = inflater.inflate(R.layout.frame_welcome, container, false);
        readArguments();

        // activity comes from getActivity and is cast to HomeActivity below, so the host has to be
        // a HomeActivity.
        activity = getActivity();

        collapseAppBar(0);

        // If both flags are set, registerPressed wins over alreadyMemberPressed.
        if (((HomeActivity) activity).registerPressed) {
            ((HomeActivity) activity).showCredentialsPanel(false, false, true);
        } else if (((HomeActivity) activity).alreadyMemberPressed) {
            ((HomeActivity) activity).openCredentials(true);
        }

        getActivity().findViewById(R.id.topNavigationBar).setVisibility(View.GONE);
        ((HomeActivity) activity).fromWelcome = true;

        // Without saved partial data the layout is returned unthemed and unwired. A parse or
        // colour error stops the setup partway, since the catch only logs it.
        if (!AppUtils.getPreference("biz_partial_data").isEmpty()) {
            try {
                JSONObject bizObj = new JSONObject(AppUtils.getPreference("biz_partial_data"));
                if (!AppUtils.getPreference("biz_theme").equals("")) {

                    // Both URLs are themeUrl/templates/<theme>/new_background, with .jpg or .gif;
                    // only one of them is loaded.
                    String backgroundImaeUrl = String.format("%s/templates/%s/new_background.jpg", AppUtils.getPreference("themeUrl"), AppUtils.getPreference("biz_theme"));
                    String backgroundGifUrl = String.format("%s/templates/%s/new_background.gif", AppUtils.getPreference("themeUrl"), AppUtils.getPreference("biz_theme"));
                    // The GIF is used only with a network and the live background preference "1";
                    // otherwise Picasso loads the JPEG. Each branch shows its own image view and
                    // hides the other.
                    if (AppUtils.isNetworkAvailable() && AppUtils.getPreference("biz_theme_live_background").equals("1")) {
                        if (rootView2.findViewById(R.id.img_splashGif) != null) {
                            Glide.with(this).load(backgroundGifUrl).into((ImageView) rootView2.findViewById(R.id.img_splashGif));
                            rootView2.findViewById(R.id.img_splash).setVisibility(View.GONE);
                            rootView2.findViewById(R.id.img_splashGif).setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (rootView2.findViewById(R.id.img_splash) != null) {
                            Picasso.with(getActivity()).load(backgroundImaeUrl).into((ImageView) rootView2.findViewById(R.id.img_splash));
                            rootView2.findViewById(R.id.img_splashGif).setVisibility(View.GONE);
                            rootView2.findViewById(R.id.img_splash).setVisibility(View.VISIBLE);
                        }

                    }
                }
                View gradientView = rootView2.findViewById(R.id.gradientViewWelcome);
                if (gradientView != null) {
                    // Vertical gradient from fully transparent at the top to theme colour 1 at the
                    // bottom.
                    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x00000000, Color.parseColor(bizObj.getString("biz_theme_color1"))});
                    gd.setCornerRadius(0f);
                    AppUtils.setViewBackground(gradientView, gd);
                }

                // Color.parseColor throws on a malformed value, ending the setup in the catch;
                // only welcomeNoText1 goes through parseColorSafe.
                rootView2.findViewById(R.id.welcomeBackground).setBackgroundColor(Color.parseColor(bizObj.getString("biz_theme_color1")));
                ((TextView) rootView2.findViewById(R.id.welcomeHeader)).setTextColor(Color.parseColor(bizObj.getString("biz_theme_color2")));
                ((TextView) rootView2.findViewById(R.id.welcomeAppName)).setTextColor(Color.parseColor(bizObj.getString("biz_theme_color2")));
                ((TextView) rootView2.findViewById(R.id.welcomeText1)).setTextColor(Color.parseColor(bizObj.getString("biz_theme_color2")));
                ((TextView) rootView2.findViewById(R.id.welcomeText2)).setTextColor(Color.parseColor(bizObj.getString("biz_theme_color2")));
                ((TextView) rootView2.findViewById(R.id.welcomeAlreadyMember)).setTextColor(Color.parseColor(bizObj.getString("biz_theme_color3")));
                ((TextView) rootView2.findViewById(R.id.welcomeNoText1)).setTextColor(AppUtils.parseColorSafe(bizObj.getString("biz_theme_color2")));
                ((TextView) rootView2.findViewById(R.id.welcomeNoText2)).setTextColor(Color.parseColor(bizObj.getString("biz_theme_color3")));

                TextView btnPrivacyPolicy = rootView2.findViewById(R.id.btnPrivacyPolicy);
                // Adds the underline flag and keeps the view's existing paint flags.
                btnPrivacyPolicy.setPaintFlags(btnPrivacyPolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                TextView telRegister = rootView2.findViewById(R.id.btn_ok_register);

                // Text colour is picked by pickTextColor from theme colours 1 and 2; the fill and
                // the 1-pixel border use colour 5.
                telRegister.setTextColor(Color.parseColor(AppUtils.pickTextColor(bizObj.getString("biz_theme_color1"), false, bizObj.getString("biz_theme_color1"), bizObj.getString("biz_theme_color2"))));
                GradientDrawable drawable = (GradientDrawable) telRegister.getBackground();
                drawable.setColor(Color.parseColor(bizObj.getString("biz_theme_color5")));
                drawable.setStroke(1, Color.parseColor(bizObj.getString("biz_theme_color5")));

                btnPrivacyPolicy.setTextColor(Color.parseColor(bizObj.getString("biz_theme_color3")));
                btnPrivacyPolicy.setOnClickListener(v -> ((HomeActivity) getActivity()).openPrivacyPolicy(btnPrivacyPolicy));

                rootView2.findViewById(R.id.welcomeScroll).setVisibility(View.VISIBLE);

                // These casts require HomeActivity to implement View.OnClickListener; it gets the
                // clicks of all three views.
                telRegister.setOnClickListener((HomeActivity) getActivity());
                rootView2.findViewById(R.id.welcomeAlreadyMember).setOnClickListener((HomeActivity) getActivity());
                rootView2.findViewById(R.id.welcomeNoText2).setOnClickListener((HomeActivity) getActivity());
                ((TextView) rootView2.findViewById(R.id.welcomeAppName)).setText(bizObj.getString("biz_short_name"));
                ImageView imgLogo = rootView2.findViewById(R.id.imageMainLogo);

                Picasso.with(getActivity()).load(bizObj.getString("biz_logo")).into(imgLogo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // INFLATE LAYOUT AND RETURN THE VIEW TO BE SHOWN
        return rootView2;

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Menu layouts are hidden only for layout type "1"; the app bar is collapsed on every
        // resume, not just at creation.
        if (((HomeActivity) activity).layoutType.equals("1")) {
            hideMenuLayouts();
        }
        collapseAppBar(0);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Undoes what the welcome screen hid: the navigation bar, menu layouts for type "1", the
        // list and chart layouts when present, and the app bar expanded to the open height.
        getActivity().findViewById(R.id.topNavigationBar).setVisibility(View.VISIBLE);


        if (((HomeActivity) Objects.requireNonNull(getActivity())).layoutType.equals("1")) {
            showMenuLayouts();
        }


        View layoutTl = getActivity().findViewById(R.id.topLayoutList);
        if (layoutTl != null) {
            layoutTl.setVisibility(View.VISIBLE);
        }

        View layoutIc = getActivity().findViewById(R.id.layoutImgChart);
        if (layoutIc != null) {
            layoutIc.setVisibility(View.VISIBLE);
        }

        expandAppBar(Math.round(getResources().getDimension(R.dimen.topbar_height_open)));


    }


}
