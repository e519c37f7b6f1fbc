/*
 * Drives an animated onboarding walkthrough and then hands the customer off to registration.
 * onCreate finds every view, themes many with the business's third theme colour, hides the stars,
 * builds five tabs and attaches touch listeners. Each public animate or show method starts one
 * animated step and passes this activity to a listener object that receives the end of that step.
 * The fields stage, step, skipped and animationStarted are shared state read by those steps and by
 * skipOnboarding, which hides the current stage's views and jumps to the last tab. A server
 * response carrying the customer id, or a tap on the action button, ends in startRegistration.
 */
package com.jaltaTix;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.biz.dataManagement.BBCustomerObject;
import com.biz.dataManagement.BizDataManager;
import com.google.android.material.tabs.TabLayout;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import devTools.AppUtils;
import devTools.HttpRequestTask;
import devTools.WebSocketManager;

import org.json.JSONException;
import org.json.JSONObject;

public class OnBoardingActivity extends HomeActivity implements View.OnClickListener, HttpRequestTask.HttpResponseListener, WebSocketManager.MessageListener {

    /**
     * Set only by skipOnboarding; animateBoxGrow, animateBoxCollapse and animateStars check it and
     * start nothing once it is true.
     */
    boolean skipped = false;

    ConstraintLayout containerMain, bubbleLayout, welcomeContainer, circleView;
    LinearLayout calimButton, discountLayout, redeemButton;
    private ImageView backgroundHole;
    ImageView coinView, secondCoinView, topCoinView, membershipCup, membershipGoldCup, goldCupGlow, boxItem, blueStar, bookingInfoImage;
    RelativeLayout pointsLayout, bookLayout;
    TextView welcomeText, gainPointsText, membershipValue, membershipText, onAllBuyLabel, longDesiredLabel, pointsRewardedText, customerPointsText, redeemRewardsText, letsStartLabel, congratulationLabel, skipButton;
    ConstraintLayout cardContainer;
    TabLayout tabLayout;
    private ImageView starViews[] = new ImageView[9];

    float startOffset;
    private final float slideStart = -350.0f;
    final int sizeLarge = AppUtils.dpToPx(500);
    final int sizeMedium = AppUtils.dpToPx(130);
    final int sizeSmall = AppUtils.dpToPx(50);
    Handler handler = new Handler();
    private boolean backgroundDrawn = false;
    boolean animationStarted = false;
    /**
     * skipOnboarding hides views only for stages 2, 3 and 4 and then sets 5; no other assignment
     * appears in this class.
     */
    int stage = 1;
    /**
     * animateBookingInfo does its work only while this is 1.
     */
    int step = 1;

    /**
     * Null until handleCustomerResponse stores the id read from the server response.
     */
    private String customerServerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.on_boarding_layout);

        containerMain = findViewById(R.id.containerMain);

        calimButton = findViewById(R.id.calimBtn);
        calimButton.setOnClickListener(this);

        pointsLayout = findViewById(R.id.pointsLayout);
        // SRC_ATOP paints the theme colour over the drawable's opaque pixels only, keeping its
        // shape; redeemButton below uses MULTIPLY instead, which mixes the colour with the
        // drawable's own shades.
        pointsLayout.getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()), PorterDuff.Mode.SRC_ATOP);

        bubbleLayout = findViewById(R.id.bubbleLayout);
        welcomeContainer = findViewById(R.id.welcomeContainer);
        welcomeText = findViewById(R.id.welcome_text);
        gainPointsText = findViewById(R.id.gainPoints);

        backgroundHole = findViewById(R.id.backgroundImageHole);

        circleView = findViewById(R.id.circleView);

        bubbleLayout.setOnClickListener(this);
        coinView = findViewById(R.id.coinView);

        membershipValue = findViewById(R.id.membershipValue);
        membershipCup = findViewById(R.id.membershipCup);
        membershipGoldCup = findViewById(R.id.membershipGoldCup);
        goldCupGlow = findViewById(R.id.membershipGoldCupGlow);
        membershipText = findViewById(R.id.membershipText);
        blueStar = findViewById(R.id.blueStar);

        onAllBuyLabel = findViewById(R.id.onAllBuyLabel);

        discountLayout = findViewById(R.id.discountLayout);

        cardContainer = findViewById(R.id.cardContainer);

        boxItem = findViewById(R.id.boxItem);

        longDesiredLabel = findViewById(R.id.longDesiredLabel);
        longDesiredLabel.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

        redeemButton = findViewById(R.id.redeemBtn);
        redeemButton.getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()), PorterDuff.Mode.MULTIPLY);

        redeemRewardsText = findViewById(R.id.reedeemRewardsText);
        letsStartLabel = findViewById(R.id.letsStartLabel);

        secondCoinView = findViewById(R.id.coinView2);
        congratulationLabel = findViewById(R.id.congratulationLabel);
        pointsRewardedText = findViewById(R.id.pointsRewardedText);
        // The business's welcome grant replaces the "#points#" placeholder in the localised text.
        pointsRewardedText.setText(getString(R.string.points_rewarded).replace("#points#", BizDataManager.currentBiz.getBizWelcomGrant()));


        customerPointsText = findViewById(R.id.custPoints);
        topCoinView = findViewById(R.id.coinViewTop);

        skipButton = findViewById(R.id.skipButton);
        skipButton.setOnClickListener(this);

        TextView pointsNumberLabel = findViewById(R.id.pointsBalanceLabel);

        // The balance starts as "0" through the same placeholder pattern, here "#number#".
        customerPointsText.setText(getString(R.string.points_number).replace("#number#", "0"));
        // Each space becomes a line break, so a two-word label such as "Points balance" is shown
        // on two lines.
        pointsNumberLabel.setText(getString(R.string.points_balance).replace(" ", "\n"));

        // Looks up the resource ids star1 to star9 by name and stores them in slots 0 to 8; each
        // star is tinted and made fully transparent so that animateStars can fade it in.
        for (int i = 1; i < 10; i++) {
            int id = getResources().getIdentifier(String.format("star%s", i), "id", getPackageName());
            starViews[i - 1] = findViewById(id);
            AppUtils.tintImage(starViews[i - 1], Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            starViews[i - 1].setAlpha(0.0f);
        }

        tabLayout = findViewById(R.id.tabLayout);

        // Five tabs, indexes 0 to 4; skipOnboarding selects index 4, the last one.
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());


        // The cast relies on the first child of the TabLayout being a LinearLayout with one view
        // per tab, so each tab view gets its own touch listener.
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);

        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setOnTouchListener(new OnBoardingTouchListener2(this));
        }

        ImageView iconImageView = findViewById(com.stripe.android.R.id.icon);

        Picasso.with(this)
                .load(BizDataManager.currentBiz.getBizIcon())
                .into(iconImageView);

        TextView appName = ((TextView) findViewById(R.id.appName));

        appName.setText(BizDataManager.currentBiz.getBizShortName());

        // The root layout gets a different touch listener class from the tab views.
        containerMain.setOnTouchListener(new OnBoardingTouchListener(this));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The first call replaces the background drawable with the holed bitmap; the flag stops a
        // later focus change from reading that result back and darkening it a second time.
        if (!backgroundDrawn) {
            backgroundHole.setBackground(new BitmapDrawable(getResources(), buildBackgroundBitmap()));
            backgroundDrawn = true;
        }
    }

    // Darkened copy of the background with a transparent circle cut out in the middle of the screen.
    public Bitmap buildBackgroundBitmap() {
        // The background must already be a BitmapDrawable or this cast throws ClassCastException.
        BitmapDrawable drawable = (BitmapDrawable) backgroundHole.getBackground();
        Bitmap bitmap = drawable.getBitmap();

        Bitmap bmResult = Bitmap.createBitmap(AppUtils.getScreenWidth(), AppUtils.getScreenHeight(), Bitmap.Config.ARGB_8888);
        bmResult.eraseColor(Color.TRANSPARENT);
        Canvas tempCanvas = new Canvas(bmResult);
        // The source image is stretched to the full screen size regardless of its aspect ratio.
        tempCanvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, AppUtils.getScreenWidth(), AppUtils.getScreenHeight()), null);
        tempCanvas.drawColor(Color.parseColor("#CC000000"));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x00FFFFFF);
        // CLEAR mode wipes the pixels under the circle to transparent instead of painting colour,
        // which is what makes the hole.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Example: on a 1080 by 1920 pixel screen the hole is centred at (540, 960) with a radius
        // of 107 dp, half of 214 dp.
        int centerX = AppUtils.getScreenWidth() / 2;
        int centerY = AppUtils.getScreenHeight() / 2;
        int radius = AppUtils.dpToPx(214) / 2;

        AppUtils.dpToPx(176);

        AppUtils.dpToPx(614);

        int coordinates[] = new int[2];
        circleView.getLocationOnScreen(coordinates);

        tempCanvas.drawCircle(centerX, centerY, radius, paint);

        return bmResult;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.calimBtn)
            animateBoxReveal();


        // Uses whatever id has been stored, which is null until a server response has arrived.
        if (v.getId() == R.id.actionButton) {
            startRegistration(customerServerId);
        }

        if (v.getId() == R.id.skipButton) {
            skipOnboarding();
        }
    }


    public void applyHeaderTheme() {

        // The coin is made visible before its margin animation starts.
        coinView.setVisibility(View.VISIBLE);

        int toLeftMargin = AppUtils.dpToPx(8);

        // The starting horizontal value is read from rightMargin and the end is 8 dp; the top
        // margin ends 8 dp lower in value, for example 40 dp to 32 dp, and MarginAnimation2
        // receives these over 500 ms.
        ConstraintLayout.LayoutParams coinLayoutParams = (ConstraintLayout.LayoutParams) coinView.getLayoutParams();
        int frLeftMargin = coinLayoutParams.rightMargin;
        int frTopMargin = coinLayoutParams.topMargin;
        int toTopMargin = frTopMargin - AppUtils.dpToPx(8);

        Animation marginAnimation = new MarginAnimation2(this, coinLayoutParams, frLeftMargin, toLeftMargin, frTopMargin, toTopMargin);
        marginAnimation.setDuration(500L);

        marginAnimation.setAnimationListener(new OnBoardingAnimationListener(this));

        coinView.startAnimation(marginAnimation);
    }


    public void animateCircleBlackView() {
        // bookLayout is assigned only in animateBookingInfo, so this and animateBookNowButton need
        // that step to have run first; the circle grows to four times its size in 250 ms after a
        // 750 ms delay.
        final View titleLayout = bookLayout.findViewById(R.id.circleBlackView);
        titleLayout.animate().scaleX(4).scaleY(4).setDuration(250).setStartDelay(750).setListener(new CircleBlackViewListener(this, titleLayout));
    }

    public void animateBookNowButton() {
        final View titleLayout = bookLayout.findViewById(R.id.bookNowButton);
        final View vIcon = bookLayout.findViewById(R.id.vIcon);
        // The button shrinks to nothing while the icon grows to full size, both 250 ms after a 20
        // ms delay; only the icon's animation carries the listener.
        titleLayout.animate().scaleY(0).scaleX(0).setDuration(250).setStartDelay(20);
        vIcon.animate().scaleY(1).scaleX(1).setDuration(250).setStartDelay(20).setListener(new BookNowIconListener(this));

    }

    public void animateBoxReveal() {
        // The points balance and the small top coin become fully opaque before the coin moves.
        customerPointsText.setAlpha(1f);
        topCoinView.setAlpha(1f);

        ConstraintSet constraintSet = new ConstraintSet();
        // The constraint set is cloned from the current layout and handed to CoinMoveAnimation
        // with six fractional values; it runs on secondCoinView for 500 ms and
        // PointsAnimationListener receives its events.
        constraintSet.clone(containerMain);

        Animation animationMiniCoinView = new CoinMoveAnimation(this,
                0.69f,
                (float) -0.66f,
                0.5f,
                -0.35000002f,
                0.03f,
                0.85f,
                constraintSet
        );

        animationMiniCoinView.setAnimationListener(new PointsAnimationListener(this));
        animationMiniCoinView.setDuration(500L);

        secondCoinView.startAnimation(animationMiniCoinView);
    }

    public void animateBoxGrow() {
        // Grows the box to four times its size in 500 ms unless the walkthrough has been skipped.
        if (!skipped)
            boxItem.animate().scaleX(4).scaleY(4).setDuration(500).setListener(new OnBoardingAnimatorListener(this));
    }

    public void animateBoxCollapse() {
        if (!skipped) {
            // A view's ViewPropertyAnimator keeps the listener and start delay from earlier calls,
            // so both are reset here to stop an old listener firing and an old delay applying.
            cardContainer.animate().alpha(0).scaleY(0).scaleX(0).setDuration(750).setListener(null).setStartDelay(0);

            // The box's end right margin is 131 dp and its top margin drops by 60 dp, for instance
            // from 200 dp to 140 dp, over 750 ms; OnBoardingEndListener receives the end.
            int dpEndMargin = AppUtils.dpToPx(131);
            int dpBottom = AppUtils.dpToPx(60);

            ConstraintLayout.LayoutParams boxViewLayoutParams = (ConstraintLayout.LayoutParams) boxItem.getLayoutParams();
            int frLeftMargin = boxViewLayoutParams.rightMargin;
            int frTopMargin = boxViewLayoutParams.topMargin;
            int toTopMargin = frTopMargin - dpBottom;

            Animation marginAnimation = new MarginAnimation(this, boxViewLayoutParams, frLeftMargin, dpEndMargin, frTopMargin, toTopMargin);
            marginAnimation.setDuration(750L);

            marginAnimation.setAnimationListener(new OnBoardingEndListener(this));
            boxItem.startAnimation(marginAnimation);
        }
    }

    public void showPointsReward() {
        // Brings the second coin, the claim button and the reward text to full size and opacity
        // together in 300 ms.
        secondCoinView.animate().scaleY(1).scaleX(1).alpha(1).setDuration(300);
        calimButton.animate().scaleY(1).scaleX(1).alpha(1).setDuration(300);
        pointsRewardedText.animate().scaleY(1).scaleX(1).alpha(1).setDuration(300);
    }

    public void skipOnboarding() {
        skipped = true;

        // hide whatever the current stage is showing
        if (stage == 2) {
            // Stage 2 hides the bubble, points panel, gain-points text and coin; stage 3 hides the
            // bubble, points panel, star, discount, gold cup, glow and membership labels; stage 4
            // hides the card, box and redeem views; stage 1 hides nothing here.
            bubbleLayout.setAlpha(0);
            pointsLayout.setAlpha(0);
            gainPointsText.setAlpha(0);
            coinView.setAlpha(0);
        }

        if (stage == 3) {
            bubbleLayout.setAlpha(0);
            pointsLayout.setAlpha(0);

            blueStar.setAlpha(0);

            discountLayout.setAlpha(0);

            membershipGoldCup.setAlpha(0);

            goldCupGlow.setAlpha(0);

            membershipText.setAlpha(0);
            onAllBuyLabel.setAlpha(0);
        }

        if (stage == 4) {
            // Running animations are cancelled first so a pending alpha change cannot make these
            // views visible again after they are set to 0.
            redeemButton.animate().cancel();
            longDesiredLabel.animate().cancel();

            cardContainer.setAlpha(0);

            redeemButton.setAlpha(0);

            boxItem.setAlpha(0);

            longDesiredLabel.setAlpha(0);

            redeemRewardsText.setAlpha(0);

            redeemButton.animate().cancel();
        }
        // Set after the checks, so the walkthrough moves to stage 5 whatever stage it was in.
        stage = 5;

        skipButton.setVisibility(View.GONE);

        animationStarted = true;


        // A failure while selecting the tab is printed and does not stop the closing animation
        // below.
        TabLayout.Tab tab = tabLayout.getTabAt(4);
        try {
            tab.select();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The "let's start" label fades in over 150 ms and LetsStartListener receives the end.
        letsStartLabel.animate().alpha(1).setDuration(150).setListener(new LetsStartListener(this));
    }

    public void animateBookingInfo() {
        // Works only when step is 1; it also stores bookLayout and bookingInfoImage in fields that
        // later steps use.
        if (step == 1) {
            animationStarted = true;
            bookingInfoImage = bubbleLayout.findViewById(R.id.bookingInfoImage);
            TextView bookingLabel = bubbleLayout.findViewById(R.id.makeABookingLabel);
            bookLayout = bubbleLayout.findViewById(R.id.bookLayout);

            bookLayout.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

            LinearLayout pointsNumber = pointsLayout.findViewById(R.id.pointsNumberLayout);
            LinearLayout pointsLabel = pointsLayout.findViewById(R.id.pointsBalanceLayout);

            // All five animations share a 750 ms delay and 200 ms duration, so they move together:
            // the booking image, bookLayout and points label return to zero translation while the
            // booking label and points number slide 800 px left.
            bookingInfoImage.animate().translationX(0).setDuration(200).setStartDelay(750);
            bookingLabel.animate().translationX(-800).setDuration(200).setStartDelay(750);
            bookLayout.animate().translationY(0).setDuration(200).setStartDelay(750).setListener(new BookLayoutListener(this));
            pointsLabel.animate().translationX(0).setDuration(200).setStartDelay(750);
            pointsNumber.animate().translationX(-800).setDuration(200).setStartDelay(750);
        }
    }

    public void showCongratulation() {
        animationStarted = true;
        // The label grows and fades in over 300 ms; CongratulationListener receives the end.
        congratulationLabel.animate().scaleY(1).scaleX(1).alpha(1).setDuration(300).setListener(new CongratulationListener(this));
    }

    public void animateMembershipOut() {
        // Every animation here waits 500 ms and lasts 500 ms; the star, label and discount panel
        // return to zero vertical translation while the gold cup rises 140 dp and shrinks to 40 %,
        // and only blueStar's animation carries OnBoardingAnimatorListener2.
        membershipValue.animate().alpha(0).setDuration(500).setStartDelay(500);

        blueStar.animate().translationY(0).setDuration(500).setStartDelay(500).setInterpolator(new LinearInterpolator()).setListener(new OnBoardingAnimatorListener2(this));

        onAllBuyLabel.animate().translationY(0).setDuration(500).setStartDelay(500);

        discountLayout.animate().translationY(0).setDuration(500).setStartDelay(500);

        membershipGoldCup.animate().translationY(-AppUtils.dpToPx(140)).scaleY(0.4f).scaleX(0.4f).setDuration(500).setStartDelay(500).setInterpolator(new LinearInterpolator());
    }

    public void animateStars() {
        if (!skipped) {
            animationStarted = true;
            // Each star starts 50 ms after the previous one: star 0 at 0 ms and star 8 at 400 ms,
            // so with 200 ms each the sequence ends at 600 ms.
            int countDelay = 0;
            for (int i = 0; i < 9; i++) {
                starViews[i].animate().alpha(1).scaleY(1).scaleX(1).setStartDelay(countDelay).setDuration(200);

                // the last star reports the end of the sequence
                if (i == 8)
                    starViews[i].animate().setListener(new StarsAnimationListener(this));

                countDelay += 50;
            }
        }
    }

    public void animateMembershipGold() {

        animationStarted = true;

        // The silver cup doubles and fades out from 750 ms to 1050 ms, clearing any old listener;
        // the gold cup pops in at 800 ms with overshoot tension 2 while the points panel shrinks
        // away.
        membershipCup.animate().scaleX(2).scaleY(2).alpha(0).setDuration(300).setStartDelay(750).setListener(null);

        membershipGoldCup.animate().alpha(1).setDuration(200).scaleX(1).scaleY(1).setStartDelay(800).setInterpolator(new OvershootInterpolator(2f));

        pointsLayout.animate().scaleX(0).scaleY(0).setDuration(200).setStartDelay(800).setInterpolator(null);

        // The text colour blends from its current value to the gold resource colour after 800 ms,
        // with the animator's default duration since none is set; TextColorAnimator receives each
        // frame and GoldColorListener the lifecycle events.
        int colorFrom = membershipValue.getCurrentTextColor();
        int colorTo = ContextCompat.getColor(this, R.color.gold);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.addUpdateListener(new TextColorAnimator(this));
        colorAnimation.addListener(new GoldColorListener(this));
        colorAnimation.setStartDelay(800);
        colorAnimation.start();
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled during onboarding
    }

    private void startRegistration(String custId) {
        // Copies the launch extras and adds the customer id for the registration screen; the id is
        // also saved as a preference and set on a new current customer object before
        // WebSocketManager.sendForgetMe is called.
        Bundle extras = getIntent().getExtras();
        extras.putString("customer_server_id", custId);
        AppUtils.savePreference("customer_server_id", custId);
        BizDataManager.currentCustomer = new BBCustomerObject();
        BizDataManager.currentCustomer.setCustId(custId);
        WebSocketManager.sendForgetMe();
        Intent registrationIntent = new Intent(this, ClientRegistrationActivity.class);
        registrationIntent.putExtras(extras);
        // NEW_TASK with CLEAR_TASK starts registration in a fresh task with earlier activities
        // removed, and finish closes this one as well.
        registrationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        registrationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        registrationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(registrationIntent);
        finish();
    }

    @Override
    public void onResult(int id, String response) {
        // Only the response for request id 659 is handled; the customer data sits under
        // "responseData", and malformed JSON is only printed.
        if (id == 659) {
            try {
                JSONObject responseObj = (new JSONObject(response)).getJSONObject("responseData");
                handleCustomerResponse(responseObj);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    public void handleCustomerResponse(JSONObject response) {
        try {
            // A missing "server_customer_id" key skips registration, but the progress dialog is
            // hidden either way.
            customerServerId = response.getString("server_customer_id");
            startRegistration(customerServerId);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        hideProgressDialog();
    }

}
