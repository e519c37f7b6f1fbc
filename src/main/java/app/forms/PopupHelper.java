/*
 * Builds popups inside the activity's R.id.popupData container. Each show method inflates a layout
 * into that container, fills it from the passed data and colors it from the theme of
 * BizDataManager.currentBiz, which must already be set. Button clicks go back to the caller
 * through a callback interface or a supplied listener. showMeetingDetails renders a meeting
 * confirmation whose calendar opt-in requests calendar permissions, showRewardPopup lists rewards
 * not yet selected, and showBizListPopup shows CardInfo items in a RecyclerView. Each call appends
 * to popupData, and none of them removes earlier content.
 */
package app.forms;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ConnectedItemAdapter;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.CardInfo;
import com.biz.dataManagement.PTLoyaltyObject;
import com.biz.dataManagement.PTMeetingObject;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import devTools.AppUtils;
import devTools.ImageLoader;

import java.util.ArrayList;

public class PopupHelper {

    /**
     * onMeetingConfirmed receives the checkbox state and request text as they are at click time.
     * onClosePopup is called with true by the close button.
     */
    public interface MeetingPopupCallback {
        void onMeetingConfirmed(PTMeetingObject meeting, boolean addToCalendar, String specialRequest);
        void onClosePopup(boolean isMeeting);
    }

    /**
     * onRewardSelected gets the PTLoyaltyObject stored as the clicked choose button's tag plus the
     * position given to showRewardPopup. onClosePopup gets true only when that position is -1.
     */
    public interface RewardPopupCallback {
        void onRewardSelected(PTLoyaltyObject loyaltyObject, int position);
        void onClosePopup(boolean closeAll);
    }

    /**
     * Shows the meeting schedule confirmation popup with date, time, employee, and special request.
     */
    public static void showMeetingDetails(final Activity activity, final PTMeetingObject meetingObject, final MeetingPopupCallback callback) {
        LinearLayout popupData = (LinearLayout) activity.findViewById(R.id.popupData);
        // With attachToRoot true, inflate returns popupData itself, so appDetais is looked up
        // inside the container after the new layout has been added.
        LinearLayout appDetais = (LinearLayout) ((LinearLayout) LayoutInflater.from(activity).inflate(R.layout.app_details,
                popupData, true)).findViewById(R.id.appDetais);

        ImageLoader imageLoader = new ImageLoader(activity);

        final TextView txtDateDetails = (TextView) appDetais.findViewById(R.id.txtDateDetails);
        final TextView txtTimeDetails = (TextView) appDetais.findViewById(R.id.txtTimeDetails);
        final TextView textDetailsMeeting = (TextView) appDetais.findViewById(R.id.textDetailsMeeting);
        final TextView txtEmployeeNameDetails = (TextView) appDetais.findViewById(R.id.textDetailsWith);
        final TextView edittextRequest = (TextView) appDetais.findViewById(R.id.edittextRequest);
        final TextView btn_setmeet = (TextView) appDetais.findViewById(R.id.btn_setmeet);
        ImageView detailsEmployeePic = (ImageView) appDetais.findViewById(R.id.detailsEmployeePic);

        // Start and end times are numeric strings parsed with Long.valueOf. A non-numeric value
        // throws NumberFormatException out of this method before any listener is set.
        txtDateDetails.setText(AppUtils.formatDate(Long.valueOf(meetingObject.getStartTime()).longValue()));
        txtTimeDetails.setText(String.format("%s - %s",
                AppUtils.formatTime(Long.valueOf(meetingObject.getStartTime()).longValue()),
                AppUtils.formatTime(Long.valueOf(meetingObject.getEndTime()).longValue())));
        textDetailsMeeting.setText(meetingObject.getMeetingTypeName());
        txtEmployeeNameDetails.setText(meetingObject.getEmployeName());
        edittextRequest.setText("");

        // Image loading failures are only logged, so the rest of the popup still builds. The path
        // passed to the loader is "bizImages/" followed by the current business id.
        try {
            String imageUrl = String.format("bizImages/%s", BizDataManager.currentBiz.getBizid());
            imageLoader.loadImage(meetingObject.getEmployePic(), activity,
                    detailsEmployeePic, imageUrl, 100, 100, R.drawable.avatar);
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.e("error", e.getMessage());
            }
        }

        // Color.parseColor throws IllegalArgumentException for a theme value that is not a valid
        // color string, and nothing here catches it.
        txtDateDetails.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        txtTimeDetails.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        textDetailsMeeting.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        txtEmployeeNameDetails.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        edittextRequest.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        // The request field's background must be a GradientDrawable for this cast. It is filled
        // with theme color4 and stroked 2 pixels wide in a faded color2.
        GradientDrawable bg = (GradientDrawable) edittextRequest.getBackground();
        bg.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
        bg.setStroke(2, AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        // The confirm button's tag joins start and end with a comma; for example, "1000" and
        // "2000" give "1000,2000". The meeting id and employee id go on the two text views.
        btn_setmeet.setTag(String.format("%s,%s", meetingObject.getStartTime(), meetingObject.getEndTime()));
        textDetailsMeeting.setTag(meetingObject.getMeetingId());
        txtEmployeeNameDetails.setTag(meetingObject.getEmployeId());

        final CheckBox checkBoxSaveLocal = (CheckBox) appDetais.findViewById(R.id.checkBoxSaveLocal);

        // Without both calendar permissions, the box starts unchecked. addToCalendar is then false
        // unless the user ticks it after permission is granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            checkBoxSaveLocal.setChecked(false);
            checkBoxSaveLocal.setActivated(false);
        }

        // Unchecking does nothing. Checking without both permissions requests them with request
        // code 501, and the result is delivered to the activity's onRequestPermissionsResult. The
        // box is then unchecked, so the user must tick it again after granting.
        checkBoxSaveLocal.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                return;
            }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                        501);
                // Unchecking here re-enters this listener with isChecked false, and the early
                // return above ignores that call.
                checkBoxSaveLocal.setChecked(false);
            }
        });

        // The root layout's background must also be a GradientDrawable; it takes theme color1.
        GradientDrawable appDetaisBg = (GradientDrawable) appDetais.getBackground();
        appDetaisBg.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));

        TextView textDetailsEvents = (TextView) appDetais.findViewById(R.id.textDetailsEvents);
        // Labels come from the application context's resources. Field labels get a trailing colon
        // and a faded color2, while values and headings use plain color2.
        textDetailsEvents.setText(PaptapApplication.getAppContext().getResources().getString(R.string.menu_label_218));
        textDetailsEvents.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        TextView textDetailsMeetingLabel = (TextView) appDetais.findViewById(R.id.textDetailsMeetingLabel);
        textDetailsMeetingLabel.setText(String.format("%s:", PaptapApplication.getAppContext().getResources().getString(R.string.menu_label_400)));
        textDetailsMeetingLabel.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        TextView textDetailsWithLabel = (TextView) appDetais.findViewById(R.id.textDetailsWithLabel);
        textDetailsWithLabel.setText(String.format("%s:", PaptapApplication.getAppContext().getResources().getString(R.string.menu_label_209)));
        textDetailsWithLabel.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        TextView textDetailsDateLabel = (TextView) appDetais.findViewById(R.id.txtDateDetailsLabel);
        textDetailsDateLabel.setText(String.format("%s:", PaptapApplication.getAppContext().getResources().getString(R.string.menu_label_398)));
        textDetailsDateLabel.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        TextView textDetailsTimeLabel = (TextView) appDetais.findViewById(R.id.txtTimeDetailsLabel);
        textDetailsTimeLabel.setText(String.format("%s:", PaptapApplication.getAppContext().getResources().getString(R.string.menu_label_399)));
        textDetailsTimeLabel.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        TextView textSpecReq = (TextView) appDetais.findViewById(R.id.textSpecReq);
        textSpecReq.setText(PaptapApplication.getAppContext().getResources().getString(R.string.menu_label_219));
        textSpecReq.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        TextView txtAddToCalendar = (TextView) appDetais.findViewById(R.id.txtAddToCalendar);
        txtAddToCalendar.setText(PaptapApplication.getAppContext().getResources().getString(R.string.menu_label_235));
        txtAddToCalendar.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        TextView btn_close = (TextView) appDetais.findViewById(R.id.btn_close);
        btn_close.setText(PaptapApplication.getAppContext().getResources().getString(R.string.menu_label_60));
        btn_close.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        // The close button always reports true, unlike showRewardPopup, where the flag depends on
        // position.
        btn_close.setOnClickListener(v -> callback.onClosePopup(true));

        btn_setmeet.setText(PaptapApplication.getAppContext().getResources().getString(R.string.menu_label_236));
        btn_setmeet.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        // The checkbox state and request text are read when the button is clicked, not when the
        // popup is built.
        btn_setmeet.setOnClickListener(v ->
                callback.onMeetingConfirmed(meetingObject, checkBoxSaveLocal.isChecked(), edittextRequest.getText().toString()));
    }

    /**
     * Creates a vertical LinearLayout holding a single centered label.
     */
    public static LinearLayout createLabelLayout(Activity activity, String labelText) {
        // The same MATCH_PARENT, center-vertical params object is applied to both the container
        // and the label. The label therefore fills the container and centers its text in both
        // directions. The returned layout is not attached to any parent.
        LinearLayout par = new LinearLayout(activity);
        par.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        par.setLayoutParams(lp);
        par.setGravity(Gravity.CENTER);
        TextView labelView = new TextView(activity);
        labelView.setText(labelText);
        labelView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        labelView.setLayoutParams(lp);
        labelView.setGravity(Gravity.CENTER);
        par.addView(labelView);
        return par;
    }

    /**
     * Shows the reward redemption popup listing available (not yet selected) rewards.
     */
    public static void showRewardPopup(final Activity activity, ArrayList<PTLoyaltyObject> loyaltyObjects, final RewardPopupCallback callback, final int position) {
        LinearLayout popupData = (LinearLayout) activity.findViewById(R.id.popupData);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // With attachToRoot true, this returns popupData itself rather than the inflated layout;
        // rewardLayout is then found inside it.
        final LinearLayout contentRedeem = (LinearLayout) inflater.inflate(R.layout.use_reward_layout,
                popupData, true);

        // The close button is looked up on the activity, not inside the inflated layout, so it
        // must exist in the activity's view tree. A position of -1 makes onClosePopup receive
        // true.
        final View cancelBtn = activity.findViewById(R.id.btnClosePopUp);
        cancelBtn.setOnClickListener(v -> callback.onClosePopup(position == -1));

        AppUtils.tintImage((ImageView) activity.findViewById(R.id.btnClosePopUp), Color.BLACK);

        LinearLayout rewardLayout = (LinearLayout) contentRedeem.findViewById(R.id.rewardLayout);

        // One listener serves every row; each choose button carries its own PTLoyaltyObject as its
        // tag.
        View.OnClickListener chooseReward = v -> {
            PTLoyaltyObject selectedObj = (PTLoyaltyObject) v.getTag();
            callback.onRewardSelected(selectedObj, position);
        };

        for (int i = 0; i < loyaltyObjects.size(); i++) {
            PTLoyaltyObject item = loyaltyObjects.get(i);
            // Selected rewards are skipped entirely, so a list where every item is selected leaves
            // rewardLayout empty.
            if (!item.isSelected()) {
                View convertView = inflater.inflate(R.layout.use_reward_cell, rewardLayout, false);

                // An empty image string shows the gallery placeholder instead of starting a
                // Picasso load.
                if (!item.getImage().isEmpty()) {
                    Picasso.with(activity).load(item.getImage()).into((ImageView) convertView.findViewById(R.id.rewardImageView));
                } else {
                    ((ImageView) convertView.findViewById(R.id.rewardImageView)).setImageResource(R.drawable.gallery_placeholder);
                }
                ((TextView) convertView.findViewById(R.id.descTextView)).setText(item.getHeader());

                // Any benefit type other than points_redeem is shown with its first letter
                // upper-cased, so "coupon" becomes "Coupon"; points_redeem shows the points_shop
                // string. An empty benefit type makes substring(0, 1) throw.
                String typeToShow = !item.getBenefitType().equals("points_redeem") ?
                        item.getBenefitType().substring(0, 1).toUpperCase() + item.getBenefitType().substring(1) :
                        activity.getResources().getString(R.string.points_shop);
                ((TextView) convertView.findViewById(R.id.typeTextViewValue)).setText(typeToShow);

                TextView rewardTextViewValue = (TextView) convertView.findViewById(R.id.rewardTextViewValue);
                // Checked in order. "amount" shows the number and the business currency symbol
                // through AppUtils.formatPrice. "product", "service", "item" or a coupon with
                // program type "bogo" shows the number with menu_label_270. Anything else becomes
                // a percent discount, so reward number 15 gives "15% " followed by the discount
                // string.
                if (item.getRewardType().equals("amount")) {
                    rewardTextViewValue.setText(AppUtils.formatPrice(item.getRewardNumber() + "  " + BizDataManager.currentBiz.getEssCurrencySymbol()));
                } else if (item.getRewardType().equals("product") || item.getRewardType().equals("service") || item.getRewardType().equals("item")) {
                    rewardTextViewValue.setText(item.getRewardNumber() + "  " + activity.getResources().getString(R.string.menu_label_270));
                } else if (item.getBenefitType().equals("coupon") && item.getProgramType().equals("bogo")) {
                    rewardTextViewValue.setText(item.getRewardNumber() + "  " + activity.getResources().getString(R.string.menu_label_270));
                } else {
                    rewardTextViewValue.setText(item.getRewardNumber() + "% " + activity.getResources().getString(R.string.discount));
                }

                View chooseBtn = convertView.findViewById(R.id.chooseBtn);
                chooseBtn.setTag(item);
                chooseBtn.setOnClickListener(chooseReward);

                rewardLayout.addView(convertView);
            }
        }
    }

    /**
     * Shows a generic popup with a RecyclerView list of items.
     */
    public static void showBizListPopup(Activity activity, ArrayList<CardInfo> connectedItems,
                                        View.OnClickListener closeClickListener, String headerText) {
        LinearLayout popupData = (LinearLayout) activity.findViewById(R.id.popupData);
        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout popupLayout = (LinearLayout) inflater.inflate(R.layout.biz_popup_list,
                popupData, true);
        // The caller's listener is set on the activity-level btnClosePopUp, the same view that
        // showRewardPopup uses.
        activity.findViewById(R.id.btnClosePopUp).setOnClickListener(closeClickListener);

        TextView allItemsLabel = (TextView) popupLayout.findViewById(R.id.allItemsLabel);
        allItemsLabel.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        allItemsLabel.setText(headerText);

        View parent = (View) popupData.getParent();
        // Tints the background of popupData's parent with theme color1 using SRC_ATOP, which keeps
        // the drawable's shape and replaces its colors; that parent must have a background.
        parent.getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()), PorterDuff.Mode.SRC_ATOP);

        RecyclerView recyclerView = (RecyclerView) popupLayout.findViewById(R.id.recycleView);
        // The adapter gets the given list and the activity's inflater. Rows are laid out
        // vertically and not reversed.
        ConnectedItemAdapter adapter = new ConnectedItemAdapter(connectedItems, activity.getLayoutInflater());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Here the close button is tinted with theme color2, while showRewardPopup tints it black.
        AppUtils.tintImage((ImageView) activity.findViewById(R.id.btnClosePopUp),
                Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
    }
}
