/*
 * Shows one level of a module's items as a vertically draggable list in the admin screens.
 * onCreate reads the module id, name, parent id and level from the arguments. onCreateView sets up
 * the header and add item and either reuses cached levels or shows the loader and asks
 * DragController to load them. The answer returns through onResult, which parses the levels and
 * calls setupList, or stores an empty list when the server reports no records. setupList creates
 * the LevelListAdapter, attaches the drag and scroll listeners and hides the loader, while
 * updateEmptyState switches between the empty text and the list.
 */
package com.lormeDex;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.forms.DragController;
import app.forms.BizAdminApi;
import app.ui.LevelListAdapter;

import com.biz.dataManagement.PTBizLevelData;
import com.paptap.pt257911.R;
import com.woxthebox.draglistview.DragListView;

import devTools.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DragLevelFragment extends AbstractFormFragment implements View.OnClickListener, DragController.ErrorListener {
    int level;
    DragListView dragList;
    int modId;
    DragController levelLoader;
    int parentId;
    String modName;
    LevelListAdapter levelAdapter;
    ArrayList<PTBizLevelData> levels;

    {
        // These defaults hold only when there are no arguments at all; with arguments,
        // Bundle.getInt gives 0 for any missing int key and getString gives null for a missing
        // mod_name.
        this.levelAdapter = null;
        this.modId = 0;
        this.parentId = 0;
        this.level = 1;
        this.modName = "";
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.modId = arguments.getInt("mod_id");
            this.modName = arguments.getString("mod_name");
            this.parentId = arguments.getInt("parent");
            this.level = arguments.getInt("level");
        }
    }

    public View onCreateView(final LayoutInflater inflater, final ViewGroup group, final Bundle bundle) {
        this.rootView = inflater.inflate(R.layout.admin_preview_drag_fragment, group, false);
        super.onCreateView(inflater, group, bundle);
        // The controller receives this fragment as its listener, and its level responses are
        // handled in onResult below.
        this.levelLoader = new DragController(this.getActivity(), ((MyApp) this.getActivity()).appData, this);
        ((MyApp) this.getActivity()).showHeader();
        ((MyApp) this.getActivity()).setHeaderMode(false, true);
        ((MyApp) this.getActivity()).setTitle(this.modName);
        ((MyApp) this.getActivity()).showHeader();
        this.applySpaceFromSettings();
        ((MyApp) this.getActivity()).adminAddItem.setVisible(true);
        final Drawable icon = ((MyApp) this.getActivity()).adminAddItem.getIcon();
        if (icon != null) {
            final Drawable mutate = icon.mutate();
            mutate.setColorFilter(ContextCompat.getColor(this.getActivity(), R.color.adminBlueDark), PorterDuff.Mode.MULTIPLY);
            ((MyApp) this.getActivity()).adminAddItem.setIcon(mutate);
        }
        ((MyApp) this.getActivity()).adminAddItem.setOnMenuItemClickListener(new CreateMenuClickListener2(this));
        this.dragList = this.rootView.findViewById(R.id.listBtnList);
        // Cached levels are reused unless the activity has set dataChanged. Otherwise the
        // loader is shown here and hidden again in onResult.
        if (this.levels != null && !((MyApp) this.getActivity()).dataChanged) {
            this.setupList();
        } else {
            ((MyApp) this.getActivity()).showProgress("");
            this.levelLoader.loadLevels(this.modId, this.parentId);
        }
        return this.rootView;
    }

    public void onDetach() {
        super.onDetach();
        ((MyApp) this.getActivity()).resetHeader();
        ((MyApp) this.getActivity()).resetHeader();
        ((MyApp) this.getActivity()).adminAddItem.setVisible(false);
    }

    @Override
    public void onResult(final int requestCode, final Object result) {
        // Results that arrive once the fragment has no activity are dropped, because both the
        // progress call and the list setup need the activity.
        if (this.getActivity() != null) {
            ((MyApp) this.getActivity()).hideProgress();
            if (requestCode == 301) {
                try {
                    final JSONObject response = new JSONObject(result.toString());
                    // A "code" of "1" means success, with the levels in "data". Otherwise only the
                    // "no_records" error is handled. If "code" is missing, or "code" is not "1"
                    // and there is no "error" key, getString throws JSONException, which is only
                    // logged.
                    if (response.getString("code").equals("1")) {
                        this.levels = BizAdminApi.parseBizLevels(response.getJSONArray("data"));
                        this.setupList();
                    } else if (response.getString("error").equals("no_records")) {
                        this.levels = new ArrayList<>();
                        // Only the empty state is updated here, and no adapter is created, so the
                        // list stays hidden behind the no-results text.
                        this.updateEmptyState();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    ArrayList<HashMap<String, Object>> levelMaps = new ArrayList<>();

    private void setupList() {
        // Runs before the adapter is attached, so the empty text and list visibility already match
        // the loaded levels.
        this.updateEmptyState();
        this.levelAdapter = new LevelListAdapter(this.getActivity(), this.levels, R.id.dragImage, false, new ModuleSelectionCallback(this));
        this.levelAdapter.dataManager = ((MyApp) this.getActivity()).appData;
        this.levelAdapter.listType = this.modId;
        this.levelAdapter.selectedId = this.level;
        this.levelAdapter.layoutStyle = this.parentId;
        this.levelAdapter.viewMode = 10;
        this.dragList.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.dragList.setAdapter(this.levelAdapter, false);
        // Items can only be dragged vertically, which limits reordering to moves along the list.
        this.dragList.setCanDragHorizontally(false);
        this.dragList.setDragListListener(new DragReorderListener(this));
        this.dragList.getRecyclerView().addOnScrollListener(new ScrollStateListener(this));
        // With 30 dp of top padding, 50 dp of bottom padding and clipToPadding off, items scroll
        // into the padded area instead of being cut off at its edge.
        this.dragList.getRecyclerView().setPadding(0, AppUtils.dpToPx(30), 0, AppUtils.dpToPx(50));
        this.dragList.getRecyclerView().setClipToPadding(false);
        ((MyApp) this.getActivity()).hideProgress();
    }

    private void updateEmptyState() {
        final TextView view = this.rootView.findViewById(R.id.noSearchResult);
        // A null list and an empty list both count as having no levels.
        if (this.levels == null || this.levels.size() == 0) {
            view.setVisibility(View.VISIBLE);
            this.dragList.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.GONE);
            this.dragList.setVisibility(View.VISIBLE);
        }
    }

    public void onPause() {
        super.onPause();
    }
}
