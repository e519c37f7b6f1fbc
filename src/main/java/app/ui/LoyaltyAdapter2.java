/*
 * Shows loyalty program cards in a RecyclerView, all at one height derived from the screen width
 * in the constructor. LoyaltyViewHolder.bind builds the program type label and colours the text
 * from the current business theme. It shows the card image from the ImageLoader cache or through a
 * background LoyaltyImageLoader thread. Taps and long presses pass the card's loyalty object to
 * the two listeners the caller supplies.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTLoyaltyObject;
import com.paptap.pt257911.R;

import java.util.ArrayList;

import devTools.AppUtils;
import devTools.ImageLoader;

@SuppressLint({"ParserError", "ParserError"})
public class LoyaltyAdapter2 extends RecyclerView.Adapter<LoyaltyAdapter2.LoyaltyViewHolder> {

    public interface LoyaltyClickListener {
        void onClick(PTLoyaltyObject loyalty);
    }
    public interface LoyaltyLongClickListener {
        void onLongClick(PTLoyaltyObject loyalty);
    }
    private final LoyaltyClickListener clickListener;
    private final LoyaltyLongClickListener longClickListener;
    Activity activity;
    // The constructor keeps the caller's list object itself, not a copy.
    private ArrayList<PTLoyaltyObject> loyalties = new ArrayList<>();
    public ImageLoader imageLoader;
    public boolean expanded = false;
    public int offset = 0;
    private int contentWidth;
    // 342x192dp is the reference card size that sets the aspect ratio.
    private int fullWidth = AppUtils.dpToPx(342);
    private int height = AppUtils.dpToPx(192);
    private int cardHeight;

    public LoyaltyAdapter2(Activity activity, ArrayList<PTLoyaltyObject> serviceList, LoyaltyClickListener clickListener, LoyaltyLongClickListener longClickListener) {
        this.activity = activity;
        loyalties = serviceList;
        // The content width is the screen width less 20dp. Multiplying before dividing keeps
        // integer precision: with contentWidth 1020, height 576 and fullWidth 1026, cardHeight is
        // 587520 / 1026 = 572 px after truncation.
        contentWidth = AppUtils.getScreenWidth() - AppUtils.dpToPx(20);
        // keep the card's 342x192 aspect ratio at the available width
        cardHeight = contentWidth * height / fullWidth;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        imageLoader = new ImageLoader(activity);

    }

    @Override
    public int getItemCount() {
        return loyalties.size();
    }

    @Override
    public LoyaltyAdapter2.LoyaltyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_loyalty_card, viewGroup, false);
        return new LoyaltyAdapter2.LoyaltyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LoyaltyViewHolder holder, int position) {
        PTLoyaltyObject loyalty = loyalties.get(position);
        holder.bind(loyalty, clickListener, longClickListener);
    }

    class LoyaltyViewHolder extends RecyclerView.ViewHolder {
        final LoyaltyAdapter2 adapter = LoyaltyAdapter2.this;
        private TextView typeText, claimedText, headerText;
        private ImageView presentIcon;
        ImageView cardImage;
        public RelativeLayout mainLayout;
        LinearLayout cardTypeWrapper;

        LoyaltyViewHolder(View itemView) {
            super(itemView);
            typeText = itemView.findViewById(R.id.cardType);
            claimedText = itemView.findViewById(R.id.cardClaimed);
            headerText = itemView.findViewById(R.id.cardHeader);
            cardImage = itemView.findViewById(R.id.cardImage);
            presentIcon = itemView.findViewById(R.id.presentIcon);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            cardTypeWrapper = itemView.findViewById(R.id.cardTypeWrapper);
        }
        void bind(PTLoyaltyObject loyalty, LoyaltyClickListener clickListener, LoyaltyLongClickListener longClickListener) {
            // Every row gets the same height, computed once, so it does not follow later changes
            // in screen width.
            mainLayout.getLayoutParams().height = cardHeight;
            // The label and gift icon are reset first. This way a recycled row that showed a gift
            // card does not keep the icon, and an unknown type shows an empty label.
            String typeLabel = "";
            presentIcon.setVisibility(View.GONE);
            // For 10 stamps and a reward of 1, "plus" gives "10 + 1", "discount" gives "10 + 1%"
            // (%% prints a percent sign), and "gift" gives "10 + " followed by the prize icon.
            switch (loyalty.getProgramType()) {
                case "plus":
                    typeLabel = String.format("%s + %s", loyalty.getStampNumber(), loyalty.getRewardNumber());
                    break;
                case "discount":
                    typeLabel = String.format("%s + %s%%", loyalty.getStampNumber(), loyalty.getRewardNumber());
                    break;
                case "gift":
                    typeLabel = String.format("%s + ", loyalty.getStampNumber());
                    presentIcon.setVisibility(View.VISIBLE);
                    // The prize image comes from <themeUrl>/templates/<theme name>/prize.svg. It
                    // is stored as prize.svg under theme/<theme name>, coloured with the theme's
                    // color1 and sized 36 by 36.
                    imageLoader.loadSvg(String.format("%s/templates/%s/prize.svg", AppUtils.getPreference("themeUrl", activity), BizDataManager.currentBiz.getThemeObject().getTarget().getName()),"prize.svg", presentIcon, String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName()), AppUtils.normalizeColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()), 36, 36);
                    break;
                default:
                    break;
            }
            typeText.setText(typeLabel);
            // Reads as stamps collected over stamps needed, for example "3/10" followed by the
            // label string.
            claimedText.setText(String.format("%s/%s %s", loyalty.getStamps(), loyalty.getStampNumber(), activity.getResources().getString(R.string.menu_label_386)));
            // As with coupons, backslash-escaped quotes become plain quotes.
            headerText.setText(String.format("%s", loyalty.getHeader().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"")));
            // Color.parseColor throws IllegalArgumentException on text it cannot parse. Theme
            // colors 2 and 3 must already be in a form it accepts, whereas color1 goes through
            // normalizeColor first.
            headerText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            typeText.setTextColor(Color.parseColor(AppUtils.normalizeColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1())));
            cardTypeWrapper.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            // The header's color2 is used here in faded form, so the claimed count sits lighter
            // than the header.
            claimedText.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            String logoPath = String.format("%s/bizImages/%s", AppUtils.getPreference("paptapUrl", activity), loyalty.getImage().trim());
            String localLogoPath = String.format("cup_%s", loyalty.getImage().trim());
            String file = AppUtils.resolveImageUrl(logoPath, localLogoPath);
            String fn = String.format("card_%s_%s", BizDataManager.currentBiz.getThemeObject().getTarget().getNameOrigin(), file.substring(file.lastIndexOf('/') + 1, file.length()));
            // The image view names the image it is to show, so LoyaltyImageUpdater drops a late
            // load for a card this recycled row showed before.
            cardImage.setTag(fn);
            // Cached bitmaps load synchronously at 300x188. If that fails, the image is downloaded instead.
            if (imageLoader.isCached(fn, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()))) {
                try {
                    cardImage.setImageBitmap(imageLoader.loadBitmap(fn, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 300, 188));
                } catch (Exception ex) {
                    Thread thread = new Thread(new LoyaltyImageLoader(this, loyalty, fn));
                    thread.start();
                }
            } else {
                // Each uncached bind starts a new thread.
                Thread thread = new Thread(new LoyaltyImageLoader(this, loyalty, fn));
                thread.start();
            }
            // Listeners are set anew on each bind, so a recycled row acts on the card it now
            // shows.
            itemView.setOnClickListener(new LoyaltyCardClickListener(this, clickListener, loyalty));
            // The full name is needed because inside this class LoyaltyLongClickListener means the
            // nested interface, which hides the top-level class of the same name.
            itemView.setOnLongClickListener(new app.ui.LoyaltyLongClickListener(this, longClickListener, loyalty));
        }
    }
}
