/*
 * Shows the current business's wish list as four collapsible cards: products, news, coupons, and
 * all other favorites. Items are first read from the local ObjectBox store, filtered by business
 * id. A logged-in user with no stored items, or with the reload flag set, triggers a server
 * request sent through BadgeHelper with request code 1003. The reply comes back through onResult
 * directly, or through onMessage, which reposts a successful websocket reply onto the UI thread.
 * The JSON list is then parsed using the fragment's single-thread executor and replaces the item
 * list, and every row is rendered through buildWishSections. Arrow clicks collapse and expand each
 * card's list, and the executor is shut down in onDestroy.
 */
package com.jaltaTix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.BadgeHelper;
import app.forms.WishListUtils;
import app.ui.MeetingListAdapter;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.WishListEntityInfo;
import com.biz.dataManagement.WishListObject;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.HttpRequestTask;
import devTools.ImageLoader;
import devTools.WebSocketManager;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the listener for its own HTTP and websocket replies and as the click handler for the
 * four section arrows.
 */
public class WishListFragment extends BaseFragment3 implements HttpRequestTask.HttpResponseListener, WebSocketManager.MessageListener, View.OnClickListener {
	RecyclerView recyclerView;
	ImageLoader  imageLoader6;
	LinearLayout productsList;
	LinearLayout newsList;
	LinearLayout couponsList;
	LinearLayout favoritesList;
	/**
	 * Replaced as a whole, by the store query in onCreateView and by the parsed server reply in
	 * onResult; buildWishSections only reads it.
	 */
	ArrayList<WishListObject> wishItems = new ArrayList<>();
	MeetingListAdapter pendingRequest = null;
	/**
	 * Each flag records whether its section list is expanded; all start true, and onClick flips
	 * one together with a half turn of its arrow.
	 */
	boolean productsExpanded = true;
	boolean couponsExpanded = true;
	boolean newsExpanded = true;
	boolean favoritesExpanded = true;
	/**
	 * When true for a logged-in user, onCreateView fetches from the server even if the store
	 * already has items, then resets the flag to false.
	 */
	public boolean needsReload;
	/**
	 * Remembers the empty-state view added by the last build, so the next build removes it rather
	 * than adding a second one.
	 */
	private View emptyStateView;
	final int              spanCount    = 2;


	/**
	 * Rows and the empty-state view from an earlier call are removed first, so each call shows
	 * the current items once. It ends by dismissing the progress dialog on both the
	 * empty and the filled path, which also closes the dialog opened around requestWishList.
	 */
	private void buildWishSections () {
		
		// The theme name picks both the remote template path and the local folder used for the
		// arrow images below.
		String theme4 = BizDataManager.currentBiz.getThemeObject().getTarget().getName();
		LinearLayout wishContent = rootView.findViewById(R.id.tabWishListContent);
		if (emptyStateView != null) {
			wishContent.removeView(emptyStateView);
			emptyStateView = null;
		}
		// With no items, only the empty-state message is added, coloured with color2, and no card
		// is touched.
		if (wishItems.size() == 0) {
			@SuppressLint("InflateParams")
			View emptyView = activity.getLayoutInflater().inflate(getResources().getLayout(R.layout.personal_zone_empty_layout), null);
			TextView emptyMessage = emptyView.findViewById(R.id.textEmptyMessage);
			emptyMessage.setText(getResources().getString(R.string.no_wish_list));
			emptyMessage.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
			wishContent.addView(emptyView);
			emptyStateView = emptyView;
		} else {
			// Each of the four cards is set up the same way: background from color4, title from
			// color2, list cleared of old rows, and an arrow SVG tinted with color3 at 16 by 16.
			// This method only ever sets cards to VISIBLE and never hides them.
			FrameLayout productsCard = (CardView) wishContent.findViewById(R.id.cardProducts);
			productsCard.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
			TextView productsTitle = wishContent.findViewById(R.id.txtCardTitle);
			productsTitle.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
			productsList = wishContent.findViewById(R.id.productsList);
			productsList.removeAllViews();
			ImageView productsArrow = wishContent.findViewById(R.id.arrow_product_img);
			// For a theme named T, the folder is theme/T and the URL is the themeUrl preference
			// followed by /templates/T/accordeon_arrow.svg.
			String themeResourceFolder = String.format("theme/%s", theme4);
			imageLoader6.loadSvg(String.format("%s/templates/%s/accordeon_arrow.svg", AppUtils.getPreference("themeUrl", getActivity()), theme4), "accordeon_arrow.svg", productsArrow, themeResourceFolder, BizDataManager.currentBiz.getThemeObject().getTarget().getColor3(), 16, 16);
			productsArrow.setOnClickListener(this);
			FrameLayout newsCard = (CardView) wishContent.findViewById(R.id.cardNews);
			newsCard.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
			TextView newsTitle = wishContent.findViewById(R.id.txtCardTitleNews);
			newsTitle.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
			newsList = wishContent.findViewById(R.id.newsList);
			newsList.removeAllViews();
			ImageView newsArrow = wishContent.findViewById(R.id.arrow_news_img);
			String themeResourceFolder1 = String.format("theme/%s", theme4);
			imageLoader6.loadSvg(String.format("%s/templates/%s/accordeon_arrow.svg", AppUtils.getPreference("themeUrl", getActivity()), theme4), "accordeon_arrow.svg", newsArrow, themeResourceFolder1, BizDataManager.currentBiz.getThemeObject().getTarget().getColor3(), 16, 16);
			newsArrow.setOnClickListener(this);
			FrameLayout couponsCard = (CardView) wishContent.findViewById(R.id.cardCoupons);
			couponsCard.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
			TextView couponsTitle = wishContent.findViewById(R.id.txtCardTitleCoupons);
			couponsTitle.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
			couponsList = wishContent.findViewById(R.id.couponsList);
			couponsList.removeAllViews();
			ImageView couponsArrow = wishContent.findViewById(R.id.arrow_coupons_img);
			String themeResourceFolder2 = String.format("theme/%s", theme4);
			imageLoader6.loadSvg(String.format("%s/templates/%s/accordeon_arrow.svg", AppUtils.getPreference("themeUrl", getActivity()), theme4), "accordeon_arrow.svg", couponsArrow, themeResourceFolder2, BizDataManager.currentBiz.getThemeObject().getTarget().getColor3(), 16, 16);
			couponsArrow.setOnClickListener(this);
			FrameLayout favoritesCard = (CardView) wishContent.findViewById(R.id.cardFavorites);
			favoritesCard.setBackgroundColor(Color.parseColor (BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
			TextView   favoritesTitle = wishContent.findViewById (R.id.txtCardTitleFavorites);
			favoritesTitle.setTextColor (Color.parseColor (BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
			favoritesList = wishContent.findViewById (R.id.favoritesList);
			favoritesList.removeAllViews();
			ImageView favoritesArrow = wishContent.findViewById (R.id.arrow_favorites_img);
			String themeResourceFolder3 = String.format ("theme/%s", theme4);
			imageLoader6.loadSvg (String.format ("%s/templates/%s/accordeon_arrow.svg", AppUtils.getPreference ("themeUrl", getActivity ()), theme4), "accordeon_arrow.svg", favoritesArrow, themeResourceFolder3, BizDataManager.currentBiz.getThemeObject().getTarget().getColor3(), 16, 16);
			favoritesArrow.setOnClickListener (this);

			// Items whose label is null, or whose title is the literal text "null", are skipped
			// and get no row.
			for (WishListObject wishItem : wishItems) {
				if (wishItem.getLabel() != null && !wishItem.getTitle().equals ("null")) {
					// The module id routes each item: 9 goes to products, 3 to news, 26 to
					// coupons, and any other id to favorites. A card becomes visible as soon as
					// its first item is added.
					if (wishItem.getModId () == 9) {
						productsCard.setVisibility (View.VISIBLE);
						addProductItem (productsList, wishItem);
					} else if (wishItem.getModId () == 3) {
						newsCard.setVisibility (View.VISIBLE);
						addNewsItem (newsList, wishItem);
					} else if (wishItem.getModId () == 26) {
						couponsCard.setVisibility (View.VISIBLE);
						addCouponItem (couponsList, wishItem);
					} else {
						favoritesCard.setVisibility (View.VISIBLE);
						addFavoriteItem (favoritesList, wishItem);
					}
				}
			}
		}
		((HomeActivity)getActivity ()).hideProgressDialog();
	}

	/**
	 * Calls openHostPage with an empty string before sending the request. The reply is handled by
	 * onResult under the same code 1003.
	 */
	private void requestWishList () {
		openHostPage("");
		HashMap<String, String> requestParams = new HashMap<>();
		// All three last-id parameters are sent as "0".
		requestParams.put("lastmessageid", "0");
		requestParams.put("lastpushid", "0");
		requestParams.put("lastreminderid", "0");

		BadgeHelper.sendRequest(this, "wishlist", requestParams, 1003, false, WishListFragment.class.getSimpleName());
	}

	/**
	 * Builds one coupon row from the shared personal_zone_wish_list layout, tags it with the
	 * item's row id, and appends it to the given container. The details button uses
	 * WishListItemClickListener, and the delete listener also receives the container.
	 */
	private void addCouponItem (LinearLayout container, WishListObject wishItem) {

		@SuppressLint ("InflateParams") View wishItemView = activity.getLayoutInflater ().inflate (getResources ().getLayout (R.layout.personal_zone_wish_list), null);
		wishItemView.setTag (wishItem.getRowId());
		TextView title = wishItemView.findViewById (R.id.txtTitle);
		TextView description = wishItemView.findViewById (R.id.txtLabel);
		TextView btnDetails = wishItemView.findViewById (R.id.btn_details);
		TextView btnDelete = wishItemView.findViewById (R.id.btn_delete);
		ImageView bizPhoto = wishItemView.findViewById (R.id.wishImage);

		// Only logged-in users get click listeners; otherwise both buttons are coloured with
		// color2 and do nothing.
		if (AppUtils.isLoggedIn()) {
			btnDetails.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
			btnDetails.setOnClickListener(new WishListItemClickListener(this, wishItem));
			btnDelete.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
			btnDelete.setOnClickListener(new WishListDeleteListener(this, wishItem, container));
		} else {
			btnDetails.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
			btnDelete.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
		}

		// Each pattern matches a backslash before a quote and drops the backslash, so It\'s shows
		// as It's and \"Hi\" as "Hi".
		title.setText (wishItem.getTitle ().replaceAll ("\\\\\'", "'").replaceAll ("\\\\\"", "\""));
		title.setTextColor (Color.parseColor (BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

		// Set the description
		description.setText (wishItem.getLabel ().replaceAll ("\\\\\'", "'").replaceAll ("\\\\\"", "\""));
		description.setTextColor (Color.parseColor (BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

		// A failure while loading the 220 by 150 image is only logged when it has a message, and
		// the row is still added.
		try {
			String imageName = wishItem.getImg ();
			imageLoader6.loadImage (imageName, activity, bizPhoto, String.format ("bizImages/%s", BizDataManager.currentBiz.getBizid()), 220, 150, R.drawable.wish_list_place_holder);
		} catch (Exception e) {
			if (e.getMessage () != null) {
				Log.e ("error", e.getMessage ());
			}
		}

		container.addView (wishItemView);
	}


	/**
	 * Same row layout as the coupon row, but the details button uses WishListShareClickListener
	 * and the description line is hidden.
	 */
	private void addFavoriteItem (LinearLayout container, WishListObject wishItem) {

		@SuppressLint ("InflateParams") View wishItemView = activity.getLayoutInflater ().inflate (getResources ().getLayout (R.layout.personal_zone_wish_list), null);
		wishItemView.setTag (wishItem.getRowId());
		TextView title = wishItemView.findViewById (R.id.txtTitle);
		TextView description = wishItemView.findViewById (R.id.txtLabel);
		TextView btnDetails = wishItemView.findViewById (R.id.btn_details);
		TextView btnDelete = wishItemView.findViewById (R.id.btn_delete);
		ImageView bizPhoto = wishItemView.findViewById (R.id.wishImage);

		if (AppUtils.isLoggedIn()) {
			btnDetails.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
			btnDetails.setOnClickListener (new WishListShareClickListener (this,  wishItem));
			btnDelete.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
			btnDelete.setOnClickListener (new WishListDeleteClickListener (this, wishItem, container));
		} else {
			btnDetails.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
			btnDelete.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
		}

		title.setText (wishItem.getTitle ().replaceAll ("\\\\\'", "'").replaceAll ("\\\\\"", "\""));
		title.setTextColor (Color.parseColor (BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
		// Favorite rows show the title alone; the label is not displayed.
		description.setVisibility (View.GONE);

		try {
			String imageName = wishItem.getImg ();
			imageLoader6.loadImage (imageName, activity, bizPhoto, String.format ("bizImages/%s", BizDataManager.currentBiz.getBizid()), 220, 150, R.drawable.wish_list_place_holder);
		} catch (Exception e) {
			if (e.getMessage () != null) {
				Log.e ("error", e.getMessage ());
			}
		}

		container.addView (wishItemView);
	}


	/**
	 * News rows show a date taken from the item's label in place of a description, and use their
	 * own details and delete listeners.
	 */
	private void addNewsItem (LinearLayout container, WishListObject wishItem) {

		@SuppressLint ("InflateParams") View wishItemView = activity.getLayoutInflater ().inflate (getResources ().getLayout (R.layout.personal_zone_wish_list), null);
		wishItemView.setTag (wishItem.getRowId());
		TextView title = wishItemView.findViewById (R.id.txtTitle);
		TextView description = wishItemView.findViewById (R.id.txtLabel);
		TextView btnDetails = wishItemView.findViewById (R.id.btn_details);
		TextView btnDelete = wishItemView.findViewById (R.id.btn_delete);
		ImageView bizPhoto = wishItemView.findViewById (R.id.wishImage);
		TextView   date        = wishItemView.findViewById (R.id.txtTime);

		if (AppUtils.isLoggedIn()) {
			btnDetails.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
			btnDetails.setOnClickListener(new WishListDetailClickListener(this, wishItem));
			btnDelete.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
			btnDelete.setOnClickListener(new DeleteClickListener2(this, wishItem, container));
		} else {
			btnDetails.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
			btnDelete.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
		}

		title.setText (wishItem.getTitle ().replaceAll ("\\\\\'", "'").replaceAll ("\\\\\"", "\""));
		title.setTextColor (Color.parseColor (BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

		// Set the date
		String postDate = wishItem.getLabel ();
		// A label of the literal text "null" leaves the date view as the layout defines it. Any
		// other label is shown as formatted date and time joined by one space.
		if (!postDate.equals ("null")) {
			date.setVisibility (View.VISIBLE);
			String dateString = String.format("%s %s", AppUtils.formatDate(postDate), AppUtils.formatTime(postDate));
			date.setText (dateString);
			date.setTextColor (AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
		}

		try {
			String imageName = wishItem.getImg ();
			imageLoader6.loadImage (imageName, activity, bizPhoto, String.format ("bizImages/%s", BizDataManager.currentBiz.getBizid()), 220, 150, R.drawable.wish_list_place_holder);
		} catch (Exception e) {
			if (e.getMessage () != null) {
				Log.e ("error", e.getMessage ());
			}
		}

		container.addView (wishItemView);
	}


	/**
	 * Add product item to Wish List
	 *
	 * @param container Linear Layout for the products list
	 * @param wishItem  Wish Item to add
	 */
	private void addProductItem (LinearLayout container, WishListObject wishItem) {

		@SuppressLint ("InflateParams") View wishItemView = activity.getLayoutInflater ().inflate (getResources ().getLayout (R.layout.personal_zone_wish_list), null);
		wishItemView.setTag (wishItem.getRowId());
		TextView title = wishItemView.findViewById (R.id.txtTitle);
		TextView description = wishItemView.findViewById (R.id.txtLabel);
		TextView btnDetails = wishItemView.findViewById (R.id.btn_details);
		TextView btnDelete = wishItemView.findViewById (R.id.btn_delete);
		ImageView bizPhoto = wishItemView.findViewById (R.id.wishImage);

		if (AppUtils.isLoggedIn()) {
			btnDetails.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
			// Products use WishListPickClickListener for details and DeleteClickListener for
			// removal, which also receives the container.
			btnDetails.setOnClickListener(new WishListPickClickListener(this, wishItem));
			btnDelete.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
			btnDelete.setOnClickListener(new DeleteClickListener(this, wishItem, container));
		} else {
			btnDetails.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
			btnDelete.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
		}

		title.setText (wishItem.getTitle ().replaceAll ("\\\\\'", "'").replaceAll ("\\\\\"", "\""));
		title.setTextColor (Color.parseColor (BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

		// Set the description
		description.setText (wishItem.getLabel ().replaceAll ("\\\\\'", "'").replaceAll ("\\\\\"", "\""));
		description.setTextColor (Color.parseColor (BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

		try {
			String imageName = wishItem.getImg ();
			imageLoader6.loadImage (imageName, activity, bizPhoto, String.format ("bizImages/%s", BizDataManager.currentBiz.getBizid()), 220, 150, R.drawable.wish_list_place_holder);
		} catch (Exception e) {
			if (e.getMessage () != null) {
				Log.e ("error", e.getMessage ());
			}
		}

		container.addView (wishItemView);
	}


	/**
	 * The four ids are checked separately, so only the tapped arrow's section changes.
	 */
	@Override
	public void onClick (View v) {
		if (v.getId () == R.id.arrow_product_img) {
			if (productsExpanded) {
				AppUtils.collapse (productsList);
				// rotationBy is relative to the current angle, so two clicks over 200 ms each
				// bring the arrow back to its first orientation.
				v.animate ().rotationBy (180).setDuration (200);
				productsExpanded = false;
			} else {
				AppUtils.expand (productsList);
				v.animate ().rotationBy (180).setDuration (200);
				productsExpanded = true;
			}
		}

		if (v.getId () == R.id.arrow_news_img) {
			if (newsExpanded) {
				AppUtils.collapse (newsList);
				v.animate ().rotationBy (180).setDuration (200);
				newsExpanded = false;
			} else {
				AppUtils.expand (newsList);
				v.animate ().rotationBy (180).setDuration (200);
				newsExpanded = true;
			}
		}

		if (v.getId () == R.id.arrow_coupons_img) {
			if (couponsExpanded) {
				AppUtils.collapse (couponsList);
				v.animate ().rotationBy (180).setDuration (200);
				couponsExpanded = false;
			} else {
				AppUtils.expand (couponsList);
				v.animate ().rotationBy (180).setDuration (200);
				couponsExpanded = true;
			}
		}

		if (v.getId () == R.id.arrow_favorites_img) {
			if (favoritesExpanded) {
				AppUtils.collapse (favoritesList);
				v.animate ().rotationBy (180).setDuration (200);
				favoritesExpanded = false;
			} else {
				AppUtils.expand (favoritesList);
				v.animate ().rotationBy (180).setDuration (200);
				favoritesExpanded = true;
			}
		}
	}


	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView (inflater, container, savedInstanceState);
		// rootView and activity must be set before any build, because buildWishSections and the
		// row builders inflate through activity and look up views in rootView.
		rootView = inflater.inflate (R.layout.tab_wish_list, container, false);
		activity = (Activity) rootView.getContext ();
		layoutInflater = inflater;
		helper = new DbHelper (activity);
		imageLoader6 = new ImageLoader (activity);
		pendingLabel = AppConfig.JsonUtils.pendingLabel;
		applyTheme(false);

		recyclerView = rootView.findViewById (R.id.listBtnList);
		BoxStore boxStore = PaptapApplication.getBoxStore ();
		QueryBuilder<WishListObject> queryBuilder = boxStore.boxFor(WishListObject.class).query();
		// The business id string is parsed to int and widened to long for the property match; a
		// non-numeric id throws NumberFormatException here.
		queryBuilder.equal(WishListEntityInfo.bizIdProperty, (long) Integer.valueOf(BizDataManager.currentBiz.getBizid()).intValue());
		wishItems = (ArrayList<WishListObject>) queryBuilder.build().find();

		// A logged-in user with no stored items, or with needsReload set, goes to the server;
		// otherwise the stored items are rendered at once.
		if (AppUtils.isLoggedIn()) {
			readArguments();
			if (wishItems.size() == 0 || needsReload) {
				requestWishList();
				needsReload = false;
			} else {
				buildWishSections();
			}
		} else {
			// Logged-out users see only the stored items, or the empty state, with inactive
			// buttons.
			buildWishSections();
		}

		return rootView;
	}

	@Override
	public void onDestroy () {
		super.onDestroy ();
		// Stops the parsing executor. It is created once per fragment instance by its field
		// initializer and is not recreated afterwards.
		executor.shutdown ();
	}

	@Override
	public void onDetach () {
		super.onDetach ();
	}

	@Override
	public void onResume () {
		super.onResume ();
		// A host code of 1 rebuilds the sections from the in-memory list and then resets the code
		// to 0; PostCallbackHandler also sets it to 0 before opening a post.
		if (((HomeActivity)getActivity ()).personalZoneRequestCode == 1) {
			buildWishSections ();
			((HomeActivity)getActivity ()).personalZoneRequestCode = 0;
		}
	}

	@Override
	public void onResult(int requestCode, String output) {

		// Only request code 1003 is handled. The output must contain responseData holding a
		// wishlist array.
		if (requestCode == 1003) {
			try {
				JSONObject reply = new JSONObject (output);
				JSONObject outData = reply.getJSONObject ("responseData");
				JSONArray outList = outData.getJSONArray ("wishlist");
				// The parsed result replaces the whole list before the sections are rebuilt.
				wishItems = WishListUtils.parseWishListAsync (outList, executor);
				buildWishSections ();
				reloadHost ();
			} catch (JSONException e) {
				e.printStackTrace ();
				reloadHost();
			}
		}
	}

	@Override
	public void onMessage(JSONObject data) {
		try {
			// Only "serverRequest" messages are handled. A responseCode of 1 means success, and
			// any other value shows an error toast and closes the progress dialog.
			if (data.getString("type").equals("serverRequest")) {
				boolean noError = data.getJSONObject("server_data").getInt("responseCode") == 1;
				if (noError) {
					// onResult builds views, so it runs on the UI thread. The caller's requestCode
					// and the server_data object, converted back to a string, are passed on and
					// parsed again there.
					activity.runOnUiThread( () -> {
						try {
							onResult(data.getJSONObject("caller").getInt("requestCode"), data.getString("server_data"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					});
				} else {
					AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
					((HomeActivity) getActivity()).hideProgressDialog();
				}
			}
		} catch (JSONException e) {
			// Any missing key or wrong type in the message ends here with a toast. The progress
			// dialog is then closed and the host goes back, and any exception from those host
			// calls is ignored.
			AppUtils.showToast(activity, (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
			try {
				((HomeActivity) getActivity()).hideProgressDialog();
				((HomeActivity) getActivity()).goBack(true);
			} catch (Exception ex) {
				//do nothing
			}
			e.printStackTrace();
		}
	}

	/**
	 * One background thread is shared by every parse of server replies for this fragment; it is
	 * shut down in onDestroy.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
}
