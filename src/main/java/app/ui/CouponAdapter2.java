/*
 * Binds coupons into list rows and handles the server replies for coupon actions through
 * CouponParser.ApiCallback. A row binds in one of two ways. If the layout has a couponHeader view,
 * only the header is set. Otherwise it gets type, expiration, optional price, an expired/hidden
 * overlay and an options menu. onResult reads pendingCoupon, pendingPosition, menuItem and
 * invisibleOverlay. This class never assigns them, so they must refer to the coupon and row of the
 * request before its reply arrives. Outcomes are reported to the CouponActionListener.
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

import app.forms.CouponParser;

import com.lormeDex.MyApp;
import com.biz.dataManagement.PTCouponObject;
import com.paptap.pt257911.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"ParserError", "ParserError"})
public class CouponAdapter2 extends RecyclerView.Adapter<CouponAdapter2.CouponViewHolder> implements CouponParser.ApiCallback {

    // The constructor stores the caller's list itself, so removals in onResult also change the
    // caller's list.
    private ArrayList<PTCouponObject> coupons = new ArrayList<>();
    private int layoutRes;
    private final CouponActionListener listener;
    // Used in bind to load each coupon image at 150 by 100.
    private devTools.ImageLoader themeHelper;
    Activity activity;
    // pendingCoupon, menuItem and pendingPosition describe the coupon whose server reply is
    // awaited. onResult uses pendingPosition as a list index.
    PTCouponObject pendingCoupon;
    MenuItem menuItem;
    int pendingPosition;
    LayoutInflater inflater;

    // onResult shows or hides this view after a visibility reply.
    View invisibleOverlay;

    public boolean showHidden = false;

    // onResult sends action -1 with an empty message after a removal and -2 with the server's
    // "message" when the reply code is not "1".
    public interface CouponActionListener {
        void onCouponAction(PTCouponObject coupon, int action, String message);
    }

    public CouponAdapter2(Activity activity, ArrayList<PTCouponObject> coupons, int layoutRes, CouponActionListener listener) {
        this.activity = activity;
        this.coupons = coupons;
        this.layoutRes = layoutRes;
        this.listener = listener;
        themeHelper = new devTools.ImageLoader(activity);
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public CouponAdapter2.CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is taken from the activity on each call and kept in the field.
        inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(layoutRes, parent, false);

        return new CouponAdapter2.CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        PTCouponObject coupon = coupons.get(position);
        holder.bind(coupon, listener, position);
    }

    @Override
    public void onResult(int code, Object response) {

        // For code 3, a reply whose "code" is "1" removes the pending row, refreshes the whole
        // list and reports -1. Any other reply code reports -2.
        if (code == 3) {
            ((MyApp) activity).hideProgress();

            try {
                // If the reply is not valid JSON or lacks a key, the trace is printed and the
                // listener is not called.
                JSONObject jsonObj = new JSONObject(response.toString());
                String status = jsonObj.getString("code");

                if (status.equals("1")) {
                    // remove(int) removes by index, so pendingPosition must still match the
                    // coupon's row at this point.
                    coupons.remove(pendingPosition);
                    this.notifyDataSetChanged();
                    listener.onCouponAction(pendingCoupon, -1, "");
                } else {
                    listener.onCouponAction(pendingCoupon, -2, jsonObj.getString("message"));
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }

        // For code 2, a successful reply flips the pending coupon's visible flag and updates the
        // overlay and the menu title.
        if (code == 2) {
            ((MyApp) activity).hideProgress();

            try {
                JSONObject jsonObj = new JSONObject(response.toString());
                String status = jsonObj.getString("code");

                if (status.equals("1")) {
                    // For example, a coupon that was visible becomes hidden. The overlay is then
                    // shown and the menu item reads set_visible.
                    coupons.get(pendingPosition).setVisible(!coupons.get(pendingPosition).isVisible());
                    if (coupons.get(pendingPosition).isVisible()) {
                        invisibleOverlay.setVisibility(View.GONE);
                        menuItem.setTitle(activity.getResources().getString(R.string.set_invisible));
                    } else {
                        invisibleOverlay.setVisibility(View.VISIBLE);
                        menuItem.setTitle(activity.getResources().getString(R.string.set_visible));
                    }
                    this.notifyDataSetChanged();
                } else {
                    listener.onCouponAction(pendingCoupon, -2, jsonObj.getString("message"));
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }

    }

    class CouponViewHolder extends RecyclerView.ViewHolder {
        /**
         * Exposes the adapter to listener objects that receive only the holder.
         */
        final CouponAdapter2 adapter = CouponAdapter2.this;

        TextView headerView;
        TextView descriptionView;
        TextView typeView;
        TextView expiredView;
        TextView priceView;
        TextView overlayView;
        ImageView couponImageView;
        ImageView optionsIcon;
        ImageView invisibleIcon;
        ImageView expiredIcon;
        ImageView editIcon;
        LinearLayout invisibleLayout;
        View rootView;

        CouponViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            headerView = itemView.findViewById(R.id.couponHeader);
            descriptionView = itemView.findViewById(R.id.couponDescription);
            typeView = itemView.findViewById(R.id.couponType);
            expiredView = itemView.findViewById(R.id.couponExpired);
            priceView = itemView.findViewById(R.id.couponPrice);
            overlayView = itemView.findViewById(R.id.overlayText);
            couponImageView = itemView.findViewById(R.id.couponImage);
            optionsIcon = itemView.findViewById(R.id.textViewOptions);
            invisibleIcon = itemView.findViewById(R.id.invisibleIcon);
            expiredIcon = itemView.findViewById(R.id.expiredIcon);
            editIcon = itemView.findViewById(R.id.ic_pencil);
            invisibleLayout = itemView.findViewById(R.id.invisibleLayout);
        }

        void bind(PTCouponObject coupon, final CouponActionListener listener, final int position) {

            // The listener captures the coupon and position as they are at bind time.
            rootView.setOnClickListener(new CouponEditListener(this, listener, coupon, position));

            try {
                // A null image name throws here. The exception is caught, and its message is
                // logged when there is one.
                if (!coupon.getCouponImageName().isEmpty()) {
                    couponImageView.setTag(coupon.getCouponImageName());
                    themeHelper.loadImage(coupon.getCouponImageName(), activity, couponImageView, 150, 100);
                } else {
                    couponImageView.setImageResource(R.drawable.gallery_placeholder);
                }
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    Log.e("error", e.getMessage());
                }

            }

            // A layout with a couponHeader view gets only the header text. Layouts without it get
            // the detailed admin form below.
            if (headerView != null) {
                headerView.setText(coupon.getHeader());
            } else {
                descriptionView.setText(coupon.getHeader());
                typeView.setText(coupon.getType());

                // The coupon date gets a " 00:00:00" time part before formatDate, and the result
                // follows the expiration label.
                expiredView.setText(
                        String.format(
                                "%s %s",
                                activity.getResources().getString(R.string.expiration),
                                devTools.AppUtils.formatDate(String.format("%s 00:00:00", coupon.getDate()))
                        )
                );
                expiredView.setTextColor(ContextCompat.getColor(activity, R.color.adminBlack));

                // The price row is shown only when both the item id and the record id differ from
                // "0".
                if (!coupon.getItem_id().equals("0") && !coupon.getRecordId().equals("0")) {
                    priceView.setVisibility(View.VISIBLE);

                    // The symbol and the price are joined with no space, so symbol S and price 5
                    // give "label: S5".
                    priceView.setText(
                            String.format(
                                    "%s: %s%s",
                                    activity.getResources().getString(R.string.menu_label_241),
                                    coupon.getSymbol(),
                                    coupon.getPrice()
                            )
                    );

                    priceView.setTextColor(ContextCompat.getColor(activity, R.color.adminBlack));
                } else {
                    priceView.setVisibility(View.GONE);
                }

                devTools.AppUtils.tintImage(invisibleIcon, ContextCompat.getColor(activity, R.color.adminPink));
                devTools.AppUtils.tintImage(expiredIcon, ContextCompat.getColor(activity, R.color.adminPink));

                // Expired is checked first, so an expired coupon shows the expired overlay even if
                // it is also hidden. A visible, unexpired coupon hides the overlay layout
                // entirely.
                if (coupon.isExpired()) {
                    invisibleLayout.setVisibility(View.VISIBLE);
                    expiredIcon.setVisibility(View.VISIBLE);
                    invisibleIcon.setVisibility(View.GONE);
                    overlayView.setText(activity.getResources().getString(R.string.menu_label_122));
                }
                else if (coupon.isVisible()) {
                    invisibleLayout.setVisibility(View.GONE);
                } else {
                    expiredIcon.setVisibility(View.GONE);
                    invisibleIcon.setVisibility(View.VISIBLE);
                    overlayView.setText(activity.getResources().getString(R.string.invisible));
                    invisibleLayout.setVisibility(View.VISIBLE);
                }

                // The options listener gets the holder, which gives it access to the adapter and
                // the pending fields.
                optionsIcon.setOnClickListener(new CouponMenuListener(this, coupon, position));
                devTools.AppUtils.tintImage(editIcon, ContextCompat.getColor(activity, R.color.adminBlueDark));
            }
        }

    }
}
