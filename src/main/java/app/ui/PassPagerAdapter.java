/*
 * ViewPager adapter that builds one themed card for each punch pass or subscription in a shared
 * list. instantiateItem inflates the card and colors its texts from the current business theme. It
 * then fills in the title, price, validity and usage texts, styles the background and info line by
 * pass subtype, and adds the card to the container. The card's root carries its list position as a
 * tag and has this adapter as its click listener, so onClick maps a tap back to the pass and calls
 * the matching subscription or punch pass callback. Several resource names are built from pass
 * fields and resolved at run time through getIdentifier.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.biz.dataManagement.BBMultiUseObject;
import com.biz.dataManagement.BBPunchPassObject;
import com.biz.dataManagement.BBSubscriptionObject;
import com.biz.dataManagement.BizDataManager;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;

import devTools.AppUtils;

import java.util.ArrayList;

public class PassPagerAdapter extends PagerAdapter implements View.OnClickListener
{
    private ArrayList<BBMultiUseObject> passes;
    private LayoutInflater inflater;
    private SubscriptionAdapter.SubscriptionClickListener clickListener;

    public PassPagerAdapter(ArrayList<BBMultiUseObject> passes, LayoutInflater inflater, SubscriptionAdapter.SubscriptionClickListener clickListener)
    {
        this.passes = passes;
        this.inflater = inflater;
        this.clickListener = clickListener;

    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the inflated view itself, so a match is by identity only.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the object returned by instantiateItem, the inflated layout root, to
        // be a ViewGroup.
        container.removeView((ViewGroup) object);
    }

    @Override
    public int getCount() {
        return passes.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = inflater.inflate(R.layout.layout_120_pager_cell, container, false);

        final BBMultiUseObject multiUseObject = passes.get(position);



        ImageView imgBackground;
        TextView txtValid;
        TextView txtValidValue;
        TextView txtUsage;
        TextView txtUsageValue;
        TextView txtTitle;
        TextView txtPrice;
        TextView txtInfo;


        final ConstraintLayout mainContainer = ((ConstraintLayout) view.findViewById(R.id.container_main));
        // The position tag lets the one shared onClick find the tapped pass without a separate
        // listener for each page.
        mainContainer.setTag(position);
        mainContainer.setOnClickListener(this);
        imgBackground = ((ImageView) mainContainer.findViewById(R.id.backgroundLayer));

        txtTitle = ((TextView) mainContainer.findViewById(R.id.itemTitle));
        txtValid = ((TextView) mainContainer.findViewById(R.id.validLabel));
        txtValidValue = ((TextView) mainContainer.findViewById(R.id.validValue));
        txtUsage = ((TextView) mainContainer.findViewById(R.id.usageLabel));
        txtUsageValue = ((TextView) mainContainer.findViewById(R.id.usageValue));
        txtPrice = (TextView) mainContainer.findViewById(R.id.priceValue);
        txtInfo = (TextView) mainContainer.findViewById(R.id.infoValue);


        // Every theme color passes through Color.parseColor, which throws on a malformed string.
        // Labels and their values use a faded form of color 2 from AppUtils.getFadedColor, while
        // the title, price and info use color 2 itself.
        txtTitle.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        txtValid.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        txtValidValue.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        txtUsage.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        txtUsageValue.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        txtPrice.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        txtInfo.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));


        txtTitle.setText(multiUseObject.getTitle());
        float price = multiUseObject.getPrice();

        // Whole prices drop the decimal: 12.0 rounds to 12, equals the float, and "12 " plus the
        // currency goes to formatPrice. 12.5 rounds to 13, which differs, so "12.5 " plus the
        // currency is used.
        int priceInt = Math.round(price);
        if (price == priceInt) {

            txtPrice.setText(AppUtils.formatPrice(priceInt + " " + BizDataManager.currentBiz.getEssCurrency()));
        } else {
            txtPrice.setText(AppUtils.formatPrice(price + " " + BizDataManager.currentBiz.getEssCurrency()));
        }

        Resources resources = PaptapApplication.getAppContext().getResources();

        // The background drawable is looked up by name, so background number 3 gives
        // texture3_pager. getIdentifier returns 0 when no drawable has that name.
        int ownDrawableId = resources.getIdentifier(String.format("texture%s_pager", multiUseObject.getBackgroundImageNumber()), "drawable", PaptapApplication.getAppContext().getPackageName());
        imgBackground.setImageResource(ownDrawableId);


        int colorThumb = Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3());
        // The texture is then tinted with theme color 3 through AppUtils.tintImage.
        AppUtils.tintImage(imgBackground,colorThumb);


        // Validity has three cases chosen by getUsagePeriod: "unlimited", "limited" (a count with
        // a unit), and any other value, which is handled as a range of timestamps.
        if (multiUseObject.getUsagePeriod().equals("unlimited")) {
            txtValidValue.setText(PaptapApplication.getAppContext().getString(R.string.unlimited_time));
            txtValid.setText(PaptapApplication.getAppContext().getText(R.string.valid));
        } else if (multiUseObject.getUsagePeriod().equals("limited")) {
            txtValid.setText(PaptapApplication.getAppContext().getText(R.string.valid));
            StringBuilder usagePeriodBuilder = new StringBuilder();
            // For count 3 and unit day the text is "3 ", then the menu_label_284 string, then "s".
            // Only the exact string "1" skips the trailing s.
            usagePeriodBuilder.append(multiUseObject.getUsagePeriodNumber() + " ");

            if (multiUseObject.getUsagePeriodUnit().equals("day")) {
                usagePeriodBuilder.append(PaptapApplication.getAppContext().getString(R.string.menu_label_284));
            } else {
                // Any unit other than day is resolved as a string resource with the unit's own
                // name, so week looks up R.string.week. An unknown name yields id 0, and getString
                // then throws Resources.NotFoundException.
                int usagePeriodRsid = resources.getIdentifier( multiUseObject.getUsagePeriodUnit(),"string", PaptapApplication.getAppContext().getPackageName());
                usagePeriodBuilder.append(PaptapApplication.getAppContext().getString(usagePeriodRsid));
            }
            if (!multiUseObject.getUsagePeriodNumber().equals("1")) {
                usagePeriodBuilder.append("s");
            }

            txtValidValue.setText(usagePeriodBuilder.toString());
        } else {//date
            StringBuilder validPeriod = new StringBuilder();


            // An empty end timestamp shows the start date under the valid-from label. An empty
            // start shows today's date, a dash and the end date. Otherwise both dates are joined
            // by a dash.
            if (multiUseObject.getEndUsagePeriodTimestamp().equals("")) {//Valid from to ...
                txtValid.setText(PaptapApplication.getAppContext().getText(R.string.valid_from));
                // Timestamps are stored as strings and parsed with Long.valueOf, so any timestamp
                // that is read must hold a valid long or a NumberFormatException is thrown.
                validPeriod.append(AppUtils.formatDate(Long.valueOf(multiUseObject.getStartUsagePeriodTimestamp())));
            } else if (multiUseObject.getStartUsagePeriodTimestamp().equals("")) {//
                //valid from .. to
                validPeriod.append(AppUtils.getCurrentDate());
                validPeriod.append("-" + AppUtils.formatDate(Long.valueOf(multiUseObject.getEndUsagePeriodTimestamp())));
                txtValid.setText(PaptapApplication.getAppContext().getText(R.string.valid));
            } else {
                txtValid.setText(PaptapApplication.getAppContext().getText(R.string.valid));
                //valid from ... to .....
                validPeriod.append(AppUtils.formatDate(Long.valueOf(multiUseObject.getStartUsagePeriodTimestamp())));
                validPeriod.append("-" + AppUtils.formatDate(Long.valueOf(multiUseObject.getEndUsagePeriodTimestamp())));
            }


            txtValidValue.setText(validPeriod.toString());
        }

        // The usage text is either the unlimited string or the n_times_period template, with
        // #number# replaced by the capacity and #time# by the unit word. Capacity 2 with unit hour
        // inserts 2 and the menu_label_285 text.
        if (multiUseObject.getUsageRuleType().equals("unlimited")) {
            txtUsageValue.setText(PaptapApplication.getAppContext().getString(R.string.unlimited));
        } else {
            String rulePeriodUnit="";
            // Day and hour map to fixed label strings; any other unit is looked up as a string
            // resource of the same name, as for the validity unit.
            if (multiUseObject.getUsageRulePeriodUnit().equals("day")) {
                rulePeriodUnit = PaptapApplication.getAppContext().getString(R.string.menu_label_284);
            } else if (multiUseObject.getUsageRulePeriodUnit().equals("hour")) {
                rulePeriodUnit = PaptapApplication.getAppContext().getString(R.string.menu_label_285);
            } else {
                int perioUnitRsid = resources.getIdentifier( multiUseObject.getUsageRulePeriodUnit(),"string",  PaptapApplication.getAppContext().getPackageName());
                rulePeriodUnit=PaptapApplication.getAppContext().getString(perioUnitRsid);
            }

            String textFull=PaptapApplication.getAppContext().getString(R.string.n_times_period);
            textFull=textFull.replace("#number#",multiUseObject.getUsageRuleCapacity());
            textFull=textFull.replace("#time#",rulePeriodUnit);
            txtUsageValue.setText(textFull);
        }


        // Punch passes keep the layout's own background and multiply it by theme color 4.
        // Subscriptions first switch to subscription_pager_background and then apply the same
        // multiply filter.
        if (multiUseObject instanceof BBPunchPassObject)
        {
            BBPunchPassObject punchPassObject=(BBPunchPassObject) multiUseObject;


            mainContainer.getBackground().setColorFilter(new PorterDuffColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()), PorterDuff.Mode.MULTIPLY));

            // The #number# placeholder is removed from the n_enteries template and the total use
            // count is put in front, so 10 is followed by the rest of the template text.
            String infoText=punchPassObject.getTotalUses()+" "+PaptapApplication.getAppContext().getString(R.string.n_enteries).replace("#number#","");
            txtInfo.setText(infoText);

        } else if (multiUseObject instanceof BBSubscriptionObject)
        {
            BBSubscriptionObject subscriptionObject=(BBSubscriptionObject) multiUseObject;

            mainContainer.setBackgroundResource(R.drawable.subscription_pager_background);
            mainContainer.getBackground().setColorFilter(new PorterDuffColorFilter( Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()), PorterDuff.Mode.MULTIPLY));


            // One-time billing shows the one_time string. Otherwise "ly" is added to the billing
            // unit and the result is looked up as a string resource, so month becomes
            // R.string.monthly.
            if (subscriptionObject.getBillingType().equals("once")) {
                txtInfo.setText(PaptapApplication.getAppContext().getString(R.string.one_time));
            } else {
                int rsid = resources.getIdentifier( subscriptionObject.getBillingPeriodUnit()+"ly","string",  PaptapApplication.getAppContext().getPackageName());
                txtInfo.setText(PaptapApplication.getAppContext().getString(rsid));
            }

            // Copies the usage text just set on txtUsageValue into the subscription, so it must
            // run after the usage block above.
            subscriptionObject.setUsageFullText(txtUsageValue.getText().toString());

        }

        // PagerAdapter leaves it to instantiateItem to add the page to the container, and the same
        // view is returned as the page key.
        container.addView(view);


        return view;
    }

    @Override
    public void onClick(View view)
    {
        int position=0;
        // Only taps on the card root are handled. Its tag holds the position set in
        // instantiateItem and is unboxed to int here.
        if(view.getId()==R.id.container_main)
        {
            position=(int)view.getTag();
            BBMultiUseObject multiUseObject=this.passes.get(position);

            // The pass is checked against both subtypes separately, so a pass of neither type
            // triggers no callback.
            if(multiUseObject instanceof  BBSubscriptionObject){
                BBSubscriptionObject tmp=(BBSubscriptionObject)multiUseObject;
                clickListener.onSubscriptionClick(tmp);
            }

            if(multiUseObject instanceof  BBPunchPassObject){
                BBPunchPassObject tmp=(BBPunchPassObject)multiUseObject;
                clickListener.onPunchPassClick(tmp);
            }
        }


    }

}
