/*
 * Shows up to five sized bubbles (XS, S, M, L, XL) whose visibility, titles and texts come from
 * the current business's engagement entries, each matched by its size string. onCreateView finds
 * the five layouts. Then, only when a connection is found, it reads arguments, passes the business
 * categories to buildCategories and calls showBubbles. showBubbles decides which layouts appear,
 * styles them, fills their labels and starts staggered grow animations. The shown layouts are kept
 * in buttons, and refreshLabels reuses them on each resume, where the XL labels can switch to
 * their regular variants depending on isActionAvailable. onActivityResult replays an action for
 * pendingRecordId when a started activity returns OK.
 */
package com.jaltaTix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.forms.ApiClient;
import app.forms.CouponParser;

import com.biz.dataManagement.BBEngagementParams;
import com.biz.dataManagement.OneButtonConfigurationData;
import com.global.ContactActions;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.ImageLoader;

import java.util.ArrayList;

public class BubbleSizeFragment extends BaseFragment3 {

    private LinearLayout xsLayout;
    private LinearLayout smallLayout;
    private LinearLayout mediumLayout;
    private LinearLayout largeLayout;
    private LinearLayout xlLayout;
    private TextView xsText;
    private TextView smallText;
    private TextView mediumText;
    private TextView largeText;
    private TextView xlText;
    private TextView xlBottomText;

    /**
     * Layouts shown in the latest pass, in the order of the engagement entries. It stays null
     * until showBubbles runs, and refreshLabels treats null as nothing to refresh. Two entries of
     * the same size add the same layout twice.
     */
    private ArrayList<LinearLayout> buttons;
    /**
     * Used in onActivityResult to carry out the action for pendingRecordId; any exception it
     * throws there is printed and dropped.
     */
    ContactActions couponHandler;

    /**
     * Empty means no action is waiting, and onActivityResult ignores results while it stays empty.
     */
    String pendingRecordId = "";

    /**
     * The categories are handed on before showBubbles, which shows the bubbles and ends by hiding
     * the progress dialog.
     */
    private void loadBubbles() {

        buildCategories(com.biz.dataManagement.BizDataManager.currentBiz.getCategories());

        showBubbles();
    }

    /**
     * Re-applies the labels of every shown layout on each resume. Only layouts in buttons are
     * visited, and each one got there from an entry of that size, so configFor finds a match for
     * every one of them.
     */
    private void refreshLabels() {

        if (buttons == null)
            return;

        for (LinearLayout l : buttons) {

            if (l.equals(mediumLayout)) {

                OneButtonConfigurationData bubble = configFor("M");

                mediumText.setText(bubble.getTitle());

            } else if (l.equals(largeLayout)) {

                OneButtonConfigurationData bubble = configFor("L");

                largeText.setText(bubble.getTitle());

            } else if (l.equals(xlLayout)) {

                OneButtonConfigurationData bubble = configFor("XL");

                // For XL only, the label pair depends on isActionAvailable. True picks
                // getRegularTitle and getRegularText, and false keeps the plain title and text
                // that showBubbles wrote first.
                if (isActionAvailable(bubble)) {

                    xlText.setText(bubble.getRegularTitle());
                    xlBottomText.setText(bubble.getRegularText());

                } else {

                    xlText.setText(bubble.getTitle());
                    xlBottomText.setText(bubble.getText());
                }


            } else if (l.equals(smallLayout)) {

                OneButtonConfigurationData bubble = configFor("S");

                smallText.setText(bubble.getTitle());

            } else if (l.equals(xsLayout)) {

                OneButtonConfigurationData bubble = configFor("XS");
                xsText.setText(bubble.getTitle());

            }
        }
    }


    /**
     * Returns the same layout when parent equals one of the five, and null for any other view.
     */
    private LinearLayout buttonFor(LinearLayout parent) {

        if (parent.equals(mediumLayout))
            return mediumLayout;
        else if (parent.equals(largeLayout))
            return largeLayout;
        else if (parent.equals(xlLayout))
            return xlLayout;
        else if (parent.equals(smallLayout))
            return smallLayout;
        else if (parent.equals(xsLayout))
            return xsLayout;

        return null;
    }

    /**
     * Linear scan of the engagement entries in which the first entry whose size equals the
     * argument wins, so with two XL entries the earlier one supplies the labels. Returns null when
     * no entry has that size.
     */
    private OneButtonConfigurationData configFor(String size) {

        for (int i = 0; i < com.biz.dataManagement.BizDataManager.currentBiz.getEngagementData().size(); i++) {

            OneButtonConfigurationData curObject = (OneButtonConfigurationData) com.biz.dataManagement.BizDataManager.currentBiz.getEngagementData().get(i);

            if (curObject.getSize().equals(size))
                return curObject;

        }

        return null;
    }

    public void showBubbles() {

        // Rebuilt on every call, so a repeated call never stacks layouts from an earlier pass.
        buttons = new ArrayList<>();

        for (int i = 0; i < com.biz.dataManagement.BizDataManager.currentBiz.getEngagementData().size(); i++) {

            OneButtonConfigurationData curObject = (OneButtonConfigurationData) com.biz.dataManagement.BizDataManager.currentBiz.getEngagementData().get(i);
            String size = curObject.getSize();

            // Sizes match case-sensitively; an entry with any other size adds no layout and is
            // never shown.
            switch (size) {

                case "S":
                    buttons.add(smallLayout);
                    break;

                case "L":
                    buttons.add(largeLayout);
                    break;

                case "XL":
                    buttons.add(xlLayout);
                    break;

                case "M":
                    buttons.add(mediumLayout);
                    break;

                case "XS":
                    buttons.add(xsLayout);
                    break;
            }

        }


        int[] colors = new int[]{
                Color.parseColor("#E6FFFFFF"), // start near-opaque white
                Color.parseColor("#B3FFFFFF"), // fade to semi-transparent white
                Color.parseColor("#00FFFFFF")  // end fully transparent
        };

        float[] positions = new float[]{
                0.0f,  // start center
                0.6f,  // fade before edge
                1.0f   // transparent edge
        };

        // The bitmap is 600 by 600 and holds a circle of radius 300 centred at (300, 300). The
        // gradient starts at the centre, reaches its middle stop 180 px out (0.6 of 300) and is
        // transparent at the rim. Pixels outside the circle are never drawn, so the corners keep
        // the new bitmap's transparent fill.
        Bitmap bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        RadialGradient gradient = new RadialGradient(300,
                300,
                300,
                colors,
                positions,
                Shader.TileMode.CLAMP);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(gradient);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(300, 300, 300, paint);

        BitmapDrawable mDrawable = new BitmapDrawable(getResources(), bitmap);

        // rootView must already be set here, which onCreateView does before loadBubbles.
        AppUtils.setViewBackground((LinearLayout) rootView.findViewById(R.id.mainShadow), mDrawable);


        // Theme text color for the bubble labels
        int themeColor = Color.parseColor(AppUtils.normalizeColor(com.biz.dataManagement.BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));

        // All five backgrounds are styled, hidden ones included, and each gets its own drawable
        // from buildBackgroundDrawable.
        AppUtils.setViewBackground((LinearLayout) xsLayout.findViewById(R.id.xsButtonBackground), buildBackgroundDrawable());
        AppUtils.setViewBackground((LinearLayout) smallLayout.findViewById(R.id.smallButtonBackground), buildBackgroundDrawable());
        AppUtils.setViewBackground((LinearLayout) mediumLayout.findViewById(R.id.mediumButtonBackground), buildBackgroundDrawable());
        AppUtils.setViewBackground((LinearLayout) largeLayout.findViewById(R.id.largeButtonBackground), buildBackgroundDrawable());
        AppUtils.setViewBackground((LinearLayout) xlLayout.findViewById(R.id.xlButtonBackground), buildBackgroundDrawable());

        // The label views are looked up here rather than in onCreateView, so refreshLabels relies
        // on showBubbles having run first.
        xsText = (TextView) xsLayout.findViewById(R.id.xsButtonText);
        smallText = (TextView) smallLayout.findViewById(R.id.smallButtonText);
        mediumText = (TextView) mediumLayout.findViewById(R.id.mediumButtonText);
        largeText = (TextView) largeLayout.findViewById(R.id.largeButtonText);
        xlText = (TextView) xlLayout.findViewById(R.id.xlButtonText);
        xlBottomText = (TextView) xlLayout.findViewById(R.id.xlButtonBottomText);

        xsText.setTextColor(themeColor);
        smallText.setTextColor(themeColor);
        mediumText.setTextColor(themeColor);
        largeText.setTextColor(themeColor);
        xlText.setTextColor(themeColor);
        xlBottomText.setTextColor(themeColor);

        // Every listed layout is made visible; layouts of sizes with no entry keep the visibility
        // given by the layout file.
        for (LinearLayout l : buttons) {

            l.setVisibility(View.VISIBLE);

            if (l.equals(mediumLayout)) {

                OneButtonConfigurationData bubble = configFor("M");

                mediumText.setText(bubble.getTitle());

            } else if (l.equals(largeLayout)) {

                OneButtonConfigurationData bubble = configFor("L");

                largeText.setText(bubble.getTitle());

            } else if (l.equals(xlLayout)) {

                OneButtonConfigurationData bubble = configFor("XL");

                xlText.setText(bubble.getTitle());
                xlBottomText.setText(bubble.getText());

            } else if (l.equals(smallLayout)) {

                OneButtonConfigurationData bubble = configFor("S");

                smallText.setText(bubble.getTitle());

            } else if (l.equals(xsLayout)) {

                OneButtonConfigurationData bubble = configFor("XS");

                xsText.setText(bubble.getTitle());

            }

            // buttonFor hands back l itself here, since every listed layout is one of the five.
            LinearLayout curButton = buttonFor(l);

            curButton.setOnClickListener(new ActionClickListener(this));

            // Scales from 10% to full size on both axes around a pivot at 150% of the view's own
            // width and height, a point below and to the right of the bubble.
            ScaleAnimation scaleAnimation = new ScaleAnimation(
                    0.1f, 1f,
                    0.1f, 1f,
                    Animation.RELATIVE_TO_SELF, 1.5f,
                    Animation.RELATIVE_TO_SELF, 1.5f
            );

            // Durations stagger the bubbles: S 2000 ms, XS 2100, M 2300, L 2500, XL 2700, so the
            // larger bubbles finish last.
            if (l.equals(mediumLayout)) {

                scaleAnimation.setDuration(2300);
            } else if (l.equals(largeLayout)) {

                scaleAnimation.setDuration(2500);

            } else if (l.equals(xlLayout)) {

                scaleAnimation.setDuration(2700);

            } else if (l.equals(smallLayout)) {

                scaleAnimation.setDuration(2000);

            } else if (l.equals(xsLayout)) {

                scaleAnimation.setDuration(2100);

            }

            // The overshoot lets each bubble pass full size briefly before it settles.
            scaleAnimation.setInterpolator(new OvershootInterpolator());

            l.startAnimation(scaleAnimation);

            // This listener is attached after startAnimation. That works because the animation
            // only begins when the view is next drawn.
            scaleAnimation.setAnimationListener(new BubbleAnimationListener(this));

        }

        ((HomeActivity) getActivity()).hideProgressDialog();
    }

    /**
     * Acts only for RESULT_OK with a non-empty pendingRecordId, whatever the request code. This
     * method leaves pendingRecordId as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && pendingRecordId.isEmpty() == false) {

            try {

                couponHandler.performAction(pendingRecordId);

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * The five layouts are looked up first because showBubbles and the label helpers read these
     * fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.bubbles_layout, container, false);

        xsLayout = (LinearLayout) rootView.findViewById(R.id.xsButton);
        smallLayout = (LinearLayout) rootView.findViewById(R.id.smallButton);
        mediumLayout = (LinearLayout) rootView.findViewById(R.id.mediumButton);
        largeLayout = (LinearLayout) rootView.findViewById(R.id.largeButton);
        xlLayout = (LinearLayout) rootView.findViewById(R.id.xlButton);


        // The field is set before loadBubbles because showBubbles finds mainShadow through it.
        // Until this line, the local variable of the same name shadows the field.
        this.rootView = rootView;
        activity = (Activity) rootView.getContext();
        layoutInflater = inflater;

        helper = new DbHelper(activity);


        new ImageLoader(getActivity());

        // Only open the fragment if connection is available
        if (checkInternetConnection() != 0) {

            readArguments();

            loadBubbles();

        } else
            ((HomeActivity) getActivity()).goBack(true);


        // The inflated view is returned in both branches, including after goBack when offline, in
        // which case buttons stays null.
        return rootView;
    }

    /**
     * refreshLabels runs on every resume, so the XL labels follow isActionAvailable after
     * returning from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        refreshMenu();

        refreshLabels();

    }

    /**
     * Only claimCoupon and addMeeting can give true. For claimCoupon it is false when no coupons
     * are stored for the business. Otherwise the first record_id parameter decides through
     * hasClaimedCoupon, and it is false if no such parameter exists or if the entry has no
     * parameters at all, which falls through to result. For addMeeting it is true when
     * loadMeetings returns at least one meeting. Any other type gives false.
     */
    boolean isActionAvailable(OneButtonConfigurationData curBubble) {
        boolean result = false;

        if (curBubble.getType().equals("claimCoupon")) {

            if (CouponParser.getCoupons(com.biz.dataManagement.BizDataManager.currentBiz.getBizid()).size() == 0)
                return false;

            if (curBubble.getParamsObjects().size() > 0) {

                for (int b = 0; b < curBubble.getParamsObjects().size(); b++) {

                    BBEngagementParams curParam = (BBEngagementParams) curBubble.getParamsObjects().get(b);

                    if (curParam.getParamName().equals("record_id")) {

                        String couponRecordId = curParam.getParamValue();

                        return new ContactActions(activity, this).hasClaimedCoupon(com.biz.dataManagement.BizDataManager.currentBiz.getBizid(), couponRecordId);
                    }
                }
                return false;
            }

        } else if (curBubble.getType().equals("addMeeting")) {

            if (ApiClient.loadMeetings(com.biz.dataManagement.BizDataManager.currentBiz.getBizid(), false).size() != 0)
                result = true;

        }


        return result;
    }

    /**
     * Maps a tapped view back to its engagement entry using the same size strings as elsewhere;
     * any other view yields null.
     */
    OneButtonConfigurationData configForButton(View v) {

        if (v.equals(xsLayout))
            return configFor("XS");
        else if (v.equals(smallLayout))
            return configFor("S");
        else if (v.equals(mediumLayout))
            return configFor("M");
        else if (v.equals(largeLayout))
            return configFor("L");
        else if (v.equals(xlLayout))
            return configFor("XL");


        return null;
    }
}
