/*
 * Opens the participants screen for one class date. The click packs a title and the BizModule into
 * a Bundle, asks the MyApp activity to show "CustomersDateFragment" with it, and then reports back
 * through the callback.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import com.lormeDex.MyApp;
import com.biz.dataManagement.BizModule;
import com.paptap.pt257911.R;

class ManageParticipantsClickListener implements View.OnClickListener {
    final ClassDateAdapter.DateViewHolder owner;
    final BizModule dateData;
    final ClassDateAdapter.DateActionCallback callback;
    final int position;

    ManageParticipantsClickListener(ClassDateAdapter.DateViewHolder owner, BizModule dateData, ClassDateAdapter.DateActionCallback callback, int position) {
        this.owner = owner;
        this.dateData = dateData;
        this.callback = callback;
        this.position = position;
    }

    @Override public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("title", owner.adapter.activity.getResources().getString(R.string.manage_participants));
        // putSerializable needs BizModule to be Serializable; the fragment reads it under the
        // "date_data" key.
        bundle.putSerializable("date_data", dateData);

        ((MyApp) owner.adapter.activity).showFragment("CustomersDateFragment", true, bundle, true);
        // The callback gets the adapter's current selectedDate rather than this row's dateData,
        // together with this row's position and an empty string.
        callback.onActionResult(owner.adapter.selectedDate, position, "");
    }
}
