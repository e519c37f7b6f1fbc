package com.lormeDex;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.forms.FormFieldBuilder;

import app.imaging.BitmapLoader;
import app.imaging.BitmapPool;

import com.biz.dataManagement.MenuItem2;
import com.global.ScrollListener;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.BitmapCombiner;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

import ui.objects.ScrollViewExt;

/**
 * Lets the admin pick a page structure from twelve tiles, each tied to a structure id.
 * FormFieldBuilder supplies the list.
 */
public class StructurePreviewFragment extends AbstractFormFragment
        implements View.OnClickListener, ScrollListener, FormFieldBuilder.ResultCallback {

    private View fillButton;
    FormFieldBuilder structurePresenter;
    private CycleInterpolator pulseInterpolator;
    private ArrayList<MenuItem2> structures;
    MenuItem2 selectedStructure;
    /**
     * Keys are the image view id as text for the plain bitmap, plus id + "_selected" for the
     * highlighted one. Only loadStructureImages fills it.
     */
    private LruCache<String, Bitmap> bitmapCache;
    /* Public methods */
    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        // A tile's tag is its MenuItem2, set in loadStructureImages. Before that the item is null.
        if(v.getId() == R.id.structure0 || v.getId() == R.id.structure91 || v.getId() == R.id.structure98
                || v.getId() == R.id.structure99 || v.getId() == R.id.structure101 || v.getId() == R.id.structure102
                || v.getId() == R.id.structure111 || v.getId() == R.id.structure112 || v.getId() == R.id.structure113
                || v.getId() == R.id.structure114 || v.getId() == R.id.structure115 || v.getId() == R.id.structure116)
        {
            // Change structure
            MenuItem2 item = (MenuItem2) v.getTag();
            // selectedStructure is set only when some structure reports isVisible.
            if(item != null && (selectedStructure == null || item.getId() != selectedStructure.getId())) {
                // Show the new structure as selected and the previous one as unselected
                int newImgResId = getResources().getIdentifier(String.format("img%s", item.getId()),
                        "id", getContext().getPackageName());

                int oldImgResId = selectedStructure == null ? 0 : getResources().getIdentifier(String.format("img%s", selectedStructure.getId()),
                        "id", getContext().getPackageName());

                ((ImageView) rootView.findViewById(newImgResId)).setImageBitmap(
                        bitmapCache.get(newImgResId + "_selected"));

                if(selectedStructure != null)
                    ((ImageView) rootView.findViewById(oldImgResId)).setImageBitmap(bitmapCache.get(oldImgResId + ""));

                // The previous tile gets its plain bitmap and the new one gets the highlighted
                // bitmap.
                selectedStructure = item;

                // Nudges the fill button 10 px. The cycle interpolator swings it twice and returns
                // it to its original position.
                fillButton.animate().translationX(10).setDuration(200).setInterpolator(pulseInterpolator);
            }
        }

        if(v.getId() == R.id.btn_fill_struct && getActivity() != null && selectedStructure != null)
        {
            // Only these twelve ids open the structure editor. Any other id shows the "not
            // available" toast.
            if(selectedStructure.getId() == 0 || selectedStructure.getId() == 91
                    || selectedStructure.getId() == 98 || selectedStructure.getId() == 99
                    || selectedStructure.getId() == 101 || selectedStructure.getId() == 102
                    || selectedStructure.getId() == 111 || selectedStructure.getId() == 112
                    || selectedStructure.getId() == 113 || selectedStructure.getId() == 114
                    || selectedStructure.getId() == 115 || selectedStructure.getId() == 116) {
                Bundle data = new Bundle();
                data.putSerializable("struct_data", selectedStructure);
                ((MyApp) getActivity()).showFragment("StructureFragment", true, data);
            }
            else
            {
                AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id),
                        getResources().getString(R.string.edit_not_available), "error", false);
            }
        }

        // Tapping a disabled overlay opens the plans screen. The overlays are clickable only when
        // the plan can be upgraded.
        if(v.getId() == R.id.layout98disable || v.getId() == R.id.layout99disable
                || v.getId() == R.id.layout101disable || v.getId() == R.id.layout102disable
                || v.getId() == R.id.layout111disable || v.getId() == R.id.layout112disable
                || v.getId() == R.id.layout113disable || v.getId() == R.id.layout114disable
                || v.getId() == R.id.layout115disable || v.getId() == R.id.layout116disable)
        {
            ((MyApp)getActivity()).openFragment("PlansFragment", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.admin_preview_structure_fragment, container, false);
        // The view starts transparent and fades in once the structures arrive.
        rootView.setAlpha(0f);

        super.onCreateView(inflater, container, savedInstanceState);

        ((MyApp)getActivity()).setHeaderMode(false, true);
        ((MyApp)getActivity()).setTitle(getResources().getString(R.string.main_page));

        ((MyApp)getActivity()).showProgress("");
        hideHeaderShade();

        structurePresenter = new FormFieldBuilder(getActivity(), ((MyApp)
                getActivity()).appData,this);
        // The result comes back through onResult.
        structurePresenter.fetchStructures();

        rootView.findViewById(R.id.structure0).setOnClickListener(this);
        rootView.findViewById(R.id.structure91).setOnClickListener(this);
        rootView.findViewById(R.id.structure98).setOnClickListener(this);
        rootView.findViewById(R.id.structure99).setOnClickListener(this);
        rootView.findViewById(R.id.structure101).setOnClickListener(this);
        rootView.findViewById(R.id.structure102).setOnClickListener(this);
        rootView.findViewById(R.id.structure111).setOnClickListener(this);
        rootView.findViewById(R.id.structure112).setOnClickListener(this);
        rootView.findViewById(R.id.structure113).setOnClickListener(this);
        rootView.findViewById(R.id.structure114).setOnClickListener(this);
        rootView.findViewById(R.id.structure115).setOnClickListener(this);
        rootView.findViewById(R.id.structure116).setOnClickListener(this);

        fillButton = rootView.findViewById(R.id.btn_fill_struct);
        fillButton.setOnClickListener(this);
        fillButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.adminBlueDark));
        // Lets the first tap click the button even without focus.
        fillButton.setOnTouchListener(new FocusClickTouchListener2(this));

        ((ScrollViewExt)rootView.findViewById(R.id.mainScroll)).setScrollViewListener(this);

        // Two cycles per nudge.
        pulseInterpolator = new CycleInterpolator(2);

        return rootView;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        ((MyApp)getActivity()).resetHeader();
        ((MyApp)getActivity()).resetHeader();
    }

    @Override
    public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy)
    {
        Log.i("Scroll view: ", String.format("%s, %s, %s, %s", x, y, oldx, oldy));
        // The header shadow shows only when the view is scrolled away from the top.
        if(y == 0){
            hideHeaderShade();
        }
        else
            showHeaderShade();
    }

    @Override
    public void onResult(int requestCode, Object data) {
        // On error the progress is dismissed, but the view stays transparent.
        if(requestCode == ERROR_REQUEST_CODE) {
            AppUtils.showToast(getActivity(),
                    (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id),
                    getResources().getString(R.string.comunication_error),
                    "error");
            ((MyApp)getActivity()).hideProgress();
        }

        // Result 307 carries a JSON array of structures. A parse error shows the communication
        // error and dismisses the progress, but the view stays transparent.
        if(requestCode == 307) {
            try {
                JSONArray array = new JSONArray(data.toString());
                structures = structurePresenter.parseMenuItems(array);
                loadStructureImages();

                ((MyApp) getActivity()).hideProgress();

                rootView.animate().alpha(1f).setDuration(500);
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showToast(getActivity(),
                        (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id),
                        getResources().getString(R.string.comunication_error),
                        "error");
                ((MyApp)getActivity()).hideProgress();
            }
        }
    }


    /**
     * Ids come from patterns. For example, id 98 gives layout98disable, flag98disable and flag98.
     */
    private void showDisabledStructure(int id)
    {
        int layoutResId = getResources().getIdentifier(String.format("layout%sdisable",
                id), "id", getContext().getPackageName());

        int resId = getResources().getIdentifier(String.format("flag%sdisable", id), "id",
                getContext().getPackageName());

        int resImgId = getResources().getIdentifier(String.format("flag%s", id), "id",
                getContext().getPackageName());

        rootView.findViewById(layoutResId).setVisibility(View.VISIBLE);
        rootView.findViewById(resId).setVisibility(View.VISIBLE);

        AppUtils.tintImage((ImageView)rootView.findViewById(resImgId), ContextCompat.getColor(getContext(), R.color.adminBlueDark));

        // The overlay becomes clickable only if the plan can be upgraded.
        if(((MyApp)getActivity()).appData.isSelected()){
            rootView.findViewById(layoutResId).setOnClickListener(this);
        }
    }

    private void loadStructureImages()
    {
        int processNum = Runtime.getRuntime().availableProcessors();

        // The limit is max heap in KB divided by 16. For example, a 256 MB heap gives 262144 KB
        // and a limit of 16384. With no sizeOf override, LruCache counts entries, so that limit is
        // 16384 bitmaps.
        final int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 16;

        bitmapCache = new LruCache<String, Bitmap>(cacheSize);

        // Core threads come first, then the 12-slot queue, then up to 4 extra threads. With 4
        // cores, task 21 would be rejected while the first 20 are pending.
        final ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(processNum,
                processNum + 4,2, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(12));

        // A null list gives no tiles.
        int size = structures != null ? structures.size() : 0;
        for (int i = 0; i < size; i++) {
            final MenuItem2 s = structures.get(i);

            int resIdTitle = getResources().getIdentifier(String.format("title%s", s.getId()),
                    "id", getContext().getPackageName());

            ((TextView)rootView.findViewById(resIdTitle)).setText(s.getName());

            final int resIdSelected = getResources().getIdentifier(String.format("structure_%s_selected",
                    s.getId()), "drawable", getContext().getPackageName());

            final int resIdStructure = getResources().getIdentifier(String.format("structure_%s",
                    s.getId()), "drawable", getContext().getPackageName());

            final int resIdImg = getResources().getIdentifier(String.format("img%s",
                    s.getId()),"id", getContext().getPackageName());

            int resId = getResources().getIdentifier(String.format("structure%s",
                    s.getId()), "id", getContext().getPackageName());

            rootView.findViewById(resId).setTag(s);

            // 10485760 is 10 × 1024 × 1024. The same value is set on every pass.
            BitmapPool.setMaxSize(10485760);

            poolExecutor.execute(() -> {
                // A tile is the structure drawable laid over layout_back.
                Bitmap b = BitmapCombiner.combine(BitmapLoader.decode(getResources(), R.drawable.layout_back),
                        BitmapLoader.decode(getResources(), resIdStructure), null);

                // The visible structure shows highlighted and the others show plain. Both versions
                // are cached either way.
                if(!s.isVisible()) {
                    getActivity().runOnUiThread(() -> {
                        ((ImageView) rootView.findViewById(resIdImg)).setImageBitmap(b);
                    });
                }

                bitmapCache.put("" + resIdImg, b);

                Bitmap overlay = BitmapLoader.decode(getResources(), resIdSelected);
                Paint p = null;

                try {
                    p = new Paint();
                    // The paint tints the overlay adminBlueDark with SRC_IN. If this throws, p
                    // stays null and combine gets null.
                    p.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(
                            getActivity(), R.color.adminBlueDark),
                            PorterDuff.Mode.SRC_IN));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bitmap selected = BitmapCombiner.combine(b, overlay, p);

                if(s.isVisible()) {
                    getActivity().runOnUiThread(() -> {
                        ((ImageView) rootView.findViewById(resIdImg)).setImageBitmap(selected);
                    });
                }

                bitmapCache.put(resIdImg + "_selected", selected);


            });

            // If several structures are visible, the last one becomes selected.
            if(s.isVisible())
                selectedStructure = s;

            // Disabled structures get the overlay and flag.
            if(!s.isEnabled()) {
                showDisabledStructure(s.getId());
            }
        }

        // Blocks the calling thread up to one minute while tiles decode. The cache is complete on
        // return only if all tasks finished in time.
        poolExecutor.shutdown();

        try {
            poolExecutor.awaitTermination(1, TimeUnit.MINUTES);
        }catch (InterruptedException ex) {ex.printStackTrace();}

    }
}
