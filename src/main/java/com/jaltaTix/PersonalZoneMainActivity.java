/*
 * Personal-zone screen for the current customer: a header with name, membership, points and
 * rewards, plus a three-column grid of tiles built from the business's personal-zone list.
 * onCreate themes the views from the business theme colours, adds a notifications tile for guests,
 * builds the grid and calls refreshUi, which fills the texts from BizDataManager.currentCustomer.
 * onResume calls refreshUi again and restores the header. Tapping a tile or a header section
 * shrinks the rounded header and opens PersonalZonePopUpActivity, or the profile editor, for a
 * result with its own request code. Opening a section that carries an unread badge resets that
 * badge to "0", saves the customer and redraws the affected view.
 */
package com.jaltaTix;

import android.animation.Animator;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.BadgeHelper;

import com.lormeDex.PersonalZoneAdapter;
import com.biz.dataManagement.BBCustomerObject;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.BizPersonalZoneObject;
import com.global.DrawerTransition;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;

import devTools.AppUtils;

import org.json.JSONException;

public class PersonalZoneMainActivity extends HomeActivity implements View.OnClickListener, PersonalZoneAdapter.ItemClickListener, Animator.AnimatorListener {

    ImageView customerImage;
    TextView customerName2;
    TextView editProfileButton;
    TextView membershipStatus, benefitValue, pointsNumber, pointsToNextLevel, notificationText, rewardToRedeem, rewardButton;
    RecyclerView recyclerView;
    ViewGroup roundedLayout;
    /**
     * Created only on Lollipop and later, and onBackPressed reverses it only on the same versions,
     * so it is never used while null.
     */
    private DrawerTransition enterTransition;
    PersonalZoneAdapter adapter;
    /**
     * Adapter position of the tile whose badge was just cleared. onItemClick sets it while the
     * fade-out runs, and onAnimationEnd reads it.
     */
    int pendingPosition;


     /**
      * Rewrites the header texts from the current customer and then redraws all tiles. It is
      * called at the end of onCreate and on every onResume, so the header and badges follow the
      * customer data each time the screen comes back.
      */
     private void refreshUi() {
            // An empty first name falls back to a generic label.
            if (!BizDataManager.currentCustomer.getCustFirstName().equals("") ) {
                customerName2.setText(BizDataManager.currentCustomer.getCustFirstName());
            } else {
                customerName2.setText(R.string.menu_label_224);
            }

        // There are three cases. Non-members get "not a member", members without a membership name
        // get "registered member", and otherwise the membership name itself is shown.
        if (!BizDataManager.currentCustomer.getCustStatus().equals("member")) {
            membershipStatus.setText(R.string.not_a_member);
        } else if (BizDataManager.currentCustomer.getMembership().getTarget().getMembershipName().equals("")) {
            membershipStatus.setText(R.string.registered_member);
        } else {
            membershipStatus.setText(BizDataManager.currentCustomer.getMembership().getTarget().getMembershipName());
        }

        // Shows the title of the first membership benefit. If the benefits array is empty or the
        // field is missing, getJSONObject or getString throws JSONException, and the benefit line
        // is hidden instead.
        try {
            benefitValue.setText(BizDataManager.currentCustomer.getMembership().getTarget().getMembershipBenefits().getJSONObject(0).getString("mben_title"));
            benefitValue.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
            benefitValue.setVisibility(View.GONE);
        }

        // The "#number#" placeholder in the points string is replaced with the current points; for
        // example, 120 points turns "#number# points" into "120 points".
        pointsNumber.setText(getString(R.string.points_number).replace("#number#", BizDataManager.currentCustomer.getMembership().getTarget().getCurrentPoints()+""));

        // An empty next-membership name means there is no higher level, so the max-reached text is
        // shown. Otherwise "#membership#" gets the next name in upper case and "#points#" gets the
        // points still needed; for example, "silver" and 30 give "SILVER" and "30".
        if (!BizDataManager.currentCustomer.getMembership().getTarget().getNextMembershipName().equals("")) {
            pointsToNextLevel.setText(getResources().getString(R.string.to_become).replace("#membership#", BizDataManager.currentCustomer.getMembership().getTarget().getNextMembershipName().toUpperCase()).replace("#points#", String.valueOf(BizDataManager.currentCustomer.getMembership().getTarget().getNextMembershipPointLeft())));

        } else {
            pointsToNextLevel.setText(R.string.max_membership_reached);
        }

        // The "benefits" badge is a count stored as a string. With no entry (null) the reward
        // views keep their current state. "0" hides the bubble and shows the see-rewards texts.
        // Any other value, for example "3", shows "3" in the bubble and replaces "#number#" in the
        // new-rewards text with it.
        String benefits = BizDataManager.currentCustomer.getBadges().get("benefits");
        if(benefits != null){
            if(!benefits.equals("0")){
                notificationText.setText(benefits);
                notificationText.setVisibility(View.VISIBLE);
                rewardToRedeem.setText(getString(R.string.you_have_new_rewards).replace("#number#", benefits));
            } else {
                notificationText.setVisibility(View.GONE);
                rewardToRedeem.setText(R.string.see_your_rewards);
                rewardButton.setText(R.string.to_rewards);
            }
        }
        // Redraws every tile so tile badges follow the customer's current badge map.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BizPersonalZoneObject item, int position) {
        // Maps the tile type to the pop-up's view type, title and icon extras, and to a request
        // code from 1105 to 1112. A type not listed keeps personalZoneRequestCode and sends an
        // empty extras bundle.
        Intent intent = new Intent(this, PersonalZonePopUpActivity.class);
        Bundle extras  = new Bundle();
        int requestCode = personalZoneRequestCode;

        switch (item.getType()) {
            case "documents":
                extras.putString("ms_view_type", "My_Documents");
                extras.putString("biz_mod_mod_name", item.getLabel());
                extras.putString("imageName", "mod12.svg");
                requestCode = 1109;
                break;
            case "notifications":
                extras.putString("ms_view_type", "My_Notifications");
                extras.putString("biz_mod_mod_name", item.getLabel());
                extras.putString("imageName", "bell");
                requestCode = 1112;
                break;
            case "orders":
                extras.putString("ms_view_type", "My_Orders");
                extras.putString("biz_mod_mod_name", item.getLabel());
                extras.putString("imageName", "mod9.svg");
                requestCode = 1107;
                break;
            case "punchpass":
                extras.putString("ms_view_type", "My_PunchPasses");
                extras.putString("biz_mod_mod_name", item.getLabel());
                extras.putString("imageName", "mod11.svg");
                requestCode = 1111;
                break;
            case "requests":
                extras.putString("ms_view_type", "My_Payments");
                extras.putString("biz_mod_mod_name", item.getLabel());
                extras.putString("imageName", "mod8.svg");
                requestCode = 1108;
                break;
            case "subscriptions":
                extras.putString("ms_view_type", "My_Subscriptions");
                extras.putString("biz_mod_mod_name", item.getLabel());
                extras.putString("imageName", "mod10.svg");
                requestCode = 1110;
                break;
            case "appointments":
                extras.putString("ms_view_type", "My_Calendar");
                extras.putString("biz_mod_mod_name", item.getLabel());
                extras.putString("imageName", "mod17.svg");
                requestCode = 1105;
                break;
            case "wishlist":
                extras.putString("ms_view_type", "My_WishList");
                extras.putString("biz_mod_mod_name", item.getLabel());
                extras.putString("imageName", "mod33.svg");
                requestCode = 1106;
                break;
        }

        intent.putExtra("extras", extras);
        // The header shrinks to 90% and moves up 35 dp as the pop-up opens; onResume scales it
        // back.
        roundedLayout.animate().scaleX(0.9f).scaleY(0.9f).translationY(AppUtils.dpToPx(-35));

        // From Lollipop on, the pop-up opens with a scene transition. Older versions use a
        // slide-up window animation instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivityForResult(intent, requestCode, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
        }else{
            startActivityForResult(intent, requestCode);
            overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        }

        // Subscription and punch-pass tiles never clear their badge here, and guests never clear
        // any badge. A missing badge entry makes singleBadge null, and the resulting exception is
        // caught and logged.
        if (!item.getType().equals("subscriptions") && !item.getType().equals("punchpass") && AppUtils.isLoggedIn()) {
            try {
                String singleBadge = BizDataManager.currentCustomer.getBadges().get(item.getType());
                if (!singleBadge.equals("0")) {
                    // The badge is reset in three places, in this order: through BadgeHelper, in
                    // the in-memory badge map, and in the customer object written back through the
                    // box store.
                    BadgeHelper.setBadgeState(item.getType(), false, this.getClass().getSimpleName());
                    BizDataManager.currentCustomer.getBadges().put(item.getType(), "0");
                    PaptapApplication.getBoxStore().boxFor(BBCustomerObject.class).put(BizDataManager.currentCustomer);
                    // The grid fades out over 250 ms with this activity as the listener.
                    // onAnimationEnd then redraws the tile at pendingPosition and fades the grid
                    // back in.
                    recyclerView.animate().alpha(0).setDuration(250).setListener(this);
                    pendingPosition = position;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void onAnimationStart(Animator animation) { }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Redraws only the tapped tile, so its badge changes while the grid is invisible.
        adapter.notifyItemChanged(pendingPosition);
        // The listener is removed for the fade-in. Leaving it set would run this method again when
        // the fade-in ends.
        recyclerView.animate().alpha(1).setDuration(250).setListener(null);
    }

    @Override
    public void onAnimationCancel(Animator animation) { }

    @Override
    public void onAnimationRepeat(Animator animation) { }

    @Override
    public void onBackPressed() {
        // Logged-in users leave directly. On Lollipop and later, the drawer transition is first
        // set to play in reverse.
        if(AppUtils.isLoggedIn()){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                enterTransition.setReversed(true);
                finishAfterTransition();
            } else {
                finish();
                overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
            }
        } else {

            // Guests are asked to confirm instead. The message joins a label and the business
            // short name as "%s %s?". Because the dialog is not cancelable, back presses and
            // outside taps do not dismiss it, so one of its two buttons must be chosen.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(String.format("%s %s?", getResources().getString(R.string.menu_label_387), BizDataManager.currentBiz.getBizShortName()))
                    .setTitle(getString(R.string.menu_label_151))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.menu_label_40), new FinishActivityListener(this))
                    .setNegativeButton(getResources().getString(R.string.menu_label_41), new CancelDialogListener(this));
            AlertDialog alert = builder.create();
            alert.show();

        }
    }

    @Override
    public void onClick(View view) {
        // Each branch below compares the clicked view against a different resource id. Edit
        // profile uses request code 1100 and does not shrink the header.
        if (view.getId() == R.id.editProfileBtn) {
            Intent intent = new Intent(this, EditProfileActivity.class);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startActivityForResult(intent, 1100, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
            } else{
                startActivityForResult(intent, 1100);
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }
        }
        // The membership section opens the pop-up with request code 1101, titled by
        // membershipTitle().
        if (view.getId() == R.id.membershipWrapper) {
            Intent intent = new Intent(this, PersonalZonePopUpActivity.class);
            Bundle extras = new Bundle();
            extras.putString("ms_view_type", "Membership");
            extras.putString("biz_mod_mod_name", membershipTitle());
            extras.putString("imageName", "gold_cup");
            intent.putExtra("extras", extras);
            roundedLayout.animate().scaleX(0.9f).scaleY(0.9f).translationY(AppUtils.dpToPx(-35));


            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startActivityForResult(intent, 1101, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
            } else{
                startActivityForResult(intent, 1101);
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }

        }
        // The rewards section opens the pop-up with request code 1102.
        if (view.getId() == R.id.rewardsWrapper) {
            Intent intent = new Intent(this, PersonalZonePopUpActivity.class);
            Bundle extras = new Bundle();
            extras.putString("ms_view_type", "My_Rewards");
            extras.putString("biz_mod_mod_name", getString(R.string.menu_label_379));
            extras.putString("imageName", "benefit.svg");
            intent.putExtra("extras", extras);


            roundedLayout.animate().scaleX(0.9f).scaleY(0.9f).translationY(AppUtils.dpToPx(-35));

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startActivityForResult(intent, 1102, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
            }else{
                startActivityForResult(intent, 1102);
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }
            // When a logged-in user opens rewards, the "benefits" badge is cleared and the
            // customer is persisted. The reward views are set to the same state refreshUi shows
            // for a "0" count, without waiting for the next refresh.
            if (AppUtils.isLoggedIn()) {
                try {
                    String singleBadge = BizDataManager.currentCustomer.getBadges().get("benefits");
                    if (!singleBadge.equals("0")) {
                        BadgeHelper.setBadgeState("benefits", false, this.getClass().getSimpleName());
                        BizDataManager.currentCustomer.getBadges().put("benefits", "0");
                        PaptapApplication.getBoxStore().boxFor(BBCustomerObject.class).put(BizDataManager.currentCustomer);

                        notificationText.setVisibility(View.GONE);
                        rewardToRedeem.setText(R.string.see_your_rewards);
                        rewardButton.setText(R.string.to_rewards);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The points section opens the pop-up with request code 1103.
        if (view.getId() == R.id.pointsWrapper) {
            Intent intent = new Intent(this, PersonalZonePopUpActivity.class);
            Bundle extras = new Bundle();
            extras.putString("ms_view_type", "My_Personal_Points");
            extras.putString("biz_mod_mod_name", getString(R.string.points));
            extras.putString("imageName", "coins");
            intent.putExtra("extras", extras);

            roundedLayout.animate().scaleX(0.9f).scaleY(0.9f).translationY(AppUtils.dpToPx(-35));

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startActivityForResult(intent, 1103, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
            }else{
                startActivityForResult(intent, 1103);
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }
        }

        // This branch is reachable only for logged-in users, because onCreate attaches the click
        // listener to the privacy link only in that case. The two boolean extras mark the web view
        // as the privacy policy opened from the personal zone.
        if(view.getId() == R.id.btnPrivacyPolicy) {
            Intent intent = new Intent(this, PersonalZonePopUpActivity.class);
            Bundle extras  = new Bundle();

            extras.putString("ms_view_type", "WebBrowser");
            extras.putString("biz_mod_mod_name", getString(R.string.privacy_policy));
            extras.putString("imageName", "mod35.svg");
            extras.putBoolean("privacyPolicy", true);
            extras.putBoolean("fromPersonalZone", true);

            intent.putExtra("extras", extras);
            roundedLayout.animate().scaleX(0.9f).scaleY(0.9f).translationY(AppUtils.dpToPx(-35));

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startActivityForResult(intent, 1104, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
            }else{
                startActivityForResult(intent, 1104);
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires requestFeature to be called before setContentView and throws otherwise,
        // so the content-transition setup comes first.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            enterTransition = new DrawerTransition(2000, 0, false);
            getWindow().setEnterTransition(enterTransition);
        }

        setContentView(R.layout.activity_personal_zone_main);

        roundedLayout = findViewById(R.id.roundedLayout);
        roundedLayout.getBackground().setColorFilter(AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4(), "CC"), PorterDuff.Mode.MULTIPLY);

        customerImage  = findViewById(R.id.customerImage);
        customerName2 =  findViewById(R.id.customerName);
        editProfileButton = findViewById(R.id.editProfileBtn);
        editProfileButton.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        editProfileButton.setOnClickListener(this);

        // Guests see "view profile" on the same button.
        if(!AppUtils.isLoggedIn()){
            editProfileButton.setText(R.string.view_profile);
        }

        customerName2.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        ImageView backgroundImage = findViewById(R.id.backgroundImage);
        AppUtils.tintImage(backgroundImage, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()), PorterDuff.Mode.MULTIPLY);

        ImageView membershipCup = findViewById(R.id.membershipCup);
        membershipStatus = findViewById(R.id.membershipStatus);
         benefitValue = findViewById(R.id.benefitValue);
        TextView detailsButton = findViewById(R.id.detailsBtn);
        ImageView arrow1  = findViewById(R.id.arrow1);

        findViewById(R.id.membershipWrapper).setOnClickListener(this);

        // The membership cup, coin and reward icons take the customer's membership colour, while
        // texts, arrows and buttons take the business theme colours.
        AppUtils.tintImage(membershipCup, Color.parseColor(BizDataManager.currentCustomer.getMembership().getTarget().getMembershipColor()));
        membershipStatus.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        benefitValue.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        detailsButton.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        AppUtils.tintImage(arrow1,Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

        ImageView coinView = findViewById(R.id.coinView);
         pointsNumber = findViewById(R.id.pointsNumber);
              pointsToNextLevel = findViewById(R.id.pointsToNextLevel);
        TextView toPointsShopButton = findViewById(R.id.toPointsShopBtn);
        ImageView arrow2  = findViewById(R.id.arrow2);

        findViewById(R.id.pointsWrapper).setOnClickListener(this);

        AppUtils.tintImage(coinView, Color.parseColor(BizDataManager.currentCustomer.getMembership().getTarget().getMembershipColor()));
        pointsNumber.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        toPointsShopButton.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        AppUtils.tintImage(arrow2,Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        pointsToNextLevel.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        ImageView rewardIcon = findViewById(R.id.rewardIcon);
        TextView rewardLabel =  findViewById(R.id.rewardLabel);
         rewardToRedeem = findViewById(R.id.rewardToRedeem);
         rewardButton = findViewById(R.id.imgButtonList);
        notificationText = findViewById(R.id.notification_text);

        AppUtils.tintImage(rewardIcon,Color.parseColor(BizDataManager.currentCustomer.getMembership().getTarget().getMembershipColor()));
        rewardLabel.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        rewardToRedeem.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        rewardButton.getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()), PorterDuff.Mode.MULTIPLY);

        findViewById(R.id.rewardsWrapper).setOnClickListener(this);


        // Guests get an extra notifications tile. It is added once to the shared personal-zone list
        // before the adapter is created from that list.
        boolean hasNotificationsTile = false;
        for (BizPersonalZoneObject pzItem : BizDataManager.currentBiz.getPzArray()) {
            if ("notifications".equals(pzItem.getType())) {
                hasNotificationsTile = true;
            }
        }
        if(!AppUtils.isLoggedIn() && !hasNotificationsTile){
            BizPersonalZoneObject notification = new BizPersonalZoneObject();
            notification.setType("notifications");
            notification.setLabel(getString(R.string.menu_label_274));
            BizDataManager.currentBiz.getPzArray().add(notification);
        }

        recyclerView = findViewById(R.id.recyclerView);
        // The adapter is built over the shared personal-zone list itself, after the guest tile has
        // been added, so that tile appears in the grid.
        adapter = new PersonalZoneAdapter(BizDataManager.currentBiz.getPzArray(), this, this);
        recyclerView.setAdapter(adapter);
        // Tiles are laid out three per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);

        // PRIVACY POLICY
        TextView btnPrivacyPolicy = findViewById(R.id.btnPrivacyPolicy);
        // The underline flag is ORed into the existing paint flags so the other flags are kept.
        btnPrivacyPolicy.setPaintFlags(btnPrivacyPolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Only logged-in users get a clickable privacy link; guests see it coloured but without a
        // click listener.
        if(AppUtils.isLoggedIn()) {
            btnPrivacyPolicy.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            btnPrivacyPolicy.setOnClickListener(this);
        } else {
            btnPrivacyPolicy.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        }

        // OFFLINE MODE
        if (!AppUtils.isNetworkAvailable(this)) {
            findViewById(R.id.offlineCircle).setVisibility(View.VISIBLE);
            TextView offlineMode = findViewById(R.id.offlineMode);
            offlineMode.setVisibility(View.VISIBLE);
            offlineMode.getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()), PorterDuff.Mode.MULTIPLY);
            offlineMode.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        }

        // Texts are filled last, once every view field used by refreshUi has been looked up.
        refreshUi();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Undoes the shrink applied when a pop-up opened. The test requires both scales to differ
        // from 1.
        if(roundedLayout != null && roundedLayout.getScaleX() != 1 && roundedLayout.getScaleY() != 1){
            roundedLayout.animate().scaleX(1).scaleY(1).translationY(0);
        }

            // refreshUi runs on every resume. The avatar loader is posted one second later on a
            // Handler bound to the calling thread's looper, and any exception from refreshUi or
            // the post is caught and logged.
            try {
                refreshUi();
                (new android.os.Handler()).postDelayed(new AvatarLoaderRunnable(this), 1000);

            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
