/*
 * Feeds a ViewPager with one card page per PTBizLevelData item. Each card's layout is chosen from
 * the item's type string and the layoutVariant value, then filled with text, prices, images and
 * theme colours. instantiateItem does all the work in order: it inflates a layout and records
 * itemTypeCode, looks up a shared set of view ids, fills them per type, and wires the more and
 * heart buttons before adding the page to the container. Every colour comes from
 * BizDataManager.currentBiz's theme, so that business must be set before any page is built. Taps
 * on the more button and, on some variants, on gallery images go to onClick, which reports the
 * item to the ItemClickListener.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.biz.dataManagement.BBMultiUseObject;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizLevelData;
import com.jaltaTix.Slider;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import app.forms.WishListUtils;
import devTools.AppUtils;
import devTools.ImageLoader;
import devTools.RoundRectOutlineProvider;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;

/**
 * The adapter is its own View.OnClickListener, so bound views can send taps to onClick, where the
 * view id decides what happens.
 */
public class BizCardPagerAdapter extends PagerAdapter implements View.OnClickListener {
    /**
     * Receives item clicks from onClick; onLevelDataItemClick is the only interface method this
     * adapter calls.
     */
    protected final ItemClickListener listener;
    Activity activity;
    LayoutInflater inflater;
    /**
     * Used for offline image loads and for the coupon bitmap cache. Only the constructors that
     * take an item list create it; the first constructor leaves it null.
     */
    public ImageLoader imageLoader;
    // wish list type code of the last inflated item
    int itemTypeCode = 0;

    /**
     * Set by the caller after construction. instantiateItem compares it with 111 to 116 to pick
     * layouts, colours and card outlines; unmatched values fall to the else branches, which mostly
     * inflate the 111 layouts.
     */
    public int layoutVariant = 0;
    /**
     * Backing list for getCount, instantiateItem and onClick. The caller's list object is stored
     * as given, so later changes to it must be followed by setItems or notifyDataSetChanged for
     * the pager to see a new count.
     */
    private ArrayList<PTBizLevelData> items;
    /**
     * Layout inflated by the default type branch, by product on variant 115, and by coupon and
     * pointshop on variant 116. It stays 0 unless the four-argument constructor sets it.
     */
    private int layoutRes;

    /**
     * Builds an adapter with no items, no layout resource and no image loader. setItems has to run
     * before the pager asks for a count, because getCount reads items directly.
     */
    public BizCardPagerAdapter(Activity activityReq, ItemClickListener listenerReq) {
        listener = listenerReq;
        activity = activityReq;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Stores the caller's list and creates the ImageLoader from the application context. layoutRes
     * stays 0 here, so branches that inflate layoutRes need the four-argument constructor.
     */
    public BizCardPagerAdapter(Activity activityReq, ArrayList<PTBizLevelData> itemsReq, ItemClickListener listenerReq) {
        items = itemsReq;
        listener = listenerReq;
        activity = activityReq;
        imageLoader = new ImageLoader(PaptapApplication.getAppContext());
        inflater = LayoutInflater.from(activity);

    }

    /**
     * Full form of the constructor. layoutRes supplies the layout for the default branch and for
     * the variant-specific product, coupon and pointshop cases.
     */
    public BizCardPagerAdapter(Activity activityReq, ArrayList<PTBizLevelData> itemsReq, int layoutRes, ItemClickListener listenerReq) {
        items = itemsReq;
        listener = listenerReq;
        activity = activityReq;
        this.layoutRes = layoutRes;
        imageLoader = new ImageLoader(PaptapApplication.getAppContext());
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the very view it added to the container, so identity is enough
        // to match a page to its key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // Undoes the addView at the end of instantiateItem. The cast requires every page root to
        // be a ViewGroup.
        collection.removeView((ViewGroup) view);
    }

    @Override
    public int getCount() {
        // One page per item, read live from the current list.
        return items.size();
    }

    @Override
    public float getPageWidth(int position) {
        // Returns the base PagerAdapter width of 1.0 unchanged, so each page fills the pager.
        return super.getPageWidth(position);
    }

    /**
     * Both switches below key on the same type string, and the first one sets itemTypeCode, which
     * the heart button reads at the end. Keep the two switches in step when adding a type,
     * including the product_light rewrite made just before them.
     */
    @Override
    public Object instantiateItem(ViewGroup collection, int position) {


        // An empty list yields no page.
        if ((items.size() == 0) || (items == null)) return null;
        PTBizLevelData bizLevelData = items.get(position);
        // some custom tweek for this layout
        if ((layoutVariant == 116) && (bizLevelData.getLdType().equals("product"))) {
            // This rewrite changes the stored item itself, so later binds of the same item see
            // product_light. That value has no case of its own: it falls to default, which sets
            // itemTypeCode to 9.
            bizLevelData.setLdType("product_light");
        }
        View view;
        // Picks the layout and the wish-list type code. Every inflate passes attachToRoot false,
        // so the view is attached only once, by addView at the end. Example: a coupon on variant
        // 115 inflates main_layout_115_coupon and sets itemTypeCode to 26.
        switch (bizLevelData.getLdType()) {
            case "product":
                // On variant 116 a product never reaches this case, because it was already
                // rewritten to product_light.
                if (layoutVariant == 115) {
                    view = inflater.inflate(layoutRes, collection, false);
                } else
                    view = inflater.inflate(R.layout.main_layout_111_product, collection, false);
                itemTypeCode = 9;

                break;
            case "coupon":
                if (layoutVariant == 116) {
                    view = inflater.inflate(layoutRes, collection, false);
                } else if (layoutVariant == 115)
                    view = inflater.inflate(R.layout.main_layout_115_coupon, collection, false);
                else {
                    view = inflater.inflate(R.layout.main_layout_111_coupon, collection, false);
                }
                itemTypeCode = 26;
                break;
            case "pointshop":
                if (layoutVariant == 116) {
                    view = inflater.inflate(layoutRes, collection, false);
                } else if (layoutVariant == 115)
                    view = inflater.inflate(R.layout.main_layout_115_points_shop, collection, false);
                else {
                    view = inflater.inflate(R.layout.main_layout_111_points, collection, false);
                }
                itemTypeCode = 18;
                break;
            case "class":
                if (layoutVariant == 116) {
                    view = inflater.inflate(R.layout.main_layout_116_class, collection, false);
                } else if (layoutVariant == 115)
                    view = inflater.inflate(R.layout.main_layout_115_class, collection, false);
                else {
                    view = inflater.inflate(R.layout.main_layout_111_class, collection, false);
                }
                itemTypeCode = 17;
                break;
            case "service":
                if (layoutVariant == 115)
                    view = inflater.inflate(R.layout.main_layout_115_service, collection, false);
                else if (layoutVariant == 116)
                    view = inflater.inflate(R.layout.main_layout_116_service, collection, false);
                else
                    view = inflater.inflate(R.layout.main_layout_111_113_service, collection, false);
                // Service items share itemTypeCode 17 with classes, so the wish-list lookup does
                // not tell the two apart by type code.
                itemTypeCode = 17;
                break;
            default:
                // Covers product_light and every unlisted type. Only product_light gets a nonzero
                // type code here; any other unlisted type gets 0.
                view = inflater.inflate(layoutRes, collection, false);
                itemTypeCode = bizLevelData.getLdType().equals("product_light") ? 9 : 0;
                break;
        }

        // The root is tagged with its position. The more button and the gallery image get their
        // own position tags further down, and onClick reads those tags.
        view.setTag(position);
        // The same ids are looked up on whatever layout was inflated, and ids a layout lacks come
        // back null. That is why several uses below are wrapped in null checks while others depend
        // on the layout having the view.
        final ImageView dealImage = (ImageView) view.findViewById(R.id.dealImage);
        final ImageView heartButton = (ImageView) view.findViewById(R.id.heartButton);
        final TextView dealTitle = (TextView) view.findViewById(R.id.dealTitle);
        final TextView dealDescription = (TextView) view.findViewById(R.id.dealDescription);
        final TextView dealOldPrice = (TextView) view.findViewById(R.id.dealOldPrice);
        final TextView dealSaleText = (TextView) view.findViewById(R.id.saleTextView);
        final TextView dealPrice = (TextView) view.findViewById(R.id.dealPrice);
        final TextView dealPriceLabel = (TextView) view.findViewById(R.id.dealPriceLabel);
        final TextView dealButttonMore = (TextView) view.findViewById(R.id.more);

        final CardView cardView = (CardView) view.findViewById(R.id.card_view);

        /*SPECIAL FIELD FOR CLASSES*/
        final TextView dealClassDay = (TextView) view.findViewById(R.id.day);
        final TextView dealClassMonthYear = (TextView) view.findViewById(R.id.month_year);
        final TextView dealClassStartTimeLabel = (TextView) view.findViewById(R.id.startTimeLabel);
        final TextView dealClassEndTimeLabel = (TextView) view.findViewById(R.id.endTimeLabel);
        final TextView dealClassLabel = (TextView) view.findViewById(R.id.dealDescriptionLabel);
        final TextView dealPlaceLeftLabel = (TextView) view.findViewById(R.id.placeLeftLabel);
        final LinearLayout employeBorder = (LinearLayout) view.findViewById(R.id.employeBorder);
        final TextView dealPlaceLeft = (TextView) view.findViewById(R.id.placeLeft);
        final LinearLayout dealLineSeparator = (LinearLayout) view.findViewById(R.id.lineSeparator);
        final ImageView dealPlaceLeftImage = (ImageView) view.findViewById(R.id.placeLeftImage);
        final ImageView dealItemImg = (ImageView) view.findViewById(R.id.dealItemImage);

        // Dynamically Setting Theme Background
        if (cardView != null) cardView.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));

        // Dynamically Setting UI Label
        switch (bizLevelData.getLdType()) {
            // Product binding sets the image, then the title and description in the theme text
            // colour, then the price. When the item is on sale it also shows a struck-through old
            // price and a sale badge.
            case "product": {
                // An empty icon URL skips loading, leaving dealImage as inflated.
                String imageUrl = bizLevelData.getLdIcon();
                try {
                    if (!imageUrl.equals("")) {
                        // Picasso loads the URL when the network is available. Otherwise the
                        // ImageLoader loads into the same view, given a bizImages/<business id>
                        // folder.
                        if (AppUtils.isNetworkAvailable(activity)) {
                            Picasso.with(activity).load(imageUrl).into(dealImage);
                        } else {
                            imageLoader.loadImage(imageUrl, activity, dealImage, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 150, 100, false);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while starting a load is printed and binding carries on without
                    // the image.
                    e.printStackTrace();
                }
                dealTitle.setText(bizLevelData.getLdHeader());
                dealTitle.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                dealDescription.setText(bizLevelData.getLdDesc());
                dealDescription.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                dealButttonMore.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));


                // The price is parsed as a float, formatted with two decimals in Locale.ENGLISH so
                // the decimal separator is a dot on every device, then passed to
                // AppUtils.formatPrice. Example: price "5" with currency "USD" becomes "5.00 USD"
                // before formatPrice. A non-numeric price makes parseFloat throw
                // NumberFormatException out of instantiateItem.
                dealPrice.setText(AppUtils.formatPrice(String.format(Locale.ENGLISH, "%.2f %s", Float.parseFloat(bizLevelData.getLdPrice()), BizDataManager.currentBiz.getEssCurrency())));
                // The prices are compared as numbers, so "10" and "10.00" count as equal.
                if (Float.compare(Float.parseFloat(bizLevelData.getLdPrice()), Float.parseFloat(bizLevelData.getLdOldPrice())) == 0) {
                    // Equal prices mean no sale: the old price and the badge are hidden, and the
                    // price takes the accent colour.
                    dealOldPrice.setVisibility(View.GONE);
                    // Only some product layouts contain the sale badge, hence the null checks on
                    // both branches.
                    if (dealSaleText != null) {
                        dealSaleText.setVisibility(View.GONE);
                    }
                    dealPrice.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

                } else {
                    if (dealSaleText != null) {
                        dealSaleText.setVisibility(View.VISIBLE);
                        dealSaleText.setTextColor(Color.WHITE);
                        dealSaleText.setBackgroundColor(Color.RED);
                        dealSaleText.setText(PaptapApplication.getAppContext().getResources().getString(R.string.menu_label_394));
                    }
                    // On sale, the current price turns red and the old price is shown faded and
                    // struck through.
                    dealPrice.setTextColor(Color.RED);
                    dealOldPrice.setVisibility(View.VISIBLE);
                    dealOldPrice.setText(AppUtils.formatPrice(String.format(Locale.ENGLISH, "%.2f %s", Float.parseFloat(bizLevelData.getLdOldPrice()), BizDataManager.currentBiz.getEssCurrency())));
                    dealOldPrice.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    // The strike flag is ORed into the existing paint flags so other flags set by
                    // the layout are kept.
                    dealOldPrice.setPaintFlags(dealOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                // Variant 115 fades the description and tints both marker images with the accent
                // colour. This runs after the price block, so it overrides the description colour
                // set above.
                if (layoutVariant == 115) {
                    dealDescription.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    AppUtils.tintImage((ImageView) view.findViewById(R.id.markerLeft), Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                    AppUtils.tintImage((ImageView) view.findViewById(R.id.markerRight), Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                }
                break;
            }

            // Coupon binding has three shapes. Variants other than 115 and 116 use a locally
            // cached, theme-specific image and an int-based description. Variant 116 loads the
            // icon with Picasso and shows the big info text. Variant 115 has its own shorter block
            // at the end.
            case "coupon": {

                if (layoutVariant != 115) {
                    if (layoutVariant != 116) {
                        // coupon image is cached locally per theme
                        String imgUrl = AppUtils.resolveImageUrl(String.format("%s/bizImages/%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), bizLevelData.getLdIcon()), String.format("cup_%s", bizLevelData.getLdIcon()));
                        // The cache name joins "cup_", the theme id and the last path segment of
                        // the resolved URL. Example: theme 7 and a URL ending in /bizImages/a.png
                        // give cup_7_a.png. lastIndexOf returns -1 when there is no slash, so the
                        // whole URL is used in that case.
                        String localPath = String.format("cup_%s_%s", BizDataManager.currentBiz.getThemeObject().getTarget().getBizThemeId(), imgUrl.substring(imgUrl.lastIndexOf('/') + 1, imgUrl.length()));
                        // A cached bitmap is decoded here on the calling thread. Any decode
                        // failure is swallowed and the image stays empty.
                        if (imageLoader.isCached(localPath, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()))) {
                            try {
                                Bitmap bm = imageLoader.loadBitmap(localPath, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 300, 188);
                                dealImage.setImageBitmap(bm);
                            } catch (Exception e) {
                            }

                        } else {
                            // Uncached images are handed to a BitmapLoader built with this
                            // adapter, the item, the image view and the cache name. Each bind of
                            // an uncached coupon starts a new thread; nothing here joins or stops
                            // it.
                            Thread t = new Thread(new BitmapLoader(this, bizLevelData, dealImage, localPath));
                            t.start();
                        }
                        dealPrice.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor5()));
                        // getLdInt2 is printed, followed by two spaces and the menu_label_116
                        // string.
                        dealDescription.setText(String.format("%s  %s ", Integer.valueOf(bizLevelData.getLdInt2()), activity.getResources().getString(R.string.menu_label_116)));
                    } else {
                        Picasso.with(activity).load(bizLevelData.getLdIcon()).into(dealImage);
                        dealDescription.setText(bizLevelData.getLdBigInfo());
                    }
                    dealTitle.setText(bizLevelData.getLdHeader());
                    dealTitle.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    // The coupon description goes into the sale badge, and an empty description
                    // hides the badge just below.
                    dealSaleText.setText(String.format("%s", bizLevelData.getLdDesc()));
                    dealSaleText.setTextColor(Color.parseColor(AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor5())));
                    dealSaleText.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                    // Formatting through %s turns a null description into the text "null", so only
                    // an empty string hides the badge.
                    if (String.format("%s", bizLevelData.getLdDesc()).equals("")) {
                        dealSaleText.setVisibility(View.GONE);
                    } else {
                        dealSaleText.setVisibility(View.VISIBLE);
                    }
                    dealPrice.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                    // Only the exact string "0" shows the menu_label_270 text. A value such as
                    // "0.00" is shown as a price instead.
                    if (bizLevelData.getLdPrice().equals("0")) {
                        dealPrice.setText(activity.getResources().getString(R.string.menu_label_270));
                    } else {
                        // Unlike products, the coupon price is not reparsed, so it keeps whatever
                        // decimals it was stored with.
                        dealPrice.setText(AppUtils.formatPrice(String.format("%s %s", bizLevelData.getLdPrice(), BizDataManager.currentBiz.getEssCurrency())));
                    }

                    dealDescription.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    // Only non-116 coupons get a BizLevelClickListener2 on mainLayout, built with
                    // this adapter, the item and its position.
                    if (layoutVariant != 116) {
                        ((ViewGroup) view.findViewById(R.id.mainLayout)).setOnClickListener(new BizLevelClickListener2(this, bizLevelData, position));
                    }

                } else {
                    // Variant 115 coupons always load the icon with Picasso, whatever the network
                    // state. They also colour the price label, which the other coupon shapes leave
                    // alone.
                    dealTitle.setText(bizLevelData.getLdHeader());
                    dealTitle.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));


                    Picasso.with(activity).load(bizLevelData.getLdIcon()).into(dealImage);


                    dealSaleText.setText(String.format("%s", bizLevelData.getLdDesc()));
                    dealSaleText.setTextColor(Color.parseColor(AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3())));

                    dealPrice.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    if (bizLevelData.getLdPrice().equals("0")) {
                        dealPrice.setText(activity.getResources().getString(R.string.menu_label_270));
                    } else {
                        dealPrice.setText(AppUtils.formatPrice(String.format("%s %s", bizLevelData.getLdPrice(), BizDataManager.currentBiz.getEssCurrency())));
                    }

                    dealPriceLabel.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

                }
                break;
            }
            // Points-shop cards put the price into dealOldPrice, in the accent colour. dealPrice
            // carries the points word.
            case "pointshop": {
                String imageUrl = bizLevelData.getLdIcon();
                try {
                    if (!imageUrl.equals("")) {
                        if (AppUtils.isNetworkAvailable(activity)) {
                            Picasso.with(activity).load(imageUrl).into(dealImage);
                        } else {
                            imageLoader.loadImage(imageUrl, activity, dealImage, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 150, 100, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                dealTitle.setText(bizLevelData.getLdHeader());
                dealTitle.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                // The description is guarded because some points layouts lack it. Variant 116
                // shows the big info text and the others show the short description.
                if (dealDescription != null) {
                    if (layoutVariant == 116) {
                        dealDescription.setText(bizLevelData.getLdBigInfo());
                    } else {
                        dealDescription.setText(bizLevelData.getLdDesc());
                    }
                    dealDescription.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                }

                if (dealButttonMore != null) {
                    dealButttonMore.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

                }


                dealOldPrice.setText(bizLevelData.getLdPrice());
                dealOldPrice.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                // On 116 dealPrice also repeats the number. Example: price "200" gives "200 "
                // followed by the points string; other variants show only the points string.
                if (layoutVariant == 116) {
                    dealPrice.setText(String.format("%s %s", bizLevelData.getLdPrice(), activity.getResources().getString(R.string.points)));
                } else {
                    dealPrice.setText(activity.getResources().getString(R.string.points));
                }

                dealPrice.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                break;
            }
            case "class": {
                // The formatted date is split at the first slash into the day and the rest.
                // Example: a formatted value of the form d/m/y puts d in the day box and m/y in
                // the month-year box.
                final String[] splitDateClass = AppUtils.formatDate(bizLevelData.getLdDate()).split("/", 2);
                dealClassDay.setText(splitDateClass[0]);
                dealClassMonthYear.setText(splitDateClass[1]);
                // The text colour is passed to getColorWithAlpha with "1A", and the result backs
                // both date boxes.
                dealClassDay.setBackgroundColor(AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), "1A"));
                dealClassMonthYear.setBackgroundColor(AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), "1A"));
                dealClassDay.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                dealClassMonthYear.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                dealClassStartTimeLabel.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                dealClassEndTimeLabel.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                dealClassLabel.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                if (dealPlaceLeftLabel != null) {
                    dealPlaceLeftLabel.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                }
                if (dealPlaceLeftImage != null) {
                    AppUtils.tintImage(dealPlaceLeftImage, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                }
                // getLdDate feeds dealOldPrice and getLdInt2 feeds dealPrice. Each is formatted
                // once as a date and once as a time, and shown as time followed by date.
                String endDate = AppUtils.formatDate(bizLevelData.getLdDate());
                String startTime = AppUtils.formatDate(bizLevelData.getLdInt2());
                String endTime = AppUtils.formatTime(bizLevelData.getLdDate());
                String startTime2 = AppUtils.formatTime(bizLevelData.getLdInt2());
                dealOldPrice.setText(String.format("%s %s", endTime, endDate));
                dealOldPrice.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                dealPrice.setText(String.format("%s %s", startTime2, startTime));
                dealPrice.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                String img = bizLevelData.getLdIcon();
                if (!img.equals("")) {
                    if (AppUtils.isNetworkAvailable(activity)) {
                        Picasso.with(activity).load(img).into(dealImage);
                    } else {
                        imageLoader.loadImage(img, activity, dealImage, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 150, 100, false);
                    }
                }
                employeBorder.getBackground().setColorFilter(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()), PorterDuff.Mode.SRC_IN);
                dealTitle.setText(bizLevelData.getLdHeader());
                dealTitle.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                dealDescription.setText(bizLevelData.getLdDesc());
                dealDescription.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

                // Three later assignments override the first text, so order matters. Above 5, the
                // count is followed by menu_label_450. From 1 to 5, menu_label_451 is used with
                // #number# replaced. At 0 or below, the more button is hidden and menu_label_454
                // is shown. Example: quantity 3 gives menu_label_451 with 3 in place of #number#.
                int quantity = bizLevelData.getLdInt3();
                dealPlaceLeft.setText(String.format("%s %s", quantity, activity.getResources().getString(R.string.menu_label_450)));
                dealPlaceLeft.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

                if (quantity <= 5) {
                    dealPlaceLeft.setText(activity.getResources().getString(R.string.menu_label_451).replace("#number#", String.valueOf(quantity)));
                }

                if (quantity <= 0) {
                    dealButttonMore.setVisibility(View.GONE);
                    dealPlaceLeft.setText(activity.getResources().getString(R.string.menu_label_454));
                }

                // For classes the more button is recoloured and relabelled with menu_label_152;
                // its visibility is only changed in the zero-quantity case above.
                if (dealButttonMore != null) {
                    dealButttonMore.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                    dealButttonMore.setText(activity.getResources().getString(R.string.menu_label_152));
                }


                // The extra image comes from sub-image key "1". If the key is missing, org.json's
                // getString throws JSONException, which is printed and leaves dealItemImg as
                // inflated.
                if (dealItemImg != null) {
                    try {
                        String bizLevelImage = bizLevelData.getLdSubImages().getString("1");
                        if (AppUtils.isNetworkAvailable(activity)) {
                            Picasso.with(activity).load(bizLevelImage).into(dealItemImg);
                        } else {
                            imageLoader.loadImage(bizLevelImage, activity, dealItemImg, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 150, 100, false);
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
                break;

            }
            case "service": {
                // These three views exist only in the service layouts.
                final TextView dealServiceEmployeeName = (TextView) view.findViewById(R.id.dealEmployeeName);
                final TextView dealDuration = (TextView) view.findViewById(R.id.dealDuration);
                final ImageView dealServiceEmployee = (ImageView) view.findViewById(R.id.dealEmployeeImage);

                // Variants 111 and 113 colour the duration label and the more button. Those
                // variants also get their own price block further down.
                if ((layoutVariant == 111) || (layoutVariant == 113)) {
                    TextView durationLabel = (TextView) view.findViewById(R.id.durationLabel);
                    if (durationLabel != null) {
                        durationLabel.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    }
                    if (dealButttonMore != null) {
                        dealButttonMore.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                    }

                }

                try {
                    if (AppUtils.isNetworkAvailable(activity)) {
                        // The main service image is sub-image "1", while the icon URL goes to the
                        // employee image below.
                        Picasso.with(activity).load(bizLevelData.getLdSubImages().getString("1")).into(dealImage);
                    } else {
                        imageLoader.loadImage(bizLevelData.getLdSubImages().getString("1"), activity, dealImage, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 150, 100, false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // duration is stored as "days:hours:minutes"
                final String[] splitPriceType = bizLevelData.getDuration().split(":");
                // Each part that is not the string "0" gets its unit label, and "0" parts are
                // dropped. Example: "0:2:30" gives "2 <menu_label_446> 30 <menu_label_447>" with
                // no days text. The comparison is on strings, so "00" would still be shown. All
                // three parts must be present for the index lookups to succeed.
                String servicePriceLabel1 = "";
                if (!splitPriceType[0].equals("0")) {
                    servicePriceLabel1 = String.format("%s %s ", splitPriceType[0], activity.getResources().getString(R.string.menu_label_381));
                }
                String servicePriceLabel2 = "";
                if (!splitPriceType[1].equals("0")) {
                    servicePriceLabel2 = String.format("%s %s ", splitPriceType[1], activity.getResources().getString(R.string.menu_label_446));
                }
                String servicePriceLabel3 = "";
                if (!splitPriceType[2].equals("0")) {
                    servicePriceLabel3 = String.format("%s %s", splitPriceType[2], activity.getResources().getString(R.string.menu_label_447));
                }
                // If every part is "0", priceInfo is empty.
                String priceInfo = String.format("%s%s%s", servicePriceLabel1, servicePriceLabel2, servicePriceLabel3);

                if (dealTitle != null) {
                    dealTitle.setText(bizLevelData.getLdHeader());
                    dealTitle.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                }
                dealServiceEmployeeName.setText(bizLevelData.getLdDesc());
                dealServiceEmployeeName.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                dealClassLabel.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

                String serviceProfileImg = bizLevelData.getLdIcon();
                if (!serviceProfileImg.equals("")) {
                    if (AppUtils.isNetworkAvailable(activity)) {
                        Picasso.with(activity).load(serviceProfileImg).into(dealServiceEmployee);
                    } else {
                        imageLoader.loadImage(serviceProfileImg, activity, dealServiceEmployee, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 100, 100, false);
                    }
                }
                employeBorder.getBackground().setColorFilter(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()), PorterDuff.Mode.SRC_IN);

                // On 111 and 113 the description becomes the service string plus a colon, and the
                // duration always shows in its own view. The price is either the menu_label_270
                // text for "0" or the stored price string plus currency.
                if ((layoutVariant == 111) || (layoutVariant == 113)) {
                    dealDescription.setText(activity.getString(R.string.service) + ":");
                    dealDescription.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    dealDuration.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    if (bizLevelData.getLdPrice().equals("0")) {
                        dealPrice.setText(activity.getString(R.string.menu_label_270));
                    } else {
                        dealPrice.setText(AppUtils.formatPrice(bizLevelData.getLdPrice() + " " + BizDataManager.currentBiz.getEssCurrency()));
                    }
                    dealDuration.setText(priceInfo);
                    dealDuration.setVisibility(View.VISIBLE);
                    dealPrice.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                } else {

                    // Other variants show the big info text. A "0" price puts the duration where
                    // the price goes. Otherwise the two-decimal price is shown and dealDuration
                    // gets " / " plus the duration. Example: price "25" with "0:1:0" gives "25.00
                    // <currency>" and " / 1 <menu_label_446> ".
                    dealDescription.setText(bizLevelData.getLdBigInfo());
                    dealDuration.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    if (bizLevelData.getLdPrice().equals("0")) {
                        dealPrice.setText(priceInfo);
                    } else {
                        dealPrice.setText(AppUtils.formatPrice(String.format(Locale.ENGLISH, "%.2f %s", Float.parseFloat(bizLevelData.getLdPrice()), BizDataManager.currentBiz.getEssCurrency())));
                        dealDuration.setText(String.format(" / %s", priceInfo));
                        dealDuration.setVisibility(View.VISIBLE);
                    }
                    dealPrice.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                }

                // Variant 115 overrides the description colour set above with the faded text
                // colour.
                if (layoutVariant == 115) {
                    dealDescription.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

                    // setOutlineProvider, setClipToOutline and setElevation on a View exist only
                    // from API 21, so older devices keep the plain card.
                    if (Build.VERSION.SDK_INT >= 21) {

                        // Only featured items (md_bool1 "1") get the clipped outline and the larger
                        // elevation on variant 115.
                        if (bizLevelData.getFlagOne() == 1) {
                            cardView.setOutlineProvider(new RoundRectOutlineProvider(2, .9f, 0, 20, 0));
                            cardView.setClipToOutline(true);
                            cardView.setElevation(AppUtils.dpToPx(20));
                        }
                    }
                    AppUtils.tintImage((ImageView) view.findViewById(R.id.markerLeft), Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                    AppUtils.tintImage((ImageView) view.findViewById(R.id.markerRight), Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                } else {
                    if ((layoutVariant != 111) && (layoutVariant != 113)) {
                        dealDescription.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    }


                    // All non-115 service cards get the unclipped outline and 10dp elevation, with
                    // no per-item condition.
                    if (Build.VERSION.SDK_INT >= 21) {

                        cardView.setOutlineProvider(new RoundRectOutlineProvider(2, .9f, -30, 0, -30));
                        cardView.setClipToOutline(false);
                        cardView.setElevation(AppUtils.dpToPx(10));
                    }
                }
                break;
            }
            default: {
                // Items of unhandled types are bound by their element (md_element). Values other
                // than 23 and 46 leave the inflated layout's text as it is.
                int imageAction = bizLevelData.getLdElementId();
                // Element 23 is bound like a product: icon image, title, description and a
                // two-decimal price. On variant 116 it also gets the sale badge when the two
                // prices differ. As with products, a non-numeric price makes parseFloat throw.
                if (imageAction == 23) {
                    try {
                        if (AppUtils.isNetworkAvailable(activity)) {
                            Picasso.with(activity).load(bizLevelData.getLdIcon()).into(dealImage);
                        } else {
                            imageLoader.loadImage(bizLevelData.getLdIcon(), activity, dealImage, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 150, 100, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dealTitle.setText(bizLevelData.getLdHeader());
                    dealDescription.setText(bizLevelData.getLdDesc());
                    dealTitle.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    dealDescription.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    dealPrice.setText(AppUtils.formatPrice(String.format(Locale.ENGLISH, "%.2f %s", Float.parseFloat(bizLevelData.getLdPrice()), BizDataManager.currentBiz.getEssCurrency())));
                    dealPrice.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                    if (layoutVariant == 116) {
                        dealTitle.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                        // On variant 116, the sale badge and the struck old price appear only when
                        // the price and original price differ as numbers.
                        if (Float.compare(Float.parseFloat(bizLevelData.getLdPrice()), Float.parseFloat(bizLevelData.getLdOldPrice())) != 0) {
                            dealOldPrice.setText(AppUtils.formatPrice(String.format(Locale.ENGLISH, "%.2f %s", Float.parseFloat(bizLevelData.getLdOldPrice()), BizDataManager.currentBiz.getEssCurrency())));
                            dealOldPrice.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                            dealOldPrice.setVisibility(View.VISIBLE);
                            dealOldPrice.setPaintFlags(dealOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            dealSaleText.setVisibility(View.VISIBLE);
                            dealSaleText.setTextColor(Color.WHITE);
                            dealSaleText.setBackgroundColor(Color.RED);
                            dealSaleText.setText(PaptapApplication.getAppContext().getResources().getString(R.string.menu_label_394));
                        }
                        // Variant 116 element-23 cards get the unclipped outline with 10dp
                        // elevation, only on API 21 and above.
                        if (Build.VERSION.SDK_INT >= 21) {
                            cardView.setOutlineProvider(new RoundRectOutlineProvider(2, .9f, -30, 0, -30));
                            cardView.setClipToOutline(false);
                            cardView.setElevation(AppUtils.dpToPx(10));
                        }
                    }
                } else if (imageAction == 46) {
                    try {
                        // The image carries its position so onClick can open the gallery at this
                        // page. Only variants 112 and 114 send image taps to onClick.
                        dealImage.setTag(position);

                        if (AppUtils.isNetworkAvailable(activity)) {
                            Picasso.with(activity).load(bizLevelData.getLdSubImages().getString("1")).into(dealImage);
                        } else {
                            imageLoader.loadImage(bizLevelData.getLdSubImages().getString("1"), activity, dealImage, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 150, 100, false);
                        }

                        if ((layoutVariant == 112) || (layoutVariant == 114)) {
                            dealImage.setOnClickListener(this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dealTitle.setText(bizLevelData.getLdHeader());

                    // Variant 114 uses the full text colour and the card outline, while other
                    // variants show a faded title.
                    if (layoutVariant == 114) {
                        dealTitle.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

                        if (Build.VERSION.SDK_INT >= 21) {
                            cardView.setOutlineProvider(new RoundRectOutlineProvider(2, .9f, -30, 0, -30));
                            cardView.setClipToOutline(false);
                            cardView.setElevation(AppUtils.dpToPx(10));
                        }

                    } else {
                        dealTitle.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    }

                    // The separator exists only in some layouts, hence the check.
                    if (dealLineSeparator != null) {

                        dealLineSeparator.setBackgroundColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    }
                }
                break;
            }

        }

        // Every layout that has a more button gets its position tag and sends its taps to onClick;
        // the method reference behaves like passing this.
        if (dealButttonMore != null) {
            dealButttonMore.setTag(position);

            dealButttonMore.setOnClickListener(this::onClick);

        }

        // The heart is tinted with the accent colour when the item is in the wish list. It is
        // checked by business id, itemTypeCode and item id. Otherwise the heart uses the text
        // colour with "33" passed to getColorWithAlpha.
        if (heartButton != null) {
            final int heartInactiveColor = AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), "33");
            AppUtils.tintImage(heartButton, WishListUtils.isInWishList(BizDataManager.currentBiz.getBizid(), itemTypeCode, bizLevelData.getLdRowId()) ? Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()) : heartInactiveColor);
            // ToggleClickListener gets this adapter, the item and the heart view. The wish-list
            // check above uses the itemTypeCode just set for this page, since each instantiateItem
            // call overwrites the field.
            heartButton.setOnClickListener(new ToggleClickListener(this, bizLevelData, heartButton));
        }

        // The page is added here because PagerAdapter expects instantiateItem to attach it;
        // destroyItem removes it again.
        collection.addView(view);

        return view;
    }

    /**
     * Only the more button and the gallery image are handled, and any other id returns without
     * notifying the listener. Both cases read the position tag set in instantiateItem and both end
     * by reporting the item at that position. A gallery tap therefore opens the Slider activity
     * and also notifies the listener.
     */
    @Override
    public void onClick(View view) {
        int position;
        switch (view.getId()) {

            case R.id.more: {
                position = (int) view.getTag();
                break;
            }
            case R.id.dealImage: {
                position = (int) view.getTag();

                // One URL per item, taken from sub-image key "1" in list order, so the gallery
                // index matches the page position. An item without that key leaves null in its
                // slot.
                String[] lisTofImage = new String[items.size()];
                for (int i = 0, len = lisTofImage.length; i < len; i++) {
                    try {
                        lisTofImage[i] = items.get(i).getLdSubImages().getString("1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The Slider activity receives the whole URL array and the tapped position as its
                // start index.
                Intent intent = new Intent(activity, Slider.class);
                intent.putExtra("galleryImages", lisTofImage);
                intent.putExtra("galleryPosition", position);
                activity.startActivity(intent);
                break;
            }
            default: {
                return;
            }
        }

        // Positions come from tags set when the page was built, so they index into whatever list
        // is current at click time.
        listener.onLevelDataItemClick(items.get(position), position);
    }

    /**
     * Replaces the list reference and tells the pager to refresh. getItemPosition is not
     * overridden, so the base POSITION_UNCHANGED keeps pages that are already built; mainly the
     * count is updated.
     */
    public void setItems(ArrayList<PTBizLevelData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Click callback for this adapter. onMultiUseItemClick is not called anywhere in this class.
     */
    public interface ItemClickListener {
        public void onLevelDataItemClick(PTBizLevelData item, int index);
        public void onMultiUseItemClick(BBMultiUseObject item, int index);
    }

}
