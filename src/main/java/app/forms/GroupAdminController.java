/*
 * Loads and deletes customer groups through the app_admin API and passes the results to a
 * Callback. Each request runs in an HttpRequestTask tagged with an id, 1 for the list and 2 for a
 * delete. The task's onResult sends that id and the raw response text back to the listener, and
 * the caller parses it, for example with parseGroups. The activity must be a MyApp; its progress
 * indicator is shown before each request and hidden here only when the request fails.
 */
package app.forms;

import android.app.Activity;
import android.view.ViewGroup;

import com.lormeDex.MyApp;
import com.biz.dataManagement.CustomerGroup;
import com.biz.dataManagement.RecordItem;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.HttpRequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupAdminController implements HttpRequestTask.HttpResponseListener{

	private Activity activity;
	private Callback listener;
	
	/**
	 * Leaves activity and listener null, which suits only parseGroups and countSelected since they
	 * use no fields. The request methods need the two-argument constructor.
	 */
	public GroupAdminController() {
		
	}
	
	public GroupAdminController(Activity activity, Callback listener) {
		this.listener = listener;
		this.activity = activity;
	}
	
	public void loadGroups() {
		if (AppUtils.isNetworkAvailable(PaptapApplication.getAppContext())) {
			((MyApp) activity).showProgress("");
			new HttpRequestTask(1, this, PaptapApplication.getAppContext()).execute(String.format("%s/api/app_admin.php?action=%s&bizid=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "getGroupsList", ((MyApp) activity).appData.getSku()), null);
		} else {
			AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.no_internet), "error");
		}
	}
	
	public void deleteGroup(String groupId) {
		if (AppUtils.isNetworkAvailable(PaptapApplication.getAppContext())) {
			((MyApp) activity).showProgress("");
			// groupId goes into the query string as given, without URL encoding.
			new HttpRequestTask(2, this, PaptapApplication.getAppContext()).execute(String.format("%s/api/app_admin.php?action=%s&bizid=%s&groupid=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "deleteGroup", ((MyApp) activity).appData.getSku(), groupId), null);
		} else {
			AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.no_internet), "error");
		}
	}
	
	/**
	 * Every key is required here. A missing key, or a customers value that is not an array, drops
	 * that group, since the catch takes any Exception. A connected value of "1" marks the group as
	 * selected.
	 */
	public static ArrayList<CustomerGroup> parseGroups(JSONArray customerGroups) {
		ArrayList<CustomerGroup> groups = new ArrayList<CustomerGroup>();
		
		for (int i = 0; i <customerGroups.length(); i++) {
			try {
				JSONObject obj = (JSONObject) customerGroups.get(i);
				CustomerGroup group = new CustomerGroup();
				
				group.setId(obj.getString("cg_id"));
				group.setName(obj.getString("cg_name"));
				group.setDescription(obj.getString("cg_description"));
				group.setSelected(obj.getString("connected").equals("1") ? true : false);
				group.parseCustomers(obj.getJSONArray("customers"));
				
				groups.add(group);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return groups;
	}
	
	/**
	 * Counts contacts whose isActive is true; an empty list gives 0.
	 */
	public int countSelected(ArrayList<RecordItem> contacts) {
		int count = 0;
		
		for (RecordItem contact : contacts) {
			if (contact.isActive()) {
				count++;
			}
		}
		
		return count;
	}
	
	// id 0: request failed, 1: groups list loaded, 2: group deleted
	@Override
	public void onResult(int id, String content) {
		if (id == 0) {
	    	((MyApp) activity).hideProgress();
	    	AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.comunication_error), "error");
		}
		
		if (id == 1) {
			if (listener != null) {
				listener.onResult(1, content);
			}
		}
		
		if (id == 2) {
			if (listener != null) {
				listener.onResult(2, content);
			}
		}
	}
	
    public interface Callback {
        void onResult(int id, Object content);
    }

}
