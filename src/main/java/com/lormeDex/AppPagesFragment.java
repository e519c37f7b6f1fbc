/*
 * Shows the app's pages as a two-column grid that can be reordered by dragging. onCreateView sets
 * up the header and, when the list is missing or MyApp reports changed data, rebuilds the pages
 * from MyApp's appData. setupDragList then binds the pages to a ModuleListAdapter and attaches
 * drag, scroll and create-content listeners. onDetach resets the header.
 */
package com.lormeDex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import app.forms.BizDataParser;
import app.forms.FormFieldBuilder;
import app.ui.ModuleListAdapter;

import com.biz.dataManagement.PTBizModData;
import com.paptap.pt257911.R;
import com.woxthebox.draglistview.DragListView;

import devTools.AppUtils;

import java.util.ArrayList;

public class AppPagesFragment extends AbstractFormFragment implements View.OnClickListener, FormFieldBuilder.ResultCallback
{
    ModuleListAdapter dragAdapter = null;
    DragListView dragList;
    ArrayList<PTBizModData> pages;
    FormFieldBuilder adapter;
    /**
     * Starts true and stays false for this instance once any module is left out of the list;
     * setupDragList copies it into the adapter.
     */
    boolean dragEnabled = true;

    private void setupDragList()
    {
        dragAdapter = new ModuleListAdapter(getActivity(), pages, R.id.dragImage, false, new CreateContentListener(this));
        if(getActivity() != null)
        {
            // Both objects need the hosting MyApp's appData, so they are set only while the
            // fragment is attached.
            adapter = new FormFieldBuilder(getActivity(), ((MyApp) getActivity()).appData, this);
            dragAdapter.moduleSource = ((MyApp) getActivity()).appData;
        }
        dragAdapter.dragEnabled = dragEnabled;

        dragList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        dragList.setAdapter(dragAdapter, false);
        dragList.setCanDragHorizontally(true);
        dragList.setDragListListener(new DragListListener(this));
        dragList.getRecyclerView().addOnScrollListener(new PagesScrollListener(this));
        // Adds 30dp above and 50dp below the grid. With clipToPadding off, items scroll through
        // that space instead of being cut at its edge.
        dragList.getRecyclerView().setPadding(0, AppUtils.dpToPx(30), 0, AppUtils.dpToPx(50));
        dragList.getRecyclerView().setClipToPadding(false);
    }

    @Override
    public void onResult(int viewId, Object result)
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // rootView, inherited from the base fragment, is set before super.onCreateView runs.
        rootView = inflater.inflate(R.layout.admin_preview_drag_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);

        if(getActivity() != null)
        {
            ((MyApp) getActivity()).setHeaderMode(false, true);
            ((MyApp) getActivity()).setTitle(getString(R.string.app_pages));
            ((MyApp) getActivity()).showHeader();
            ((MyApp) getActivity()).showHeader();
        }

        applySpaceFromSettings();

        dragList = (DragListView) rootView.findViewById(R.id.listBtnList);

        // The list is rebuilt only when it is missing or MyApp flags changed data. Otherwise the
        // existing pages are bound again to a fresh adapter.
        if((pages == null) || (((MyApp) getActivity()).dataChanged))
        {
            pages = new ArrayList<>();

            // Modules matched here are left out and disable dragging
            for(PTBizModData mod : ((MyApp) getActivity()).appData.getBizMods())
            {
                if(!BizDataParser.hasModulePermission(mod.getBizModId()))
                {
                    pages.add(mod);
                }
                else
                {
                    dragEnabled = false;
                }
            }
            setupDragList();
        }
        else
        {
            setupDragList();
        }

        return rootView;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        ((MyApp) getActivity()).resetHeader();
        ((MyApp) getActivity()).resetHeader();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

}
