/*
 * Full-screen pop-up that hosts one personal-zone module: onCreate themes a header of icon, label,
 * rounded background and close button from the current business's theme colors, then adds the
 * module fragment named by ms_view_type into mainLayout. On Lollipop and later the window enters
 * with a DrawerTransition that onBackPressed flags reversed before finishing; older versions use a
 * slide-down exit. Back presses pop inner fragments first and are ignored while an alert is open.
 */
package com.jaltaTix;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.MembershipObject;
import com.global.ContactActions;
import com.global.DrawerTransition;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import devTools.AppUtils;
import devTools.ImageLoader;

public class PersonalZonePopUpActivity extends HomeActivity implements View.OnClickListener, Animation.AnimationListener {
    final int revealRadius = AppUtils.dpToPx(15);
    final int bannerHeight = AppUtils.dpToPx(78);
    final int innerPadding = AppUtils.dpToPx(14);
    final float startScale = 0.3f;
    final float scaleStep = 0.05f;
    /**
     * Created only on Lollipop and later, and read by onBackPressed only on that same branch.
     */
    DrawerTransition transition;
    ConstraintLayout topContainer;
    ConstraintLayout roundedLayout;
    ImageView closeButton;
    ImageView moduleImage;
    TextView moduleLabel;
    ImageView shadowView;
    boolean animating = false;
    boolean toggled = false;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The content-transition feature must be requested before setContentView, so this
            // block runs first; the transition gets revealRadius, which is 15 dp in pixels.
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            transition = new DrawerTransition(2000, revealRadius, false);
            getWindow().setEnterTransition(transition);
        }

        setContentView(R.layout.activity_personal_zone_pop_up);

        // The intent must carry an "extras" bundle holding imageName, biz_mod_mod_name and
        // ms_view_type, since the reads below use it directly.
        Bundle extras = getIntent().getBundleExtra("extras");

        moduleImage = (ImageView) findViewById(R.id.moduleImage);

        //load module image
        String imageName = extras.getString("imageName");
        // Three fixed names map to bundled drawables; any other name is taken as an SVG file name
        // under the current theme's templates folder.
        if( imageName.equals("gold_cup")){

            //get the membership level color
            Picasso.with(this)
                    .load(R.drawable.gold_cup)
                    .into(moduleImage);

            // The cup is tinted with the customer's membership level color, so the membership
            // target must be a MembershipObject whose color string Color.parseColor accepts.
            AppUtils.tintImage(moduleImage,Color.parseColor(((MembershipObject)BizDataManager.currentCustomer.getMembership().getTarget()).getMembershipColor()));

        }else if ( imageName.equals("coins")){
            moduleImage.setImageResource(R.drawable.ic_coins);
            AppUtils.tintImage(moduleImage,Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

            // Only the coins icon gets a fixed 37 dp height; the other icons keep the layout's
            // size.
            moduleImage.getLayoutParams().height = AppUtils.dpToPx(37);

        }else if (imageName.equals("bell")){
            moduleImage.setImageResource(R.drawable.ic_notifications);
            AppUtils.tintImage(moduleImage,Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

        }else{

            // The URL is themeUrl/templates/<theme name>/<imageName>, stored under theme/<theme
            // name>, with theme color 3 and the values 40 and 40 passed along.
            new ImageLoader(this).loadSvg(String.format("%s/templates/%s/%s",AppUtils.getPreference("themeUrl",this),BizDataManager.currentBiz.getThemeObject().getTarget().getName(),imageName),imageName,moduleImage,String.format("theme/%s",BizDataManager.currentBiz.getThemeObject().getTarget().getName()),BizDataManager.currentBiz.getThemeObject().getTarget().getColor3(),40,40);

        }
        moduleLabel = (TextView) findViewById(R.id.moduleLabel);
        moduleLabel.setText(extras.getString("biz_mod_mod_name"));
        moduleLabel.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        topContainer = (ConstraintLayout) findViewById(R.id.topContainer);

        roundedLayout = (ConstraintLayout) findViewById(R.id.roundedLayout);

        // SRC_ATOP applies color 1 only over the background's existing pixels, so the rounded
        // shape is kept while its fill takes the theme color.
        roundedLayout.getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()), PorterDuff.Mode.SRC_ATOP);

        closeButton = (ImageView) findViewById(R.id.closeBtn);
        closeButton.setOnClickListener(this);

        AppUtils.tintImage(closeButton,Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));


        shadowView = (ImageView) findViewById(R.id.shadow);

        applyFloatingButtonTheme();

        // Opened as a new fragment without animation and put on the back stack, so the stack holds
        // one entry once the pop-up is shown; onBackPressed relies on that count.
        openFragment(getIntent().getBundleExtra("extras"),true,true,true);
    }


    public void openFragment(Bundle _extras, boolean addWithoutAnimation, boolean createNew, boolean addToBackStack) {
        openFragmentWithTarget(_extras,addWithoutAnimation,createNew,addToBackStack,null);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animating = false;

        toggled = !toggled;

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onBackPressed() {
        // ignore back presses while loading
        if (alertOpen) {
            return;
        }

        // More than one entry means a screen was opened on top of the first module fragment, so
        // only that screen is popped; with one entry the whole pop-up closes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
            return;
        }

        // Below Lollipop there is no transition object, so the activity finishes with a slide-down
        // exit; overridePendingTransition must come right after finish to affect it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setResult(RESULT_CANCELED);
            finish();
            overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
        } else {

            // The same DrawerTransition used for entering is flagged reversed before
            // finishAfterTransition, which plays the window's exit transition before the activity
            // closes.
            transition.setReversed(true);

            setResult(RESULT_CANCELED);

            finishAfterTransition();

        }
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.closeBtn) {
            // Going through onBackPressed means the close button also pops inner screens first and
            // does nothing while an alert is open.
            onBackPressed();
        }

    }

    public void openFragmentWithTarget(Bundle _extras, boolean addWithoutAnimation, boolean createNew, boolean addToBackStack, Fragment target) {

        String viewType = _extras.getString("ms_view_type");

        fragmentManager = getSupportFragmentManager();

        // The view type is both the fragment tag and the back-stack name; when it exists and
        // createNew is false, flag 0 pops everything above that entry and keeps it, returning to
        // it instead of adding a copy.
        if (fragmentManager.findFragmentByTag(viewType) != null && !createNew) {
            getSupportFragmentManager().popBackStack(viewType, 0);
        } else {
            try {
                fragmentTransaction = fragmentManager.beginTransaction();
                // Any exception from creating, configuring or committing the fragment is logged
                // with the view type.
                Fragment fragment = ContactActions.createFragment(viewType);

                //send extras to the fragment
                fragment.setArguments(_extras);

                // add places the fragment on top of what mainLayout already holds; replace removes
                // the current fragments and slides in from the right, with the reverse slides when
                // popped.
                if (addWithoutAnimation) {
                    fragmentTransaction.add(R.id.mainLayout, fragment, viewType);
                } else {
                    fragmentTransaction.setCustomAnimations(
                            R.anim.slide_in_right,  // enter
                            R.anim.slide_out_left,  // exit
                            R.anim.slide_in_left,   // popEnter
                            R.anim.slide_out_right  // popExit
                    );

                    fragmentTransaction.replace(R.id.mainLayout, fragment, viewType);
                }

                if (addToBackStack) {
                    fragmentTransaction.addToBackStack(viewType);
                }

                if (target != null) {
                    fragment.setTargetFragment(target, 1);
                }

                fragmentTransaction.commit();
            } catch (Exception e) {
                Log.e("PersonalZonePopUp", "Could not open fragment " + viewType, e);
            }
        }
    }
}
