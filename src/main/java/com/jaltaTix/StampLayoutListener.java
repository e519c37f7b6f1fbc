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
import com.paptap.pt257911.R;

import devTools.AppUtils;

//builds the stamp rows once the stamps wrapper has been laid out and its width is known
class StampLayoutListener implements ViewTreeObserver.OnPreDrawListener {

    final LoyaltyCardFragment card;
    final View rootView;
    final View.OnClickListener clickListener;

    StampLayoutListener(LoyaltyCardFragment card, View rootView, View.OnClickListener clickListener) {
        this.card = card;
        this.rootView = rootView;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onPreDraw() {

        //define stamps wrapper view
        LinearLayout stampWrapper = new LinearLayout(card.activity);
        stampWrapper.setGravity(Gravity.CENTER_HORIZONTAL);
        stampWrapper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        stampWrapper.setOrientation(LinearLayout.HORIZONTAL);

        // The wrapper has already been laid out when a pre-draw callback fires, so its width in
        // pixels is known here; itemCount holds that width as the limit for one row of stamps.
        card.itemCount = card.stampsWrapper.getWidth();

        //check if card type is not loyalty - don't display stamps
        if (!card.loyaltyCard.getBenefitType().equals("loyalty")) {

            rootView.findViewById(R.id.cardTypeWrapper).setVisibility(View.GONE);
        }
        else {

            //one stamp for each required stamp, plus the free stamp at the end
            for (int i = 1; i < (Integer.parseInt(card.loyaltyCard.getStampNumber()) + 2); i++) {
                //create the binder
                card.headerView = card.layoutInflater.inflate(R.layout.stamp_layout, card.container5, false);
                //usage: to mark the usual stamps claimed - in background color
                //how;
                //check if index of list in range of stamps claimed
                if (i <= Integer.parseInt(card.loyaltyCard.getStamps())) {
                    //get the layout stamp_claimed_wrapper by id
                    RelativeLayout stamp_claimed_wrapper = card.headerView.findViewById(R.id.stamp_Claimed_Wrapper);
                    //get the layout stampText by id
                    TextView stampText = card.headerView.findViewById(R.id.stampText);
                    // SRC_IN keeps the drawable's shape and replaces its colour with color2 at
                    // alpha "33".
                    stamp_claimed_wrapper.getBackground()
                            .setColorFilter(AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), "33"), PorterDuff.Mode.SRC_IN);
                    stampText.setText(String.valueOf(i));
                    stampText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    stamp_claimed_wrapper.setVisibility(View.VISIBLE);
                }
                //usage:to mark the current stamp to claims with onclick command
                //how:
                //check if index of stamp list is the next stamp to claim and is not the free stamp
                else if ((i == (Integer.parseInt(card.loyaltyCard.getStamps()) + 1)) && ((Integer.parseInt(card.loyaltyCard.getStampNumber()) + 1) != i)) {
                    //update current stamp layout inner xml
                    //get the layout stamp_current_Wrapper by id
                    RelativeLayout current_stamp_wrapper = card.headerView.findViewById(R.id.stamp_current_Wrapper);
                    //get the layout stampCurrentText by id
                    TextView stampCurrentText = card.headerView.findViewById(R.id.stampCurrentText);
                    current_stamp_wrapper.getBackground()
                            .setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()), PorterDuff.Mode.SRC_IN);
                    stampCurrentText.setText(String.valueOf(i));
                    stampCurrentText.setTextColor(Color.parseColor(AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1())));
                    current_stamp_wrapper.setVisibility(View.VISIBLE);
                    //update on click intent
                    current_stamp_wrapper.setOnClickListener(clickListener);
                }
                //usage: stamps after the current one are shown as not claimed
                //how;
                //check if index of stamps list less than total stamps number
                else if (i < (Integer.parseInt(card.loyaltyCard.getStampNumber()) + 1)) {
                    //update next stamp layout inner xml
                    RelativeLayout stamp_not_claimed_wrapper = card.headerView.findViewById(R.id.stamp_not_claimed_Wrapper);
                    //get the layout stampNotClaimedText by id
                    TextView stampNotClaimedText = card.headerView.findViewById(R.id.stampNotClaimedText);

                    stampNotClaimedText.setText(String.valueOf(i));
                    stampNotClaimedText.setTextColor(AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), "33"));

                    stamp_not_claimed_wrapper.setVisibility(View.VISIBLE);

                    // This cast requires the not-claimed background to be a GradientDrawable, or
                    // it throws ClassCastException. The stroke width of 4 is in pixels.
                    GradientDrawable gd = (GradientDrawable) stamp_not_claimed_wrapper.getBackground();
                    gd.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
                    gd.setStroke(4, AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), "33"));

                    //set on click event
                    stamp_not_claimed_wrapper.setOnClickListener(clickListener);
                }
                else {
                    //update free stamp layout inner xml
                    //get the layout stamp_free_wrapper by id
                    RelativeLayout stamp_free_wrapper = card.headerView.findViewById(R.id.stamp_free_Wrapper);
                    TextView freeText = card.headerView.findViewById(R.id.freeText);
                    ImageView stampWave = card.headerView.findViewById(R.id.stampWave);
                    ImageView stampInner = card.headerView.findViewById(R.id.stampInner);
                    ImageView pIcon = card.headerView.findViewById(R.id.pIcon);

                    // A switch on a null String throws NullPointerException. Any reward type other
                    // than these three leaves freeText and pIcon as the layout defines them.
                    switch (card.loyaltyCard.getRewardType()) {
                        case "plus":
                            freeText.setText(card.getResources().getString(R.string.menu_label_270));
                            freeText.setVisibility(View.VISIBLE);
                            break;
                        case "discount":
                            freeText.setText(String.format("%s%%", card.loyaltyCard.getRewardNumber()));
                            freeText.setVisibility(View.VISIBLE);
                            break;
                        case "gift":
                            pIcon.setVisibility(View.VISIBLE);
                            card.imageLoader5.loadSvg(String.format("%s/templates/%s/prize.svg", AppUtils.getPreference("themeUrl", card.activity), BizDataManager.currentBiz.getThemeObject().getTarget().getName()), "prize.svg", pIcon, String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName()), BizDataManager.currentBiz.getThemeObject().getTarget().getColor3(), 36, 36);
                            break;
                    }

                    freeText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

                    card.imageLoader5.loadSvg(String.format("%s/templates/%s/stampouter.svg", AppUtils.getPreference("themeUrl", card.activity), BizDataManager.currentBiz.getThemeObject().getTarget().getName()), "stampouter.svg", stampWave, String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName()), BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), 50, 50);
                    card.imageLoader5.loadSvg(String.format("%s/templates/%s/stamp.svg", AppUtils.getPreference("themeUrl", card.activity), BizDataManager.currentBiz.getThemeObject().getTarget().getName()), "stamp.svg", stampInner, String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName()), BizDataManager.currentBiz.getThemeObject().getTarget().getColor4(), 50, 50);


                    stamp_free_wrapper.setVisibility(View.VISIBLE);

                    // The counts are compared as strings here, not as numbers. The free stamp is
                    // clickable only when all stamps are claimed and no reward is pending.
                    if ((card.loyaltyCard.getStampNumber().equals(card.loyaltyCard.getStamps())) && (card.loyaltyCard.getRedeemedCode().equals("")))
                        //set on click event
                        stamp_free_wrapper.setOnClickListener(new BizNameToastListener(this));
                }

                // measure(0, 0) passes UNSPECIFIED specs, so the stamp reports its natural width
                // even though it is not attached to any parent yet.
                card.headerView.measure(0, 0);
                // pageIndex adds up the width of the current row. With a 1000 px wrapper and 300
                // px stamps, the first three stamps reach 900 and fit. The fourth would reach
                // 1200, so the row of three is added and the fourth starts a new row at 300.
                card.pageIndex = card.pageIndex + card.headerView.getMeasuredWidth();
                if (card.pageIndex > card.itemCount) {
                    card.stampsWrapper.addView(stampWrapper);
                    stampWrapper = new LinearLayout(card.activity);
                    stampWrapper.setGravity(Gravity.CENTER_HORIZONTAL);
                    stampWrapper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    stampWrapper.setOrientation(LinearLayout.HORIZONTAL);
                    stampWrapper.addView(card.headerView);
                    card.pageIndex = card.headerView.getMeasuredWidth();
                } else
                    stampWrapper.addView(card.headerView);
            }

        }

        // This adds the last, possibly partial, row. For non-loyalty cards it adds an empty row.
        card.stampsWrapper.addView(stampWrapper);

        // Adding rows triggers another layout and draw pass, so the listener removes itself;
        // otherwise every pre-draw would append another full set of rows. Returning true lets the
        // current frame draw.
        card.stampsWrapper.getViewTreeObserver().removeOnPreDrawListener(this);

        return true;
    }
}
