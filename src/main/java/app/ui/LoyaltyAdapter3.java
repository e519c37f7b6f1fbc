/*
 * Shows loyalty benefit cards in a RecyclerView, one row per PTLoyaltyObject in the caller's list,
 * inflated from a layout id the caller chooses. Each bind first resets the recycled row to its
 * layout defaults. It then sets texts, icon and permission-based visibility by benefit type. It
 * loads the card image from the adapter's ImageLoader cache or on a background thread, and
 * attaches fresh listeners that carry the row's item and position.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.BizDataParser;

import com.biz.dataManagement.PTLoyaltyObject;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.ImageLoader;

import java.util.ArrayList;

@SuppressLint({"ParserError", "ParserError"})
public class LoyaltyAdapter3 extends RecyclerView.Adapter<LoyaltyAdapter3.LoyaltyViewHolder> {
    public interface LoyaltyLongClickListener { void onLoyaltyLongClick(PTLoyaltyObject loyalty); }
    public interface LoyaltyClickListener { void onLoyaltyClick(PTLoyaltyObject loyalty, LinearLayout view, int position); }

    public boolean loaded = false;

    private final LoyaltyClickListener clickListener;
    private final LoyaltyLongClickListener longClickListener;
    private ArrayList<PTLoyaltyObject> items = new ArrayList<>();

    Activity activity;
    private int layoutId;
    // One ImageLoader per adapter, built from the activity; holders reach it through the enclosing
    // instance.
    public ImageLoader imageLoader;

    public LoyaltyAdapter3(Activity context, ArrayList<PTLoyaltyObject> items, int layoutId, LoyaltyClickListener clickListener, LoyaltyLongClickListener longClickListener) {
        this.activity        = context;
        this.items             = items;
        this.layoutId          = layoutId;
        this.clickListener     = clickListener;
        this.longClickListener = longClickListener;
        imageLoader  = new ImageLoader(context);
    }

    @Override public int getItemCount() { return items.size(); }

    @Override public void onBindViewHolder(final LoyaltyViewHolder holder, int position) { holder.bind(items.get(position), clickListener, longClickListener, position); }

    @Override public LoyaltyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(activity).inflate(layoutId, parent, false);
        return new LoyaltyViewHolder(view);
    }

    class LoyaltyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Reference to the enclosing adapter, reachable from code that is given only this holder.
         */
        final LoyaltyAdapter3 adapter = LoyaltyAdapter3.this;
        public RelativeLayout mainLayout;
        ImageView cardImage;
        View itemRoot;

        private TextView titleText;
        private TextView rewardedText;
        private TextView rewardedLabel;
        private TextView claimedView;

        /**
         * The texts and drawable as the layout defines them, so bind can restore them on a
         * recycled holder.
         */
        private CharSequence defaultLabelText;
        private CharSequence defaultClaimedText;
        private Drawable defaultPresentDrawable;

        private ImageView presentImage;
        private ImageView redeemIcon;
        private LinearLayout redeemWrapper;
        LinearLayout redeemLayout;

        LoyaltyViewHolder(View itemView) {
            super(itemView);

            titleText           = itemView.findViewById(R.id.cardHeader);
            rewardedText        = itemView.findViewById(R.id.rewardedText);
            rewardedLabel       = itemView.findViewById(R.id.rewardedLabel);
            claimedView         = itemView.findViewById(R.id.cardClaimed);
            cardImage           = itemView.findViewById(R.id.cardImage);
            presentImage        = itemView.findViewById(R.id.presentImage);
            redeemIcon          = itemView.findViewById(R.id.redeemIcon);
            mainLayout          = itemView.findViewById(R.id.mainLayout);
            redeemWrapper       = itemView.findViewById(R.id.redeemWrapper);
            redeemLayout        = itemView.findViewById(R.id.redeemLayout);

            // Read in the constructor, before any bind changes the views; read later, they would
            // return whatever a previous item left.
            defaultLabelText       = rewardedLabel.getText();
            defaultClaimedText     = claimedView.getText();
            defaultPresentDrawable = presentImage.getDrawable();

            itemRoot = itemView;
        }

        void bind(PTLoyaltyObject item, LoyaltyClickListener clickListener, LoyaltyLongClickListener longClickListener, int position) {
            // Only the first row gets a 50 dp top inset. The else branch clears padding that a
            // recycled holder may still carry from position 0.
            if(position==0)
                itemRoot.setPadding(0, AppUtils.dpToPx(50), 0, 0);
            else
                itemRoot.setPadding(0, 0, 0, 0);

            // redeemIcon is optional: findViewById returns null when the chosen layout lacks that
            // id.
            if(redeemIcon!=null)
                AppUtils.tintImage(redeemIcon, ContextCompat.getColor(activity, R.color.adminPink));

            // Restores the defaults so a row that last showed a loyaltyCard item does not keep its
            // stamp label, punch text or punch icon. Only the loyaltyCard branch overrides these
            // three.
            rewardedLabel.setText(defaultLabelText);
            claimedView.setText(defaultClaimedText);
            presentImage.setImageDrawable(defaultPresentDrawable);
            // This switch is on a String, so getBenefitType must not return null, or it throws
            // NullPointerException. Unknown types fall through to the personal benefit label. Each
            // branch gates claimedView and presentImage by a permission name: "punchCard" for
            // loyaltyCard and "redeemReward" for the rest.
            switch(item.getBenefitType()) {
                case "loyalty":
                    // Removes every colon from the resource text.
                    rewardedText.setText(activity.getResources().getString(R.string.menu_label_430).replace(":", ""));

                    BizDataParser.applyPermissionVisibility(claimedView, "redeemReward");
                    BizDataParser.applyPermissionVisibility(presentImage, "redeemReward");

                    break;

                case "loyaltyCard":
                    rewardedText.setText("");
                    // Shows stamps over the stamp target. For example, 3 and 10 give "3/10 "
                    // followed by the menu_label_386 text. rewardedText is cleared for this type.
                    rewardedLabel.setText(String.format("%s/%s %s", item.getStamps(), item.getStampNumber(), activity.getResources().getString(R.string.menu_label_386)));
                    claimedView.setText(activity.getResources().getString(R.string.punch));
                    presentImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_punch));

                    BizDataParser.applyPermissionVisibility(claimedView, "punchCard");
                    BizDataParser.applyPermissionVisibility(presentImage, "punchCard");

                    break;

                case "scratch":
                    rewardedText.setText(activity.getResources().getString(R.string.scratch_card));

                    BizDataParser.applyPermissionVisibility(claimedView, "redeemReward");
                    BizDataParser.applyPermissionVisibility(presentImage, "redeemReward");

                    break;

                case "membership":
                    rewardedText.setText(activity.getResources().getString(R.string.membership_benefit));

                    BizDataParser.applyPermissionVisibility(claimedView, "redeemReward");
                    BizDataParser.applyPermissionVisibility(presentImage, "redeemReward");

                    break;

                case "points_redeem":
                    rewardedText.setText(activity.getResources().getString(R.string.points_shop));

                    BizDataParser.applyPermissionVisibility(claimedView, "redeemReward");
                    BizDataParser.applyPermissionVisibility(presentImage, "redeemReward");

                    break;

                default:
                    rewardedText.setText(activity.getResources().getString(R.string.personal_benefit));

                    BizDataParser.applyPermissionVisibility(claimedView, "redeemReward");
                    BizDataParser.applyPermissionVisibility(presentImage, "redeemReward");

                    break;
            }

            String title = item.getHeader();
            // Trims first, then undoes backslash escaping of quotes: each regex matches a
            // backslash followed by a single or double quote, so It\'s becomes It's.
            title = title.trim();
            title = title.replaceAll("\\\\\'", "'");
            title = title.replaceAll("\\\\\"", "\"");

            titleText.setText(String.format("%s", title));
            titleText.setTextColor(ContextCompat.getColor(activity, R.color.adminBlack));

            // The image name is trimmed both in the URL and in the fallback name passed to
            // resolveImageUrl.
            String url = String.format("%s/bizImages/%s", AppUtils.getPreference("paptapUrl", activity), item.getImage().trim());
            url = AppUtils.resolveImageUrl(url, String.format("cup_%s", item.getImage().trim()));
            // The key joins the card id with the last path segment of the resolved URL. For
            // example, card 7 and ".../bizImages/abc.png" give "card_7_abc.png". With no slash,
            // lastIndexOf returns -1 and the whole URL is used.
            String key = String.format("card_%s_%s", item.getCardId(), url.substring(url.lastIndexOf('/') + 1, url.length()));
            // The image view names the image it is to show, so NewsImageUpdater drops a late load
            // for a card this recycled row showed before.
            cardImage.setTag(key);
            // A cached image is decoded here on the calling thread, at 300 by 188 from the
            // "bizImages/2" area, and any failure blanks the view. Otherwise a new thread runs
            // BizImageLoader for this item and key.
            if(imageLoader.isCached(key, "bizImages/2")) {
                try {
                    cardImage.setImageBitmap(imageLoader.loadBitmap(key, "bizImages/2", 300, 188));
                } catch(Exception ignored) {
                    cardImage.setImageDrawable(null);
                }
            } else
                new Thread(new BizImageLoader(this, item, key)).start();

            // Only the exact string "1" shows the redeemed badge. Any other value hides it with
            // GONE, so it takes no space.
            if(item.getCustomerCardRedeemed().equals("1"))
                redeemLayout.setVisibility(View.VISIBLE);
            else
                redeemLayout.setVisibility(View.GONE);

            // Listeners are replaced on every bind so a recycled row reports its current item and
            // position. The click is set on redeemWrapper only; the long click is set on the whole
            // row.
            redeemWrapper.setOnClickListener(new LoyaltyItemClickListener(this, clickListener, item, position));
            itemView.setOnLongClickListener(new LoyaltyLongClickListener2(this, longClickListener, item));

            // Tinting runs last, after the switch may have swapped the drawable, so the blue tint
            // applies to whichever image is shown.
            AppUtils.tintImage(presentImage, ContextCompat.getColor(activity, R.color.adminBlueDark));
        }
    }
}
