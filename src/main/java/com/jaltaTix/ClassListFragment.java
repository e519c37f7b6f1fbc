/*
 * Shows the business's class list. onCreateView sets up the screen, then loadClasses either
 * rebinds a list it already holds or requests the list from the server. onMessage takes a server
 * message and, when its responseCode is 1, runs onResult on the UI thread. Request code 624 there
 * reaches setClasses, which parses the array and binds it to the list view. A progress dialog is
 * shown before the request and hidden by setClasses or on a parse error. classes stays null until
 * the first successful reply, and that null is what sends loadClasses to the network.
 */
package com.jaltaTix;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.CouponListAdapter2;

import com.biz.dataManagement.BizConfig2;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizThemeObject;
import com.paptap.pt257911.R;

import app.forms.ApiClient;

import AppConfig.JsonUtils;

import devTools.AppUtils;
import devTools.HttpRequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassListFragment extends BaseFragment3 implements HttpRequestTask.HttpResponseListener {
 /**
  * List bound to the adapter. It is null until a response is parsed, and once set it is reused
  * whenever the view is rebuilt.
  */
 ArrayList<BizConfig2> classes;
 /**
  * Separate list built from the same parsed items, so adding or removing items in either list
  * leaves the other as it is.
  */
 ArrayList<BizConfig2> allClasses;
 CouponListAdapter2 classAdapter = null;
    private ListView classListView;

    private void loadClasses(){
         // rootView must already be set, which onCreateView does before it calls this.
         classListView = (ListView) rootView.findViewById(R.id.listClasses);

         //------Show Menu Title---------------//
        TextView menuTitle = (TextView) rootView.findViewById(R.id.textClassList);
        menuTitle.setText(getResources().getString(R.string.menu_label_445));
        // The title is tinted with the theme's second color, parsed from its string form by
        // Color.parseColor.
        PTBizThemeObject theme =  BizDataManager.currentBiz.getThemeObject().getTarget();
        int color2 = Color.parseColor(theme.getColor2());
        menuTitle.setTextColor(color2);

        if ( classes == null ) {
            if (AppUtils.isNetworkAvailable(this.getContext())) {
                //Request classes from the server
                ((HomeActivity) getActivity()).showProgressDialog("");
                // The fragment is passed as the listener, and its onResult handles request code
                // 624.
                ApiClient.requestClassList(this, false, ClassListFragment.class.getSimpleName());
            } else {
               AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id),getResources().getString(R.string.no_internet), "error");
            }
        } else {
            // Passing null skips parsing and only rebinds the existing classes to a fresh adapter,
            // click listener and hidden dialog.
            setClasses(null);
        }
    }

    private void setClasses(JSONArray jsonArray) {
        if ( jsonArray != null ) {
            this.classes = ApiClient.parseClasses(jsonArray);
            this.allClasses = new ArrayList<>(this.classes);
        }
        // A new adapter is built on every call, and the item click listener is given this
        // fragment.
        this.classAdapter = new CouponListAdapter2(getActivity(), this.classes, R.layout.classes_selector);
        classListView.setAdapter(this.classAdapter);
        classListView.setOnItemClickListener(new ClassInfoClickListener(ClassListFragment.this));
        ((HomeActivity)getActivity()).hideProgressDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
       View  v = inflater.inflate(R.layout.booking_classes, container, false);
        activity = getActivity();
        Bundle savedData = getArguments();
        readArguments();
        rootView = v;
        this.layoutInflater = inflater;
        this.container = container;

        // pendingLabel is copied from the shared JsonUtils value each time the view is created.
        String color = JsonUtils.pendingLabel;
        this.pendingLabel = color;

        applyTheme(false);
        getActivity().findViewById(R.id.floatingButton).setVisibility(View.GONE);
        // Falls back to the module name stored for modId when the arguments gave none.
        if(AppUtils.isEmpty(modName))
            modName = BizDataManager.findModByKey(modId).getBizModName();
        setHeaderTitle(modName);

        //-------Request classes from server---------//
        // loadClasses binds classes already loaded, or shows the no-internet toast when offline.
        loadClasses();

        // Both calendar permissions are requested together if either one is missing, and 501 is
        // the request code passed with them.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {

            String[] permissionListCalendar = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

            requestPermissions(permissionListCalendar, 501);

        }
        return v;
    }

    @Override
    public void onResult(int http_code, String server_data) {
        // Only request code 624 is handled. Other codes are ignored. responseData must be an
        // array, otherwise the error is logged and the progress dialog hidden.
        switch (http_code) {
            // responseData is read as an array of class records.
            case 624:
                try {
                    JSONObject json = new JSONObject(server_data);
                    JSONArray temp = json.getJSONArray("responseData");
                    this.setClasses(temp);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    ((HomeActivity) getActivity()).hideProgressDialog();
                }
                break;

        }
    }


    @Override
    public void onMessage(JSONObject message) {
        try {
            // Check if message type is serverRequest
            if ( message.getString("type").equals("serverRequest") ) {
                // server_data holds responseCode. Only 1 counts as success, and any other value
                // shows the communication-error toast.
                JSONObject serverData = message.getJSONObject("server_data");
                // Parse response
               if ( serverData.getInt("responseCode") == 1 ) {



                    // Run response handler
                    activity.runOnUiThread(() -> {
                        try {
                            // The request code comes from the caller object, and server_data is
                            // passed on as text that onResult parses again.
                            onResult(message.getJSONObject("caller").getInt("requestCode"), message.getString("server_data"));
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    });

                } else {
                    AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id),getResources().getString(R.string.comunication_error), "error");
                }
            }
        } catch (JSONException ex) {
            // A missing key or a wrong type anywhere in the message is only logged.
            ex.printStackTrace();
        }
    }

}
