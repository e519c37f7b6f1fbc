/*
 * Handles a selection in a form spinner. It records the chosen position on the spinner's adapter.
 * For the two country spinners, it shows the builder's static dialogHost view and its spinnerBox
 * when the chosen country's id is "1" and hides them otherwise. For the employees spinner, it
 * requests that employee's services over the network, with results going to the form builder under
 * request code 309. When the builder's allowEditing flag is set, that request is skipped for this
 * one selection and the flag is cleared.
 */
package app.forms;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.ui.SpinnerAdapter2;

import com.lormeDex.MyApp;
import com.biz.dataManagement.AccountInfo;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.HttpRequestTask;

class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

    private final FormFieldBuilder owner;
    private final SpinnerAdapter2 selection;

    SpinnerItemSelectedListener(FormFieldBuilder var, SpinnerAdapter2 selection) {
        owner = var;
        this.selection = selection;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        selection.selectedPosition = pos;
        // The spinner's tag names the field, so a spinner without a tag throws here.
        if(adapterView.getTag().equals("biz_addr_country_id") || adapterView.getTag().equals("cust_country")) {
            AccountInfo a = (AccountInfo) adapterView.getItemAtPosition(pos);
            if (a.getId().equals("1")) {
                ((View)FormFieldBuilder.dialogHost).setVisibility(View.VISIBLE);
                ((View)FormFieldBuilder.dialogHost).findViewById(R.id.spinnerBox).setVisibility(View.VISIBLE);
            }
            else{
                ((View)FormFieldBuilder.dialogHost).setVisibility(View.GONE);
                ((View)FormFieldBuilder.dialogHost).findViewById(R.id.spinnerBox).setVisibility(View.GONE);        }
        }

        if (!owner.allowEditing){
            if (adapterView.getTag().equals("employees")) {
                if(AppUtils.isNetworkAvailable(PaptapApplication.getAppContext())) {
                    ((MyApp) owner.activity).showProgress("");
                    new HttpRequestTask(309, owner, owner.activity).execute(
                            String.format("%s/api/app_admin.php?action=%s&bizid=%s&employeeid=%s",
                                    AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()),
                                    "getEmployeeServices",
                                    ((MyApp) owner.activity).appData.getSku(),
                                    ((AccountInfo) adapterView.getItemAtPosition(pos)).getId()),
                            null);

                }
                else{
                    // Without network, no request is sent and an error toast with the no-internet
                    // message is shown instead.
                    AppUtils.showToast(owner.activity,(ViewGroup) owner.activity.findViewById(R.id.custom_toast_layout_id),owner.activity.getResources().getString(R.string.no_internet),"error");
                }
            }
        }
        else owner.allowEditing = false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
