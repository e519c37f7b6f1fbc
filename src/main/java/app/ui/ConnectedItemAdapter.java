/*
 * Shows connected items as RecyclerView rows, each with a title and either a price line or a count
 * summary with a description. The text colours come from the current business theme's second
 * colour. They are applied once, when a holder is created. Each bind builds the count text in one
 * StringBuilder shared by all holders of the adapter, and clears it before returning, so text
 * never carries from one row to the next.
 */
package app.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.global.PaptapApplication;
import com.paptap.pt257911.R;

import java.util.ArrayList;

public class ConnectedItemAdapter extends RecyclerView.Adapter<ConnectedItemAdapter.ConnectedItemViewHolder> {

    /**
     * Entries are cast to ItemDetails in bind, so every element must be that subtype.
     */
    ArrayList<com.biz.dataManagement.CardInfo> items;
    LayoutInflater inflater;
    /**
     * Shared by every holder; only valid inside a single bind call, which empties it before
     * returning.
     */
    StringBuilder summary = new StringBuilder();

    public ConnectedItemAdapter(ArrayList<com.biz.dataManagement.CardInfo> items, LayoutInflater inflater) {
        this.items = items;
        this.inflater = inflater;
    }

    @Override
    public void onBindViewHolder(final ConnectedItemAdapter.ConnectedItemViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ConnectedItemAdapter.ConnectedItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new ConnectedItemViewHolder(inflater.inflate(R.layout.connected_item_cell, parent, false));
    }

    class ConnectedItemViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView descView;
        TextView extraInfoView;
        View separatorView;

        public ConnectedItemViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.itemName);
            descView = itemView.findViewById(R.id.itemDesc);
            extraInfoView = itemView.findViewById(R.id.itemExtraInfo);
            separatorView = itemView.findViewById(R.id.seperator);

            // The theme colour is read only here, so a theme change reaches only holders created
            // after it. The title uses the colour as is, while the other views and the separator
            // use the faded variant.
            nameView.setTextColor(Color.parseColor(com.biz.dataManagement.BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            descView.setTextColor(devTools.AppUtils.getFadedColor(com.biz.dataManagement.BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            extraInfoView.setTextColor(devTools.AppUtils.getFadedColor(com.biz.dataManagement.BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            separatorView.setBackgroundColor(devTools.AppUtils.getFadedColor(com.biz.dataManagement.BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        }

        public void bind(int position) {
            final com.biz.dataManagement.ItemDetails details = (com.biz.dataManagement.ItemDetails) items.get(position);

            nameView.setText(details.getTitle());

            // For a "product" row, title2 and the business currency are joined with a space and
            // decoded into the extra line, and the description is hidden.
            if (details.getSummary().equals("product")) {
                extraInfoView.setText(devTools.AppUtils.decodeString(details.getTitle2() + " " + com.biz.dataManagement.BizDataManager.currentBiz.getEssCurrency()));
                descView.setVisibility(View.GONE);
            } else {
                // counts are stored as "adults:children:infants"
                String[] adultChildInfant = details.getDisclaimer().split(":");

                try {
                    // Each count adds "N label " only when it is above zero, with the plural label
                    // above 1 and the singular label at 1. For example, "2:0:1" gives "2 ", the
                    // plural adult label, a space, then "1 " and the singular infant label. The
                    // last part has no trailing space.
                    int nrAsAdult = Integer.valueOf(adultChildInfant[0]);
                    if (nrAsAdult > 0) {
                        summary.append(nrAsAdult).append(" ");
                        if (nrAsAdult > 1) {
                            summary.append(PaptapApplication.getAppContext().getString(R.string.menu_label_381));
                        } else {
                            summary.append(PaptapApplication.getAppContext().getString(R.string.menu_label_284));
                        }

                        summary.append(" ");
                    }

                    int nrAsChild = Integer.valueOf(adultChildInfant[1]);
                    if (nrAsChild > 0) {
                        summary.append(nrAsChild).append(" ");

                        if (nrAsChild > 1) {
                            summary.append(PaptapApplication.getAppContext().getString(R.string.menu_label_446));
                        } else {
                            summary.append(PaptapApplication.getAppContext().getString(R.string.menu_label_285));
                        }

                        summary.append(" ");
                    }

                    int nrAsInfant = Integer.valueOf(adultChildInfant[2]);
                    if (nrAsInfant > 0) {
                        summary.append(nrAsInfant).append(" ");

                        if (nrAsInfant > 1) {
                            summary.append(PaptapApplication.getAppContext().getString(R.string.menu_label_447));
                        } else {
                            summary.append(PaptapApplication.getAppContext().getString(R.string.menu_label_286));
                        }
                    }

                    // The description is shown again here because a recycled view may have hidden
                    // it for a product row.
                    extraInfoView.setText(summary.toString());
                    summary.setLength(0);
                    descView.setVisibility(View.VISIBLE);
                    descView.setText(details.getDescription());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // Cleared again so that text appended before a failed parse does not reach the next
            // row.
            summary.setLength(0);
        }
    }
}
