/*
 * Lists a class's scheduled dates in a RecyclerView and reacts to server responses for actions
 * taken on one selected date. Each bound row gets a ClassDateMenuListener and a
 * ManageParticipantsClickListener. Both capture the row's date, its index and the
 * DateActionCallback. Before a response arrives, other code must fill selectedIndex, selectedDate,
 * layout and menuItem. The two onResult overloads read those fields: a type-18 object response
 * removes the row, and a code-73 string response toggles the row's visibility overlay and menu
 * title. Outcomes go back to the owner through DateActionCallback.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.ApiClient;

import com.lormeDex.MyApp;
import com.biz.dataManagement.BizModule;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.HttpRequestTask;
import devTools.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for displaying class dates.
 */
@SuppressLint({"ParserError", "ParserError"})
public class ClassDateAdapter extends RecyclerView.Adapter<ClassDateAdapter.DateViewHolder> implements ApiClient.ResponseListener, HttpRequestTask.HttpResponseListener {
    Activity activity;
    // Overlay of the selected row that updateVisibility shows or hides; it must be set before a
    // code-73 response arrives.
    LinearLayout layout;
    // Menu entry whose title updateVisibility rewrites; like layout, it must be set before the
    // response arrives.
    MenuItem menuItem;
    // Position in dates of the row being acted on; the removal and the row refresh both use it.
    int selectedIndex;
    // Date being acted on; it is passed back through the callback and its isVisible() decides the
    // overlay state.
    BizModule selectedDate;
    LayoutInflater inflater;
    private ArrayList<BizModule> dates = new ArrayList<>();
    private ImageLoader imageLoader;
    // Public flag that is not read or written anywhere in this adapter.
    public boolean loaded = false;
    private int layoutRes;
    private final DateActionCallback callback;

    public ClassDateAdapter(Activity activity, ArrayList<BizModule> dates, int layoutRes, DateActionCallback callback) {
        this.activity = activity;
        this.dates = dates;
        this.layoutRes = layoutRes;
        this.callback = callback;
        imageLoader = new ImageLoader(this.activity);
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    @Override
    public void onResult(int responseType, Object responseData) {
        // Only response type 18 is handled, as the result of deleting selectedDate; every other
        // type is ignored.
        switch (responseType) {
            case 18:
                ((MyApp) activity).hideProgress();
                try {
                    JSONObject json = new JSONObject(responseData.toString());
                    if (json.getString("result").equals("1")) {
                        // Removes by the stored index, so selectedIndex must still point at
                        // selectedDate inside dates when the response comes back.
                        dates.remove(selectedIndex);
                        // A full refresh is used because every later row's position shifts down by
                        // one, and the listeners capture indices at bind time, so all rows must be
                        // rebound.
                        notifyDataSetChanged();
                        // Result code 0 with "deleted" signals success; a non-"1" result is
                        // reported as -1 with the server's message.
                        callback.onActionResult(selectedDate, 0, "deleted");
                    } else {
                        callback.onActionResult(selectedDate, -1, json.getString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed response only prints the trace: the progress indicator is
                    // already hidden, but the callback is never invoked.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(layoutRes, parent, false);
        return new DateViewHolder(view);
    }

    @Override
    public void onResult(int responseCode, String responseData) {
        // Only response code 73 is handled; its body is parsed and passed to updateVisibility, and
        // other codes are ignored.
        if (responseCode == 73) {
            try {
                JSONObject json = new JSONObject(responseData);
                updateVisibility(json);
            } catch (JSONException e) {
                ((MyApp) activity).hideProgress();
                // Parsing failed before updateVisibility could run, so the progress indicator is
                // hidden here instead.
                e.printStackTrace();
            }
        }
    }

    // On code "1", shows the overlay only when selectedDate is not visible and sets the menu title
    // to offer the opposite state. For example, a visible date gets a hidden overlay and a "set
    // invisible" title. Any other code leaves the views unchanged but still hides the progress
    // indicator.
    public void updateVisibility(JSONObject json) {
        try {
            if (json.getString("code").equals("1")) {
                if (selectedDate.isVisible()) {
                    layout.setVisibility(View.GONE);
                    menuItem.setTitle(this.activity.getString(R.string.set_invisible));
                } else {
                    layout.setVisibility(View.VISIBLE);
                    menuItem.setTitle(this.activity.getString(R.string.set_visible));
                }
            }
            ((MyApp) activity).hideProgress();
        } catch (JSONException e) {
            e.printStackTrace();
            ((MyApp) activity).hideProgress();
        }
        // Runs on success and failure alike; rebinding the row makes bind re-read date.isVisible()
        // for invisibleLayout.
        notifyItemChanged(selectedIndex);
    }

    @Override
    public void onBindViewHolder(DateViewHolder holder, int position) {
        // The adapter position is passed as the index that this row's listeners capture.
        holder.bind(dates.get(position), callback, position);
    }

    class DateViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lets the listeners reach the adapter's activity and fields through the holder.
         */
        final ClassDateAdapter adapter = ClassDateAdapter.this;
        TextView startTime;
        TextView endTime;
        TextView classDay;
        TextView classMonthYear;
        TextView participants;
        TextView connectedCustomers;
        ImageView optionsButton;
        ImageView manageCustomers;
        LinearLayout invisibleLayout;
        ImageView cust1;
        ImageView cust2;
        ImageView cust3;
        RelativeLayout fullWrapper;

        DateViewHolder(View view) {
            super(view);
            classDay = view.findViewById(R.id.classDay);
            classMonthYear = view.findViewById(R.id.classMonthYear);
            startTime = view.findViewById(R.id.startTime);
            endTime = view.findViewById(R.id.endTime);
            participants = view.findViewById(R.id.numberPerticipants);
            connectedCustomers = view.findViewById(R.id.conectedCustomers);
            invisibleLayout = view.findViewById(R.id.invisibleLayout);
            optionsButton = view.findViewById(R.id.textViewOptions);
            cust1 = view.findViewById(R.id.cust1);
            cust2 = view.findViewById(R.id.cust2);
            cust3 = view.findViewById(R.id.cust3);
            manageCustomers = view.findViewById(R.id.manageCustomers);
            fullWrapper = view.findViewById(R.id.fullWrapper);
        }

        void bind(BizModule date, DateActionCallback callback, int index) {
            // getType and getImage hold the start and end timestamps as numeric strings;
            // Long.valueOf throws NumberFormatException if either is not a number.
            String startDay = AppUtils.formatDate(Long.valueOf(date.getType()));
            String endDay = AppUtils.formatDate(Long.valueOf(date.getImage()));
            String endHour = AppUtils.formatTime(Long.valueOf(date.getImage()));
            String startHour = AppUtils.formatTime(Long.valueOf(date.getType()));
            startTime.setText(startHour);
            // When start and end format to the same day, the date is dropped and trim removes the
            // leading space, leaving only the end hour; otherwise the end date comes before the
            // hour.
            endTime.setText(String.format("%s %s", startDay.equals(endDay) ? "" : endDay, endHour).trim());
            // The limit of 2 splits only at the first '/', so a date such as "05/12/2024" gives
            // "05" as the day and "12/2024" as the second part. The formatted date must contain a
            // '/' for dateParts[1] to exist.
            String[] dateParts = AppUtils.formatDate(Long.valueOf(date.getKey())).split("/", 2);
            String day = dateParts[0];
            String dateMonth = dateParts[1];
            classDay.setText(day);
            classMonthYear.setText(dateMonth);
            // getOrder counts booked participants and getCount the remaining places. For example,
            // 3 booked and 7 free give "3 <out of> 10 <participants>".
            int totalParticipants = date.getOrder() + date.getCount();
            participants.setText(String.format("%s %s %s %s", date.getOrder(),
                    ClassDateAdapter.this.activity.getResources().getString(R.string.out_of), totalParticipants,
                    ClassDateAdapter.this.activity.getResources().getString(R.string.participants)));
            // No places left means the class is full, so the full banner is shown.
            if (date.getCount() == 0) {
                fullWrapper.setVisibility(View.VISIBLE);
            } else {
                fullWrapper.setVisibility(View.GONE);
            }
            manageCustomers.setOnClickListener(new ManageParticipantsClickListener(this, date, callback, index));
            // The overlay marks a date hidden from customers; it shows only when isVisible() is
            // false.
            if (date.isVisible()) {
                invisibleLayout.setVisibility(View.GONE);
            } else {
                invisibleLayout.setVisibility(View.VISIBLE);
            }
            AppUtils.tintImage(optionsButton, ContextCompat.getColor(ClassDateAdapter.this.activity, R.color.adminBlueDark));
            optionsButton.setOnClickListener(new ClassDateMenuListener(this, date, callback, index));
            // Avatars show the first three items' images. An empty name, or a missing item whose
            // lookup throws, falls back to the default avatar, so rows with fewer than three
            // customers still fill every slot.
            try {
                if (!date.getItems().get(0).getName().isEmpty()) {
                    imageLoader.loadImage(date.getItems().get(0).getName(), activity, cust1,
                        String.format("bizImages/%s", ((MyApp) activity).appData.getSku()), 100, 100, false);
                } else {
                    imageLoader.loadDrawable(cust1, R.drawable.avatar, 100, 100);
                }
            } catch (Exception e) {
                imageLoader.loadDrawable(cust1, R.drawable.avatar, 100, 100);
            }
            try {
                if (!date.getItems().get(1).getName().isEmpty()) {
                    imageLoader.loadImage(date.getItems().get(1).getName(), activity, cust2,
                        String.format("bizImages/%s", ((MyApp) activity).appData.getSku()), 100, 100, false);
                } else {
                    imageLoader.loadDrawable(cust2, R.drawable.avatar, 100, 100);
                }
            } catch (Exception e) {
                imageLoader.loadDrawable(cust2, R.drawable.avatar, 100, 100);
            }
            try {
                if (!date.getItems().get(2).getName().isEmpty()) {
                    imageLoader.loadImage(date.getItems().get(2).getName(), activity, cust3,
                        String.format("bizImages/%s", ((MyApp) activity).appData.getSku()), 100, 100, false);
                } else {
                    imageLoader.loadDrawable(cust3, R.drawable.avatar, 100, 100);
                }
            } catch (Exception e) {
                imageLoader.loadDrawable(cust3, R.drawable.avatar, 100, 100);
            }
            // The count covers all items, so it can be larger than the three avatars shown.
            connectedCustomers.setText(String.valueOf(date.getItems().size()));
        }
    }

    // The adapter reports 0 for a successful delete and -1 with the server message for a failed
    // one.
    public interface DateActionCallback {
        void onActionResult(BizModule date, int resultCode, String message);
    }
}
