/*
 * Shows punch passes as a featured card followed by a horizontal list of all passes. onCreateView
 * inflates the screen and requests the passes when a network is available. onMessage runs onResult
 * for successful replies, and code 631 hands the rows to setPunchPasses. That stores the first row
 * as featuredPass and all rows as punchPasses, then refreshView binds the card and the list, fades
 * the content in and hides the progress dialog. buildCategories draws the card background and sets
 * the card sizes that bindFeatured reads afterwards. Clicks on the card or on a list item go to
 * onPunchPassClick.
 */
package com.jaltaTix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.MultiUseApi;
import app.imaging.BitmapPool;
import app.ui.SubscriptionAdapter;

import com.biz.dataManagement.BBPunchPassObject;
import com.biz.dataManagement.BBSubscriptionObject;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizThemeObject;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.HttpRequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PunchPassFragment2 extends BaseFragment3 implements HttpRequestTask.HttpResponseListener, SubscriptionAdapter.SubscriptionClickListener
{
    /**
     * First row of the last non-empty reply; it also appears as the first item of punchPasses.
     */
    private BBPunchPassObject featuredPass;
    /**
     * Null until setPunchPasses runs, and bindFeatured and bindPunchPassList read its size, so
     * they must run after it.
     */
    private ArrayList<BBPunchPassObject> punchPasses;
    private RecyclerView subscriptionList;
    private ConstraintLayout container7;
    private SubscriptionAdapter punchPassAdapter;

    /**
     * cardWidth, textWidth and cardHeight are written by buildCategories and read by bindFeatured
     * after it calls buildCategories.
     */
    private int cardWidth;
    private int textWidth;
    private int cardHeight;
    /**
     * Reference card size of 342 by 193 dp, converted to pixels when the fragment is created; the
     * card keeps this aspect ratio.
     */
    int designWidth = AppUtils.dpToPx(342);
    int designHeight = AppUtils.dpToPx(193);

    public PunchPassFragment2(){}

    public Bitmap buildCategories() {
        //Get design values for MostPopular Card
        int designTextWidth = designWidth - AppUtils.dpToPx(86);
        // Each size class divides the reference card: 0 by 5, 1 by 3 and 2 by 2, while any other
        // value leaves it at full size.
        int screenWidth = AppUtils.screenSizeClass(getActivity());
        int cardParts = 1;
        if (screenWidth == 0) {
            cardParts = 5;
        }
        else if (screenWidth == 1) {
            cardParts = 3;
        }
        else if (screenWidth == 2) {
            cardParts = 2;
        }
        cardWidth = designWidth / cardParts;
        // textWidth is what remains of the card beside the scaled gradient strip. For example,
        // with designWidth 1026, designTextWidth 768, designHeight 579 and cardParts 3, this gives
        // cardWidth 342, textWidth 342 - 256 = 86 and cardHeight 193.
        textWidth = cardWidth - (designTextWidth / cardParts);
        cardHeight = designHeight / cardParts;
        //load background image
        Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.punchpass_module_featured_background);
        // Scaled to the whole card, with false meaning no bilinear filtering.
        background = Bitmap.createScaledBitmap(background, cardWidth, cardHeight, false);
        //Load Gradient image
        Bitmap gradient = BitmapFactory.decodeResource(getResources(), R.drawable.punchpass_gradient);
        gradient = Bitmap.createScaledBitmap(gradient, designTextWidth / cardParts, cardHeight, false);
        // A mutable copy is needed because the gradient is tinted by drawing it onto a Canvas over
        // itself.
        gradient = gradient.copy(Bitmap.Config.ARGB_8888, true);

        //Tint background image and gradient with theme colors
        Bitmap result = BitmapPool.obtain(cardWidth, cardHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint tintPaint = new Paint();
        // A SRC_IN color filter keeps each pixel's alpha and replaces its color, so the background
        // becomes a solid shape in theme color 4.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()), PorterDuff.Mode.SRC_IN);
        tintPaint.setColorFilter(filter);
        canvas.drawBitmap(background, 0, 0, tintPaint);

        tintPaint = new Paint();
        filter = new PorterDuffColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()), PorterDuff.Mode.SRC_IN);
        tintPaint.setColorFilter(filter);
        // The gradient gets the same tint, using theme color 3.
        new Canvas(gradient).drawBitmap(gradient, 0, 0, tintPaint);

        //Overlay gradient
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_ATOP draws only where the card already has pixels, so the gradient and the texture
        // stay inside the background's shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(gradient, 0, 0, paint);
        //Load background
        int bgNumber = getResources().getIdentifier("texture" + String.format("%s_4", featuredPass.getBackgroundImageNumber()), "drawable", getActivity().getPackageName());
        Bitmap bg2 = BitmapFactory.decodeResource(getResources(), bgNumber);
        // The texture covers the same left strip as the gradient, not the whole card.
        bg2 = Bitmap.createScaledBitmap(bg2, designTextWidth / cardParts, cardHeight, false);
        canvas.drawBitmap(bg2, 0, 0, paint);
        // The shadow is sized to the scaled card and drawn in semi-transparent black.
        result = AppUtils.addShadow(result, designHeight / cardParts, cardWidth, Color.parseColor("#66000000"), AppUtils.dpToPx(2), 2, 2);

        return result;
    }

    public void bindFeatured() {
        ConstraintLayout mostPopularLayout = (ConstraintLayout) rootView.findViewById(R.id.mostPopularPunchPassLayout);
        // Clicks on the card go through onClick, which checks the view id.
        mostPopularLayout.setOnClickListener(this::onClick);
        TextView mostPopularLabel = (TextView) rootView.findViewById(R.id.mostPopularLabel);
        mostPopularLabel.setTextColor(Color.parseColor( ( ( PTBizThemeObject ) BizDataManager.currentBiz.getThemeObject().getTarget()).getColor2() ) );
        mostPopularLabel.setTypeface(mostPopularLabel.getTypeface(), Typeface.BOLD);

        // The card is replaced by the no-passes text only when there is no featured pass and the
        // list is empty; punchPasses must already be set.
        if ( featuredPass == null && punchPasses.size() == 0) {
            mostPopularLabel.setVisibility(View.GONE);
            rootView.findViewById(R.id.mostPopularPunchPassLayout).setVisibility(View.GONE);
            TextView tvNoPunchPassFound = (TextView) rootView.findViewById(R.id.noPunchPassesText);
            tvNoPunchPassFound.setVisibility(View.VISIBLE);
            tvNoPunchPassFound.setTextColor(Color.parseColor((BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()))) ;
        } else {
            //background
            mostPopularLayout.setBackground(new BitmapDrawable(getResources(), buildCategories()));
            int w = mostPopularLayout.getWidth();
            // Sizes scale from the card's current width w and keep the reference ratio. For
            // example, w 1026 with the numbers above gives h = 1026*579/1026 = 579 and textWidth2
            // = 1026*86/342 = 258.
            int h = (w * designHeight) / designWidth;
            int textWidth2 = (w * textWidth) / cardWidth;

            ConstraintLayout.LayoutParams mostPopularLayoutParams = (ConstraintLayout.LayoutParams) mostPopularLayout.getLayoutParams();
            mostPopularLayoutParams.height = h;

            ConstraintLayout.LayoutParams horizonScrollLayoutParams = (ConstraintLayout.LayoutParams) ( (HorizontalScrollView) rootView.findViewById(R.id.horizonScrollText)).getLayoutParams();
            // The scrolling name area takes the width left beside the price strip, minus 3 px:
            // 1026 - 258 - 3 = 765 in that example.
            horizonScrollLayoutParams.width = w - textWidth2 - 3;

            //Business Name
            TextView tvBizName = ( TextView ) rootView.findViewById(R.id.bizNameScroll);
            // The name uses theme color 4 with alpha "33" applied through getColorWithAlpha.
            tvBizName.setTextColor(AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4(), "33"));
            tvBizName.setTypeface(tvBizName.getTypeface(), Typeface.BOLD);

            //Price Selector
            LinearLayout priceLayout = ( LinearLayout ) rootView.findViewById(R.id.priceLayout);
            priceLayout.setBackgroundColor(Color.parseColor((BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()))) ;
            ConstraintLayout.LayoutParams gradientLayoutParams = (ConstraintLayout.LayoutParams) priceLayout.getLayoutParams();
            gradientLayoutParams.width = textWidth2;

            TextView priceValueText = (TextView) rootView.findViewById(R.id.priceValue);
            priceValueText.setTextColor(Color.parseColor( ( ( PTBizThemeObject ) BizDataManager.currentBiz.getThemeObject().getTarget()).getColor4() ) );
            float price = featuredPass.getPrice();
            int roundPrice = Math.round(price);
            // Whole prices drop the decimal, so 12.0 shows as "12" and 12.5 as "12.5", each
            // followed by the business currency before formatPrice.
            if ( price == roundPrice ) {
                priceValueText.setText(AppUtils.formatPrice(roundPrice + " " + BizDataManager.currentBiz.getEssCurrency()));
            } else {
                priceValueText.setText(AppUtils.formatPrice(price + " " + BizDataManager.currentBiz.getEssCurrency()));
            }

            TextView titleValueText = ( TextView ) rootView.findViewById(R.id.punchPassTitleValue);
            titleValueText.setTextColor(Color.parseColor( ( ( PTBizThemeObject ) BizDataManager.currentBiz.getThemeObject().getTarget()).getColor2() ) );
            titleValueText.setText(featuredPass.getTitle());

            TextView validLbl = ( TextView ) rootView.findViewById(R.id.punchPassValidLabel);
            validLbl.setTextColor(Color.parseColor(AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2())));

            TextView validValue = (TextView) rootView.findViewById(R.id.punchPassValidValue);
            validValue.setTextColor(Color.parseColor(AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2())));
            // usagePeriod "unlimited" shows fixed text and "limited" shows a count and unit; any
            // other value shows a date range built from the timestamps.
            if ( featuredPass.getUsagePeriod().equals("unlimited") ) {
                validValue.setText(getString(R.string.unlimited_time));
            } else if ( featuredPass.getUsagePeriod().equals("limited") ) {
                StringBuilder time = new StringBuilder();
                time.append(featuredPass.getUsagePeriodNumber());
                time.append(" ");
                if ( featuredPass.getUsagePeriodUnit().equals("day") ) {
                    time.append(getString(R.string.menu_label_284));
                } else {
                    // Units other than day are looked up as a string resource named after the
                    // unit, so that resource must exist.
                    time.append(getString(getActivity().getResources().getIdentifier(featuredPass.getUsagePeriodUnit(), "string", PaptapApplication.getAppContext().getPackageName())));
                }
                // Any count other than "1" gets a plural "s", for example "3 " plus the unit text
                // plus "s".
                if ( !featuredPass.getUsagePeriodNumber().equals("1") ) {
                    time.append("s");
                }
                validValue.setText(time.toString());
            } else {
                StringBuilder validityText = new StringBuilder();
                // An empty end timestamp means open-ended and switches the label to valid_from,
                // while an empty start shows today's date first. Non-empty timestamps must parse
                // as longs.
                if ( featuredPass.getEndUsagePeriodTimestamp().equals("") ) {
                    validLbl.setText(getText(R.string.valid_from));
                    validityText.append(AppUtils.formatDate(Long.valueOf(featuredPass.getStartUsagePeriodTimestamp())));
                } else if ( featuredPass.getStartUsagePeriodTimestamp().equals("") ) {
                    validityText.append(AppUtils.getCurrentDate()).append(" - ").append(AppUtils.formatDate(Long.valueOf(featuredPass.getEndUsagePeriodTimestamp())));
                } else {
                    validityText.append(AppUtils.formatDate(Long.valueOf(featuredPass.getStartUsagePeriodTimestamp())));
                    validityText.append("-").append(AppUtils.formatDate(Long.valueOf(featuredPass.getEndUsagePeriodTimestamp())));
                }
                validValue.setText(validityText.toString());
            }

            TextView entriesText = (TextView) rootView.findViewById(R.id.entriesValue);
            // The #number# placeholder in the text is replaced by the pass's total uses.
            entriesText.setText(getString(R.string.n_enteries).replace("#number#", featuredPass.getTotalUses()));
            entriesText.setTextColor(Color.parseColor(  ( ( PTBizThemeObject )  BizDataManager.currentBiz.getThemeObject().getTarget()).getColor4() ) );
        }
    }

    public void refreshView() {
        bindFeatured();
        bindPunchPassList();
        // Fades the main container to full opacity over 400 ms.
        container7.animate().alpha(1.0f).setDuration(400);
        // Layout type "1" gets 160 px of bottom padding on the content.
        if (((HomeActivity) activity).layoutType.equals("1")) {
            container7.setPadding(0, 0, 0, 160);
        }
        ((HomeActivity)getActivity()).hideProgressDialog();
    }

    public void bindPunchPassList() {
        TextView allPunchPassLabel = (TextView) rootView.findViewById(R.id.allPunchPassesLabel);
        // With no passes, the list and its label are hidden and no adapter is set.
        if ( punchPasses.size() == 0 ) {
            allPunchPassLabel.setVisibility(View.GONE);
            subscriptionList.setVisibility(View.GONE);
            return;
        }
        allPunchPassLabel.setTextColor(Color.parseColor( ( ( PTBizThemeObject ) BizDataManager.currentBiz.getThemeObject().getTarget()).getColor2() ) );
        allPunchPassLabel.setTypeface(allPunchPassLabel.getTypeface(), Typeface.BOLD);
        // A new adapter is built each time, with this fragment receiving its clicks.
        punchPassAdapter = new SubscriptionAdapter(punchPasses, PunchPassFragment2.this, getLayoutInflater());
        subscriptionList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        subscriptionList.setAdapter(punchPassAdapter);
    }

    @Override
    public void onResult(int http_code, String server_data) {
        switch (http_code) {
            case 631:
                try {
                    JSONObject json = new JSONObject(server_data);
                    // Passes sit in responseData.rows, and on a JSON error the view is not
                    // refreshed.
                    JSONArray temp = json.getJSONObject("responseData").getJSONArray("rows");
                    this.setPunchPasses(temp);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the featured card is handled; clicks on other views are ignored.
        if (v.getId() == R.id.mostPopularPunchPassLayout) {
            onPunchPassClick(featuredPass);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.punchpasses_layout, container, false);
        //new instances
        this.layoutInflater = inflater;
        this.container = container;
        activity = getActivity();
        subscriptionList = (RecyclerView) rootView.findViewById(R.id.subscriptionListView);
        subscriptionList.setNestedScrollingEnabled(false);
        container7 = (ConstraintLayout) rootView.findViewById(R.id.container_main);
        readArguments();
        applyTheme(false);
        setHeaderTitle(modName);
        // Offline nothing is requested, so setPunchPasses and refreshView never run and the layout
        // stays as inflated.
        if ( AppUtils.isNetworkAvailable() ) {
            MultiUseApi.requestPunchPasses(this, false, PunchPassFragment2.class.getSimpleName());
        }
        return rootView;
    }

    public void setPunchPasses(JSONArray punchPasses) {
        // An empty array keeps the previous featuredPass, which is null on first load, so
        // bindFeatured shows the empty state only if it is still null.
        if ( punchPasses.length() > 0 ) {
            try {
                JSONObject jsonPunchPass = punchPasses.getJSONObject(0);
                this.featuredPass = MultiUseApi.parsePunchPass(jsonPunchPass);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        // The whole array, first row included, becomes the list.
        this.punchPasses = MultiUseApi.parsePunchPasses(punchPasses, false);
        refreshView();
    }

    @Override
    public void onPunchPassClick(BBPunchPassObject punchPass) {
        Bundle args = new Bundle();
        args.putString("biz_id", BizDataManager.currentBiz.getBizid());
        // The opened fragment gets the fixed module id "11" and level "2", with the pass id used
        // as both md_parent and passID.
        args.putString("modID", "11");
        args.putString("biz_mod_mod_name", getString(R.string.subscriptions));
        args.putString("ms_level_no", "2");
        args.putString("md_parent", punchPass.getPunchPassID());
        args.putString("ms_view_type", punchPass.getNextViewType());
        args.putString("passID", punchPass.getPunchPassID());
        args.putBoolean("fromPersonalZone", false);
        // When offline, the pass object itself is sent along in the arguments.
        if(!AppUtils.isNetworkAvailable()) {
            args.putSerializable("punchPass", punchPass);
        }
        ((HomeActivity)getActivity()).openFragment(args);
    }

    @Override
    public void onSubscriptionClick(BBSubscriptionObject subscription) {

    }

    @Override
    public void onMessage(JSONObject message) {
        try {
            // Check if message type is serverRequest
            if ( message.getString("type").equals("serverRequest") ) {
                // server_data holds responseCode. Only 1 counts as success, and any other value
                // shows the communication-error toast.
                JSONObject serverData = message.getJSONObject("server_data");
                // Parse response
                if ( serverData.getInt("responseCode") == 1 ) {
                    // Run response handler
                    activity.runOnUiThread(() -> {
                        try {
                            // The request code comes from the caller object, and server_data is
                            // passed as text that onResult parses again.
                            onResult(message.getJSONObject("caller").getInt("requestCode"), message.getString("server_data"));
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    });

                } else {
                    AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id),getResources().getString(R.string.comunication_error), "error");
                }
            }
        } catch (JSONException ex) {
            // Missing keys or wrong types in the message are only logged.
            ex.printStackTrace();
        }
    }


}
