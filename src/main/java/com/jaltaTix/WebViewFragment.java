/*
 * Shows a web page inside HomeActivity. Either browser-style navigation (back, forward, home,
 * refresh in the activity's navigation bar) is shown, or, for a privacy policy, a single done
 * button. The URL comes straight from the business terms or privacy URL, or from a level request
 * started with LevelParser.loadLevels. For that request, onMessage forwards a successful
 * serverRequest reply to onResult on the UI thread, and onResult takes the first level's header as
 * the URL before calling setupWebView. The argument flags decide which activity views are themed,
 * hidden and later restored in onDetach.
 */
package com.jaltaTix;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.forms.LevelParser;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizLevelData;
import com.google.android.material.appbar.AppBarLayout;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.HttpRequestTask;
import devTools.KeyboardPaddingHelper;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFragment extends BaseFragment3 implements View.OnClickListener, HttpRequestTask.HttpResponseListener {

    WebView webView2;
    ImageView backButton;
    ImageView forwardButton;
    /**
     * Page to show; the home button loads it again rather than reloading the current page.
     */
    String url2;
    /**
     * Set to true when the home button reloads url2; this class never resets it.
     */
    boolean homeRequested = false;
    ImageView homeButton;
    ImageView refreshButton;
    boolean privacyPolicy = false;
    boolean pendingLoad;
    private LinearLayout doneLayout;
    private boolean fromReg;
    private boolean fromPersonalZone;
    private boolean termsOfUse;
    private  boolean fromCredentials;

    /**
     * Needs url2 set and the fragment attached to its activity. It configures the WebView, starts
     * loading url2, shifts the view below the app toolbar, and then installs the touch, page and
     * chrome clients.
     */
    private void setupWebView(){
        // Inside the personal zone the header title is left untouched, matching the skipped
        // theming in onCreateView.
        if(!fromPersonalZone) {
            setHeaderTitle(modName);
        }
        webView2.setHorizontalScrollBarEnabled(false);
        webView2.setVerticalScrollBarEnabled(true);
        webView2.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView2.setScrollbarFadingEnabled(false);
        // Enable Javascript
        WebSettings webSettings = webView2.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        // With no cache, every load, including refresh and home, goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);


        webView2.loadUrl(url2);
        webView2.setInitialScale(1);

        //offset webview by the app toolbar height
        int webviewTopMargin=AppUtils.dpToPx(52);
        // Without an app bar the offset stays at 52dp; otherwise the app bar's layout height is
        // used.
        AppBarLayout appBarLayout=(AppBarLayout)Objects.requireNonNull(getActivity()).findViewById(R.id.appbar);
        if(appBarLayout!=null){
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            webviewTopMargin=params.height;
        }
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) webView2.getLayoutParams();
        // Top margin is the toolbar height minus the status bar height minus 10dp. For example, a
        // 168px bar, a 72px status bar and 10dp = 30px give 66px.
        p.topMargin=webviewTopMargin-AppUtils.getStatusBarHeight(getActivity())-AppUtils.dpToPx(10);
        webView2.setLayoutParams(p);

        webView2.setOnTouchListener(new ParentTouchInterceptListener(this));


        // The page and chrome clients receive this fragment so they can reach its views and state.
        webView2.setWebViewClient(new ShopWebViewClient(this));
        webView2.setWebChromeClient(new FileChooserChromeClient(this));
    }

    /**
     * Back and forward are drawn in full color2 when the WebView history allows that step, and in
     * the faded color2 otherwise.
     */
    final void updateNavigationButtons() {
        if (this.webView2.canGoBack()) {
            AppUtils.tintImage(this.backButton, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        } else {
            AppUtils.tintImage(this.backButton, AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        }
        if (this.webView2.canGoForward()) {
            AppUtils.tintImage(this.forwardButton, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        } else {
            AppUtils.tintImage(this.forwardButton, AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        }
    }

    /**
     * One listener serves every navigation button and the done layout, dispatched by view id. Back
     * and forward do nothing at either end of the history.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wb_left && this.webView2.canGoBack()) {
            this.webView2.goBack();
        }
        if (v.getId() == R.id.wb_right && this.webView2.canGoForward()) {
            this.webView2.goForward();
        }
        if (v.getId() == R.id.wb_home) {
            this.homeRequested = true;
            this.webView2.loadUrl(this.url2);
        }
        if (v.getId() == R.id.wb_refresh) {
            this.webView2.reload();
        }
        // In the credentials flow, done only pops the fragment back stack. Otherwise
        // HomeActivity.goBack(false) runs first when outside the personal zone, and onBackPressed
        // runs in every non-credentials case.
        if(v.getId()==R.id.doneLayout){
           if(fromCredentials) {
               getFragmentManager().popBackStack();
           }else{    if(!fromPersonalZone)
               ((HomeActivity) activity).goBack(false);
               getActivity().onBackPressed();
           }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The activity field is taken from the inflated view's context, and the inflater is stored
        // for later use.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.wbrowser, container, false);
        activity = (Activity) rootView.getContext();
        this.layoutInflater = inflater;

        // getArguments must be non-null here, or the flag reads below throw.
        readArguments();

        this.privacyPolicy = getArguments().getBoolean("privacyPolicy", false);
        this.fromReg = getArguments().getBoolean("fromReg", false);
        this.fromPersonalZone=getArguments().getBoolean("fromPersonalZone",false);
        this.termsOfUse=getArguments().getBoolean("termsOfUse",false);
        this.fromCredentials=getArguments().getBoolean("fromCredentials",false);

        //For fullscreen purpose
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The personal-zone flag skips theming and app bar collapse here, and onDetach skips the
        // matching restore.
        if(!fromPersonalZone) {
            applyTheme(false);
            collapseAppBarDefault();
        }
        //set navigation theme layout
        getActivity().findViewById(R.id.navigationWrapper).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.navigationWrapper).setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
        getActivity().findViewById(R.id.navigationSeperator).setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));


        //webview and navigation classes------------------
        webView2 = rootView.findViewById(R.id.webview);
        // Asks the parent not to intercept touches so the WebView keeps its scroll gestures.
        webView2.getParent().requestDisallowInterceptTouchEvent(true);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        KeyboardPaddingHelper helper=new KeyboardPaddingHelper(getActivity(), webView2);
        helper.addLayoutListener();
        //------------------


        if (!privacyPolicy) {
            backButton = getActivity().findViewById(R.id.wb_left);
            forwardButton = getActivity().findViewById(R.id.wb_right);
            homeButton = getActivity().findViewById(R.id.wb_home);
            refreshButton = getActivity().findViewById(R.id.wb_refresh);
            getActivity().findViewById(R.id.doneLayout).setVisibility(View.GONE);
            getActivity().findViewById(R.id.icon_navigation).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.icon_wrapper).setVisibility(View.VISIBLE);

            backButton.setOnClickListener(this);
            forwardButton.setOnClickListener(this);
            homeButton.setOnClickListener(this);
            refreshButton.setOnClickListener(this);
            AppUtils.tintImage(backButton, AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            AppUtils.tintImage(forwardButton, AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            AppUtils.tintImage(homeButton, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            AppUtils.tintImage(refreshButton, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        }else{
            //Hide the header
            View topLayout = getActivity().findViewById(R.id.topLayoutList);
            if (topLayout != null) {
                topLayout.setVisibility(View.GONE);
            }
            View imgChart = getActivity().findViewById(R.id.layoutImgChart);
            if (imgChart != null) {
                imgChart.setVisibility(View.GONE);
            }
            // The privacy-policy mode replaces the navigation icons with a done button. The
            // button's text uses a contrast color of color1, and its shape uses color5.
            doneLayout=(LinearLayout)getActivity().findViewById(R.id.doneLayout);
            doneLayout.setVisibility(View.VISIBLE);
            doneLayout.setOnClickListener(this);
            TextView doneBtn=doneLayout.findViewById(R.id.doneBtn);
            doneBtn.setTextColor(Color.parseColor(AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1())));
            getActivity().findViewById(R.id.icon_navigation).setVisibility(View.GONE);
            getActivity().findViewById(R.id.icon_wrapper).setVisibility(View.GONE);

            // The cast requires the done button's background to be a GradientDrawable.
            GradientDrawable shape = (GradientDrawable)doneLayout.findViewById(R.id.doneBtn).getBackground();
            shape.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor5()));

        }
        //need to ask for url first
        if ((this.privacyPolicy) || (this.termsOfUse)) {
            if(this.termsOfUse){
                url2= BizDataManager.currentBiz.getBizTermsUrl();
                setupWebView();
            }else {
                url2= BizDataManager.currentBiz.getBizPrivacyUrl();
                if (url2.contains("market.storebuilder.example")){
                        url2 += "/1";
                }
                setupWebView();
            }

        } else
            LevelParser.loadLevels(this, BizDataManager.currentBiz.getBizid(), this.modId, this.levelNo, this.parentId, String.valueOf(this.instanceId), false, WebViewFragment.class.getSimpleName());


        // The flip menu is hidden only for layout type "1"; onDetach shows it again unless the
        // screen came from registration.
        if(!fromPersonalZone) {
            if(((HomeActivity) Objects.requireNonNull(getActivity())).layoutType.equals("1")) {
                //hide flip layout here
                hideMenuLayouts();
            }
        }

        //dismiss the dialog showed in home activity
        ((HomeActivity) getActivity()).hideProgressDialog();

        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();

        //re-show the top layout
        getActivity().findViewById(R.id.navigationWrapper).setVisibility(View.GONE);
        if(!((HomeActivity) activity).isFinishing()) {
            if(!fromPersonalZone) {
                if (((HomeActivity) Objects.requireNonNull(getActivity())).layoutType.equals("1") && !fromReg) {
                    //re-show flip layout here
                    showMenuLayouts();
                }
                View topLayout = getActivity().findViewById(R.id.topLayoutList);
                if (topLayout != null) {
                    topLayout.setVisibility(View.VISIBLE);
                }
                View imgChart = getActivity().findViewById(R.id.layoutImgChart);
                if (imgChart != null) {
                    imgChart.setVisibility(View.VISIBLE);
                }

                expandAppBarDefault();


                //if called from personal zone->credentials
                if (fromCredentials) {
                    ((HomeActivity) this.activity).showCredentialsPanel(false, false,
                            false);

                }
            }
        }
        }
    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Only request code 301 is handled; other codes are ignored. If the level list is empty, url2
     * keeps its earlier value and the page is still set up. A parse error shows a toast, and no
     * page is set up.
     */
    @Override
    public void onResult(int callCode, String result) {
            switch (callCode) {
                case 301:
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject mainObject = jsonObject.getJSONObject("responseData");
                        ArrayList<PTBizLevelData> dataList = LevelParser.parseLevels(mainObject,
                                false, BizDataManager.currentBiz.getBizid(), this.modId, this.parentId);

                        if (dataList.size() > 0) {
                            PTBizLevelData data = dataList.get(0);
                            url2 = data.getLdHeader();
                        }

                        setupWebView();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
                    }
                    break;
            }
    }

    /**
     * Only "serverRequest" messages are handled. A responseCode of 1 passes the caller's
     * requestCode and the server_data text to onResult on the UI thread, and onResult parses it
     * again and reads its responseData. Any other code shows a communication error toast.
     */
    @Override
    public void onMessage(final JSONObject jsonObject) {
            try {
                if (jsonObject.getString("type").equals("serverRequest")) {
                    int responseCode = jsonObject.getJSONObject("server_data").getInt("responseCode");
                    if (responseCode == 1) {
                        activity.runOnUiThread(() -> {
                            try {
                                onResult(jsonObject.getJSONObject("caller").getInt("requestCode"), jsonObject.getString("server_data"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });
                    } else {
                        AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }
}
