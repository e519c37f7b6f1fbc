/*
 * Shows the user's account screen: the stored name (with a fallback label), an avatar loaded by
 * Picasso from a stored URL, and three feature icons read from the app's assets. Taps on the edit,
 * settings, notifications and favorites rows each start MarketSimple with a bundle naming the
 * screen to host, its title and the market data held by the host MarketActivity. Notifications and
 * favorites need a network connection; without one, the base class's offline overlay is raised
 * instead. When a started screen returns result code 11, the name and avatar are reread from
 * preferences, so profile edits show without rebuilding the view.
 */
package com.elroZo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import devTools.AppUtils;

public class AccountFragment extends BaseMarketFragment implements View.OnClickListener{
    /**
     * Loads the URL stored under "usr_image" into imgBox, scaled to 200x200. An empty preference
     * leaves the layout's own image in place. It reads rootView, so it can run only after
     * onCreateView has set it.
     */
    private void loadAvatar() {
        if(!AppUtils.getPreference("usr_image", getActivity()).isEmpty()) {
            ImageView imgBox = rootView.findViewById(R.id.imgBox);
            RequestCreator img = Picasso.with(getContext())
                    .load(AppUtils.getPreference("usr_image", getActivity()));
            img.resize(200, 200);
            img.into(imgBox);
        }
    }
    private void openFavorites(){
        Bundle data = new Bundle();
        // Only the "fragment" and "label" strings differ between the four open* methods.
        // market_data comes from the host, so the cast throws if this fragment sits in any
        // activity other than a MarketActivity.
        data.putSerializable("market_data",((MarketActivity)getActivity()).marketData);
        data.putString("fragment", "Favorites_Fragment");
        data.putString("label", getString(R.string.favoriteapps));
        Intent goToMarket = new Intent(getContext(), MarketSimple.class);
        goToMarket.putExtras(data);
        // All four screens use request code 11. onActivityResult reacts to the result code, not to
        // this request code.
        startActivityForResult(goToMarket, 11);
    }
    private void openNotifications(){
        Bundle data = new Bundle();
        data.putSerializable("market_data",((MarketActivity)getActivity()).marketData);
        data.putString("fragment", "Notifications_Fragment");
        data.putString("label", getString(R.string.menu_label_274));
        Intent goToMarket = new Intent(getContext(), MarketSimple.class);
        goToMarket.putExtras(data);
        startActivityForResult(goToMarket, 11);
    }
    private void openProfile(){
        Bundle data = new Bundle();
        data.putSerializable("market_data",((MarketActivity)getActivity()).marketData);
        data.putString("fragment", "Profile_Fragment");
        data.putString("label", getString(R.string.editprofile));
        Intent goToMarket = new Intent(getContext(), MarketSimple.class);
        goToMarket.putExtras(data);
        startActivityForResult(goToMarket, 11);
    }
    private void openSettings(){
        Bundle data = new Bundle();
        data.putSerializable("market_data",((MarketActivity)getActivity()).marketData);
        data.putString("fragment", "Settings_Fragment");
        data.putString("label", getString(R.string.menu_label_5));
        Intent goToMarket = new Intent(getContext(), MarketSimple.class);
        goToMarket.putExtras(data);
        startActivityForResult(goToMarket, 11);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen that finishes with result code 11 triggers the reload. The name is
        // set from the raw preference here, without the menu_label_233 fallback used in
        // onCreateView, so an empty name shows as blank.
        if(resultCode == 11){
            // refresh data
            TextView userName = rootView.findViewById(R.id.textLabel);
            userName.setText(AppUtils.getPreference("usr_name", getContext()));
            loadAvatar();
        }
    }
    @Override
    public void onClick(View v) {
        // The ids are tested with separate ifs. A view has one id, so at most one branch runs per
        // click.
        if(v.getId() == R.id.pencilColor) {
            // open profile page
            openProfile();
        }
        if(v.getId() == R.id.btnSettings) {
            // open settings page
            openSettings();
        }
       if(v.getId() == R.id.btnNotifications){
            // open notifications page
            if(AppUtils.isNetworkAvailable(getActivity())){
                openNotifications();
            }else{
                showNoInternet(false);
            }
        }
        if(v.getId() == R.id.btnFavorites){
            // open favorites page
            if(AppUtils.isNetworkAvailable(getActivity())){
                openFavorites();
            }else{
                showNoInternet(false);
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.market_account_frame, container, false);
        // Uses the menu_label_233 string when the stored name is empty.
        String userName = AppUtils.getPreference("usr_name", getContext()).isEmpty()?
                getResources().getString(R.string.menu_label_233):
                AppUtils.getPreference("usr_name", getContext());
        TextView userNameText = rootView.findViewById(R.id.textLabel);
        userNameText.setText(userName);
        LinearLayout pencil = rootView.findViewById(R.id.pencilColor);
        // The null check skips the tint when the layout has no pencilColor view. The cast requires
        // its background to be a GradientDrawable. The accent must be a string Color.parseColor
        // accepts, such as "#FF8800", or it throws IllegalArgumentException.
        if(pencil!=null){
            Drawable background = pencil.getBackground();
            GradientDrawable shapeDrawable = (GradientDrawable) background;
            shapeDrawable.setColor(Color.parseColor(((MarketActivity)getActivity()).marketData.getAccentColor()));
        }
        loadAvatar();

        ImageView favoritesIcon = rootView.findViewById(R.id.favoritesIcon);
        ImageView pushIcon = rootView.findViewById(R.id.pushIcon);
        ImageView settingsIcon = rootView.findViewById(R.id.settingsicon);
        RequestCreator reqIMg = Picasso.with(getContext())
                .load(String.format("file:///android_asset/%s","graphics/features/"+"ic_favorites.png"));
        reqIMg.resize(50, 50);
        reqIMg.into(favoritesIcon);

        RequestCreator reqIMg1 = Picasso.with(getContext())
                .load(String.format("file:///android_asset/%s","graphics/features/"+"ic_bell.png"));
        reqIMg1.resize(50, 50);
        reqIMg1.into(pushIcon);

        RequestCreator reqIMg2 = Picasso.with(getContext())
                .load(String.format("file:///android_asset/%s","graphics/features/"+"ic_settings.png"));
        reqIMg2.resize(50, 50);
        reqIMg2.into(settingsIcon);

        // All four rows send their taps to this fragment's onClick, which dispatches by view id.
        rootView.findViewById(R.id.pencilColor).setOnClickListener(this);
        rootView.findViewById(R.id.btnFavorites).setOnClickListener(this);
        rootView.findViewById(R.id.btnNotifications).setOnClickListener(this);
        rootView.findViewById(R.id.btnSettings).setOnClickListener(this);
        return rootView;
    }
    @Override
    public void onPause() {
        super.onPause();
    }
}
