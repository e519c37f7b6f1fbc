/*
 * Shows coupons in a RecyclerView, one inflated layout_cupon row per list entry. Each bind fills
 * the text, theme colors, exhausted overlay and heart tint from the current business, then takes
 * the image from the local cache or starts it on a new thread. Row clicks, long clicks and heart
 * taps go to small listener objects, which reach back through the holder's adapter field; that is
 * how CouponFavoriteListener gets the activity. limitMode, set by the caller, decides whether
 * claim counts are shown.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTCouponObject;
import com.paptap.pt257911.R;

import java.util.ArrayList;

import app.forms.WishListUtils;
import devTools.AppUtils;
import devTools.ImageLoader;

@SuppressLint({"ParserError", "ParserError"})
public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.CouponViewHolder> {

    public ImageLoader imageCache;
    private final CouponClickListener clickListener;
    private final CouponLongClickListener longClickListener;
    // The constructor keeps the caller's list itself rather than a copy, so the caller's later
    // changes show after a notify call.
    private ArrayList<PTCouponObject> coupons = new ArrayList<>();
    Activity context;
    public boolean showEmpty=false;
    public int limitMode=0;
    public int filterMode=0;
    // Design size of the coupon image; only the ratio of the two is used, to size each row.
    private int imageWidth=AppUtils.dpToPx(342);
    private int imageHeight=AppUtils.dpToPx(192);
    private int itemWidth;
    private int itemHeight;

    public CouponListAdapter(Activity activity, ArrayList<PTCouponObject> list, CouponClickListener clickListener,CouponLongClickListener longClickListener) {
        context=activity;
        coupons=list;
        this.clickListener=clickListener;
        this.longClickListener=longClickListener;
        itemWidth=AppUtils.getScreenWidth()-AppUtils.dpToPx(20);
        // Rows keep the 342:192 image ratio across the screen width less 20dp. For example, on a
        // 1080px screen where 20dp, 192dp and 342dp come to 60, 576 and 1026 px, itemWidth = 1020
        // and itemHeight = 1020 * 576 / 1026 = 572 after integer division. Multiplying before
        // dividing keeps the fraction from being lost.
        itemHeight=itemWidth*imageHeight/imageWidth;
        imageCache=new ImageLoader(activity);
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        holder.bind(coupons.get(position),clickListener,longClickListener);
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.layout_cupon, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it names a position rather than a coupon.
        return position;
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {
        // outer adapter, used by the item listeners
        final CouponListAdapter adapter = CouponListAdapter.this;
        public TextView typeText, claimedText, headerText, actionButton, exhaustedText;
        public ImageView couponImage, heartButton, exhaustedIcon;
        public LinearLayout exhaustedShade, exhaustedWrapper;
        public RelativeLayout mainLayout;


        CouponViewHolder(View view) {
            super(view);
            typeText = view.findViewById(R.id.cuponType);
            claimedText = view.findViewById(R.id.cuponClaimed);
            headerText = view.findViewById(R.id.cuponHeader);
            actionButton = view.findViewById(R.id.btn_ok);
            couponImage = view.findViewById(R.id.cuponImage);
            mainLayout = view.findViewById(R.id.mainLayout);
            heartButton = view.findViewById(R.id.heartButton);
            exhaustedText = view.findViewById(R.id.exhausterdText);
            exhaustedIcon = view.findViewById(R.id.exhausterdIcon);
            exhaustedShade = view.findViewById(R.id.exhaustedShade);
            exhaustedWrapper = view.findViewById(R.id.exhaustedWrapper);
        }

        void bind(final PTCouponObject coupon, final CouponClickListener clickListener, CouponLongClickListener longClickListener) {

            // Every row gets the height computed in the constructor, so the image ratio holds on
            // any screen width.
            mainLayout.getLayoutParams().height=itemHeight;
            // Types containing % or + are shown trimmed as given; all others go through
            // decodeString.
            if (coupon.getType().contains("%") || coupon.getType().contains("+")) {
                typeText.setText(String.format("%s", coupon.getType().trim()));
            } else {
                typeText.setText(AppUtils.decodeString(coupon.getType()));
            }
            // With limitMode 0, a coupon with limit 20 and 5 claims shows "5/20  label ", and a
            // limit of 0 or less shows "5  label ". Any other limitMode shows only the label.
            if (limitMode == 0) {
                if(coupon.getLimit()>0) {
                    claimedText.setText(String.format("%s/%s  %s ", coupon.getNumberOfClaims(), coupon.getLimit(),context.getResources().getString(R.string.menu_label_116)));
                }
                else {
                    claimedText.setText(String.format("%s  %s ", coupon.getNumberOfClaims(),context.getResources().getString(R.string.menu_label_116)));
                }
            }
            else{
               claimedText.setText(context.getResources().getString(R.string.menu_label_116));
            }
            String h=coupon.getHeader().trim();
            // The patterns match a backslash followed by a quote, so a header stored as It\'s
            // shows as It's; double quotes are treated the same way.
            headerText.setText(String.format("%s",h.replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"")));
            headerText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            typeText.setTextColor(Color.parseColor(AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1())));
            typeText.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            claimedText.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            // A type that is blank after trimming hides the tag. Visibility is set both ways
            // because the row may be recycled from a coupon that hid it.
            if (String.format("%s", coupon.getType().trim()).equals("")) {
                typeText.setVisibility(View.GONE);
            }
            else{
                typeText.setVisibility(View.VISIBLE);
            }
            String couponImage=AppUtils.resolveImageUrl(String.format("%s/bizImages/%s",AppUtils.getPreference("paptapUrl",context),coupon.getCouponImageName().trim()),String.format("cup_%s", coupon.getCouponImageName().trim()));
            // The cache key is cup_, then the theme's name origin, then the last path segment of
            // the resolved URL: for .../bizImages/a.jpg and name origin X it is cup_X_a.jpg. With
            // no slash, lastIndexOf gives -1 and the whole string is kept.
            String couponName=String.format("cup_%s_%s",BizDataManager.currentBiz.getThemeObject().getTarget().getNameOrigin(),couponImage.substring(couponImage.lastIndexOf('/')+1, couponImage.length()));
            // The image view names the image it is to show, so CouponImageSetter drops a late load
            // for a coupon this recycled row showed before.
            this.couponImage.setTag(couponName);
            // A cached image is decoded at once on the UI thread at 300 by 188, and any exception
            // from that is caught and ignored. Otherwise each bind starts a new thread, handing it
            // this holder, the coupon and the key.
            if(imageCache.isCached(couponName, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()))) {
                try {
                    this.couponImage.setImageBitmap(imageCache.loadBitmap(couponName, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 300, 188));
                } catch (Exception e) {

                }
            }
            else{
                new Thread(new CouponImageLoader(this,coupon,couponName)).start();
            }
            actionButton.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
            actionButton.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            // Only the exact string "0" counts as free and shows the label; any other price, such
            // as "0.00", is shown with the business currency.
            if (coupon.getPrice().equals("0")) {
                actionButton.setText(context.getResources().getString(R.string.menu_label_270));
            } else {
                actionButton.setText(AppUtils.decodeString(String.format("%s %s", coupon.getPrice(), BizDataManager.currentBiz.getEssCurrency())));
            }
            ((GradientDrawable)exhaustedShade.getBackground()).setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
            exhaustedText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            AppUtils.tintImage(exhaustedIcon, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            // Only the value 1 shows the exhausted overlay; both views are reset otherwise, so a
            // recycled row does not keep the overlay.
            if (coupon.getExhausted() == 1) {
                exhaustedShade.setVisibility(View.VISIBLE);
                exhaustedWrapper.setVisibility(View.VISIBLE);
            } else {
                exhaustedShade.setVisibility(View.GONE);
                exhaustedWrapper.setVisibility(View.GONE);
            }
            // New listeners are created on every bind so that each one carries the coupon this row
            // now shows.
            itemView.setOnClickListener(new app.ui.CouponClickListener(this,clickListener,coupon));

            itemView.setOnLongClickListener(new app.ui.CouponLongClickListener(this,longClickListener,coupon));

            int imgRes=0;
            int fadedColor=AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(),"33");
            // Same rule CouponFavoriteListener applies on tap: a coupon in the wish list gets
            // color3, otherwise color2 with "33" passed to getColorWithAlpha. The record id has to
            // parse as an int here too.
            if(WishListUtils.isInWishList(BizDataManager.currentBiz.getBizid(),26,Integer.parseInt(coupon.getRecordId()))) imgRes=Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3());
            else imgRes=fadedColor;
            AppUtils.tintImage(heartButton, imgRes);

            heartButton.setOnClickListener(new CouponFavoriteListener(this,coupon));

        }
    }

    // Callbacks the screen supplies; the adapter passes them into each row's listener objects.
    public interface CouponLongClickListener {
        void onCouponLongClicked(PTCouponObject cupon);
    }
    public interface CouponClickListener {
        void onCouponClicked(PTCouponObject cupon);
    }
}
