/*
 * Shows a business's level page: a cycling pager of level cards, a header title and description,
 * and a themed action button in a container that belongs to the hosting activity. onCreateView
 * reads the arguments and calls loadData, which either requests the levels through LevelParser or,
 * when they are already held in fields, binds the views at once. Server replies arrive in
 * onMessage, are posted to the UI thread and handled by onResult, which parses the pager cards,
 * the header level and the selected level from the same rows before calling bindViews. A tap on
 * the action button dispatches on the selected level's external type to open a module, a screen or
 * a points shop dialog. The action container is shown in onResume and hidden in onPause, since it
 * sits outside this fragment's own view.
 */
package com.jaltaTix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.forms.ApiClient;
import app.forms.BizDataHelper;
import app.forms.LevelParser;
import app.forms.PointsShopDialog;
import app.ui.BizCardPagerAdapter;

import com.biz.dataManagement.BBMultiUseObject;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.ItemState;
import com.biz.dataManagement.PTBizLevelData;
import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.HttpRequestTask;
import devTools.ImageLoader;
import devTools.RoundRectOutlineProvider;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for its own traffic: server replies, ApiClient commands, pager card clicks and the
 * action button's click all come back to methods of this class.
 */
public class BizLevelFragment extends BaseFragment3 implements HttpRequestTask.HttpResponseListener, BizCardPagerAdapter.ItemClickListener, View.OnClickListener, ApiClient.ResponseListener {

    /**
     * Content column under the pager; bindViews gives it bottom padding sized from the action
     * container's offset.
     */
    private LinearLayout mainContainer;
    /**
     * First level parsed from the response with the argument 47; supplies the page title and
     * description.
     */
    private PTBizLevelData headerLevel;
    /**
     * First level parsed with the argument 48 and enriched with extra_data; it drives the action
     * button's label, icon and click target.
     */
    private PTBizLevelData selectedLevel;
    /**
     * Cards for the pager; stays null until the first successful parse, which is how loadData
     * decides whether a request is needed.
     */
    private ArrayList<PTBizLevelData> levels6;

    /**
     * Lives in the activity's layout rather than rootView, so it is looked up through getActivity
     * and toggled in onPause and onResume.
     */
    private LinearLayout actionContainer;

    /**
     * Sets the header to the business short name, then requests levels only when none are held;
     * otherwise it reuses the fields, as when the view is recreated for the same fragment
     * instance.
     */
    private void loadData() {
        setHeaderTitle(BizDataManager.currentBiz.getBizShortName());

        if (levels6 == null) {
            // The reply comes back through onMessage and onResult, and onResult calls bindViews
            // once the levels are parsed.
            LevelParser.loadLevels(this, BizDataManager.currentBiz.getBizid(), "0", "1", "0", false, BizLevelFragment.class.getSimpleName());
        } else {
            bindViews();
        }
    }

    /**
     * Needs levels6, headerLevel and selectedLevel to be set; it fills the pager, applies theme
     * colours and sizing, then loads the action button icon.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindViews() {
        HorizontalInfiniteCycleViewPager cycleViewPager = (HorizontalInfiniteCycleViewPager) rootView.findViewById(R.id.pager);
        cycleViewPager.setOnTouchListener(new PagerTouchListener(this));
        BizCardPagerAdapter adapter = new BizCardPagerAdapter(getActivity(), levels6, R.layout.main_layout_112, this);
        // layoutVariant is set before setAdapter so the adapter already has it when the pager asks
        // for its first views.
        adapter.layoutVariant = 112;
        cycleViewPager.setAdapter(adapter);

        TextView contentTitle = (TextView) rootView.findViewById(R.id.contentTitle);
        TextView contentDescription = (TextView) rootView.findViewById(R.id.contentDescription);
        // 60dp in pixels, used both as the container's lift and as the unit of the content's
        // bottom padding.
        int marginTrim = AppUtils.dpToPx(60);

        // Theme colours: color1 fills the container and colours the button text and icons, color2
        // colours the title and description, color3 fills the button; Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        actionContainer.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));

        // With layout type "1" the action container is lifted by marginTrim, so the content's
        // bottom padding doubles to 120dp; any other layout type gets 60dp.
        if (getActivity() != null && ((HomeActivity) getActivity()).layoutType.equals("1")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionContainer.getLayoutParams();
            layoutParams.bottomMargin = marginTrim;
            mainContainer.setPadding(0, 0, 0, marginTrim * 2);
        } else {
            mainContainer.setPadding(0, 0, 0, marginTrim);
        }

        TextView actionButtonText = (TextView) actionContainer.findViewById(R.id.actionButtonText);
        RelativeLayout actionButton = (RelativeLayout) actionContainer.findViewById(R.id.actionButton);
        ImageView actionButtonIcon = (ImageView) actionContainer.findViewById(R.id.actionButtonIcon);
        ImageView actionButtonBack = (ImageView) actionContainer.findViewById(R.id.actionButtonBack);
        actionButton.setOnClickListener(this);

        contentTitle.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        contentDescription.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        actionButtonText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
        actionButton.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

        contentTitle.setText(headerLevel.getLdHeader());
        contentDescription.setText(headerLevel.getLdBigInfo());
        actionButtonText.setText(selectedLevel.getLdDesc());

        // Outline clipping and elevation exist on View only from API 21, so older devices keep a
        // plain rectangular button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionButton.setOutlineProvider(new RoundRectOutlineProvider(3, 0.5f, 2, 2, 2));
            actionButton.setClipToOutline(true);
            actionButton.setElevation(AppUtils.dpToPx(5));
        }

        if (selectedLevel != null) {
            // module id whose theme icon is shown on the action button
            int icon;

            // Known external types map to fixed ids that, except for pointshop, match the module
            // ids onClick opens for the same type; any other type uses the level's external id
            // directly, as the default branch of onClick does.
            switch (selectedLevel.getExternalType()) {
                case "product":
                    icon = 9;
                    break;
                case "service":
                    icon = 17;
                    break;
                case "coupon":
                    icon = 26;
                    break;
                case "class":
                    icon = 34;
                    break;
                case "subscription":
                    icon = 10;
                    break;
                case "punch_pass":
                    icon = 11;
                    break;
                case "pointshop":
                    icon = 18;
                    break;
                default:
                    icon = selectedLevel.getExternalId();
                    break;
            }

            imageLoader = new ImageLoader(getActivity());
            String themeName = BizDataManager.currentBiz.getThemeObject().getTarget().getName();
            // A coupon level, for example, gives icon 26, so the icon is fetched from
            // "<themeUrl>/templates/<theme name>/mod26.svg" and stored as "mod26.svg" under
            // "theme/<theme name>", tinted with color1.
            String url = String.format("%s/templates/%s/mod%s.svg", AppUtils.getPreference("themeUrl", activity), themeName, icon);
            imageLoader.loadSvg(url, String.format("mod%s.svg", icon), actionButtonIcon, String.format("theme/%s", themeName), BizDataManager.currentBiz.getThemeObject().getTarget().getColor1(), 100, 100, true);
            AppUtils.tintImage(actionButtonBack, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
        }

        // The progress dialog is hidden here after a successful bind; onResult hides it itself
        // when the levels could not be set.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).hideProgressDialog();
        }
    }

    @Override
    public void onResult(int requestCode, String result) {
        // Only request code 301 is handled, and its body is read from the "responseData" object.
        if (requestCode == 301) {
            JSONObject responseJson;
            try {
                responseJson = new JSONObject(result).getJSONObject("responseData");
                if (getActivity() != null) {
                    // The same "rows" array is parsed three times with different third arguments:
                    // the whole result feeds the pager, and the first entry of each other result
                    // becomes the header and the selected level.
                    levels6 = LevelParser.parseLevels(responseJson.getJSONArray("rows"), false, 46);
                    headerLevel = LevelParser.parseLevels(responseJson.getJSONArray("rows"), false, 47).get(0);
                    selectedLevel = LevelParser.parseLevels(responseJson.getJSONArray("rows"), false, 48).get(0);

                    // The extra_data names and picture are stored on the selected level so the
                    // "service" branch of onClick can pass them on as emp_name, meet_name and
                    // emp_pic.
                    JSONObject extraData = responseJson.getJSONObject("extra_data");
                    selectedLevel.setLdBigInfo1(extraData.getString("be_name"));
                    selectedLevel.setLdIcon(extraData.getString("be_pic"));
                    selectedLevel.setLdBigInfo2(extraData.getString("bmt_name"));
                }

            } catch (JSONException e) {
                // On a JSON error the fields keep their previous values; on a first load they stay
                // null and the else branch below only hides the progress dialog.
                e.printStackTrace();
            }
            // Parsing is skipped when the fragment is detached, and no views are touched in that
            // case either.
            if (getActivity() == null) {
                return;
            }
            if (headerLevel != null && selectedLevel != null) {
                bindViews();
            } else {
                ((HomeActivity) getActivity()).hideProgressDialog();
            }
        }
    }

    @Override
    public void onResult(int command, Object data) {
        // 609: hide the keyboard and the popup, 610: hide the keyboard only
        if (command == 609) {
            // The keyboard is closed through the root view's window token, so rootView must
            // already be inflated.
            if (getActivity() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                ((HomeActivity) getActivity()).hidePopupDefault();
            }
        }
        // Both codes are checked separately; any other command is ignored.
        if (command == 610) {
            if (getActivity() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The network check runs before any branch, so offline taps only show a toast; the action
     * button is the only view handled.
     */
    @Override
    public void onClick(View v) {
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_230), "error");
            return;
        }

        if (v.getId() == R.id.actionButton) {
            Bundle bundle;

            // Each branch either opens a module or fragment through HomeActivity or shows a
            // dialog, depending on the selected level's external type.
            switch (selectedLevel.getExternalType()) {
                case "product":
                    // These inherited fields are set before openModule so the product module opens
                    // one level deeper: a level numbered 1 gives levelNo "2".
                    modName = selectedLevel.getLdHeader();
                    parentId = String.format("%s", selectedLevel.getExternalId());
                    levelNo = String.valueOf(selectedLevel.getLdLevelNo() + 1);
                    viewType = selectedLevel.getLdNextViewType();

                    BizDataManager.setBizLevelData(selectedLevel);
                    openModule("9");
                    break;
                case "service":

                    // Network is checked again through getContext, and nothing happens when the
                    // fragment has no context.
                    if (getContext() != null && AppUtils.isNetworkAvailable(getContext())) {
                        bundle = new Bundle();
                        bundle.putString("Label", "");
                        bundle.putString("Layout", "class");
                        bundle.putString("ms_view_type", "Class_Set_Meeting");
                        bundle.putString("modID", "17");
                        bundle.putString("biz_id", BizDataManager.currentBiz.getBizid());
                        bundle.putString("biz_num_mod", "0");
                        bundle.putString("biz_mod_mod_name", "");

                        // The sub id becomes emp_id and the external id meet_id; the names and
                        // picture come from the extra_data copied in onResult.
                        bundle.putString("emp_id", String.valueOf(selectedLevel.getExternalSubId()));
                        bundle.putString("meet_id", String.valueOf(selectedLevel.getExternalId()));
                        bundle.putString("selected_dates", "");
                        bundle.putString("emp_name", selectedLevel.getLdBigInfo1());
                        bundle.putString("meet_name", selectedLevel.getLdBigInfo2());
                        bundle.putString("emp_pic",selectedLevel.getLdIcon());
                        if (getActivity() != null) {
                            ((HomeActivity) getActivity()).openFragmentAnimated(bundle, R.anim.slide_in_right, R.anim.slide_out_left);
                        }

                    }
                    break;
                case "coupon":
                    if (getContext() != null && AppUtils.isNetworkAvailable(getContext())) {
                        bundle = new Bundle();
                        bundle.putString("frompush", "1");
                        bundle.putString("md_parent", String.valueOf(selectedLevel.getExternalId()));
                        // The label is trimmed, and the module name also turns backslash-escaped
                        // quotes back into plain ones: a header "Today\'s deal " becomes "Today's
                        // deal".
                        bundle.putString("Label", selectedLevel.getLdHeader().trim());
                        bundle.putString("Layout", "coupon");
                        bundle.putString("ms_view_type", "Info");
                        bundle.putString("ms_level_no", "2");
                        bundle.putInt("workingOnLocal", 0);
                        bundle.putString("modID", "26");
                        bundle.putString("biz_id", BizDataManager.currentBiz.getBizid());
                        bundle.putString("biz_num_mod", "0");
                        bundle.putString("biz_mod_mod_name", selectedLevel.getLdHeader().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
                        if (getActivity() != null) {
                            ((HomeActivity) getActivity()).openFragment(bundle);
                        }
                    }
                    break;
                // The punch pass and subscription branches differ only in modID, view type and id
                // key; both put the external id into md_parent as well as into passID or subID,
                // and neither repeats the network or login check.
                case "punch_pass":
                    bundle = new Bundle();
                    bundle.putString("biz_id", BizDataManager.currentBiz.getBizid());
                    bundle.putString("modID", "11");
                    bundle.putString("biz_mod_mod_name", getString(R.string.subscriptions));
                    bundle.putString("ms_level_no", "2");
                    bundle.putString("md_parent", "" + selectedLevel.getExternalId());
                    bundle.putString("ms_view_type", "PunchPass_Info");
                    bundle.putString("passID", "" + selectedLevel.getExternalId());
                    bundle.putBoolean("fromPersonalZone", false);

                    if (getActivity() != null) {
                        ((HomeActivity) getActivity()).openFragment(bundle);
                    }
                    break;
                case "subscription":
                    bundle = new Bundle();
                    bundle.putString("biz_id", BizDataManager.currentBiz.getBizid());
                    bundle.putString("modID", "10");
                    bundle.putString("biz_mod_mod_name", getString(R.string.subscriptions));
                    bundle.putString("ms_level_no", "2");
                    bundle.putString("md_parent", "" + selectedLevel.getExternalId());
                    bundle.putString("ms_view_type", "Subscription_Info");
                    bundle.putString("subID", "" + selectedLevel.getExternalId());
                    bundle.putBoolean("fromPersonalZone", false);

                    if (getActivity() != null) {
                        ((HomeActivity) getActivity()).openFragment(bundle);
                    }
                    break;
                case "class":
                    // Only the class and pointshop branches are also gated by
                    // AppUtils.isLoggedIn.
                    if (AppUtils.isLoggedIn()) {
                        bundle = new Bundle();
                        bundle.putString("biz_id", BizDataManager.currentBiz.getBizid());
                        bundle.putString("modID", "34");
                        bundle.putString("biz_mod_mod_name", selectedLevel.getLdHeader());
                        bundle.putString("ms_level_no", "2");
                        bundle.putString("md_parent", "" + selectedLevel.getExternalId());
                        bundle.putString("ms_view_type", "Class_Info");
                        bundle.putString("class_id", "" + selectedLevel.getExternalId());
                        bundle.putBoolean("fromPersonalZone", false);

                        if (getActivity() != null) {
                            ((HomeActivity) getActivity()).openFragment(bundle);
                        }
                    }
                    // When the user is not logged in, a class tap ends here without any feedback.
                    break;

                case "pointshop":
                    if (getActivity() != null && AppUtils.isLoggedIn()) {
                        // Registration is checked per business; an unregistered user gets the
                        // signup dialog instead of the shop.
                        boolean isSignedIn = BizDataHelper.isRegistered(BizDataManager.currentBiz.getBizid());

                        if (!isSignedIn) {
                            ((HomeActivity) getActivity()).showSignupRequiredDialog();
                            return;
                        }

                        PointsShopDialog pointsShopDialog = new PointsShopDialog();

                        // ItemState fields carry the shop item: status holds the price, which must
                        // be a whole-number string for Integer.parseInt, and count holds the
                        // external id.
                        ItemState itemState = new ItemState();
                        itemState.setSubtitle(selectedLevel.getLdHeader());
                        itemState.setDescription(selectedLevel.getLdBigInfo());
                        itemState.setStatus(Integer.parseInt(selectedLevel.getLdPrice()));
                        itemState.setCount(selectedLevel.getExternalId());

                        pointsShopDialog.show(getActivity(), itemState);
                    }
                    break;
                default:
                    // Unknown types treat the external id as a module id; ids 35 and 32 also
                    // receive the sub id as an "externalId" parameter.
                    if (selectedLevel.getExternalId() == 35 || selectedLevel.getExternalId() == 32) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("externalId", "" + selectedLevel.getExternalSubId());
                        openModuleWith("" + selectedLevel.getExternalId(), false, params);
                    } else {
                        openModule(String.valueOf(selectedLevel.getExternalId()));
                    }
                    break;
            }


        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, container, savedInstanceState);

        // The activity is taken from the inflated view's context, and the DbHelper is built on it.
        rootView = layoutInflater.inflate(R.layout.frame_layout112, container, false);
        activity = (Activity) rootView.getContext();
        this.layoutInflater = layoutInflater;
        helper = new DbHelper(activity);

        mainContainer = (LinearLayout) rootView.findViewById(R.id.container_main);
        applyTheme(false);

        // Looked up only when not already set, so a recreated view reuses the same container.
        if (getActivity() != null && actionContainer == null) {
            actionContainer = (LinearLayout) getActivity().findViewById(R.id.actionButtonContainer);
        }

        // When checkInternetConnection returns 0 the fragment navigates back without loading;
        // otherwise readArguments runs before loadData.
        if (checkInternetConnection() != 0) {
            readArguments();
            loadData();
        } else {
            if (getActivity() != null) {
                ((HomeActivity) getActivity()).goBack(true);
            }
        }

        return rootView;
    }

    /**
     * Card taps are ignored; only the action button reacts.
     */
    @Override
    public void onLevelDataItemClick(PTBizLevelData levelData, int position) {

    }

    @Override
    public void onMultiUseItemClick(BBMultiUseObject multiUseObject, int position) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // The shared container is hidden on leaving so it does not remain over whatever screen
        // follows.
        actionContainer.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMenu();

        // The container is looked up again if it is missing, then shown.
        if (actionContainer == null && getActivity() != null) {
            actionContainer = (LinearLayout) getActivity().findViewById(R.id.actionButtonContainer);
        }

        actionContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMessage(final JSONObject jsonData) {
        try {
            // Only "serverRequest" messages are handled; with responseCode 1 the whole server_data
            // object is passed to onResult as a string on the UI thread and parsed again there,
            // and any other code shows a communication error toast.
            if (jsonData.getString("type").equals("serverRequest")) {
                JSONObject serverData = jsonData.getJSONObject("server_data");
                if (serverData.getInt("responseCode") == 1) {
                    activity.runOnUiThread(() -> {
                        try {
                            // caller.requestCode routes the reply, so onResult's 301 check decides
                            // whether it is used.
                            onResult(jsonData.getJSONObject("caller").getInt("requestCode"), jsonData.getString("server_data"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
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
