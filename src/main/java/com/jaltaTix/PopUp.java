/*
 * Shows a full-screen greeting for one push: onCreate requests it with code 5 while a progress
 * dialog shows, and onResult passes the parsed responseData to applyGreeting. That method inflates
 * the layout named by view_android, loads the background with Picasso and fills three text views
 * with text and colors. Fonts come from bundled assets or a local file when possible; the rest go
 * to FontLoadTask, whose callbacks then fade the greeting in and hide the dialog.
 */
package com.jaltaTix;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import devTools.AppUtils;
import devTools.FontLoadTask;
import devTools.HttpRequestTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PopUp extends HomeActivity implements View.OnClickListener, HttpRequestTask.HttpResponseListener, FontLoadTask.FontCallback {


    View greetingView;
    /**
     * Greeting, main text and signature views, in the same order as the font list in
     * applyGreeting; both lists lose entries together, so index i here matches the font at i sent
     * to FontLoadTask.
     */
    ArrayList<TextView> greetingTexts = new ArrayList<>();
    private LayoutInflater inflater = null;

    @Override
    public void onBackPressed() {
        this.finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btnClosePopUp:
                finish();
                overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Bundle extras = getIntent().getExtras();
        String push_id = extras.getString("md_parent");
        bizId = extras.getString("biz_id");

        setContentView(R.layout.frame_greeting_full);

        // These flags let the layout extend behind the status bar while keeping its insets stable.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


        ImageView closeButton = (ImageView) this.findViewById(R.id.btnClosePopUp);
        closeButton.setOnClickListener(this);

        if (AppUtils.isNetworkAvailable(this)) {
            showProgressDialog("");

            // Code 5 is the one onResult checks; the URL carries the current business id and the
            // push id read from md_parent.
            new HttpRequestTask(5, this, this)
                    .execute(new String[]{String.format("%s/api%s/biz/getGreetingPush?bizid=%s&push_id=%s", AppUtils.getPreference("paptapUrl", this), AppUtils.getPreference("apiVer"), BizDataManager.currentBiz.getBizid(), push_id), BizDataManager.currentBiz.getBizid()});
        }else{
            hideProgressDialog();
            AppUtils.showToast(this, (ViewGroup) this.findViewById(R.id.custom_toast_layout_id), this.getResources().getString(R.string.no_internet), "error");
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
    }

    @Override
    public void onResult(int requestCode, String result) {
        super.onResult(requestCode, result);

        if (requestCode == 5) {

            // A parse error leaves item null; applyGreeting then throws at its first getString,
            // and its catch hides the progress dialog.
            JSONObject item = null;
            try {
                JSONObject jsonObject = new JSONObject(result);
                item = jsonObject.getJSONObject("responseData");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            applyGreeting(item);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void applyGreeting(JSONObject item) {

        try {

            String viewName = item.getString("view_android");
            // getIdentifier returns 0 when no layout frame_greeting_<viewName> exists; inflating 0
            // throws and the catch hides the dialog.
            int resourceId = getResources().getIdentifier(String.format("frame_greeting_%s", viewName), "layout", getPackageName());

            final RelativeLayout main_container = (RelativeLayout) findViewById(R.id.container_main);
            // With attachToRoot true, inflate returns main_container itself rather than the new
            // child, so this alpha and the later fades apply to the whole container.
            greetingView = inflater.inflate(resourceId, main_container, true);
            greetingView.setAlpha(0);

            // Picasso keeps only a weak reference to a Target, so storing it as the container's
            // tag keeps it alive until the background arrives.
            PicassoBackgroundTarget target = new PicassoBackgroundTarget(this, main_container);
            Picasso.with(this).load(item.getString("background")).into(target);

            main_container.setTag(target);

           TextView greetings = (TextView) greetingView.findViewById(R.id.greatings);
           TextView mainText = (TextView) greetingView.findViewById(R.id.mainText);
           TextView signature = (TextView) greetingView.findViewById(R.id.signuture);

            greetingTexts.add(greetings);
            greetingTexts.add(mainText);
            greetingTexts.add(signature);

            greetings.setText(item.getString("greeting"));
            mainText.setText(item.getString("main_text"));
            signature.setText(item.getString("signature"));

            greetings.setTextColor(Color.parseColor(item.getString("color1")));
            mainText.setTextColor(Color.parseColor(item.getString("color2")));
            signature.setTextColor(Color.parseColor(item.getString("color3")));

            //keep list of fonts that could not be applied yet
            //these are loaded afterwards by FontLoadTask
            ArrayList<String> fonts = new ArrayList<>();
            fonts.add(item.getString("font1"));
            fonts.add(item.getString("font2"));
            fonts.add(item.getString("font3"));

            List<String> existingFonts = Arrays.asList(getResources().getAssets().list("fonts"));

            // Each empty or resolved font is removed from both lists and i is stepped back, so the
            // element that shifted into slot i is read next; only a font with no local file keeps
            // its place. Example: fonts ["", "A.ttf" bundled, "B" not local] loses the first two,
            // leaving B at index 0 beside the signature view.
            for (int i = 0; i < fonts.size(); i++) {

                String font = fonts.get(i);

                if (font.equals("")) {
                    fonts.remove(i);
                    greetingTexts.remove(i);
                } else if (existingFonts.contains(font)) {
                    greetingTexts.get(i).setTypeface(Typeface.createFromAsset(getAssets(), String.format("fonts/%s", font)));
                    fonts.remove(i);
                    greetingTexts.remove(i);
                } else {

                    // An empty path means the font is not stored locally, so it stays in both
                    // lists for FontLoadTask.
                    String fontPath = AppUtils.getFontFilePath(font);

                    if (fontPath.equals("")) {
                        continue;
                    }

                    greetingTexts.get(i).setTypeface(Typeface.createFromFile(fontPath));

                    fonts.remove(i);
                    greetingTexts.remove(i);
                }

                i--;
            }

            // Remaining fonts are loaded in one task; the fade-in and dialog dismissal then happen
            // in onFontsLoaded or onNoFonts.
            if (fonts.size() != 0)
                new FontLoadTask(this).execute(fonts);
            else {
                greetingView.animate().alpha(1).setDuration(500L);
                hideProgressDialog();
            }

        } catch (Exception e) {
            // Null when the failure came before inflation, such as a null item or a missing field.
            if (greetingView != null) {
                greetingView.animate().alpha(1).setDuration(500L);
            }
            hideProgressDialog();
        }
    }

    @Override
    public void onFontsLoaded(ArrayList<Typeface> fonts) {
        // Typefaces are set by index, so they match greetingTexts only if FontLoadTask returns
        // them in the order of the list it was given.
        for (int i = 0,max = fonts.size(); i < max; i++) {
            greetingTexts.get(i).setTypeface(fonts.get(i));
        }

        greetingView.animate().alpha(1).setDuration(500L);
        hideProgressDialog();
    }

    @Override
    public void onNoFonts() {
        greetingView.animate().alpha(1).setDuration(500L);
        hideProgressDialog();
    }
}
