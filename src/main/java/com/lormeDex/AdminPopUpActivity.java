/*
 * Hosts an admin pop-up screen. onCreate reads a "bundle" extra holding a title, an optional
 * request code and a fragment tag, then sets the label and adds that fragment into mainLayout. On
 * Lollipop and later the window enters with a DrawerTransition and leaves by reversing it before
 * finishAfterTransition; older versions finish and slide down. The close button and Back end the
 * screen with RESULT_CANCELED, and a RESULT_OK for request code 9 ends it with the child's data.
 * The keyboard is hidden on every pause unless a caller turns that off.
 */
package com.lormeDex;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.global.ContactActions;
import com.global.DrawerTransition;
import com.paptap.pt257911.R;
import devTools.AppUtils;
import devTools.KeyboardPaddingHelper;

public class AdminPopUpActivity extends ActivityResultCodes implements View.OnClickListener
{

    private ImageView btnClose;
    private ImageView btnOk;
    private TextView label;
    /**
     * Holds the "requestCode" bundle entry read in onCreate, or -1 when the caller passed none.
     */
    private int request_code;
    /**
     * Created only on Lollipop and later, so it stays null on older versions. The finishing paths
     * touch it only under the same version check, but getTransition can return null there.
     */
    private DrawerTransition transition;
    private KeyboardPaddingHelper popupHelper;
    private boolean hideKeyboardOnPause = true;

    public void showFragment(String tag, boolean clearBackStack, Bundle args, boolean swap, boolean replace)
    {
        fragmentManager = getSupportFragmentManager();

        // An existing fragment with this tag is not recreated unless replace is true. Popping with
        // flag 0 removes the entries above the one named by the tag and keeps that entry.
        if((fragmentManager.findFragmentByTag(tag) != null) && (!replace))
        {
            getSupportFragmentManager().popBackStack(tag, 0);
        }
        else
        {
            try
            {
                fragmentTransaction = fragmentManager.beginTransaction();

                Fragment frag;
                frag = ContactActions.createFragment(tag);

                frag.setArguments(args);
                // When swap is true the fragment is added over what mainLayout already shows;
                // otherwise it replaces it.
                if(swap)
                {
                    fragmentTransaction.add(R.id.mainLayout, frag, tag);
                }
                else
                {
                    fragmentTransaction.replace(R.id.mainLayout, frag, tag);
                }
                // When clearBackStack is true, the transaction is pushed onto the back stack under
                // the tag so it can be popped later.
                if(clearBackStack)
                {
                    fragmentTransaction.addToBackStack(tag);
                }

                fragmentTransaction.commit();

            }
            catch(IllegalStateException ise)
            {

            }
            catch(final Exception ex)
            {

            }
        }
    }

    public void setHideKeyboardOnPause(boolean hideKeyboardOnPause)
    {
        this.hideKeyboardOnPause = hideKeyboardOnPause;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if((requestCode == 9) && (resultCode == RESULT_OK))
        {
            setResult(RESULT_OK, data);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                transition.setReversed(true);
                finishAfterTransition();
            }
            else
            {
                finish();
                overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
            }
        }
    }

    public ImageView getCloseButton()
    {
        return btnClose;
    }

    @Override
    public void onBackPressed()
    {
        setResult(RESULT_CANCELED);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            transition.setReversed(true);
            finishAfterTransition();
        }
        else
        {
            finish();
            overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
        }
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.btnClosePopUp)
        {
            setResult(RESULT_CANCELED);
            popupHelper.removeLayoutListener();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                transition.setReversed(true);
                finishAfterTransition();
            }
            else
            {
                finish();
                overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // requestFeature must run before any content is set, so this block comes ahead of
        // super.onCreate and setContentView.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            transition = new DrawerTransition(2000, AppUtils.dpToPx(5), false);

            getWindow().setEnterTransition(transition);

        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.admin_popup_activity);

        btnClose = (ImageView) findViewById(R.id.btnClosePopUp);
        btnClose.setOnClickListener(this);
        btnOk = (ImageView) findViewById(R.id.btnOkPopUp);
        label = (TextView) findViewById(R.id.popupLabel);

        popupHelper = new KeyboardPaddingHelper(this, findViewById(R.id.mainLayout));
        popupHelper.addLayoutListener();

        Intent data = getIntent();
        Bundle args = data.getBundleExtra("bundle");

        label.setText(args.getString("title"));

        request_code = args.getInt("requestCode", -1);


        String fragTag = args.getString("fragmentTag");
        // swap and replace are both true, so the fragment is always added without checking for an
        // existing one, and it is kept off the back stack.
        showFragment(fragTag, false, args, true, true);
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Uses the popup_panel window token to dismiss the soft keyboard each time the activity
        // pauses.
        if(hideKeyboardOnPause)
        {
            AppUtils.hideKeyboard(getSystemService(INPUT_METHOD_SERVICE), findViewById(R.id.popup_panel).getWindowToken());
        }
    }

    public int getRequestCode()
    {
        return request_code;
    }

    public DrawerTransition getTransition()
    {
        return transition;
    }

    public ImageView getOkButton()
    {
        return btnOk;
    }
}
