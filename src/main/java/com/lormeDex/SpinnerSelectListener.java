/*
 * Switches the form preview to another content type when the spinner selection changes. A cached
 * entry list in owner.itemLists for that position is applied at once and the drag list rebuilt.
 * Otherwise, with the network up and a different type name, a progress indicator shows and
 * FormFieldBuilder.fetchHomeLayout is called with the owner as its callback. With no network a
 * no-internet toast appears and the owner keeps its earlier type.
 */
package com.lormeDex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import app.forms.FormFieldBuilder;
import app.ui.SpinnerAdapter2;
import com.biz.dataManagement.AccountInfo;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;

import devTools.AppUtils;

class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
   final PreviewFormFragment2 owner;
   final Spinner spinner;

   SpinnerSelectListener(PreviewFormFragment2 owner, Spinner spinner) {
      this.owner = owner;
      this.spinner = spinner;
   }

   @Override
   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      // Reselecting the position already recorded on the owner does nothing.
      if(this.owner.selectedPosition != position) {
         String typeName = ((AccountInfo)parent.getAdapter().getItem(position)).getPhone();
         ((SpinnerAdapter2)this.spinner.getAdapter()).selectedPosition = position;
         // itemLists is indexed by spinner position; a non-null slot already holds that type's
         // entries, so no request is made.
         if(this.owner.itemLists[position] != null) {
            this.owner.formData.setEntries(this.owner.itemLists[position]);
            this.owner.selectedPosition = position;
            this.owner.contentTypeName = typeName;
            this.owner.contentType = Integer.valueOf(((AccountInfo)parent.getAdapter().getItem(position)).getId());
            this.owner.setupDragList();
         } else if(AppUtils.isNetworkAvailable(PaptapApplication.getAppContext())) {
            if(!typeName.equals(this.owner.contentTypeName)) {
               ((MyApp)this.owner.getActivity()).showProgress("");
               FormFieldBuilder.fetchHomeLayout(((MyApp)this.owner.getActivity()).appData.getSku(), this.owner.structure.getId(), typeName, 0, this.owner);
               // These owner fields are set right after the request starts, before its result
               // arrives.
               this.owner.selectedPosition = position;
               this.owner.contentTypeName = typeName;
               this.owner.contentType = Integer.valueOf(((AccountInfo)parent.getAdapter().getItem(position)).getId());
            }
         } else {
            // The adapter's selectedPosition was already set to the new position above, while the
            // owner's fields keep the old type.
            AppUtils.showToast(this.owner.getActivity(), (ViewGroup)this.owner.getActivity().findViewById(R.id.custom_toast_layout_id), this.owner.getActivity().getResources().getString(R.string.no_internet), "error");
            return;
         }

      }
   }

   @Override
   public void onNothingSelected(AdapterView<?> parent) {
   }
}
