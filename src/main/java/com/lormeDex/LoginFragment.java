/*
 * Drives the admin login screen: creating a new app, email and password sign-in, a
 * forgotten-password request, Facebook login, and an animated login panel. Email login and
 * password reset start HttpRequestTask requests with this fragment as listener. onResult routes
 * each reply by request code, saving credentials and handing the parsed reply to the AdminPreview
 * host. Credentials and registration values sit in fields inherited from AbstractFormFragment;
 * login fills them and the create-app button clears them. A different layout is used when the
 * reseller_id string resource is not "0".
 */
package com.lormeDex;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.global.ActionCallback;
import com.global.FacebookManager;
import com.paptap.pt257911.R;
import com.sromku.simple.fb.SimpleFacebook;
import com.squareup.picasso.Picasso;

import devTools.AppUtils;
import devTools.HttpRequestTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import ui.objects.BounceInterpolator;

public class LoginFragment extends AbstractFormFragment implements View.OnClickListener, HttpRequestTask.HttpResponseListener, ActionCallback {

    EditText emailText;
    EditText passwordText;
    /**
     * Records whether the login panel is open; hideLoginPanel does nothing while it is false.
     */
    boolean loginVisible = false;

    /**
     * Closes the panel and sets the status bar back to transparent10black. Passing backPressed as
     * true, as onFinished does, also sets popPending on the AdminPreview host.
     */
    private void hideLoginPanel(boolean backPressed) {
        if (loginVisible) {
            loginVisible = false;
            // From API 21, a status bar color only shows after the translucent flag is cleared and
            // system bar background drawing is enabled.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getActivity().getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.transparent10black));
            }
            rootView.findViewById(R.id.loginWrapper).setVisibility(View.GONE);
            if (backPressed) {
                ((AdminPreview) getActivity()).popPending = true;
            }
        }
    }

    /**
     * Opens the panel, darkens the status bar to transparent80black and plays the bounce animation
     * on the inner wrapper with a BounceInterpolator.
     */
    private void showLoginPanel() {
        loginVisible = true;
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.transparent80black));
        }
        rootView.findViewById(R.id.loginWrapper).setVisibility(View.VISIBLE);
        LinearLayout loginWrapper = (LinearLayout) rootView.findViewById(R.id.loginInnerWrapper);
        Animation myAnim = AnimationUtils.loadAnimation(getContext(), R.anim.bounce);

        BounceInterpolator interpolator = new BounceInterpolator(0.2, 10.0);
        myAnim.setInterpolator(interpolator);

        loginWrapper.startAnimation(myAnim);
    }

    /**
     * Stores username, password and type in the inherited fields, which onResult later saves to
     * preferences, then sends a LOAD_DATA_REQUEST. The username is URI-encoded into the query and
     * type is inserted as given. The password is UTF-8 URL-encoded and passed as a separate third
     * argument, not in the URL.
     */
    public void login(String username, String password, String type) {
        AsyncTask<String, Void, String> loadDataTask = null;
        adminEmail = username;
        adminPassword = password;
        savedUserName = type;
        if (AppUtils.isNetworkAvailable(getContext())) {
            loadDataTask = new HttpRequestTask(LOAD_DATA_REQUEST, this, getContext());
            try {
                loadDataTask.execute(String.format("%s/api/app_admin.php?action=login&username=%s&type=%s",
                        AppUtils.getPreference("paptapUrl", getContext()), Uri.encode(adminEmail), type), null, "password=" + URLEncoder.encode(password, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                // Java always supports UTF-8, so this catch is not reached with this charset name.
                e.printStackTrace();
            }
        } else {
            // Without a network no request starts, and showError closes the progress indicator the
            // caller opened.
            showError(getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Closes the host's progress indicator, then shows the text as an error toast.
     */
    public void showError(String param) {
        ((AdminPreview) getActivity()).dismissProgress();
        AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), param, "error");
    }

    /**
     * Uses the ADD_REQUEST code, so onResult handles the reply in its ADD_REQUEST branch and shows
     * its responseMessage.
     */
    public void forgotPassword(String username) {
        if (AppUtils.isNetworkAvailable(getContext())) {
            new HttpRequestTask(ADD_REQUEST, this, getContext()).execute(String.format("%s/api/forgot_password.php?username=%s&", AppUtils.getPreference("paptapUrl", getContext()), Uri.encode(username)), null);
        } else {
            showError(getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Closes the panel as if back were pressed, which also sets popPending.
     */
    @Override
    public void onFinished() {
        hideLoginPanel(true);
    }

    /**
     * LoginCheckCallback is registered before login2 starts, so it is in place when the Facebook
     * login reports back.
     */
    public void submitForm() {
        FacebookManager.setLoginCallback(new LoginCheckCallback(this));
        FacebookManager.login2(getActivity());
    }

    /**
     * Every click first hides the keyboard. The id checks below are separate ifs, and each matches
     * one id.
     */
    @Override
    public void onClick(View v) {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        if ((v.getId() == R.id.createAppButton)) {

            // Starting a new app clears every stored login and registration value and sets
            // registerAction to "register" before RegisterNameFragment is shown.
            adminEmail = "";
            adminPassword = "";
            lastRequestUrl = "";
            lastResponseText = "";
            savedCategory = "";
            savedAppName = "";
            lastSectionName = "";
            registerAction = "register";
            adminId = "";
            savedUserName = "";
            savedUserToken = "";
            savedBizId = "";
            savedLocale = "";

            AppUtils.trackEvent("create_app", "N/A", "User", "Click");

            ((AdminPreview) getActivity()).showFragmentWithAnimation("RegisterNameFragment", true, R.anim.slide_in_left_animation, R.anim.slide_out_right_animation, R.anim.slide_in_right_animation, R.anim.slide_out_left_animation);
        }
        if (v.getId() == R.id.loginButton) {
            showLoginPanel();

        }
        if (v.getId() == R.id.closeIconWrapper) {
            hideLoginPanel(false);
        }
        // The forgot-password request sends the trimmed email field without validating it.
        if (v.getId() == R.id.adminForgotButton) {
            ((AdminPreview) getActivity()).showProgress("");

            forgotPassword(emailText.getText().toString().trim());
        }
        if (v.getId() == R.id.loginAppButton) {
            // Both fields must be non-empty after trimming and the email must be valid; only then
            // is login called, with "1" as the type.
            if (emailText.getText().toString().trim().isEmpty() || passwordText.getText().toString().trim().isEmpty()) {
                AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.all_fields_reqwired), "error");
            } else if (!AppUtils.isValidEmail(emailText.getText().toString().trim())) {
                AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.wrong_mail_format), "error");
            } else {
                ((AdminPreview) getActivity()).showProgress("");

                login(emailText.getText().toString().trim(), passwordText.getText().toString().trim(), "1");
            }
        }
        // Shows the progress indicator, then submitForm hands off to FacebookManager.
        if (v.getId() == R.id.loginWithFB) {
            ((AdminPreview) getActivity()).showProgress("");
            submitForm();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The standard layout, with the create-app, login and Facebook buttons, is used only when
        // reseller_id is "0". Otherwise a reseller layout shows a welcome text from preferences,
        // and those button listeners are not set.
        if (getResources().getString(R.string.reseller_id).equals("0")) {
            rootView = inflater.inflate(R.layout.admin_preview_login_fregment, container, false);

            Picasso.with(getContext())
                    .load("file:///android_asset/graphics/admin_icon.png")
                    .into((ImageView) rootView.findViewById(R.id.adminIconIn));

            ((TextView) rootView.findViewById(R.id.bobileTextIn)).setTypeface(headerFont);

            rootView.findViewById(R.id.createAppButton).setOnClickListener(this);
            rootView.findViewById(R.id.loginButton).setOnClickListener(this);
            rootView.findViewById(R.id.closeIconWrapper).setOnClickListener(this);
            rootView.findViewById(R.id.loginWithFB).setOnClickListener(this);


            rootView.findViewById(R.id.loginButton).setBackgroundColor(getResources().getColor(R.color.adminBlueDark));

            AppUtils.tintImage((ImageView) rootView.findViewById(R.id.closeIcon), ContextCompat.getColor(getActivity(), R.color.adminBlue));

            LinearLayout loginInnerWrapper = (LinearLayout) rootView.findViewById(R.id.loginInnerWrapper);
            // Picasso holds its Target only weakly, so the target is kept as the view's tag until
            // the image arrives.
            LinearBackgroundTarget target = new LinearBackgroundTarget(this, loginInnerWrapper);

            Picasso.with(getActivity())
                    .load("file:///android_asset/graphics/admin_back_category.jpg")
                    .into(target);

            loginInnerWrapper.setTag(target);
        } else {
            rootView = inflater.inflate(R.layout.admin_preview_reseller_login, container, false);
            TextView welcomeText = (TextView) rootView.findViewById(R.id.welcome_text);
            welcomeText.setText(AppUtils.getPreference("welcome_text", getActivity()));
            welcomeText.setTypeface(headerFont);
        }


        TextView forgotPassword = (TextView) rootView.findViewById(R.id.adminForgotButton);
        // With appManagerSSO set to "1" the forgot-password link is hidden, but it still gets its
        // text and listener.
        if (AppUtils.getPreference("appManagerSSO").equals("1")) {
            forgotPassword.setVisibility(View.GONE);
        }
        forgotPassword.setText(getResources().getString(R.string.menu_label_327));

        forgotPassword.setOnClickListener(this);

        // The base setup runs only after rootView has been inflated in either branch.
        super.onCreateView(inflater, container, savedInstanceState);

        // The background is applied to the activity's fragmentContainer, not to this fragment's
        // view. The reseller case uses the category background image.
        RelativeLayout fragmentWrapper = (RelativeLayout) getActivity().findViewById(R.id.fragmentContainer);
        RelativeBackgroundTarget target = new RelativeBackgroundTarget(this, fragmentWrapper);

        if (getResources().getString(R.string.reseller_id).equals("0")) {
            Picasso.with(getActivity())
                    .load("file:///android_asset/graphics/admin_back.jpg")
                    .into(target);
        } else {
            Picasso.with(getActivity())
                    .load("file:///android_asset/graphics/admin_back_category.jpg")
                    .into(target);
        }

        fragmentWrapper.setTag(target);

        // Sets up the SimpleFacebook instance with this activity before any Facebook login.
        SimpleFacebook.getInstance(getActivity());

        Picasso.with(getContext())
                .load("file:///android_asset/graphics/admin_icon.png")
                .into((ImageView) rootView.findViewById(R.id.adminIcon));

        ((TextView) rootView.findViewById(R.id.bobileText)).setTypeface(headerFont);

        emailText = (EditText) rootView.findViewById(R.id.emailText);
        emailText.setHint(getResources().getString(R.string.menu_label_437));
        emailText.setTypeface(lightFont);
        // Prefills the email saved from the last login reply.
        if (!AppUtils.getPreference("AdminEmail", getActivity()).isEmpty()) {
            emailText.setText(AppUtils.getPreference("AdminEmail", getActivity()));
        }

        passwordText = (EditText) rootView.findViewById(R.id.passwordText);
        // Only "0" gives the password hint. Any other value, including "1", asks for an access
        // code instead.
        if (AppUtils.getPreference("appManagerSSO").equals("0")) {
            passwordText.setHint(getResources().getString(R.string.menu_label_438));
        } else {
            passwordText.setHint(getResources().getString(R.string.fill_access_code));
        }
        passwordText.setTypeface(lightFont);

        TextView loginButton = (TextView) rootView.findViewById(R.id.loginAppButton);
        loginButton.setOnClickListener(this);

        rootView.findViewById(R.id.loginAppButton).setBackgroundColor(getResources().getColor(R.color.adminBlueDark));

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        AppUtils.unregisterView(rootView);
    }

    /**
     * Closes the progress indicator for every reply before routing it by request code.
     */
    @Override
    public void onResult(int result, String response) {
        ((AdminPreview) getActivity()).dismissProgress();
        if (result == ERROR_REQUEST_CODE) {
            AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
        }
        if (result == LOAD_DATA_REQUEST) {
            JSONObject pageData = null;
            try {
                // Any "response" other than "0" closes the panel. If the reply is not JSON,
                // pageData stays null. If it parses but has no "response" key, the object is still
                // kept and the panel stays open.
                pageData = new JSONObject(response);
                if (!pageData.getString("response").equals("0")) {
                    hideLoginPanel(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ((AdminPreview) getActivity()).response = pageData;
            // Credentials are saved whatever the reply said. The reply is left in the host's
            // response field before handleLoginResponse runs.
            AppUtils.savePreference("AdminEmail", adminEmail, getContext());
            AppUtils.savePreference("AdminPassword", adminPassword, getContext());
            AppUtils.savePreference("AdminLoginType", savedUserName, getContext());
            ((AdminPreview) getActivity()).handleLoginResponse();
        }
        if (result == ADD_REQUEST) {
            JSONObject pageData = null;
            try {
                pageData = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ((AdminPreview) getActivity()).response = pageData;

            // message stays null when the reply is not JSON or lacks responseMessage, and
            // showError is called with it in every case.
            String message = null;
            try {
                if (pageData != null) {
                    message = ((AdminPreview) getActivity()).response.getString("responseMessage");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showError(message);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view is registered again on resume, pairing with the unregister in onPause.
        AppUtils.registerView(rootView);
    }
}
