package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lormeDex.MyApp;
import com.biz.dataManagement.PTBizModData;
import com.paptap.pt257911.R;
import com.woxthebox.draglistview.DragItemAdapter;

import app.forms.FormFieldBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom {@code DragItemAdapter} that holds and manages the modules displayed in a
 * drag-enabled list.
 */
@SuppressLint({"ParserError", "ParserError"})
public class ModuleListAdapter extends DragItemAdapter<PTBizModData, ModuleListAdapter.ModuleViewHolder> implements FormFieldBuilder.ResultCallback {
    /** Set while the user drags a row; the drag listeners read it. */
    public boolean dragging;

    /**
     * The {@link PTBizModData} object backing the currently selected module in the current
     * {@code ModuleListAdapter}.
     */
    PTBizModData selectedModule;

    /**
     * The position of the currently selected module in the current {@code ModuleListAdapter}.
     */
    int selectedPosition;

    /**
     * The {@code View} of the currently selected module in the current
     * {@code ModuleListAdapter}.
     */
    View selectedView;

    FormFieldBuilder formBuilder;

    public com.biz.dataManagement.BizConfig moduleSource;

    /**
     * Whether the drag handle of each module is shown.
     */
    public boolean dragEnabled;

    public boolean hidden = false;

    public boolean changed = false;

    /**
     * The {@code Activity} hosting this adapter instance.
     */
    Activity activity;

    /**
     * The {@code ModuleActionListener} object to which each {@code ViewHolder} object created by
     * the current {@code ModuleListAdapter} will listen.
     */
    private final ModuleActionListener listener;

    /**
     * The ID of the view that handles the drag action of each item.
     */
    private int dragHandleId;

    /**
     * Whether a long click gesture on an item starts a drag action.
     */
    private boolean dragOnLongPress;

    /**
     * The {@code devTools.ImageLoader} object used to display images in each {@code ViewHolder}
     * object created by the current {@code ModuleListAdapter}.
     */
    private devTools.ImageLoader imageLoader;

    // ---------------------------------------------------------------------------------------------

    /**
     * Local constructor for the {@code ModuleListAdapter} class.
     * @param activity The {@code Activity} hosting the current
     *                 {@code ModuleListAdapter} instance.
     * @param itemList The {@code ArrayList} of {@link PTBizModData} objects
     *                 which will be displayable through the current {@code ModuleListAdapter}.
     * @param dragHandleId The ID of the view that will handle the drag action of each item in the
     *                     current {@code ModuleListAdapter}.
     * @param dragOnLongPress To indicate whether a long click gesture on an item starts a drag
     *                        action
     * @param listener The {@code ModuleActionListener} object to which each {@code ViewHolder}
     *                 object created by the current {@code ModuleListAdapter} will listen.
     */
    public ModuleListAdapter(Activity activity,
                             ArrayList<PTBizModData> itemList,
                             int dragHandleId,
                             boolean dragOnLongPress,
                             ModuleActionListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.dragHandleId = dragHandleId;
        this.dragOnLongPress = dragOnLongPress;
        this.imageLoader = new devTools.ImageLoader(this.activity);
        // DragItemAdapter keeps this list as mItemList, which every other method here reads and
        // mutates in place.
        this.setItemList(itemList);
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // Counts the list the drag library holds, which reordering changes in place.
        return this.mItemList.size();
    }

    /**
     * Returns the module ID of the item at <code>position</code> as its unique ID.
     */
    @Override
    public long getUniqueItemId(int position) {
        // The drag list identifies items by this value, so every bizModId must be numeric and
        // distinct. A non-numeric id throws NumberFormatException.
        return Long.parseLong(
                this.mItemList.get(position).getBizModId()
        );
    }

    /**
     * Called when RecyclerView needs a new {@link ModuleViewHolder} of the given type to represent
     * an item.
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     *               an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     */
    @Override
    public ModuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Instantiate the view holder layout.
        View theView    // The view instance to be holded by the created view holder.

                = LayoutInflater.from(this.activity)
                .inflate(R.layout.list_selector_app_page, parent, false);

        // Instantiate and return a new view holder with the view in it.
        return new ModuleViewHolder(theView);
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the itemView to reflect the item at the given position.
     * @param holder The ViewHolder which should be updated to represent the contents of the item
     *               at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(ModuleViewHolder holder, int position) {
        // The library bind must run first, so DragItemAdapter records the item id and drag state
        // before the row content is set.
        super.onBindViewHolder(holder, position);
        holder.bind(this.mItemList.get(position), this.listener, position);
    }

    /**
     * Receives the response of a request made on behalf of the current
     * {@code ModuleListAdapter}.
     *
     * @param requestCode The code of the request that produced the response.
     * @param response The response of the request.
     */
    @Override
    public void onResult(int requestCode, Object response) {
        // Once the visibility of the selected module was changed, update its row.

        if (requestCode == 310) {
            ((MyApp) this.activity).hideProgress();

            // Only request code 310 reaches this point, and the activity must be a MyApp or the
            // cast fails. The response must be JSON with a "code" field. "1" confirms the
            // visibility flip. Any other code sends "message" to the listener with position -2,
            // which the listener must tell apart from real positions. A malformed response is only
            // logged.
            try {
                // Extract the JSON data back into the JSON object.
                JSONObject json = new JSONObject(response.toString());

                // Verify that the request was successfully processed
                if (json.getString("code").equals("1")) {
                    // Instantiate a text view to hold the name of the selected module and another
                    // one to hold its introduction.
                    TextView theTitle, theDesc;

                    // Instantiate view objects to hold the visible icon and the level icon of the
                    // selected module.
                    ImageView theVisible, levelIcon;

                    // Retrieve the name and the introduction labels of the selected module, as
                    // well as its visible and level icon.
                    theTitle    =   this.selectedView.findViewById(R.id.listTitle);
                    // Relies on selectedView, selectedModule and selectedPosition still describing
                    // the row whose visibility was requested.
                    theDesc     =   this.selectedView.findViewById(R.id.listDescription);
                    theVisible  =   this.selectedView.findViewById(R.id.visibleImage);
                    levelIcon   =   this.selectedView.findViewById(R.id.levelIcon);

                    // Toggle the visible and the level icon of the selected module in the module
                    // list according to its previous value.

                    if (this.selectedModule.isActive()) {
                        // isActive() is read before the toggle. An active module was just hidden,
                        // so it gets the disabled styling and is stored as inactive.
                        theVisible.setImageDrawable(
                                androidx.core.content.ContextCompat.getDrawable(
                                        this.activity,
                                        R.drawable.not_visible
                                )
                        );

                        this.selectedView.setBackground(
                                androidx.core.content.ContextCompat.getDrawable(
                                        this.activity,
                                        R.drawable.app_pages_back_disabled
                                )
                        );

                        theTitle.setTextColor(
                                androidx.core.content.ContextCompat.getColor(
                                        this.activity,
                                        R.color.admindisabled
                                )
                        );

                        theDesc.setTextColor(
                                androidx.core.content.ContextCompat.getColor(
                                        this.activity,
                                        R.color.admindisabled
                                )
                        );

                        // Tint the level icon
                        devTools.AppUtils.tintImage(
                                levelIcon,
                                androidx.core.content.ContextCompat.getColor(
                                        this.activity,
                                        R.color.admindisabled
                                )
                        );

                        // Mark the module as inactive.
                        this.mItemList.get(this.selectedPosition).setActive(false);
                    }

                    else {
                        // An inactive module was just shown again. This styling must match the
                        // active branch of bind, because notifyDataSetChanged rebinds the row from
                        // mItemList right after.
                        theVisible.setImageDrawable(
                                androidx.core.content.ContextCompat.getDrawable(
                                        this.activity,
                                        R.drawable.visible
                                )
                        );

                        this.selectedView.setBackground(
                                androidx.core.content.ContextCompat.getDrawable(
                                        this.activity,
                                        R.drawable.app_pages_back
                                )
                        );

                        theTitle.setTextColor(
                                androidx.core.content.ContextCompat.getColor(
                                        this.activity,
                                        R.color.adminBlack
                                )
                        );

                        theDesc.setTextColor(
                                androidx.core.content.ContextCompat.getColor(
                                        this.activity,
                                        R.color.adminBlack
                                )
                        );

                        // Tint the level icon
                        devTools.AppUtils.tintImage(
                                levelIcon,
                                androidx.core.content.ContextCompat.getColor(
                                        this.activity,
                                        R.color.adminBlack
                                )
                        );

                        // Mark the module as active.
                        this.mItemList.get(this.selectedPosition).setActive(true);
                    }

                    // Refresh the list
                    this.notifyDataSetChanged();
                }

                else {
                    // Pass the error message to the listener.
                    this.listener.onModuleAction(
                            this.selectedModule,
                            -2,
                            json.getString("message")
                    );
                }
            }

            catch (JSONException jsonEx) {
                // Print the error in the logcat
                jsonEx.printStackTrace();
            }
        }
    }

    /**
     * <p>Return the view type of the item at <code>position</code> for the purposes of view recycling.
     * @param position position to query
     * @return integer value identifying the type of the view needed to represent the item at
     * <code>position</code>. Type codes need not be contiguous.
     */
    @Override
    public int getItemViewType(int position) {
        // Every row shares one view type. onCreateViewHolder ignores viewType, so any constant
        // works as long as it never varies.
        return 401;
    }

    // Row holder for a module. Its drag handle and long-press setting come from the outer adapter.
    class ModuleViewHolder extends DragItemAdapter.ViewHolder {
        final ModuleListAdapter adapter = ModuleListAdapter.this;

        TextView title;
        TextView description;
        ImageView dragImage;
        ImageView visibleImage;
        ImageView levelIcon;
        RelativeLayout contentWrapper;

        ModuleViewHolder(View itemView) {

            // dragHandleId and dragOnLongPress are read from the adapter, so they must be set in
            // the constructor before any holder is created.
            super(itemView, dragHandleId, dragOnLongPress);

            this.title = (TextView) itemView.findViewById(R.id.listTitle);
            this.description = (TextView) itemView.findViewById(R.id.listDescription);
            this.dragImage = (ImageView) itemView.findViewById(R.id.dragImage);
            this.visibleImage = (ImageView) itemView.findViewById(R.id.visibleImage);
            this.levelIcon = (ImageView) itemView.findViewById(R.id.levelIcon);
            this.contentWrapper = (RelativeLayout) itemView.findViewById(R.id.contentWrapper);
        }

        /**
         * Binds one module. The active and inactive branches set the same views, because recycled
         * holders keep the previous row's styling.
         */
        void bind(PTBizModData theModule, final ModuleActionListener callback, final int position) {
            /*
             * Set the name and the introduction of the module
             */

            title.setText(theModule.getBizModName());
            // The second line shows the module's mobile name, not its description.
            description.setText(theModule.getBizModMobileName());

            devTools.AppUtils.tintImage(
                    this.dragImage,
                    androidx.core.content.ContextCompat.getColor(
                            activity,
                            R.color.newsUpBotBackground
                    )
            );

            // dragEnabled is read at bind time, so a change needs a rebind before the rows show
            // it.
            if (!dragEnabled) {
                this.dragImage.setVisibility(View.GONE);
            }

            else {
                this.dragImage.setVisibility(View.VISIBLE);
            }

            String storageURL = devTools.AppUtils.getPreference(
                    "storageUrl",
                    activity
            );

            // The icon URL is built from the module id. Id 12 loads
            // "<storageUrl>/images/mobile_modules/mod12.png".
            com.squareup.picasso.Picasso.with(
                    activity
            ).load(
                    String.format(
                            "%s/images/mobile_modules/mod%s.png",
                            storageURL,
                            theModule.getBizModId()
                    )
            ).into(
                    this.levelIcon
            );

            // Check whether the current module is visible or not.

            if (theModule.isActive()) {
                // The visibility icon is tinted adminBlueDark in both states. Only its drawable
                // changes.
                this.visibleImage.setImageDrawable(
                        androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.visible)
                );

                // Apply the blue color to the visible icon of the selected module.
                devTools.AppUtils.tintImage(
                        this.visibleImage,
                        androidx.core.content.ContextCompat.getColor(
                                activity,
                                R.color.adminBlueDark
                        )
                );

                this.contentWrapper.setBackground(
                        androidx.core.content.ContextCompat.getDrawable(
                                activity,
                                R.drawable.app_pages_back
                        )
                );

                this.title.setTextColor(
                        androidx.core.content.ContextCompat.getColor(
                                activity,
                                R.color.adminBlack
                        )
                );

                this.description.setTextColor(
                        androidx.core.content.ContextCompat.getColor(
                                activity,
                                R.color.adminBlack
                        )
                );

                // Tint the level icon
                devTools.AppUtils.tintImage(
                        this.levelIcon,
                        androidx.core.content.ContextCompat.getColor(
                                activity,
                                R.color.adminBlack
                        )
                );
            }

            else {
                this.visibleImage.setImageDrawable(
                        androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.not_visible)
                );

                // Apply the blue color to the visible icon of the selected module.
                devTools.AppUtils.tintImage(
                        this.visibleImage,
                        androidx.core.content.ContextCompat.getColor(
                                activity,
                                R.color.adminBlueDark
                        )
                );

                this.contentWrapper.setBackground(
                        androidx.core.content.ContextCompat.getDrawable(
                                activity,
                                R.drawable.app_pages_back_disabled
                        )
                );

                this.title.setTextColor(
                        androidx.core.content.ContextCompat.getColor(
                                activity,
                                R.color.admindisabled
                        )
                );

                this.description.setTextColor(
                        androidx.core.content.ContextCompat.getColor(
                                activity,
                                R.color.admindisabled
                        )
                );

                // Tint the level icon
                devTools.AppUtils.tintImage(
                        levelIcon,
                        androidx.core.content.ContextCompat.getColor(
                                activity,
                                R.color.admindisabled
                        )
                );
            }

            // Module id "1" never shows the visibility toggle, so it cannot be hidden from this
            // list.
            if (theModule.getBizModId().equals("1")) {
                this.visibleImage.setVisibility(View.GONE);
            }

            else {
                this.visibleImage.setVisibility(View.VISIBLE);
            }

            // Row clicks and visibility-icon clicks go to separate listeners, both rebuilt on each
            // bind with the current module and position.
            this.contentWrapper.setOnClickListener(new ModuleClickListener(
                    this,
                    callback,
                    theModule,
                    position
            ));

            this.visibleImage.setOnClickListener(new ModClickListener(
                    this,
                    theModule,
                    position
            ));
        }

        /**
         * Returning true marks the long click as handled.
         */
        @Override
        public boolean onItemLongClicked(View view) {
            return true;
        }
    }

    /**
     * ModuleListAdapter interface callback interface
     */
    public interface ModuleActionListener {
        /**
         * ModuleClickListener sends an empty action for a plain row click. A rejected visibility
         * change arrives with position -2 and the server message.
         */
        void onModuleAction(PTBizModData module, int position, String action);
    }
}
