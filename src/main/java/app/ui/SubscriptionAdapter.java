/*
 * Renders a mixed list of subscriptions and punch passes as themed cards in a RecyclerView and
 * reports taps back through SubscriptionClickListener. Each holder caches its views, and bind
 * fills them from the item at a position. It sets a cached, theme-tinted texture drawable, the
 * price and the title, then billing and usage text that depend on whether the item is a
 * BBSubscriptionObject or a BBPunchPassObject. The adapter itself is the click listener for every
 * card: bind stores the position in the card's tag, and onClick reads it back to pick the item and
 * the matching callback. Theme colors come from BizDataManager.currentBiz, and strings come from
 * the application context.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.BBMultiUseObject;
import com.biz.dataManagement.BBPunchPassObject;
import com.biz.dataManagement.BBSubscriptionObject;
import com.biz.dataManagement.BizDataManager;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import devTools.AppUtils;

public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.SubscriptionViewHolder> implements View.OnClickListener {
    // cached texture drawable ids, one per background image number
    private int[] textureIds = new int[]{0, 0, 0};
    /**
     * The wildcard type lets a list of either subtype, or a mix of both, be passed. Elements are
     * read as BBMultiUseObject and split by instanceof.
     */
    private ArrayList<? extends BBMultiUseObject> items;
    private SubscriptionClickListener listener;
    private LayoutInflater inflater;

    public SubscriptionAdapter(ArrayList<? extends BBMultiUseObject> items, SubscriptionClickListener listener, LayoutInflater inflater) {
        this.items = items;
        this.listener = listener;
        this.inflater = inflater;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Shared by all cards. The tag set in bind gives the position. A BBSubscriptionObject goes to
     * onSubscriptionClick, and anything else is cast to BBPunchPassObject, so any other subtype
     * would throw ClassCastException.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.subscriptionLayout:
                BBMultiUseObject item = (BBMultiUseObject) this.items.get(((Integer) view.getTag()).intValue());
                if (item instanceof BBSubscriptionObject) {
                    this.listener.onSubscriptionClick((BBSubscriptionObject) item);
                    return;
                } else {
                    this.listener.onPunchPassClick((BBPunchPassObject) item);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onBindViewHolder(SubscriptionViewHolder viewHolder, int position) {
        viewHolder.bind(position);
    }

    @Override
    public SubscriptionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses the same cell layout, since both item kinds share it and viewType is not
        // consulted.
        return new SubscriptionViewHolder(this.inflater.inflate(R.layout.subscription_punchpass_cell, viewGroup, false));
    }

    public class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout layout;
        private ImageView layerImage;
        private LinearLayout priceLayout;
        private TextView priceValue;
        private TextView billingTypeValue;
        private TextView titleView;
        private TextView usageLabel;
        private TextView usageValue;
        /**
         * The label text from the layout, kept so subscription rows can restore it after a
         * recycled punch-pass row has changed it.
         */
        private CharSequence usageLabelDefault;

        public SubscriptionViewHolder(View itemView) {
            super(itemView);
            this.layout = (ConstraintLayout) itemView.findViewById(R.id.subscriptionLayout);
            // Children are looked up under their containers, so these ids must sit inside
            // subscriptionLayout and priceLayout respectively.
            this.priceLayout = (LinearLayout) this.layout.findViewById(R.id.priceLayout);
            this.priceValue = (TextView) this.priceLayout.findViewById(R.id.priceValue);
            this.billingTypeValue = (TextView) this.priceLayout.findViewById(R.id.billingTypeValue);
            this.titleView = (TextView) this.layout.findViewById(R.id.subscriptionTitleValue);
            this.usageLabel = (TextView) this.layout.findViewById(R.id.subscriptionUsageLabel);
            this.usageValue = (TextView) this.layout.findViewById(R.id.subscriptionUsageValue);
            this.usageLabelDefault = this.usageLabel.getText();
            this.layerImage = (ImageView) this.layout.findViewById(R.id.layer4ImageView);
        }

        public void bind(int position) {
            BBMultiUseObject object = (BBMultiUseObject) SubscriptionAdapter.this.items.get(position);
            // The adapter's onClick reads this tag, which holds the position at bind time.
            this.layout.setTag(Integer.valueOf(position));
            this.layout.setOnClickListener(SubscriptionAdapter.this);
            // Example: background image number 2 gives index 1 and, on first use, the drawable
            // named "texture2_4". getIdentifier returns 0 when no such drawable exists, so the
            // lookup repeats on later binds.
            int index = object.getBackgroundImageNumber() - 1;
            if (SubscriptionAdapter.this.textureIds[index] == 0) {
                SubscriptionAdapter.this.textureIds[index] = PaptapApplication.getAppContext().getResources().getIdentifier(String.format("texture%s_4", Integer.valueOf(object.getBackgroundImageNumber())), "drawable", PaptapApplication.getAppContext().getPackageName());
            }
            Picasso.with(PaptapApplication.getAppContext()).load(SubscriptionAdapter.this.textureIds[index]).into(this.layerImage);
            AppUtils.tintImage(this.layerImage, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            ((GradientDrawable) this.layout.getBackground()).setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
            this.priceLayout.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            this.priceValue.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
            // Whole prices drop the decimals. 30.0 rounds to 30, which equals the price, so "30 "
            // plus the currency symbol is shown. 29.9 also rounds to 30 but differs from it, so it
            // is shown as "29.9 ".
            float price = object.getPrice();
            int priceInt = Math.round(price);
            if (price == ((float) priceInt)) {
                this.priceValue.setText(AppUtils.formatPrice(String.valueOf(priceInt) + " " + BizDataManager.currentBiz.getEssCurrencySymbol()));
            } else {
                this.priceValue.setText(AppUtils.formatPrice(String.valueOf(price) + " " + BizDataManager.currentBiz.getEssCurrencySymbol()));
            }

            this.titleView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            this.titleView.setText(object.getTitle());
            if (object instanceof BBSubscriptionObject) {
                BBSubscriptionObject subscription = (BBSubscriptionObject) object;
                this.billingTypeValue.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
                // "once" shows the one-time string. Any other billing type looks up a string
                // resource named after the billing period unit, and getString throws
                // Resources.NotFoundException when no resource has that name.
                if (subscription.getBillingType().equals("once")) {
                    this.billingTypeValue.setText(PaptapApplication.getAppContext().getString(R.string.one_time));
                } else {
                    this.billingTypeValue.setText(PaptapApplication.getAppContext().getString(PaptapApplication.getAppContext().getResources().getIdentifier(subscription.getBillingPeriodUnit(), "string", PaptapApplication.getAppContext().getPackageName())));
                }
                this.usageLabel.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                this.usageValue.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                // Restores the layout's label, because punch-pass rows replace it and holders are
                // reused across both kinds.
                this.usageLabel.setText(this.usageLabelDefault);
                // Limited usage fills the n_times_period template: #number# becomes the capacity
                // and #time# becomes the period label. "day" maps to menu_label_284, and other
                // units map to the string resource of the same name.
                if (subscription.getUsageRuleType().equals("unlimited")) {
                    this.usageValue.setText(PaptapApplication.getAppContext().getString(R.string.unlimited));
                } else {
                    String usagePeriodLabel;
                    if (subscription.getUsageRulePeriodUnit().equals("day")) {
                        usagePeriodLabel = PaptapApplication.getAppContext().getString(R.string.menu_label_284);
                    } else {
                        usagePeriodLabel = PaptapApplication.getAppContext().getString(PaptapApplication.getAppContext().getResources().getIdentifier(subscription.getUsageRulePeriodUnit(), "string", PaptapApplication.getAppContext().getPackageName()));
                    }
                    this.usageValue.setText(PaptapApplication.getAppContext().getString(R.string.n_times_period).replace("#number#", subscription.getUsageRuleCapacity()).replace("#time#", usagePeriodLabel));
                }
            }
            // This is not an else branch, so an item of neither type leaves the billing and usage
            // views with whatever an earlier bind wrote.
            if (object instanceof BBPunchPassObject) {
                BBPunchPassObject punchPass = (BBPunchPassObject) object;
                this.billingTypeValue.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
                // Instead of a billing period, the billing slot shows the total number of uses
                // through the n_enteries template.
                this.billingTypeValue.setText(PaptapApplication.getAppContext().getString(R.string.n_enteries).replace("#number#", punchPass.getTotalUses()));
                this.usageLabel.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                this.usageValue.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                // Every branch below sets the usage label, so punch passes do not need the default
                // restored.
                if (punchPass.getUsagePeriod().equals("unlimited")) {
                    this.usageValue.setText(PaptapApplication.getAppContext().getString(R.string.unlimited_time));
                    this.usageLabel.setText(PaptapApplication.getAppContext().getText(R.string.valid));
                } else if (punchPass.getUsagePeriod().equals("limited")) {
                    this.usageLabel.setText(PaptapApplication.getAppContext().getText(R.string.valid));
                    StringBuilder limited = new StringBuilder();
                    limited.append(punchPass.getUsagePeriodNumber());
                    limited.append(" ");
                    if (punchPass.getUsagePeriodUnit().equals("day")) {
                        limited.append(PaptapApplication.getAppContext().getString(R.string.menu_label_284));
                    } else {
                        limited.append(PaptapApplication.getAppContext().getString(PaptapApplication.getAppContext().getResources().getIdentifier(punchPass.getUsagePeriodUnit(), "string", PaptapApplication.getAppContext().getPackageName())));
                    }
                    if (!punchPass.getUsagePeriodNumber().equals("1")) {
                        limited.append("s");
                    }
                    this.usageValue.setText(limited.toString());
                } else {
                    // Any other usagePeriod is shown as a date range from the two timestamp
                    // strings. An empty end gives "valid from" and the start date. An empty start
                    // gives AppUtils.getStartAnyLabel, a dash and the end date. Otherwise both
                    // dates are joined by " - ". If both are empty, the first case parses an empty
                    // string and Long.valueOf throws NumberFormatException.
                    StringBuilder text = new StringBuilder();
                    if (punchPass.getEndUsagePeriodTimestamp().equals("")) {
                        this.usageLabel.setText(PaptapApplication.getAppContext().getText(R.string.valid_from));
                        text.append(AppUtils.formatDate(Long.valueOf(punchPass.getStartUsagePeriodTimestamp()).longValue()));
                    } else if (punchPass.getStartUsagePeriodTimestamp().equals("")) {
                        text.append(AppUtils.getStartAnyLabel());
                        text.append("-");
                        text.append(AppUtils.formatDate(Long.valueOf(punchPass.getEndUsagePeriodTimestamp()).longValue()));
                        this.usageLabel.setText(PaptapApplication.getAppContext().getText(R.string.valid));
                    } else {
                        this.usageLabel.setText(PaptapApplication.getAppContext().getText(R.string.valid));
                        text.append(AppUtils.formatDate(Long.valueOf(punchPass.getStartUsagePeriodTimestamp()).longValue()));
                        text.append(" - ");
                        text.append(AppUtils.formatDate(Long.valueOf(punchPass.getEndUsagePeriodTimestamp()).longValue()));
                    }
                    this.usageValue.setText(text.toString());
                }
            }
        }
    }

    /**
     * onClick calls exactly one of these per card tap, chosen by the item's type.
     */
    public interface SubscriptionClickListener {
        void onPunchPassClick(BBPunchPassObject punchPassObject);

        void onSubscriptionClick(BBSubscriptionObject subscriptionObject);
    }
}
