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

import app.forms.ApiClient;
import app.ui.ClassAdapter;
import com.biz.dataManagement.BBBookingSettings;
import com.biz.dataManagement.BizConfig2;
import com.biz.dataManagement.EmployeeListData;
import com.paptap.pt257911.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Admin list of classes. Parsed employees, services and classes stay in fields so a recreated view
 * can reuse them.
 */
public class ClassesFragment extends AbstractFormFragment implements View.OnClickListener, ApiClient.ResponseListener {
   ArrayList<BBBookingSettings> employees;
   ArrayList<HashMap<String, Object>> items = new ArrayList<>();
   ClassAdapter adapter = null;
   ArrayList<BizConfig2> classes;
   RecyclerView recyclerView;
   private FaScrollListener scrollListener;
   ArrayList<EmployeeListData> services;

   /**
    * An empty list shows the no-classes message (0 is VISIBLE, 8 is GONE). A null list or missing
    * activity throws inside the try, and the exception is dropped with the view unchanged.
    */
   final void updateEmptyView() {
      try {
         if(this.classes.size() == 0) {
            this.getActivity().findViewById(R.id.noSearchResult).setVisibility(View.VISIBLE);
            ((TextView)this.getActivity().findViewById(R.id.noSearchResult)).setText(this.getResources().getString(R.string.noclassesyet));
         } else {
            this.getActivity().findViewById(R.id.noSearchResult).setVisibility(View.GONE);
         }
      } catch (Exception e) {
         ;
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.getArguments();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.rootView = inflater.inflate(R.layout.admin_preview_list_fragment, container, false);
      super.onCreateView(inflater, container, savedInstanceState);
      ((MyApp)this.getActivity()).setHeaderMode(false, true);
      ((MyApp)this.getActivity()).setTitle(this.getResources().getString(R.string.classes));
      ((MyApp)this.getActivity()).showHeader();
      ((MyApp)this.getActivity()).showHeader();
      this.applySpaceFromSettings();

      ((MyApp)this.getActivity()).adminAddItem.setVisible(true);
      Drawable icon = ((MyApp)this.getActivity()).adminAddItem.getIcon();
      if(icon != null) {
         // mutate() keeps the tint on this icon instance rather than on drawable state shared with
         // other users of the resource.
         Drawable drawable = icon.mutate();
         drawable.setColorFilter(ContextCompat.getColor(this.getActivity(), R.color.adminBlueDark), PorterDuff.Mode.MULTIPLY);
         ((MyApp)this.getActivity()).adminAddItem.setIcon(drawable);
      }

      ((MyApp)this.getActivity()).adminAddItem.setOnMenuItemClickListener(new AddClassClickListener(this));
      this.recyclerView = (RecyclerView)this.rootView.findViewById(R.id.listBtnList);
      // Fetches from the API on first load or when the activity flags a reload. Otherwise it
      // rebuilds from the cached classes.
      if(this.classes == null || ((MyApp)this.getActivity()).dataChanged) {
         ((MyApp)this.getActivity()).showProgress("");
         (new ApiClient(this.getActivity(), this)).loadClasses();
      } else {
         this.loadData((JSONObject)null);
      }

      return this.rootView;
   }

   @Override
   public void onDetach() {
      super.onDetach();
      ((MyApp)this.getActivity()).resetHeader();
      ((MyApp)this.getActivity()).resetHeader();
      ((MyApp)this.getActivity()).adminAddItem.setVisible(false);
   }

   @Override
   public void onPause() {
      super.onPause();
   }

   @Override
   public void onResult(int response, Object returnValue) {
      ((MyApp)this.getActivity()).hideProgress();
      // Only response 624 is parsed. Any other code just hides progress and leaves the list as it
      // was.
      if(response == 624) {
         try {
            this.loadData(new JSONObject(returnValue.toString()));
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * A null json means reuse the cached fields. Employees and services are parsed first because
    * parseClasses links classes to them. A missing key stops parsing there, but the adapter is
    * still built.
    */
   /** Loads the class list again (after a class was deleted). */
   void reloadClasses() {
      ((MyApp)this.getActivity()).showProgress("");
      (new ApiClient(this.getActivity(), this)).loadClasses();
   }

   private void loadData(JSONObject json) {
      if(json != null) {
         try {
            this.employees = ApiClient.parseEmployees(json.getJSONArray("employee"));
            this.services = ApiClient.parseServices(json.getJSONArray("services"));
            this.classes = ApiClient.parseClasses(json.getJSONArray("data"), this.employees, this.services);
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      // A new adapter is made on every load rather than updating the old one.
      this.adapter = new ClassAdapter(this.getActivity(), this.classes, R.layout.classes_admin_selector, new ClassResultCallback(this));
      LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
      this.recyclerView.setLayoutManager(layoutManager);
      this.recyclerView.setNestedScrollingEnabled(false);
      this.recyclerView.setAdapter(this.adapter);
      if(this.scrollListener != null) {
         this.recyclerView.removeOnScrollListener(this.scrollListener);
      }
      this.scrollListener = new FaScrollListener(this);
      this.recyclerView.addOnScrollListener(this.scrollListener);
      this.updateEmptyView();
      ((MyApp)this.getActivity()).hideProgress();
   }
}
