/*
 * Base for pack screens. setContentView wraps each layout in a shared frame with a loading overlay
 * and a hidden menu panel, and the other methods drive that panel. Opening slides the panel up and
 * fills it; a row tap records the index, rows then animate out from the last, the panel slides
 * down, and runMenuAction runs the recorded choice. menuOpen, selectedMenu, menuIndex and
 * panelBottom are the state the listener classes share with this activity.
 */
package com.pack;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.paptap.pt257911.R;

import devTools.AppUtils;

import java.util.ArrayList;

public abstract class PackBaseActivity extends androidx.fragment.app.FragmentActivity{

    public String layoutName = "";
    public LinearLayout loadingOverlay;
    public ProgressBar loadingProgress;
    public String packId;
    public boolean leaving = false;
    public String extraText = null;
    public Typeface appFont;
    public PackConfig config;
    public String defaultText = "";
    public Typeface font;

    ViewGroup menuPanel;
    boolean menuOpen = false;
    /**
     * selectedMenu is the row runMenuAction acts on, with -1 meaning none; menuIndex counts down
     * the row being animated out during a close; panelBottom holds the container height after
     * PackHeightListener records it and is 0 until then.
     */
    int selectedMenu, panelBottom = 0, menuIndex = -1;
    RelativeLayout container;
    ListView menuList;
    protected FrameLayout contentFrame;
    protected RelativeLayout rootLayout;

    ArrayList<String> menuItems;
    ArrayAdapter<String> menuAdapter;

    public void btn_back_click(View v){
        this.finish();
    }

    public void btn_menu_click(View v){

        // Cleared first, so a close started from this button runs no menu action; only a row tap
        // sets a real index.
        this.selectedMenu = -1;
        if(!this.menuOpen){
            // The panel spans the container's width, from y 150 down to panelBottom; its list is
            // filled later, when the slide-up ends in MenuOpenAnimationListener.
            this.menuPanel.layout(this.container.getLeft(), 150, this.container.getRight(), this.panelBottom);
            this.menuPanel.setVisibility(View.VISIBLE);

            Animation bottomUp = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
            bottomUp.setAnimationListener(new MenuOpenAnimationListener(this));
            this.menuPanel.startAnimation(bottomUp);
            this.menuOpen = true;
        } else{
            closeMenu();
        }
    }

    public void btn_reload_Click(View v){
        // Restarts PackList with the current layout name and finishes this screen, so the new
        // instance takes its place.
        Intent intent = new Intent(this, PackList.class);

        Bundle bundle = new Bundle();
        bundle.putString("layout", this.layoutName);
        intent.putExtras(bundle);

        startActivity(intent);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        this.leaving = true;
        super.onBackPressed();
    }

    public void screen_Click(View v){
        AppUtils.hideKeyboard(getSystemService(INPUT_METHOD_SERVICE), v.getWindowToken());
    }

    @Override
    public void setContentView(int layoutResID){

        this.font = Typeface.createFromAsset(this.getAssets(), "fonts/avantgargotitctregular.ttf");

        // If inflating either layout fails, the method returns before any content, configuration
        // or menu is set up.
        try{
            // set the content base layout
            this.rootLayout = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.activity_market, null);
            // frame layout as change layout container
            this.contentFrame = this.rootLayout.findViewById(R.id.market_content);
            // inflate new layout into content frame
            this.getLayoutInflater().inflate(layoutResID, this.contentFrame, true);
        } catch(Exception e) {
            return;
        }

        super.setContentView(this.rootLayout);


        // This needs packId to be set already, which is why PackList assigns it before calling
        // setContentView.
        config = new PackConfig(this.packId, this);
        this.container = this.findViewById(R.id.container_main);

        // Three paths set the same background: below API 16 the older setter, below 21 the
        // one-argument getDrawable, and from 21 the themed overload with a null theme.
        int sdk = Build.VERSION.SDK_INT;
        if(sdk < Build.VERSION_CODES.JELLY_BEAN) {
            this.container.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.packbackground));
        } else if (sdk < 21) {
            AppUtils.setViewBackground(this.container, this.getResources().getDrawable(R.drawable.packbackground));
        } else {
            AppUtils.setViewBackground(this.container, this.getResources().getDrawable(R.drawable.packbackground, null));
        }

        //Init Loading for execute.
        this.showLoading();

        //record the container height once it is laid out
        this.container.getViewTreeObserver().addOnGlobalLayoutListener(new PackHeightListener( this ) );

        //here we have to set up the menu

        ViewGroup root = this.findViewById(R.id.root);
        // Inflated with attachToRoot false so it gets layout parameters from root, then added by
        // hand below; it stays invisible until the menu button opens it.
        this.menuPanel = (ViewGroup) this.getLayoutInflater().inflate(R.layout.market_pack_menu, root, false);
        this.menuPanel.setVisibility(View.INVISIBLE);
        this.menuList = menuPanel.findViewById(R.id.pack_menu_list);
        this.menuPanel.findViewById(R.id.hidden_panel).setBackgroundColor(Color.WHITE);

        root.addView(this.menuPanel);
    }
    final void closeMenu(){

        // Cleared up front; if the item list was never built or a row view is missing, the
        // exception sets the flag back to true.
        this.menuOpen = false;
        try{
            // animate the items out starting from the last one
            this.menuIndex = this.menuItems.size() - 1;
            // With three items, closing animates rows 2, 1 and then 0, and
            // MenuItemRemoveAnimationListener starts each next step.
            this.animateMenuItemOut();
        }catch(Exception e){
            this.menuOpen = true;
        }
    }
    /**
     * Row 0 shares, row 1 opens the store page and row 2 starts a support e-mail; -1 or any other
     * index does nothing.
     */
    final void runMenuAction(){
        switch (this.selectedMenu) {
            case 0: // share
                try{
                    String playURL = String.format("https://play.google.com/store/apps/details?id=%s", this.getPackageName());
                    if(AppUtils.isAmazonDevice()){
                        playURL = String.format("http://www.amazon.com/gp/mas/dl/android?p=%s", this.getPackageName());
                    }

                    String shareText = PackConfig.PackSettings.getShareBody();
                    // Bodies over 140 characters are cut, so a 200-character body becomes its
                    // first 139 characters, while the dialog still gets the full body as another
                    // argument.
                    if(!(PackConfig.PackSettings.getShareBody()).equals("") && (PackConfig.PackSettings.getShareBody()).length() > 140){
                        shareText = (PackConfig.PackSettings.getShareBody()).substring(0, 139);
                    }

                    AppUtils.showShareDialog(this,
                            PackConfig.PackSettings.getShareSubject(),
                            PackConfig.PackSettings.getShareBody(),
                            shareText,
                            playURL);
                }catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    System.gc();
                }
                break;

            case 1: // rate
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(String.format("market://details?id=%s", this.getPackageName())));
                    startActivity(intent);
                }catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    System.gc();
                }
                break;

            case 2: // support
                try {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{PackConfig.PackSettings.getEmail()});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, PackConfig.PackSettings.getMailSubject());
                    // The message/rfc822 type asks for e-mail apps; leaving is set before the
                    // start, and when no app can handle the intent an error toast is shown.
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    this.leaving = true;
                    startActivity(emailIntent);
                }catch(ActivityNotFoundException e){
                    AppUtils.showToast(this,
                            (ViewGroup) this.findViewById(R.id.custom_toast_layout_id),
                            this.getResources().getString(R.string.menu_label_30),
                            "error");
                }
                break;

            default :
                // do nothing
                break;
        }
    }
    /**
     * Starts the slide-out on the list child at menuIndex; the listener removes that item and
     * calls back here for the next one, so the index must point at a visible child.
     */
    final void animateMenuItemOut(){
        Animation menuDown = AnimationUtils.loadAnimation(this, R.anim.menu_down);
        this.menuList.getChildAt(this.menuIndex).startAnimation(menuDown);
        menuDown.setAnimationListener(new MenuItemRemoveAnimationListener(this));
    }


    /**
     * Built for screens without network; both texts use the font loaded in setContentView, so call
     * this after that method.
     */
    public View createOfflineView(){
        View addView = this.getLayoutInflater().inflate(R.layout.offline, null);

        TextView txtView = addView.findViewById(R.id.offline_message);
        txtView.setText(this.getResources().getString(R.string.no_internet));
        txtView.setTypeface(font);

        txtView = addView.findViewById(R.id.offline_reload);
        txtView.setText(this.getResources().getString(R.string.menu_label_129));
        txtView.setTypeface(font);

        return addView;
    }

    //region events
    public void showLoading() {

        this.loadingOverlay = this.findViewById(R.id.loadingOverLayout);
        this.loadingProgress = this.findViewById(R.id.mainProgressBarLoading);

        // Pivot type 1 is relative to the view itself, so 0.5 centers it, and 1440 degrees over
        // 4000 ms gives one full turn per second, restarted forever.
        Animation startRotateAnimation = new RotateAnimation(0, 1440, 1, .5f, 1, .5f);
        startRotateAnimation.setDuration(4000);
        startRotateAnimation.setRepeatMode(Animation.RESTART);
        startRotateAnimation.setRepeatCount(Animation.INFINITE);
        startRotateAnimation.setFillEnabled(true);
        startRotateAnimation.setFillAfter(true);

        this.loadingProgress.startAnimation(startRotateAnimation);
        this.loadingOverlay.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {

        this.loadingProgress.clearAnimation();
        this.loadingOverlay.setVisibility(View.GONE);
    }
    //endregion
}
