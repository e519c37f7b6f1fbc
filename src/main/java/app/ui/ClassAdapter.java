/*
 * Shows class records (BizConfig2) in a RecyclerView and applies server replies about the selected
 * class. Each bind fills one row: the name, a duration built from a colon-separated string, the
 * email and code, an image or default avatar, a visibility marker from the flagged state, and a
 * grid of the class's modules. Row taps and options taps go to helper listener classes, which get
 * the holder, the class and the position. onResult handles request 15 (remove) and request 16
 * (toggle flag). Both read selectedPosition and selectedClass, which must be set before the reply
 * arrives, and report outcomes through ClassActionListener.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lormeDex.MyApp;
import com.biz.dataManagement.BizConfig2;
import com.biz.dataManagement.BizDataManager;
import com.jess.ui.TwoWayGridView;
import com.paptap.pt257911.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.forms.ApiClient;
import devTools.AppUtils;
import devTools.ImageLoader;

@SuppressLint({"ParserError", "ParserError"})
public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.ClassViewHolder> implements ApiClient.ResponseListener {
    // Kept by reference, because the constructor replaces it with the caller's list, so removals
    // in onResult also change the caller's list.
    private ArrayList<BizConfig2> classes = new ArrayList<>();
    Activity activity;
    private int layoutId;
    LayoutInflater inflater;
    // Index into classes that onResult acts on. Removal and flag toggling use this index, not
    // selectedClass, so it must still point at the same class when the reply arrives.
    int selectedPosition;
    BizConfig2 selectedClass;
    // The menu item and the row overlay changed after a successful request 16. Both must be
    // non-null by then.
    MenuItem visibilityMenuItem;
    LinearLayout invisibleOverlay;

    public boolean selectable = false;

    private final ClassActionListener actionListener;

    private ImageLoader imageLoader;

    // The activity supplies resources and is cast to MyApp in onResult, so it must be a MyApp.
    public ClassAdapter(Activity activity, ArrayList<BizConfig2> classes, int layoutId, ClassActionListener listener) {
        this.activity = activity;
        this.classes = classes;
        this.layoutId = layoutId;
        actionListener = listener;

        imageLoader = new ImageLoader(activity);
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    @Override
    public void onResult(int requestId, Object response) {
        // Request 15 removes the class when the result is "1" and reports action -1. Any other
        // result reports -2 with the server message. Loading is hidden first either way, and
        // malformed JSON also reports -2.
        if(requestId == 15) {
            ((MyApp) activity).hideProgress();
            try {
                JSONObject jsonRootObject = new JSONObject(response.toString());
                if(jsonRootObject.getString("result").equals("1")){
                    // notifyDataSetChanged rebinds every row, so each listener gets its shifted
                    // position. For example, removing index 1 of 4 moves the old index 2 to 1.
                    classes.remove(selectedPosition);
                    notifyDataSetChanged();
                    actionListener.onClassAction(selectedClass, -1, "");
                } else {
                    actionListener.onClassAction(selectedClass, -2, jsonRootObject.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                actionListener.onClassAction(selectedClass, -2, "comunication_error");
            }
        }

        // Request 16 toggles the flag of the class at selectedPosition. On success no listener is
        // called and only the overlay, menu title and list change. A failed result or bad JSON
        // reports -2, as in request 15.
        if(requestId == 16){
            ((MyApp) activity).hideProgress();
            try {
                JSONObject jsonRootObject = new JSONObject(response.toString());
                if(jsonRootObject.getString("result").equals("1")){
                    classes.get(selectedPosition).setFlagged(!classes.get(selectedPosition).isFlagged());

                    // After the toggle, a flagged class hides the overlay and offers
                    // set_invisible, while an unflagged one shows it and offers set_visible. This
                    // matches how bind treats invisibleLayout.
                    if(classes.get(selectedPosition).isFlagged()){
                        invisibleOverlay.setVisibility(View.GONE);
                        visibilityMenuItem.setTitle(activity.getResources().getString(R.string.set_invisible));
                    } else {
                        invisibleOverlay.setVisibility(View.VISIBLE);
                        visibilityMenuItem.setTitle(activity.getResources().getString(R.string.set_visible));
                    }
                    notifyDataSetChanged();
                } else {
                    actionListener.onClassAction(selectedClass, -2, jsonRootObject.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                actionListener.onClassAction(selectedClass, -2, "comunication_error");
            }
        }
    }

    @Override
    public ClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // layoutId comes from the constructor, so one adapter inflates the same row layout for
        // every view type.
        inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(layoutId, parent, false);
        return new ClassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ClassViewHolder holder, int position) {
        holder.bind(classes.get(position), actionListener, position);
    }

    class ClassViewHolder extends RecyclerView.ViewHolder {
        final ClassAdapter adapter = ClassAdapter.this;
        TextView classNameView;
        TextView durationView;
        TextView withView;
        TextView descriptionView;
        TextView noDatesView;
        ImageView employeeImage;
        ImageView optionsButton;
        ImageView invisibleIcon;
        LinearLayout employeeBorder;
        LinearLayout invisibleLayout;
        LinearLayout datesWrapper;
        TwoWayGridView datesGrid;

        ImageView editIcon;

        ClassViewHolder(View view) {
            super(view);

            classNameView = view.findViewById(R.id.className);
            durationView = view.findViewById(R.id.durationText);
            withView = view.findViewById(R.id.withText);
            descriptionView = view.findViewById(R.id.classDescription);
            noDatesView = view.findViewById(R.id.noDates);
            employeeImage = view.findViewById(R.id.employeePic);
            optionsButton = view.findViewById(R.id.textViewOptions);
            invisibleIcon = view.findViewById(R.id.invisibleIcon);
            employeeBorder = view.findViewById(R.id.employeBorder);
            invisibleLayout = view.findViewById(R.id.invisibleLayout);
            datesWrapper = view.findViewById(R.id.datesWrapper);
            datesGrid = view.findViewById(R.id.gridviewDates);

            editIcon = view.findViewById(R.id.ic_pencil);
        }

        void bind(BizConfig2 classData, final ClassActionListener actionListener, int position) {
            // A new click listener is made on every bind, so a recycled row never keeps the
            // previous class or position.
            itemView.setOnClickListener(new ItemSelectClickListener(this, actionListener, classData, position));

            classNameView.setText(classData.getName());

            // duration is stored as "hours:minutes:seconds"
            String duration[] = classData.getDuration().split(":");
            // Any part equal to exactly "0" is left out, though "00" is kept. "1:30:0" gives "1
            // <first label> 30 <second label> " and "0:0:45" gives "45 <third label>". A string
            // with fewer than three parts throws here.
            String durationString = String.format("%s%s%s",
                    duration[0].equals("0") ? "" : String.format("%s %s ", duration[0], activity.getResources().getString(R.string.menu_label_381)),
                    duration[1].equals("0") ? "" : String.format("%s %s ", duration[1], activity.getResources().getString(R.string.menu_label_446)),
                    duration[2].equals("0") ? "" : String.format("%s %s", duration[2], activity.getResources().getString(R.string.menu_label_447))
            );

            durationView.setText(durationString);
            String withData = classData.getEmail();
            withView.setText(withData);
            descriptionView.setText(classData.getCode());


            // Any exception, including one from a null note, is only logged, and only when it has
            // a message. The image view then keeps what it showed before, which on a recycled row
            // is the previous class's picture.
            try {
                if (!classData.getNote().isEmpty()) {
                    // A non-empty note is loaded at 100x100, with "bizImages/" plus the current
                    // business id as the path argument, so BizDataManager.currentBiz must be set.
                    imageLoader.loadImage(classData.getNote(), activity, employeeImage, String.format("%s%s", "bizImages/", BizDataManager.currentBiz.getBizid()), 100, 100, false);
                } else {
                    employeeImage.setImageResource(R.drawable.avatar);
                }
            } catch (Exception exception) {
                if (exception.getMessage() != null) Log.e("error", exception.getMessage());
            }

            AppUtils.tintImage(invisibleIcon,  ContextCompat.getColor(activity, R.color.adminPink));

            if (classData.isFlagged()) {
                invisibleLayout.setVisibility(View.GONE);
            } else {
                invisibleLayout.setVisibility(View.VISIBLE);
            }

            optionsButton.setOnClickListener(new ClassMenuClickListener(this, classData, position));

            // A fresh module adapter is built on every bind with the class's limit, so the grid
            // follows the current modules list.
            ItemAdapter dateAdapter = new ItemAdapter(activity, classData.getModules(), R.layout.admin_class_date, classData.getLimit());
            datesGrid.setAdapter(dateAdapter);

            if (classData.getModules().size() > 0) {
                noDatesView.setVisibility(View.GONE);
            } else {
                noDatesView.setVisibility(View.VISIBLE);
            }

            AppUtils.tintImage(editIcon, ContextCompat.getColor(activity, R.color.adminBlueDark));
        }
    }

    public interface ClassActionListener {
        void onClassAction(BizConfig2 classData, int action, String message);
    }
}
