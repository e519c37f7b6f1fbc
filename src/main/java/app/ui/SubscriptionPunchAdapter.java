/*
 * Shows a user's subscriptions and punch passes together in one RecyclerView, each row styled with
 * the current business theme colors. bind branches on the item's runtime type to fill usage
 * status, days or entries left, a QR code and a status badge from the fields of that type. One
 * QrCodeBuilder, set up once in the constructor, is reused by every bind by setting its content
 * and then building. The adapter is also the click listener for each row's main layout and
 * dispatches to the PunchClickListener by the same type check.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.BBMultiUseObject;
import com.biz.dataManagement.BBPZPunchPassObject;
import com.biz.dataManagement.BBPZSubscriptionObejct;
import com.biz.dataManagement.BizDataManager;
import com.global.PaptapApplication;
import com.global.QrCodeBuilder;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.paptap.pt257911.R;
import devTools.AppUtils;

import java.util.ArrayList;

public class SubscriptionPunchAdapter extends RecyclerView.Adapter<SubscriptionPunchAdapter.SubscriptionPunchViewHolder> implements View.OnClickListener {
    /**
     * Holds either kind of item; the list is only read here.
     */
    private ArrayList<? extends BBMultiUseObject> items;
    private LayoutInflater inflater;
    private PunchClickListener listener;
    /**
     * Shared by all rows, so setContent must come right before build for each row's QR code.
     */
    private QrCodeBuilder qrGenerator;

    public interface PunchClickListener{
        void onPunchPassClick(BBPZPunchPassObject object);
        void onSubscriptionClick(BBPZSubscriptionObejct object);
    }

    public SubscriptionPunchAdapter(ArrayList<? extends BBMultiUseObject> items, LayoutInflater inflater, PunchClickListener listener) {
        this.items = items;
        this.inflater = inflater;
        this.listener = listener;

        // The builder is created once per adapter rather than per bind.
        qrGenerator = new QrCodeBuilder();
        // Error correction level M and a zero margin apply to every code this adapter builds.
        qrGenerator.setErrorLevel(ErrorCorrectionLevel.M);
        qrGenerator.setMargin(0);
    }

    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onClick(View v) {

        // Only the main layout's id is handled; any other view routed here is ignored.
        if(v.getId() == R.id.subs_punch_mainLayout){
            // The tag is the Integer position stored by bind; unboxing it to int fails with a
            // NullPointerException if no tag was set.
            int position = (int) v.getTag();
            BBMultiUseObject object = items.get(position);
            // Two separate type checks: an item of neither type produces no callback.
            if(object instanceof BBPZSubscriptionObejct){
                listener.onSubscriptionClick((BBPZSubscriptionObejct) items.get(position));
            }
            if(object instanceof BBPZPunchPassObject){
                listener.onPunchPassClick((BBPZPunchPassObject) items.get(position));
            }

        }
    }

    @Override
    public SubscriptionPunchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves both item types; viewType is not used.
        return new SubscriptionPunchViewHolder(inflater.inflate(R.layout.personal_zone_subscription_punch_cell, parent, false));
    }

    public void onBindViewHolder(SubscriptionPunchViewHolder holder, int position) {
        holder.bind(position);
    }

    public class SubscriptionPunchViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout mainLayout;
        TextView nameView;
        TextView daysLeftValue;
        TextView daysLeftLabel;
        TextView statusView;
        View statusLayout;
        LinearLayout qrFrame;
        ImageView qrCode;
        LinearLayout daysLeftLayout;
        ImageView usageIcon;
        TextView usageText;

        public SubscriptionPunchViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.subs_punch_mainLayout);
            nameView = itemView.findViewById(R.id.subscription_punchName);
            daysLeftValue = itemView.findViewById(R.id.subDaysLeft_punchEntriesLeftValue);
            daysLeftLabel = itemView.findViewById(R.id.subDaysLeft_punchEntriesLeftLabel);
            statusView = itemView.findViewById(R.id.statusValue);
            statusLayout = itemView.findViewById(R.id.statusLayout);
            qrFrame = itemView.findViewById(R.id.frameQr);
            qrCode = itemView.findViewById(R.id.qrCode);
            daysLeftLayout = itemView.findViewById(R.id.subDaysLeft_punchEntriesLeftLayout);
            usageIcon = itemView.findViewById(R.id.usageStatusImage);
            usageText = itemView.findViewById(R.id.usageStatusText);
        }

        public void bind(int position) {
            // The cast only names the wildcard list's element; both branches below then narrow it
            // by instanceof.
            BBMultiUseObject object = (BBMultiUseObject) SubscriptionPunchAdapter.this.items.get(position);

            // All theme colours go through Color.parseColor or AppUtils.parseColorSafe here. A malformed
            // theme value makes bind throw.
            mainLayout.getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()), PorterDuff.Mode.SRC_ATOP);
            mainLayout.setTag(Integer.valueOf(position));
            // A method reference to the adapter's onClick, so the id check there applies.
            mainLayout.setOnClickListener(SubscriptionPunchAdapter.this::onClick);

            // The title comes from the shared base type, so it is set for both kinds.
            nameView.setText(object.getTitle());
            nameView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

            // The days-left block gets color3 as background and color1 for both of its texts.
            daysLeftLayout.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            daysLeftValue.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
            daysLeftLabel.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));

            // The usage text color is set for every row, even when the usage row is hidden.
            usageText.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            if(object instanceof BBPZSubscriptionObejct){
                BBPZSubscriptionObejct subscription = (BBPZSubscriptionObejct)object;
                // INVISIBLE rather than GONE keeps the usage icon and text taking their space in
                // the layout.
                if(subscription.getUsageRuleType().equals("unlimited")) {
                    usageIcon.setVisibility(View.INVISIBLE);
                    usageText.setVisibility(View.INVISIBLE);
                }else{
                    // Set back to VISIBLE explicitly because a recycled holder may have hidden
                    // them for an unlimited item.
                    usageIcon.setVisibility(View.VISIBLE);
                    usageText.setVisibility(View.VISIBLE);
                    // Any uses left shows the valid-today message; zero or fewer shows the
                    // warning.
                    if(subscription.getCsuUsageUsesLeft() > 0) {
                        usageIcon.setImageResource(R.drawable.v_icon_square);
                        usageText.setText(R.string.valid_for_use_today);
                    }else{
                        usageIcon.setImageResource(R.drawable.warning);
                        usageText.setText(R.string.no_more_uses_for_now);
                    }
                }
                //DAYS LEFT
                if(subscription.getUsagePeriod().equals("unlimited")) {
                    // An unlimited period shows the never-expires text and removes the label.
                    daysLeftValue.setText(PaptapApplication.getAppContext().getString(R.string.never_expires));
                    daysLeftLabel.setVisibility(View.GONE);
                }else
                {
                    // Whole days from now to the end of the usage period.
                    daysLeftValue.setText(AppUtils.formatDaysLeft(subscription.getCsuUsageEndTime()));
                    // The label is made visible again since a recycled holder may have removed it.
                    daysLeftLabel.setText(R.string.days_left_2);
                    daysLeftLabel.setVisibility(View.VISIBLE);
                }
                //QR CODE
                if(subscription.getQrCodeUrl().equals("") || !subscription.getCsuStatus().equals("active") ){
                    // The QR frame shows only when the item has a non-empty QR URL and its status
                    // is exactly "active".
                    qrFrame.setVisibility(View.GONE);
                }else{
                    qrFrame.setVisibility(View.VISIBLE);
                    qrGenerator.setContent(subscription.getQrCodeUrl());
                    qrCode.setImageBitmap(qrGenerator.build());
                }
                // STATUS
                if(!subscription.getCsuStatus().equals("active")){
                    // Any status other than "active" shows the badge: "expired" uses a fixed
                    // string, and any other status is looked up as a string resource of the same
                    // name, e.g. a status "paused" would use R.string.paused if that exists.
                    statusLayout.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    // Bolds the status text, keeping the view's current typeface family.
                    statusView.setTypeface(statusView.getTypeface(), Typeface.BOLD);
                    // The badge is tinted with color4 in MULTIPLY mode, while the row background
                    // above uses SRC_ATOP.
                    statusLayout.getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()), PorterDuff.Mode.MULTIPLY);

                    try {
                        if (subscription.getCsuStatus().equals("expired")) {
                            statusView.setText(R.string.menu_label_122);
                        } else {
                            // The lookup uses this app's package, so the status must match a
                            // string resource name exactly, case included.
                            int resId = PaptapApplication.getAppContext().getResources().getIdentifier(subscription.getCsuStatus(), "string", PaptapApplication.getAppContext().getPackageName());
                            // For an unknown status getIdentifier returns 0 and setText throws.
                            // The catch logs it and shows the raw status text instead.
                            statusView.setText(resId);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        statusView.setText(subscription.getCsuStatus());
                    }
                }else{
                    // Active items hide the badge again, which a recycled holder may have shown.
                    statusLayout.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                }
            }
            // Punch passes go through the same steps using their Ccp fields, except the count
            // shows uses left and total uses joined by a literal backslash, since "%s\\%s" in Java
            // source is %s\%s, e.g. 3 left of 10 shows as 3\10.
            if(object instanceof BBPZPunchPassObject){
                BBPZPunchPassObject subscription = (BBPZPunchPassObject)object;
                if(subscription.getUsageRuleType().equals("unlimited")) {
                    usageIcon.setVisibility(View.INVISIBLE);
                    usageText.setVisibility(View.INVISIBLE);
                }else{
                    usageIcon.setVisibility(View.VISIBLE);
                    usageText.setVisibility(View.VISIBLE);
                    if(subscription.getCcpUsageRuleUsesLeft() > 0) {
                        usageIcon.setImageResource(R.drawable.v_icon_square);
                        usageText.setText(R.string.valid_for_use_today);
                    }else{
                        usageIcon.setImageResource(R.drawable.warning);
                        usageText.setText(R.string.no_more_uses_for_now);
                    }
                }
                //DAYS LEFT
                daysLeftValue.setText(String.format("%s\\%s", subscription.getCcpUsageRuleUsesLeft(), subscription.getTotalUses()));
                // Strips "#number# " from the entries string and appends another label after one
                // space; e.g. if n_enteries read "#number# entries", the first part becomes
                // "entries".
                daysLeftLabel.setText(String.format("%s %s", PaptapApplication.getAppContext().getString(R.string.n_enteries).replace("#number# ", ""), PaptapApplication.getAppContext().getString(R.string.menu_label_289)));
                // Always made visible, since a recycled holder from an unlimited subscription may
                // have it GONE.
                daysLeftLabel.setVisibility(View.VISIBLE);
                //QR CODE
                if(subscription.getQrCodeUrl().equals("") || !subscription.getCcpStatus().equals("active") ){
                    qrFrame.setVisibility(View.GONE);
                }else{
                    qrFrame.setVisibility(View.VISIBLE);
                    qrGenerator.setContent(subscription.getQrCodeUrl());
                    qrCode.setImageBitmap(qrGenerator.build());
                }
                // STATUS
                if(!subscription.getCcpStatus().equals("active")){
                    statusLayout.setVisibility(View.VISIBLE);
                    statusView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setTypeface(statusView.getTypeface(), Typeface.BOLD);
                    // Same MULTIPLY tint as the subscription badge, but through
                    // AppUtils.parseColorSafe.
                    statusLayout.getBackground().setColorFilter(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()), PorterDuff.Mode.MULTIPLY);

                    try {
                        if (subscription.getCcpStatus().equals("expired")) {
                            statusView.setText(R.string.menu_label_122);
                        } else {
                            // An unmatched status name yields 0 here. The catch below shows the
                            // raw status text instead.
                            int resId = PaptapApplication.getAppContext().getResources().getIdentifier(subscription.getCcpStatus(), "string", PaptapApplication.getAppContext().getPackageName());
                            statusView.setText(resId);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        statusView.setText(subscription.getCcpStatus());
                    }
                }else{
                    statusLayout.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                }

            }

        }

    }
}
