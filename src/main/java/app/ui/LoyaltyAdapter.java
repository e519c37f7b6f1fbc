/*
 * Shows loyalty programs as cards in a RecyclerView and handles the results of delete and
 * visibility requests. bind fills each card with the header, a summary built from the program
 * type, the expiry text, an image, and an overlay for expired or hidden programs. Taps go to
 * EditClickListener, and the options button opens a menu through LoyaltyMenuClickListener.
 * onResult relies on selectedPosition, selectedObject, menuItem and menuAnchorView having been
 * assigned for the affected row before the result arrives. It reports the outcome back through
 * LoyaltyActionListener.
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

import app.forms.LoyaltyRewardsManager;

import com.lormeDex.MyApp;
import com.biz.dataManagement.PTLoyaltyObject;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"ParserError", "ParserError"})
public class LoyaltyAdapter extends RecyclerView.Adapter<LoyaltyAdapter.LoyaltyViewHolder> implements LoyaltyRewardsManager.ResultCallback
{

   // The constructor replaces this with the caller's list object. onResult deletes rows from that
   // same list.
   private ArrayList<PTLoyaltyObject> items =
           new ArrayList<PTLoyaltyObject>();
    // inflater is reassigned on every onCreateViewHolder call.
    Activity activity;  private int layoutResId; LayoutInflater inflater;
    private final LoyaltyActionListener actionListener;
    private ImageLoader imageLoader;
    public boolean isLoading = false;
    // These fields hold the row a pending request acts on. onResult uses them to index items and
    // to report back.
    int selectedPosition; PTLoyaltyObject selectedObject;
    public LoyaltyAdapter(Activity activity,
                               ArrayList<PTLoyaltyObject> items, int layoutResId,
                              LoyaltyActionListener actionListener)
    {
        this.activity = activity; 
        this.items = items;
        this.layoutResId = layoutResId;
        this.actionListener = actionListener;

        imageLoader=new ImageLoader(this.activity);

    }



    @Override public int getItemCount() { return items.size(); }

    @Override public LoyaltyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        inflater = LayoutInflater.from
                (activity);
       View view = inflater.inflate(this.layoutResId, parent, false);

        return new LoyaltyViewHolder(view);
    }

    @Override public void onBindViewHolder(LoyaltyViewHolder holder, int position)
    {
        holder.bind(items.get(position), actionListener, position);
    }

    // Request type 3 is a delete and type 2 is a visibility toggle. Any other type is ignored.
    // Both handled types hide the progress view first, which assumes the activity is a MyApp.
    @Override
    public void onResult(int requestType, Object responseObject)
    {
       // delete request
       if(requestType == 3)
       {
           ((MyApp)activity).hideProgress();

           // parse result
           try
           {
               // The response text must be JSON with a "code" field. "1" means success. A parse
               // failure is printed and reported as a failure, and the loading view is already hidden.
               JSONObject statusResult = new JSONObject(responseObject.toString());

               // getString throws JSONException when "code" is missing, and that is handled as a
               // communication failure.
               String code = statusResult.getString("code");
               if (code.equals("1"))
               {
                   // delete object from items
                   items.remove(selectedPosition);
                   // The row at selectedPosition is removed and the whole list is redrawn. If the
                   // list changed after the request was sent, that index may now point to a
                   // different row.
                   notifyDataSetChanged();
                   // Status -1 with an empty message reports a successful delete.
                   actionListener.onActionResult
                           (selectedObject, -1, "");
               }
               else
               {
                   // Status -2 reports a failure and carries the server's "message" field.
                   actionListener.onActionResult(selectedObject, -2,
                           statusResult.getString("message"));
               }

           } catch (JSONException e)
           {
               e.printStackTrace();
               // The literal "comunication_error" is passed as the message. Listeners must match
               // this exact text.
               actionListener.onActionResult(selectedObject, -2, "comunication_error");
           }
       }
       // visibility toggle request
       if(requestType == 2)
       {
           ((MyApp)activity).hideProgress();

           // The flag is flipped locally without checking the response content. A second call
           // flips it back.
           items.get(selectedPosition).setVisible
                   (!items.get(selectedPosition).isVisible());
           // After the flip, the menu title offers the opposite action. The anchor view is hidden
           // while the program is visible and shown while it is hidden.
           if(items.get(selectedPosition).isVisible())
           {
               menuAnchorView.setVisibility(View.GONE);
               menuItem.setTitle(activity.getResources().getString(R.string.set_invisible));
           }
           else
           {
               menuAnchorView.setVisibility(View.VISIBLE);
               menuItem.setTitle(activity.getResources().getString(R.string.set_visible));
           }

           notifyDataSetChanged();
       }
    }

    // Both must be non-null before a type 2 result arrives, because onResult changes them without
    // checking.
    MenuItem menuItem;
    View menuAnchorView;

    class LoyaltyViewHolder extends RecyclerView.ViewHolder
    {
        // outer adapter, used by the holder's listener classes
        final LoyaltyAdapter adapter = LoyaltyAdapter.this;
        View itemRoot;
        TextView descriptionText, typeText, expiredText;
        ImageView couponImage;
        ImageView  optionsButton, invisibleIcon,
        expiredIcon, pencilIcon, presentImage;
        TextView overlayText;
        LinearLayout invisibleLayout;
        /**
         * The row layout must contain every view looked up here. bind uses them all without null
         * checks.
         */
        LoyaltyViewHolder(View itemView)
        {
            super(itemView);
            
            itemRoot = itemView;
            descriptionText = (TextView)itemView.findViewById(R.id.couponDescription);
            typeText = (TextView)itemView.findViewById(R.id.couponType);
            expiredText = (TextView)itemView.findViewById(R.id.couponExpired);
            overlayText = (TextView)itemView.findViewById(R.id.overlayText);
            couponImage = (ImageView)itemView.findViewById(R.id.couponImage);
            optionsButton = (ImageView)itemView.findViewById(R.id.textViewOptions);
            invisibleIcon = (ImageView)itemView.findViewById(R.id.invisibleIcon);
            expiredIcon = (ImageView)itemView.findViewById(R.id.expiredIcon);
            presentImage = (ImageView)itemView.findViewById(R.id.presentImage);
            pencilIcon = (ImageView)itemView.findViewById(R.id.ic_pencil);
            invisibleLayout = (LinearLayout)itemView.findViewById(R.id.invisibleLayout);

        }

        void bind(final PTLoyaltyObject loyaltyObject, final LoyaltyActionListener listener, int position)
        {
           // The listener gets the program and the position from this bind.
           itemRoot.setOnClickListener(new EditClickListener(this,listener,loyaltyObject,position));

            // set values
            descriptionText.setText(loyaltyObject.getHeader());

            // set colors
            presentImage.setVisibility(View.GONE);
            // For example, stamps 10 and reward 20 give "10 +" for gift, "10 + 20" for plus, and
            // "10 + 20%" for discount. Any other type leaves typeText unchanged.
            switch (loyaltyObject.getProgramType())
            {
                case "gift":
                    typeText.setText(String.format("%s +", loyaltyObject.getStampNumber()));
                    // The gift icon was hidden just above, so only gift rows show it.
                    presentImage.setVisibility(View.VISIBLE);
                    break;

                case "plus":
                    typeText.setText(String.format("%s + %s",
                            loyaltyObject.getStampNumber(), loyaltyObject.getRewardNumber()));
                    break;

                case "discount":
                    // In the format string, %% produces a literal percent sign.
                    typeText.setText(String.format("%s + %s%%",
                            loyaltyObject.getStampNumber(), loyaltyObject.getRewardNumber()));
                    break;
            }
            // set expiration date, unlimited if there is no end date
            String expirationDate = activity.getResources().getString(R.string.unlimited);
            String expiredString = "";
            // An empty validTo keeps the "unlimited" label. Otherwise the date gets a midnight
            // time added so that formatDate can parse it.
            if(!loyaltyObject.getValidTo().isEmpty())
            {
                expirationDate = AppUtils.formatDate(String.format("%s 00:00:00",
                        loyaltyObject.getValidTo()));
            }
            expiredString = String.format("%s %s", activity.getResources().getString(R.string.expiration),
                    expirationDate);
            // set color
            expiredText.setText(expiredString);
            expiredText.setTextColor(ContextCompat.getColor(activity, R.color.adminBlack));

            // set image
            try
            {
                // using loader
               if(!loyaltyObject.getImage().isEmpty())
               {
                   // The tag is set to the image path before loading, marking which image this
                   // view expects.
                   couponImage.setTag(loyaltyObject.getImage());
                   imageLoader.loadImage(loyaltyObject.getImage(), activity,
                           couponImage, 150,100);

               }
               else
               {
                   couponImage.setImageResource(R.drawable.gallery_placeholder);
               }
            }
            catch (Exception e)
            {
                // A failure while loading is logged only when the exception has a message. The
                // card stays as it was.
                if(e.getMessage() != null) { Log.e("error", e.getMessage()); }
            }

            // set icon colors
            AppUtils.tintImage(invisibleIcon, ContextCompat.getColor(activity, R.color.adminPink));
            AppUtils.tintImage(expiredIcon, ContextCompat.getColor(activity, R.color.adminPink));
            // check if event is expired
            if(loyaltyObject.isExpired())
            {
                // Expired is checked first, so an expired program shows the expired overlay
                // whether it is visible or not.
                invisibleLayout.setVisibility(View.VISIBLE);
                expiredIcon.setVisibility(View.VISIBLE);
                invisibleIcon.setVisibility(View.GONE);
                overlayText.setText(activity.getResources().getString(R.string.menu_label_122));
            }
            // not expired and visible: hide the overlay
            else if(loyaltyObject.isVisible())
            { invisibleLayout.setVisibility(View.GONE); }
            // show invisible overlay if the coupon is not visible
            else
            {
                // A program that is neither expired nor visible shows the invisible icon and label
                // on the overlay.
                expiredIcon.setVisibility(View.GONE);
                invisibleIcon.setVisibility(View.VISIBLE);
                overlayText.setText(activity.getResources().getString(R.string.invisible));
                invisibleLayout.setVisibility(View.VISIBLE);
            }
            // button callback
            optionsButton.setOnClickListener(new LoyaltyMenuClickListener(this, loyaltyObject, position));

            AppUtils.tintImage(pencilIcon, ContextCompat.getColor(activity, R.color.adminBlueDark));
        }
    }

    // ACTION LISTENER
    public interface LoyaltyActionListener
    {
        /**
         * onResult uses status -1 for a completed delete and -2 for a failure, with the message
         * text attached.
         */
        public void onActionResult(PTLoyaltyObject loyaltyObject,
                                   int status, String msg);
    }

}
