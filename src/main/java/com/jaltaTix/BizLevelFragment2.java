/*
 * Shows the current business's levels as a horizontal pager of cards, plus one themed action
 * button for a selected level. When a connection is present, onCreateView calls loadLevels.
 * loadLevels either requests the levels through LevelParser or renders those already held in
 * levels7; without a connection the host activity goes back. The server reply arrives in
 * onMessage, which passes successful responses to onResult on the UI thread. onResult parses the
 * rows into levels7 and selectedLevel and calls renderLevels, which builds the pager and styles
 * the action button. onClick on that button routes to a screen chosen by the selected level's
 * external type.
 */
package com.jaltaTix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.forms.BizDataHelper;
import app.forms.LevelParser;
import app.forms.PointsShopDialog;
import app.ui.BizCardPagerAdapter;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.BBMultiUseObject;
import com.biz.dataManagement.ItemState;
import com.biz.dataManagement.PTBizLevelData;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.HttpRequestTask;
import devTools.ImageLoader;
import devTools.RoundRectOutlineProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * levels7 and selectedLevel are filled together by onResult. renderLevels and onClick both read
 * selectedLevel, so neither may run before a reply has set it.
 */
public class BizLevelFragment2 extends BaseFragment3 implements HttpRequestTask.HttpResponseListener, BizCardPagerAdapter.ItemClickListener, View.OnClickListener {

    /**
     * The level behind the action button: the first entry of the rows, parsed with a different
     * last argument than the pager cards. It also carries the extra_data fields.
     */
    private PTBizLevelData selectedLevel;
    /**
     * Null until the first successful reply. Once set, loadLevels renders it directly instead of
     * sending a new request.
     */
    private ArrayList<PTBizLevelData> levels7;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // rootView and activity are assigned before readArguments and loadLevels run, since those
        // and the later callbacks read them.
        rootView = inflater.inflate(R.layout.frame_layout114, container, false);
        activity = (Activity) rootView.getContext();
        layoutInflater = inflater;

        helper = new DbHelper(activity);

        applyTheme(false);

        // A result of 0 from checkInternetConnection is treated as offline, so the screen is left
        // at once instead of requesting data.
        if (checkInternetConnection() != 0) {
            readArguments();
            loadLevels();
        } else {
            if (getActivity() != null) {
                ((HomeActivity) getActivity()).goBack(true);
            }
        }

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only after the view is created.
        refreshMenu();
    }

    //region functions
    private void loadLevels() {
        // The header title is set on every call, whether data is requested or already loaded.
        setHeaderTitle(BizDataManager.currentBiz.getBizShortName());
        if (levels7 == null) {
            // The fragment itself is passed in, and it implements
            // HttpRequestTask.HttpResponseListener. Rendering waits until onResult has parsed the
            // reply.
            LevelParser.loadLevels(this, BizDataManager.currentBiz.getBizid(), "0", "1", "0", false, BizLevelFragment2.class.getSimpleName());
        } else {
            // levels7 already holds data from an earlier reply, so it is rendered without another
            // request.
            renderLevels();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void renderLevels() {
        // horizontal list view
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);

        // The custom touch listener is attached only when the host's layoutType is not '1', and
        // only while an activity is attached.
        if (getActivity() != null) {
            if (!((HomeActivity) getActivity()).layoutType.equals("1")) {
                pager.setOnTouchListener(new PagerTouchListener(BizLevelFragment2.this));
            }
        }

        pager.setPageMargin(0);

        // The adapter gets levels7, the card layout and this fragment as its ItemClickListener.
        BizCardPagerAdapter pagerAdapter = new BizCardPagerAdapter(getActivity(), levels7, R.layout.main_layout_114, BizLevelFragment2.this);
        pagerAdapter.layoutVariant = 114;
        pager.setAdapter(pagerAdapter);
        // Clipping is turned off on the pager so its page views may draw outside their own bounds.
        pager.setClipChildren(false);

        TextView actionButtonText = (TextView) rootView.findViewById(R.id.actionButtonText);
        RelativeLayout actionButton = (RelativeLayout) rootView.findViewById(R.id.actionButton);
        ImageView actionButtonIcon = (ImageView) rootView.findViewById(R.id.actionButtonIcon);
        ImageView actionButtonBack = (ImageView) rootView.findViewById(R.id.actionButtonBack);
        // Taps on the action button go to onClick below, which checks the view id.
        actionButton.setOnClickListener(this);

        // Both colors come from the business theme. Color.parseColor throws
        // IllegalArgumentException if a theme value is not a valid color string.
        actionButtonText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
        actionButton.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        // Requires selectedLevel to be non-null; onResult only calls this method when it is.
        actionButtonText.setText(selectedLevel.getLdDesc());

        // Outline clipping and elevation need API 21, so older devices get the plain button.
        if (Build.VERSION.SDK_INT >= 21) {
            actionButton.setOutlineProvider(new RoundRectOutlineProvider(3, 0.5f, 2, 2, 2));
            actionButton.setClipToOutline(true);
            actionButton.setElevation(AppUtils.dpToPx(5));
        }

        PTBizLevelData pd = selectedLevel;
        if (pd != null) {
            // external type -> image icon
            int pic = 0;
            // Maps the external type to the number used in the icon file name modN.svg. Unlisted
            // types use the level's own external id, e.g. external id 5 loads mod5.svg.
            switch (pd.getExternalType()) {
                case "product":
                    pic = 9;
                    break;
                case "subscription":
                    pic = 10;
                    break;
                case "punch_pass":
                    pic = 11;
                    break;
                case "service":
                    pic = 17;
                    break;
                case "pointshop":
                    pic = 18;
                    break;
                case "coupon":
                    pic = 26;
                    break;
                case "class":
                    pic = 34;
                    break;
                default:
                    pic = selectedLevel.getExternalId();
                    break;
            }

            //Icon
            imageLoader = new ImageLoader(getActivity());
            // The icon URL is built as the themeUrl preference, then '/templates/', the theme
            // name, '/mod', pic and '.svg'. The bare file name and a 'theme/<name>' folder are
            // passed alongside it.
            String theme = BizDataManager.currentBiz.getThemeObject().getTarget().getName();
            imageLoader.loadSvg(String.format("%s/templates/%s/mod%s.svg", AppUtils.getPreference("themeUrl", activity), theme, pic),
                    String.format("mod%s.svg", pic),
                    actionButtonIcon,
                    String.format("theme/%s", theme),
                    BizDataManager.currentBiz.getThemeObject().getTarget().getColor1(),
                    100, 100, true);

            //Background
            AppUtils.tintImage(actionButtonBack, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
        }

        // Rendering ends by hiding the host's progress dialog; onResult hides it too when there is
        // nothing to render.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).hideProgressDialog();
        }
    }
    //endregion

    //region callbacks

    @Override
    public void onResult(int reqCode, String responseData) {
        // Only request code 301 is handled; replies under other codes are ignored.
        if (reqCode == 301) {
            try {
                // Expected shape: a responseData object holding a rows array and an extra_data
                // object with be_name, be_pic and bmt_name.
                JSONObject jsonObject = new JSONObject(responseData);
                jsonObject = jsonObject.getJSONObject("responseData");
                // Parsing is skipped once the fragment is detached, which leaves both fields as
                // they were.
                if (getActivity() != null) {
                    // The same rows array is parsed twice with different last arguments: once for
                    // the pager cards, and once for the level whose first entry becomes
                    // selectedLevel.
                    levels7 = LevelParser.parseLevels(jsonObject.getJSONArray("rows"), false, 46);
                    // On an empty result, get(0) throws IndexOutOfBoundsException, which the catch
                    // below takes. levels7 has already been replaced, while selectedLevel keeps
                    // its previous value.
                    selectedLevel = LevelParser.parseLevels(jsonObject.getJSONArray("rows"), false, 48).get(0);

                    // These values feed the service branch of onClick: be_name ends up under
                    // emp_name, bmt_name under meet_name and be_pic under emp_pic.
                    JSONObject extraData = jsonObject.getJSONObject("extra_data");
                    selectedLevel.setLdBigInfo1(extraData.getString("be_name"));
                    selectedLevel.setLdIcon(extraData.getString("be_pic"));
                    selectedLevel.setLdBigInfo2(extraData.getString("bmt_name"));
                }
            } catch (JSONException | IndexOutOfBoundsException e) {
                // A missing key or empty rows is only logged; whether anything renders then
                // depends on selectedLevel being set.
                e.printStackTrace();
            }

            if (getActivity() != null) {
                // If no parse has ever set selectedLevel, only the progress dialog is hidden and
                // the pager stays empty.
                if (selectedLevel != null) {
                    renderLevels();
                } else {
                    ((HomeActivity) getActivity()).hideProgressDialog();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        // An offline tap shows a toast and returns before the view id is even checked.
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id),
                    getResources().getString(R.string.menu_label_230), "error");
            return;
        }

        // Only the action button is handled; each branch opens the screen that matches
        // selectedLevel's external type.
        if (v.getId() == R.id.actionButton) {
            Bundle b = new Bundle();
            switch (selectedLevel.getExternalType()) {
                case "product":
                    // For products, the module name, parent id, next level number and view type
                    // fields, plus BizDataManager's level data, are set before openModule is
                    // called.
                    modName = selectedLevel.getLdHeader();
                    parentId = String.format("%s", selectedLevel.getExternalId());
                    // Next level number, e.g. a level at number 1 gives '2'.
                    levelNo = String.valueOf(selectedLevel.getLdLevelNo() + 1);
                    viewType = selectedLevel.getLdNextViewType();

                    BizDataManager.setBizLevelData(selectedLevel);

                    openModule("9");
                    break;
                case "pointshop":
                    // Requires a logged-in user, otherwise nothing happens. A logged-in user who
                    // is not registered with this business gets the sign-up dialog instead of the
                    // shop dialog.
                    if (getActivity() != null && AppUtils.isLoggedIn()) {
                        if (BizDataHelper.isRegistered(BizDataManager.currentBiz.getBizid())) {
                            PointsShopDialog productDialog = new PointsShopDialog();
                            ItemState item = new ItemState();
                            item.setSubtitle(selectedLevel.getLdHeader());
                            item.setDescription(selectedLevel.getLdBigInfo());
                            // Integer.parseInt throws NumberFormatException on a non-numeric price
                            // such as '12.5'. The price goes into the item's status and the
                            // external id into its count.
                            item.setStatus(Integer.parseInt(selectedLevel.getLdPrice()));
                            item.setCount(selectedLevel.getExternalId());
                            productDialog.show(getActivity(), item);
                        } else {
                            ((HomeActivity) getActivity()).showSignupRequiredDialog();
                        }
                    }
                    break;
                case "service":
                    // Returns early when the fragment is detached or offline, checked again
                    // through getContext.
                    if (getContext() == null || !AppUtils.isNetworkAvailable(getContext())) {
                        return;
                    }
                    b.putString("Label", selectedLevel.getLdHeader());
                    b.putString("Layout", "class");
                    b.putString("ms_view_type", "Class_Set_Meeting");
                    b.putString("modID", "17");
                    b.putString("biz_id", BizDataManager.currentBiz.getBizid());
                    b.putString("biz_num_mod", "0");
                    b.putString("biz_mod_mod_name", "");
                    // The employee id comes from the external sub id and the meeting id from the
                    // external id. The names and picture were copied onto selectedLevel from
                    // extra_data in onResult.
                    b.putString("emp_id", String.valueOf(selectedLevel.getExternalSubId()));
                    b.putString("meet_id", String.valueOf(selectedLevel.getExternalId()));
                    b.putString("selected_dates", "");
                    b.putString("emp_name", selectedLevel.getLdBigInfo1());
                    b.putString("meet_name", selectedLevel.getLdBigInfo2());
                    b.putString("emp_pic", selectedLevel.getLdIcon());
                    if (getActivity() != null) {
                        ((HomeActivity) getActivity()).openFragment(b);
                    }
                    break;
                case "subscription":
                    // Subscription and punch pass build the same argument set; they differ in
                    // modID, view type, and whether the id goes under subID or passID. Both use
                    // the subscriptions label.
                    b.putString("biz_id", BizDataManager.currentBiz.getBizid());
                    b.putString("modID", "10");
                    b.putString("biz_mod_mod_name", getString(R.string.subscriptions));
                    b.putString("ms_level_no", "2");
                    b.putString("md_parent", "" + selectedLevel.getExternalId());
                    b.putString("ms_view_type", "Subscription_Info");
                    b.putString("subID", "" + selectedLevel.getExternalId());
                    b.putBoolean("fromPersonalZone", false);
                    if (getActivity() != null) {
                        ((HomeActivity) getActivity()).openFragment(b);
                    }
                    break;
                case "punch_pass":
                    b.putString("biz_id", BizDataManager.currentBiz.getBizid());
                    b.putString("modID", "11");
                    b.putString("biz_mod_mod_name", getString(R.string.subscriptions));
                    b.putString("ms_level_no", "2");
                    b.putString("md_parent", "" + selectedLevel.getExternalId());
                    b.putString("ms_view_type", "PunchPass_Info");
                    b.putString("passID", "" + selectedLevel.getExternalId());
                    b.putBoolean("fromPersonalZone", false);
                    if (getActivity() != null) {
                        ((HomeActivity) getActivity()).openFragment(b);
                    }
                    break;
                case "coupon":
                    // Same early return as the service branch.
                    if (getContext() == null || !AppUtils.isNetworkAvailable(getContext())) {
                        return;
                    }
                    b.putString("frompush", "1");
                    b.putString("md_parent", String.valueOf(selectedLevel.getExternalId()));
                    b.putString("Label", selectedLevel.getLdHeader().trim());
                    b.putString("Layout", "coupon");
                    b.putString("ms_view_type", "Info");
                    b.putString("ms_level_no", "2");
                    b.putInt("workingOnLocal", 0);
                    b.putString("modID", "26");
                    b.putString("biz_id", BizDataManager.currentBiz.getBizid());
                    b.putString("biz_num_mod", "0");
                    // Header is trimmed, and escaped quotes are unescaped: a backslash before ' or
                    // " is dropped, e.g. Joe\'s becomes Joe's.
                    b.putString("biz_mod_mod_name", selectedLevel.getLdHeader().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
                    if (getActivity() != null) {
                        ((HomeActivity) getActivity()).openFragment(b);
                    }
                    break;
                case "class":
                    // Without login the tap is ignored, with no message.
                    if (!AppUtils.isLoggedIn()) {
                        return;
                    }
                    b.putString("biz_id", BizDataManager.currentBiz.getBizid());
                    b.putString("modID", "34");
                    b.putString("biz_mod_mod_name", selectedLevel.getLdHeader());
                    b.putString("ms_level_no", "2");
                    b.putString("md_parent", "" + selectedLevel.getExternalId());
                    b.putString("ms_view_type", "Class_Info");
                    b.putString("class_id", "" + selectedLevel.getExternalId());
                    b.putBoolean("fromPersonalZone", false);
                    if (getActivity() != null) {
                        ((HomeActivity) getActivity()).openFragment(b);
                    }
                    break;

                default:
                    // Other types open the module named by the external id. Ids 35 and 32 also
                    // pass the external sub id as an 'externalId' option, e.g. external id 32 with
                    // sub id 7 opens module '32' with externalId '7'.
                    if (selectedLevel.getExternalId() != 35 && selectedLevel.getExternalId() != 32) {
                        openModule(String.valueOf(selectedLevel.getExternalId()));
                    } else {
                        Map<String, String> options = new HashMap<>();
                        options.put("externalId", "" + selectedLevel.getExternalSubId());
                        openModuleWith("" + selectedLevel.getExternalId(), false, options);
                    }
                    break;
            }
        }
    }

    @Override
    public void onMultiUseItemClick(BBMultiUseObject item, int position) {
    }

    @Override
    public void onLevelDataItemClick(PTBizLevelData item, int position) {
    }

    @Override
    public void onMessage(JSONObject message) {
        try {
            // successful server responses are handed to onResult on the UI thread
            if (message.getString("type").equals("serverRequest")) {
                // Only responseCode 1 counts as success; any other code shows a communication
                // error toast.
                if (message.getJSONObject("server_data").getInt("responseCode") == 1) {
                    // onResult updates views, so it is posted to the UI thread. It gets the
                    // caller's requestCode and the raw server_data string, which must itself
                    // contain responseData.
                    activity.runOnUiThread(() -> {
                        try {
                            onResult(message.getJSONObject("caller").getInt("requestCode"), message.getString("server_data"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    });
                } else {
                    AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id),
                            getResources().getString(R.string.comunication_error), "error");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //endregion
}
