/*
 * Entry activity for the app manager. onCreate requests manager settings with code 70; onResult
 * stores them as preferences and then calls openStartScreen even if parsing fails. openStartScreen
 * shows registration, logs in automatically with saved credentials, or shows the login screen.
 * Every HttpRequestTask reply arrives in onResult and is dispatched by its code. A login reply is
 * kept in the response field and read by handleLoginResponse. On success that method saves account
 * details and opens MyAppsList. onActivityResult then handles the logoutResult and exitResult
 * codes. One shared progressDialog is shown and dismissed around the requests.
 */
package com.lormeDex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.biz.dataManagement.BizConfig;
import com.global.ActionCallback;
import com.global.ContactActions;
import com.global.LocalizedResources;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;
import com.sromku.simple.fb.SimpleFacebook;

import app.forms.BizDataParser;
import session.SessionControl;
import devTools.AppUtils;
import devTools.HttpRequestTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminPreview extends AppCompatActivity implements HttpRequestTask.HttpResponseListener
{
    // Request and activity result codes

    static int errorRequest;
    static int loginRequest = 1;
    static int logoutResult = 2;
    static int exitResult = 3;
    static int categoryRequest = 4;

    public ArrayList<BizConfig> apps;
    public JSONObject response;
    public ProgressDialog progressDialog;
    /**
     * When set, onBackPressed returns right after notifying fragments. onResume resets it to
     * false.
     */
    public boolean skipBack = false;
    /**
     * When set, the next Back press only clears the flag and changes no screen.
     */
    public boolean popPending = false;
    /**
     * Set from the "create" extra. It sends the start screen to registration and makes Back on a
     * short stack finish the activity instead of asking first.
     */
    public boolean registerMode = false;
    private Bundle extras;
    private SimpleFacebook facebook;
    private LocalizedResources wrappedResources;

    private void openStartScreen()
    {
        if(registerMode)
        {
            showFragment("RegisterNameFragment", true);

        }
        else if(!AppUtils.getPreference("AdminEmail", this).isEmpty() && !AppUtils.getPreference("AdminPassword", this).isEmpty())
        {

            // Saved email and password mean an automatic login. The container stays hidden while
            // the request runs and becomes visible again if the server refuses the login or its
            // reply can't be parsed.
            findViewById(R.id.fragmentContainer).setVisibility(View.INVISIBLE);
            showFragment("LoginFragment", true);
            login();

        }
        else
        {
            showFragment("LoginFragment", true);
        }
    }

    public void showFragment(String tag, boolean clearBackStack)
    {
        showFragmentWithArgs(tag, clearBackStack, null, 0, 0, 0, 0);
    }

    public void dismissProgress()
    {
        // Does nothing when there is no dialog or it is already hidden. Exceptions from dismiss
        // are logged, not thrown.
        try
        {
            if(progressDialog != null)
            {
                if(progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
            }
        }
        catch(Exception e)
        {
            if(e.getMessage() != null)
            {
                Log.e("error", e.getMessage());
            }
        }

    }

    public void handleLoginResponse()
    {
        try
        {
            dismissProgress();
            // A "response" of "0" means the login was refused. The saved password is cleared, so
            // the next start won't log in automatically, and the login screen returns.
            if(response.getString("response").equals("0"))
            {
                AppUtils.savePreference("AdminPassword", "", this);
                showFragment("LoginFragment", true);
                findViewById(R.id.fragmentContainer).setVisibility(View.VISIBLE);
                AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_322), "error");
            }
            else
            {
                // The category list is refreshed only when online and the reply sets
                // category_update to "1"; that reply is saved in onResult under categoryRequest.
                if(AppUtils.isNetworkAvailable(this))
                {
                    if(response.getString("category_update").equals("1"))
                    {
                        HttpRequestTask task = new HttpRequestTask(categoryRequest, this, this);
                        task.execute(String.format("%s/api/app_admin.php?action=categoryList", AppUtils.getPreference("paptapUrl", this)), null);
                    }
                }

                JSONArray jsonApps = response.getJSONArray("data");

                AppUtils.savePreference("AdminName", response.getString("owner_name"), this);
                AppUtils.savePreference("AdminID", response.getString("owner_id"), this);
                AppUtils.savePreference("ResellerID", response.getString("reseller_id"), this);
                AppUtils.savePreference("AccountID", response.getString("account_id"), this);
                AppUtils.savePreference("ClientID", response.getString("client_id"), this);
                AppUtils.savePreference("ResellerBiled", response.getString("reseller_billed"), this);
                AppUtils.savePreference("DisplayDomain", response.getString("domain"), this);

                apps = BizDataParser.parseBizList(jsonApps);

                // The parsed app list goes to MyAppsList together with this activity's own extras.
                // It is started with request code 0 and no transition animation.
                Intent intent = new Intent(this, MyAppsList.class);
                intent.putExtra("apps", apps);
                if(extras != null)
                {
                    intent.putExtras(extras);
                }
                startActivityForResult(intent, 0);
                overridePendingTransition(0, 0);
            }
        }
        catch(JSONException e)
        {
            // A missing key or wrong type lands here. Preferences saved before that key stay
            // saved, and the container is revealed again.
            e.printStackTrace();
            findViewById(R.id.fragmentContainer).setVisibility(View.VISIBLE);
        }
    }

    private static String encodeParam(String value)
    {
        // Uri.encode percent-encodes the value so it can be placed in a query string or a form
        // body.
        return Uri.encode(value);
    }

    public void logout()
    {
        facebook.logout(new FacebookLogoutListener(this));
    }

    public void login()
    {
        showProgress("");
        if(AppUtils.isNetworkAvailable(this))
        {
            HttpRequestTask task = new HttpRequestTask(loginRequest, this, this);
            // Email and login type travel in the query string, and the password travels in the
            // request body as a form field, each percent-encoded.
            task.execute(String.format("%s/api/app_admin.php?action=login&username=%s&type=%s", AppUtils.getPreference("paptapUrl", this), encodeParam(AppUtils.getPreference("AdminEmail", PaptapApplication.getAppContext())), encodeParam(AppUtils.getPreference("AdminLoginType", PaptapApplication.getAppContext()))), null, "password=" + encodeParam(AppUtils.getPreference("AdminPassword", PaptapApplication.getAppContext())));
        }
        else
        {
            dismissProgress();
            AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.no_internet), "error");
        }

    }

    @Override
    public Resources getResources()
    {
        // The platform resources are wrapped once, on first use, so every later getResources call
        // in this class goes through LocalizedResources.
        if(wrappedResources == null)
        {
            wrappedResources = new LocalizedResources(super.getResources());
        }
        return wrappedResources;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // SimpleFacebook is handed every result. After that only the result code, not the request
        // code, decides what happens.
        facebook.onActivityResult(requestCode, resultCode, data);
        if(resultCode == logoutResult)
        {
            findViewById(R.id.fragmentContainer).setVisibility(View.VISIBLE);
            AppUtils.savePreference("AdminPassword", "", this);
            logout();
            showFragment("LoginFragment", true);
        }
        if(resultCode == exitResult)
        {
            finish();
        }
    }

    @Override
    public void onBackPressed()
    {

        // Every fragment implementing ActionCallback gets onFinished before any Back handling,
        // even when skipBack stops the rest.
        List<Fragment> frag_list = getSupportFragmentManager().getFragments();
        if(frag_list != null)
        {
            for(Fragment fragment : frag_list)
            {
                if(fragment instanceof ActionCallback)
                {
                    ((ActionCallback) fragment).onFinished();
                }
            }
        }

        if(skipBack)
        {
            return;
        }

        if(popPending)
        {
            popPending = false;
        }
        else
        {
            FragmentManager fm = getSupportFragmentManager();

            // Pops one entry only when more than one is stacked and the entry below the top is not
            // "FinishFragment". With entries LoginFragment, FinishFragment, X the count is 3,
            // index 1 is FinishFragment, so nothing is popped and the register-mode finish or the
            // exit dialog follows.
            if((fm.getBackStackEntryCount() > 1) && (!fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 2).getName().equals("FinishFragment")))
            {
                try
                {
                    fm.popBackStack();
                }
                catch(Exception e)
                {
                }
            }
            else if(registerMode)
            {
                finish();
            }
            else
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(String.format("%s ?", getResources().getString(R.string.menu_label_387)))
                        .setTitle(getString(R.string.menu_label_151))
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.menu_label_40),
                                new DialogDismissListener(this))
                        .setNegativeButton(getResources().getString(R.string.menu_label_41),
                                new CancelDialogClickListener(this));
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SessionControl.startSession("YOUR_APP_KEY");

        facebook = SimpleFacebook.getInstance(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        extras = getIntent().getExtras();
        if(extras != null)
        {
            // registerMode can only become true here; a false or missing "create" leaves the
            // default false.
            if(extras.getBoolean("create"))
            {
                try
                {
                    registerMode = extras.getBoolean("create");
                }
                catch(Exception e)
                {

                }
            }
        }

        setContentView(R.layout.admin_preview);

        if(!AppUtils.getPreference("isAppetize", this).equals("1"))
        {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Without a network the activity shows a toast and closes at once, because openStartScreen
        // runs only from the code 70 reply.
        if(AppUtils.isNetworkAvailable(AdminPreview.this))
        {
            HttpRequestTask categoryTask = new HttpRequestTask(70, AdminPreview.this, AdminPreview.this);
            categoryTask.execute(String.format("%s/api/app_admin.php?action=getAppManagerData", AppUtils.getPreference("paptapUrl", this)), null);
        }
        else
        {
            AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.no_internet), "error");
            finish();
        }
    }

    @Override
    protected void onResume()
    {
        skipBack = false;
        super.onResume();
    }

    public void showFragmentWithAnimation(String tag, boolean clearBackStack, int enter, int exit, int popEnter, int popExit)
    {
        showFragmentWithArgs(tag, clearBackStack, null, enter, exit, popEnter, popExit);
    }

    public void showFragmentWithArgs(String tag, boolean clearBackStack, Bundle args, int enter, int exit, int popEnter, int popExit)
    {
        FragmentManager fm = getSupportFragmentManager();
        // Showing LoginFragment first pops back to its existing entry and keeps it, so the check
        // below skips recreating it.
        if(tag.equals("LoginFragment"))
        {
            try
            {
                fm.popBackStack("LoginFragment", 0);
            }
            catch(Exception e)
            {
            }
        }

        // A tag already held by the manager is neither recreated nor brought forward; the call
        // returns having done nothing.
        if(fm.findFragmentByTag(tag) == null)
        {
            try
            {
                FragmentTransaction fragTransaction = fm.beginTransaction();

                // Animations apply only when enter is a positive resource id; showFragment passes
                // 0 for all four.
                if(enter > 0)
                {
                    fragTransaction.setCustomAnimations(enter, exit, popEnter, popExit);
                }

                Fragment frag;
                frag = ContactActions.createFragment(tag);

                frag.setArguments(args);

                fragTransaction.replace(R.id.fragmentContainer, frag, tag);

                if(clearBackStack)
                {
                    fragTransaction.addToBackStack(tag);
                }

                // Commit failures, such as IllegalStateException after state has been saved, are
                // caught and dropped, so no fragment appears.
                fragTransaction.commit();

            }
            catch(IllegalStateException ise)
            {

            }
            catch(final Exception ex)
            {

            }
        }

    }

    @Override
    public void onResult(int responseCode, String body)
    {
        dismissProgress();
        // These are separate checks, but the codes 0, 4, 1 and 70 differ, so a reply matches at
        // most one branch.
        if(responseCode == errorRequest)
        {
            AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
        }
        if(responseCode == categoryRequest)
        {
            // If parsing fails, jsonCategories stays null and is still handed to
            // saveSubCategories.
            JSONArray jsonCategories = null;
            try
            {
                JSONObject jsonResponse = new JSONObject(body);
                jsonCategories = jsonResponse.getJSONArray("data");
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }

            BizDataParser.saveSubCategories(jsonCategories);
        }
        if(responseCode == loginRequest)
        {
            try
            {
                // The reply is stored in the field because handleLoginResponse reads it from there
                // rather than taking a parameter.
                response = new JSONObject(body);
            }
            catch(JSONException e)
            {
                e.printStackTrace();
                response = null;
                findViewById(R.id.fragmentContainer).setVisibility(View.VISIBLE);
                AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
                return;
            }
            handleLoginResponse();
        }
        if(responseCode == 70)
        {
            try
            {
                // A missing key skips the remaining saves, but openStartScreen still runs, so a
                // start screen is always shown.
                JSONObject mainObject = new JSONObject(body);
                AppUtils.savePreference("appManagerColor", mainObject.getString("appColor"), this);
                AppUtils.savePreference("appManagerSSO", mainObject.getString("hasSSO"), this);
                AppUtils.savePreference("abTestingPhone", mainObject.getString("abTestingPhone"), this);
                AppUtils.savePreference("welcome_text", mainObject.getString("welcome_text"), this);
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
            openStartScreen();
        }
    }

    public void showProgress(String title)
    {
        // Only one dialog is kept; a call made while it is showing is ignored, even if the title
        // differs.
        if((progressDialog != null) && (progressDialog.isShowing()))
        {
            return;
        }
        else
        {
            try
            {
                progressDialog = ProgressDialog.show(this, "", title, true, false);
                // An empty title replaces the standard dialog content with the progress_bar layout
                // on a transparent background.
                if((title.equals("")) && (progressDialog.getWindow() != null))
                {
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.progress_bar);
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

}
