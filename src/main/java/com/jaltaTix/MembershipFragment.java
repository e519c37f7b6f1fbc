/*
 * Builds the membership screen from the current customer's membership data and the business theme
 * colors, both read from BizDataManager on every use. It fills the points labels and tints the
 * three layers of the progress bar. It then computes a progress percentage that drives both the
 * bar and, through a ConstraintSet, the horizontal position of the current-points label. Last, it
 * inflates one row per entry of the benefits JSON array, or hides the benefits section when the
 * array is empty.
 */
package com.jaltaTix;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import devTools.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MembershipFragment extends BaseFragment3 {
    /**
     * Kept as a field because the ConstraintSet below clones its constraints and writes the
     * changed ones back to it.
     */
    ConstraintLayout constraintLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.membership_layout, container, false);

        TextView currentPoints=rootView.findViewById(R.id.currentPoints);
        constraintLayout=rootView.findViewById(R.id.constraintLayout);
        ProgressBar membershipProgress=rootView.findViewById(R.id.membershipProgress);
        TextView membershipNextPoints=rootView.findViewById(R.id.membershipNextPoints);
        TextView membershipNext=rootView.findViewById(R.id.membershipNext);
        TextView totalGainedPointsLabel=rootView.findViewById(R.id.totalGainedPointsLabel);
        TextView totalGainedPointsValue=rootView.findViewById(R.id.totalGainedPointsValue);
        TextView pointsBalanceLabel=rootView.findViewById(R.id.pointsBalanceLabel);
        TextView pointsBalanceLabelValue=rootView.findViewById(R.id.pointsBalanceLabelValue);
        TextView getMoreBtn=rootView.findViewById(R.id.getMoreBtn);
        TextView convertBtn=rootView.findViewById(R.id.convertBtn);
        View color2border=rootView.findViewById(R.id.color2border);
        View color4border=rootView.findViewById(R.id.color4border);
        TextView membershipBenefitsLabel=rootView.findViewById(R.id.membershipBenefitsLabel);
        LinearLayout membershipBenefitsList=rootView.findViewById(R.id.membershipBenefitsList);

        // When the current level is 3, the current-points, next-points and next-level labels are
        // hidden instead of filled. The bar, totals and benefits below are still built either way.
        if(BizDataManager.currentCustomer.getMembership().getTarget().getCurrentLevel()!=3) {
            currentPoints.setText("" + BizDataManager.currentCustomer.getMembership().getTarget().getCurrentPoints());
            membershipNextPoints.setText("" + BizDataManager.currentCustomer.getMembership().getTarget().getNextMembershipPointLeft());
            currentPoints.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            membershipNextPoints.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            membershipNext.setText(BizDataManager.currentCustomer.getMembership().getTarget().getNextMembershipName());
            membershipNext.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        }else {
            currentPoints.setVisibility(View.INVISIBLE);
            membershipNextPoints.setVisibility(View.INVISIBLE);
            membershipNext.setVisibility(View.INVISIBLE);
        }


        // Assumes the progress drawable is a LayerDrawable with at least three layers. Layer 0
        // gets the faded theme color, and layers 1 and 2 get the membership color.
        LayerDrawable layerDrawable=(LayerDrawable) membershipProgress.getProgressDrawable();
        Drawable bcg=layerDrawable.getDrawable(0);
        Drawable background=layerDrawable.getDrawable(1);
        Drawable progress=layerDrawable.getDrawable(2);

        // SRC_IN keeps each layer's shape but replaces its pixels with the filter color.
        bcg.setColorFilter(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()), PorterDuff.Mode.SRC_IN);
        background.setColorFilter(Color.parseColor(BizDataManager.currentCustomer.getMembership().getTarget().getMembershipColor()), PorterDuff.Mode.SRC_IN);
        progress.setColorFilter(Color.parseColor(BizDataManager.currentCustomer.getMembership().getTarget().getMembershipColor()), PorterDuff.Mode.SRC_IN);

        //calculate value of progress
        float percentage=(float)BizDataManager.currentCustomer.getMembership().getTarget().getCurrentPoints()/((float)BizDataManager.currentCustomer.getMembership().getTarget().getCurrentPoints()+(float)Float.valueOf(BizDataManager.currentCustomer.getMembership().getTarget().getNextMembershipPointLeft()))*100;
        // Clamps to 0..100. Example: 250 points with 750 left gives 25.0, so progress is 25. If
        // both are 0, the float division gives NaN, which passes both checks and casts to 0.
        if(percentage>100)
            percentage=100;
        if(percentage<0)
            percentage=0;
        // The int cast drops the fraction, so 66.7 becomes a progress of 66.
        membershipProgress.setProgress((int)percentage);

        //position the current points label by progress
        ConstraintSet set = new ConstraintSet();
        // Cloning copies every current constraint, so only the bias of currentPoints changes when
        // the set is applied back. For example, a percentage of 25 gives a bias of 0.25, which
        // places the label a quarter of the way along its constrained span.
        set.clone(constraintLayout);
        set.setHorizontalBias(R.id.currentPoints,percentage/100);
        set.applyTo(constraintLayout);

        // All four totals views share the theme's color2.
        totalGainedPointsLabel.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        pointsBalanceLabel.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        totalGainedPointsValue.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        pointsBalanceLabelValue.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        // The balance value repeats the current points shown above the bar, while the total value
        // shows lifetime total points.
        totalGainedPointsValue.setText(""+BizDataManager.currentCustomer.getMembership().getTarget().getTotalPoints());
        pointsBalanceLabelValue.setText(""+BizDataManager.currentCustomer.getMembership().getTarget().getCurrentPoints());

        // Both action buttons stay hidden on this screen in every case.
        getMoreBtn.setVisibility(View.GONE);
        convertBtn.setVisibility(View.GONE);

        // The border uses color2 combined with the alpha string "33" through AppUtils; the second
        // border uses color4 as is.
        color2border.setBackgroundColor(AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(),"33"));
        color4border.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));

        //add benefits list
        if(BizDataManager.currentCustomer.getMembership().getTarget().getMembershipBenefits().length()>0) {
            membershipBenefitsLabel.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            JSONArray benefitsList = BizDataManager.currentCustomer.getMembership().getTarget().getMembershipBenefits();
            int len = benefitsList.length();
            for (int i = 0; i < len; i++) {
                // Each entry has its own try, so a malformed benefit is logged and skipped while
                // the remaining rows are still added.
                try {
                    JSONObject benefit = benefitsList.getJSONObject(i);
                    // Inflating with attachToRoot false takes layout params from the list without
                    // adding the row; the row is added explicitly once it is filled.
                    View benefitItem = getLayoutInflater().inflate(R.layout.membership_benefit_item, membershipBenefitsList, false);
                    FrameLayout frameLayout = benefitItem.findViewById(R.id.frameLayout);
                    // SRC_ATOP tints the row's background drawable with the theme's color3.
                    frameLayout.getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()), PorterDuff.Mode.SRC_ATOP);
                    // A "discount" benefit shows its amount with a percent sign, so mben_amount
                    // "10" becomes "10%". Any other type shows the prize image tinted with color2
                    // instead.
                    if(benefit.getString("mben_type").equals("discount")) {
                        TextView textView = frameLayout.findViewById(com.stripe.android.R.id.text);
                        textView.setText(benefit.getString("mben_amount") + "%");
                        textView.setVisibility(View.VISIBLE);
                        textView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                        }else{
                        ImageView imageView=frameLayout.findViewById(R.id.prizeImage);
                        imageView.setVisibility(View.VISIBLE);
                        AppUtils.tintImage(imageView,Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    }
                    TextView membershipBenefitText=benefitItem.findViewById(R.id.benefitText);
                    membershipBenefitText.setText(benefit.getString("mben_title"));
                    membershipBenefitText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    // The row is added only after every field is set, so a missing mben_title
                    // throws first and the row never appears.
                    membershipBenefitsList.addView(benefitItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else {
            membershipBenefitsLabel.setVisibility(View.GONE);
            membershipBenefitsList.setVisibility(View.GONE);
        }

        return rootView;
    }


}
