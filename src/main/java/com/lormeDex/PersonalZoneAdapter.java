/*
 * Feeds a RecyclerView with personal-zone entries, one inflated item per BizPersonalZoneObject,
 * each showing an icon, a label and a count badge coloured from the current business theme.
 * onBindViewHolder hands each item to ModuleViewHolder.bind, which picks the icon by the item's
 * type, stores the position in the item view's tag and sends clicks to the adapter's onClick.
 * onClick reads that tag back and passes the item and position to the ItemClickListener given at
 * construction. Counts come from BizDataManager.currentCustomer's badges, keyed by the same type
 * string.
 */
package com.lormeDex;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.BizPersonalZoneObject;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;

import java.util.List;

import devTools.AppUtils;
import devTools.ImageLoader;

public class PersonalZoneAdapter extends RecyclerView.Adapter<PersonalZoneAdapter.ModuleViewHolder> implements View.OnClickListener{

    /**
     * Held by reference as passed in, so getItemCount and onClick always read the caller's current
     * list; changes to it need the usual RecyclerView notify calls to keep rows in step.
     */
    private List<BizPersonalZoneObject> items;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * One ImageLoader per adapter, built from the activity and shared by every holder to load its
     * SVG icon.
     */
    private ImageLoader helper;
    /**
     * Receives every item tap; a null listener makes onClick throw NullPointerException.
     */
    private ItemClickListener listener;

    public PersonalZoneAdapter(List<BizPersonalZoneObject> biz, Activity activity, ItemClickListener listener) {
        this.items = biz;
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        helper = new ImageLoader(activity);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public PersonalZoneAdapter.ModuleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.personal_zone_layout_item, viewGroup, false);
        return new PersonalZoneAdapter.ModuleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PersonalZoneAdapter.ModuleViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public void onClick(View v) {
        // Reads back the position stored by bind; for example the third row carries tag 2, so the
        // listener gets items.get(2) and 2.
        int position = (int) v.getTag();
        listener.onItemClick(items.get(position), position);
    }

    /**
     * Inner, not static, so bind can reach the adapter's helper, activity and onClick; view
     * lookups happen once per holder rather than on every bind.
     */
    public class ModuleViewHolder extends RecyclerView.ViewHolder{

        ImageView moduleImage;
        TextView numText;
        TextView activeNumberText;
        TextView moduleLabel;


        public ModuleViewHolder(@NonNull View itemView) {
            super(itemView);

            moduleImage = itemView.findViewById(R.id.moduleImage);
            numText = itemView.findViewById(R.id.num_txt);
            activeNumberText = itemView.findViewById(R.id.activeNumber);
            moduleLabel = itemView.findViewById(R.id.moduleLabel);
        }

        public void bind(BizPersonalZoneObject personalZone, int position){
            String contentDescription = "";
            String link = personalZone.getType();
            // A null type makes this String switch throw NullPointerException; a type not listed
            // leaves contentDescription empty, and that empty name still goes to loadSvg below.
            switch (link) {
                case "membership":
                    contentDescription = "mod14.svg";
                    break;
                case "appointments":
                    contentDescription = "mod17.svg";
                    break;
                case "orders":
                    contentDescription = "mod9.svg";
                    break;
                case "subscriptions":
                    contentDescription = "mod10.svg";
                    break;
                case "punchpass":
                    contentDescription = "mod11.svg";
                    break;
                case "requests":
                    contentDescription = "mod8.svg";
                    break;
                case "documents":
                    contentDescription = "mod12.svg";
                    break;
                case "invitefriends":
                    contentDescription = "infite_friend.svg";
                    break;
                case "benefits":
                    contentDescription = "benefit.svg";
                    break;
                case "wishlist":
                    contentDescription = "mod33.svg";
                    break;
                case "notifications":
                    // "bell" is a marker rather than a file name: the check below uses it to pick
                    // a bundled drawable instead of loading an SVG.
                    contentDescription = "bell";
                    break;
            }

            // Each bind rewrites the tag, so a recycled view always reports the position it was
            // last bound to.
            itemView.setTag(position);
            itemView.setOnClickListener(PersonalZoneAdapter.this::onClick);

            // URL example: with themeUrl X, theme name T and type orders, the address is
            // X/templates/T/mod9.svg; the file name, theme/T, theme color3 and 50 by 50 are passed
            // along with it.
            if (!contentDescription.equals("bell")) {
                helper.loadSvg(String.format("%s/templates/%s/%s", AppUtils.getPreference("themeUrl", activity),
                BizDataManager.currentBiz.getThemeObject().getTarget().getName(), contentDescription),
                contentDescription,
                moduleImage,
                String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName()), BizDataManager.currentBiz.getThemeObject().getTarget().getColor3(), 50, 50);
            } else {
                // The notifications icon uses the local drawable, tinted with the same color3
                // handed to loadSvg for the other icons.
                moduleImage.setImageResource(R.drawable.ic_notifications);
                AppUtils.tintImage(moduleImage, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            }

            // Color.parseColor throws IllegalArgumentException on a malformed theme colour here
            // and in the lines below, and moduleImage needs a background drawable for
            // getBackground to filter.
            moduleImage.getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()), PorterDuff.Mode.SRC_ATOP);
            moduleLabel.setText(personalZone.getLabel());
            moduleLabel.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            activeNumberText.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor5()));
            activeNumberText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));

            // Counters are looked up by the same link key. A non-String value throws
            // ClassCastException. With no counter, both badges are hidden.
            String numberTxt = (String) BizDataManager.currentCustomer.getBadges().get(link);
            // For ordinary types a nonzero count shows in numText and the active badge stays
            // hidden; for example orders with badge "3" shows 3, while "0" hides numText too.
            if (numberTxt != null && !personalZone.getType().equals("subscriptions") && !personalZone.getType().equals("punchpass")) {
                if (!numberTxt.equals("0")) {
                    numText.setText(numberTxt);
                    numText.setVisibility(View.VISIBLE);
                } else {
                    numText.setVisibility(View.INVISIBLE);
                }
                activeNumberText.setVisibility(View.INVISIBLE);
            } else if ((personalZone.getType().equals("subscriptions") || personalZone.getType().equals("punchpass")) && numberTxt != null) {
                // Subscriptions and punchpass show a phrase instead: "#number#" in the
                // number_active string is replaced by the count, and a count of "0" hides both
                // badges.
                if (!numberTxt.equals("0")) {
                    activeNumberText.setText(PaptapApplication.getAppContext().getString(R.string.number_active).replace("#number#", numberTxt));
                    numText.setVisibility(View.INVISIBLE);
                    activeNumberText.setVisibility(View.VISIBLE);
                } else {
                    numText.setVisibility(View.INVISIBLE);
                    activeNumberText.setVisibility(View.INVISIBLE);
                }
            } else {
                numText.setVisibility(View.INVISIBLE);
                activeNumberText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Called from onClick with the tapped item and its adapter position.
     */
    public interface ItemClickListener{
        void onItemClick(BizPersonalZoneObject item, int pos);
    }
}
