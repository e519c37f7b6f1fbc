/*
 * Base activity shared by the layout screens, wiring the current business and customer to the UI.
 * The business, its theme colours and the customer live in the static BizDataManager fields, and
 * persistent flags live in AppUtils preferences. setContentView loads the theme backgrounds, adds
 * the shared popup and attaches the keyboard helper. initLayout then adds the menu and first page,
 * reading layoutType, viewType and intentExtras, so readIntentExtras must already have run. Later
 * pages go through showFragment, which records module ids in navigationStack for goBack to unwind,
 * while socket, push, HTTP and activity-result callbacks feed badges, prize views and the
 * two-stage phone verification panel.
 */
package com.jaltaTix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.forms.BadgeHelper;
import app.forms.BizAdminApi;
import app.forms.BizDataHelper;
import app.forms.LevelParser;
import app.forms.LocaleHelper;
import app.forms.ModuleLoader;
import app.forms.PhoneParamBuilder;
import app.forms.PushNotificationHelper;
import app.forms.ScratchCardHelper;

import com.agimind.widget.SlideHolder;
import com.biz.dataManagement.BBBizObject;
import com.biz.dataManagement.BBCustomerObject;
import com.biz.dataManagement.BBPZPunchPassObject;
import com.biz.dataManagement.BBPZSubscriptionObejct;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.ItemCard;
import com.biz.dataManagement.PTBizModData;
import com.biz.dataManagement.PTOrderObject;
import com.biz.dataManagement.PTProductObject;
import com.biz.dataManagement.PTProductObjectInfo;
import com.global.ContactActions;
import com.global.LocationService;
import com.global.MyFirebaseMessagingService;
import com.global.PaptapApplication;
import com.global.ResultCallback;
import com.global.SmsReceiver;
import com.global.SplashScreen;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lamudi.phonefield.PhoneEditText;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;


import devTools.ApiClient;
import devTools.AppUtils;
import devTools.DevHelper;
import devTools.FixAppBarLayoutBehavior;
import devTools.HttpRequestTask;
import devTools.ImageLoader;
import devTools.DbHelper;
import devTools.KeyboardPaddingHelper;
import devTools.WebSocketManager;

import com.bumptech.glide.Glide;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * One instance serves as its own click, long-click, admin-API, customer-load, socket-message,
 * HTTP-response and push listener, so every callback lands on the same fields. Some paths cast
 * this to Layout2 or Layout3, and layoutType ("1" to "4") picks the layout-specific branches.
 */
public abstract class HomeActivity extends AppCompatActivity implements
        View.OnClickListener, BizAdminApi.ResultCallback, BizDataHelper.CustomerLoadListener, WebSocketManager.MessageListener,
        HttpRequestTask.HttpResponseListener, MyFirebaseMessagingService.PushListener, View.OnLongClickListener
{
    /**
     * Private, so it is not the applyHeaderTheme that goBack and showFragment reach through the
     * Layout2 and Layout3 casts. It runs as the last step of applyPageTheme.
     */
    private void applyHeaderTheme()
    {
        // Personal zone theme
        TextView headerTitle = (TextView) findViewById(R.id.textAboutUsHeader);

        if(headerTitle != null)
        {
            // getContrastColor returns a colour string derived from theme colour1, and
            // Color.parseColor throws IllegalArgumentException if that string is not a valid
            // colour.
            headerTitle.setTextColor(Color.parseColor(AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1())));
        }
    }
    //flag if we awaiting an image pick
    public boolean awaitingImagePick = false;
    /**
     * Fixed tag string for a date picker; the same value must be used when showing and when
     * looking the picker up again.
     */
    public final String datePickerTag = "datepicker";
    /**
     * Forwards purchase type 1 with an empty cart type through openModuleByCode to
     * openPurchaseForOrder, which starts ActionPopUp with request code 1.
     */
    @SuppressWarnings("ConstantConditions")
    public void btn_chart_click(View view)
    {
        openModuleByCode(1);

    }

    public void btn_imgBox_Click(View view)
    {
        // The clicked view must be an ImageView, or this cast throws. It is kept in the public
        // field so the picked image can later be placed into the same view.
        pickedImageView = (ImageView) view;

        // The flag is raised before the admin check, so an admin tap still sets it even though no
        // picker is started.
        awaitingImagePick = true;

        //only non management users can pick an image
        if(!BizDataManager.currentBiz.getIsAdmin())
        {
            // Below API 19 a GET_CONTENT chooser is used with request code 3. From API 19 on,
            // ACTION_OPEN_DOCUMENT is used with code 7, so the result handler can tell which path
            // produced the image.
            if(Build.VERSION.SDK_INT < 19)
            {
                //create chooser
                Intent pickIntent= new Intent();
                pickIntent.setType("image/*");
                pickIntent.setAction(Intent.ACTION_GET_CONTENT);
                pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(pickIntent , "Select File"), legacyImagePickCode);
            }
            else
            {
                // ACTION_OPEN_DOCUMENT only exists from API 19, which is why it sits in this
                // branch; CATEGORY_OPENABLE limits results to content that can be opened as a
                // stream.
                Intent pickIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
                pickIntent.setType("image/*");
                startActivityForResult(pickIntent, imagePickCode);
            }

        }
    }

    /**
     * Expects the inner alert view whose parent is the full-screen wrapper that
     * showGeolocationAlert or showGoodToGoAlert inflated. That wrapper's background must be a
     * TransitionDrawable, or the cast throws ClassCastException. The dim is reversed and the alert
     * slides 1500 px upward, both over 500 ms, and the wrapper is detached only when the slide
     * ends.
     */
    public void closeAlert(View view)
    {
        //get reference to main view
        View mainView = (View)view.getParent();

        //save transition background
        TransitionDrawable transition = (TransitionDrawable) mainView.getBackground();

        //return transition background size
        transition.reverseTransition(500);

        // A listener set on a ViewPropertyAnimator stays attached to that view's animator for
        // later animations, but this alert view is thrown away with its wrapper right after.
        view.animate()
                .translationY(-1500)
                .setDuration(500).setListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation) {
                //remove alert view
                ViewGroup mainLayout = (ViewGroup) mainView.getParent();
                // Removing the wrapper, not the alert alone, takes the dimmed backdrop off the
                // screen as well.
                mainLayout.removeView(mainView);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base)
    {
        // Resources are resolved through the base context, so the locale has to be applied here,
        // before any layout is inflated, for strings to load in the chosen language.
        super.attachBaseContext(LocaleHelper.applyLocale(base));
    }

    public void btn_back_click(View view)
    {
        // Passing true means that at the root of the back stack goBack asks for confirmation
        // instead of closing at once.
        goBack(true);
    }

    public void btn_close_click(View view)
    {
        // Result code 626 is handled by a HomeActivity caller in onActivityResult, which then
        // refreshes the cart badge.
        setResult(626, null);
        finish();
    }

    /**
     * inflate with a root and attachToRoot true returns the root (the content frame), not the
     * inflated menu, so personalInfoView holds android.R.id.content and the menu is found inside
     * it by id. Each call adds another copy of the menu; personalMenuOpen is what onBackPressed
     * and goBack use to remove it.
     */
    public void btn_click_personal_img(View view)
    {
        //add the personal menu on top of the content
        personalInfoView = (ViewGroup) getLayoutInflater().inflate(R.layout.personal_info_menu, (ViewGroup)findViewById(android.R.id.content), true);

        //main wrapper
        ViewGroup personalLayout = personalInfoView.findViewById(R.id.accountLayout);

        //biz theme background
        personalLayout.getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()), PorterDuff.Mode.SRC_ATOP);

        //user picture
        ImageView personImage = personalLayout.findViewById(R.id.personRoundImageView);

        // Any failure while loading or tinting the picture is only logged, including a null
        // picture URL reaching contains().
        try
        {
            ImageLoader imageLoader = new ImageLoader(this);
            imageLoader.loadImage
                (
                    BizDataManager.currentCustomer.getCustPic(), this, personImage,
                    String.format("customers/%s", BizDataManager.currentBiz.getBizid()), 200, 200, R.drawable.avatar
                );

            // Pictures whose URL contains the bundled avatar path are drawn in theme colour2 so
            // the default avatar matches the theme. Real photos get their colour filter cleared so
            // they keep their own colours.
            if(BizDataManager.currentCustomer.getCustPic().contains("bbassets/avatars/avatar_"))
            {
                AppUtils.tintImage(personImage, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            }
            else
            {
                personImage.setColorFilter(null);
            }

        }
        catch (Exception e)
        {
            if(e.getMessage() != null)
            {
                Log.e("error", e.getMessage());
            }
        }

        //user name
        TextView customerName = personalLayout.findViewById(R.id.customerName);
        customerName.setText(BizDataManager.currentCustomer.getCustFirstName());
        customerName.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        //user membership
        AppUtils.tintImage((ImageView)personalLayout.findViewById(R.id.membershipCupImage), Color.parseColor(BizDataManager.currentCustomer.getMembership().getTarget().getMembershipColor()));
        TextView customerMembership = personalLayout.findViewById(R.id.membershipText);
        customerMembership.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        //membership description
        if(!BizDataManager.currentCustomer.getCustStatus().equals("member"))
        {
            // Three cases pick the membership text: a status other than "member" shows
            // not_a_member, a member with an empty membership name shows registered_member, and
            // otherwise the membership name itself is shown.
            customerMembership.setText(R.string.not_a_member);
        }
        else
        {
            if(BizDataManager.currentCustomer.getMembership().getTarget().getMembershipName().equals(""))
            {
                customerMembership.setText(R.string.registered_member);
            } else
            {
                customerMembership.setText(BizDataManager.currentCustomer.getMembership().getTarget().getMembershipName());
            }
        }

        TextView customerPoints = personalLayout.findViewById(R.id.pointsText);
        // The "#number#" placeholder is filled with the point total and then every space becomes a
        // line break. For example "#number# points" with 120 points becomes "120" over "points" on
        // two lines.
        customerPoints.setText( getString(R.string.points_number).replace("#number#",
                BizDataManager.currentCustomer.getMembership().getTarget().getCurrentPoints() + "").replace(" ", "\n"));
        customerPoints.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        Button accountBtn = personalLayout.findViewById(R.id.goToAccountBtn);
        // The button background must be a GradientDrawable for setStroke to apply; the stroke is 1
        // dp in a faded colour2.
        accountBtn.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        ((GradientDrawable)accountBtn.getBackground())
                .setStroke(AppUtils.dpToPx(1), AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        //line
        View seperatorView = personalLayout.findViewById(R.id.view);
        seperatorView.setBackgroundColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));


        //notification icon
        ImageView notificationIcon = personalLayout.findViewById(R.id.notificationIcon);
        AppUtils.tintImage(notificationIcon, AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()), PorterDuff.Mode.SRC_ATOP);

        //cart icon
        ImageView cartIcon = personalLayout.findViewById(R.id.cartIcon);
        AppUtils.tintImage(cartIcon, AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()), PorterDuff.Mode.SRC_ATOP);
        ((TextView)personalLayout.findViewById(R.id.notificationLabel)).setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        ((TextView)personalLayout.findViewById(R.id.cartLabel)).setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        //notifications
        TextView notification_text = personalLayout.findViewById(R.id.notificationNumTxt);

        // The badge map holds counts as strings. "0" hides the bubble, while a missing entry
        // leaves the bubble as the layout defined it. A value that is not a String makes the cast
        // throw, which is only logged.
        try
        {
            String notoficationNum = (String) BizDataManager.currentCustomer.getBadges().get("notifications");
            if(notoficationNum != null)
            {
                if(!notoficationNum.equals("0"))
                {
                    notification_text.setText(notoficationNum);
                    notification_text.setVisibility(View.VISIBLE);
                }
                else
                {
                    notification_text.setVisibility(View.INVISIBLE);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        //cart
        TextView cart_num_txt = personalLayout.findViewById(R.id.cartnNumTxt);
        // The long count is turned into a string so it can be compared with "0"; for example 3
        // items shows "3" and 0 hides the bubble.
        String getCartPolicy = "" + this.countCartItems("tbl_cart");
        if (!getCartPolicy.equals("0"))
        {
            cart_num_txt.setText(getCartPolicy);
            cart_num_txt.setVisibility(View.VISIBLE);
        }
        else
        {
            cart_num_txt.setVisibility(View.INVISIBLE);
        }

        //update menu state
        personalMenuOpen = true;
    }

    public void btn_phone_Customer_Click(View view)
    {
        // The tag is expected to hold the customer's phone number; only admins with a non-null tag
        // start the dialer.
        Object tagObj = view.getTag();

        //get customer phone number
        if((tagObj != null) && (BizDataManager.currentBiz.getIsAdmin()))
        {
            try
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // ACTION_VIEW with a tel: URI opens the dialer with the number filled in and does
                // not place the call, so no call permission is needed.
                intent.setData(Uri.parse(String.format("tel:%s", tagObj.toString())));
                startActivity(intent);

                //update flag
                awaitingImagePick = true;
            }
            catch (ActivityNotFoundException ex)
            {
                // Shown when no installed app can handle the tel: intent.
                AppUtils.showToast
                        (
                        this, (ViewGroup) findViewById(R.id.custom_toast_layout_id),
                        getResources().getString(R.string.menu_label_39),
                        "error"
                        );
            }
        }
    }

    @SuppressWarnings("unused")
    public void btn_settings_click(View view)
    {
        openRegistration();
    }

    public void btn_email_Customer_Click(View button)
    {
        // Only admins can start an email to a customer, and the tag must carry the address.
        if(BizDataManager.currentBiz.getIsAdmin())
        {
            Object tagObj = button.getTag();

            //get customer email
            if(tagObj != null)
            {
                try
                {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // EXTRA_EMAIL must be a String array, even for a single recipient.
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{tagObj.toString()});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "App Contact Us");
                    intent.setType("plain/text");
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(intent);

                }
                catch (ActivityNotFoundException ex)
                {
                    // Shown when no app on the device accepts the send intent.
                    AppUtils.showToast
                            (
                                    this, (ViewGroup) findViewById(R.id.custom_toast_layout_id),
                                    getResources().getString(R.string.menu_label_30),
                                    "error"
                            );
                }
            }
        }
    }

    public void closeMenu(View view)
    {
        // Callers pass the view to remove; openPersonalZone passes the grandparent of the tapped
        // item so the whole menu goes.
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.removeView(view);

        //update flag
        personalMenuOpen = false;
    }

    /**
     * Root the shared popup is added to and the view that showBlurredPopup blurs. setContentView
     * sets it to container_main, or to popup_panel when that is missing.
     */
    private ViewGroup popupPanel;

    /**
     * Public flag. showCredentialsPanel has a parameter of the same name that shadows it, and its
     * submit listener uses the parameter, not this field.
     */
    public boolean payPending = false;

    /**
     * The positive button's listener is replaced after show(), because AlertDialog buttons exist
     * only once the dialog is shown. An OnClickListener set directly on the button also stops the
     * automatic dismiss, so DialogDismissListener decides what happens.
     */
    public void showSignupRequiredDialog()
    {
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this)
                .setPositiveButton(getResources().getString(R.string.menu_label_109), null)
                .setNegativeButton(getResources().getString(R.string.menu_label_60), null).create();

        dialog.setMessage(getResources().getString(R.string.required_signup));
        dialog.show();

        Button mNeutralButton = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
        mNeutralButton.setOnClickListener(new DialogDismissListener(this, dialog));
    }

    public void registerPushService()
    {
        // The messaging service holds a single static listener. onResume sets it and onPause
        // clears it, so only the foreground activity receives onPush.
        MyFirebaseMessagingService.setListener(this);
    }

    public void showBackToAdminBar()
    {
        // The bar is shown to admins and to sessions opened from the creator flow.
        if((BizDataManager.currentBiz.getIsAdmin()) || fromCreator)
        {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.backToAdminLayout);

            // An empty preference keeps the background colour defined in the layout.
            if(!AppUtils.getPreference("appManagerColor").isEmpty())
            {
                linearLayout.setBackgroundColor(Color.parseColor(AppUtils.getPreference("appManagerColor")));
            }

            linearLayout.setVisibility(View.VISIBLE);

            //add margin for the admin bar
            if(layoutType.equals("1"))
            {
                // Only layout "1" reserves 45 dp at the bottom of main_content for the bar. The
                // cast expects main_content to sit inside a RelativeLayout.
                CoordinatorLayout mainContent = (CoordinatorLayout) findViewById(R.id.main_content);

                if(mainContent != null)
                {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainContent.getLayoutParams();
                    params.bottomMargin = AppUtils.dpToPx(45);
                    mainContent.setLayoutParams(params);
                }
            }

            // The spacer views are optional per layout, so each one is null-checked before it is
            // shown.
            LinearLayout floatingspace = (LinearLayout) findViewById(R.id.floatingspaceAdmin);
            if(floatingspace != null)
            {
                floatingspace.setVisibility(View.VISIBLE);
            }
            LinearLayout saveButtonSpace = (LinearLayout) findViewById(R.id.saveButtonSpaceAdmin);
            if(saveButtonSpace != null)
            {
                saveButtonSpace.setVisibility(View.VISIBLE);
            }
            LinearLayout chatSpace = (LinearLayout) findViewById(R.id.chatSpaceAdmin);
            if(chatSpace != null)
            {
                chatSpace.setVisibility(View.VISIBLE);
            }

            //show continue registration
            if(fromCreator)
            {
                ((TextView) linearLayout.findViewById(R.id.backToAppText))
                        .setText(getString(R.string.continue_registration));
            }

            // The whole bar is clickable and routes to ContinueRegistrationClickListener.
            linearLayout.setOnClickListener(new ContinueRegistrationClickListener(this));
        }
    }

    public void showCredentialsIfNeeded()
    {
        // Every condition must hold: the customer is not registered for this business, the
        // "showCredentials" preference is "1", the user is not an admin, the screen was not opened
        // from the creator or welcome flows, and the "isAppetize" preference is not "1".
        if(!BizDataHelper.isRegistered(BizDataManager.currentBiz.getBizid()) && AppUtils.getPreference("showCredentials").equals("1")
                && !BizDataManager.currentBiz.getIsAdmin() && !fromCreator && !fromWelcome
                && !AppUtils.getPreference("isAppetize", this).equals("1"))
        {
            openCredentials(false);
            // Clearing the preference stops the panel from reopening on the next check.
            // setContentView sets it back to "1" each time a layout is set.
            AppUtils.savePreference("showCredentials", "0");
        }
    }

    public void updateLocationService()
    {
        // Only members get location tracking, and never when the "isAppetize" preference is "1".
        if(BizDataManager.currentCustomer.getProperty("cust_status").equals("member") && !AppUtils.getPreference("isAppetize", this).equals("1"))
        {
            if(BizDataManager.currentBiz.isBizHasGeoPush())
            {
                if(!AppUtils.isPermissionCheckSkipped() && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED)
                {
                    // Request code 1 ties the answer to case 1 of onRequestPermissionsResult,
                    // which starts the service when the first result is granted.
                    ActivityCompat.requestPermissions(this,
                            new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 1);
                }
                else
                {
                    startService(new Intent(this, LocationService.class));
                }
            }
            else
            {
                // Businesses without geo push stop the service; an exception here, for example
                // when it already stopped, is ignored.
                try
                {
                    stopService(new Intent(this, LocationService.class));
                }
                catch (Exception e)
                {
                    //could already be stopped
                }
            }
        }
    }

    public void startSmsRetriever()
    {
        // credentialsView must already be inflated by showCredentialsPanel, or this lookup throws
        // NullPointerException.
        EditText validationCode = (EditText) credentialsView.findViewById(R.id.validationCode);
        Task<Void> task = com.google.android.gms.auth.api.phone.SmsRetriever.getClient(this).startSmsRetriever();
        // The SMS Retriever client listens for one matching message. Only after it starts does
        // SmsReceiver get a listener that can put the code into the validation field.
        task.addOnSuccessListener((OnSuccessListener<Void>) result -> SmsReceiver.setListener(new SmsCodeListener(this, validationCode)));
        task.addOnFailureListener(new FailureLogger(this));
    }

    public void startApkUpdate()
    {
        // Any update location other than "google_play" is downloaded directly as an APK file,
        // which needs the external storage write permission.
        if(!AppUtils.getPreference("apkUpdateLocation").equals("google_play"))
        {
            if(ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)
            {
                downloadApkUpdate();
            }
            else if(Build.VERSION.SDK_INT >= 23)
            {
                // From API 23 the permission is requested at run time with code 503;
                // onRequestPermissionsResult starts the download only when every result is
                // granted. Below 23 without the permission nothing happens.
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 503);
            }
        }
        else
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            try
            {
                intent.setData(Uri.parse(String.format("market://details?id=" + getPackageName())));
                startActivity(intent);
            }
            catch (Exception e)
            {
                //no store app - open the store page in the browser
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                try
                {
                    startActivity(intent);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Finds the menu fragment for the current layoutType, shows the BadgeHelper total on that
     * fragment's titleView, and mirrors it on the optional notification_text view. Any exception,
     * such as a ClassCastException when the container holds a different fragment class, is printed
     * and the badges stay as they were.
     */
    public void updateNotificationBadges()
    {
        try
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            TextView badgeView = null;

            switch (layoutType)
            {
                case "1":
                {
                    // The cast to the concrete fragment class checks which fragment sits in this
                    // layout's menu container; the result is kept as the shared MenuFragment type.
                    MenuFragment menuFragment = (FrameButtonsMenu1Fragment) fragmentManager.findFragmentById(R.id.menuLayout);
                    if(menuFragment != null)
                    {
                        badgeView = menuFragment.titleView;
                    }
                    break;
                }
                case "2":
                {
                    MenuFragment menuFragment = (FrameButtonsMenu2Fragment) fragmentManager.findFragmentById(R.id.menuLayout2);
                    if(menuFragment != null)
                    {
                        badgeView = menuFragment.titleView;
                    }
                    break;
                }
                case "3":
                {
                    MenuFragment menuFragment = (ButtonsMenu3Fragment) fragmentManager.findFragmentById(R.id.menuLayout3);
                    if(menuFragment != null)
                    {
                        badgeView = menuFragment.titleView;
                    }
                    break;
                }
                case "4":
                {
                    MenuFragment menuFragment = (ButtonsMenu4Fragment) fragmentManager.findFragmentById(R.id.menuLayout4);
                    if(menuFragment != null)
                    {
                        badgeView = menuFragment.titleView;
                    }
                    break;
                }
                default:
                    break;
            }

            // For example a total of 5 shows "5" on both badges, while 0 makes them INVISIBLE so
            // they keep their space in the layout.
            int badgeCount = BadgeHelper.getTotalCount();

            if(badgeView != null)
            {
                if(badgeCount > 0)
                {
                    badgeView.setText("" + badgeCount);
                    badgeView.setVisibility(View.VISIBLE);
                }
                else
                {
                    badgeView.setVisibility(View.INVISIBLE);
                }
            }

            TextView notificationText = (TextView) findViewById(R.id.notification_text);
            if(notificationText != null)
            {
                if(badgeCount > 0)
                {
                    notificationText.setText("" + badgeCount);
                    notificationText.setVisibility(View.VISIBLE);
                }
                else
                {
                    notificationText.setVisibility(View.INVISIBLE);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Repeats the floating button and coupon-panel styling that applyPageTheme performs, without
     * reloading backgrounds or icons.
     */
    public void applyFloatingButtonTheme()
    {
        LinearLayout floatingButtonColor = (LinearLayout) findViewById(R.id.floatingButtonColor);

        if (floatingButtonColor != null)
        {
            ((GradientDrawable)floatingButtonColor.getBackground())
                    .setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        }

        //show winning popup panel
        RelativeLayout cuponCodeLayout = (RelativeLayout) findViewById(R.id.cuponCodeLayout);
        if(cuponCodeLayout != null)
        {
            cuponCodeLayout.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor5()));
            ((TextView)findViewById(R.id.cuponCodeLabel)).setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            ((TextView)findViewById(R.id.cuponCodeNumber)).setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

            //x button
            TextView xButton = (TextView) findViewById(R.id.unclaimBtn);
            // The X and pay buttons share a colour3 fill and 1 px stroke, with text in the
            // contrast colour of colour1; each background must be a GradientDrawable.
            xButton.setTextColor(Color.parseColor(AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1())));
            GradientDrawable drawable = (GradientDrawable) xButton.getBackground();
            drawable.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            drawable.setStroke(1, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            xButton.setText(getResources().getString(R.string.menu_label_113));

            //Check mark button
            TextView checkButton = (TextView) findViewById(R.id.purchaseBtn);
            checkButton.setTextColor(Color.parseColor(AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1())));
            GradientDrawable drawable1 = (GradientDrawable) checkButton.getBackground();
            drawable1.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            drawable1.setStroke(1, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            checkButton.setText(getResources().getString( R.string.pay_now));

            //add dashed cut
            GradientDrawable setBorder;
            setBorder = (GradientDrawable) (findViewById(R.id.cuponCut)).getBackground();
            // A 3 px stroke with 25 px dashes and 25 px gaps draws the dashed cut line of the
            // coupon.
            setBorder.setStroke(3,Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()), 25, 25 );
            xButton.setOnClickListener(new CouponCloseClickListener(this));
        }
    }
    /**
     * Needs imageLoader from setContentView and a non-null layoutType from readIntentExtras, since
     * both are used without checks. Steps run in this order: theme folders, slide holder, main
     * colour, coupon and chat styling, gradients, backgrounds, toolbar icons, the magic menu, and
     * finally the header text.
     */
    public void applyPageTheme()
    {
        //get theme name
        String themeName = BizDataManager.currentBiz.getThemeObject().getTarget().getName();
        // themeNameOrigin names the remote template folder for backgrounds, while themeName names
        // both the local cache folder and the folder the SVG icons load from.
        String themeNameOrigin = BizDataManager.currentBiz.getThemeObject().getTarget().getNameOrigin();

        //prepare the theme folders
        imageLoader.ensureFolder("theme");
        // The parent "theme" folder is ensured first so the per-theme subfolder can be created
        // inside it.
        imageLoader.ensureFolder(String.format("theme/%s", themeName));

        //Get slideholder reference
        slideHolder = (SlideHolder)findViewById(R.id.slideHolder);

        if(slideHolder != null)
        {
            // Touch interception is turned off and the slide speed set to 4.0 before any content
            // is shown.
            slideHolder.setAllowInterceptTouch(false);
            slideHolder.setSpeed(4.0f);
        }

        //main Container
        containerMain = (RelativeLayout)findViewById(R.id.container_main);

        //set container theme
        if(BizDataManager.currentBiz.getThemeObject().getTarget() != null)
        {
            if(containerMain != null)
            {
                // The main container takes theme colour1 only when a theme object is attached.
                containerMain.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
            }
        }

        //Get Screen Height
        screenHeight = getScreenHeight(this);

        LinearLayout floatingButtonColor = (LinearLayout) findViewById(R.id.floatingButtonColor);

        if (floatingButtonColor != null)
        {
            ((GradientDrawable)floatingButtonColor.getBackground())
                    .setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        }
        // Layout "1" screens must contain floatingspace, since the lookup result is used without a
        // null check.
        if(layoutType.equals("1"))
        {
            LinearLayout space = (LinearLayout) findViewById(R.id.floatingspace);
            space.setVisibility(View.VISIBLE);
        }

        //show winning popup panel
        RelativeLayout cuponCodeLayout = (RelativeLayout) findViewById(R.id.cuponCodeLayout);
        if(cuponCodeLayout != null)
        {
            cuponCodeLayout.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor5()));
            ((TextView)findViewById(R.id.cuponCodeLabel)).setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            ((TextView)findViewById(R.id.cuponCodeNumber)).setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

            //x button
            TextView xButton = (TextView) findViewById(R.id.unclaimBtn);
            xButton.setTextColor(Color.parseColor(AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1())));
            GradientDrawable drawable = (GradientDrawable) xButton.getBackground();
            drawable.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            drawable.setStroke(1, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            xButton.setText(getResources().getString(R.string.menu_label_113));

            //Check mark button
            TextView checkButton = (TextView) findViewById(R.id.purchaseBtn);
            checkButton.setTextColor(Color.parseColor(AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1())));
            GradientDrawable drawable1 = (GradientDrawable) checkButton.getBackground();
            drawable1.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            drawable1.setStroke(1, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            checkButton.setText(getResources().getString( R.string.pay_now));

            //add dashed cut
            GradientDrawable setBorder;
            setBorder = (GradientDrawable) (findViewById(R.id.cuponCut)).getBackground();
            setBorder.setStroke(3,Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()), 25, 25 );
            xButton.setOnClickListener(new CouponCloseClickListener(this));


        }

        LinearLayout messageBox = (LinearLayout) findViewById(R.id.messagetype);
        if(messageBox != null)
        {
            // The chat input bar gets colour5 behind it, colour2 text and a faded colour2 border;
            // the text box background must be a GradientDrawable.
            messageBox.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor5()));
            //get text box
            EditText textBox = (EditText) findViewById(R.id.textBox);
            //theme colors
            textBox.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            ((GradientDrawable)textBox.getBackground()).setStroke
                    (1, AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

            //replace send button
            ImageView sendIcon = (ImageView)findViewById(R.id.bt_send);
            // The send icon comes from the theme's send.svg, tinted colour3 at 24 by 24 and cached
            // under theme/<themeName>.
            imageLoader.loadSvg
                    (
                            String.format("%s/templates/%s/send.svg", AppUtils.getPreference("themeUrl", this), themeName),
                            "send.svg", sendIcon, String.format("theme/%s", themeName), BizDataManager.currentBiz.getThemeObject().getTarget().getColor3(), 24, 24
                    );

            sendIcon.setOnClickListener(new ChatHideKeyboardListener(this));
        }




        //set theme background
        ImageView background = (ImageView)findViewById(R.id.backdrop);
        GifImageView backgroundGif =  (GifImageView) findViewById(R.id.backdropGif);

        //add full screen background
        ImageView fullBackground = (ImageView) findViewById(R.id.fullBackground);
        GifImageView fullBackgroundGif =  (GifImageView) findViewById(R.id.fullBackgroundGif);
        View gradiantView = findViewById(R.id.gradientView);
        View gradientShaderView = findViewById(R.id.gradientShade);

        // The backdrop is moved down by the status bar height so the image starts below the status
        // bar.
        int marginTop = AppUtils.getStatusBarHeight(this);

        if(background != null)
            background.setY(marginTop);

        if(gradiantView != null)
        {
            //set gradiant colors
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]
                            {
                                    Color.argb(0, 0, 0, 0),
                                    Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1())
                            });

            gradient.setCornerRadius(0f);
            AppUtils.setViewBackground(gradiantView, gradient);
        }
        if(gradientShaderView != null)
        {
            //set gradiant colors
            GradientDrawable gradientShader = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]
                            {
                                    Color.argb(255, 0, 0, 0),
                                    Color.argb(0, 0, 0, 0)
                            });

            gradientShader.setCornerRadius(0f);
            AppUtils.setViewBackground(gradientShaderView, gradientShader);
        }

        try
        {
            // While updating, images load without the theme cache folder argument, so a changed
            // theme shows its new files. Otherwise the theme/<themeName> cache is used. In both
            // branches the GIF is chosen only when the network is up and the
            // "biz_theme_live_background" preference is "1"; else the JPG is used.
            if(isUpdating)    // load without the theme cache
            {
                if(background != null)
                {
                    // The backdrop uses the small GIF while the full-screen background uses the
                    // full-size GIF; both share the same JPG.
                    String imgUrlJpg = String.format("%s/templates/%s/new_background.jpg", AppUtils.getPreference("themeUrl", this), themeNameOrigin);
                    String imgUrlGif = String.format("%s/templates/%s/new_background_small.gif", AppUtils.getPreference("themeUrl", this), themeNameOrigin);

                    if(AppUtils.isNetworkAvailable(this) && AppUtils.getPreference("biz_theme_live_background").equals("1"))       //Set preview background gif
                    {
                        Glide.with(this).load(imgUrlGif).into(backgroundGif);

                        // The same URL goes both to Glide's GIF view and to the ImageLoader's
                        // plain view at 320 by 568.
                        imageLoader.loadImage(imgUrlGif, this, background,320, 568);
                    }
                    else
                    {
                        Glide.with(this).load(imgUrlJpg).into(backgroundGif);

                        imageLoader.loadImage(imgUrlJpg, this, background, 320, 568);
                    }
                }

                //add backgrounds
                if(fullBackground != null)
                {
                    String imgUrlJpg = String.format("%s/templates/%s/new_background.jpg", AppUtils.getPreference("themeUrl", this), themeNameOrigin);
                    String imgUrlGif = String.format("%s/templates/%s/new_background.gif", AppUtils.getPreference("themeUrl", this), themeNameOrigin);

                    if(AppUtils.isNetworkAvailable(this) && AppUtils.getPreference("biz_theme_live_background").equals("1"))       //Set preview background gif
                    {
                        imageLoader.loadImage(imgUrlGif, this, fullBackground, 320, 568);

                        Glide.with(this).load(imgUrlGif).into(fullBackgroundGif);
                    }
                    else
                    {
                        imageLoader.loadImage(imgUrlJpg, this, fullBackground, 320, 568);

                        Glide.with(this).load(imgUrlJpg).into(fullBackgroundGif);
                    }
                }
            }
            else
            {
                if(background != null)
                {
                    String imgUrlJpg = String.format("%s/templates/%s/new_background.jpg", AppUtils.getPreference("themeUrl", this), themeNameOrigin);
                    String imgUrlGif = String.format("%s/templates/%s/new_background_small.gif", AppUtils.getPreference("themeUrl", this), themeNameOrigin);

                    if(AppUtils.isNetworkAvailable(this) && AppUtils.getPreference("biz_theme_live_background").equals("1"))       //Set preview background gif
                    {
                        Glide.with(this).load(imgUrlGif).into(backgroundGif);

                        imageLoader.loadImage(imgUrlGif, this, background, String.format("theme/%s", themeName), 320, 568);
                    }
                    else
                    {
                        Glide.with(this).load(imgUrlJpg).into(backgroundGif);

                        imageLoader.loadImage(imgUrlJpg, this, background, String.format("theme/%s", themeName), 320, 568);
                    }
                }

                //add backgrounds
                if(fullBackground != null)
                {
                    String imgUrlJpg = String.format("%s/templates/%s/new_background.jpg", AppUtils.getPreference("themeUrl", this), themeNameOrigin);
                    String imgUrlGif = String.format("%s/templates/%s/new_background.gif", AppUtils.getPreference("themeUrl", this), themeNameOrigin);

                    if(AppUtils.isNetworkAvailable(this) && AppUtils.getPreference("biz_theme_live_background").equals("1"))       //Set preview background gif
                    {
                        imageLoader.loadImage(imgUrlGif, this, fullBackground, String.format("theme/%s", themeName), 320, 568);

                        Glide.with(this).load(imgUrlGif).into(fullBackgroundGif);
                    }
                    else
                    {
                        imageLoader.loadImage(imgUrlJpg, this, fullBackground, String.format("theme/%s", themeName), 320, 568);

                        Glide.with(this).load(imgUrlJpg).into(fullBackgroundGif);
                    }
                }
            }

        }
        catch (IllegalArgumentException e) {}

        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // The status bar scrim is colour3 at 90% opacity, shown when the toolbar collapses.
        if(collapsingToolbar != null)
            collapsingToolbar.setStatusBarScrimColor(AppUtils.adjustAlpha(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()), 0.9f));

        LinearLayout fadeBack = (LinearLayout) findViewById(R.id.fade_layout);
        if(fadeBack != null)
            fadeBack.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

        RelativeLayout shopSearchLayout = (RelativeLayout) findViewById(R.id.shopSearchLayout);

        ImageView imgButtonChart = (ImageView) findViewById(R.id.imgButtonChart);

        ImageView imgIconNotifications = (ImageView) findViewById(R.id.imgIconNotifications);

        ImageView imgButtonSettings = (ImageView) findViewById(R.id.imgButtonSettings);
        ImageView imgButtonAttach = (ImageView) findViewById(R.id.imgButtonAttach);
        ImageView imgButtonSearch = (ImageView) findViewById(R.id.imgButtonSearch);
        RelativeLayout searchWrapper = (RelativeLayout) findViewById(R.id.searchWrapper);
        ImageView imgButtonList = (ImageView) findViewById(R.id.imgButtonList);
        ImageView imgButtonBack = (ImageView) findViewById(R.id.imgButtonBack);
        ImageView imgButtonClose = (ImageView) findViewById(R.id.imgButtonClose);
        ImageView imgButtonSearchBack = (ImageView) findViewById(R.id.imgButtonSearchBack);
        ImageView imgButtonSearchClear = (ImageView) findViewById(R.id.imgButtonSearchClear);
        EditText editTextSearch = (EditText) findViewById(R.id.editTextSearch);
        ImageView imgPersonalIcon = (ImageView) findViewById(R.id.imgPersonalIcon);
        // The wrapper must exist whenever the icon does, because its lookup is not null-checked.
        if(imgPersonalIcon != null)
        {
            imgPersonalIcon.setVisibility(View.VISIBLE);
            findViewById(R.id.imgPersonalIconWrapper).setVisibility(View.VISIBLE);
        }

        // Each toolbar icon below is tinted or loaded as a theme SVG in the contrast colour of
        // colour1 at 16 by 16, and only when the layout contains it.
        if(imgIconNotifications != null)
        {
            AppUtils.tintImage(imgIconNotifications, Color.parseColor(AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1())));
        }
        if(imgButtonSearchBack != null)
        {
            imageLoader.loadSvg
                    (
                            String.format("%s/templates/%s/left.svg", AppUtils.getPreference("themeUrl", this), themeName),
                            "left.svg", imgButtonSearchBack,
                            String.format("theme/%s", themeName), AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()), 16, 16
                    );
        }
        if(imgButtonSearchClear != null)
        {
            imageLoader.loadSvg
                    (
                            String.format("%s/templates/%s/close.svg", AppUtils.getPreference("themeUrl", this), themeName),
                            "close.svg", imgButtonSearchClear,
                            String.format("theme/%s", themeName), AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()), 16, 16
                    );
        }
        if(editTextSearch != null)
        {
            // Search text and hint use colour1 on the colour3 search bar, and the field's own
            // underline is hidden by a transparent SRC_IN filter.
            editTextSearch.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
            editTextSearch.setHint(getResources().getString(R.string.menu_label_303));
            editTextSearch.setHintTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
            editTextSearch.getBackground().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN);
        }
        if(searchWrapper != null)
        {
            searchWrapper.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        }

        if(imgButtonChart != null)
        {
            imageLoader.loadSvg
                    (
                            String.format("%s/templates/%s/cart.svg", AppUtils.getPreference("themeUrl", this), themeName),
                            "cart.svg", imgButtonChart,
                            String.format("theme/%s", themeName), AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()), 16, 16
                    );
        }
        if(imgButtonSettings != null)
        {
            imageLoader.loadSvg
                    (
                            String.format("%s/templates/%s/settings.svg", AppUtils.getPreference("themeUrl", this), themeName),
                            "settings.svg", imgButtonSettings,
                            String.format("theme/%s", themeName), AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()), 16, 16
                    );
        }
        if(imgButtonAttach != null)
        {
            imageLoader.loadSvg
                    (
                            String.format("%s/templates/%s/attach.svg", AppUtils.getPreference("themeUrl", this), themeName),
                            "attach.svg", imgButtonAttach,
                            String.format("theme/%s", themeName), AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()), 16, 16
                    );
        }
        if(imgButtonSearch != null)
        {
            imageLoader.loadSvg
                    (
                            String.format("%s/templates/%s/search.svg", AppUtils.getPreference("themeUrl", this), themeName),
                            "search.svg", imgButtonSearch,
                            String.format("theme/%s", themeName), AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()), 16, 16
                    );
        }
        if(imgButtonList != null)
        {
            imageLoader.loadSvg
                    (
                            String.format("%s/templates/%s/list.svg", AppUtils.getPreference("themeUrl", this), themeName),
                            "list.svg", imgButtonList,
                            String.format("theme/%s", themeName), AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()), 16, 16
                    );
        }
        if(imgButtonBack != null)
        {
            imageLoader.loadSvg
                    (
                            String.format("%s/templates/%s/left.svg", AppUtils.getPreference("themeUrl", this), themeName),
                            "left.svg", imgButtonBack,
                            String.format("theme/%s", themeName), AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()), 16, 16
                    );
        }
        if(imgButtonClose != null)
        {
            imageLoader.loadSvg
                    (
                            String.format("%s/templates/%s/close.svg", AppUtils.getPreference("themeUrl", this), themeName),
                            "close.svg", imgButtonClose,
                            String.format("theme/%s", themeName), AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()), 16, 16
                    );
        }
        //CheckOut Seperator
        LinearLayout seperator = (LinearLayout) findViewById(R.id.seperator);
        if(seperator != null)
        {
            seperator.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor5()));
        }

        //Add Ok Theme
        TextView okBTN = (TextView) findViewById(R.id.btn_ok);
        if(okBTN != null)
        {
            // The background is replaced first so the cast below gets a GradientDrawable it can
            // fill with colour3.
            okBTN.setBackgroundResource(R.drawable.rounded_transparent);
            GradientDrawable checkBtn =  (GradientDrawable)okBTN.getBackground();
            checkBtn.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            okBTN.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
        }


        //apply magic menu theme
        RelativeLayout slideHolder = (RelativeLayout) findViewById(R.id.magicSlideHolder);
        // This local slideHolder is the magic menu RelativeLayout and shadows the SlideHolder
        // field of the same name.
        if(slideHolder != null)
        {
            //set the preview background
            if(isUpdating)
            {
                BackgroundTarget backgroundTarget = new BackgroundTarget(this, slideHolder);

                // A live background needs both the theme flag and a network connection; otherwise
                // the static JPG is used and the GIF view is hidden.
                if(BizDataManager.currentBiz.getThemeObject().getTarget().isLiveBackground() && AppUtils.isNetworkAvailable(this))
                {
                    //Get gif
                    Glide.with(this).load
                            (
                                    String.format("%s/templates/%s/magicmenu_background.gif", AppUtils.getPreference("themeUrl", this), themeNameOrigin)
                            ).into((GifImageView) findViewById(R.id.magicSlideHolderGif));

                    findViewById(R.id.magicSlideHolderGif).setVisibility(View.VISIBLE);
                }
                else
                {
                    Picasso.with(this)
                            .load(String.format("%s/templates/%s/magicmenu_background.jpg", AppUtils.getPreference("themeUrl", this), themeNameOrigin))
                            .into(backgroundTarget);
                    // Picasso keeps only a weak reference to a Target, so storing it as the view's
                    // tag keeps it alive until the image arrives.
                    slideHolder.setTag(backgroundTarget);

                    findViewById(R.id.magicSlideHolderGif).setVisibility(View.INVISIBLE);
                }
            }
            else
            {
                if(BizDataManager.currentBiz.getThemeObject().getTarget().isLiveBackground() && AppUtils.isNetworkAvailable(this))
                {
                    //Set Gif
                    Glide.with(this).load
                            (
                                    String.format("%s/templates/%s/magicmenu_background.gif", AppUtils.getPreference("themeUrl", this), themeNameOrigin)
                            ).into((GifImageView) findViewById(R.id.magicSlideHolderGif));

                    findViewById(R.id.magicSlideHolderGif).setVisibility(View.VISIBLE);
                }
                else
                {
                    // Outside updates the JPG goes through ImageLoader with the theme cache folder
                    // instead of Picasso.
                    imageLoader.loadImage(String.format("%s/templates/%s/magicmenu_background.jpg", AppUtils.getPreference("themeUrl", this), themeNameOrigin), this,
                            slideHolder, String.format("theme/%s", themeName), 320, 568);

                    findViewById(R.id.magicSlideHolderGif).setVisibility(View.INVISIBLE);
                }
            }
        }
        //set header texts color

        applyHeaderTheme();
    }

    /**
     * Same value as the literal request code 1 used by openPurchaseForOrder and the location
     * permission request.
     */
    final int defaultRequestCode = 1;
    public void btn_menu_click(View view)
    {
        // Only one of these casts can succeed for a given subclass; the others throw
        // ClassCastException, which is caught, so the matching layout repaints its header.
        try
        {
            ((Layout2)this).applyHeaderTheme();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            ((Layout3)this).applyHeaderTheme();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        //check if menu exists
        if(getSupportFragmentManager().findFragmentByTag("Menu") != null)
        {
            // popBackStack with a name and flag 0 removes every entry above the one named "Menu",
            // leaving the menu on top.
            getSupportFragmentManager().popBackStack("Menu", 0);
            setupAppBar("Menu");
        }
        else
        {
            // With no menu fragment, a bundle with modID "0" is built, which showFragment treats
            // as the main menu.
            Bundle newBundle = new Bundle();

            //update bundle
            newBundle.putString("biz_id", bizId);
            newBundle.putString("biz_num_mod", bizNumMod);
            newBundle.putString("modID", "0");
            newBundle.putString("biz_mod_mod_name","");
            newBundle.putString("ms_level_no", "0");
            newBundle.putString("md_parent", "0");
            newBundle.putString("ms_view_type", BizDataManager.currentBiz.getBizMainMenuViewType());
            newBundle.putString("fromMenu", "0");

            // This is the framework fragment manager, separate from the support manager used
            // elsewhere; a null name with POP_BACK_STACK_INCLUSIVE empties its whole stack.
            getFragmentManager().popBackStack(null, android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);

            //open menu fragment
            openFragmentStacked(newBundle, true);
        }
    }

    public void screen_Click(View view)
    {
        // Hides the soft keyboard using the window token of the tapped view.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        AppUtils.hideKeyboard(imm, view.getWindowToken());
    }

    /**
     * Full-screen web content; onBackPressed hides it and loads about:blank while webViewVisible
     * is true.
     */
    public RelativeLayout webContainer;
    public WebView webView;
    public boolean webViewVisible = false;
    /**
     * Holds the latest push-data response fetched by fetchPushData.
     */
    private JSONObject pushResponse = null;
    public int activeTab = 0;
    /**
     * Request code used when starting the personal zone activities; it stays 0 unless changed.
     */
    public int personalZoneRequestCode = 0;

    /**
     * Created in setContentView and used by applyPageTheme and the prize handler, so those must
     * run after a layout is set.
     */
    ImageLoader imageLoader;
    HashMap<String, String> extraValues;
    public DevHelper devHelper;
    public DbHelper sessionTracker;

    /**
     * Set through setChatStatusView; onPush type 7 writes the chat badge into it when present.
     */
    private TextView chatStatusView;

    private int getScreenHeight(Context context)
    {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenHeight;

        // Display.getSize exists from API 13; older devices fall back to the deprecated getHeight.
        // The result is in pixels.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            wm.getDefaultDisplay().getSize(size);
            screenHeight = size.y;
        }
        else
        {
            screenHeight = wm.getDefaultDisplay().getHeight();
        }

        return  screenHeight;
    }

    public void fetchPushData()
    {
        try
        {
            // Sends the biz id, dial code, latest push and reminder ids and the stored phone
            // number. A null response or any failure is caught by the outer catch.
            String biz_id = BizDataManager.currentBiz.getBizid();
            String phoneCode = PhoneParamBuilder.getPhoneCode(biz_id, AppUtils.getPreference("country"));
            String featuredID = PushNotificationHelper.latestPushId(biz_id);
            String reminderID = PushNotificationHelper.latestReminderId(biz_id);

            String  customerPhone = AppUtils.getPreference("validPhoneNumber", HomeActivity.this);


            //send webrequest for push data
            pushResponse = ApiClient.getPushData(biz_id,"push", phoneCode, reminderID, featuredID, customerPhone, this);

            try
            {
                // The "push" value is itself JSON text, so it is parsed a second time to reach the
                // "featured" array; an empty string means there is nothing to save.
                if(!pushResponse.getString("push").equals(""))
                {
                    JSONArray jsonArray = (new JSONObject(pushResponse.getString("push"))).getJSONArray("featured");

                    //save json array in db
                    PushNotificationHelper.savePushNotifications(PushNotificationHelper.parsePushNotifications(biz_id, jsonArray));
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public TextView titleView = null;
    public ImageView pickedImageView = null;
    public TextView subtitleView = null;
    public String errorMessage;

    /**
     * Public holder for a loaded image; not touched by the methods in this class.
     */
    public Bitmap bitmap = null;

    /**
     * True while data is being refreshed: backgrounds then skip the cache, the back key is ignored
     * and goBack shows an updating toast instead of exiting.
     */
    public boolean isUpdating = false;


    /**
     * Keyboard helper for the content view. setContentView and showPopup create it, and hidePopup
     * removes its layout listener.
     */
    KeyboardPaddingHelper popupOverlay;
    /**
     * Picker request codes: 3 for the pre-API-19 chooser and 7 for ACTION_OPEN_DOCUMENT.
     */
    final int legacyImagePickCode = 3;
    final int imagePickCode = 7;

    protected void updateLayoutState()
    {
        // A customer with a membership on the Layout120 page is moved to PersonalLayout120; the
        // WelcomeX page is never changed.
        if(BizDataManager.currentCustomer.getMembership().getTarget() != null)
        {
            if(!viewType.equals("WelcomeX"))
            {
                if(viewType.equals("Layout120"))   //if user is already a member
                {
                    viewType = "PersonalLayout120";
                }
            }
        }

        //get layout actionToolBar (hidden by default)
        AppBarLayout actionToolBar = (AppBarLayout) findViewById(R.id.appbar);

        // The app bar must exist in every layout that calls this, since it is used without a null
        // check.
        actionToolBar.setVisibility(View.VISIBLE);
    }

    public ViewGroup getMainContainer()
    {
        // Returns null when the current layout has no container_main.
        ViewGroup viewGroup = findViewById(R.id.container_main);
        return viewGroup;

    }

    /** Shows a chat message that arrived over the web socket in the chat banner (UI thread). */
    public void updateTitleOnUi(String message)
    {
        // runOnUiThread runs the task at once on the main thread, or posts it there when called
        // from another thread such as the socket.
        runOnUiThread(new ChatNotificationBanner(this, message));
    }

    public void showPopup(String title)
    {
        // popupLayout must have been created by setContentView; showPopup is called only after a
        // layout containing a popup panel is set.
        RelativeLayout popupHeader = popupLayout.findViewById(R.id.popupHeader);
        //main ViewGroup params
        ViewGroup.MarginLayoutParams mainParams = (ViewGroup.MarginLayoutParams) popupHeader.getLayoutParams();
        //save margin value
        popupTopMargin = mainParams.topMargin;

        // ADJUST_RESIZE lets the popup move above the keyboard; hidePopup switches back to
        // ADJUST_NOTHING.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //handle soft keyboard
        popupOverlay = new KeyboardPaddingHelper(this, findViewById(android.R.id.content));
        // A fresh keyboard helper is attached to the content view for the duration of the popup.
        popupOverlay.addLayoutListener();

        //Load the animation like this
        Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
        slideUp.setAnimationListener(new PopUpAnimationStartListener(this));


        // The popup is made visible before the slide-up starts so the animation has something to
        // draw.
        popupLayout.setVisibility(View.VISIBLE);

        //get title textView
        TextView titleView = (TextView) popupLayout.findViewById(R.id.popupLabel);

        titleView.setText(title);

        //Start the animation on the popup window
        popupLayout.startAnimation(slideUp);
    }

    /**
     * hidePopup ignores calls while this is true.
     */
    boolean popupAnimating = false;

    public void hidePopupDefault()
    {
        // The title argument is not used by hidePopup, so an empty string is passed.
        hidePopup("");
    }

    public void hidePopup(String title)
    {
        // Only a popup that is not GONE and not mid-animation is closed, so repeated back presses
        // during the slide-down do nothing.
        if(popupLayout.getVisibility() != View.GONE && !popupAnimating)
        {
            AppUtils.hideKeyboard(getSystemService(Context.INPUT_METHOD_SERVICE), popupLayout.getWindowToken());
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

            if(popupOverlay != null)
            {
                popupOverlay.removeLayoutListener();
            }

            // The slide-down listener handles the end of the animation.
            Animation slideDown = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
            slideDown.setAnimationListener(new PopUpResetAnimationListener(this));
            popupLayout.startAnimation(slideDown);
        }
    }

    public void showBlurredPopup(String title)
    {
        if(popupPanel != null)
        {
            //blur the page behind the popup
            ImageView blurImage = (ImageView) popupLayout.findViewById(R.id.blurImage);
            // Blurry captures popupPanel, downsamples it by 2 and blurs it with radius 25 on a
            // background thread before setting the result on blurImage.
            jp.wasabeef.blurry.Blurry.Composer blurComposer = jp.wasabeef.blurry.Blurry.with(this);
            blurComposer.radius(25);
            blurComposer.async();
            blurComposer.sampling(2);
            blurComposer.capture(popupPanel).into(blurImage);
        }

        popupLayout.findViewById(R.id.roundedLayout).setBackgroundColor(Color.TRANSPARENT);

        ViewGroup.MarginLayoutParams headerParams = (ViewGroup.MarginLayoutParams) ((RelativeLayout) popupLayout.findViewById(R.id.popupHeader)).getLayoutParams();
        // The new params are LinearLayout params, so popupHeader's parent must be a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupTopMargin = headerParams.topMargin;
        // The header keeps its side and bottom margins but gets a 30 px top margin in blurred
        // mode.
        params.setMargins(headerParams.leftMargin, 30, headerParams.rightMargin, headerParams.bottomMargin);
        popupLayout.findViewById(R.id.popupHeader).setLayoutParams(params);

        // Blurred popups hide both the OK and close buttons, and popupButtonsVisible records that.
        popupLayout.findViewById(R.id.btnOkPopUp).setVisibility(View.GONE);
        popupLayout.findViewById(R.id.btnClosePopUp).setVisibility(View.GONE);
        popupButtonsVisible = false;

        showPopup(title);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // A configuration change can bring back the system locale, so the app locale is applied
        // again.
        LocaleHelper.applyLocale(this);
    }

    /**
     * Set true on every activity result and false when openPurchaseForOrder starts the purchase
     * popup.
     */
    public boolean needsRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The splash screen never joins the web socket.
        if (!(this instanceof SplashScreen))
        {
            //register to the web socket messages
            if (!WebSocketManager.getInstance().isConnected())
            {
                // Listeners are keyed by the simple class name, so two instances of the same
                // activity class share one registration; the hasListener check prevents a
                // duplicate.
                WebSocketManager.getInstance().connect(getClass().getSimpleName(), this);
            }
            else
            {
                String simpleName = getClass().getSimpleName();
                if (!WebSocketManager.hasListener(simpleName))
                {
                    WebSocketManager.register(simpleName, this);
                }
            }
        }
    }

    @Override
    protected void onPause()
    {
        // Clearing the static push listener stops background pushes from touching a paused screen.
        super.onPause();

        //remove push listener
        MyFirebaseMessagingService.clearListener();
    }

    public ProgressDialog loadingDialog;

    public void showProgressDialog(String message)
    {
        try
        {
            // A new dialog is created only when none is showing, so repeated calls do not stack
            // dialogs.
            if (loadingDialog == null || !loadingDialog.isShowing())
            {
                loadingDialog = ProgressDialog.show(HomeActivity.this, "", message,  true, false);
            }

            //empty message - show only the progress bar
            if(message.isEmpty() && getWindow() != null)
            {
                // An empty message shows only the spinner layout on a transparent window instead
                // of the standard dialog box.
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                loadingDialog.setContentView(R.layout.progress_bar);
            }
        }
        catch (Exception e)
        {
            // Errors such as showing a dialog for a finishing activity are printed and ignored.
            e.printStackTrace();
        }
    }

    public void hideProgressDialog()
    {
        try
        {
            // Checking isShowing first avoids dismissing a dialog that is already gone.
            if (loadingDialog != null && loadingDialog.isShowing())
            {
                loadingDialog.dismiss();
            }
        }
        catch (Exception e)
        {
            if(e.getMessage() != null)
            {
                Log.e("error", e.getMessage());
            }
        }
    }

    public void downloadApkUpdate()
    {
        // The dialog stays open while the download runs.
        showProgressDialog(getString(R.string.downloading));

        String apkUrl = AppUtils.getPreference("apkUpdateUrl");
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        // The file name is the text after the last "/", for example "a/b/update.apk" gives
        // "update.apk"; a URL without "/" gives -1 + 1 = 0 and keeps the whole string.
        int lastIndexOf = apkUrl.lastIndexOf("/");
        request.setMimeType("application/vnd.android.package-archive");

        try
        {
            // setDestinationInExternalPublicDir throws IllegalStateException when the Downloads
            // directory cannot be used; the error is ignored and the request keeps
            // DownloadManager's default location.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkUrl.substring(lastIndexOf + 1));
        }
        catch (IllegalStateException e) {}

        // The enqueue id lets the completion receiver pick out this download among all
        // DOWNLOAD_COMPLETE broadcasts.
        long downloadId = downloadManager.enqueue(request);
        registerReceiver(new DownloadCompleteReceiver(this, downloadId, downloadManager),
                new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
    }

    /**
     * Bundle for the registration page with modID "16"; openRegistration passes it to
     * openFragment.
     */
    public Bundle getRegistrationBundle()
    {
        Bundle bundle = new Bundle();
        bundle.putString("biz_id", bizId);
        bundle.putString("biz_num_mod", bizNumMod);
        bundle.putString("ms_view_type", "Registration");
        bundle.putString("fromMenu", "0");
        bundle.putString("modID", "16");
        bundle.putString("biz_mod_mod_name", getResources().getString(R.string.menu_label_389));
        return bundle;
    }

    /**
     * "1" to "4", set by readIntentExtras. Many methods call equals on it directly, so it must be
     * set before they run.
     */
    public String layoutType;

    public Uri fileUri;
    /**
     * WebView file chooser callback; it is answered and cleared when request code 84 returns.
     */
    public ValueCallback<Uri[]> fileChooserCallback;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        //if back from card charge
        if (resultCode == 623)
        {
            //clear booking calendar
            BizAdminApi.deleteProductById("tbl_cart_booking", -1L);
            //update payment icon
            updateCartBadge("tbl_cart");
        }

        // Every returned result marks the screen for refresh, whatever its code.
        needsRefresh = true;

        //if back from client sign up
        if(resultCode == 626)
        {
            //update payment icon
            updateCartBadge("tbl_cart");
        }

        //if back from product details
        if(resultCode == 671)
        {
            //update payment icon
            updateCartBadge("tbl_cart");
        }

        //Check if the file browser ended
        if (requestCode == 84)
        {
            // If no chooser callback is pending, the method returns here, so none of the
            // result-code branches below run for this result.
            ValueCallback<Uri[]> callback = fileChooserCallback;
            if (callback == null)
            {
                return;
            }

            // parseResult returns null on cancel, and that null still has to be delivered or the
            // WebView will not open another chooser; the callback is then cleared. Below API 21 it
            // is left untouched.
            if (Build.VERSION.SDK_INT >= 21)
            {
                //extract value from chooser
                callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));

                fileChooserCallback = null;
            }
        }

        //we need to close this activity and send direct back to menu on finish
        if(resultCode == 669)
        {
            // Result 669 is turned into 670 and this screen closes, so the screen below receives
            // 670 and opens the chat at the branch that follows.
            setResult(670, data);
            finish();
        }

        //when coming from cart
        if(resultCode == 670)
        {
            // Only the business id is put into the JSON handed to bundleFromChat.
            JSONObject jsonObj = new JSONObject();
            try
            {
                jsonObj.put("biz_id", BizDataManager.currentBiz.getBizid());
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            openFragment(PushNotificationHelper.bundleFromChat(jsonObj));
        }
        // Inside PersonalZoneMainActivity, RESULT_OK for request 1107 is passed up as result 1107.
        // The activity below then opens the module with key "9" in the next branch. Requests 1105
        // (module "17") and 1106 (reopening a fragment from the returned extras) follow the same
        // pattern.
        if(requestCode == 1107 && resultCode == RESULT_OK && this instanceof PersonalZoneMainActivity)
        {
            //if we are in admin area we need to close admin
            setResult(1107);
            finish();
        }
        if(resultCode == 1107)
        {
            PTBizModData modData = BizDataManager.findModByKey("9");
            new ContactActions(this).openModule(modData, "0");
        }

        // Request 1114 comes from handlePush case 14. When the preference flag is "1", the module
        // with key "9" opens once and the flag is reset so later returns do not reopen it.
        if(requestCode == 1114 && AppUtils.getPreference("openModuleAfterClosePersonalZone").equals("1"))
        {
            AppUtils.savePreference("openModuleAfterClosePersonalZone", "0");
            PTBizModData modData = BizDataManager.findModByKey("9");
            new ContactActions(this).openModule(modData, "0");
        }

        if(requestCode == 1105 && resultCode == RESULT_OK && this instanceof PersonalZoneMainActivity)
        {
            //if we are in admin area we need to close admin
            setResult(1105);
            finish();
        }
        if(resultCode == 1105)
        {
            PTBizModData modData = BizDataManager.findModByKey("17");
            new ContactActions(this).openModule(modData, "0");
        }

        // Request 1113 comes from handlePush case 11 and opens the module with key "17" under the
        // same one-time preference flag.
        if(requestCode == 1113 && AppUtils.getPreference("openModuleAfterClosePersonalZone").equals("1"))
        {
            AppUtils.savePreference("openModuleAfterClosePersonalZone", "0");
            PTBizModData modData = BizDataManager.findModByKey("17");
            new ContactActions(this).openModule(modData, "0");
        }

        if(resultCode == 1116)
        {
            // Results 1116 and 1106 carry the bundle of the page to open; data must be non-null
            // here.
            openFragment(data.getExtras());
        }

        if(requestCode == 1106 && resultCode == RESULT_OK && this instanceof PersonalZoneMainActivity)
        {
            //if we are in admin area we need to close admin
            setResult(1106, data);
            finish();
        }

        if(resultCode == 1106)
        {
            openFragment(data.getExtras());
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back handling order: an open personal menu closes first, then a visible web view, and
        // only then goBack(false). goBack is skipped entirely while isUpdating is true.
        if(personalMenuOpen)
        {
            View menuBackground = findViewById(R.id.menuBackground);
            if(menuBackground != null)
            {
                ((ViewGroup) menuBackground.getParent()).removeView(menuBackground);
            }
            personalMenuOpen = false;
        }
        else if(webViewVisible)
        {
            // The web view is hidden, stepped back once if it has history, and then cleared with
            // about:blank so the next open starts empty.
            webContainer.setVisibility(View.GONE);
            webViewVisible = false;
            if(webView.canGoBack())
            {
                webView.goBack();
            }
            webView.loadUrl("about:blank");
        }
        else if(!isUpdating)
        {
            goBack(false);
        }
    }

    public FragmentTransaction fragmentTransaction;
    public FragmentManager fragmentManager;

    /**
     * Side menu container found in applyPageTheme; null in layouts without it.
     */
    public SlideHolder slideHolder;

    public RelativeLayout containerMain;

    public int screenHeight;

    /**
     * Credentials panel and the container it was added to, set by showCredentialsPanel and used by
     * the verification steps.
     */
    View credentialsView;
    RelativeLayout credentialsParent;
    LinearLayout fadeLayout;
    ViewGroup personalInfoView;

    /**
     * Module id for the page about to open. showFragment pushes it onto navigationStack and resets
     * it to -1.
     */
    public int currentModuleId = -1;
    /**
     * When the opened modID equals this key, showFragment swaps in pendingModuleId before pushing.
     */
    public String lastModuleKey = "";
    public int pendingModuleId = -1;
    /**
     * Module ids as strings, one per page opened through showFragment. goBack parses the top two
     * entries to restore menu highlighting and drops the top one.
     */
    public ArrayList<String> navigationStack =  new ArrayList<String>();
    /**
     * When false, the next goBack leaves navigationStack untouched; goBack then sets it back to
     * true.
     */
    public boolean popEnabled = true;

    public void restartLayout(Bundle bundle) {

        Bundle newBundle = new Bundle();

        // Only the module keys are copied; level is forced to "1", parent to "0" and fromMenu to
        // "0".
        newBundle.putString("biz_id", bundle.getString("biz_id"));
        newBundle.putString("biz_num_mod", bundle.getString("biz_num_mod"));
        newBundle.putString("modID", bundle.getString("modID"));
        newBundle.putString("biz_mod_mod_name", bundle.getString("biz_mod_mod_name"));
        newBundle.putString("ms_level_no", "1");
        newBundle.putString("md_parent", "0");
        newBundle.putString("ms_view_type", bundle.getString("ms_view_type"));
        newBundle.putString("fromMenu", "0");

        newBundle.putString("frompush", bundle.getString("frompush"));
        newBundle.putString("pushID", bundle.getString("pushID"));

        Intent homeIntent;
        try {
            // The activity class is found by name from the business layout number, for example
            // layout "2" gives com.jaltaTix.Layout2. A missing class is only printed, and this
            // screen stays open.
            homeIntent = new Intent(this, Class.forName(String.format("com.jaltaTix.Layout%s", BizDataManager.currentBiz.getBizLayout())));
            homeIntent.putExtras(newBundle);
            startActivity(homeIntent);
            this.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void showGeolocationAlert()
    {
        ViewGroup main = (ViewGroup) findViewById(android.R.id.content);

        // Inflated with main as the parent but not attached, so the layout params match main; it
        // is added once fully styled.
        View view = getLayoutInflater().inflate(R.layout.multiuse_geolocation_alert, main, false);

        //save main view
        final View mainAlert = view.findViewById(R.id.mainAlert);
        mainAlert.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));

        TransitionDrawable transition = (TransitionDrawable) view.getBackground();

        AppUtils.tintImage((ImageView)mainAlert.findViewById(R.id.imageView), Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        ((TextView)mainAlert.findViewById(R.id.mainMessage)).setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        TextView secendaryMessage = mainAlert.findViewById(R.id.secenderyMessage);
        secendaryMessage.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        try
        {
            // extraParams must be JSON with "sub_name", which replaces "#title#", while
            // "#item_type#" becomes the subscription label. Bad JSON leaves the layout's default
            // text.
            secendaryMessage.setText
            (
                    getString(R.string.use_subscription_punch_pass).replace
                            (
                                    "#title#", new JSONObject(extraParams).getString("sub_name")
                            ).replace("#item_type#", getString(R.string.subscription))
            );
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        TextView noBtn = (TextView) mainAlert.findViewById(R.id.noBtn);
        noBtn.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        // Both buttons carry the alert view as their tag; onClick closes it for noBtn and redeems
        // the subscription for yesBtn.
        noBtn.setTag(mainAlert);
        noBtn.setOnClickListener(this);

        TextView yesBtn = (TextView) mainAlert.findViewById(R.id.yesBtn);
        yesBtn.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        yesBtn.setTag(mainAlert);
        yesBtn.setOnClickListener(this);

        // The wrapper is added before the dim transition and the 500 ms slide to translationY 0
        // start.
        main.addView(view);

        //start the transition
        transition.startTransition(500);

        //start the drop animation
        mainAlert.animate().translationY( 0).setDuration(500);
    }

    public void showGoodToGoAlert()
    {
        ViewGroup main = (ViewGroup) findViewById(android.R.id.content);

        View view = getLayoutInflater().inflate(R.layout.multiuse_geolocation_alert, main, false);

        //save main view
        final View mainAlert = view.findViewById(R.id.mainAlert);
        mainAlert.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));

        TransitionDrawable transition = (TransitionDrawable) view.getBackground();

        ImageView okImage = (ImageView)mainAlert.findViewById(R.id.imageView);
        // Same alert layout as the subscription prompt, switched to an OK-hand icon and a single
        // "got it" button.
        okImage.setImageResource(R.drawable.ic_ok_hand);
        AppUtils.tintImage(okImage, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        TextView mainMessage = ((TextView)mainAlert.findViewById(R.id.mainMessage));
        mainMessage.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        mainMessage.setText(R.string.good_to_go);

        ((TextView)mainAlert.findViewById(R.id.secenderyMessage)).setVisibility(View.GONE);

        TextView noBtn = (TextView) mainAlert.findViewById(R.id.noBtn);
        noBtn.setVisibility(View.GONE);

        TextView yesBtn = (TextView) mainAlert.findViewById(R.id.yesBtn);
        yesBtn.setTag(mainAlert);
        yesBtn.setOnClickListener(new CloseAlertListener(this));

        yesBtn.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

        // The params object is changed in place before the view is attached, so the 112 dp right
        // margin applies at the first layout pass.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) yesBtn.getLayoutParams();
        params.rightMargin = AppUtils.dpToPx(112);

        yesBtn.setText(R.string.ok_got_it);

        main.addView(view);

        //start the transition
        transition.startTransition(500);

        //start the drop animation
        mainAlert.animate().translationY( 0).setDuration(500);
    }

    /**
     * Guard order matters: a visible prize view blocks back, an open personal menu is removed, an
     * open alert is hidden, and credentials or keepAlive swallow the key. Only then are menu
     * highlighting, the back stack and exit handled. Every call that gets past these guards ends
     * by clearing the "chat_cust_id" preference.
     */
    public void goBack(boolean forceExit)
    {

        if (findViewById(R.id.prizeBobileX) != null && findViewById(R.id.prizeBobileX).getVisibility() == View.VISIBLE)
        {
            return;
        }

        if(personalMenuOpen)
        {
            View menuBackground = findViewById(R.id.menuBackground);
            if(menuBackground != null)
            {
                ViewGroup view = (ViewGroup) menuBackground.getParent();
                view.removeView(menuBackground);
            }
            return;
        }
        //restore previous action
        if(alertOpen)
        {
            hidePopupDefault();
            return;
        }

        if(credentialsShown || keepAlive)
        {
            return;
        }

        if(layoutType.equals("2"))
        {
            ((Layout2)this).applyHeaderTheme();
        }

        if(layoutType.equals("3"))
        {
            ((Layout3)this).applyHeaderTheme();
        }

        // Any playing media is released; a player that was already released is ignored.
        if (mediaPlayer != null)
        {
            try
            {
                mediaPlayer.release();
            }
            catch (Exception e) {}
        }

        //check if we are returning to last screen
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Example: a stack of ["-1","5","8"] in layout 1 checks menu item 5, and in layout 2
        // colours move from 8 back to 5. Then "8" is removed, leaving ["-1","5"]. Layout "4" keeps
        // no stack.
        if(!layoutType.equals("4") && popEnabled && navigationStack.size() > 1)
        {
            //return the selected menu button
            switch (layoutType)
            {
                case "1":

                    FrameButtonsMenu1Fragment menu1Fragment =
                            (FrameButtonsMenu1Fragment) fragmentManager.findFragmentById(R.id.menuLayout);

                    menu1Fragment.checkMenuItem(Integer.parseInt(this.navigationStack.get(this.navigationStack.size() -2)));

                    break;

                case "2":

                    FrameButtonsMenu2Fragment menu2Fragment =
                            (FrameButtonsMenu2Fragment) fragmentManager.findFragmentById(R.id.menuLayout2);

                    menu2Fragment.updateActionColors(Integer.parseInt(this.navigationStack.get(this.navigationStack.size()-1)), Integer.parseInt(this.navigationStack.get(this.navigationStack.size()-2)));

                    break;

                case "3":

                    ButtonsMenu3Fragment menu3Fragment =
                            (ButtonsMenu3Fragment) fragmentManager.findFragmentById(R.id.menuLayout3);

                    menu3Fragment.updateSelectedColors(Integer.parseInt(this.navigationStack.get(this.navigationStack.size()-1)), Integer.parseInt(this.navigationStack.get(this.navigationStack.size()-2)));

                    break;

                default:
                    break;
            }

            this.navigationStack.remove(this.navigationStack.size() - 1);
        }

        popEnabled = true;

        // With more than one back stack entry the top page is popped behind a loading dialog; here
        // the dialog is dismissed only when the pop throws.
        if (fragmentManager.getBackStackEntryCount() > 1)
        {
            try
            {
                loadingDialog = ProgressDialog.show(HomeActivity.this, "",  getResources().getString(R.string.menu_label_26), true, false);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            try
            {
                fragmentManager.popBackStack();
            }
            catch (Exception e)
            {
                hideProgressDialog();
                e.printStackTrace();
            }
        }
        else
        {
            //check if we are closing while updating
            if(isUpdating)
            {
                // At the root during an update the app cannot be closed; the user only gets a
                // toast.
                Toast.makeText(HomeActivity.this, getResources().getString(R.string.updating_data), Toast.LENGTH_LONG).show();
            }
            else
            {
                if (forceExit || AppUtils.getPreference("isAppetize", this).equals("1"))
                {
                    //ask before exit
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    // Exit needs confirmation when requested or when the "isAppetize" preference
                    // is "1"; otherwise the system back behaviour finishes the activity.
                    alertDialogBuilder.setMessage(String.format("%s %s?", getResources().getString(R.string.menu_label_387), BizDataManager.currentBiz.getBizShortName())).setTitle(getString(R.string.menu_label_151))
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.menu_label_40), new FinishOnClickListener(this))
                            .setNegativeButton(getResources().getString(R.string.menu_label_41), new DialogCancelListener(this));
                    AlertDialog alert = alertDialogBuilder.create();
                    alert.show();
                }
                else
                {
                    super.onBackPressed();
                }
            }
        }

        //remove stored chat customer
        AppUtils.savePreference("chat_cust_id", "", HomeActivity.this);
    }

    void notifyFragments(int responseCode, Object responseData)
    {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        // The null check protects against managers that report no fragment list.
        if(fragmentList == null)
            return;

        for(Fragment fragment : fragmentList)
        {
            // Only fragments implementing ResultCallback are told; for example
            // onVerificationFinished sends code 83 with the verified phone number.
            if(fragment instanceof ResultCallback)
            {
                ResultCallback listener = (ResultCallback) fragment;
                listener.onResult(responseCode, responseData);
            }
        }
    }

    @Override
    public boolean onLongClick(View v)
    {
        // A long press on the top navigation bar opens a picker of three server sets.
        if(v.getId() == R.id.topNavigationBar)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle("Set Server")
                    .setItems(new String[]{"Dev", "Sandbox", "Prod"}, (dialog, which) ->
                    {
                        // Each choice stores the API, web socket and storage bucket preferences
                        // together, so the three always point at the same environment.
                        switch (which)
                        {
                            case 0:
                                AppUtils.savePreference("paptapUrl", "https://devapi.appserver.example", this);
                                AppUtils.savePreference("webSocketUrl", "wss://devws.appserver.example/", this);
                                AppUtils.savePreference("storageBucket", "appbucket_dev", this);
                                break;
                            case 1:
                                AppUtils.savePreference("paptapUrl", "https://sandboxapi.appserver.example", this);
                                AppUtils.savePreference("webSocketUrl", "wss://sandboxws.appserver.example/", this);
                                AppUtils.savePreference("storageBucket", "appbucket_dev", this);
                                break;
                            case 2:
                                AppUtils.savePreference("paptapUrl", "https://api.appserver.example", this);
                                AppUtils.savePreference("webSocketUrl", "wss://ws.appserver.example/", this);
                                AppUtils.savePreference("storageBucket", "appbucket", this);
                                break;
                        }
                        // The socket is reconnected at once so it uses the new web socket
                        // preference; the API and bucket values are read from preferences when
                        // next used.
                        WebSocketManager.getInstance().disconnect();
                        WebSocketManager.getInstance().connect(this.getClass().getSimpleName(), this);
                    });

            builder.create().show();

            // Returning true consumes the long press so no normal click follows it.
            return true;
        }
        return  false;
    }

    public long countCartItems(String cartType)
    {
        // ObjectBox count of products whose cart type and business id both match; for example two
        // items in "tbl_cart" for this business gives 2.
        QueryBuilder builderCart = PaptapApplication.getBoxStore().boxFor(PTProductObject.class).query();
        builderCart.equal(PTProductObjectInfo.cartTypeProperty, cartType);
        builderCart.and();
        builderCart.equal(PTProductObjectInfo.bizIdProperty, BizDataManager.currentBiz.getBizid());
        return  builderCart.build().count();
    }

    public void updateCartBadge(String cartType)
    {
        TextView cartNumText = (TextView) findViewById(R.id.num_txt);
        if(cartNumText != null)
        {
            // Outside layout 1 the badge adds the notification count, for example 2 cart items
            // plus "3" gives 5. The count must be numeric text, or Long.valueOf throws.
            long count = countCartItems("tbl_cart");

            //other layouts show notifications on the same badge
            if(!layoutType.equals("1"))
            {
                count += Long.valueOf((String) BizDataManager.currentCustomer.getBadges().get("notifications"));
            }

            if(count > 0L)
            {
                cartNumText.setText(String.valueOf(count));
                cartNumText.setVisibility(View.VISIBLE);
            }
            else
            {
                // Resetting the text to "0" before hiding means the badge never shows a stale
                // number when it reappears.
                cartNumText.setText("0");
                cartNumText.setVisibility(View.GONE);
            }
        }

        ViewGroup personalInfoView = this.personalInfoView;
        if(personalInfoView != null)
        {
            // Once the personal menu has been removed its accountLayout is no longer found, so
            // this block does nothing.
            ViewGroup personalLayout = personalInfoView.findViewById(R.id.accountLayout);
            if(personalLayout != null)
            {
                TextView cart_num_txt = personalLayout.findViewById(R.id.cartnNumTxt);
                String cartCount = "" + countCartItems("tbl_cart");
                if(!cartCount.equals("0"))
                {
                    cart_num_txt.setText(cartCount);
                    cart_num_txt.setVisibility(View.VISIBLE);
                }
                else
                {
                    cart_num_txt.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void postModuleRefresh(String moduleId)
    {
        // Runs ModuleRefreshRunnable for the given module on the main thread.
        runOnUiThread(new ModuleRefreshRunnable(this, moduleId));
    }

    public void setupAppBar(String pageType)
    {
        AppBarLayout appBar = (AppBarLayout) findViewById(R.id.appbar);
        if(appBar != null)
        {
            ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).setBehavior(new FixAppBarLayoutBehavior());
            // The app bar gets the FixAppBarLayoutBehavior and a transparent background.
            // fadeLayout is then fetched for AppBarOffsetListener to use as the bar scrolls; the
            // pageType argument is not read.
            appBar.setBackgroundColor(Color.TRANSPARENT);
            fadeLayout = (LinearLayout) findViewById(R.id.fade_layout);
            appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        }
    }

    /**
     * When true, goBack closes the popup instead of navigating.
     */
    public boolean alertOpen = false;
    public boolean personalMenuOpen = false;

    //register stages
    int verifyStage = 1;

    /**
     * State of the verification flow: the phone and name captured at stage 1, and the server's
     * response code, where "0" means verification failed.
     */
    String phoneNumber = "";
    String customerName = "";
    String responseCode = "";
    /**
     * Dial-code fallback; onVerificationFinished fills it from the "country" preference when still
     * null.
     */
    String defaultPhoneCode;
    protected String countryCode;
    boolean customerExists;

    /**
     * False while a blurred popup hides its OK and close buttons.
     */
    boolean popupButtonsVisible = true;

    int popupTopMargin = 0;

    //get phone number form the client
    public void showCredentialsView(boolean customerExists, boolean activeVerification)
    {
        // Plain entry point that never marks a payment as pending.
        showCredentialsPanel(customerExists, activeVerification, false);
    }

    /**
     * Builds the phone verification panel. verifyStage 1 asks for phone (and name for new
     * customers), stage 2 asks for the SMS code, and stage 3 is the done view. The submit listener
     * created here drives the move between stages through the animation listeners and the HTTP
     * callbacks.
     */
    public void showCredentialsPanel(boolean customerExists, boolean activeVerification, boolean payPending)
    {
        TextView existingBtn = (TextView) findViewById(R.id.btn_ok);
        if(existingBtn != null)
        {
            // The page's own OK button is hidden while the panel is up; the not-now and
            // verify-only paths show it again.
            existingBtn.setVisibility(View.GONE);
        }

        //copy params
        this.customerExists = customerExists;
        this.phoneVerifyOnly = activeVerification;
        this.verifyStage = 1;

        //find the main container
        credentialsParent = (RelativeLayout) findViewById(R.id.container_main);

        // Screens with container_main get resize mode so the panel rises above the keyboard. The
        // personal zone popup, or a screen without container_main, uses popup_panel instead.
        if (credentialsParent != null && !(this instanceof PersonalZonePopUpActivity))
        {
            //need to push the layout up when we type
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        else
        {
            credentialsParent = (RelativeLayout) findViewById(R.id.popup_panel);
        }

        RelativeLayout welcomeBobileX = findViewById(R.id.welcomeBobileX);

        if(!AppUtils.getPreference("biz_partial_data").isEmpty())
        {
            //biz theme color empty, update theme colors manualy
            if(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1().isEmpty())
            {
                // Only when colour1 is empty are the five colours filled from the saved partial
                // business JSON, so a fully loaded theme is never overwritten; a missing key stops
                // at that colour.
                try
                {
                    String bizPartialData = AppUtils.getPreference("biz_partial_data");
                    JSONObject json = new JSONObject(bizPartialData);
                    //update colors
                    BizDataManager.currentBiz.getThemeObject().getTarget().setColor1(json.getString("biz_theme_color1"));
                    BizDataManager.currentBiz.getThemeObject().getTarget().setColor2(json.getString("biz_theme_color2"));
                    BizDataManager.currentBiz.getThemeObject().getTarget().setColor3(json.getString("biz_theme_color3"));
                    BizDataManager.currentBiz.getThemeObject().getTarget().setColor4(json.getString("biz_theme_color4"));
                    BizDataManager.currentBiz.getThemeObject().getTarget().setColor5(json.getString("biz_theme_color5"));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        if(credentialsParent != null)
        {
            // Inflated with the parent so it gets RelativeLayout params; those params are centred
            // later, before the view is added.
            credentialsView = getLayoutInflater()
                    .inflate(R.layout.credentials, credentialsParent, false);

            //update flag
            credentialsShown = true;

            //The privacy policy - body
            TextView textOk = (TextView) credentialsView.findViewById(R.id.privacyPolicyBtn);
            textOk.setPaintFlags(textOk.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            //the privacy policy - TOS
            CheckBox privacyPolicy = (CheckBox) credentialsView.findViewById(R.id.agreeCheckBox);

            TextView detailsView = (TextView) credentialsView.findViewById(R.id.textDetailsEvents);
            //update text
            if (customerExists)
            {
                // Existing customers see either the verify-only text or the already-member text
                // and never need the name field. New customers get the sign-up text and no
                // new-customer link.
                if(phoneVerifyOnly)
                {
                    detailsView.setText(getResources().getString(R.string.verify_phone_number));
                    credentialsView.findViewById(R.id.newCustomerWrapper).setVisibility(View.GONE);
                }
                else
                {
                    detailsView.setText(getResources().getString(R.string.already_a_member));
                }

                //hide full name - not needed
                credentialsView.findViewById(R.id.fullNameTitle).setVisibility(View.GONE);
                credentialsView.findViewById(R.id.fullName).setVisibility(View.GONE);

                ((TextView) credentialsView.findViewById(R.id.texTypePhoneLabel)).setText(
                        getResources().getString(R.string.type_your_phone));
            }
            else
            {
                detailsView.setText(getResources().getString(R.string.menu_label_109));
                credentialsView.findViewById(R.id.newCustomerWrapper).setVisibility(View.GONE);
            }

            final TextView codeDetailsView = (TextView) credentialsView.findViewById(R.id.textSentLabel);

            codeDetailsView.setText(getResources().getString(R.string.menu_label_413));

            final TextView nameView = (TextView) credentialsView.findViewById(R.id.fullName);
            nameView.getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()), PorterDuff.Mode.SRC_IN);
            nameView.setPadding(0, 0, 0, 30);

            final TextView sendDetails = (TextView) credentialsView.findViewById(R.id.textSentToPhone);

            final EditText validationCOde = (EditText) credentialsView.findViewById(R.id.validationCode);


            validationCOde.getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()), PorterDuff.Mode.SRC_IN);

            validationCOde.setHintTextColor (AppUtils.getColorWithAlpha("#000000", "33"));

            PhoneEditText numberField = (PhoneEditText) credentialsView.findViewById(R.id.phone_edit_text);
            // The phone field is taken apart by child order: index 0 is the country spinner and
            // index 1 the number input.
            Spinner spinnerCode = (Spinner) numberField.getChildAt(0);
            EditText numberField1 = (EditText) numberField.getChildAt(1);

            numberField.setPadding(0,0,0,0);

            //get phone number country iso
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

            if (tm != null)
            {
                // The network's country ISO sets the default country in the spinner, which decides
                // the dial code read on submit.
                String iso = tm.getNetworkCountryIso();
                numberField.setDefaultCountry(iso);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);

            numberField1.setLayoutParams(params);
            numberField1.getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()), PorterDuff.Mode.SRC_IN);
            numberField1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            numberField1.setHint(R.string.phone_number);
            numberField1.setHintTextColor (AppUtils.getColorWithAlpha("#000000", "33"));


            // The spinner is fixed at 82 dp so the number input gets the rest of the row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(82), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,0,0,0);
            spinnerCode.setLayoutParams(layoutParams);

            //not_now
            TextView notNowBtn = credentialsView.findViewById(R.id.btn_not_now);
            notNowBtn.setText(getResources().getString(R.string.menu_label_409));
            notNowBtn.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            //set the cancel button theme
            GradientDrawable shape;
            shape=(GradientDrawable) notNowBtn.getBackground();
            shape.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor5()));
            // NotNowClickListener gets the number field and the hidden OK button.
            notNowBtn.setOnClickListener(new NotNowClickListener(this, numberField1, existingBtn));


            //set the verify button
            TextView verifyBtn = (TextView) credentialsView.findViewById(R.id.verifyButton);
            verifyBtn.setTextColor(Color.parseColor(AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1())));
            verifyBtn.setText(getResources().getString(R.string.menu_label_410));

            //get and restore phone number
            if (!savedPhoneInput.equals(""))
            {
                // Values saved before leaving for the privacy policy are put back once and then
                // cleared, so a later panel starts empty.
                String phoneNumber = savedPhoneInput;
                if (phoneNumber != null)
                {
                    numberField1.setText(phoneNumber);
                    savedPhoneInput = "";
                }
            }

            if (!savedNameInput.equals(""))
            {
                String fullName = savedNameInput;
                if (fullName != null)
                {
                    nameView.setText(fullName);
                    savedNameInput = "";
                }
            }

            textOk.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Typed values are stored first because the panel is removed and rebuilt after
                    // the policy page.
                    savedPhoneInput = numberField1.getText().toString().trim();
                    savedNameInput = nameView.getText().toString().trim();
                    //check if animation is available
                    if (Build.VERSION.SDK_INT > 21)
                    {
                        // On API 22 and up the panel slides out with a transition whose listener
                        // receives the clicked view; older devices remove it and open the policy
                        // directly.
                        Transition transition = new Slide(Gravity.BOTTOM);
                        transition.addListener(new PrivacyPolicyTransitionListener(HomeActivity.this, v));
                        TransitionManager.beginDelayedTransition(credentialsParent, transition);
                        credentialsParent.removeView(credentialsView);
                    }
                    else
                    {
                        credentialsParent.removeView(credentialsView);
                        openPrivacyPolicy(v);
                    }
                }
            });

            submitClickListener = new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    //check if we have access to internet
                    if (AppUtils.isNetworkAvailable(HomeActivity.this))
                    {
                        //check what stage we are in: verify phone or code
                        if((verifyStage == 1))
                        {
                            // New customers must enter a name before the phone step can go on.
                            if (!customerExists && (nameView.getText().toString().trim().isEmpty()))
                            {
                                Toast.makeText(HomeActivity.this, getResources().getString(R.string.menu_label_22), Toast.LENGTH_LONG).show();
                                return;
                            }

                            // The phone number is stored as a field, shown on the code screen, and
                            // saved to the "tempPhoneNumber" preference.
                            phoneNumber = numberField1.getText().toString().trim();

                            customerName = nameView.getText().toString().trim();

                            //store the phone number for the check
                            AppUtils.savePreference("tempPhoneNumber", phoneNumber, HomeActivity.this);

                            sendDetails.setText(phoneNumber);
                            // The dial code comes from the country selected in the spinner, for
                            // example 1 becomes "1".
                            countryCode = "" + ((com.lamudi.phonefield.Country) spinnerCode.getItemAtPosition
                                    (spinnerCode.getSelectedItemPosition())).getDialCode();

                            // Patterns.PHONE accepts digits with spaces, dashes, brackets and a
                            // leading plus; a value that does not match only shows a toast.
                            if (!phoneNumber.isEmpty() && Patterns.PHONE.matcher
                                    (numberField1.getText()).matches())
                            {
                                // The panel fades out over 500 ms and
                                // RegistrationAnimationListener carries on with the number field.
                                credentialsView.animate().alpha(0.0f).setDuration(500).setListener(new RegistrationAnimationListener(HomeActivity.this, numberField1));
                            }
                            else
                            {
                                Toast.makeText(HomeActivity.this, getResources().getString(R.string.menu_label_254), Toast.LENGTH_LONG).show();
                            }
                        }

                        if(verifyStage == 2 )
                        {
                            // At stage 2 the code field and the payPending parameter go to the
                            // second animation listener.
                            credentialsView.animate().alpha(0.0f).setDuration(500).setListener(new RegistrationAnimationListener2(HomeActivity.this, validationCOde, payPending, numberField1));
                        }
                    }
                    else
                    {
                        // Without a network connection no stage runs and an error toast is shown.
                        AppUtils.showToast
                                (
                                        HomeActivity.this, (ViewGroup) findViewById(R.id.custom_toast_layout_id),
                                        getResources().getString(R.string.no_internet),
                                        "error"
                                );
                    }
                }
            };

            // The verify button shows full colour3 when it can be tapped and faded colour3 when it
            // cannot; the submit listener is attached only in the tappable case.
            GradientDrawable verifyBackground = (GradientDrawable) verifyBtn.getBackground();

            // if customer has been verified don't show checkbox and disclaimer
            if((this.customerExists && !activeVerification))
            {
                // Already-verified customers skip the terms: the box is pre-checked, its wrapper
                // hidden and the button enabled.
                privacyPolicy.setChecked(true);
                verifyBtn.setOnClickListener(submitClickListener);
                credentialsView.findViewById(R.id.privacyWrapper).setVisibility(View.GONE);
                verifyBackground.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            }
            else
            {
                if(!privacyPolicy.isChecked())
                {
                    verifyBackground.setColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                }
                else
                {
                    verifyBackground.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                    verifyBtn.setOnClickListener(submitClickListener);
                }
            }

            // ThemeSwitchListener gets the button and its background to restyle them when the box
            // is toggled.
            privacyPolicy.setOnCheckedChangeListener(new ThemeSwitchListener(this, verifyBackground, verifyBtn));

            TextView newMemberLabel = credentialsView.findViewById(R.id.texNewVisitorLabel);
            newMemberLabel.setText(getResources().getString(R.string.menu_label_411));
            newMemberLabel.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

            //add listener to new member btn
            TextView newMemberBtn = credentialsView.findViewById(R.id.texNewVisitor);

            newMemberBtn.setText(getResources().getString(R.string.menu_label_412));
            newMemberBtn.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

            // NewCustomerClickListener gets the details text view.
            newMemberBtn.setOnClickListener(new NewCustomerClickListener(this, detailsView));

            TextView resendBtn = credentialsView.findViewById(R.id.texResend);
            resendBtn.setText(getResources().getString(R.string.menu_label_415));
            resendBtn.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            // BackClickListener replaces any click listener the resend text had, so that view's
            // taps go to it.
            resendBtn.setOnClickListener(new BackClickListener(this, welcomeBobileX, existingBtn));

            if (Build.VERSION.SDK_INT > 21)
            {
                //add transition animation
                Slide transition = new Slide(Gravity.BOTTOM);
                // beginDelayedTransition must come before addView so the addition slides in from
                // the bottom.
                TransitionManager.beginDelayedTransition(credentialsParent, transition);
            }

            //center the credentialsView
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) credentialsView.getLayoutParams();
            // getLayoutParams returns RelativeLayout params here only because the view was
            // inflated with credentialsParent as its root.
            params1.addRule(RelativeLayout.CENTER_IN_PARENT);
            credentialsView.setLayoutParams(params1);

            credentialsParent.addView(credentialsView);
        }
    }

    /**
     * Runs when the SMS send succeeds (onResult 600). Views are looked up on the whole activity,
     * so these ids must appear only once in the window.
     */
    public void showValidationStage()
    {
        //update flag
        verifyStage = 2;

        findViewById(R.id.textDetailsEvents).setVisibility(View.GONE);

        //hide any data
        findViewById(R.id.newCustomerWrapper).setVisibility(View.GONE);
        findViewById(R.id.phone_edit_text).setVisibility(View.GONE);

        findViewById(R.id.fullNameTitle).setVisibility(View.GONE);
        findViewById(R.id.phone_edit_textTitle).setVisibility(View.GONE);
        findViewById(R.id.fullName).setVisibility(View.GONE);
        findViewById(R.id.stageTwoWrapper).setVisibility(View.VISIBLE);

        findViewById(R.id.texResend).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.texTypePhoneLabel)).setText(getResources().getString(R.string.menu_label_414));

        final EditText validationCOde = (EditText) findViewById(R.id.validationCode);
        validationCOde.setVisibility(View.VISIBLE);
        validationCOde.setText("");
        // Six placeholder characters in the hint match the length of the expected code.
        validationCOde.setHint("######");

        View credentialsView = this.credentialsView;
        // Fading the panel back in over 500 ms lets KeyboardShowListener act on the code field.
        if (credentialsView != null)
        {
            //visible the view
            credentialsView.animate().alpha(1.0f).setDuration(500).setListener(new KeyboardShowListener(this, validationCOde));
        }
    }

    public void resetVerifyStage()
    {
        // Only a panel at the code stage is reset; the other stages are left as they are.
        if(verifyStage == 2)
        {
            // The panel may still be faded out from the submit step, so it is brought back over
            // 200 ms.
            if (credentialsView.getAlpha() == 0.0f)
            {
                //visible the view
                credentialsView.animate().alpha(1.0f).setDuration(200);
            }

            verifyStage = 1;

            credentialsView.findViewById(R.id.textDetailsEvents).setVisibility(View.VISIBLE);

            if(customerExists)
            {
                // The new-customer link comes back only for existing customers, matching how
                // showCredentialsPanel first built the panel.
                credentialsView.findViewById(R.id.newCustomerWrapper).setVisibility(View.VISIBLE);
            }

            credentialsView.findViewById(R.id.stageTwoWrapper).setVisibility(View.GONE);
            credentialsView.findViewById(R.id.texResend).setVisibility(View.GONE);
            credentialsView.findViewById(R.id.validationCode).setVisibility(View.GONE);

            credentialsView.findViewById(R.id.fullName).setVisibility(View.VISIBLE);
            credentialsView.findViewById(R.id.fullNameTitle).setVisibility(View.VISIBLE);

            credentialsView.findViewById(R.id.phone_edit_textTitle).setVisibility(View.VISIBLE);
            ((TextView) credentialsView.findViewById(R.id.texTypePhoneLabel)).setText(getResources().getString(R.string.customer_enter_phone_label));

            credentialsView.findViewById(R.id.phone_edit_text).setVisibility(View.VISIBLE);

            credentialsView.findViewById(R.id.privacyWrapper).setVisibility(View.VISIBLE);
        }
    }

    public void updatePersonalIcon()
    {
        ImageView personalIcon = (ImageView) findViewById(R.id.imgPersonalIcon);

        if(personalIcon != null)
        {
            // The avatar loads one second later through AvatarLoadTask.
            new Handler().postDelayed(new AvatarLoadTask(this, personalIcon), 1000);
        }
    }

    public void openPurchase(int purchaseType, String cartType)
    {
        // A purchase without an existing order.
        openPurchaseForOrder(purchaseType, cartType, null);
    }

    public void openModuleByCode(int purchaseType)
    {
        openPurchaseForOrder(purchaseType, "", null);
    }

    public void readIntentExtras(String layoutType)
    {
        // getExtras returns null when the intent has no extras, and the next line would then
        // throw, so launching intents must carry a bundle.
        intentExtras = getIntent().getExtras();

        this.bizId = intentExtras.getString("biz_id");

        //update fields
        this.viewType = intentExtras.getString("ms_view_type");

        this.bizNumMod = intentExtras.getString("biz_num_mod");
        this.fromMenu = intentExtras.getString("fromMenu");
        this.fromPush = intentExtras.getString("frompush");
        this.fromChat = intentExtras.getString("fromchat");
        this.pushId = intentExtras.getString("pushID");


        this.chatId = intentExtras.getString("chat_id");
        this.custId = intentExtras.getString("cust_id");

        // A missing push type becomes "" so initLayout skips push handling.
        this.pushType = (intentExtras.getString("push_type") == null) ?
                "" : intentExtras.getString("push_type");

        this.externalId = intentExtras.getString("external_id");
        this.modId = intentExtras.getString("mod_id");
        this.level = intentExtras.getString("level");
        this.fragmentToOpen = intentExtras.getString("fragment_to_open");
        this.message = intentExtras.getString("message");
        this.action = intentExtras.getString("action");
        this.actionId = intentExtras.getString("action_id");
        this.actionModId = intentExtras.getString("action_mod_id");
        this.actionDealView = intentExtras.getString("action_deal_view");
        // widgetType defaults to 0, meaning no widget; openWidget handles 1, 2 and 4.
        this.widgetType = intentExtras.getInt("widgetType", 0);
        this.extraParams = intentExtras.getString("extra_params");

        //open WelcomeActivity flags
        this.fromWelcome = intentExtras.getBoolean("fromWelcome", false);

        //prepare exit codes
        if(intentExtras.getString("fromCreator") != null)
        {
            // Any non-null "fromCreator" extra marks the session. Result 26 is set at once so the
            // caller gets it however this screen closes.
            setResult(26, null);
            fromCreator = true;
        }

        // layoutType comes from the argument, not the intent.
        this.layoutType = layoutType;
    }

    Bundle intentExtras;

    public String bizId;

    public String bizNumMod = "";

    public String fromMenu = null;
    /**
     * Defaults used when the intent omits these keys; fromMenu and the action fields stay null.
     */
    public String fromPush = "0";
    public String fromChat = "0";
    public String pushId = "0";
    public String chatId = "";
    public String custId = "";

    /**
     * When true, goBack ignores the back key.
     */
    public boolean keepAlive = false;
    public String pushType = "";

    public String externalId = "";
    public String modId = "";
    public String level = "";
    public String fragmentToOpen = "";
    public String message = "";
    public String action;
    public String actionId;
    public String actionModId;
    public String actionDealView;

    public String extraParams = "";

    public String viewType;

    /**
     * Released by goBack when set.
     */
    public MediaPlayer mediaPlayer;

    public boolean fromCreator = false;
    public  boolean fromWelcome = false;

    /**
     * Same membership rules as the personal menu, but non-members get menu_label_224 here.
     */
    protected String membershipTitle()
    {
        String membership;

        if (!BizDataManager.currentCustomer.getCustStatus().equals("member"))
        {
            membership = getString(R.string.menu_label_224);
        }
        else
        {
            if (BizDataManager.currentCustomer.getMembership().getTarget().getMembershipName().equals(""))
            {
                membership = getString(R.string.registered_member);
            }
            else
            {
                membership = BizDataManager.currentCustomer.getMembership().getTarget().getMembershipName();
            }
        }
        return  membership;
    }

    private void handleRegistrationResponse(String result)
    {
        // Starting from "0" means a response that fails to parse is treated as a failed
        // verification.
        responseCode = "0";

        try
        {
            JSONObject object = new JSONObject(result);

            responseCode = object.getString("responseCode");

            if (responseCode.equals("1"))
            {
                JSONObject jsonAccount = object.getJSONObject("responseData");

                // A "cust_exist" key means the phone already belongs to an account; the
                // found-account dialog is shown with the returned code instead of finishing.
                if (jsonAccount.has("cust_exist"))
                {
                    //existing customer - offer to restore the account
                    customerExists = true;
                    showFoundAccountDialog(jsonAccount.getString("code"));

                    hideProgressDialog();
                }
                else
                {
                    // The server customer id and the phone number returned by the server are saved
                    // before finishing, replacing the typed number.
                    AppUtils.savePreference("customer_server_id", jsonAccount.getString("server_customer_id"));
                    phoneNumber = jsonAccount.getString("phone");

                    onVerificationFinished();
                }
            }
            else
            {
                // Codes other than "1" still go to onVerificationFinished, which treats only "0"
                // as failure; for example "2" reaches the success path.
                onVerificationFinished();
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();

            onVerificationFinished();
        }
    }

    public void openCredentials(boolean customerExists)
    {
        showCredentialsView(customerExists, false);
    }

    boolean phoneVerifyOnly;
    public void onVerificationFinished()
    {
        //check if number validation failed
        if(responseCode.equals("0"))
        {
            // On failure the panel fades back in over 500 ms so the user can try again.
            credentialsView.animate()
                    .alpha(1.0f)
                    .setDuration(500).setListener(new CredentialsFadeInListener(this));
        }
        else
        {
            //number OK - update app storage
            AppUtils.savePreference("showCredentials", "1", this);

            // The checked number becomes "validPhoneNumber", which fetchPushData later sends with
            // push requests.
            AppUtils.savePreference("validPhoneNumber", phoneNumber, this);

            //check if country code has been retrieved
            if(defaultPhoneCode == null)
            {
                // The dial code falls back to the "country" preference when it was never set.
                defaultPhoneCode = AppUtils.getPreference("country");
            }

            //verify only callBack
            if(phoneVerifyOnly)
            {
                // Verify-only flow: the panel is removed and the OK button restored, and listening
                // fragments get code 83 with the phone. Alpha is then reset to 1 and the animator
                // listener cleared, because a view reuses its ViewPropertyAnimator and an old
                // listener would fire on the next animation.
                credentialsParent.removeView(credentialsView);

                credentialsShown = false;

                TextView actionBtn = (TextView) findViewById(R.id.btn_ok);

                if(actionBtn != null)
                {
                    actionBtn.setVisibility(View.VISIBLE);
                }

                //notify caller we finished
                notifyFragments(83, phoneNumber);

                //reset alpha
                credentialsView.setAlpha(1);

                //remove listener
                credentialsView.animate().setListener(null);

                hideProgressDialog();
            }
            else
            {
                String nameToPass = customerName;

                //update verify stage
                verifyStage = 3;

                // Stage 3 is the done view; resend text changes and the main wrapper gives way to
                // the done wrapper.
                TextView resendBtnText = (TextView) credentialsView.findViewById(R.id.texResend);
                resendBtnText.setText(getResources().getString(R.string.menu_label_175));

                //switch to done state
                credentialsView.findViewById(R.id.mainWrapper).setVisibility(View.GONE);
                credentialsView.findViewById(R.id.doneWrapper).setVisibility(View.VISIBLE);

                // The "!" in the welcome string becomes ", " and the name follows with "!", for
                // example "Hi!" leads to "Hi, " followed by the name. Existing customers get
                // menu_label_416 instead.
                String welcome = getResources().getString(R.string.menu_label_318).replace("!", ", ");
                String doneTitle = welcome;

                if(customerExists)
                {
                    //if customer already registered show specific message
                    doneTitle = getResources().getString(R.string.menu_label_416);
                }

                TextView textNameView = (TextView) credentialsView.findViewById(R.id.textDoneName);
                textNameView.setText(String.format("%s %s!", doneTitle, nameToPass));

                TextView textDetailsView = (TextView) credentialsView.findViewById(R.id.textDoneDetails);
                textDetailsView.setText(getResources().getString(R.string.menu_label_417));

                // CredentialsDoneListener runs after the done view has faded in over 500 ms.
                credentialsView.animate().alpha(1.0f).setDuration(500)
                        .setListener(new CredentialsDoneListener(this));
            }
        }

    }

    public void registerPushToken(String token)
    {
        // Sends the token with request code 640 using the application context, so it does not
        // depend on this screen staying alive. The URL is built from the stored API base, the API
        // version and the client id, and the business id resource is the second argument.
        new HttpRequestTask(640, null, PaptapApplication.getAppContext())
                .execute(new String[]{String.format("%s/api%s/biz/registerGCM?token=%s&deviceID=%s",
                        AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), AppUtils.getPreference("apiVer", PaptapApplication.getAppContext()),
                        token, AppConfig.JsonUtils.getClientId()),
                        PaptapApplication.getAppContext().getString(R.string.biz_id)});
    }

    /**
     * Named stage numbers with the same values that verifyStage uses.
     */
    final int stageZero = 0;
    final int stageOne = 1;
    final int stageTwo = 2;

    protected void showFoundAccountDialog(String code)
    {
        ViewGroup main = (ViewGroup) findViewById(android.R.id.content);
        // Two-button dialog added over the whole content view with the same drop-in animation as
        // the other alerts.
        View view = getLayoutInflater().inflate(R.layout.two_button_dialog, main, false);

        //save main view
        final View mainAlert = view.findViewById(R.id.mainAlert);

        TransitionDrawable transition = (TransitionDrawable) view.getBackground();

        ((TextView)view.findViewById(R.id.mainMessage)).setText(R.string.found_an_account);
        TextView yesBtn = (TextView) view.findViewById(R.id.actionButton);
        yesBtn.setVisibility(View.VISIBLE);
        yesBtn.setText(android.R.string.yes);
        // The yes button carries the account code and the views it must remove; the no button gets
        // only the views.
        yesBtn.setOnClickListener(new AnimatedDismissClickListener(this, code, transition, mainAlert, main, view));

        TextView noBtn = (TextView) view.findViewById(R.id.secenderyButton);
        noBtn.setText(android.R.string.no);
        noBtn.setOnClickListener(new SlideOutClickListener2(this, transition, mainAlert, main, view));

        main.addView(view);

        //start the transition
        transition.startTransition(500);

        //start the drop animation
        mainAlert.animate().translationY( 0).setDuration(500);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        // super runs first so that every findViewById below sees the new layout.
        super.setContentView(layoutResID);

        //show update dialog
        BBBizObject currentBiz = BizDataManager.currentBiz;
        // The update dialog shows when the business has an update type other than empty or
        // "no_update_needed". The "apkUpdateType" preference then decides the "no" button:
        // "have_update" gets FinishDialogListener and any other value gets CancelClickListener.
        if(currentBiz != null && !currentBiz.getBizApkUpdateType().equals("no_update_needed") &&
                !BizDataManager.currentBiz.getBizApkUpdateType().isEmpty())
        {
            try
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.update_availble_version)
                        .setTitle(R.string.update_title)
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.forms_update),
                                new ExitDialogClickListener(this));

                if (AppUtils.getPreference("apkUpdateType").equals("have_update"))
                {
                    builder.setNegativeButton(getResources().getString(android.R.string.no),
                            new FinishDialogListener(this));
                }
                else
                {
                    builder.setNegativeButton(getResources().getString(android.R.string.no),
                            new CancelClickListener(this));
                }

                builder.create().show();
            }
            catch (Resources.NotFoundException notFoundException)
            {
                notFoundException.printStackTrace();
            }
        }

        // The billing page is the only layout without the keyboard padding helper.
        if(layoutResID != R.layout.billing_page)
        {
            popupOverlay = new KeyboardPaddingHelper(this, findViewById(android.R.id.content));
            popupOverlay.addLayoutListener();
        }

        // Setting the preference here lets showCredentialsIfNeeded offer the panel again after
        // each new layout.
        AppUtils.savePreference("showCredentials", "1");

        if(findViewById(R.id.topNavigationBar) != null)
        {
            // Attaches the long-press server picker of onLongClick.
            findViewById(R.id.topNavigationBar).setOnLongClickListener(this);
        }

        if(!AppUtils.isEmpty(bizId))
        {
            // Modules are reloaded whenever a business id is known.
            BizDataManager.currentBiz.setModules(ModuleLoader.loadModules(bizId));
        }

        if(!AppUtils.getPreference("biz_theme").equals(""))
        {
            //update background graphics
            imageLoader = new ImageLoader(this);

            //check theme image
            String imgUrlJpg = String.format("%s/templates/%s/new_background.jpg", AppUtils.getPreference("themeUrl", this), AppUtils.getPreference("biz_theme"));
            // Background files live under the theme named by the "biz_theme" preference: a JPG, a
            // full GIF, and a small GIF for the backdrop.
            String imgUrlGif = String.format("%s/templates/%s/new_background.gif", AppUtils.getPreference("themeUrl", this), AppUtils.getPreference("biz_theme"));
            String imgUrlGifSmall = String.format("%s/templates/%s/new_background_small.gif", AppUtils.getPreference("themeUrl", this), AppUtils.getPreference("biz_theme"));

            if(findViewById(R.id.fullBackground) != null)
            {
                // Offline the JPG is shown in the plain image view. Online the GIF view is shown
                // when the "biz_theme_live_background" preference is "1", and otherwise the JPG is
                // used. Both views always get the same URL, and only their visibility differs.
                if(!AppUtils.isNetworkAvailable(this))           //Jpg view
                {
                    Glide.with(this).load(imgUrlJpg).into((GifImageView) findViewById(R.id.fullBackgroundGif));
                    Picasso.with(this).load(imgUrlJpg).into((ImageView) findViewById(R.id.fullBackground));

                    findViewById(R.id.fullBackgroundGif).setVisibility(View.INVISIBLE);
                    findViewById(R.id.fullBackground).setVisibility(View.VISIBLE);
                }
                else if(AppUtils.isNetworkAvailable(this))      //Gif View
                {
                    if(AppUtils.getPreference("biz_theme_live_background").equals("1"))
                    {
                        Glide.with(this).load(imgUrlGif).into((GifImageView) findViewById(R.id.fullBackgroundGif));
                        Picasso.with(this).load(imgUrlGif).into((ImageView) findViewById(R.id.fullBackground));

                        findViewById(R.id.fullBackgroundGif).setVisibility(View.VISIBLE);
                        findViewById(R.id.fullBackground).setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        Glide.with(this).load(imgUrlJpg).into((GifImageView) findViewById(R.id.fullBackgroundGif));
                        Picasso.with(this).load(imgUrlJpg).into((ImageView) findViewById(R.id.fullBackground));

                        findViewById(R.id.fullBackgroundGif).setVisibility(View.INVISIBLE);
                        findViewById(R.id.fullBackground).setVisibility(View.VISIBLE);
                    }
                }
            }

            if(findViewById(R.id.backdrop) != null)
            {
                int marginTop = AppUtils.getStatusBarHeight(this);

                // The backdrop sits below the status bar, as in applyPageTheme.
                findViewById(R.id.backdrop).setY(marginTop);

                if(!AppUtils.isNetworkAvailable(this))       //Jpg view
                {
                    Glide.with(this).load(imgUrlJpg).into((GifImageView) findViewById(R.id.backdropGif));
                    Picasso.with(this).load(imgUrlJpg).into((ImageView) findViewById(R.id.backdrop));

                    findViewById(R.id.backdropGif).setVisibility(View.INVISIBLE);
                    findViewById(R.id.backdrop).setVisibility(View.VISIBLE);
                }
                else if(AppUtils.isNetworkAvailable(this))      //Gif View
                {
                    if(AppUtils.getPreference("biz_theme_live_background").equals("1"))
                    {
                        Glide.with(this).load(imgUrlGifSmall).into((GifImageView) findViewById(R.id.backdropGif));
                        Picasso.with(this).load(imgUrlGifSmall).into((ImageView) findViewById(R.id.backdrop));

                        findViewById(R.id.backdropGif).setVisibility(View.VISIBLE);
                        findViewById(R.id.backdrop).setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        Glide.with(this).load(imgUrlJpg).into((GifImageView) findViewById(R.id.backdropGif));
                        Picasso.with(this).load(imgUrlJpg).into((ImageView) findViewById(R.id.backdrop));

                        findViewById(R.id.backdropGif).setVisibility(View.INVISIBLE);
                        findViewById(R.id.backdrop).setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // container_main is preferred as the popup host; popup_panel is used only when it is
        // missing.
        popupPanel = (ViewGroup) findViewById(R.id.container_main);
        if (popupPanel == null)
        {
            popupPanel = (ViewGroup) findViewById(R.id.popup_panel);
        }

        // The popup is created only once per activity and starts INVISIBLE; showPopup makes it
        // visible.
        if(popupLayout == null && popupPanel != null)
        {
            //add popup panel
            popupLayout = (RelativeLayout) getLayoutInflater()
                    .inflate(R.layout.admin_popup, popupPanel, false);
            popupLayout.setVisibility(View.INVISIBLE);
            //EXIT button
            ImageView customCancelPopUpButton = (ImageView) popupLayout.findViewById(R.id.btnClosePopUp);
            // The close button sends its click to this activity's onClick.
            customCancelPopUpButton.setOnClickListener(this);
            //set buttons graphics
            AppUtils.tintImage(customCancelPopUpButton, ContextCompat.getColor(this, R.color.adminFormBorder));

            popupPanel.addView(popupLayout);
        }

        if(!AppUtils.getPreference("isAppetize", this).equals("1"))
        {
            // The fullscreen flag is cleared unless the "isAppetize" preference is "1".
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        imageLoader = new ImageLoader(this);

        //update the panel height if exists
        View nestedView = findViewById(R.id.mainLayout);

        if(nestedView != null)
        {
            //check if we have a nested scroll view
            if(nestedView instanceof NestedScrollView)
            {
                // The behavior cast expects mainLayout's CoordinatorLayout behavior to be a
                // ScrollingViewBehavior; its overlayTop becomes appBarOffset.
                AppBarLayout.ScrollingViewBehavior param = (AppBarLayout.ScrollingViewBehavior) ((CoordinatorLayout.LayoutParams)findViewById(R.id.mainLayout)
                        .getLayoutParams()).getBehavior();

                //save the appbar offset
                appBarOffset = param.getOverlayTop();
            }
        }

        //force update the admin icon
        if(fromCreator)
        {
            // Opening from the creator forces the admin bar on each layout change.
            showBackToAdminBar();
        }
    }

    /**
     * Overlay-top value of the main scrolling view read in setContentView; 0 when there is none.
     */
    public int appBarOffset = 0;

    protected String savedPhoneInput =  "";
    protected String savedNameInput =  "";
    /**
     * Built by showCredentialsPanel and attached to the verify button only when it may be tapped.
     */
    protected View.OnClickListener submitClickListener;

    /**
     * Dispatches on the tapped view's id. Notification entries open My_Notifications with request
     * 1112 and reset the badge to "0". The account button and the personal icon open
     * PersonalZoneMainActivity (modID "31"). Membership, points and rewards open popups without
     * waiting for a result, and the calendar button waits for one.
     */
    public void openPersonalZone(View view)
    {
        if(view.getId() == R.id.notificationlinearLayout)
        {
            // The menu item sits two levels below the menu root, so closeMenu gets the grandparent
            // to remove the whole menu.
            closeMenu((View) view.getParent().getParent());

            Bundle openBundle = new Bundle();
            openBundle.putString("ms_view_type", "My_Notifications");
            openBundle.putString("imageName", "bell");
            openBundle.putString("biz_mod_mod_name", getString(R.string.my_notifications));

            Intent intent = new Intent(this, PersonalZonePopUpActivity.class);
            intent.putExtra("extras", openBundle);

            // Scene transitions need API 21; older devices slide the new screen up with a pending
            // transition.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                startActivityForResult(intent, 1112, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
            }
            else
            {
                startActivityForResult(intent, 1112);
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }

            if(!((String) BizDataManager.currentCustomer.getBadges().get("notifications")).equals("0"))
            {
                BadgeHelper.setBadgeState("notifications", false, getClass().getSimpleName());
            }
            // The badge is reset to "0" and the customer saved with ObjectBox put so the cleared
            // count survives a restart.
            BizDataManager.currentCustomer.getBadges().put("notifications", "0");
            PaptapApplication.getBoxStore().boxFor(BBCustomerObject.class).put(BizDataManager.currentCustomer);
            view.findViewById(R.id.notificationNumTxt).setVisibility(View.INVISIBLE);
        }

        if(view.getId() == R.id.notificationFrameLayout || view.getId() == R.id.notifications)
        {
            Bundle openBundle = new Bundle();
            openBundle.putString("ms_view_type", "My_Notifications");
            openBundle.putString("imageName", "bell");
            openBundle.putString("biz_mod_mod_name", getString(R.string.my_notifications));

            Intent intent = new Intent(this, PersonalZonePopUpActivity.class);
            intent.putExtra("extras", openBundle);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                startActivityForResult(intent, 1112, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
            }
            else
            {
                startActivityForResult(intent, 1112);
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }

            try
            {
                if(!((String) BizDataManager.currentCustomer.getBadges().get("notifications")).equals("0"))
                {
                    BadgeHelper.setBadgeState("notifications", false, getClass().getSimpleName());
                    BizDataManager.currentCustomer.getBadges().put("notifications", "0");
                    PaptapApplication.getBoxStore().boxFor(BBCustomerObject.class).put(BizDataManager.currentCustomer);
                }
                if(!((String) BizDataManager.currentCustomer.getBadges().get("notifications")).equals("0"))
                {
                    BadgeHelper.setBadgeState("notifications", false, getClass().getSimpleName());
                }
                BizDataManager.currentCustomer.getBadges().put("notifications", "0");
                PaptapApplication.getBoxStore().boxFor(BBCustomerObject.class).put(BizDataManager.currentCustomer);
                // Hides the toolbar notification bubble that initLayout shows for layout 1.
                view.findViewById(R.id.num_txt_2).setVisibility(View.INVISIBLE);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        if(view.getId() == R.id.goToAccountBtn)
        {
            closeMenu((View) view.getParent().getParent());

            Bundle openBundle = new Bundle();
            openBundle.putString("Layout", "push");
            openBundle.putString("ms_view_type", "");
            openBundle.putString("modID", "31");
            openBundle.putString("ms_level_no", "1");
            openBundle.putString("biz_id", BizDataManager.currentBiz.getBizid());
            openBundle.putString("md_parent", "0");
            // The account page is opened with a fixed "Personal Zone" title and level 1 under
            // parent 0.
            openBundle.putString("biz_mod_mod_name", "Personal Zone");
            openBundle.putString("fromMenu", "1");
            openBundle.putString("frompush", "0");

            Intent intent = new Intent(this, PersonalZoneMainActivity.class);
            intent.putExtra("extras", openBundle);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                startActivityForResult(intent, personalZoneRequestCode, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
            }
            else
            {
                startActivityForResult(intent, personalZoneRequestCode);
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }
        }

        if(view.getId() == R.id.imgPersonalIcon)
        {
            Bundle openBundle = new Bundle();
            openBundle.putString("Layout", "push");
            openBundle.putString("ms_view_type", "");
            openBundle.putString("modID", "31");
            openBundle.putString("ms_level_no", "1");
            openBundle.putString("biz_id", BizDataManager.currentBiz.getBizid());
            openBundle.putString("md_parent", "0");
            openBundle.putString("biz_mod_mod_name", "Personal Zone");
            openBundle.putString("fromMenu", "1");
            openBundle.putString("frompush", "0");

            Intent intent = new Intent(this, PersonalZoneMainActivity.class);
            intent.putExtra("extras", openBundle);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                startActivityForResult(intent, personalZoneRequestCode, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
            }
            else
            {
                startActivityForResult(intent, personalZoneRequestCode);
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }
        }

        if(view.getId() == R.id.membership)
        {
            Bundle openBundle = new Bundle();
            openBundle.putString("ms_view_type", "Membership");
            openBundle.putString("imageName", "gold_cup");
            openBundle.putString("biz_mod_mod_name", membershipTitle());

            Intent intent = new Intent(this, PersonalZonePopUpActivity.class);
            intent.putExtra("extras", openBundle);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
            }
            else
            {
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }
        }

        if(view.getId() == R.id.points)
        {
            Bundle openBundle = new Bundle();
            openBundle.putString("ms_view_type", "My_Personal_Points");
            openBundle.putString("imageName", "coins");
            openBundle.putString("biz_mod_mod_name", getString(R.string.points));

            Intent intent = new Intent(this, PersonalZonePopUpActivity.class);
            intent.putExtra("extras", openBundle);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
            }
            else
            {
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }
        }

        if(view.getId() == R.id.rewards)
        {
            Bundle openBundle = new Bundle();
            openBundle.putString("ms_view_type", "My_Rewards");
            openBundle.putString("imageName", "benefit.svg");
            openBundle.putString("biz_mod_mod_name", getString(R.string.menu_label_379));

            Intent intent = new Intent(this, PersonalZonePopUpActivity.class);
            intent.putExtra("extras", openBundle);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
            }
            else
            {
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }
        }

        if(view.getId() == R.id.baseButtonInnerFill)
        {
            Intent intent = new Intent(this, PersonalZonePopUpActivity.class);
            Bundle openBundle = new Bundle();
            openBundle.putString("ms_view_type", "My_Calendar");
            // The calendar title is looked up from the business's module names with the
            // "appointments" key.
            openBundle.putString("biz_mod_mod_name", LevelParser.getModuleName(BizDataManager.currentBiz, "appointments"));
            openBundle.putString("imageName", "mod17.svg");
            intent.putExtra("extras", openBundle);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                startActivityForResult(intent, personalZoneRequestCode, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
            }
            else
            {
                startActivityForResult(intent, personalZoneRequestCode);
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }
        }
    }

    public void openPrivacyPolicy(View view) {

        Intent webIntent = new Intent(this, PersonalZonePopUpActivity.class);
        Bundle openBundle = new Bundle();
        openBundle.putString("ms_view_type", "WebBrowser");
        openBundle.putString("biz_mod_mod_name", getString(R.string.privacy_policy));
        openBundle.putString("imageName", "mod35.svg");

        //add privacy policy
        openBundle.putBoolean("privacyPolicy", true);
        openBundle.putBoolean("fromPersonalZone", true);

        webIntent.putExtra("extras", openBundle);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
            startActivity(webIntent, options.toBundle());
        } else {
            startActivity(webIntent);
            overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        }
    }

    protected void launchLayoutActivity()
    {
        // The incoming extras are reused so keys such as badgeEnum reach the layout activity.
        Bundle newBundle = getIntent().getExtras();
        if (newBundle == null)
        {
            newBundle = new Bundle();
        }

        Intent homeIntent = null;

        try
        {
            String layout = BizDataManager.currentBiz.getBizLayout();

            // The "Add_Event" main view type opens as "Calendar"; any other type is used as is.
            String layoutPage = BizDataManager.currentBiz.getBizMainMenuViewType().equals("Add_Event") ? "Calendar" : BizDataManager.currentBiz.getBizMainMenuViewType();

            //check if we have a badge number
            if(newBundle.containsKey("badgeEnum"))
            {
                String badgeName = newBundle.getString("badgeEnum");

                // Opening from a notifications badge clears that badge before the layout starts.
                if(!badgeName.equals("") && badgeName.equals("notifications"))
                {
                    BadgeHelper.setBadgeState(badgeName, false, this.getClass().getSimpleName());
                    BadgeHelper.removeBadge(badgeName);
                }
            }
            //assign bundle variables
            newBundle.putString("biz_id", BizDataManager.currentBiz.getBizid());
            newBundle.putString("modID", "0");
            newBundle.putString("biz_mod_mod_name","");
            newBundle.putString("ms_level_no", "1");
            newBundle.putString("md_parent", "0");
            newBundle.putString("ms_view_type", layoutPage);
            newBundle.putString("fromMenu", "0");

            newBundle.putBoolean("fromWelcome",  fromWelcome);

            //open the layout activity of the biz
            homeIntent = new Intent(this, Class.forName(String.format("com.jaltaTix.Layout%s", layout)));
            // The layout class is found by name as in restartLayout, and the bundle describes the
            // main menu (modID "0").
            homeIntent.putExtras(newBundle);

        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        if(homeIntent != null)
        {
            // NEW_TASK with CLEAR_TASK starts the layout activity as the only activity in its
            // task.
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(homeIntent);
        }
        else
        {
            // When the layout class cannot be found a communication-error toast is shown, but this
            // screen still finishes below.
            errorMessage = getResources()
                    .getString(R.string.comunication_error);

            //update toast
            AppUtils.showToast
                    (
                            HomeActivity.this,
                            (ViewGroup) findViewById(R.id.custom_toast_layout_id),
                            errorMessage,
                            "error"
                    );
        }

        this.finish();
    }

    public void openWidget()
    {
        // Widget 1 opens a punch pass and widget 2 a subscription, both with the Serializable
        // object from intentExtras; widget 4 opens the personal zone. Any other value does
        // nothing.
        switch (widgetType)
        {
            case 1: {
                Bundle newBundle = new Bundle();
                BBPZPunchPassObject punchPass = ((BBPZPunchPassObject) intentExtras.get("punchpass"));
                newBundle.putString("ms_view_type", "PunchPass_Info");
                newBundle.putString("modID", "11");
                newBundle.putString("imageName", "mod11.svg");
                newBundle.putString("ms_level_no", "2");
                newBundle.putString("biz_id", AppUtils.getPreference("biz_id"));
                newBundle.putString("md_parent", punchPass.getPunchPassID());
                newBundle.putString("biz_mod_mod_name", punchPass.getTitle());
                newBundle.putSerializable("punchPass", punchPass);
                newBundle.putBoolean("fromPersonalZone", true);

                Intent intent = new Intent(this, PersonalZonePopUpActivity.class);
                intent.putExtra("extras", newBundle);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
                    startActivity(intent, options.toBundle());

                } else {
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                }
                break;
            }
            case 2: {
                Bundle newBundle = new Bundle();
                BBPZSubscriptionObejct subscription = ((BBPZSubscriptionObejct) intentExtras.get("subscription"));
                newBundle.putString("ms_view_type", "Subscription_Info");
                newBundle.putString("biz_mod_mod_name", subscription.getTitle());
                newBundle.putString("modID", "10");
                newBundle.putString("imageName", "mod10.svg");
                newBundle.putString("ms_level_no", "2");
                newBundle.putString("biz_id", AppUtils.getPreference("biz_id"));
                newBundle.putString("md_parent", subscription.getSubID());
                newBundle.putSerializable("subscription", subscription);
                newBundle.putBoolean("fromPersonalZone", true);

                Intent intent = new Intent(this, PersonalZonePopUpActivity.class);
                intent.putExtra("extras", newBundle);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
                    startActivity(intent, options.toBundle());

                } else
                {
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                }
                break;
            }
            case 4: {
                Bundle openBundle = new Bundle();
                openBundle.putString("Layout", "push");
                openBundle.putString("ms_view_type", "");
                openBundle.putString("modID", "31");
                openBundle.putString("ms_level_no", "1");
                openBundle.putString("biz_id", AppUtils.getPreference("biz_id"));
                openBundle.putString("md_parent", "0");
                openBundle.putString("biz_mod_mod_name", getString(R.string.menu_label_324));
                openBundle.putString("fromMenu", "1");
                openBundle.putString("frompush", "0");

                Intent intent = new Intent(this, PersonalZoneMainActivity.class);
                intent.putExtra("extras", openBundle);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
                    startActivityForResult(intent, personalZoneRequestCode, options.toBundle());
                }
                else
                {
                    startActivityForResult(intent, personalZoneRequestCode);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                }
                break;
            }
            default:
                break;
        }
    }

    public int widgetType;

    public void openRegistration()
    {
        // Opens the registration page through openFragment.
        openFragment(getRegistrationBundle());
    }

    public void openPersonalZoneActivity()
    {
        Bundle schedule = getIntent().getExtras();

        if (schedule == null)
        {
            schedule = new Bundle();
        }

        // The current extras are reused with the business id and modID "31" for the personal zone.
        schedule.putString("biz_id", BizDataManager.currentBiz.getBizid());
        schedule.putString("modID", "31");

        Intent intent = new Intent(this, PersonalZoneMainActivity.class);
        intent.putExtras(schedule);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForResult(intent, personalZoneRequestCode);
    }


    /**
     * While true, goBack ignores the back key; the verify-only path clears it.
     */
    public boolean credentialsShown = false;

    /**
     * Needs readIntentExtras first, because viewType, layoutType and intentExtras are used
     * directly. The theme and avatar are set up, the menu fragment is added to containerId, and
     * the first page fragment is created by view type. Any push or widget that launched the screen
     * is then opened, the progress dialog hidden, and location tracking updated.
     */
    public void initLayout(Fragment menuFragment, int containerId)
    {
        applyPageTheme();
        updatePersonalIcon();

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(containerId, menuFragment);
        fragmentTransaction.commit();

        try
        {
            // createFragment throws ClassNotFoundException for an unknown view type, which leads
            // to the layout error below.
            Fragment pageFragment = ContactActions.createFragment(this.viewType);
            setupAppBar(this.viewType);
            String pageTag = this.viewType;

            if(!layoutType.equals("1"))
            {
                FrameLayout personalIconLayout = (FrameLayout) findViewById(R.id.layoutPersonalIcon);
                if(personalIconLayout != null)
                {
                    personalIconLayout.setVisibility(View.VISIBLE);

                    //show notifications and cart items on the personal icon
                    try
                    {
                        String notifications = (String) BizDataManager.currentCustomer.getBadges().get("notifications");
                        String cartCount = "" + countCartItems("tbl_cart");
                        // Outside layout 1 the personal icon shows notifications plus cart items,
                        // for example "2" and 3 gives 5. A null or non-numeric count throws and
                        // leaves the bubble hidden.
                        int total = Integer.valueOf(notifications).intValue() + Integer.valueOf(cartCount).intValue();
                        if(total > 0)
                        {
                            TextView numText = (TextView) findViewById(R.id.num_txt);
                            numText.setText("" + total);
                            numText.setVisibility(View.VISIBLE);
                        }
                    }
                    catch (NumberFormatException e)
                    {
                        e.printStackTrace();
                    }
                    catch (Exception e) {}
                }
            }
            else
            {
                FrameLayout cartLayout = (FrameLayout) findViewById(R.id.layoutImgChart);
                if(cartLayout != null && BizDataManager.currentBiz.hasShop())
                {
                    ((TextView) findViewById(R.id.num_txt)).setText("1");
                    // Layout 1 shows the cart icon only for businesses with a shop, starting its
                    // bubble at "1".
                    cartLayout.setVisibility(View.VISIBLE);
                }

                FrameLayout notificationLayout = (FrameLayout) findViewById(R.id.notificationFrameLayout);
                if(notificationLayout != null)
                {
                    String notifications = (String) BizDataManager.currentCustomer.getBadges().get("notifications");
                    try
                    {
                        if(!notifications.equals("0"))
                        {
                            TextView notificationText = (TextView) findViewById(R.id.num_txt_2);
                            notificationText.setText(notifications);
                            notificationText.setVisibility(View.VISIBLE);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    notificationLayout.setVisibility(View.VISIBLE);
                }
            }

            // The page gets the launching intent's extras as its arguments.
            pageFragment.setArguments(intentExtras);
            fragmentTransaction = fragmentManager.beginTransaction();

            String modId = intentExtras.getString("modID");
            // modID must be present; if it is not, the generic catch skips push and widget
            // handling. "0" tags the page as "Menu" so showFragment can return to it later.
            if(modId.equals("0"))
            {
                pageTag = "Menu";
            }
            if(!modId.equals("-1"))
            {
                // Pages opened with modID "-1" get no back stack entry, so goBack counts them as
                // the root.
                fragmentTransaction.addToBackStack(pageTag);
            }
            fragmentTransaction.add(R.id.mainLayout, pageFragment, pageTag);
            fragmentTransaction.commit();

            //open the pushed content
            if(pushType != null && !pushType.equals(""))
            {
                // pushType must be numeric text; Integer.valueOf throws otherwise and the generic
                // catch skips the push.
                int pushTypeValue = Integer.valueOf(pushType);
                handlePush(extraParams, pushTypeValue);
            }

            if(widgetType != 0)
            {
                openWidget();
            }
        }
        catch (ClassNotFoundException e)
        {
            hideProgressDialog();
            AppUtils.showLayoutError(this, false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            hideProgressDialog();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Runs even when building the page failed.
        updateLocationService();
    }

    public void onCustomerLoaded(JSONObject object)
    {
        BBCustomerObject customer = new BBCustomerObject();
        BizDataHelper.parseCustomer(object, customer);
        // The parsed customer replaces the shared current customer and is saved with ObjectBox so
        // other screens read the new data.
        BizDataManager.currentCustomer = customer;
        PaptapApplication.getBoxStore().boxFor(BBCustomerObject.class).put(BizDataManager.currentCustomer);

        //store the customer image
        new Thread(() ->
        {
            // The picture download runs on its own thread so the network call stays off the main
            // thread; failures are only printed.
            try
            {
                new ImageLoader(this).downloadImage(BizDataManager.currentCustomer.getCustPic(), "customers/" + BizDataManager.currentBiz.getBizid(), true);
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
            }
        }).start();

        // Registration and splash screens move on to the business layout; every other screen only
        // refreshes the avatar.
        if(!(this instanceof ClientRegistrationActivity) && !(this instanceof SplashScreen))
        {
            updatePersonalIcon();
        }
        else
        {
            launchLayoutActivity();
        }

        try
        {
            hideProgressDialog();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void animateAddToCart(View view, String cartType, int purchaseType)
    {
        TextView animText = (TextView) findViewById(R.id.animText);
        TextView cartNumText = (TextView) findViewById(R.id.num_txt);

        if(cartNumText != null && animText != null)
        {
            // TranslateAnimation deltas are relative to animText's own spot, so every point is
            // shifted by its location. For example a 80 by 40 view at (100, 600), animText at (0,
            // 0) and the badge at (300, 50) fly from (140, 620) to (300, 50).
            int[] viewLocation = new int[2];
            view.getLocationInWindow(viewLocation);
            int[] animLocation = new int[2];
            animText.getLocationInWindow(animLocation);
            int[] cartLocation = new int[2];
            cartNumText.getLocationInWindow(cartLocation);

            //fly from the clicked view to the cart badge
            TranslateAnimation animation = new TranslateAnimation(viewLocation[0] - animLocation[0] + view.getWidth() / 2, cartLocation[0] - animLocation[0],
                    viewLocation[1] - animLocation[1] + view.getHeight() / 2, cartLocation[1] - animLocation[1]);
            animation.setDuration(900L);
            animText.bringToFront();
            animText.startAnimation(animation);
            // ViewFadeOutListener gets the cart type and purchase type once the 900 ms flight
            // ends.
            animation.setAnimationListener(new ViewFadeOutListener(this, animText, cartType, purchaseType));
        }
        else if(!cartType.equals("tbl_cart"))
        {
            // Without the badge views, any cart other than "tbl_cart" goes straight to the
            // purchase popup.
            openModuleByCode(purchaseType);
        }
    }

    public void handlePush(String pushData, int pushType)
    {
        try
        {
            // pushData must be JSON text; parse errors and missing keys end up in the catch below.
            JSONObject object = new JSONObject(pushData);

            switch (pushType)
            {
                // Push types 1 to 4 share one bundle builder, which receives the type.
                case 1:
                case 2:
                case 3:
                case 4:
                    openFragment(PushNotificationHelper.bundleFromPushWithType(object, pushType));
                    return;
                case 5:
                {
                    Intent intent = new Intent(this, PopUp.class);
                    intent.putExtras(PushNotificationHelper.bundleFromPush(object));
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                    return;
                }
                case 6:
                case 28:
                    // Types 6 and 28 show the message field taken from the intent and mark the
                    // push opened when it has an id.
                    AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), message, "error", false);
                    if(object.has("push_id"))
                    {
                        PushNotificationHelper.markPushOpened(object.getString("push_id"));
                    }
                    return;
                case 7:
                    openFragment(PushNotificationHelper.bundleFromChat(object));
                    return;
                case 8:
                    // received_points must be numeric text; parseInt throws NumberFormatException
                    // otherwise, which this method does not catch.
                    ScratchCardHelper.addPointsPrize((ViewGroup) findViewById(android.R.id.content), getLayoutInflater(),
                            Integer.parseInt(object.getString("received_points")), false,
                            object.getString("points_reason_text"));
                    return;
                case 9:
                    // A spinner is shown while the scratch card is fetched for the given external
                    // id.
                    showProgressDialog("");
                    ScratchCardHelper.fetchScratchCard(this, object.getString("external_id"), false, getClass().getSimpleName());
                    return;
                case 10:
                    ScratchCardHelper.addTextPrize((ViewGroup) findViewById(android.R.id.content), getLayoutInflater(), message);
                    return;
                case 11:
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("ms_view_type", "My_Calendar");
                    bundle.putString("imageName", "mod17.svg");
                    bundle.putString("biz_mod_mod_name", LevelParser.getModuleName(BizDataManager.currentBiz, "appointments"));
                    bundle.putString("frompush", "1");
                    Intent intent = new Intent(this, PersonalZonePopUpActivity.class);
                    intent.putExtra("extras", bundle);
                    if (Build.VERSION.SDK_INT >= 21)
                    {
                        // Request 1113 makes onActivityResult open module "17" once the popup
                        // closes, provided the "openModuleAfterClosePersonalZone" preference is
                        // "1".
                        startActivityForResult(intent, 1113, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                        return;
                    }
                    startActivityForResult(intent, 1113);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                    return;
                }
                case 12:
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("ms_view_type", "My_Personal_Points");
                    bundle.putString("imageName", "coins");
                    bundle.putString("biz_mod_mod_name", getString(R.string.points));
                    bundle.putString("frompush", "1");
                    Intent intent = new Intent(this, PersonalZonePopUpActivity.class);
                    intent.putExtra("extras", bundle);
                    if (Build.VERSION.SDK_INT >= 21)
                    {
                        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                        return;
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                    return;
                }
                case 13:
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("ms_view_type", "My_Rewards");
                    bundle.putString("imageName", "benefit.svg");
                    bundle.putString("biz_mod_mod_name", getString(R.string.menu_label_379));
                    bundle.putString("frompush", "1");
                    Intent intent = new Intent(this, PersonalZonePopUpActivity.class);
                    intent.putExtra("extras", bundle);
                    if (Build.VERSION.SDK_INT >= 21)
                    {
                        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                        return;
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                    return;
                }
                case 14:
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("ms_view_type", "My_Orders");
                    bundle.putString("biz_mod_mod_name", LevelParser.getModuleName(BizDataManager.currentBiz, "orders"));
                    bundle.putString("frompush", "1");
                    bundle.putString("imageName", "mod9.svg");
                    Intent intent = new Intent(this, PersonalZonePopUpActivity.class);
                    intent.putExtra("extras", bundle);
                    if (Build.VERSION.SDK_INT >= 21)
                    {
                        // Request 1114 pairs with onActivityResult's handling that opens module
                        // "9" under the same preference.
                        startActivityForResult(intent, 1114, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                        return;
                    }
                    startActivityForResult(intent, 1114);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                    return;
                }
                case 15:
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("ms_view_type", "My_Payments");
                    bundle.putString("biz_mod_mod_name", LevelParser.getModuleName(BizDataManager.currentBiz, "requests"));
                    bundle.putString("frompush", "1");
                    bundle.putString("imageName", "mod8.svg");
                    Intent intent = new Intent(this, PersonalZonePopUpActivity.class);
                    intent.putExtra("extras", bundle);
                    if (Build.VERSION.SDK_INT >= 21)
                    {
                        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                        return;
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                    return;
                }
                case 16:
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("ms_view_type", "My_Documents");
                    bundle.putString("biz_mod_mod_name", LevelParser.getModuleName(BizDataManager.currentBiz, "documents"));
                    bundle.putString("frompush", "1");
                    bundle.putString("imageName", "mod12.svg");
                    Intent intent = new Intent(this, PersonalZonePopUpActivity.class);
                    intent.putExtra("extras", bundle);
                    if (Build.VERSION.SDK_INT >= 21)
                    {
                        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                        return;
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                    return;
                }
                case 31:
                    ScratchCardHelper.addPointsPrize((ViewGroup) findViewById(android.R.id.content), getLayoutInflater(),
                            Integer.parseInt(object.getString("received_points")), false,
                            getString(R.string.scratch_empty_text));
                    return;
                case 32:
                    ScratchCardHelper.addPointsPrize((ViewGroup) findViewById(android.R.id.content), getLayoutInflater(),
                            Integer.parseInt(object.getString("received_points")), false,
                            getString(R.string.points_from_friend_text));
                    return;
                case 33:
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("Layout", "push");
                    // The page type comes from the push itself with modID "10"; the subscription
                    // prompt is shown over it straight after.
                    bundle.putString("ms_view_type", object.getString("fragment_to_open"));
                    bundle.putString("modID", "10");
                    bundle.putString("ms_level_no", "2");
                    bundle.putString("biz_id", object.getString("biz_id"));
                    bundle.putString("md_parent", "0");
                    bundle.putString("biz_mod_mod_name", getString(R.string.subscription));
                    bundle.putString("fromMenu", "1");
                    bundle.putString("frompush", "1");
                    openFragment(bundle);
                    showGeolocationAlert();
                    return;
                }
                default:
                    return;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onPush(int resultType, String result)
    {
        // The UI is changed only through runOnUiThread, so views are touched on the main thread
        // whichever thread delivers the push.
        if(resultType == 6 || resultType == 28)
        {
            runOnUiThread(() -> AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), result,
                    "error", false));
        }
        else if(resultType == 7)
        {
            runOnUiThread(() ->
            {
                TextView statusView = chatStatusView;
                if(statusView != null)
                {
                    statusView.setVisibility(View.VISIBLE);
                    // The chat badge text comes from the customer's badge map.
                    chatStatusView.setText(BizDataManager.currentCustomer.getBadges().get("chat"));
                }
            });
        }
        else if(resultType == 672)
        {
            // Type 672 carries a new push token, which is registered with the server.
            registerPushToken(result);
        }

        // Every push, whatever its type, refreshes the notification badges.
        runOnUiThread(() -> updateNotificationBadges());
    }

    @SuppressLint("CommitTransaction")
    public void openFragmentAnimated(Bundle bundle, int enterAnim, int exitAnim)
    {
        // These wrappers all pass skipMenuUpdate as false, so showFragment always runs its
        // duplicate check and navigation bookkeeping for them.
        showFragment(bundle, true, enterAnim, exitAnim, false, false);
    }

    public void openFragment(Bundle bundle)
    {
        showFragment(bundle, true, 0, 0, false, false);
    }

    public void openFragmentStacked(Bundle bundle, boolean addToBackStack)
    {
        showFragment(bundle, addToBackStack, 0, 0, false, false);
    }

    public void openFragmentForced(Bundle bundle, boolean addToBackStack, boolean forceReload)
    {
        showFragment(bundle, addToBackStack, 0, 0, forceReload, false);
    }

    /**
     * When modID is "0" and a menu fragment exists, the stack is popped back to it and
     * navigationStack is reset to [currentModuleId]. Otherwise a new fragment replaces mainLayout
     * with slide animations and a back stack entry named by its page type. The Actions, Modules
     * and Menu pages instead reuse an existing instance by popping back to it.
     */
    @SuppressLint("CommitTransaction")
    public void showFragment(Bundle bundle, boolean addToBackStack, int enterAnim, int exitAnim, boolean forceReload, boolean skipMenuUpdate)
    {
        if(!skipMenuUpdate)
        {
            if(layoutType.equals("2"))
            {
                ((Layout2)this).applyHeaderTheme();
            }
            if(layoutType.equals("3"))
            {
                ((Layout3)this).applyHeaderTheme();
            }
        }

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("Menu");
        FragmentManager fragmentManager = getSupportFragmentManager();

        String moduleId;
        // A missing modID becomes "" so the equals checks below cannot fail.
        if(bundle.getString("modID") == null)
        {
            moduleId = "";
        }
        else
        {
            moduleId = bundle.getString("modID");
        }

        if(fragment != null && moduleId.equals("0"))
        {
            //return to the existing menu
            getSupportFragmentManager().popBackStack("Menu", 0);
            // After clear and one add the stack holds exactly one entry.
            setupAppBar("Menu");
            this.navigationStack.clear();
            this.navigationStack.add(String.valueOf(currentModuleId));

            switch (layoutType)
            {
                case "1":
                {
                    MenuFragment menuFragment = (FrameButtonsMenu1Fragment) fragmentManager.findFragmentById(R.id.menuLayout);
                    if(this.navigationStack.size() > 1)
                    {
                        menuFragment.checkMenuItem(Integer.parseInt(this.navigationStack.get(this.navigationStack.size() - 2)));
                    }
                    break;
                }
                case "2":
                {
                    MenuFragment menuFragment = (FrameButtonsMenu2Fragment) fragmentManager.findFragmentById(R.id.menuLayout2);
                    if(menuFragment != null)
                    {
                        menuFragment.setupCloseMenu(currentModuleId);
                    }
                    break;
                }
                case "3":
                {
                    MenuFragment menuFragment = (ButtonsMenu3Fragment) fragmentManager.findFragmentById(R.id.menuLayout3);
                    if(menuFragment != null)
                    {
                        menuFragment.setupSideMenu(currentModuleId);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        else
        {
            String pageType = bundle.getString("ms_view_type");

            if(!skipMenuUpdate)
            {
                // "MenuGrid" shares the "Menu" tag so both count as the same page.
                if(pageType.equals("Menu") || pageType.equals("MenuGrid"))
                {
                    pageType = "Menu";
                }

                // The transaction is started and the duplicate check made only in this block; all
                // callers in this class pass false, so both always happen.
                fragmentTransaction = fragmentManager.beginTransaction();
                fragment = fragmentManager.findFragmentByTag(pageType);

                //page already shown
                if(fragment != null && fragment.isVisible() && !forceReload)
                {
                    // A page that is already visible is not reopened unless forceReload is true.
                    return;
                }

                if(!layoutType.equals("4"))
                {
                    if(moduleId.equals(lastModuleKey))
                    {
                        // Reopening the module keyed by lastModuleKey restores the id saved in
                        // pendingModuleId.
                        currentModuleId = pendingModuleId;
                    }

                    // For example with currentModuleId 5 and stack ["-1"], the stack becomes
                    // ["-1","5"] and layout 1 checks item -1, the entry before the new top.
                    this.navigationStack.add(String.valueOf(currentModuleId));

                    switch (layoutType)
                    {
                        case "1":
                        {
                            MenuFragment menuFragment = (FrameButtonsMenu1Fragment) fragmentManager.findFragmentById(R.id.menuLayout);
                            if(this.navigationStack.size() > 1)
                            {
                                menuFragment.checkMenuItem(Integer.parseInt(this.navigationStack.get(this.navigationStack.size() - 2)));
                            }
                            break;
                        }
                        case "2":
                        {
                            MenuFragment menuFragment = (FrameButtonsMenu2Fragment) fragmentManager.findFragmentById(R.id.menuLayout2);
                            if(menuFragment != null)
                            {
                                menuFragment.setupCloseMenu(currentModuleId);
                            }
                            break;
                        }
                        case "3":
                        {
                            MenuFragment menuFragment = (ButtonsMenu3Fragment) fragmentManager.findFragmentById(R.id.menuLayout3);
                            if(menuFragment != null)
                            {
                                menuFragment.setupSideMenu(currentModuleId);
                            }
                            break;
                        }
                        default:
                            break;
                    }

                    // Resetting to -1 means a later call without a new id pushes -1.
                    currentModuleId = -1;
                }
            }

            setupAppBar(pageType);

            try
            {
                // The loading dialog stays up over the transition and is dismissed right away only
                // on the pop-back path.
                loadingDialog = ProgressDialog.show(this, "", getResources().getString(R.string.menu_label_26), true, false);

                Fragment newFragment = ContactActions.createFragment(bundle.getString("ms_view_type"));
                newFragment.setArguments(bundle);

                // A positive enter animation uses the caller's pair; otherwise the page slides in
                // from the right. The pop animations are the same either way.
                if(enterAnim > 0)
                {
                    fragmentTransaction.setCustomAnimations(enterAnim, exitAnim, R.anim.slide_in_left, R.anim.slide_out_right);
                }
                else
                {
                    fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
                }

                // Only the Actions, Modules and Menu pages are brought back by popping to their
                // entry instead of being replaced.
                if(fragment != null && (pageType.equals("Actions") || pageType.equals("Modules") || pageType.equals("Menu")))
                {
                    fragmentManager.popBackStack(pageType, 0);
                    if(loadingDialog != null && loadingDialog.isShowing())
                    {
                        loadingDialog.dismiss();
                    }
                }
                else
                {
                    if(addToBackStack)
                    {
                        fragmentTransaction.addToBackStack(pageType);
                    }
                    // replace removes the fragments currently in mainLayout and tags the new one
                    // with its page type, which the duplicate check relies on.
                    fragmentTransaction.replace(R.id.mainLayout, newFragment, pageType);
                    fragmentTransaction.commit();
                }
            }
            catch (ClassNotFoundException e)
            {
                hideProgressDialog();
                AppUtils.showLayoutError(this, false);
            }
            catch (Exception e)
            {
                hideProgressDialog();
                e.printStackTrace();
            }
        }
    }

    public void openPurchaseForOrder(int purchaseType, String cartType, PTOrderObject order)
    {
        // Cleared so the screen skips its refresh until a result comes back, and onActivityResult
        // sets it true again.
        needsRefresh = false;

        Intent intent = new Intent(this, ActionPopUp.class);
        Bundle bundle = new Bundle();
        bundle.putString("Label", getResources().getString(R.string.menu_label_240));
        bundle.putString("Layout", "purchase");

        // Purchase type 3 marks a subscription or punch pass and 2 a coupon; other types add no
        // flag.
        if(purchaseType == 3)
        {
            bundle.putBoolean("isSubscriptionOrPunchPass", true);
        }
        if(purchaseType == 2)
        {
            bundle.putBoolean("isCoupon", true);
        }
        if(cartType.equals("tbl_express"))
        {
            bundle.putBoolean("buyNowCart", true);
        }
        // A request cart passes the order's id, subtotal and VAT when an order is given.
        if(cartType.equals("tbl_request"))
        {
            bundle.putBoolean("requestCart", true);
            if(order != null)
            {
                bundle.putString("orderId", order.getOrderID());
                bundle.putString("orderSubTotal", order.getSubTotal());
                bundle.putString("orderVat", order.getVat());
            }
        }

        intent.putExtras(bundle);
        // Request code 1 is the same value as defaultRequestCode.
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        //add push listener
        registerPushService();

        if (!(this instanceof SplashScreen))
        {
            //register to the web socket messages
            if (!WebSocketManager.getInstance().isConnected())
            {
                // Same registration as onCreate. onStop removes the listener, so a screen coming
                // back to the front joins the socket again.
                WebSocketManager.getInstance().connect(getClass().getSimpleName(),this);
            }
            else
            {
                //register a single listener
                String simpleName = getClass().getSimpleName();
                if (!WebSocketManager.hasListener(simpleName))
                {
                    WebSocketManager.register(simpleName, this);
                }
            }

            ImageView sideMenuIcon = (ImageView) findViewById(R.id.sideMenuIcon);
            if (sideMenuIcon != null)
            {
                // The side menu avatar loads after one second; phone and name are decoded before
                // display.
                new Handler().postDelayed(new AvatarLoadTask(this, sideMenuIcon), 1000L);

                //save Phone
                ((TextView) findViewById(R.id.sideMenuCustPhone)).setText(AppUtils.decodeString(BizDataManager.currentCustomer.getCustPhone1()));
                //save name
                ((TextView) findViewById(R.id.sideMenuCustName)).setText(AppUtils.decodeString(BizDataManager.currentCustomer.getCustFirstName()));
            }

            updatePersonalIcon();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // Unregistering by class name stops socket messages while the screen is hidden.
        WebSocketManager.unregister(getClass().getSimpleName());
    }

    /**
     * Set by onClick when the register or already-member buttons are used.
     */
    public boolean registerPressed = false;

    public boolean alreadyMemberPressed = false;

    /**
     * Shared popup view created once in setContentView and added to popupPanel.
     */
    public RelativeLayout popupLayout;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode)
        {
            // Only the first result, fine location, is checked. From API 26 the service must be
            // started with startForegroundService, while older versions use startService.
            case 1:
                {
                    //if customer activated service
                    if (BizDataManager.currentBiz.isBizHasGeoPush())
                    {
                        // If request is cancelled, the result arrays are empty.
                        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                            {
                                startService(new Intent(HomeActivity.this, LocationService.class));
                            }
                            else
                            {
                                startForegroundService(new Intent(HomeActivity.this, LocationService.class));
                            }
                        }
                    }
                    else
                    {
                        try
                        {
                            stopService(new Intent(HomeActivity.this, LocationService.class));
                        }
                        catch (Exception e)
                        {
                            //could already be stopped
                        }
                    }
                }
                break;

            case 503:

                // The update download starts only when every requested permission was granted.
                if(allPermissionsGranted(grantResults))
                {
                    downloadApkUpdate();
                }
                break;
        }
    }

    @Override
    public void onResult(int requestCode, Object data)
    {
        // Request 17 carries a JSON array of orders. The stored orders are replaced and the first
        // order opens as Order_info marked as a payment request. An empty result or "0" is
        // ignored.
        if(requestCode == 17)
        {
            String result = (String) data;
            if(!AppUtils.isEmpty(result) && !result.equals("0"))
            {
                try
                {
                    BizAdminApi.replaceOrders(new JSONArray(result), false);
                    // get(0) throws on an empty array, which the catch below prints.
                    PTOrderObject order = (PTOrderObject) BizAdminApi.parseOrders(new JSONArray(result)).get(0);

                    Bundle bundle = new Bundle();
                    bundle.putString("Label", "");
                    bundle.putString("Layout", "order");
                    bundle.putString("ms_view_type", "Order_info");
                    bundle.putString("modID", "31");
                    bundle.putString("biz_id", bizId);
                    bundle.putString("biz_num_mod", bizNumMod);
                    bundle.putString("biz_mod_mod_name", order.getOrderTitle());
                    bundle.putSerializable("order_data", order);
                    bundle.putString("payment_status", order.getPaymentStatus());
                    bundle.putString("payment_request", "1");
                    openFragmentStacked(bundle, true);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Socket messages arrive off the main thread, so every UI change below goes through
     * runOnUiThread. The type string picks the handler and a missing "type" key is caught.
     */
    @Override
    public void onMessage(JSONObject object)
    {
        try
        {
            String type = object.getString("type");

            if(type.equals("scratch"))
            {
                ItemCard itemCard = ScratchCardHelper.parsePrize(object.getJSONObject("data").getJSONObject("card"));
                // Colour cards are shown at once on the UI thread. Image cards are saved on a new
                // thread first, because the bitmap must be downloaded.
                if(itemCard.getDescription().equals("color"))
                {
                    runOnUiThread(new ContentInflateTask(this, itemCard));
                }
                else
                {
                    ImageLoader cardImageLoader = new ImageLoader(this);
                    new Thread(new SaveBitmapTask(this, cardImageLoader, itemCard)).start();
                }
            }

            if(type.equals("point"))
            {
                runOnUiThread(new JsonToastRunnable(this, object));
            }

            if(type.equals("scratch_empty"))
            {
                runOnUiThread(() ->
                {
                    int amount;
                    try
                    {
                        // A missing or bad amount shows a prize of 0 points.
                        amount = new JSONObject(object.getString("data")).getInt("amount");
                    }
                    catch (JSONException e1)
                    {
                        e1.printStackTrace();
                        amount = 0;
                    }
                    ScratchCardHelper.addPointsPrize((ViewGroup) findViewById(android.R.id.content), getLayoutInflater(), amount,
                            getString(R.string.scratch_empty_text));
                });
            }

            if(type.equals("membership"))
            {
                runOnUiThread(() ->
                {
                    String text;
                    try
                    {
                        // A missing text shows an empty text prize.
                        text = new JSONObject(object.getString("data")).getString("text");
                    }
                    catch (JSONException e1)
                    {
                        e1.printStackTrace();
                        text = "";
                    }
                    ScratchCardHelper.addTextPrize((ViewGroup) findViewById(android.R.id.content), getLayoutInflater(), text);
                });
            }

            if(type.equals("points_from_friend"))
            {
                runOnUiThread(new PointsToastTask(this, object));
            }

            // Only server replies whose responseCode is 1 are forwarded to onResult, with the
            // caller's request code and server_data as JSON text.
            if(type.equals("serverRequest") && object.getJSONObject("server_data").getInt("responseCode") == 1)
            {
                runOnUiThread(() ->
                {
                    try
                    {
                        onResult(object.getJSONObject("caller").getInt("requestCode"), object.getString("server_data"));
                    }
                    catch (JSONException e1)
                    {
                        e1.printStackTrace();
                    }
                });
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public boolean allPermissionsGranted(int[] grantResults)
    {
        // An empty array, as delivered when the request is interrupted, returns true.
        boolean allGranted = true;
        for(int i : grantResults)
        {
            if(i == PackageManager.PERMISSION_DENIED)
            {
                allGranted = false;
                break;
            }
        }
        return allGranted;
    }

    @Override
    public void onResult(int requestCode, String response)
    {
        if(requestCode == 643)
        {
            try
            {
                // The prize image is loaded at 654 by 490 into the bizImages/temp folder before
                // the prize view is added.
                ItemCard itemCard = ScratchCardHelper.parsePrize(new JSONObject(response).getJSONObject("data"));
                itemCard.setImage(imageLoader.loadBitmap(itemCard.getLabel(), "bizImages/temp", 654, 490));
                ScratchCardHelper.addPrizeView((ViewGroup) findViewById(android.R.id.content), getLayoutInflater(),
                        itemCard, false);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            hideProgressDialog();
        }

        // Request 651 shows the good-to-go alert.
        if(requestCode == 651)
        {
            showGoodToGoAlert();
            hideProgressDialog();
        }

        //check if we are sending a validation sms
        if(requestCode == 600)
        {
            try
            {
                JSONObject jsonAccount = new JSONObject(response);
                // The SMS step succeeds only when responseData.success is 1. The dialog is hidden
                // either way, except on a JSON error, which leaves it showing.
                boolean success = jsonAccount.getJSONObject("responseData").getInt("success") == 1;

                if(success)
                {
                    //show the validation code stage
                    showValidationStage();
                }
                else
                {
                    //update toast
                    AppUtils.showToast
                            (
                                    HomeActivity.this,
                                    (ViewGroup) findViewById(R.id.custom_toast_layout_id),
                                    getResources().getString(R.string.menu_label_49),
                                    "error", 0, true
                            );
                }

                //close dialog
                hideProgressDialog();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        if(requestCode == 601)
        {
            // Registration replies go to handleRegistrationResponse.
            handleRegistrationResponse(response);
        }

        if(requestCode == 660)
        {
            try
            {
                // Request 660 replaces the current customer, and the profile editor closes once an
                // existing customer is loaded.
                onCustomerLoaded((new JSONObject(response)).getJSONObject("responseData"));

                if(this instanceof EditProfileActivity)
                {
                    if(customerExists)
                    {
                        finish();
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        // Every click through this listener sets the "openWelcome" preference to "0".
        AppUtils.savePreference("openWelcome", "0");

        if(view.getId() == R.id.btn_ok_register)
        {
            registerPressed = true;
            // Register opens the new-customer panel with payPending true.
            showCredentialsPanel(false, false, true);
        }

        if(view.getId() ==  R.id.welcomeAlreadyMember)
        {
            alreadyMemberPressed = true;
            openCredentials(true);
        }

        if(view.getId() == R.id.welcomeNoText2 || view.getId() == R.id.texResend)
        {
            // The extras are reread with the business layout as layoutType, and modID "-1" keeps
            // the page off the back stack. A member on Layout120 is sent to PersonalLayout120.
            fromWelcome = false;

            //reload the layout for the mobile number
            readIntentExtras(BizDataManager.currentBiz.getBizLayout());

            //check if existing customer is logged in
            if(BizDataManager.currentCustomer.getMembership().getTarget() != null)
            {
                if(viewType.equals("Layout120"))
                {
                    intentExtras.putString("ms_view_type", "PersonalLayout120");
                }
            }

            //force personal zone
            intentExtras.putString("modID", "-1");

            openFragmentAnimated(intentExtras, R.anim.slide_in_right, R.anim.slide_out_left);
        }

        if(view.getId() == R.id.closeBtn || view.getId() == R.id.actionButton || view.getId() == R.id.noBtn)
        {
            // Alert buttons carry their alert view as the tag; any other tag is ignored.
            if(view.getTag() instanceof View)
            {
                closeAlert((View)view.getTag());
            }
        }

        //use the subscription
        if(view.getId() == R.id.yesBtn)
        {
            try
            {
                showProgressDialog("");
                // csub_id from extraParams must be numeric text; the alert closes only when the
                // redemption call was made without a JSON error.
                BadgeHelper.redeemSubscription(this, Integer.valueOf((new JSONObject(extraParams)).getString("csub_id")).intValue(), BizDataManager.currentBiz.getBizid());
                closeAlert((View) view.getTag());
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        view.getId();
    }

    public void setChatStatusView(TextView chatStatus)
    {
        // onPush type 7 writes the chat badge into this view.
        chatStatusView = chatStatus;
    }
}
