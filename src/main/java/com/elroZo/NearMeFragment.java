/*
 * Shows nearby businesses on a map, using the Amazon map on Amazon devices and Google Maps
 * elsewhere, with a slide-up info panel for the business whose marker is clicked. onCreateView
 * reads the distance settings, styles the shared filter button and calls initMap. The Amazon path
 * locates the user and loads at once, while the Google path loads from onMapReady. loadBusinesses
 * sends the nearMe request, onResult parses the reply into bizItems, and addMarkers starts one
 * image load per business, whose callback adds the marker. A business's position in bizItems is
 * what ties its marker back to showBizInfo.
 */
package com.elroZo;

import android.Manifest;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.geo.mapsv2.MapFragment;
import com.biz.dataManagement.Category;
import com.biz.dataManagement.Restaurant;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.forms.BizJsonParser;
import devTools.AppUtils;
import devTools.DbHelper;
import devTools.HttpRequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearMeFragment extends BaseMarketFragment implements View.OnClickListener, OnMapReadyCallback, HttpRequestTask.HttpResponseListener {
    CategoryListAdapter listAdapter;
    /**
     * Categories shown by the filter list; they are kept when setBizList receives a null array.
     */
    ArrayList<Category> bizList;
    View contentView;
    com.amazon.geo.mapsv2.AmazonMap amazonMap;
    GoogleMap googleMap;
    MapFragment mapFragment;
    /**
     * Businesses from the last parsed nearMe response. An index here is the position stored for
     * each marker, and null means nothing has been fetched yet.
     */
    ArrayList<Restaurant> bizItems;
    RecyclerView recyclerView;
    FloatingActionButton fab;
    private RelativeLayout labelWrapper;
    private TextView categoryNameText;
    /**
     * Search radius read from the settings table and sent as the distance parameter.
     */
    String distance = "0";
    private String distanceUnit = "km";
    /**
     * Kilometres per display unit: 1.0 for km, 1.6 when the settings choose miles.
     */
    double distanceMultiplier = 1.0f;

    /**
     * 0 means no category filter; any other value is the id shown in the label and highlighted in
     * the list.
     */
    int selectedCategoryId = 0;
    String selectedCategoryName = "";

    public NearMeFragment() {
    }

    /**
     * Never forces a refetch, so once bizItems is loaded, the cached list is redrawn whatever
     * catId is.
     */
    private void loadCategory(int catId) {
        loadBusinesses(catId, false);
    }

    /**
     * Reverses showBizInfo: the filter button returns and the panel slides down and is hidden.
     */
    private void hideBizInfo() {
        this.fab.setVisibility(View.VISIBLE);
        final Animation slideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_down);
        final RelativeLayout infoLayout = rootView.findViewById(R.id.bizInfo);
        infoLayout.startAnimation(slideAnimation);
        infoLayout.setVisibility(View.GONE);
    }

    private void addMarkers() {
        // One id map per run, shared by all of that run's load callbacks, so marker clicks resolve
        // against ids from this run.
        HashMap marketIds = new HashMap();
        Bitmap bizIcon = ((BitmapDrawable) ContextCompat.getDrawable(getContext(), R.drawable.ic_marker)).getBitmap();
        // Business images are loaded at 73% of the marker width; for example, a 100 px marker
        // gives 73 px, the size createMarkerIcon centres.
        double IMAGE_PIXELS = 0.73;
        double pixels = bizIcon.getWidth();

        double resizedWidth = IMAGE_PIXELS * pixels;

        if (googleMap != null) {
            // Removes the previous run's markers before the new ones arrive.
            googleMap.clear();
            // Starting at -1 and incrementing before use makes the first business position 0,
            // matching its bizItems index.
            int position = -1;
            Handler handler = new Handler();
            LatLng userLatLng = new LatLng(AppConfig.JsonUtils.latitude, AppConfig.JsonUtils.longitude);
            // Posted to run 2 s later with the user's stored coordinates, after the clear above.
            handler.postDelayed(new DrawRadiusSafeRunnable(this, userLatLng), 2000);
            Iterator it = bizItems.iterator();
            while (it.hasNext()) {
                Restaurant biz = (Restaurant) it.next();
                position++;
                ImageView imageView = new ImageView(getContext());
                RequestCreator request = Picasso.with(getContext()).load(biz.getAddress());
                request.resize(((int) resizedWidth), ((int) resizedWidth));
                // Loading is asynchronous: the marker appears only when the callback's onSuccess
                // runs, and a failed image leaves that business without one.
                request.into(imageView, new GoogleMarkerLoadCallback(this, biz, imageView, marketIds, position));

            }
        }
        // The Amazon branch is keyed on mapFragment, which initMap sets only on Amazon devices,
        // together with amazonMap.
        if (mapFragment != null) {
            amazonMap.clear();
            int position = -1;
            Iterator it = bizItems.iterator();
            while (it.hasNext()) {
                Restaurant biz = (Restaurant) it.next();
                position++;
                ImageView imageView = new ImageView(getContext());
                RequestCreator request = Picasso.with(getContext()).load(biz.getAddress());
                request.resize(((int) resizedWidth), ((int) resizedWidth));
                request.into(imageView, new AmazonMarkerLoadCallback(this, biz, imageView, marketIds, position));
            }
        }
    }

    private void initMap() {
        if (AppUtils.isAmazonDevice()) {
            // The Amazon map fragment is looked up in the activity's framework fragment manager,
            // not the child manager used for Google.
            mapFragment = (MapFragment) getActivity().getFragmentManager().findFragmentById(R.id.mapview);
            if (mapFragment != null) {
                amazonMap = mapFragment.getMap();
                LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                Location currentLocation = null;
                for (String provider : locationManager.getProviders(true)) {
                    // If neither location permission is granted, the whole setup stops here, so
                    // the map is not centred and nothing is loaded; with no enabled provider this
                    // check is never reached.
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != 0 && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != 0) {
                        return;
                    }
                    Location location = locationManager.getLastKnownLocation(provider);
                    // Keeps the fix with the smallest accuracy radius; for example, 20 m beats 50
                    // m.
                    if (location != null && (currentLocation == null || location.getAccuracy() < currentLocation.getAccuracy())) {
                        currentLocation = location;
                    }
                }

                amazonMap.setMyLocationEnabled(true);

                // The fix becomes the AppConfig.JsonUtils position that the camera, the distances
                // and the nearMe request use; without one the last known position stays.
                if (currentLocation == null) {
                    Log.w("ActionPopUp Worning", "Could not obtain location");
                } else {
                    AppConfig.JsonUtils.latitude = currentLocation.getLatitude();
                    AppConfig.JsonUtils.longitude = currentLocation.getLongitude();
                }
                amazonMap.setMyLocationEnabled(true);
                com.amazon.geo.mapsv2.model.LatLng lnttest = new com.amazon.geo.mapsv2.model.LatLng(AppConfig.JsonUtils.latitude, AppConfig.JsonUtils.longitude);
                com.amazon.geo.mapsv2.CameraUpdate update = com.amazon.geo.mapsv2.CameraUpdateFactory.newLatLngZoom(lnttest, 12);
                amazonMap.animateCamera(update);

                // The Amazon path always starts unfiltered, unlike onMapReady, which reuses the
                // selected category.
                loadCategory(0);

                Handler handler = new Handler();
                // Posted to run 2 s after the camera starts moving, with the same centre.
                handler.postDelayed(new DrawRadiusRunnable(this, lnttest), 2000);
            }
        } else {
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapview);
            // Location updates are started before the async map request; onMapReady completes the
            // setup later.
            AppConfig.JsonUtils.startLocationUpdates(getActivity());
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the panel's close button is routed here; clicks from other views are ignored.
        if (v.getId() != R.id.btnClosePopUp) {
            return;
        }
        hideBizInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bitmap bitmap;
        super.onCreateView(inflater, container, savedInstanceState);
        // The activity keeps a single root view. It is detached from its old parent first because
        // a view can have only one parent.
        if (((MarketActivity) getActivity()).rootView != null) {
            ViewGroup parent = (ViewGroup) ((MarketActivity) getActivity()).rootView.getParent();
            if (parent != null) {
                parent.removeView(((MarketActivity) getActivity()).rootView);
            }
        }
        // An inflation failure is swallowed, and the previously held root view is used.
        try {
            if (AppUtils.isAmazonDevice()) {
                ((MarketActivity) getActivity()).rootView = inflater.inflate(R.layout.market_nearme_amazon, container, false);
            } else {
                ((MarketActivity) getActivity()).rootView = inflater.inflate(R.layout.market_nearme, container, false);
            }
        } catch (Exception e) {
        }
        rootView = ((MarketActivity) getActivity()).rootView;

        Cursor settings = new DbHelper(getContext()).queryCursor("select * from tbl_settings");

        this.distance = settings.getString(settings.getColumnIndex("USR_DISTANCE"));
        // A USR_DISTANCE_TYPE of "1" switches to miles; any other value keeps km with multiplier
        // 1.0.
        if (settings.getString(settings.getColumnIndex("USR_DISTANCE_TYPE")).equals("1")) {
            this.distanceUnit = "mile";
            this.distanceMultiplier = 1.6;
        }
        settings.close();


        Bitmap filterIcon = ((BitmapDrawable) ContextCompat.getDrawable(getContext(), R.drawable.ic_filter_fb)).getBitmap();
        bitmap = AppUtils.tintBitmap(filterIcon, Color.parseColor(((MarketActivity) getActivity()).marketData.getAccentColor()));
        // The filter button belongs to the activity, not rootView, which is why onPause and
        // onResume toggle it.
        this.fab = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        this.fab.setImageBitmap(bitmap);
        this.fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white)));
        this.fab.setOnClickListener(new CategoryFilterClickListener(this, inflater));

        ImageView closeLabel = rootView.findViewById(R.id.closeCatLabel);
        AppUtils.tintImage(closeLabel, Color.parseColor(((MarketActivity) getActivity()).marketData.getAccentColor()));
        closeLabel.setOnClickListener(
                new ToggleClickListener(this)
        );

        this.labelWrapper = rootView.findViewById(R.id.labelWrapper);
        this.categoryNameText = rootView.findViewById(R.id.categoryNameText);
        // Restores the category label when the view is recreated with a filter still selected.
        if (this.selectedCategoryId != 0) {
            this.labelWrapper.setVisibility(View.VISIBLE);
        }

        // Must run last: the Amazon path calls loadBusinesses at once, and that uses fab,
        // labelWrapper and categoryNameText, which are set above.
        initMap();
        return ((MarketActivity) getActivity()).rootView;
    }

    @Override
    public void onPause() {
        // Closes the info panel and hides the activity-owned filter button; onResume shows the
        // button again.
        hideBizInfo();
        this.fab.setVisibility(View.GONE);
        super.onPause();
    }

    @Override
    public void onResume() {
        this.fab.setVisibility(View.VISIBLE);
        super.onResume();
    }

    void showBizInfo(final int bizIndex) {
        // bizIndex is the position stored for the clicked marker. The panel's views are reused
        // across calls, so every field below is reset each time.
        final Restaurant biz = bizItems.get(bizIndex);
        final TextView title = (TextView) rootView.findViewById(R.id.bizName);
        final TextView subtitle = (TextView) rootView.findViewById(R.id.bizAddress);
        final TextView bizDistanceText = (TextView) rootView.findViewById(R.id.bizDistance);
        final TextView infoButton = (TextView) rootView.findViewById(R.id.buttonInfo);
        final TextView label1 = (TextView) rootView.findViewById(R.id.goLabel);
        final TextView label2 = (TextView) rootView.findViewById(R.id.callLabel);
        final TextView label3 = (TextView) rootView.findViewById(R.id.textLabel);
        final ImageView closePopUp = (ImageView) rootView.findViewById(R.id.btnClosePopUp);
        final ImageView icon1 = (ImageView) rootView.findViewById(R.id.locationIcon);
        final ImageView icon2 = (ImageView) rootView.findViewById(R.id.callIcon);
        final ImageView icon3 = (ImageView) rootView.findViewById(R.id.textIcon);
        final LinearLayout button1 = (LinearLayout) rootView.findViewById(R.id.bizGolocation);
        final LinearLayout button2 = (LinearLayout) rootView.findViewById(R.id.bizCall);
        final LinearLayout button3 = (LinearLayout) rootView.findViewById(R.id.bizSms);
        final RatingBar ratingBar = (RatingBar) rootView.findViewById(R.id.bizinfoRating);
        // The rating comes from the getPrice string; the next line tints the third layer of the
        // progress drawable with the accent colour.
        ratingBar.setRating(Float.parseFloat(biz.getPrice()));
        ((LayerDrawable) ratingBar.getProgressDrawable()).getDrawable(2).setColorFilter(Color.parseColor(((MarketActivity) getActivity()).marketData.getAccentColor()), PorterDuff.Mode.SRC_ATOP);
        infoButton.setTextColor(Color.parseColor(((MarketActivity) getActivity()).marketData.getAccentColor()));
        infoButton.setOnClickListener(new NetworkCheckClickListener(this, biz));
        AppUtils.tintImage(closePopUp, Color.parseColor(((MarketActivity) getActivity()).marketData.getAccentColor()));
        title.setText(biz.getPhone());
        subtitle.setText(biz.getSummary());

        // The distance starts blank and stays blank if parsing or formatting throws.
        closePopUp.setOnClickListener(this);
        bizDistanceText.setText("");
        // Coordinates count as present only when both strings are non-empty, and that also decides
        // whether directions are offered.
        if (!AppUtils.isEmpty(biz.getDeliveryUrl()) && !AppUtils.isEmpty(biz.getDistance())) {
            try {
                float[] results = new float[1];
                Location.distanceBetween(Double.parseDouble(biz.getDeliveryUrl()), Double.parseDouble(biz.getDistance()), AppConfig.JsonUtils.latitude, AppConfig.JsonUtils.longitude, results);
                // distanceBetween writes metres into results[0]. For example, 8000 m becomes 8.0
                // km, and with miles 8.0 / 1.6 gives "5.00" followed by the miles-away text.
                double distanceUser = (results[0] / 1000.0F);
                // kilometres per unit, so dividing converts to miles when needed
                distanceUser = distanceUser / distanceMultiplier;
                try {
                    bizDistanceText.setText(String.format(Locale.ENGLISH, "%.2f %s", distanceUser, distanceUnit.equals("km") ? getActivity().getResources().getString(R.string.kmaway) : getActivity().getResources().getString(R.string.milesaway)));
                } catch (Exception e) {
                }
            } catch (Exception e) {
            }
            // Directions stay enabled even when the distance could not be computed, because these
            // lines are outside the try.
            label1.setTextColor(Color.parseColor(((MarketActivity) getActivity()).marketData.getAccentColor()));
            AppUtils.tintImage(icon1, Color.parseColor(((MarketActivity) getActivity()).marketData.getAccentColor()));
            button1.setOnClickListener(new DirectionsClickListener(this, biz));
        } else {
            // Clearing the listener stops a previous business's action from staying attached to
            // the reused button.
            button1.setOnClickListener(null);
            label1.setTextColor(ContextCompat.getColor(getContext(), R.color.market_gray_color));
            AppUtils.tintImage(icon1, ContextCompat.getColor(getContext(), R.color.market_gray_color));
        }

        // The call action depends on getReservationUrl, and the SMS action below depends on
        // getTitle.
        if (!AppUtils.isEmpty(biz.getReservationUrl())) {
            label2.setTextColor(Color.parseColor(((MarketActivity) getActivity()).marketData.getAccentColor()));
            AppUtils.tintImage(icon2, Color.parseColor(((MarketActivity) getActivity()).marketData.getAccentColor()));
            button2.setOnClickListener(
                    new CallClickListener(this, biz)
            );
        } else {
            button2.setOnClickListener(null);
            label2.setTextColor(ContextCompat.getColor(getContext(), R.color.market_gray_color));
            AppUtils.tintImage(icon2, ContextCompat.getColor(getContext(), R.color.market_gray_color));
        }

        if (!AppUtils.isEmpty(biz.getTitle())) {
            label3.setTextColor(Color.parseColor(((MarketActivity) getActivity()).marketData.getAccentColor()));
            AppUtils.tintImage(icon3, Color.parseColor(((MarketActivity) getActivity()).marketData.getAccentColor()));
            button3.setOnClickListener(
                    new SmsClickListener(this, biz)
            );
        } else {
            button3.setOnClickListener(null);
            label3.setTextColor(ContextCompat.getColor(getContext(), R.color.market_gray_color));
            AppUtils.tintImage(icon3, ContextCompat.getColor(getContext(), R.color.market_gray_color));
        }

        // The filter button is hidden while the panel is up; hideBizInfo brings it back.
        this.fab.setVisibility(View.GONE);

        final Animation slideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_up);
        final RelativeLayout infoLayout = rootView.findViewById(R.id.bizInfo);
        infoLayout.startAnimation(slideAnimation);
        infoLayout.setVisibility(View.VISIBLE);
    }

    Bitmap createMarkerIcon(Bitmap businessIcon) {
        // The marker drawable is tinted with the accent colour on each call, and the result bitmap
        // matches its size.
        Bitmap markerIcon = AppUtils.tintBitmap(((BitmapDrawable) ContextCompat.getDrawable(getContext(), R.drawable.ic_marker)).getBitmap(), Color.parseColor(((MarketActivity) getActivity()).marketData.getAccentColor()));
        Bitmap result = Bitmap.createBitmap(markerIcon.getWidth(), markerIcon.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas comboImage = new Canvas(result);
        double IMAGE_PIXELS = 0.73;
        double pixels = markerIcon.getWidth();

        double resizedWidth = IMAGE_PIXELS * pixels;

        // the business image is centred inside the tinted marker
        comboImage.drawBitmap(markerIcon, 0.0f, 0.0f, null);
        // Both offsets use the width: a 100 px marker gives (100 - 73) / 2 = 13.5, truncated to
        // 13.
        comboImage.drawBitmap(businessIcon, (float) ((int) ((pixels - resizedWidth) / 2)), (float) ((int) ((pixels - resizedWidth) / 2)), null);
        return result;
    }

    void setBizList(JSONArray items) {
        if (items != null) {
            this.bizList = BizJsonParser.parseSubCategories(items);
        }
        // A new adapter is built on each call, carrying the current selection and the market
        // settings.
        this.listAdapter = new CategoryListAdapter(getActivity(), this.bizList, R.layout.market_list_layout, new FeatureSelectCallback(this));
        this.listAdapter.selectedId = this.selectedCategoryId;
        this.listAdapter.marketSettings = ((MarketActivity) getActivity()).marketData;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setAdapter(this.listAdapter);
    }

    void loadBusinesses(int catId, boolean loadAll) {
        // Offline, nothing is fetched or redrawn; only the no-internet state is shown.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            this.fab.setVisibility(View.GONE);
            showNoInternet(false);
            return;
        } else if (catId == 0) {
            this.labelWrapper.setVisibility(View.GONE);
            this.selectedCategoryName = "";
            this.selectedCategoryId = 0;
        } else {
            this.labelWrapper.setVisibility(View.VISIBLE);
            this.categoryNameText.setText(this.selectedCategoryName);
        }
        // Only a missing list or loadAll triggers the network request; the reply arrives in
        // onResult as type 6.
        if (this.bizItems == null || loadAll) {
            ((MarketActivity) getActivity()).showLoading();
            // The base URL comes from the paptapUrl preference, and the coordinates are the stored
            // AppConfig.JsonUtils ones.
            new HttpRequestTask(6, this, getActivity()).execute(
                    new String[]{String.format("%s/api/app_market.php?action=%s&subCatId=%s&distance=%s&unit=%s&lat=%s&lng=%s", AppUtils.getPreference("paptapUrl", getActivity()), "nearMe", Integer.valueOf(catId), distance, distanceUnit, AppConfig.JsonUtils.latitude, AppConfig.JsonUtils.longitude), null}
            );
            return;
        }
        // With a cached list, the markers are rebuilt without a request, so catId has no effect on
        // which businesses appear.
        addMarkers();


    }

    @Override
    public void onResult(int requestType, String json) {
        // Type 6 is the nearMe business list. On a JSON error, bizItems keeps its old value and no
        // markers are redrawn.
        if (requestType == 6) {
            try {
                this.bizItems = BizJsonParser.parseBizList(new JSONArray(json));
                addMarkers();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // super.onResult runs after parsing in both handled branches; other request types
            // reach neither branch.
            super.onResult(requestType, json);
        }
        if (requestType == 7) {
            try {
                // Type 7 carries the categories in the object's data array.
                setBizList(new JSONObject(json).getJSONArray("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onResult(requestType, json);
        }
    }

    /**
     * Centres on the AppConfig.JsonUtils coordinates at zoom 12, then reloads with the current
     * category so a filter survives.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        // The location layer is enabled only when at least one location permission is granted,
        // since the map rejects it otherwise.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == 0 || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == 0) {
            googleMap.setMyLocationEnabled(true);
        }

        // Stored before loadCategory because addMarkers draws on Google only when googleMap is
        // non-null.
        this.googleMap = googleMap;
        this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(AppConfig.JsonUtils.latitude, AppConfig.JsonUtils.longitude), 12.0f));

        loadCategory(this.selectedCategoryId);
    }


}
