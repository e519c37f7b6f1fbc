/*
 * Admin screen that lists customer groups in a RecyclerView. onCreateView sets up the header and
 * the add-group menu item. It then either asks GroupAdminController to load the groups, with the
 * answer arriving in onResult, or rebuilds the list from the groups already held when the
 * activity's dataChanged flag is off. loadGroups parses the JSON if there is any, builds the
 * adapter and scroll listener, shows or hides the empty message and hides the progress indicator.
 * onDetach undoes the header and add-item setup.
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
import androidx.recyclerview.widget.RecyclerView;

import app.forms.GroupAdminController;
import app.ui.GroupListAdapter;
import com.biz.dataManagement.CustomerGroup;
import com.paptap.pt257911.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class GroupListFragment extends AbstractFormFragment implements View.OnClickListener,
        GroupAdminController.Callback {

    RecyclerView groupList;
    /**
     * Kept across view creations; while it is null, onCreateView always starts a fetch.
     */
    ArrayList<CustomerGroup> groups;
    ArrayList<HashMap<String, Object>> groupMaps = new ArrayList<HashMap<String, Object>>();
    GroupListAdapter adapter = null;
    /**
     * onResult handles only results whose method code equals this value and ignores all others.
     */
    static int groupsRequestCode = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.admin_preview_list_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        ((MyApp) getActivity()).setHeaderMode(false, true);
        ((MyApp) getActivity()).setTitle(getResources().getString(R.string.groups));
        ((MyApp) getActivity()).showHeader();
        ((MyApp) getActivity()).showHeader();
        applySpaceFromSettings();

        ((MyApp) getActivity()).adminAddItem.setVisible(true);
        Drawable icon = ((MyApp) getActivity()).adminAddItem.getIcon();
        if (icon != null) {
            // mutate gives this icon its own state, so the color filter does not tint other
            // drawables that share the same resource.
            icon = icon.mutate();
            icon.setColorFilter(ContextCompat.getColor(getActivity(),
                    R.color.adminBlueDark), PorterDuff.Mode.MULTIPLY);
            ((MyApp) getActivity()).adminAddItem.setIcon(icon);
        }
        ((MyApp) getActivity()).adminAddItem
                .setOnMenuItemClickListener(new AddGroupMenuListener(this));

        groupList = rootView.findViewById(R.id.listBtnList);
        // Reuse the cached list unless the data changed
        if (groups == null || ((MyApp) getActivity()).dataChanged)
            new GroupAdminController(getActivity(), this).loadGroups();
        else
            loadGroups(null);
        return rootView;
    }

    private void loadGroups(JSONArray groupsJson) {
        // With null input the current groups list is reused unchanged, which is the path
        // onCreateView takes when nothing changed.
        if (groupsJson != null)
            groups = GroupAdminController.parseGroups(groupsJson);

        // A new adapter is built on every call, so the list shows whatever the groups field holds
        // right now.
        adapter = new GroupListAdapter(getActivity(), groups,
                R.layout.admin_groups_element, new GroupActionHandler(this));
        groupList.setLayoutManager(new LinearLayoutManager(getContext()));
        groupList.setAdapter(adapter);
        groupList.addOnScrollListener(new GroupScrollListener(this));
        updateEmptyView();
        ((MyApp) getActivity()).hideProgress();
    }

    final void updateEmptyView() {
        // Any exception here, such as one from a null groups list or a missing activity, is
        // swallowed and the message view is left as it was.
        try {
            if (groups.size() == 0) {
                getActivity().findViewById(R.id.noSearchResult).setVisibility(View.VISIBLE);
                ((TextView) getActivity().findViewById(R.id.noSearchResult)).setText(getResources().getString(R.string.no_groups));
            } else {
                getActivity().findViewById(R.id.noSearchResult).setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDetach() {
        // Reverses the header mode and the add-item visibility set in onCreateView.
        super.onDetach();

        ((MyApp) getActivity()).resetHeader();
        ((MyApp) getActivity()).resetHeader();
        ((MyApp) getActivity()).adminAddItem.setVisible(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResult(int method, Object result) {
        // A parse failure is only logged; the list stays as it was and the progress indicator is hidden.
        if (method == groupsRequestCode) {
            try {
                // On success, loadGroups hides the progress indicator itself.
                loadGroups(new JSONArray(result.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
                ((MyApp) getActivity()).hideProgress();
            }
        }
    }

}
