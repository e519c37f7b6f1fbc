/*
 * Activity that shows one fragment, named in the launching intent, under a header built from the
 * intent's label. Its back arrow finishes the activity. Any network response hides the loading
 * view, and request ID 0 also shows a communication error toast.
 */
package com.elroZo;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.biz.dataManagement.Category;
import com.biz.dataManagement.ColorTheme;
import com.biz.dataManagement.Restaurant;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.HttpRequestTask;

public class MarketSimple extends MarketActivity implements View.OnClickListener, HttpRequestTask.HttpResponseListener {

    String fragmentName;


    @Override
    public void onResult(int requestID, String inputStr) {
        // The loading view is hidden for every request ID; only ID 0 adds the error toast, and
        // other IDs do nothing more.
        hideLoading();

        switch (requestID) {
            case 0:
                AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // MarketActivity gets the click first; only then is the arrow handled here.
        super.onClick(v);
        switch(v.getId()) {

            case R.id.arrowBack:
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and the data fields are filled before super.onCreate, so they are already in
        // place when the MarketActivity setup runs.
        setContentView(R.layout.market_simple);

        final Bundle extras = getIntent().getExtras();
        // A launch with no extras throws here, and a value of another type under these keys fails
        // the cast.
        appData = (Restaurant)extras.get("app_data");
        marketData = (ColorTheme)extras.get("market_data");
        searchState = (Category)extras.get("subCategory");

        fragmentName = extras.getString("fragment");
        String pageTitleLabel = extras.getString("label");

        super.onCreate(savedInstanceState);

        // These flags let the content lay out under the status bar while keeping stable insets.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setHeader(pageTitleLabel);
        findViewById(R.id.arrowBack).setOnClickListener(this);

        openFragment(fragmentName, false);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
