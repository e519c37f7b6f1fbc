/*
 * Builds the loyalty stamp card during the container's pre-draw pass, once its width is known. It
 * inflates one view per slot and styles each as claimed, current, unclaimed or the final reward
 * slot, using the loyalty object's counts and the current business theme colors. It packs the
 * views into centered horizontal rows that wrap at the container width, then unregisters itself
 * after that single pass.
 */
package com.jaltaTix;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTLoyaltyObject;
import com.paptap.pt257911.R;

import devTools.AppUtils;

/**
 * Handler listener for adding stamps on biz info screen
 */
class StampRowListener implements ViewTreeObserver.OnPreDrawListener {
    final BizInfoFragment owner;
    final LinearLayout container;
    final PTLoyaltyObject loyalty;
    /**
     * Shared click handler attached to the current slot and the unclaimed slots.
     */
    final View.OnClickListener stampClickListener;

    StampRowListener(BizInfoFragment fragment, LinearLayout loyaltyContainer, PTLoyaltyObject loyaltyObject, View.OnClickListener clickListener) {
        this.owner = fragment;
        this.container = loyaltyContainer;
        this.loyalty = loyaltyObject;
        this.stampClickListener = clickListener;
    }

    @Override
    public boolean onPreDraw() {
        int rowWidth = 0;
        LinearLayout stampRow = new LinearLayout(this.owner.activity);
        stampRow.setGravity(Gravity.CENTER_HORIZONTAL);
        stampRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        stampRow.setOrientation(LinearLayout.HORIZONTAL);
        // This is read during pre-draw, after layout has given the container its width, and rows
        // wrap against it.
        int maxWidth = this.container.getWidth();
        // The loop runs from 1 to getStampNumber()+1 inclusive, one slot more than the count, so a
        // count of 5 gives slots 1 to 6. Both counts are strings parsed on every pass, and a
        // non-numeric value throws NumberFormatException.
        for (int stampNumber = 1; stampNumber < Integer.parseInt(this.loyalty.getStampNumber()) + 2; stampNumber++) {
            int prizeKind;
            BizInfoFragment fragment = this.owner;
            View stampView = fragment.layoutInflater.inflate(R.layout.stamp_layout, fragment.parentContainer, false);
            // Slots up to the claimed count show their number in color2. With a count of 5 and 2
            // stamps, slots 1 and 2 land here. If stamps reach count+1, every slot is claimed and
            // no reward slot is drawn.
            if (stampNumber <= Integer.parseInt(this.loyalty.getStamps())) {
                RelativeLayout claimedWrapper = (RelativeLayout) stampView.findViewById(R.id.stamp_Claimed_Wrapper);
                TextView claimedText = (TextView) stampView.findViewById(R.id.stampText);
                claimedWrapper.getBackground().setColorFilter(AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), "33"), PorterDuff.Mode.SRC_IN);
                claimedText.setText(String.valueOf(stampNumber));
                claimedText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                claimedWrapper.setVisibility(View.VISIBLE);
            } else if (stampNumber == Integer.parseInt(this.loyalty.getStamps()) + 1 && Integer.parseInt(this.loyalty.getStampNumber()) + 1 != stampNumber) {
                RelativeLayout currentWrapper = (RelativeLayout) stampView.findViewById(R.id.stamp_current_Wrapper);
                TextView currentText = (TextView) stampView.findViewById(R.id.stampCurrentText);
                currentWrapper.getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()), PorterDuff.Mode.SRC_IN);
                currentText.setText(String.valueOf(stampNumber));
                currentText.setTextColor(Color.parseColor(AppUtils.normalizeColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1())));
                currentWrapper.setVisibility(View.VISIBLE);
                currentWrapper.setOnClickListener(this.stampClickListener);
            } else if (stampNumber < Integer.parseInt(this.loyalty.getStampNumber()) + 1) {
                RelativeLayout unclaimedWrapper = (RelativeLayout) stampView.findViewById(R.id.stamp_not_claimed_Wrapper);
                TextView unclaimedText = (TextView) stampView.findViewById(R.id.stampNotClaimedText);
                unclaimedText.setText(String.valueOf(stampNumber));
                unclaimedText.setTextColor(AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), "33"));
                unclaimedWrapper.setVisibility(View.VISIBLE);
                GradientDrawable border = (GradientDrawable) unclaimedWrapper.getBackground();
                border.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
                border.setStroke(4, AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), "33"));
                unclaimedWrapper.setOnClickListener(this.stampClickListener);
            } else {
                RelativeLayout freeWrapper = (RelativeLayout) stampView.findViewById(R.id.stamp_free_Wrapper);
                TextView freeText = (TextView) stampView.findViewById(R.id.freeText);
                ImageView stampWave = (ImageView) stampView.findViewById(R.id.stampWave);
                ImageView stampInner = (ImageView) stampView.findViewById(R.id.stampInner);
                ImageView stampPIcon = (ImageView) stampView.findViewById(R.id.pIcon);
                String prizeType = this.loyalty.getRewardType();
                // The hash narrows the candidates and equals confirms the text. A mismatch falls
                // through to the later cases and ends at -1, so any other reward type gets no
                // label or icon.
                switch (prizeType.hashCode()) {
                    case 3172656:
                        if (prizeType.equals("gift")) {
                            prizeKind = 2;
                            break;
                        }
                    case 3444122:
                        if (prizeType.equals("plus")) {
                            prizeKind = 0;
                            break;
                        }
                    case 273184065:
                        if (prizeType.equals("discount")) {
                            prizeKind = 1;
                            break;
                        }
                    default:
                        prizeKind = -1;
                }
                // Case 0 shows a fixed string resource, and case 1 shows the reward number with a
                // percent sign, so "20" becomes "20%". Case 2 loads the theme's prize.svg, tinted
                // color3, into the icon at 36 by 36.
                switch (prizeKind) {
                    case 0:
                        freeText.setText(this.owner.getResources().getString(R.string.menu_label_270));
                        freeText.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        freeText.setText(String.format("%s%%", this.loyalty.getRewardNumber()));
                        freeText.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        stampPIcon.setVisibility(View.VISIBLE);
                        BaseFragment3 detailFragment = this.owner;
                        String themeRootPath = AppUtils.getPreference("themeUrl", detailFragment.activity);
                        String themeName = BizDataManager.currentBiz.getThemeObject().getTarget().getName();
                        String currentColor = BizDataManager.currentBiz.getThemeObject().getTarget().getColor3();
                        String themeFolder = String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName());
                        detailFragment.imageLoader.loadSvg(String.format("%s/templates/%s/prize.svg", themeRootPath, themeName), "prize.svg", stampPIcon, themeFolder, currentColor, 36, 36);
                        break;
                }
                // Whatever the reward type, this sets the text color and both 50 by 50 SVG layers
                // from themeUrl/templates/<theme name>/, with the outer wave tinted color2 and the
                // inner stamp tinted color4.
                freeText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                String outerUrl = String.format("%s/templates/%s/stampouter.svg", AppUtils.getPreference("themeUrl", this.owner.activity), BizDataManager.currentBiz.getThemeObject().getTarget().getName());
                String currentColor2 = BizDataManager.currentBiz.getThemeObject().getTarget().getColor2();
                String themeFolder2 = String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName());
                this.owner.imageLoader.loadSvg(outerUrl, "stampouter.svg", stampWave, themeFolder2, currentColor2, 50, 50);
                String innerUrl = String.format("%s/templates/%s/stamp.svg", AppUtils.getPreference("themeUrl", this.owner.activity), BizDataManager.currentBiz.getThemeObject().getTarget().getName());
                String currentColor3 = BizDataManager.currentBiz.getThemeObject().getTarget().getColor4();
                String themeFolder3 = String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName());
                this.owner.imageLoader.loadSvg(innerUrl, "stamp.svg", stampInner, themeFolder3, currentColor3, 50, 50);
                freeWrapper.setVisibility(View.VISIBLE);
                // The reward slot becomes clickable only when the count and stamp strings are
                // equal and the redeemed field is the empty string. The comparison is on text, not
                // on parsed numbers.
                if (this.loyalty.getStampNumber().equals(this.loyalty.getStamps()) && this.loyalty.getCustomerCardRedeemed().equals("")) {
                    freeWrapper.setOnClickListener(new ErrorToastClickListener(this));
                }
            }
            // Measuring with 0 for both specs gives the stamp's natural width, which is added to
            // the running row width.
            stampView.measure(0, 0);
            rowWidth += stampView.getMeasuredWidth();
            // start a new row once the stamps no longer fit the container width
            if (rowWidth > maxWidth) {
                // The full row is committed and the overflowing stamp starts the next one, so
                // rowWidth restarts at that stamp's width rather than zero.
                this.container.addView(stampRow);
                stampRow = new LinearLayout(this.owner.activity);
                stampRow.setGravity(Gravity.CENTER_HORIZONTAL);
                stampRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                stampRow.setOrientation(LinearLayout.HORIZONTAL);
                stampRow.addView(stampView);
                rowWidth = stampView.getMeasuredWidth();
            } else {
                stampRow.addView(stampView);
            }
        }
        // The last row, full or partial, is added only here after the loop.
        this.container.addView(stampRow);
        // Unregistering keeps the card from being rebuilt and appended again on later draws, and
        // returning true lets this frame draw.
        this.container.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
