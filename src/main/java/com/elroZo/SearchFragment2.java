/*
 * Shows the user's saved favorite businesses, read from the object stored under the key Favorites,
 * in a RecyclerView, or a no-result view when there are none. confirmRemove builds a two-button
 * dialog: the positive button gets a ConfirmDialogClickListener, and the negative button only
 * dismisses the dialog. SearchHandler reacts to messages. Message 1 runs saveFavorites, which
 * removes a shortcut, drops the entry whose name equals removedId, stores the list and refreshes
 * the adapter. Message 0 shows errorMessage as a toast. The handler holds the fragment weakly and
 * skips messages once the fragment or its activity is gone.
 */
package com.elroZo;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.Restaurant;
import com.paptap.pt257911.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import devTools.AppUtils;
import devTools.ShortcutHelper;

public class SearchFragment2 extends BaseMarketFragment {

  BizAdapter adapter;
  String errorMessage;
  ArrayList<Restaurant> favorites = new ArrayList<>();
  /**
   * The handler is created with this instance, so messages posted to it reach this fragment
   * through a weak reference.
   */
  final SearchFragment2.SearchHandler handler = new SearchFragment2.SearchHandler(this);
  /**
   * This is the name value of the favorite to drop on the next saveFavorites, and it is reset to
   * empty once matched.
   */
  String removedId = "";

  private void saveFavorites() {
    (new ShortcutHelper(getActivity())).removeShortcut(BizDataManager.currentBiz.getBizShortName(), BizDataManager.currentBiz.getBizid());
    AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id),
        getResources().getString(R.string.menu_label_45), "ok", 0, true);
    // The filtering runs only when something is stored under Favorites; otherwise the in-memory
    // list is saved unchanged.
    if (AppUtils.loadObject("Favorites") != null) {
      // Iterator.remove lets entries be dropped mid-loop without a
      // ConcurrentModificationException, and removedId is cleared on the first match, so later
      // entries are compared against the cleared value.
      for (Iterator<Restaurant> iterator = favorites.iterator(); iterator.hasNext(); ) {
        Restaurant fav = iterator.next();
        if (fav.getName().equals(removedId)) {
          iterator.remove();
          removedId = "";
        }
      }
    }
    AppUtils.saveObject("Favorites", favorites);
    // An emptied list swaps the list view for the no-result view, and the adapter is still
    // notified below.
    if (favorites.size() == 0) {
      rootView.findViewById(R.id.appsList).setVisibility(View.GONE);
      rootView.findViewById(R.id.noSearchResult).setVisibility(View.VISIBLE);
    }
    this.adapter.notifyDataSetChanged();
  }

  private void showFavorites() {
    RecyclerView favList = (RecyclerView) rootView.findViewById(R.id.appsList);
    if (this.favorites.size() > 0) {
      // The adapter wraps this.favorites itself, so the edits in saveFavorites reach the screen
      // with just notifyDataSetChanged.
      this.adapter = new BizAdapter(getActivity(), this.favorites, R.layout.market_favorites_layout, new SettingsBizActionHandler(this));
      this.adapter.settings = ((MarketActivity) getActivity()).marketData;
      favList.setLayoutManager(new LinearLayoutManager(getContext()));
      favList.setAdapter(this.adapter);
      favList.setVisibility(View.VISIBLE);
      rootView.findViewById(R.id.noSearchResult).setVisibility(View.GONE);
    } else {
      rootView.findViewById(R.id.appsList).setVisibility(View.GONE);
      rootView.findViewById(R.id.noSearchResult).setVisibility(View.VISIBLE);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle bundle) {
    super.onCreateView(inflater, container, bundle);
    rootView = inflater.inflate(R.layout.market_search_frame, container, false);
    Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
    ((MarketSimple) getActivity()).setSupportActionBar(toolbar);
    if (((MarketSimple) getActivity()).getSupportActionBar() != null) {
      ((MarketSimple) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    Object readFavorites = AppUtils.loadObject("Favorites");
    if (readFavorites != null) {
      // This is an unchecked cast that assumes the stored object is an ArrayList<Restaurant>; when
      // nothing is stored, the empty list from the field initializer stays.
      this.favorites = (ArrayList<Restaurant>) readFavorites;
    }
    showFavorites();
    return rootView;
  }

  @Override public void onPause() {
    super.onPause();
  }

  void confirmRemove(Restaurant biz) {
    // Without network, no dialog is shown.
    if (!AppUtils.isNetworkAvailable(getContext())) {
      showNoInternet(false);
      return;
    }
    LayoutInflater inflater = getActivity().getLayoutInflater();
    final View dialogView = inflater.inflate(R.layout.custom_alert, null);
    // Both buttons start with null listeners, and the real ones are attached after show(), because
    // getButton returns null until then. A listener set on the Button itself skips the automatic
    // dismiss, so the negative button's listener dismisses the dialog explicitly.
    AlertDialog alertDialog = new android.app.AlertDialog.Builder(this.getContext())
        .setPositiveButton(getResources().getString(R.string.menu_label_40), null)
        .setNegativeButton(getResources().getString(R.string.menu_label_41), null)
        .create();
    alertDialog.setView(dialogView, 0, 0, 0, 0);
    alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    alertDialog.show();
    // Clearing these flags after show lets the dialog's view take focus and receive the keyboard,
    // which is then requested visible.
    alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    TextView messageText = (TextView) dialogView.findViewById(com.stripe.android.R.id.text);
    messageText.setText(getResources().getString(R.string.menu_label_42));
    Button positiveButton = alertDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
    positiveButton.setOnClickListener(new ConfirmDialogClickListener(this, alertDialog, biz));
    Button negativeButton = alertDialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);
    negativeButton.setOnClickListener(new DismissDialogClickListener(this, alertDialog));
  }

  static class SearchHandler extends Handler {
    private final WeakReference<SearchFragment2> fragmentRef;

    public SearchHandler(SearchFragment2 fragment) {
      fragmentRef = new WeakReference<SearchFragment2>(fragment);
    }

    @Override
    public void handleMessage(Message message) {
      // If the fragment has been collected or detached, the message is ignored entirely, including
      // hiding the loader.
      SearchFragment2 fragment = fragmentRef.get();
      if (fragment != null && fragment.getActivity() != null) {
        ((MarketActivity) fragment.getActivity()).hideLoading();
        if (message.what == 0) {
          FragmentActivity fa = fragment.getActivity();
          ViewGroup parent = (ViewGroup) fragment.getActivity().findViewById(R.id.custom_toast_layout_id);
          AppUtils.showToast(fa, parent, fragment.errorMessage, "error");
        }
        if (message.what == 1) {
          fragment.saveFavorites();
        }
      }
      super.handleMessage(message);
    }
  }
}
