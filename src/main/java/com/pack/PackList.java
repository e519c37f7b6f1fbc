/*
 * Shows one pack layout chosen by name and, for the applist layout, loads the pack's apps in the
 * background. onCreate inflates that layout or an offline view. LoadDataTask fetches the data on a
 * worker thread and posts to PackListHandler, which hides the loading overlay and then either
 * fills the grid or shows an error toast.
 */
package com.pack;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.paptap.pt257911.R;

import devTools.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class PackList extends PackBaseActivity {

    GridView appsGrid;
    ArrayList<HashMap<String, String>> apps = new ArrayList<>();
    ArrayList<HashMap<String, Object>> packs;
    PackGridAdapter adapter = null;
    String errorMessage;

    /**
     * Created with the activity on the main thread, so its messages run there and the worker
     * thread never touches views.
     */
    final PackListHandler handler = new PackListHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        Bundle extras;
        super.onCreate(savedInstanceState);

        // Full-screen mode is cleared unless the preference read here is "1".
        String isAppetize = AppUtils.getPreference("isAppetize", this);

        if(!isAppetize.equals("1")){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        /**  Get parameters from intent.  */
        extras = this.getIntent().getExtras();
        String bizLayout = extras.getString("layout");
        // packId has to be assigned before setContentView, because the base class builds
        // PackConfig from it there.
        this.packId = extras.getString("packid");

        this.setContentView(R.layout.pack_template);
        this.layoutName = bizLayout;

        // Looks up the layout resource by its name, for example applist for the apps grid; the id
        // is inflated only when the network is up.
        int ModuleName = this.getResources().getIdentifier(bizLayout, "layout",	this.getPackageName());
        ViewGroup parentView = (ViewGroup) this.findViewById(R.id.inclusionlayout);

        View addView;
        if(AppUtils.isNetworkAvailable(this)){
            addView = this.getLayoutInflater().inflate(ModuleName, null);
        }else{
            addView = this.createOfflineView();
        }
        // The view is inflated without a root, so it has no layout parameters until addView gives
        // it defaults; that is why both sizes are set after adding it.
        parentView.addView(addView);
        //set height inclusion layout  match_parent
        addView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        addView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        if(bizLayout != null){
            if(bizLayout.equals("applist")){
                this.appsGrid = (GridView) this.findViewById(R.id.appsList);
                this.loadApps();
            }
        }
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    /**
     * Without network no thread starts, and no message reaches the handler.
     */
    private void loadApps(){
        if(AppUtils.isNetworkAvailable(this)){
            Thread thread = new Thread(new LoadDataTask(this));
            thread.start();
        }
    }

    /**
     * Runs on the main thread after a successful load; it needs the grid found in onCreate and the
     * settings and font that LoadDataTask filled.
     */
    private void setupList()
    {
        TextView title = (TextView)this.findViewById(R.id.textAboutUsHeader);
        title.setText(PackConfig.PackSettings.getLabel());
        title.setTextColor(Color.parseColor(PackConfig.PackSettings.getLabelColor()));
        title.setTypeface(this.appFont);

        this.adapter = new PackGridAdapter(this, this.apps);
        this.appsGrid.setAdapter(this.adapter);
    }
    static class PackListHandler extends Handler{
        /**
         * A weak reference, so queued messages do not keep a finished activity alive; once the
         * activity is collected, the handler skips the message.
         */
        private final WeakReference<PackList> ref;

        public PackListHandler(PackList ref) {
            this.ref = new WeakReference<>(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            PackList caller = ref.get();
            if ( caller != null ) {
                try{
                    // The overlay is removed for both outcomes before either branch runs.
                    caller.hideLoading();
                }catch (Exception e){
                    e.printStackTrace();
                }
                switch(msg.what) {
                    case 1:
                        HashMap<String,String> biz = caller.apps.get(0);
                        // A failed load is signalled by a first row whose biz_id is error; in that
                        // case a toast is shown and no grid is built.
                        if(biz.get("biz_id").equals("error")){
                            AppUtils.showToast(caller,
                                    (ViewGroup) caller.findViewById(R.id.custom_toast_layout_id),
                                    caller.getResources().getString(R.string.menu_label_49),
                                    "error",
                                    0,
                                    true);

                        }else{
                            caller.setupList();
                        }
                        break;
                    case 0:
                        AppUtils.showToast(caller,
                                (ViewGroup) caller.findViewById(R.id.custom_toast_layout_id),
                                caller.errorMessage,
                                "error");
                        break;
                }
                super.handleMessage(msg);
            }
        }
    }
}
