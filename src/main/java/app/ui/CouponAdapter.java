/*
 * Shows a list of coupons in a RecyclerView, with each row inflated from a layout the caller
 * chooses and filled in by CouponViewHolder.bind. Bind formats the coupon date, unescapes the
 * header and shows the card image, either at once from the ImageLoader cache or by starting a
 * background thread. Redeem taps and long presses on a row go, with that row's coupon, to the two
 * listener interfaces the caller supplies.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.PTCouponObject;
import com.paptap.pt257911.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.forms.BizDataParser;
import devTools.AppUtils;
import devTools.ImageLoader;

@SuppressLint({"ParserError", "ParserError"})
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {

    // Called for a redeem tap; each bind hands it to CouponClickListener2 along with the row's
    // coupon.
    public interface RedeemListener {
        void onRedeem(PTCouponObject coupon, LinearLayout layout);
    }
    // Called through CouponLongClickListener2 when a row is long-pressed.
    public interface CouponLongClickListener {
        void onLongClick(PTCouponObject coupon);
    }
    private final RedeemListener connectListener;
    private final CouponLongClickListener longClickListener;
    Activity activity;
    // The constructor keeps the caller's list object itself, so the caller's changes appear in
    // getItemCount and binding once the adapter is notified.
    private ArrayList<PTCouponObject> coupons = new ArrayList<>();
    // One loader serves the whole adapter, and every row checks its cache.
    public ImageLoader imageLoader;
    public boolean expanded = false;
    private int layoutRes;

    public CouponAdapter(Activity activity, ArrayList<PTCouponObject> serviceList, int resource, RedeemListener redeemListener, CouponLongClickListener longClickListener) {
        this.activity = activity;
        coupons = serviceList;
        layoutRes = resource;
        connectListener = redeemListener;
        this.longClickListener = longClickListener;
        imageLoader = new ImageLoader(activity);
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public CouponAdapter.CouponViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(activity).inflate(layoutRes, viewGroup, false);
        return new CouponAdapter.CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        PTCouponObject coupon = coupons.get(position);
        // The position is passed so bind can tell the first row apart.
        holder.bind(coupon, connectListener, longClickListener, position);
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {
        final CouponAdapter adapter = CouponAdapter.this;
        private TextView headerText, rewardedText, rewardedLabel;
        private ImageView redeemIcon, presentImage;
        private LinearLayout redeemWrapper;
        ImageView cardImage;
        LinearLayout redeemLayout;
        public RelativeLayout mainLayout;
        View root;
        CouponViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.cardHeader);
            rewardedText = itemView.findViewById(R.id.rewardedText);
            rewardedLabel = itemView.findViewById(R.id.rewardedLabel);
            cardImage = itemView.findViewById(R.id.cardImage);
            redeemIcon = itemView.findViewById(R.id.redeemIcon);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            redeemWrapper = itemView.findViewById(R.id.redeemWrapper);
            redeemLayout = itemView.findViewById(R.id.redeemLayout);
            presentImage = itemView.findViewById(R.id.presentImage);
            root = itemView;
        }
        void bind(PTCouponObject coupon, RedeemListener connectListener, CouponLongClickListener longClickListener, int index) {
            // Only the first row gets the 50dp top gap. The else branch clears it because a holder
            // that once showed row 0 can be reused further down.
            if (index == 0) {
                root.setPadding(0, AppUtils.dpToPx(50), 0, 0);
            } else {
                root.setPadding(0, 0, 0, 0);
            }
            // The icon is looked up by id in a caller-chosen layout, so it may be missing;
            // presentImage below is tinted without such a check.
            if (redeemIcon != null) {
                AppUtils.tintImage(redeemIcon, ContextCompat.getColor(activity, R.color.adminPink));
            }
            // Today's date is the fallback, so the row shows the current date if parsing fails.
            // Only ParseException is caught.
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                date = sdf.parse(coupon.getDate().trim());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            DateFormat outputFormatter;
            // Setting "1" puts the month first and any other value puts the day first, so a stored
            // yyyy-MM-dd value becomes MM/dd/yyyy or dd/MM/yyyy.
            if (AppConfig.JsonUtils.dateFormat.equals("1")) {
                outputFormatter= new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            } else {
                outputFormatter= new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            }
            rewardedText.setText(outputFormatter.format(date));
            rewardedLabel.setText(String.format("%s:", activity.getResources().getString(R.string.menu_label_249)));
            // The patterns turn a backslash before a quote into the bare quote, so It\'s shows as
            // It's.
            headerText.setText(String.format("%s", coupon.getHeader().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"")));
            headerText.setTextColor(ContextCompat.getColor(activity, R.color.adminBlack));
            String logoPath = String.format("%s/bizImages/%s", AppUtils.getPreference("paptapUrl", activity), coupon.getCouponImageName().trim());
            String localLogoPath = String.format("cup_%s", coupon.getCouponImageName().trim());
            String file = AppUtils.resolveImageUrl(logoPath, localLogoPath);
            // The cache name is card_<record id>_<last path segment>; for record 7 and a path
            // ending in /a.png that is card_7_a.png. With no slash, lastIndexOf gives -1 and the
            // whole string is used.
            String fn = String.format("card_%s_%s", coupon.getRecordId(), file.substring(file.lastIndexOf('/') + 1, file.length()));
            // The image view names the image it is to show, so CouponImageUpdater drops a late load
            // for a coupon this recycled row showed before.
            cardImage.setTag(fn);
            // Cached bitmaps load synchronously at 300x188 from "bizImages/2". If loading throws,
            // the view's image is cleared.
            if (imageLoader.isCached(fn, "bizImages/2")) {
                try {
                    cardImage.setImageBitmap(imageLoader.loadBitmap(fn, "bizImages/2", 300, 188));
                } catch (Exception e) {
                    e.printStackTrace();
                    cardImage.setImageDrawable(null);
                }
            } else {
                // Each uncached bind starts its own thread.
                Thread thread = new Thread(new CouponImageLoader2(this, coupon, fn));
                thread.start();
            }
            // A non-empty redeem date shows the redeemed block; the else branch hides it again on
            // recycled rows.
            if (!coupon.getRedeemDate().isEmpty()) {
                redeemLayout.setVisibility(View.VISIBLE);
            } else {
                redeemLayout.setVisibility(View.GONE);
            }
            // Whether the redeem area may be used is left to applyPermissionVisibility under the
            // "redeemCoupon" key. Its click listener is set either way.
            BizDataParser.applyPermissionVisibility(redeemWrapper, "redeemCoupon");
            // Both listeners are replaced on every bind, so a recycled row acts on its current
            // coupon.
            redeemWrapper.setOnClickListener(new CouponClickListener2(this, connectListener, coupon));
            itemView.setOnLongClickListener(new CouponLongClickListener2(this, longClickListener, coupon));
            AppUtils.tintImage(presentImage, ContextCompat.getColor(activity, R.color.adminBlueDark));
        }
    }
}
