/*
 * Shows business levels in a drag-sortable list whose row layouts depend on listType and viewMode.
 * Each bind fills the title, a description built per listType, the icon and the options menu. It
 * also wires click and long-click listeners that share selectionMode and selectionLocked with this
 * adapter to mark rows for deletion. Results of requests made through levelController arrive in
 * onResult: 303 removes the row at selectedPosition and 302 flips its visibility.
 * selectedPosition, selectedLevel, invisibleLayout and visibilityMenuItem have to be set before
 * those results arrive.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lormeDex.MyApp;
import com.biz.dataManagement.BizConfig;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizLevelData;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.forms.DragController;
import devTools.AppUtils;
import devTools.ImageLoader;

@SuppressLint({"ParserError", "ParserError"})
public class LevelListAdapter extends DragItemAdapter<PTBizLevelData, LevelListAdapter.LevelViewHolder> implements DragController.ErrorListener {
    /** Set while the user drags a row; the drag listeners read it. */
    public boolean dragging;
    private final LevelSelectListener listener;
    private int dragHandleId;
    private boolean dragOnLongPress;
    private ImageLoader imageLoader;

    // listType picks both the row layout and how the description is built: 24, 3 and 4 have their
    // own layouts and text, and any other value uses the plain list_selector row. viewMode 12
    // selects list_selector_gallery_photo for listType 4 and turns on the selection marks and long
    // press.
    public int layoutStyle,viewMode;
    LinearLayout invisibleLayout;
    MenuItem visibilityMenuItem;
    public BizConfig dataManager;
    public int selectedId,listType;
    PTBizLevelData selectedLevel;

    // Index and level of the row the pending request is about; onResult reads them when the
    // response arrives.
    int selectedPosition;
    Activity context;
    DragController levelController;
    public boolean selectionEnabled = false;
    public boolean showFilter = false;
    // selectionMode is set by the long-click listener and read on every bind. selectionLocked is
    // true only between that long press and the click that follows it.
    public boolean selectionMode = false;
    boolean selectionLocked = false;


    public LevelListAdapter(Activity context, ArrayList<PTBizLevelData> list,
                            int dragDrawableId,
                            boolean dragOnLongPress, LevelSelectListener listener) {
        this.context=context;
        this.listener = listener;
        this.dragHandleId = dragDrawableId;
        this.dragOnLongPress = dragOnLongPress;
        imageLoader=new ImageLoader(context);
        setItemList(list);
        // The activity has to be a MyApp; the controller gets its appData and this adapter, which
        // receives the results in onResult.
        levelController=new DragController(context,((MyApp) context).appData,this);
    }

    @Override
    public int getItemCount(){
        return mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Items of type 0 get view type 400 and a folder layout; every other item type gets 401.
        if(mItemList.get(position).getLdItemType()==0){
            return 400;

        }
        return 401;
    }

    @Override
    public long getUniqueItemId(int position) {
        // Level numbers serve as the ids the drag list tracks rows by, so two levels with the same
        // number would share an id.
        return mItemList.get(position).getLdLevelNo();
    }

    // Clears every delete mark without notifying, so rows redraw only after the caller calls a
    // notify method.
    public void deselectAll(){
        for (PTBizLevelData level : mItemList) {
            level.setToDelete(false);
        }
    }

    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if(viewType==400){
            // Folder rows use the video folder layout for listType 24 and 4, and the plain folder
            // layout otherwise.
            if(listType==24||listType==4) {
                view = LayoutInflater.from(context).inflate(R.layout.list_selector_video_folder, parent, false);
            }else{
                view = LayoutInflater.from(context).inflate(R.layout.list_selector_folder, parent, false);
            }
            return new LevelViewHolder(view);
        }
        if(listType==24) {
            view = LayoutInflater.from(context).inflate(R.layout.list_selector_video, parent, false);
        }
        else if(listType==3) {
            view = LayoutInflater.from(context).inflate(R.layout.list_selector_news, parent, false);
        }
        else if(listType==4) {
            if(viewMode==12) {
                view = LayoutInflater.from(context).inflate(R.layout.list_selector_gallery_photo, parent, false);
            }
            else{
                view = LayoutInflater.from(context).inflate(R.layout.list_selector_gallery, parent, false);
            }
        }
        else{
            view= LayoutInflater.from(context).inflate(R.layout.list_selector, parent, false);
        }
        return new LevelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LevelViewHolder holder, int position) {
        // The drag adapter's own binding runs first, then the row content is filled for this
        // position.
        super.onBindViewHolder(holder, position);
        holder.bind(mItemList.get(position),listener,position);
    }

    @Override
    public void onResult(int requestCode, Object response) {
        // On code "1", the row at selectedPosition is removed and the listener hears position -1.
        // Any other code passes -2 with the response's message. A response that is not JSON, or
        // that lacks "code", is only printed.
        if(requestCode==303){
            ((MyApp)context).hideProgress();
            JSONObject jObject = null;
            try {
                jObject = new JSONObject(response.toString());
                if (jObject.getString("code").equals("1")) {
                    mItemList.remove(selectedPosition);
                    notifyDataSetChanged();
                    listener.onLevelSelected(selectedLevel,-1,"");
                }
                else{
                    listener.onLevelSelected(selectedLevel,-2,jObject.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(requestCode==302){
            ((MyApp)context).hideProgress();
            JSONObject jObject = null;
            try {
                jObject = new JSONObject(response.toString());
                if (jObject.getString("code").equals("1")) {
                    // The flip is based on selectedLevel's state from before the request. A
                    // visible level becomes hidden, which shows the invisible marker and renames
                    // the menu item to set_visible, and a hidden level goes the other way.
                    // selectedLevel and the item at selectedPosition are expected to be the same
                    // level.
                    if(selectedLevel.isVisible()) {
                        invisibleLayout.setVisibility(View.VISIBLE);
                        visibilityMenuItem.setTitle(context.getResources().getString(R.string.set_visible));
                        mItemList.get(selectedPosition).setVisible(false);
                    }
                    else{
                        invisibleLayout.setVisibility(View.GONE);
                        visibilityMenuItem.setTitle(context.getResources().getString(R.string.set_invisible));
                        mItemList.get(selectedPosition).setVisible(true);
                    }
                    notifyDataSetChanged();
                }
                else{
                    listener.onLevelSelected(selectedLevel,-2,jObject.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public interface LevelSelectListener {
        public void onLevelSelected(PTBizLevelData nm, int position, String description);
    }

    class LevelViewHolder extends DragItemAdapter.ViewHolder {
        // outer adapter, used by the item listeners
        final LevelListAdapter adapter = LevelListAdapter.this;
        TextView titleText, descriptionText;
        ImageView dragImage, optionsButton, levelIcon, invisibleIcon, markIcon;
        LinearLayout invisibleContainer, contentWrapper, gradientTop, gradientBottom;
        ImageView photoShade;

        LevelViewHolder(final View itemView) {
            super(itemView, dragHandleId, dragOnLongPress);

            titleText = (TextView) itemView.findViewById(R.id.listTitle);
            descriptionText = (TextView) itemView.findViewById(R.id.listDescription);
            dragImage = (ImageView) itemView.findViewById(R.id.dragImage);
            optionsButton = (ImageView) itemView.findViewById(R.id.textViewOptions);
            levelIcon = (ImageView) itemView.findViewById(R.id.levelIcon);
            invisibleContainer = (LinearLayout) itemView.findViewById(R.id.invisibleLayout);
            contentWrapper = (LinearLayout) itemView.findViewById(R.id.contentWrapper);
            invisibleIcon = (ImageView) itemView.findViewById(R.id.invisibleIcon);
            gradientTop = (LinearLayout) itemView.findViewById(R.id.gradientShadeTop);
            gradientBottom = (LinearLayout) itemView.findViewById(R.id.gradientShadeBottom);
            markIcon = (ImageView) itemView.findViewById(R.id.markIcon);
            photoShade = (ImageView) itemView.findViewById(R.id.photoShade);

        }

        @Override
        public boolean onItemLongClicked(View view) {
            // Selection does not start here; it starts from the long-press listener that bind sets
            // on contentWrapper in viewMode 12.
            return true;
        }

        void bind(PTBizLevelData level, LevelSelectListener listener, int position) {
            // Visibility is set both ways on every bind because rows are recycled.
            if(level.isVisible()){
                invisibleContainer.setVisibility(View.GONE);
            }
            else {
                invisibleContainer.setVisibility(View.VISIBLE);
            }
            titleText.setText(AppUtils.decodeString(level.getLdHeader()));
            if(listType==24){

                String desc=AppUtils.decodeString(level.getLdDesc());
                // In listType 24, items of type 0 replace the description with counts, such as "(3
                // videos, 2 folders)", using the localized words.
                if(level.getLdItemType()==0){
                    desc=String.format("(%s %s, %s %s)",level.getMdVideos(),context.getResources().getString(R.string.videos),level.getMdFolders(),context.getResources().getString(R.string.folders));
                }
                descriptionText.setText(desc);
            }
            else if(listType==3){
                // listType 3 rows show the level's date as the formatted date, a space, then the
                // formatted time.
                String date= AppUtils.formatDate(level.getLdDate());
                String time=AppUtils.formatTime(level.getLdDate());
                descriptionText.setText(String.format("%s %s",date,time));
            }
            else if(listType==4){
                // Type 1 items show a photo count such as "(12 photos)"; other items show folder
                // and album counts.
                if(level.getLdItemType()==1){
                    descriptionText.setText(String.format("(%s %s)",level.getMdPhotos(),context.getResources().getString(R.string.photos)));
                }
                else{
                    descriptionText.setText(String.format("(%s %s, %s %s)",level.getMdFolders(),context.getResources().getString(R.string.folders),level.getMdAlbums(),context.getResources().getString(R.string.albums)));
                }
            }
            else{
                descriptionText.setText(AppUtils.decodeString(level.getLdDesc()));
            }
            // Listeners are rebuilt on each bind so they carry this row's level and position; the
            // position stays fixed until the row is bound again.
            contentWrapper.setOnClickListener(new LevelClickListener(this,listener,level, position));

            if(viewMode==12) {
                contentWrapper.setOnLongClickListener(new LevelLongClickListener(this,listener,level, position));

                if (selectionMode) {
                    gradientBottom.setVisibility(View.GONE);
                    dragImage.setVisibility(View.GONE);
                    markIcon.setVisibility(View.VISIBLE);
                    photoShade.setVisibility(View.VISIBLE);
                } else {
                    gradientBottom.setVisibility(View.VISIBLE);
                    dragImage.setVisibility(View.VISIBLE);
                    markIcon.setVisibility(View.GONE);
                    photoShade.setVisibility(View.GONE);
                }
                // A marked row gets the blue mark, a 50px inset icon stretched with FIT_XY, and no
                // shade. An unmarked row gets the grey mark and a CENTER_CROP icon, with the shade
                // shown only in selection mode.
                if (mItemList.get(position).isToDelete()) {
                    markIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.round_blue));
                    levelIcon.setPadding(50, 50, 50, 50);
                    levelIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                    photoShade.setVisibility(View.GONE);

                } else {
                    markIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.round_grey));
                    levelIcon.setPadding(0, 0, 0, 0);
                    levelIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (selectionMode) {
                        photoShade.setVisibility(View.VISIBLE);
                    }
                }
            }
            // An empty icon string falls through to a placeholder chosen by listType. The value
            // must not be null, since isEmpty is called on it.
            String iconUri = level.getLdIcon();
            if (!iconUri.isEmpty()) {
                if(listType==24&& level.getLdItemType()==1){
                    BlurBitmapTarget target=new BlurBitmapTarget(this);
                    Picasso.with(context).load(iconUri).into(target);
                    // Picasso keeps targets only weakly, so storing the target as the view's tag
                    // keeps it alive until the blurred bitmap arrives.
                    levelIcon.setTag(target);

                }
                else if(viewMode==12){
                    // In viewMode 12, the raw icon value is loaded as given and kept as the tag.
                    // Other lists resolve the value under the business's bizImages folder and load
                    // it at 100 by 100.
                    levelIcon.setTag(level.getLdIcon());
                    imageLoader.loadImage(iconUri, context, levelIcon);
                }
                else {
                    imageLoader.loadImage(AppUtils.resolveImageUrl(String.format("%s/bizImages/%s", AppUtils.getPreference("paptapUrl", context), iconUri), iconUri), context, levelIcon, String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()),100,100, false);
                }
            }
            else {
                if (listType == 24) {
                    if(level.getLdItemType()==1){
                        // The placeholder must be a bitmap drawable for this cast to work. It is
                        // blurred with radius 10 again every time such a row is bound.
                        Bitmap currentImg=((BitmapDrawable)context.getResources().getDrawable(R.drawable.gallery_placeholder)).getBitmap();
                        int radius=10;
                        Bitmap blurImage=AppUtils.blurBitmap(currentImg,radius);
                        levelIcon.setImageBitmap(blurImage);
                    }
                    else {
                        levelIcon.setImageResource(R.drawable.gallery_placeholder);
                    }
                }
                else if(listType==3){
                    levelIcon.setImageResource(R.drawable.video_placeholder);
                }
                else{
                    levelIcon.setImageResource(R.drawable.list_no_image_square);
                }
            }
            AppUtils.tintImage(invisibleIcon, ContextCompat.getColor(context, R.color.adminPink));
            optionsButton.setOnClickListener(new PopupMenuClickListener(this,level, position));

            // Only layouts that have the top gradient get the shades and the white icon tints, and
            // those layouts are expected to have gradientBottom too. Each shade runs between black
            // at 0xCC alpha and transparent, darkening the top and bottom edges.
            if (gradientTop != null) {
                GradientDrawable s=new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xCC000000, 0x00000000 });
                s.setCornerRadius(10);
                AppUtils.setViewBackground(gradientTop,s);
                GradientDrawable p=new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0x00000000,0xCC000000});
                p.setCornerRadius(10);
                AppUtils.setViewBackground(gradientBottom,p);

                AppUtils.tintImage(dragImage, ContextCompat.getColor(context, R.color.white));
                AppUtils.tintImage(optionsButton, ContextCompat.getColor(context, R.color.white));
            }
        }
    }
}
