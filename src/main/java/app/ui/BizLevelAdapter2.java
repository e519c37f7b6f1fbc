/*
 * Shows a list of PTBizLevelData records in RecyclerView cells styled from the theme of
 * BizDataManager.currentBiz. getItemViewType picks a folder cell or an item cell for each row, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder passes the record to that
 * holder's bind, which fills in text, colours and images and attaches listeners that send the
 * record back to the caller's callbacks. The public fields listType, showRatings and showImages
 * steer every bind. All item cells share the two tilt animations and lastAnimatedPosition.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizLevelData;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.ImageLoader;

import java.util.ArrayList;

public class BizLevelAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * The caller's list is kept by reference, so counts, ids and binds read its current contents;
     * after any change the RecyclerView must be notified before it shows the change.
     */
    private ArrayList<PTBizLevelData> items;
    private final OnItemClickListener clickListener;
    private final OnItemLongClickListener longClickListener;
    public interface OnItemClickListener {
        void onItemClick(PTBizLevelData item);
    }
    public interface OnItemLongClickListener{
        void onItemLongClick(PTBizLevelData item);
    }
    /**
     * Built in the constructor from the activity; both holders use it for thumbnails and the share
     * icon.
     */
    public ImageLoader imageLoader;
    Activity activity;
    public boolean showRatings;
    public boolean showImages;
    /**
     * Only compared with "4" and "24"; any other value, including the default "0", gives item
     * cells that follow the showImages and font-colour rules.
     */
    public String listType="0";
    /**
     * Both tilts rotate about the view's centre
     * (0.5, 0.5). The small one turns 0 to 3 degrees and the large one 0 to 6.
     */
    private RotateAnimation tiltAnimationSmall = new RotateAnimation(0, 3, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    private RotateAnimation tiltAnimationLarge = new RotateAnimation(0, 6, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    /**
     * Highest position that has played the tilt; starting at -1 lets position 0 animate on its
     * first bind.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Layout inflated for item cells, which covers view type 1 and any other type.
     */
    private int itemLayoutId;

    public BizLevelAdapter2(Activity activity, ArrayList<PTBizLevelData> items, final int itemLayoutId, OnItemClickListener clickListener, OnItemLongClickListener longClickListener){
        this.items = items;
        this.activity = activity;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.itemLayoutId = itemLayoutId;
        this.imageLoader = new ImageLoader(this.activity);
        // Each tilt runs 500 ms at a constant rate with no delay. fillAfter keeps the view at 3 or
        // 6 degrees after the animation ends instead of snapping back to 0. The same two Animation
        // objects are started on every cell that animates.
        this.tiltAnimationSmall.setStartOffset(0);
        this.tiltAnimationSmall.setDuration(500);
        this.tiltAnimationSmall.setFillAfter(true);
        this.tiltAnimationSmall.setInterpolator(new LinearInterpolator());
        this.tiltAnimationLarge.setStartOffset(0);
        this.tiltAnimationLarge.setDuration(500);
        this.tiltAnimationLarge.setFillAfter(true);
        this.tiltAnimationLarge.setInterpolator(new LinearInterpolator());
    }

    @Override
    public int getItemCount(){
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getLdRowId();
    }

    // 0 = folder cell (gallery/video lists only), 1 = regular item cell
    @Override
    public int getItemViewType(int position){
        // Example: a record with mdContent 0 gives 0 in list "24" but 1 in list "0"; a record with
        // any other mdContent is always an item cell.
        if (items.get(position).getMdContent() == 0 && (this.listType.equals("4") || this.listType.equals("24"))){
            return 0;
        } else {
             return 1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int listPosition){
        PTBizLevelData item = items.get(listPosition);
        // The holder's class chooses the bind, not the view type, and a holder matches at most one
        // of the two checks.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(item, clickListener, longClickListener, listPosition);
        }
        if (holder instanceof FolderViewHolder) {
            ((FolderViewHolder) holder).bind(item, clickListener, longClickListener, listPosition);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Type 0 uses the fixed folder layout; type 1 and any unexpected type use the caller's
        // itemLayoutId.
        switch (viewType) {
            case 0:
                View listFolder = inflater.inflate(R.layout.list_folder, parent, false);
                return new FolderViewHolder(listFolder);
            case 1:
                View listUIChanges = inflater.inflate(itemLayoutId, parent, false);
                return new ItemViewHolder(listUIChanges);
            default:
                View view = inflater.inflate(itemLayoutId, parent, false);
                return new ItemViewHolder(view);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        final BizLevelAdapter2 adapter = BizLevelAdapter2.this;
        TextView headerText, descriptionText, reviewCount;
        ImageView actionImage, shareImage, playOverlay;
        LinearLayout separator, reviewWrapper, firstBackground, secondBackground,flashOverlay,itemSpace;
        RatingBar ratingBar;
        public RelativeLayout cellLayout;

        ItemViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null for ids the inflated layout lacks, which is why bind
            // null-checks the optional views.
            cellLayout = itemView.findViewById(R.id.cellLayout);
            headerText = itemView.findViewById(R.id.txtHeader);
            descriptionText = itemView.findViewById(R.id.txtDescription);
            actionImage = itemView.findViewById(R.id.imgButton);
            playOverlay = itemView.findViewById(R.id.playOnVideo);
            shareImage = itemView.findViewById(R.id.shareVideo);
            separator = itemView.findViewById(R.id.listSaperator);
            itemSpace = itemView.findViewById(R.id.itemSpace);
            firstBackground = itemView.findViewById(R.id.firstBackImage);
            secondBackground = itemView.findViewById(R.id.secondBackImage);
            flashOverlay = itemView.findViewById(R.id.flahOnImage);
            ratingBar = itemView.findViewById(R.id.reviewScore);
            reviewWrapper = itemView.findViewById(R.id.reviewWrapper);
            reviewCount = itemView.findViewById(R.id.totalReviews);
        }

        void bind(final PTBizLevelData item, final OnItemClickListener listener, final OnItemLongClickListener longClickListener, final int listPosition){
            // The stacked-background block runs only when the layout has firstBackground, and it
            // then relies on secondBackground and flashOverlay being present too.
            if (firstBackground != null) {
                // YouTube rows in list "24" hide the stacked backgrounds and show the play and
                // share overlays. Every other row does the reverse, so a recycled cell is reset
                // either way.
                if (listType.equals("24") && item.getLdType().equals("YouTube")) {
                    firstBackground.setVisibility(View.GONE);
                    secondBackground.setVisibility(View.GONE);
                    if (playOverlay!=null)
                        playOverlay.setVisibility(View.VISIBLE);
                    if (shareImage!=null)
                        shareImage.setVisibility(View.VISIBLE);
                }else{
                    firstBackground.setVisibility(View.VISIBLE);
                    secondBackground.setVisibility(View.VISIBLE);
                    if(playOverlay!=null)
                        playOverlay.setVisibility(View.GONE);
                    if(shareImage!=null)
                        shareImage.setVisibility(View.GONE);
                    // animate the stacked backgrounds only the first time a position is shown
                    if (listPosition >lastAnimatedPosition) {
                        firstBackground.startAnimation(tiltAnimationSmall);
                        secondBackground.startAnimation(tiltAnimationLarge);
                        lastAnimatedPosition = listPosition;
                    }else{
                        // Example: once positions 0 to 5 are bound, lastAnimatedPosition is 5.
                        // Scrolling back to position 3 then skips the animation and sets the final
                        // 3 and 6 degree rotations directly.
                        firstBackground.setRotation(3);
                        secondBackground.setRotation(6);
                    }
                    // One drawable is shared by both background views: a 1 px stroke in the theme
                    // font colour and, after the last setColor, a white fill. color2 is still
                    // parsed with Color.parseColor here.
                    GradientDrawable newShape = new GradientDrawable();
                    newShape.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    newShape.setStroke(1,AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getFontColor()));
                    newShape.setColor(Color.WHITE);
                    AppUtils.setViewBackground(firstBackground,newShape);
                    AppUtils.setViewBackground(secondBackground,newShape);
                }
                flashOverlay.setBackgroundColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getFontColor()));
            }
            // Trims the header and removes a backslash placed before an apostrophe or double
            // quote, so It\'s becomes It's.
            String headerTextValue = item.getLdHeader().trim().replaceAll("\\\\'","'").replaceAll("\\\\\"","\"");
            if(shareImage!=null){
                // The share icon URL joins the themeUrl preference, the theme name and share.svg;
                // the icon is loaded at 36 by 36 with the theme's color2 passed along.
                String shareImageUrl = String.format("%s/templates/%s/share.svg", AppUtils.getPreference("themeUrl", activity), BizDataManager.currentBiz.getThemeObject().getTarget().getName());
                String of = String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName());
                imageLoader.loadSvg(shareImageUrl,"share.svg", shareImage,of , BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(),36,36);

                // The media link goes into the view's tag, and ShareClickListener reads it back on
                // tap, using the cleaned header as the share text.
                shareImage.setTag(item.getMdLink());
                shareImage.setOnClickListener(new ShareClickListener(this, headerTextValue));
            }

            if (separator !=null)
                separator.setBackgroundColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getFontColor()));

            // An empty header hides the view. Lists "4" and "24" colour it with color2 through
            // Color.parseColor, which throws IllegalArgumentException on a string it can't parse;
            // other lists use the font colour through AppUtils.parseColorSafe.
            if(!headerTextValue.equals("")){
                headerText.setVisibility(View.VISIBLE);
                headerText.setText(headerTextValue);
                if (listType.equals("4") || listType.equals("24")) {
                    headerText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                }else {
                    headerText.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getFontColor()));
                }
            }else{
                headerText.setVisibility(View.GONE);
            }
            String descriptionTextValue = item.getLdDesc().trim();
            // Lists "4" and "24" replace the stored description with counts. YouTube and Gallery
            // rows show photos in "4", and Gallery rows show videos in "24"; other rows show
            // albums, plus videos in "24". Example: a non-gallery row with 3 albums and 12 photos
            // in list "24" gives (3 <albums>, 12 <videos>) from the string resources.
            if(item.getLdType().equals("YouTube") || item.getLdType().equals("Gallery")){
                if(listType.equals("4")){
                    descriptionTextValue = String.format("(%s %s)", item.getMdPhotos(), activity.getResources().getString(R.string.photos));
                } else if(listType.equals("24") && !item.getLdType().equals("YouTube")){
                    descriptionTextValue = String.format("(%s %s)", item.getMdPhotos(), activity.getResources().getString(R.string.videos));
                }
            }else{
                if(listType.equals("4")){
                    descriptionTextValue = String.format("(%s %s)", item.getMdAlbums(), activity.getResources().getString(R.string.albums));
                }
                if(listType.equals("24")){
                    descriptionTextValue = String.format("(%s %s, %s %s)", item.getMdAlbums(), activity.getResources().getString(R.string.albums), item.getMdPhotos(), activity.getResources().getString(R.string.videos));
                }
            }
            // Unescaping runs after formatting, so it covers both stored and generated text; an
            // empty result hides the view.
            descriptionTextValue = descriptionTextValue.replaceAll("\\\\'","'").replaceAll("\\\\\"","\"");
            if(!descriptionTextValue.equals("")) {
                descriptionText.setVisibility(View.VISIBLE);
                descriptionText.setText(descriptionTextValue);
                if (listType.equals("4") || listType.equals("24")) {
                    descriptionText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                } else {
                    descriptionText.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getFontColor()));
                }
            }else{
                descriptionText.setVisibility(View.GONE);
            }
            // A blank icon falls back to the first media image. The chosen name is trimmed
            // afterwards, so a padded icon name still resolves.
            String smallImageUrl = item.getLdIcon().trim().equals("") ? item.getMdFirstImg() : item.getLdIcon();
            smallImageUrl = smallImageUrl.trim();
            // Lists "4" and "24" build the URL from the paptapUrl preference and the bare name,
            // and load a 200 by 124 thumbnail with bizImages/<biz id> and a final true flag. With
            // no image name they show the gallery placeholder.
            if (listType.equals("4") || listType.equals("24")) {
                if(!smallImageUrl.equals("")) {
                    imageLoader.loadImage(AppUtils.resolveImageUrl(String.format("%s/bizImages/%s", AppUtils.getPreference("paptapUrl", activity), smallImageUrl), smallImageUrl), activity, actionImage, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 200, 124,true);
                }else{
                    if (!listType.equals("4") && item.getLdType().equals("YouTube")){
                         actionImage.setImageResource(R.drawable.gallery_placeholder);
                    }else{
                        actionImage.setImageResource(R.drawable.gallery_placeholder);
                    }
                }
            } else {
                // Other lists load a 100 by 100 thumbnail, or show the no-image drawable, only
                // when showImages is set. Otherwise the image is hidden and itemSpace, if the
                // layout has it, is shown.
                if(showImages){
                    if(!smallImageUrl.equals("")) {
                        imageLoader.loadImage(AppUtils.resolveImageUrl(String.format("%s/bizImages/%s", AppUtils.getPreference("paptapUrl", activity), smallImageUrl), smallImageUrl), activity, actionImage, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 100, 100,false);
                    }else{
                        actionImage.setImageResource(R.drawable.list_no_image);
                    }
                }else{
                    actionImage.setVisibility(View.GONE);
                    if (itemSpace!=null)
                        itemSpace.setVisibility(View.VISIBLE);
                }
            }

            // Ratings appear only for records with mdContent 1, when showRatings is set and the
            // layout has a rating bar; reviewWrapper and reviewCount are then assumed present. The
            // review score must be a numeric string, or Float.parseFloat throws
            // NumberFormatException.
            if(ratingBar !=null && item.getMdContent() == 1 && showRatings){
                reviewWrapper.setVisibility(View.VISIBLE);
                ratingBar.setRating(Float.parseFloat(item.getMdReviewScore()));
                // In the standard rating drawable, layer 0 is the empty-star background and layer
                // 2 the filled progress; they take the font colour and color3.
                LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
                stars.getDrawable(0).setColorFilter(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getFontColor()), PorterDuff.Mode.SRC_ATOP);
                stars.getDrawable(2).setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()), PorterDuff.Mode.SRC_ATOP);
                // Example: 4 reviews shows (4) beside the stars, while 0 shows the no_reviews text
                // and hides the stars but keeps the wrapper visible.
                if(item.getReviewCount()>0){
                    reviewCount.setText(String.format("(%s)", item.getReviewCount()));
                    ratingBar.setVisibility(View.VISIBLE);
                }else{
                    reviewCount.setText(activity.getResources().getString(R.string.no_reviews));
                    ratingBar.setVisibility(View.GONE);
                }
                reviewCount.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getFontColor()));
            }else{
                // Hidden whenever ratings don't apply, so a recycled cell drops any earlier
                // rating.
                if(reviewWrapper!=null)
                    reviewWrapper.setVisibility(View.GONE);
            }

            // New listeners are attached on every bind, so a recycled cell reports the record it
            // now shows.
            itemView.setOnClickListener(new BizItemClickListener(this, listener, item));
            itemView.setOnLongClickListener(new BizLevelLongClickListener2(this, longClickListener, item));
        }
    }

    class FolderViewHolder extends RecyclerView.ViewHolder {
        TextView headerText, descriptionText;
        ImageView folderImage,itemImage;

        public FolderViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.txtHeader);
            descriptionText = itemView.findViewById(R.id.txtDescription);
            folderImage = itemView.findViewById(R.id.folderImage);
            itemImage = itemView.findViewById(R.id.itemImage);

        }
        public void bind(final PTBizLevelData item, final OnItemClickListener listener, final OnItemLongClickListener longClickListener, final int listPosition){
            // Same header cleanup as item cells, but folder text always uses the theme font
            // colour, whatever the list type.
            String headerTextValue = item.getLdHeader().trim().replaceAll("\\\\'","'").replaceAll("\\\\\"","\"");
            if(!headerTextValue.equals("")){
                headerText.setVisibility(View.VISIBLE);
                headerText.setText(headerTextValue);
                headerText.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getFontColor()));
            }else{
                headerText.setVisibility(View.GONE);
            }
            // Description counts follow the same list-type rules as ItemViewHolder.bind.
            String descriptionTextValue = item.getLdDesc().trim();
            if (item.getLdType().equals("YouTube") || item.getLdType().equals("Gallery")){
                if(listType.equals("4")){
                     descriptionTextValue = String.format("(%s %s)",  item.getMdPhotos(), activity.getResources().getString(R.string.photos));
                } else if (listType.equals("24") && !item.getLdType().equals("YouTube")){
                    descriptionTextValue = String.format("(%s %s)",  item.getMdPhotos(), activity.getResources().getString(R.string.videos));
                }
            }else{
                if(listType.equals("4")){
                     descriptionTextValue = String.format("(%s %s)",  item.getMdAlbums(), activity.getResources().getString(R.string.albums));
                }
                if(listType.equals("24")){
                     descriptionTextValue = String.format("(%s %s, %s %s)",  item.getMdAlbums(), activity.getResources().getString(R.string.albums) , item.getMdPhotos(), activity.getResources().getString(R.string.videos));
                }
            }
            descriptionTextValue = descriptionTextValue.replaceAll("\\\\'","'").replaceAll("\\\\\"","\"");
            if(!descriptionTextValue.equals("")){
                descriptionText.setVisibility(View.VISIBLE);
                descriptionText.setText(descriptionTextValue);
                descriptionText.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getFontColor()));
            }else{
                descriptionText.setVisibility(View.GONE);
            }
            // The folder icon is multiplied with color3, which must parse with Color.parseColor.
            AppUtils.tintImage(folderImage, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()), PorterDuff.Mode.MULTIPLY);
            String smallImageUrl = item.getLdIcon().trim().equals("") ? item.getMdFirstImg() : item.getLdIcon();
            smallImageUrl = smallImageUrl.trim();
            if (listType.equals("4") || listType.equals("24")) {
                if (!smallImageUrl.equals("") ) {
                    imageLoader.loadImage(AppUtils.resolveImageUrl(String.format("%s/bizImages/%s", AppUtils.getPreference("paptapUrl", activity), smallImageUrl), smallImageUrl), activity, itemImage, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 200, 124,true);
                }else{
                    itemImage.setImageResource(R.drawable.gallery_placeholder);
                }

            }
            itemView.setOnClickListener(new LevelClickListener2(this, listener, item));

            itemView.setOnLongClickListener(new LevelLongClickListener2(this, longClickListener, item));
        }
    }
}
