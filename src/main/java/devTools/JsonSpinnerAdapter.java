/*
 * Lets a spinner show a JSONArray of objects. Positions map straight to array indices for the
 * count, the items and the ids. getView reuses the recycled row when there is one and shows the
 * labelKey string in a custom asset font. It grays rows whose valueKey equals "0" and tags the row
 * layout with that value. BaseAdapter's default dropdown view also calls getView, so the dropdown
 * rows look the same.
 */
package devTools;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.paptap.pt257911.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Spinner adapter backed by a JSON array instead of plain strings
 *
 */
public class JsonSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    private JSONArray items;//json item to display
    private android.content.Context c;
    private Typeface typeface;
    private String valueKey;
    private String labelKey;

    /**
     * A constructor
     *
     * @param context Activity context
     * @param items the json to display
     * @param valueKey key of the item value, used as tag; a value of "0" shows the item grayed
     * @param labelKey contains text label
     */
    public JsonSpinnerAdapter(Context context, JSONArray items,String valueKey,String labelKey) {
        this.items = items;
        this.c = context;
        // Loaded once per adapter instead of once per row.
        this.typeface = Typeface.createFromAsset(c.getAssets(), "fonts/avantgargotitctregular.ttf");
        this.valueKey=valueKey;
        this.labelKey=labelKey;
    }

    @Override
    public int getCount() {
        return items.length();
    }

    @Override
    public Object getItem(int i) {
        // getJSONObject throws for an index out of range or a non-object element, and those cases
        // come back as null.
        try {
            return items.getJSONObject(i);
        } catch (JSONException e) {
            Log.e("error", e.getMessage());
        }

        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        View v = convertView;
        if (v == null) {
            // Inflates only when there is no recycled view to reuse.
            LayoutInflater vi = (LayoutInflater) c.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.custom_spinner_item_text, viewGroup, false);
        }
        TextView txt1 = (TextView) v.findViewById(R.id.text1);
        txt1.setTypeface(typeface);

        LinearLayout spinnerLayout = (LinearLayout) v.findViewById(R.id.spinnerElement);
        String text1 = "";



        try {
            // The regexes turn a backslash followed by a quote back into the bare quote. For
            // example, the label Joe\'s shows as Joe's, and \" becomes ".
            text1 = (String) items.getJSONObject(i).getString(labelKey).replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"");
            txt1.setText(text1);
            // Both branches set a color because a recycled row may still carry the other one. For
            // example, a value of "0" gives subMenuGray and "12" gives paptapGray.
            if (items.getJSONObject(i).getString(valueKey).equals("0")) {
                txt1.setTextColor(ContextCompat.getColor(c, R.color.subMenuGray));
            } else {
                txt1.setTextColor(ContextCompat.getColor(c, R.color.paptapGray));
            }
            // The tag holds the raw value string, which readers of the selected row can use.
            spinnerLayout.setTag(items.getJSONObject(i).getString(valueKey));
        } catch (JSONException e) {
            // A missing label or value key stops the remaining updates, so a recycled row can keep
            // its previous text, color or tag.
            Log.e("error", e.getMessage());
        }

        return v;
    }
}
