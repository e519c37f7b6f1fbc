/*
 * Handles a tap on a coupon in the list by building and showing a detail dialog for it. It records
 * the tapped position in Main.couponIndex, inflates the coupon layout and fills each view from
 * that coupon, hiding optional sections whose value is empty. It turns the yyyy-MM-dd expiry into
 * a minutes, hours or days countdown, looks up the redeem code in the local database and starts
 * two image loads. The AlertDialog it shows is stored in redeemDialog and the code in redeemCode.
 * Its positive button is then handed to a RedeemClickListener.
 */
package com.market;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.paptap.pt257911.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import devTools.AppUtils;
import ui.objects.RoundedImageView;

/**
 * Holds Main so the handler can read the coupon list, database, fonts and image loader, and can
 * write back the selected index, code and dialog.
 */
class CouponItemClickListener implements AdapterView.OnItemClickListener
{
    final Main activity;

    CouponItemClickListener(Main main)
    {
        activity = main;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,View view, int position, long id)
    {
        // Set first because every later lookup reads the coupon through activity.couponIndex
        // rather than through position.
        activity.couponIndex = position;

        String timeString = "";
        String codeCountString;

        final LayoutInflater inflater= (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.cupon_full_market,null);

        TextView cuponType = (TextView) dialogView.findViewById(R.id.cuponType);
        TextView cuponClaimed = (TextView) dialogView.findViewById(R.id.cuponClaimed);
        TextView cuponHeader = (TextView) dialogView.findViewById(R.id.cuponHeader);
        TextView cuponShortDescription = (TextView) dialogView.findViewById(R.id.cuponShortDescription);
        ImageView cuponImage = (ImageView) dialogView.findViewById(R.id.cuponImage);
        dialogView.findViewById(R.id.container_main);
        final RelativeLayout main_transparent = (RelativeLayout) dialogView.findViewById(R.id.main_transparent);
        TextView timeLeft = (TextView) dialogView.findViewById(R.id.timeLeft);
        TextView timeLabel = (TextView) dialogView.findViewById(R.id.timeLabel);
        TextView hours = (TextView) dialogView.findViewById(R.id.hours);
        TextView hoursLabel = (TextView) dialogView.findViewById(R.id.hoursLabel);
        TextView disclaimer = (TextView) dialogView.findViewById(R.id.disclaimer);
        TextView disclaimerLabel = (TextView) dialogView.findViewById(R.id.disclaimerLabel);
        TextView full_description = (TextView) dialogView.findViewById(R.id.full_description);
        TextView full_descriptionLabel = (TextView) dialogView.findViewById(R.id.full_descriptionLabel);
        TextView terms = (TextView) dialogView.findViewById(R.id.terms);
        TextView termsLabel = (TextView) dialogView.findViewById(R.id.termsLabel);
        TextView cuponCodeNumber = (TextView) dialogView.findViewById(R.id.cuponCodeNumber);
        TextView cuponCodeLabel = (TextView) dialogView.findViewById(R.id.cuponCodeLabel);
        final ImageView cuponCut = (ImageView) dialogView.findViewById(R.id.cuponCut);
        final View seperetLine = dialogView.findViewById(R.id.seperetLine);

        cuponType.setText(String.format("%s",activity.coupons.get(activity.couponIndex).getType().trim()));
        cuponType.setTypeface(activity.regularFont);
        cuponType.setTextColor(ContextCompat.getColor(activity, R.color.paptapGray));

        // The two replaceAll patterns match a backslash before a single or a double quote and drop
        // the backslash, so it\'s becomes it's. The same pair is applied to most fields below.
        cuponClaimed.setText(String.format("%s  %s ",
                activity.coupons.get(activity.couponIndex).getNumberOfClaims().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""),activity.getResources().getString(R.string.menu_label_116)));

        cuponClaimed.setTypeface(activity.regularFont);
        cuponClaimed.setTextColor(ContextCompat.getColor(activity, R.color.paptapGray));

        cuponHeader.setText(String.format("%s", activity.coupons.get(activity.couponIndex).getHeader().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"")));
        cuponHeader.setTypeface(activity.regularFont);
        cuponHeader.setTextColor(ContextCompat.getColor(activity, R.color.paptapGray));

        cuponShortDescription.setText(String.format("%s", activity.coupons.get(activity.couponIndex).getShortDescription().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"")));
        cuponShortDescription.setTypeface(activity.regularFont);
        cuponShortDescription.setTextColor(ContextCompat.getColor(activity, R.color.paptapGray));


        cuponCodeLabel.setText(activity.getResources().getString(R.string.menu_label_123));
        cuponCodeLabel.setTypeface(activity.regularFont);
        
        timeLabel.setText(activity.getResources().getString(R.string.menu_label_117));
        timeLabel.setTypeface(activity.regularFont);

        hoursLabel.setText(activity.getResources().getString(R.string.menu_label_118));
        hoursLabel.setTypeface(activity.regularFont);
        
        disclaimerLabel.setText(activity.getResources().getString(R.string.menu_label_119));
        disclaimerLabel.setTypeface(activity.regularFont);

        full_descriptionLabel.setText(activity.getResources().getString(R.string.menu_label_120));
        full_descriptionLabel.setTypeface(activity.regularFont);
        
        termsLabel.setText(activity.getResources().getString(R.string.menu_label_121));
        termsLabel.setTypeface(activity.regularFont);

        // Expected in yyyy-MM-dd form. It is parsed below to midnight of that day in the default
        // time zone.
        String expirationDate = activity.coupons.get(activity.couponIndex).getDate().trim();
        // single quotes are doubled so the code stays inside the SQL literal
        codeCountString = activity.database.queryString(String.format("select count(redeem_code) from  tbl_coupons where redeem_code = '%s'",(activity.coupons.get(activity.couponIndex).getRedeem_code() != null?activity.coupons.get(activity.couponIndex).getRedeem_code():"-1").replace("'", "''")));
        SimpleDateFormat timeformat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = timeformat.parse(expirationDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final Calendar cal = Calendar.getInstance();
        final Calendar cal2 = Calendar.getInstance();
        // If parsing failed, date is null and cal2 stays at the current time. The difference is
        // then zero, so the red fallback text stays.
        if (date != null) {
            cal2.setTime(date);
        }

        // This fallback text, shown in red, is kept only when the expiry is not in the future.
        timeString = activity.getResources().getString(R.string.menu_label_122);
        timeLeft.setTextColor(ContextCompat.getColor(activity, R.color.red));
        // Whole minutes from now until expiry. The value is zero or negative once the coupon has
        // expired.
        long finishTime=Math.round((cal2.getTimeInMillis() - cal.getTimeInMillis())/1000/60);

        if (finishTime > 0){
            timeLeft.setTextColor(ContextCompat.getColor(activity, R.color.paptapGray));

            String minuteString = "";
            // The plural suffix is added only for counts above one, e.g. 1 minute but 2 minutes.
            // The hour and day steps follow the same rule.
            if(finishTime > 1){
                minuteString = "s";
            }

            timeString = String.format("%s minute%s",finishTime,minuteString);

            // Each step uses integer division, so values truncate: 119 minutes gives 1 hour, and
            // 3000 minutes gives 50 hours and then 2 days.
            if (finishTime>=60){
                finishTime = Math.round(finishTime/60);

                String hourString = "";
                if(finishTime > 1){
                    hourString = "s";
                }

                timeString = String.format("%s hour%s",finishTime,hourString);

                if (finishTime>= 24){
                    finishTime = Math.round(finishTime/24);

                    String daysString = "";
                    if(finishTime > 1){
                        daysString = "s";
                    }

                   timeString = String.format("%s day%s",finishTime,daysString);
                }
            }
        }

        timeLeft.setText(String.format("%s",timeString));
        timeLeft.setTypeface(activity.regularFont);

        // Cleared each time, so a code from an earlier coupon is not shown or kept when this
        // coupon's count is not exactly one.
        activity.redeemCode = "";

        final RelativeLayout cuponCodeLayout = (RelativeLayout) dialogView.findViewById(R.id.cuponCodeLayout);

        // Only an exact count of 1 shows the code section and stores the code on the activity.
        // Zero or several matches hide the section.
        if(codeCountString.equals("1")) {
            cuponCodeLayout.setVisibility(View.VISIBLE);
            activity.redeemCode = activity.coupons.get(activity.couponIndex).getRedeem_code();
        }else{
            cuponCodeLayout.setVisibility(View.GONE);
        }

        timeLabel.setTextColor(ContextCompat.getColor(activity, R.color.paptapGray));

        cuponCodeNumber.setText(activity.redeemCode);
        cuponCodeNumber.setTypeface(activity.regularFont);
        cuponCodeNumber.setTextColor(ContextCompat.getColor(activity, R.color.paptapGray));

        cuponCodeLabel.setTextColor(ContextCompat.getColor(activity, R.color.paptapGray));

        main_transparent.setBackgroundResource(R.color.transparent70white);
        cuponCut.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.couponcut));
        seperetLine.setBackgroundColor(ContextCompat.getColor(activity, R.color.black));

        // An empty value hides both the field and its label, while a non-empty value is trimmed,
        // unescaped and styled. The same pattern covers the disclaimer, full description and terms
        // below.
        if (activity.coupons.get(activity.couponIndex).getHours().equals("")){
            hours.setVisibility(View.GONE);
            hoursLabel.setVisibility(View.GONE);
        }
        else
        {
            hours.setText(String.format("%s",activity.coupons.get(activity.couponIndex).getHours().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"")));
            hours.setTypeface(activity.regularFont);
            hours.setTextColor(ContextCompat.getColor(activity, R.color.paptapGray));

            hoursLabel.setTextColor(ContextCompat.getColor(activity, R.color.paptapGray));
        }

        if (activity.coupons.get(activity.couponIndex).getDisclaimer().equals("")){
            disclaimer.setVisibility(View.GONE);
            disclaimerLabel.setVisibility(View.GONE);
        }
        else
        {
            disclaimer.setText(String.format("%s",activity.coupons.get(activity.couponIndex).getDisclaimer().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"")));
            disclaimer.setTypeface(activity.regularFont);
            disclaimer.setTextColor(ContextCompat.getColor(activity, R.color.paptapGray));

            disclaimerLabel.setTextColor(ContextCompat.getColor(activity, R.color.paptapGray));
        }

        if (activity.coupons.get(activity.couponIndex).getFulldescription().equals("")){
            full_description.setVisibility(View.GONE);
            full_descriptionLabel.setVisibility(View.GONE);
        }
        else
        {
            full_description.setText(String.format("%s",activity.coupons.get(activity.couponIndex).getFulldescription().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"")));
            full_description.setTypeface(activity.regularFont);
            full_description.setTextColor(ContextCompat.getColor(activity, R.color.paptapGray));

            full_descriptionLabel.setTextColor(ContextCompat.getColor(activity, R.color.paptapGray));
        }

        if (activity.coupons.get(activity.couponIndex).getTermsLink().equals("")){
            terms.setVisibility(View.GONE);
            termsLabel.setVisibility(View.GONE);
        }
        else
        {
            // The terms text becomes an HTML link whose target and visible text are both the
            // unescaped terms value. LinkMovementMethod makes the link respond to taps.
            terms.setClickable(true);
            terms.setMovementMethod(LinkMovementMethod.getInstance());
            String sourceString = activity.coupons.get(activity.couponIndex).getTermsLink().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"");
            terms.setText(Html.fromHtml(String.format("<a href=\"%s\">%s</a>",sourceString,sourceString )));
            terms.setTypeface(activity.regularFont);
            terms.setTextColor(ContextCompat.getColor(activity, R.color.paptapGray));

            termsLabel.setTextColor(ContextCompat.getColor(activity, R.color.paptapGray));
        }

        // Image errors are only printed, so the dialog still opens without the picture.
        try {
            // Joins the stored paptapUrl preference, the bizImages path and the file name, then
            // passes that with the bare name to resolveImageUrl.
            String url = AppUtils.resolveImageUrl(String.format("%s/bizImages/%s",AppUtils.getPreference("paptapUrl", activity),activity.coupons.get(activity.couponIndex).getCouponImageName().trim()),activity.coupons.get(activity.couponIndex).getCouponImageName().trim());
            activity.imageLoader.loadImage(url, activity, cuponImage, "bizImages",320,200);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final LinearLayout featuredFavMainLayout = (LinearLayout) dialogView.findViewById(R.id.featuredFavMainLayout);
        featuredFavMainLayout.setVisibility(View.VISIBLE);

        final TextView featuredFavAppName = (TextView) dialogView.findViewById(R.id.featuredFavAppName);
        featuredFavAppName.setTypeface(activity.regularFont);
        featuredFavAppName.setText(activity.coupons.get(activity.couponIndex).getShortDescription().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        featuredFavAppName.setTypeface(activity.regularFont);

        final TextView featuredFavAppCategory = (TextView) dialogView.findViewById(R.id.featuredFavAppCategory);
        featuredFavAppCategory.setTypeface(activity.regularFont);
        featuredFavAppCategory.setText(activity.coupons.get(activity.couponIndex).getCategoryName().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        featuredFavAppName.setTypeface(activity.regularFont);

        final RoundedImageView featuredFavIcon = (RoundedImageView) dialogView.findViewById(R.id.featuredFavIcon);
        String url = AppUtils.resolveImageUrl(String.format("%s/icon/%s",AppUtils.getPreference("paptapUrl", activity),activity.coupons.get(activity.couponIndex).getIconImageName().trim()),activity.coupons.get(activity.couponIndex).getIconImageName().trim());
        // The resolved icon URL is stored as the view's tag before its load starts.
        featuredFavIcon.setTag(url);


        try {
            activity.imageLoader.loadImage(url, activity, featuredFavIcon, 50, 50);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both buttons start with null listeners. The positive one is rebound after show, and the
        // negative one just closes the dialog.
        activity.redeemDialog = new AlertDialog.Builder(activity)
                .setPositiveButton(activity.getResources().getString(R.string.menu_label_112), null)
                .setNegativeButton(activity.getResources().getString(R.string.menu_label_9), null)
                .create();
        activity.redeemDialog.setView(dialogView);
        // Must run before getButton, which returns null until the dialog has been shown.
        activity.redeemDialog.show();

        final Button buttonLogin = activity.redeemDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // The button carries the coupon index as its tag.
        buttonLogin.setTag(activity.couponIndex);
        // When a matching code was found, the positive button text switches to menu_label_113.
        if(codeCountString.equals("1")) {
            buttonLogin.setText(activity.getResources().getString(R.string.menu_label_113));
        }

        // Setting the button's own click listener after show stops the dialog from closing on its
        // own when this button is tapped. RedeemClickListener receives this listener.
        activity.redeemDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new RedeemClickListener(this));
    }
}
