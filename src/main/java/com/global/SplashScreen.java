/*
 * Runs the launch screen. onCreate stores service URLs, saves an invite code found on the
 * clipboard, imports static data when the database needs an upgrade, picks the language (and, on a
 * background thread, the country and state), then shows animated loading text and starts the
 * push-token listener and SplashInitTask. Server replies arrive in onResult by request code: 57
 * stores API and Google keys, 658 saves the business record and starts hash registration and theme
 * downloads, and 660 saves the customer and opens the layout activity. navigateNext chooses
 * between loadMarketData and scheduleStart by the static bizId3, and both queue a message for
 * SplashHandler, usually after 2 s. The static bizId3, packId and errorMessage3 carry state
 * between the activity and its static handler.
 */
package com.global;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.forms.BizAdminApi;
import app.forms.BizDataHelper;
import app.forms.BizJsonParser;
import app.forms.LevelParser;

import com.lormeDex.AdminPreview;
import com.biz.dataManagement.BBBizObject;
import com.biz.dataManagement.BBCountryObject;
import com.biz.dataManagement.BBCountryObjectInfo;
import com.biz.dataManagement.BBCustomerObject;
import com.biz.dataManagement.BBFilesObject;
import com.biz.dataManagement.BBLangObject;
import com.biz.dataManagement.BBLangObjectEntityInfo;
import com.biz.dataManagement.BBStateObject;
import com.biz.dataManagement.BBStateObjectInfo;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.BizObjectEntityInfo;
import com.biz.dataManagement.ColorTheme;
import com.biz.dataManagement.CustomerObjectInfo;
import com.jaltaTix.OnBoardingActivity;
import com.jaltaTix.HomeActivity;
import com.facebook.login.DefaultAudience;
import com.google.firebase.iid.FirebaseInstanceId;
import com.elroZo.MainMarket;
import com.pack.PackList;
import com.paptap.pt257911.R;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;
import com.squareup.picasso.Picasso;

import devTools.ApiClient;
import devTools.AppUtils;
import devTools.DbHelper;
import devTools.HttpRequestTask;
import devTools.ImageLoader;
import devTools.SignatureHasher;
import devTools.StaticDataLoader;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * The splash screen.
 * 
 */
public class SplashScreen extends HomeActivity implements HttpRequestTask.HttpResponseListener {
    public static final String TAG = "SplashScreen";
    /**
     * Read by the routing below: 0 loads market data and then opens the market (1 the older
     * market, com.market.Main, on its "featured" screen), 2 opens AdminPreview, and values above 2 open onboarding. It is static, so every instance shares it.
     */
    static int bizId3;
    /**
     * Set just before message 2 is sent, and shown by the handler as the error toast text. It is
     * static so the static SplashHandler can read it.
     */
    private static String errorMessage3;
    /**
     * Read from the "pack" preference on every onCreate. A nonzero value makes message 0 open
     * PackList ahead of any bizId3 routing.
     */
    private static int packId;
    /**
     * Built in the 660 branch of onResult and matches the customer row by business id and the
     * stored "customer_server_id".
     */
    Query customerQuery;
    Typeface fontTypeface;
    int langId;
    /**
     * Keeps the most recent message queued with a delay. Each new delayed message overwrites it.
     */
    Message delayedMessage = null;
    String pendingText = "";
    /**
     * SplashHandler reaches this activity only through a weak reference. A delayed message that
     * arrives after the activity has been collected is dropped.
     */
    private final SplashHandler messageHandler = new SplashHandler(this);
    /**
     * True only while dismissProgress runs the static data import. onBackPressed ignores Back
     * while it is set.
     */
    boolean dialogShowing = false;
    private String langCode;
    /**
     * Despite its name, it is a StaticDataLoader. It decides in onCreate whether the database
     * needs an upgrade and runs the import when it does.
     */
    private StaticDataLoader progressDialog;
    /**
     * The "firstRun" preference as read at onCreate. It is empty until navigateNext stores "1",
     * and loadLanguage takes a different preference path for each case. It must not be null,
     * because isEmpty is called on it.
     */
    private String firstRunFlag;
    /**
     * Starts as a default ColorTheme and is replaced by the parsed market reply. Message 0 passes
     * it to the market screen as "market_data".
     */
    private ColorTheme marketData = new ColorTheme();
    /**
     * Caches needsDbUpgrade from onCreate, so the import runs only when an upgrade is needed.
     */
    private boolean hasProgress;

    /**
     * Queues message 3 (the fallback image) when the current biz is inactive, otherwise message 0
     * (routing), both after 2 s. When currentBiz is null nothing is queued and the splash stays as
     * it is.
     */
    private void scheduleStart() {
        {
            try {
                if (BizDataManager.currentBiz != null) {
                    if (!BizDataManager.currentBiz.isActive()) {
                        delayedMessage = messageHandler.obtainMessage(3);
                        messageHandler.sendMessageDelayed(delayedMessage, 2000);
                    } else {
                        delayedMessage = messageHandler.obtainMessage(0);
                        messageHandler.sendMessageDelayed(delayedMessage, 2000);
                    }
                }
            } catch (Exception e) {
                // Any failure reading the biz state turns into the error toast and finish through
                // message 2.
                errorMessage3 = getResources().getString(R.string.comunication_error);
                messageHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Stores the boolean extra "isAppetize" as "1" or "0" so navigateNext can read it later.
     * Full-screen mode is kept only when the extra is true.
     */
    private void handleAppetizeFlags() {
        try {
            boolean isAppetize = getIntent().getBooleanExtra("isAppetize", false);
            AppUtils.savePreference("isAppetize", (isAppetize) ? "1" : "0", this);
            if (!isAppetize) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            // When the intent cannot be read, it falls back to the non-full-screen window and "0",
            // the same result as a false extra.
            e.printStackTrace();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            AppUtils.savePreference("isAppetize", "0", this);
        }
    }

    /**
     * When offline, the default ColorTheme is used and routing still goes ahead. On a failed or
     * unparsable request, message 2 is posted at once and message 0 is not queued; otherwise
     * message 0 is queued for 2 s later.
     */
    private void loadMarketData() {
        HttpRequestTask marketReqTask = new HttpRequestTask(this);
        if (AppUtils.isNetworkAvailable(this)) {
            // A null reply is treated as a communication error, just as a parse failure below is.
            String marketJson = marketReqTask.requestApi("app_market", "getMarketData");
            if (marketJson != null) {
                try {
                    this.marketData = BizJsonParser.parseAppInfo(new JSONObject(marketJson));
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMessage3 = getResources().getString(R.string.comunication_error);
                    messageHandler.sendEmptyMessage(2);
                    return;
                }
            } else {
                errorMessage3 = getResources().getString(R.string.comunication_error);
                messageHandler.sendEmptyMessage(2);
                return;
            }
        } else {
            // Offline: the market screen gets the default theme, and routing still goes ahead.
            marketData = new ColorTheme();
        }
        delayedMessage = messageHandler.obtainMessage(0);
        messageHandler.sendMessageDelayed(delayedMessage, 2000);
    }

    /**
     * Routes by bizId3 and the "isAppetize" preference. For example, bizId3 = 5 with "isAppetize"
     * = "0" saves "firstRun" = "1" and calls scheduleStart. bizId3 = 5 with "isAppetize" = "1"
     * skips that save and falls to the last branch, which also calls scheduleStart. bizId3 = 0 or
     * 1 loads market data. bizId3 = 2 goes straight to scheduleStart.
     */
    void navigateNext() {
        try {
            if (bizId3 > 2 && !AppUtils.getPreference("isAppetize", this).equals("1")) {
                AppUtils.savePreference("firstRun", "1");
                scheduleStart();
            } else if (bizId3 < 2) {
                // load market data
                loadMarketData();
            } else {
                scheduleStart();
            }
        } catch (Exception e) {
            // Exceptions from either branch, including preference reads, end in the error toast
            // through message 2.
            errorMessage3 = getResources().getString(R.string.comunication_error);
            messageHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Works out the user's country and state on a new thread and saves their row ids as
     * preferences. The country comes from the device locale. The geo lookup is used only when the
     * locale has no country and the network is up, and otherwise the country falls back to "US".
     * Because of that, JsonData holds a reply only when the locale country was empty. The state
     * search therefore runs only for country id 1 reached through the geo lookup.
     */
    private void loadCountryAndState() {
        new Thread(() -> {
            String countryCode = "",
                    cnt = "0",
                    state = "0";
            HashMap<String, String> JsonData = new HashMap<>();
            // Configuration.getLocales needs API 24. Older devices use the single locale field.
            if (Build.VERSION.SDK_INT >= 24) {
                countryCode = getResources().getConfiguration().getLocales().get(0).getCountry().toUpperCase();
            } else {
                countryCode = getResources().getConfiguration().locale.getCountry().toUpperCase();
            }

            // A locale country of "IW" is replaced with "IL" before the country prefix lookup.
            if (countryCode.toUpperCase().equals("IW")) countryCode = "IL";
            if (AppUtils.isNetworkAvailable(this) && countryCode.isEmpty()) {
                try {
                    JsonData = ApiClient.fetchGeoInfo();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (countryCode.isEmpty()) {
                // Uses the geo country only when the reply has status "success". An empty or
                // failed reply gives "US".
                if (JsonData.size() > 0 && JsonData.get("status").equals("success")) {
                    countryCode = JsonData.get("countryCode");
                } else {
                    countryCode = "US";
                }
            }

            QueryBuilder<BBCountryObject> countryquery = PaptapApplication.getBoxStore().boxFor(BBCountryObject.class).query();
            countryquery.equal(BBCountryObjectInfo.countryPrefix, countryCode);
            // If no country row matches the prefix, the thread ends before any pref is saved.
            List<BBCountryObject> countries = countryquery.build().find();
            if (countries.isEmpty()) return;
            // The first matching country row's id becomes the saved country id, kept as a string.
            cnt = String.valueOf(countries.get(0).getId());

            // Example: country id 1 and a successful geo reply with region "XX" search the state
            // table for prefix "XX". With no match, the state is "1". Any other country saves
            // state "0".
            if (cnt.equals("1") && JsonData.size() > 0 && JsonData.get("status").equals("success")) {
                String stateText = JsonData.get("region");
                QueryBuilder<BBStateObject> stateQuery = PaptapApplication.getBoxStore().boxFor(BBStateObject.class).query();
                stateQuery.equal(BBStateObjectInfo.statePrefixProperty, stateText);
                List<BBStateObject> states = stateQuery.build().find();
                state = states.isEmpty() ? "" : String.valueOf(states.get(0).getId());
                if (state.equals("")) {
                    state = "1";
                }
            } else {
                state = "0";
            }
            // Saved through both preference overloads: the context-free keys USR_COUNTRY_ID and
            // USR_STATE_ID, and the context keys "country" and "state".
            AppUtils.savePreference("USR_NICK_NAME", "_customer_");
            AppUtils.savePreference("USR_COUNTRY_ID", cnt);
            AppUtils.savePreference("USR_STATE_ID", state);
            AppUtils.savePreference("country", cnt, this);
            AppUtils.savePreference("state", state, this);
        }).start();
    }

    /**
     * Sets langId and langCode, then starts loadCountryAndState and saves the language prefix as
     * "lang". On a first run, "user_lang" is used. On later runs, USR_DEFAULT_LNG is used. In
     * either case a value of 0 (or an empty string) is replaced by the language row whose ISO code
     * matches the device language, or by 1 when none matches.
     */
    private void loadLanguage() {
        langId = (int) AppUtils.getPreference("user_lang", 0, this);
        if (firstRunFlag.isEmpty()) {
            if (langId == 0) {
                String lang = Locale.getDefault().getLanguage().toLowerCase();
                QueryBuilder<BBLangObject> langQ = PaptapApplication.getBoxStore().boxFor(BBLangObject.class).query();
                langQ.equal(BBLangObjectEntityInfo.isoLangProperty, lang);
                ArrayList<BBLangObject> res = (ArrayList<BBLangObject>) langQ.build().find();
                if (res.size() == 0) {
                    langId = 1;
                } else {
                    langId = (int) res.get(0).getBoxId();
                }
            }
            // The chosen id is written back so later runs read it from USR_DEFAULT_LNG.
            AppUtils.savePreference("USR_DEFAULT_LNG", langId);
            QueryBuilder<BBLangObject> langQ = PaptapApplication.getBoxStore().boxFor(BBLangObject.class).query();
            langQ.equal(BBLangObjectEntityInfo.lngIdProperty, (long) langId);
            ArrayList<BBLangObject> res = (ArrayList<BBLangObject>) langQ.build().find();
            // This requires a language row whose lngId equals langId. An empty result would make
            // get(0) throw.
            langCode = res.get(0).getLngPrefix();
            loadCountryAndState();
        } else {
            if (AppUtils.getPreference("USR_DEFAULT_LNG").equals("") || AppUtils.getPreference("USR_DEFAULT_LNG").equals("0")) {
                String lang = Locale.getDefault().getLanguage().toLowerCase();
                QueryBuilder<BBLangObject> langQ = PaptapApplication.getBoxStore().boxFor(BBLangObject.class).query();
                langQ.equal(BBLangObjectEntityInfo.isoLangProperty, lang);
                ArrayList<BBLangObject> res = (ArrayList<BBLangObject>) langQ.build().find();
                if (res.size() == 0) {
                    langId = 1;
                } else {
                    langId = (int) res.get(0).getBoxId();
                }
            } else {
                // A stored value that is not a plain integer makes parseInt throw out of onCreate.
                langId = Integer.parseInt(AppUtils.getPreference("USR_DEFAULT_LNG"));
            }
            AppUtils.savePreference("USR_DEFAULT_LNG", langId);
            QueryBuilder<BBLangObject> langQ = PaptapApplication.getBoxStore().boxFor(BBLangObject.class).query();
            langQ.equal(BBLangObjectEntityInfo.lngIdProperty, (long) langId);
            ArrayList<BBLangObject> res = (ArrayList<BBLangObject>) langQ.build().find();
            langCode = res.get(0).getLngPrefix();
            loadCountryAndState();
        }
        AppUtils.savePreference("lang", langCode, this);
    }


    /**
     * Loads the splash image, choosing the wide drawable on tablets, and the asset font. Each step
     * has its own try, so a failing image does not stop the font load. fontTypeface stays null if
     * the asset cannot be read.
     */
    private void loadSplashAndFont() {
        try {
            ImageView iv = (ImageView) findViewById(R.id.img_splash);
            ImageLoader imgLoader = new ImageLoader(this);
            if (AppUtils.isTablet(this)) {
                imgLoader.loadDrawable(iv, R.drawable.splash_wide, 320, 568);
            } else {
                imgLoader.loadDrawable(iv, R.drawable.splash, 320, 568);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/avantgargotitctregular.ttf");
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
    }


    private void showLoadingText() {
        // Any "..." is stripped from the label before it is handed to SplashTextAnimator.
        String loadingTxt = getResources().getString(R.string.menu_label_26).replace("...", "");
        String color = (String) AppUtils.getPreference("loading_color", 0, this);
        // With no "loading_color" preference, the layout's own text color is kept.
        if (color != null) {
            ((TextView) findViewById(R.id.loading_text)).setTextColor(Color.parseColor(color));
        }
        new SplashTextAnimator(this, loadingTxt).start();
    }

    /**
     * Skipped when the activity is already finishing, for example after onCreate calls finish() on
     * a first run without network.
     */
    private void initPushAndSync() {
        if (!isFinishing()) {
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new FirebaseTokenListener(this));
            new Thread(new SplashInitTask(this)).start();
            AppUtils.initActivity(this);
        }
    }

    /**
     * Runs the static data import synchronously when an upgrade is needed, with dialogShowing set
     * around it to block Back. A failure clears the flag and logs the message if there is one, and
     * startup carries on.
     */
    private void dismissProgress() {
        try {
            if (hasProgress) {
                dialogShowing = true;
                progressDialog.importStaticData();
                dialogShowing = false;
            }
        } catch (Exception e) {
            dialogShowing = false;
            if (e.getMessage() != null) {
                Log.e("ProgressDialog", e.getMessage());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing during the static data import.
        if (!dialogShowing) {
            super.onBackPressed();
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new StaticDataLoader();
        sessionTracker = new DbHelper(this);
        // Read before anything else so message 0 can route to PackList.
        packId = (int) AppUtils.getPreference("pack", 0, this);
        firstRunFlag = AppUtils.getPreference("firstRun");
        // The upgrade check must come before dismissProgress, which relies on hasProgress.
        hasProgress = progressDialog.needsDbUpgrade(this);
        dismissProgress();

        // The 658 branch reads themeUrl to build theme download URLs.
        AppUtils.savePreference("themeUrl", String.format("https://%s/acme", getString(R.string.theme_domain)), this);
        AppUtils.savePreference("storageUrl", String.format("https://%s/acmecloud", getString(R.string.theme_domain)), this);

        ClipData data = null;
        // The clipboard is read through the application context, before the layout is set.
        ClipboardManager clipManager = (ClipboardManager) PaptapApplication.getAppContext().getSystemService(CLIPBOARD_SERVICE);

        if (clipManager != null) {
            data = clipManager.getPrimaryClip();
        }

        if (data != null) {
            int itemsCount = data.getItemCount();
            // Only the first clip item containing the marker is saved. The break stops the scan
            // there.
            for (int n = 0; n < itemsCount; n++) {
                ClipData.Item item = data.getItemAt(n);
                if (item.getText() != null) {
                    try {
                        String clip = item.getText().toString();
                        if (clip.contains("bbinvitbb::")) {
                            // The marker "bbinvitbb::" is 11 characters, so "bbinvitbb::ABC" saves
                            // "ABC". Any text before the marker is dropped as well.
                            clip = clip.substring(clip.indexOf("bbinvitbb::") + 11);
                            AppUtils.savePreference("bbinvitbb", clip);
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The layout must be set before loadSplashAndFont and showLoadingText look up its views.
        setContentView(R.layout.activity_splash_screen);
        handleAppetizeFlags();
        AppUtils.initSettings(this);
        AppUtils.initLogging(this);

        // load screen and default language
        loadSplashAndFont();
        // Uses firstRunFlag, so it must run after the "firstRun" preference has been read.
        loadLanguage();
        // apiVer and paptapUrl are read back when the hash registration URL is built in the 658
        // branch.
        AppUtils.savePreference("apiVer", "V3");
        AppUtils.savePreference("paptapUrl", String.format("https://%s", getString(R.string.paptap_domain)), this);
        AppUtils.savePreference("webSocketUrl", "wss://ws.acmecloud.example/", this);

        // Requested only while "getStorageKey" is empty. The 57 branch of onResult sets it to "1"
        // once the keys are stored, so later launches skip the request.
        if (AppUtils.getPreference("getStorageKey").isEmpty()) {
            AppUtils.requestStorageKey((HttpRequestTask.HttpResponseListener) this);
        }

        // On a first launch with no network, it shows a toast and finishes. The remaining lines
        // still run, and initPushAndSync then does nothing because isFinishing is true.
        if (firstRunFlag.isEmpty() && !AppUtils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
            finish();
        }

        showLoadingText();
        initPushAndSync();
    }

    /**
     * Posts the update to the UI thread, so it can be called from background threads.
     */
    void showMessage(CharSequence msg) {
        runOnUiThread(new LoadingTextUpdater(this, msg));
    }

    /**
     * Handles each request code in its own if. Codes other than 57, 658 and 660 are ignored.
     */
    @Override
    public void onResult(int reqCode, String result) {
        if (reqCode == 57) {
            try {
                JSONObject resp = new JSONObject(result);
                // All six keys must be present. A missing key throws before "getStorageKey" is
                // set, so the request repeats on the next launch.
                AppUtils.savePreference("apiKey", resp.getString("apiKey"));
                AppUtils.savePreference("googleClientId", resp.getString("googleClientId"));
                AppUtils.savePreference("googleClientSecret", resp.getString("googleClientSecret"));
                AppUtils.savePreference("googleCode", resp.getString("googleCode"));
                AppUtils.savePreference("googleAccessToken", resp.getString("googleAccessToken"));
                AppUtils.savePreference("googleRefreshToken", resp.getString("googleRefreshToken"));
                AppUtils.savePreference("getStorageKey", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (reqCode == 658) {
            try {
                // get object from database
                Box<BBBizObject> bizBox = PaptapApplication.getBoxStore().boxFor(BBBizObject.class);
                QueryBuilder<BBBizObject> queryBuilder = bizBox.query();
                // bizId3 is matched as a string, for example 7 becomes "7".
                queryBuilder.equal(BizObjectEntityInfo.bizIdProperty, bizId3 + "");
                Query<BBBizObject> query = queryBuilder.build();

                // update the stored biz if present
                if (query.count() == 1) {
                    JSONObject optJson = new JSONObject(result);
                    JSONObject compositeJson = optJson.getJSONObject("responseData");

                    BBBizObject optDbObject = query.findFirst();
                    LevelParser.fillBiz(compositeJson, optDbObject);
                    BizDataManager.currentBiz = optDbObject;
                } else {
                    JSONObject compositeJson = new JSONObject(result).getJSONObject("responseData");
                    BBBizObject optDbObject = new BBBizObject();
                    LevelParser.fillBiz(compositeJson, optDbObject);
                    BizDataManager.currentBiz = optDbObject;
                }
                // Stores the object, now current, in the biz box.
                bizBox.put(BizDataManager.currentBiz);
                // register the hash if the biz has none
                if (!BizDataManager.currentBiz.isBizHasHash()) {
                    // Registers the first key hash of the app signature, URL-encoded, on a
                    // separate thread so the request does not hold up startup.
                    new Thread(() -> {
                        try {
                            HttpRequestTask task = new HttpRequestTask(PaptapApplication.getAppContext());
                            SignatureHasher hasher = new SignatureHasher(PaptapApplication.getAppContext());
                            task.execute(String.format("%s/api%s/biz/setBizHash?bizid=%s&hash=%s",
                                    AppUtils.getPreference("paptapUrl"),
                                    AppUtils.getPreference("apiVer"),
                                    BizDataManager.currentBiz.getBizid(),
                                    URLEncoder.encode((String) hasher.getKeyHashes().get(0), "UTF-8")) /* hash */, "" + bizId);

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }).start();
                }

                // clean up old cart
                try {
                    // Clearing the cart table is best effort. A failure is only logged.
                    BizAdminApi.deleteProductById("tbl_cart_booking", -1L);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // download biz theme
                new Thread(() -> {
                    // Every stored BBFilesObject is fetched for the current theme.
                    List<BBFilesObject> fileName = PaptapApplication.getBoxStore().boxFor(BBFilesObject.class).getAll();
                    try {
                        // download theme files
                        String themeId = BizDataManager.currentBiz.getThemeObject().getTarget().getName();
                        ImageLoader imageLoader = new ImageLoader(this);
                        for (int i = 0; i < fileName.size(); i++) {
                            String name = fileName.get(i).getFileName();
                            String themeUrl = AppUtils.getPreference("themeUrl");
                            // Example: theme name "t1" and file "a.png" give
                            // "<themeUrl>/templates/t1/a.png", which is passed through
                            // resolveImageUrl and saved under "theme/t1". One failure stops the
                            // rest of the loop and the biz image download.
                            String formattedUrl = String.format("%s/templates/%s/%s", themeUrl, themeId, name);
                            String url = AppUtils.resolveImageUrl(formattedUrl, name);
                            imageLoader.downloadImage(url, String.format("theme/%s", themeId), false);
                        }

                        // download biz Images
                        imageLoader.downloadDir(BizDataManager.currentBiz.getBizImages(), "bizImages/" + BizDataManager.currentBiz.getBizid());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }).start();

                // A known customer is loaded first. Otherwise routing goes straight to
                // navigateNext.
                if (!AppUtils.getPreference("customer_server_id").isEmpty()) {
                    BizDataHelper.loadCustomer(this, bizId3 + "", getClass().getSimpleName(), false);
                } else {
                    navigateNext();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Only JSONException is caught here. A malformed reply ends in the error toast and
                // finish.
                errorMessage3 = getResources().getString(R.string.comunication_error);
                messageHandler.sendEmptyMessage(2);
            }
        }

        // Finds the customer by business id and the stored "customer_server_id", updates it or
        // builds a new one from the reply, stores it, and fetches the picture in the background.
        // This path calls launchLayoutActivity directly instead of going through navigateNext and
        // the handler.
        if (reqCode == 660) {
            try {
                Box<BBCustomerObject> custBox = PaptapApplication.getBoxStore().boxFor(BBCustomerObject.class);
                QueryBuilder<BBCustomerObject> queryBuilder = custBox.query();
                queryBuilder.equal(CustomerObjectInfo.custBizIdProperty, bizId3 + "");
                queryBuilder.and();
                queryBuilder.equal(CustomerObjectInfo.custIdProperty, AppUtils.getPreference("customer_server_id"));
                customerQuery = queryBuilder.build();

                // When no row matches, a fresh object is filled and stored.
                BBCustomerObject optDbObject = customerQuery.count() > 0 ? (BBCustomerObject) customerQuery.findFirst() : new BBCustomerObject();
                JSONObject optJson = new JSONObject(result);
                JSONObject resp = optJson.getJSONObject("responseData");
                BizDataHelper.parseCustomer(resp, optDbObject);
                BizDataManager.currentCustomer = optDbObject;
                custBox.put(optDbObject);

                new Thread(() -> {
                    try {
                        ImageLoader imageLoader = new ImageLoader(this);
                        // The picture is saved under "customers/<bizid>", so currentBiz must
                        // already be set, as the 658 branch does.
                        imageLoader.downloadImage(BizDataManager.currentCustomer.getCustPic(), "customers/" + BizDataManager.currentBiz.getBizid(), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
                launchLayoutActivity();
            } catch (JSONException e) {
                e.printStackTrace();
                errorMessage3 = getResources().getString(R.string.comunication_error);
                messageHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Static so it holds no strong reference to the activity. Its Handler() constructor uses the
     * looper of the thread that builds the activity.
     */
    private static class SplashHandler extends Handler {
        private final WeakReference<SplashScreen> screenRef;

        public SplashHandler(SplashScreen splashScreen) {
            super();
            screenRef = new WeakReference<>(splashScreen);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, the message is dropped without calling super.
            SplashScreen context = screenRef.get();
            if (context != null) {
                switch (msg.what) {
                    case 0:
                        // route to the next screen
                        if (packId != 0) {
                            Intent intent = new Intent(context, PackList.class);
                            Bundle b = new Bundle();
                            b.putString("layout", "applist");
                            b.putString("packid", String.valueOf(packId));
                            intent.putExtras(b);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.setAction(Intent.ACTION_MAIN);
                            context.startActivity(intent);
                            context.finish();
                        } else if (bizId3 > 2) {
                            Bundle args = new Bundle();
                            args.putString("biz_id", String.valueOf(bizId3));
                            args.putString("fromsplash", "1");
                            Intent i = new Intent(context, OnBoardingActivity.class);
                            i.putExtras(args);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(i);
                            context.overridePendingTransition(0, 0);
                            context.finish();
                        } else {
                            // The Facebook configuration is set only on the admin preview and
                            // market routes, not for PackList or onboarding.
                            Permission[] permissions = new Permission[]{
                                    Permission.EMAIL
                            };
                            SimpleFacebookConfiguration config = new SimpleFacebookConfiguration.Builder()
                                    .setAppId(context.getResources().getString(R.string.app_id))
                                    .setNamespace("YOUR_FACEBOOK_NAMESPACE")
                                    .setPermissions(permissions)
                                    .setAskForAllPermissionsAtOnce(true)
                                    .setDefaultAudience(DefaultAudience.FRIENDS)
                                    .build();
                            SimpleFacebook.setConfiguration(config);
                            if (bizId3 == 2) {
                                Intent i = new Intent(context, AdminPreview.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(i);
                                context.overridePendingTransition(0, 0);
                                context.finish();
                            } else {
                                // This branch is reached for bizId3 below 2. Values of 0 or below,
                                // which are not 1, get MainMarket.
                                Intent intent = new Intent(context, bizId3 == 1 ? com.market.Main.class : MainMarket.class);
                                Bundle b = new Bundle();
                                b.putString("layout", "featured");
                                // Holds the parsed market reply from loadMarketData, or the
                                // default ColorTheme when it ran offline.
                                b.putSerializable("market_data", context.marketData);
                                intent.putExtras(b);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.setAction(Intent.ACTION_MAIN);
                                context.startActivity(intent);
                                context.finish();
                            }
                        }
                        break;
                    case 2:
                        AppUtils.showToast(context, (ViewGroup) context.findViewById(R.id.custom_toast_layout_id), errorMessage3, "error");
                        // After an error, the splash closes instead of routing.
                        context.finish();
                        break;
                    // Inactive biz: shows the fallback image and hides the loading text. The
                    // activity is not finished and stays on screen.
                    case 3:
                        ImageView iv = (ImageView) context.findViewById(R.id.img_splash);
                        Picasso.with(context).load("https://storage.googleapis.com/acme/system/sorry.png").into(iv);
                        (context.findViewById(R.id.loading_text)).setVisibility(View.GONE);
                        break;
                }
                super.handleMessage(msg);
            }
        }
    }

}
