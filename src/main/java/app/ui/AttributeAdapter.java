/*
 * Shows a list of DataCategory attributes in a RecyclerView, one row per attribute with its
 * number, capitalized name and comma-joined value names. Each bound row gets two click listeners,
 * one on the row and one on its options icon, and both report back through AttributeActionListener
 * with the attribute and its bound position. The adapter is also a BizAdminApi.ResultCallback: on
 * status 6 it removes the row at deletePosition, refreshes the list and reports a "deleted" action
 * for currentAttribute, so both fields must be set before that result arrives.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.BizAdminApi;
import com.lormeDex.MyApp;
import com.biz.dataManagement.DataCategory;
import com.biz.dataManagement.ValueObject;
import com.paptap.pt257911.R;
import devTools.AppUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@SuppressLint({"ParserError", "ParserError"})
public class AttributeAdapter extends RecyclerView.Adapter<AttributeAdapter.AttributeViewHolder> implements BizAdminApi.ResultCallback {
    private ArrayList<DataCategory> attributes = new ArrayList<>();
    LayoutInflater inflater;
    private int layoutId;
    Activity context;
    DataCategory currentAttribute;
    private final AttributeActionListener listener;
    public boolean busy = false;
    int deletePosition;

    public interface AttributeActionListener {
        void onAttributeAction(DataCategory attribute, int position, String action);
    }

    public AttributeAdapter(Activity context, ArrayList<DataCategory> items, int layoutId, AttributeActionListener listener) {
        this.context = context;
        // The caller's list is kept by reference, so the removal in onResult also changes the
        // caller's list.
        this.attributes = items;
        this.layoutId = layoutId;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return attributes.size();
    }

    @Override
    public AttributeAdapter.AttributeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(layoutId, parent, false);
        return new AttributeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AttributeViewHolder holder, int position) {
        DataCategory attribute = attributes.get(position);
        holder.bind(attribute, this.listener, position);
    }

    @Override
    public void onResult(int status, Object params) {
        // Only status 6 is handled and every other status is ignored; the cast needs context to be
        // a MyApp instance, otherwise it throws ClassCastException.
        switch (status) {
            case 6:
                ((MyApp) context).hideProgress();
                attributes.remove(deletePosition);
                // A full refresh rebinds every row, so the positions captured by each row's
                // listeners move down past the removed index; remove(int) throws
                // IndexOutOfBoundsException if deletePosition is outside the list.
                notifyDataSetChanged();
                listener.onAttributeAction(currentAttribute, 0, "deleted");
                break;
        }
    }

    class AttributeViewHolder extends RecyclerView.ViewHolder {
        final AttributeAdapter adapter = AttributeAdapter.this;
        TextView index, attributeName, values;
        View rowView;
        ImageView options;

        AttributeViewHolder(View view) {
            super(view);
            index = (TextView) view.findViewById(R.id.attrIndex);
            attributeName = (TextView) view.findViewById(R.id.attributeName);
            values = (TextView) view.findViewById(R.id.values);
            this.rowView = view;
            options = (ImageView) view.findViewById(R.id.textViewOptions);
        }

        void bind(final DataCategory attribute, final AttributeActionListener listener, final int position) {
            // Rows are numbered from one, so position 0 shows "1." and position 4 shows "5.".
            index.setText(String.format("%s.", position + 1));
            attributeName.setText(String.format("%s:",
                    AppUtils.capitalize(attribute.getName())));
            values.setText("");
            List<String> valueList = new LinkedList<>();
            for (ValueObject currentValue : attribute.getValues()) {
                valueList.add(currentValue.getValName());
            }
            // Value names are passed to AppUtils.join in the order getValues returns them, with
            // "," as the separator.
            values.setText(AppUtils.join(valueList, ","));
            AppUtils.tintImage(options, ContextCompat.getColor(context, R.color.adminBlueDark));

            // Both listeners capture this bind's position, and the notifyDataSetChanged in
            // onResult refreshes it after a removal.
            options.setOnClickListener(new AttributeOptionsClickListener(this, attribute, listener, position));

            rowView.setOnClickListener(new AttributeEditClickListener(this, listener, attribute, position));
        }
    }
}
