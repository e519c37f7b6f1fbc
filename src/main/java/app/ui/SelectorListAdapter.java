/*
 * Feeds a draggable list of BizRecord rows through the draglistview DragItemAdapter. A single view
 * type, fixed at construction, selects the row layout, the row width and how bind reads each
 * record. The constructor used sets the mode: mode 1 has an ActionListener with drag, disconnect
 * and action controls, mode 2 a SwitchListener with a connect switch, and mode 3 an
 * ItemClickListener with clickable rows. After setItemList, the items field and the library's list
 * are the same ArrayList. ItemViewHolder.onClick routes each click by view id to the current
 * mode's listener.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.biz.dataManagement.BizModuleBundle;
import com.biz.dataManagement.BizRecord;
import com.biz.dataManagement.BizRecordExtended;
import com.biz.dataManagement.QuantityHolder;
import com.biz.dataManagement.TextFieldItem;
import com.biz.dataManagement.ViewSettings;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.woxthebox.draglistview.DragItemAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class SelectorListAdapter extends DragItemAdapter<BizRecord, SelectorListAdapter.ItemViewHolder> {
    /** Set while the user drags a row; the drag listeners read it. */
    public boolean dragging;
    /**
     * Pixel sizes converted once from dp: the side and top margin, the size images are resized to,
     * and the smaller top margin used by view type 6.
     */
    public final int listMargin = devTools.AppUtils.dpToPx(16);
    public final int itemWidth = devTools.AppUtils.dpToPx(69);
    public final int itemHeight = devTools.AppUtils.dpToPx(47);
    public final int itemHeightOffset = devTools.AppUtils.dpToPx(10);
    /**
     * Row width in pixels for this view type. onClick multiplies it by the item count to get the
     * disconnect slide distance.
     */
    private int contentWidth;
    private ActionListener actionListener;
    private SwitchListener switchListener;
    private int viewType;
    /**
     * 1, 2 or 3, set by the constructor used. Only the listener field for that mode is non-null.
     */
    private int mode;
    private String currencyPrefix;
    ArrayList<BizRecord> items;
    /**
     * Passed to onDisconnectClick. It is set only by the mode 1 constructor or by
     * refreshWithAnimation(true).
     */
    private Animation.AnimationListener animationListener;
    public boolean selectable = false;
    private ItemClickListener itemClickListener;

    /**
     * Tag position of the row whose disconnect button was pressed most recently.
     */
    int disconnectedPosition;

    LayoutInflater inflater;

    /**
     * Mode 1 constructor. items becomes both the field and the drag library's list, and the
     * row-removal listener is built over that same list.
     */
    public SelectorListAdapter(ArrayList<BizRecord> items, LayoutInflater inflater, int viewType, String currencyPrefix, ActionListener actionListener) {
        this.items = items;
        this.viewType = viewType;
        this.inflater = inflater;
        setItemList(items);
        this.mode = 1;
        this.actionListener = actionListener;

        this.contentWidth = getWidthForType(viewType);

        this.currencyPrefix = currencyPrefix;
        animationListener = new RemoveOnAnimationEndListener(this, items);
    }

    /**
     * Mode 2 constructor; no animation listener is created.
     */
    public SelectorListAdapter(ArrayList<BizRecord> items, LayoutInflater inflater, int viewType, String currencyPrefix, SwitchListener switchListener) {
        this.items = items;
        this.viewType = viewType;
        this.inflater = inflater;

        setItemList(items);
        this.mode = 2;
        this.contentWidth = getWidthForType(viewType);
        this.currencyPrefix = currencyPrefix;
        this.switchListener = switchListener;
    }

    /**
     * Mode 3 constructor; the action and switch listeners stay null.
     */
    public SelectorListAdapter(ArrayList<BizRecord> items, LayoutInflater inflater, int viewType, String currencyPrefix, ItemClickListener itemClickListener) {
        this.items = items;
        this.viewType = viewType;
        this.inflater = inflater;
        setItemList(items);
        this.mode = 3;
        this.contentWidth = getWidthForType(viewType);
        this.currencyPrefix = currencyPrefix;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Counts the items field, so after setItems the count follows the new list even before
        // setItemList runs.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the adapter-wide type, so onCreateViewHolder always receives that one
        // value.
        return this.viewType;
    }

    @Override
    public long getUniqueItemId(int position) {
        // The drag library needs a stable id for each row. Each record's name must be a decimal
        // integer string, such as 42 giving id 42, or Integer.valueOf throws
        // NumberFormatException.
        return Integer.valueOf(items.get(position).getName());
    }

    public int getContentWidth() {
        return this.contentWidth;
    }


    /**
     * The insert followed by removing the next slot acts as a replacement: [a, b, c] with x at 1
     * becomes [a, x, b, c], then [a, x, c]. No notify call is made, so the caller must refresh.
     */
    public void replaceItem(BizRecord item, int index) {
        this.items.add(index, item);
        this.items.remove(index+1);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Types 1, 2, 3 and 10 share the product layout, 4 uses the class layout, 5 to 7 the
        // service layout, and any other value the default layout.
        switch (viewType) {
            case 1:
            case 2:
            case 3:
            case 10:
                view = inflater.inflate(R.layout.list_selector_product, parent, false);
                break;
            case 4:
                view = inflater.inflate(R.layout.list_selector_class, parent, false);
                break;
            case 5:
            case 7:
                view = inflater.inflate(R.layout.list_selector_service, parent, false);
                break;
            case 6:
                view = inflater.inflate(R.layout.list_selector_service, parent, false);
                break;
            default:
                view = inflater.inflate(R.layout.list_selector_default, parent, false);
                break;
        }

        return new ItemViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The library's own binding runs first; bind then fills the views from the record at this
        // position.
        super.onBindViewHolder(holder, position);
        holder.bind(items.get(position), position);
    }

    /**
     * Passing true makes later disconnects use a RemoveAnimationListener; false keeps the current
     * one. Either way, the library list is pointed at items again and every row is rebound.
     */
    public void refreshWithAnimation(boolean animation) {
        if (animation) {
            animationListener = new RemoveAnimationListener(this);
        }
        setItemList(items);
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views. A lookup is null when the chosen layout or view type lacks that view,
     * and bind reads only the views its mode and type set up.
     */
    public class ItemViewHolder extends DragItemAdapter.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        TextView descriptionText;
        TextView additionalInfoText;
        TextView additionalInfoText2;
        TextView titleText;
        TextView disconnectButton;
        ImageView levelIcon;
        ConstraintLayout contentWrapper;
        LinearLayout separatorLine;

        ImageView dragImage;
        SwitchCompat connectSwitch;

        //w_expiration
        ViewStub expirationStub;

        TextView withNameText;
        TextView actionButton;
        ImageView withIcon;
        TextView notesText;
        ConstraintLayout productSelectedLayout;
        TextView durationLabel;
        TextView withLabel;
        TextView priceText;
        ColorStateList defaultInfoTextColors;
        int viewType;

        ItemViewHolder(View itemView, int viewType) {
            // dragImage is the drag handle, and false means a drag starts from the handle rather
            // than from a long press.
            super(itemView, R.id.dragImage, false);

            contentWrapper = itemView.findViewById(R.id.contentWrapper);
            // The row carries its holder as a tag so onClick can recover the holder from a
            // disconnect button two parents down.
            itemView.setTag(this);

            // The separator is looked up only outside mode 1, which is the only case where bind
            // reads it.
            if (mode != 1) {
                separatorLine = itemView.findViewById(R.id.seperateLine);
            }

            titleText = itemView.findViewById(R.id.listTitle);

            descriptionText = itemView.findViewById(R.id.listDescription);
            levelIcon = itemView.findViewById(R.id.levelIcon);
            disconnectButton = itemView.findViewById(R.id.disconnectBtn);
            this.viewType = viewType;

            additionalInfoText = itemView.findViewById(R.id.itemAdditionalInfo);
            additionalInfoText2 = itemView.findViewById(R.id.itemAdditionalInfo2);
            // Saves the layout's original text colours so a reused row can return to them after a
            // sale price turned the text red.
            if (additionalInfoText != null) {
                defaultInfoTextColors = additionalInfoText.getTextColors();
            }
            connectSwitch = itemView.findViewById(R.id.connectSwitch);

            dragImage = itemView.findViewById(R.id.dragImage);

            // Types 1 to 3 get the expiration stub. Types 5, 6 and 7 get the with, action, notes
            // and selected views. Type 4 gets the action, with, duration, with-label and price
            // views. Other types get none of these, and bind never reads them for those types.
            switch (viewType) {
                case 1:
                case 2:
                case 3:
                    expirationStub = itemView.findViewById(R.id.stub_expiration);
                    break;
                case 6:
                case 5:
                    withNameText = itemView.findViewById(R.id.withName);
                    actionButton = itemView.findViewById(R.id.actionBtn);
                    withIcon = itemView.findViewById(R.id.withIcon);
                    notesText = itemView.findViewById(R.id.notes);
                    productSelectedLayout = itemView.findViewById(R.id.product_selected);
                    break;
                case 7:
                    withNameText = itemView.findViewById(R.id.withName);
                    actionButton = itemView.findViewById(R.id.actionBtn);
                    withIcon = itemView.findViewById(R.id.withIcon);
                    notesText = itemView.findViewById(R.id.notes);
                    productSelectedLayout = itemView.findViewById(R.id.product_selected);
                    break;

                case 4:
                    actionButton = itemView.findViewById(R.id.actionBtn);
                    withNameText = itemView.findViewById(R.id.withName);
                    durationLabel = itemView.findViewById(R.id.durationLabel);
                    withLabel = itemView.findViewById(R.id.withLabel);
                    priceText = itemView.findViewById(R.id.priceText);

                    break;
            }
        }

        public void bind(BizRecord record, int position) {
            titleText.setText(record.getType());
            if (descriptionText != null) {
                descriptionText.setText(record.getDetail());
            }

            // The image source is chosen from the value text, with http checked first. Values
            // containing http are expanded to a full URL, values containing file are loaded as a
            // URI string, and anything else is a local path, so /data/x.png is loaded as a File.
            // Each is resized to itemWidth by itemHeight.
            if (record.getValue().contains("http")) {
                RequestCreator creator = Picasso.with(PaptapApplication.getAppContext())
                        .load(devTools.AppUtils.toFullUrl(record.getValue()));
                creator.resize(itemWidth, itemHeight);
                creator.into(levelIcon);
            } else if (record.getValue().contains("file")) {
                RequestCreator creator = Picasso.with(PaptapApplication.getAppContext()).load(record.getValue());
                creator.resize(itemWidth, itemHeight);
                creator.into(levelIcon);
            } else {
                File file = new File(record.getValue());
                RequestCreator creator = Picasso.with(PaptapApplication.getAppContext()).load(file);
                creator.resize(itemWidth, itemHeight);
                creator.into(levelIcon);
            }

            // Outside mode 1, every type except 4 gets a fixed icon size and margins. Type 6 drops
            // the wrapper's bottom margin and uses the 10 dp top offset instead of 16 dp.
            if (mode != 1) {
                if (viewType != 4) {
                    ((ConstraintLayout.LayoutParams) levelIcon.getLayoutParams()).leftMargin = listMargin;
                    ((ConstraintLayout.LayoutParams) levelIcon.getLayoutParams()).height = itemHeight;
                    ((ConstraintLayout.LayoutParams) levelIcon.getLayoutParams()).width = itemWidth;

                    if (viewType == 6) {
                        ((LinearLayout.LayoutParams) contentWrapper.getLayoutParams()).bottomMargin = 0;
                        ((ConstraintLayout.LayoutParams) levelIcon.getLayoutParams()).topMargin = itemHeightOffset;
                    } else {
                        ((ConstraintLayout.LayoutParams) levelIcon.getLayoutParams()).topMargin = listMargin;
                    }
                }
            }

            // Mode 1 tags the disconnect button with the position that onClick reads back. The
            // other modes hide the editing controls and clear the wrapper background.
            if (mode == 1) {
                disconnectButton.setOnClickListener(this);
                disconnectButton.setTag(position);
            } else {
                if (actionButton != null) {
                    actionButton.setVisibility(View.GONE);
                }

                disconnectButton.setVisibility(View.GONE);
                dragImage.setVisibility(View.GONE);
                contentWrapper.setBackgroundResource(0);

                // Mode 3 makes the wrapper clickable, with the record as tag. Mode 2 shows the
                // switch with the record's selected state and the row position as tag.
                if (mode == 3) {
                    contentWrapper.setOnClickListener(this);
                    contentWrapper.setTag(record);
                } else {
                    connectSwitch.setVisibility(View.VISIBLE);
                    // setChecked does not fire a click listener, so binding never reports a
                    // toggle; only a user tap reaches onClick.
                    connectSwitch.setChecked(record.isSelected());
                    connectSwitch.setOnClickListener(this);
                    connectSwitch.setTag(position);
                }

                // For type 5 the separator keeps whatever visibility the layout gives it.
                if (viewType != 5) {
                    separatorLine.setVisibility(View.VISIBLE);
                }
            }

            switch (viewType) {
                case 1:
                    break;
                case 3:
                    // Type 3 records must be QuantityHolder. The quantity is formatted with
                    // Locale.US so its digits stay ASCII whatever the device locale.
                    QuantityHolder quantityHolder = (QuantityHolder) record;

                    descriptionText.setVisibility(View.VISIBLE);
                    additionalInfoText.setVisibility(View.VISIBLE);
                    additionalInfoText.setText(String.format(Locale.US, "%d", quantityHolder.getQuantity()));
                    additionalInfoText2.setVisibility(View.GONE);
                    break;
                case 2:
                    // Type 2 records must be BizRecordExtended. The expiration stub follows
                    // isVisible, and the second info line is the note, a space and a resource
                    // label, so note 30 gives 30 followed by that label.
                    BizRecordExtended record1 = (BizRecordExtended) record;

                    if (record1.isVisible()) {
                        expirationStub.setVisibility(View.VISIBLE);
                    } else {
                        expirationStub.setVisibility(View.GONE);
                    }

                    descriptionText.setVisibility(View.VISIBLE);
                    descriptionText.setTextSize(14);

                    // INVISIBLE rather than GONE keeps the first info view's space in the layout.
                    additionalInfoText.setVisibility(View.INVISIBLE);
                    additionalInfoText2.setVisibility(View.VISIBLE);
                    additionalInfoText2.setTextSize(12);

                    String expirationText = "".concat(record1.getNote()).concat(" ")
                            .concat(PaptapApplication.getAppContext().getString(R.string.menu_label_289));
                    additionalInfoText2.setText(expirationText);
                    break;
                case 10:
                    // Type 10 records must be TextFieldItem, with the current price in label and
                    // the original price in hint.
                    TextFieldItem textFieldItem = (TextFieldItem) record;

                    if (descriptionText != null) {
                        descriptionText.setVisibility(View.GONE);
                    }

                    additionalInfoText.setVisibility(View.VISIBLE);
                    String curPrice = textFieldItem.getLabel();
                    String origPrice = textFieldItem.getHint();
                    // Prices are compared as text. With label 8, hint 10 and prefix $, the row
                    // shows $8 in red and $10 struck through. Equal values show one price in the
                    // saved colour with the strike flag cleared, which undoes a reused row's
                    // earlier sale styling.
                    if (!curPrice.equals(origPrice)) {
                        additionalInfoText2.setVisibility(View.VISIBLE);
                        additionalInfoText.setText(currencyPrefix + curPrice);
                        additionalInfoText.setTextColor(PaptapApplication.getAppContext().getResources().getColor(R.color.red));
                        additionalInfoText2.setText(currencyPrefix + origPrice);
                        additionalInfoText2.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        additionalInfoText2.setVisibility(View.GONE);
                        additionalInfoText.setText(currencyPrefix + curPrice);
                        additionalInfoText.setTextColor(defaultInfoTextColors);
                        additionalInfoText2.setPaintFlags(additionalInfoText2.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    }


                    break;
                case 4:
                    // Type 4 records must be BizModuleBundle. In mode 1, the duration text is
                    // built, stored back into the bundle with setLabel, then displayed. Other
                    // modes show the switch, the future_dates string and the module count.
                    BizModuleBundle bundle = (BizModuleBundle) record;
                    if (mode == 1) {
                        Context context = PaptapApplication.getAppContext();
                        String[] labels = new String[]{context.getString(R.string.menu_label_381),
                                context.getString(R.string.menu_label_446),
                                context.getString(R.string.menu_label_447)
                        };

                        // Colon-separated amounts, one per unit label; zero amounts are skipped
                        String[] durations = bundle.getDuration().split(":");
                        StringBuilder builder2 = new StringBuilder();

                        // Each part pairs with the label at the same index, so the duration may
                        // have at most three parts. 1:0:30 gives 1 L0,30 L2, where L0 and L2 are
                        // the first and third labels.
                        int len = durations.length;
                        for (int i = 0; i < len; i++) {
                            if (!durations[i].equals("0")) {
                                if (builder2.length() > 0) {
                                    builder2.append(",");
                                }
                                builder2.append(durations[i]);
                                builder2.append(" ");
                                builder2.append(labels[i]);
                            }
                        }

                        bundle.setLabel(builder2.toString());
                        descriptionText.setText(bundle.getLabel());
                        additionalInfoText2.setText(bundle.getStatus());

                    } else {
                        durationLabel.setVisibility(View.GONE);
                        descriptionText.setVisibility(View.GONE);
                        connectSwitch.setVisibility(View.VISIBLE);

                        additionalInfoText.setText(PaptapApplication.getAppContext().getResources().getString(R.string.future_dates));
                        additionalInfoText2.setText(bundle.getModules().size()+"");
                    }
                    // A ratio of 0 shows the menu_label_270 string; otherwise the currency prefix
                    // is followed by the ratio.
                    if (bundle.getRatio() == 0) {
                        priceText.setText(PaptapApplication.getAppContext().getResources().getString(R.string.menu_label_270));
                    } else {
                        priceText.setText(currencyPrefix + bundle.getRatio());
                    }
                    withNameText.setText(record.getDetail());


                    actionButton.setTag(record);
                    // The method reference calls the same onClick as passing this.
                    actionButton.setOnClickListener(this::onClick);
                    break;
                case 5:
                    ViewSettings settings = (ViewSettings) record;
                    // For types 5 and 7, colorHex carries the image address, and the literal text
                    // null selects the avatar drawable.
                    if (settings.getColorHex().equals("null")) {
                        RequestCreator creator = Picasso.with(PaptapApplication.getAppContext()).load(R.drawable.avatar);
                        creator.into(withIcon);
                    } else {
                        RequestCreator creator = Picasso.with(PaptapApplication.getAppContext()).load(devTools.AppUtils.toFullUrl(settings.getColorHex()));
                        creator.into(withIcon);
                    }

                    withNameText.setText(settings.getFooterText());
                    // A nonzero alpha is printed after the currency prefix; zero shows the
                    // menu_label_270 string.
                    if (settings.getAlpha() != 0.0F) {
                        additionalInfoText.setText(currencyPrefix + settings.getAlpha());
                    } else {
                        additionalInfoText.setText(PaptapApplication.getAppContext().getString(R.string.menu_label_270));
                    }
                    notesText.setVisibility(View.GONE);

                    actionButton.setTag(record);
                    actionButton.setOnClickListener(this);
                    break;
                case 6:
                    // Type 6 hides the with icon and name, and in mode 3 shows the selected
                    // overlay for selected records. Prices use the same comparison as type 10.
                    withIcon.setVisibility(View.GONE);
                    withNameText.setVisibility(View.GONE);

                    TextFieldItem field = (TextFieldItem) record;

                    if (mode == 3) {
                        if (record.isSelected()) {
                            productSelectedLayout.setVisibility(View.VISIBLE);
                        } else {
                            productSelectedLayout.setVisibility(View.GONE);
                        }
                    }

                    additionalInfoText.setVisibility(View.VISIBLE);
                    String offerPrice = field.getLabel();
                    String regularPrice = field.getHint();
                    if (!offerPrice.equals(regularPrice)) {
                        additionalInfoText2.setVisibility(View.VISIBLE);
                        additionalInfoText.setText(currencyPrefix + offerPrice);
                        additionalInfoText.setTextColor(PaptapApplication.getAppContext().getResources().getColor(R.color.red));
                        additionalInfoText2.setText(currencyPrefix + regularPrice);
                        additionalInfoText2.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        additionalInfoText2.setVisibility(View.GONE);
                        additionalInfoText.setText(currencyPrefix + offerPrice);
                        additionalInfoText.setTextColor(defaultInfoTextColors);
                        additionalInfoText2.setPaintFlags(additionalInfoText2.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    }

                    // Notes from value2 are shown only in mode 1; other modes leave the notes view
                    // as the layout or an earlier bind left it.
                    if (mode == 1) {
                        notesText.setVisibility(View.VISIBLE);
                        notesText.setText(field.getValue2());

                    }
                    actionButton.setTag(record);
                    actionButton.setOnClickListener(this);
                    break;
                case 7:
                    // Type 7 makes these three views visible itself, then fills them as type 5
                    // does, plus the subtitle as notes.
                    withIcon.setVisibility(View.VISIBLE);
                    withNameText.setVisibility(View.VISIBLE);
                    notesText.setVisibility(View.VISIBLE);

                    ViewSettings noteSettings = (ViewSettings) record;
                    if (noteSettings.getColorHex().equals("null")) {
                        RequestCreator creator = Picasso.with(PaptapApplication.getAppContext()).load(R.drawable.avatar);
                        creator.into(withIcon);
                    } else {
                        RequestCreator creator = Picasso.with(PaptapApplication.getAppContext()).load(devTools.AppUtils.toFullUrl(noteSettings.getColorHex()));
                        creator.into(withIcon);
                    }

                    withNameText.setText(noteSettings.getFooterText());
                    if (noteSettings.getAlpha() != 0.0F) {
                        additionalInfoText.setText(currencyPrefix + noteSettings.getAlpha());
                    } else {
                        additionalInfoText.setText(PaptapApplication.getAppContext().getString(R.string.menu_label_270));
                    }
                    notesText.setText(noteSettings.getSubtitle());

                    actionButton.setTag(record);
                    actionButton.setOnClickListener(this);
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.disconnectBtn:
                    // The button's grandparent is the tagged row view. Its holder is marked
                    // non-recyclable so RecyclerView keeps it while the listener handles the
                    // disconnect. The slide distance is (size - 1) times the row width, so 4 rows
                    // of type 1 give 3 × 130 dp in pixels.
                    View v1 = (View) v.getParent().getParent();
                    ItemViewHolder viewHolder = (ItemViewHolder) v1.getTag();
                    viewHolder.setIsRecyclable(false);
                    disconnectedPosition = (int) v.getTag();

                    actionListener.onDisconnectClick(v1, (items.size() - 1) * getContentWidth(), viewType, animationListener);
                    break;
                case R.id.actionBtn:
                    if (actionListener != null) {
                        // Type 4 passes the button's parent and its on-screen x and y. Type 6
                        // passes the button with no position. Types 5 and 7 pass the record's
                        // adapter position as a one-element array. Other types report nothing.
                        if (viewType == 4) {
                            int[] pos = new int[2];
                            ((View) v.getParent()).getLocationOnScreen(pos);
                            actionListener.onActionClick((View) v.getParent(), (BizRecord) v.getTag(), viewType, pos);
                        } else if (viewType == 6) {
                            actionListener.onActionClick(v, (BizRecord) v.getTag(), viewType, null);
                        } else if (viewType == 5 || viewType == 7) {
                            actionListener.onActionClick(v, (BizRecord) v.getTag(), viewType, new int[]{getPositionForItem((BizRecord) v.getTag())});
                        }
                    }
                    break;
                case R.id.contentWrapper:
                    // Only mode 3 sets this listener, on the content wrapper.
                    itemClickListener.onItemClick((BizRecord) v.getTag());
                    break;
                case R.id.connectSwitch:
                    // The switch has already toggled when onClick runs, so isChecked gives the new
                    // state.
                    int position = (int) (v.getTag());
                    switchListener.onSwitchToggled(items.get(position), position, ((SwitchCompat) v).isChecked());
                    break;
            }
        }

        @Override
        public boolean onItemLongClicked(View view) {
            // Reports every long press on the row as handled.
            return true;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        }
    }

    /**
     * Row width in pixels for each view type, from 120 dp for unlisted types such as 10 up to 194
     * dp for type 4.
     */
    public int getWidthForType(int viewType) {
        switch (viewType) {
            case 4:
                return devTools.AppUtils.dpToPx(194);
            case 5:
                return devTools.AppUtils.dpToPx(139);
            case 1:
                return devTools.AppUtils.dpToPx(130);
            case 3:
                return devTools.AppUtils.dpToPx(135);
            case 2:
                return devTools.AppUtils.dpToPx(140);
            case 6:
                return devTools.AppUtils.dpToPx(138);
            case 7:
                return devTools.AppUtils.dpToPx(166);
        }
        return devTools.AppUtils.dpToPx(120);
    }

    /**
     * Swaps only the field. The drag library keeps its old list until refreshWithAnimation passes
     * items to setItemList.
     */
    public void setItems(ArrayList<BizRecord> items) {
        this.items = items;
    }

    /**
     * Mode 1 callbacks. onDisconnectClick gets the row, the slide distance in pixels, the view
     * type and the animation listener. onActionClick gets the clicked view, its record and a
     * position array whose meaning depends on the view type.
     */
    public interface ActionListener {
        void onDisconnectClick(View v, int translateX, int viewType, Animation.AnimationListener listener);
        void onActionClick(View v, BizRecord object, int viewType, int[] position);
    }

    /**
     * Mode 2 callback, given the record, its position and the switch's new state.
     */
    public interface SwitchListener {
        void onSwitchToggled(BizRecord object, int position, boolean enable);
    }

    /**
     * Mode 3 callback for a tap on a row's content.
     */
    public interface ItemClickListener {
        void onItemClick(BizRecord object);
    }


}
