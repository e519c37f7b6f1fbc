/*
 * Binds RecordItem rows into a RecyclerView whose row layout is passed in, so any of the row views
 * may be missing. listType chooses between two field mappings. In "customers" mode a row shows the
 * category, an email line and a last-seen line. Any other value shows the category with an amount
 * suffix, a date or time from getCount, and a total or email line. Both modes then style the
 * active switch, load an avatar and wire the listeners. Taps go to the content wrapper if it
 * exists, otherwise to the whole row.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.RecordItem;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.ImageLoader;

import java.util.ArrayList;

@SuppressLint({"ParserError", "ParserError"})
public class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.CustomerViewHolder> 
{

    // The constructor replaces this default list with the caller's list object. getItemCount and
    // onBindViewHolder both read that list.
    ArrayList<RecordItem> customers = new ArrayList<RecordItem>();
    Activity activity; private int layoutResId;
    private final CustomerClickListener clickListener;
    private final CustomerLongClickListener longClickListener;
    public ImageLoader imageLoader;
    public boolean selectable = false;
    boolean selectionEnabled = false;
    // Only the exact string "customers" selects customer mode. Every other value uses the second
    // mapping.
    String listType;

    public interface CustomerClickListener {
        void onCustomerClick(RecordItem customerItem);
    }

    public interface CustomerLongClickListener {
        void onCustomerLongClick(RecordItem customerItem);
    }

    public CustomerListAdapter(Activity activity, ArrayList<RecordItem> customers, int layoutResId, String listType,
                               CustomerClickListener clickListener,
                               CustomerLongClickListener longClickListener)
    {
        this.activity = activity; 
        this.customers = customers;
        this.layoutResId = layoutResId;
        this.listType = listType;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;

        imageLoader=new ImageLoader(this.activity);
    }

    @Override public int getItemCount() { return customers.size(); }

    @Override public void onBindViewHolder(CustomerViewHolder holder, int position)
    {
        holder.bind(customers.get(position), clickListener, longClickListener, position);
    }

    public boolean isSelectionEnabled() {return selectionEnabled;}


    @Override public CustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(layoutResId, parent, false);
        return new CustomerViewHolder(view);
    }

    class CustomerViewHolder extends RecyclerView.ViewHolder
    {
        final CustomerListAdapter adapter = CustomerListAdapter.this;
        TextView nameText, emailText, lastSeenText ,timeText;
        SwitchCompat activeSwitch;
        ImageView avatarImage, optionsButton;
        LinearLayout contentWrapper;
        public RelativeLayout frameButton;

        /**
         * findViewById returns null for ids the chosen layout lacks. Because of this, bind checks
         * each optional view before using it.
         */
        CustomerViewHolder(View itemView)
        {
            super(itemView);
            frameButton = (RelativeLayout)itemView.findViewById(R.id.frameButton);
            nameText = (TextView)itemView.findViewById(R.id.txtName);
            emailText = (TextView)itemView.findViewById(R.id.txtEmail);
            lastSeenText = (TextView)itemView.findViewById(R.id.txtLastSeen);
            optionsButton = (ImageView)itemView.findViewById(R.id.textViewOptions);
            timeText = (TextView)itemView.findViewById(R.id.txtTime);
            avatarImage = (ImageView)itemView.findViewById(R.id.imgButton);
            contentWrapper = (LinearLayout)itemView.findViewById(R.id.contentWrapper);
            activeSwitch = (SwitchCompat)itemView.findViewById(R.id.isActive);
        }

        void bind(final RecordItem customer,final CustomerClickListener listener, final CustomerLongClickListener longClickListener, int position)
        {

            // Each branch sets every text view it touches, including clearing it to "". This stops
            // a recycled holder from showing text from its previous record.
            if(listType.equals("customers"))
            {
                // set name
                if(nameText != null)
                {
                    String value = customer.getCategory().trim().replaceAll("\\\\'","'").replaceAll("\\\\\"","\"");
                    nameText.setText(value);
                }

                // set email
                if(emailText != null)
                {
                    // In this mode the value from getImageUrl is unescaped and shown after the
                    // email label.
                    if(!AppUtils.isEmpty(customer.getImageUrl()))
                    {
                        String value = customer.getImageUrl().trim().replaceAll("\\\\'","'").replaceAll("\\\\\"","\"");
                        emailText.setText(String.format("%s %s",activity.getResources().getString(R.string.forms_email),
                                value));
                    }
                    else
                    {
                        emailText.setText("");
                    }
                }

                // set last login
                if(lastSeenText != null)
                {
                    // getStartDate is trimmed and shown after the last-seen label. It is not
                    // reformatted.
                    if(!AppUtils.isEmpty(customer.getStartDate()))
                    {
                        String value = customer.getStartDate().trim();
                        lastSeenText.setText(String.format("%s %s",activity.getResources().getString(R.string.last_seen),
                                value));
                    }
                    else
                    {
                        lastSeenText.setText("");
                    }
                }
            }
            else
            {
                // set name
                if(nameText != null)
                {
                    // The amount is trimmed but not parsed. Only the exact text "0" means no
                    // suffix.
                    String amount = customer.getAmount().trim();
                    String amountString ="";
                    // The typeface is reset to normal first, so a recycled row that was bold for a
                    // non-zero amount goes back to normal.
                    nameText.setTypeface(null, Typeface.NORMAL);
                    if(!amount.equals("0"))
                    {
                        // For example, category Anna with amount 3 shows "Anna (3)" in bold. Any
                        // text other than "0", even an empty string, is added in brackets.
                        amountString = String.format(" (%s)",amount);
                        nameText.setTypeface(null, Typeface.BOLD);
                    }
                    String value = customer.getCategory().trim().replaceAll("\\\\'","'").replaceAll("\\\\\"","\"");
                    nameText.setText(String.format("%s%s",value,amountString));
                }

                // set last login
                if(lastSeenText != null)
                {
                    // getCount takes priority over getStartDate. If it is present, it is parsed as
                    // a date.
                    if(!AppUtils.isEmpty(customer.getCount()))
                    {
                        String value = customer.getCount().trim();
                        // A date from today is shown as a time only. Any other day is shown as a
                        // formatted date.
                        if (DateUtils.isToday(AppUtils.parseDate(value).getTime()))
                        {
                            lastSeenText.setText(String.format("%s",
                                    AppUtils.formatTime(value)));
                        }
                        else
                        {
                            lastSeenText.setText(String.format("%s",
                                    AppUtils.formatDate(value)));
                        }
                    }
                    else if(!AppUtils.isEmpty(customer.getStartDate()))
                    {
                        // This is the fallback when getCount is empty. The start date is shown raw
                        // after the last-seen label.
                        String value = customer.getStartDate().trim();
                        lastSeenText.setText(String.format("%s %s",activity.getResources().getString(R.string.last_seen),
                                value));
                    }
                    else
                    {
                        lastSeenText.setText("");
                    }
                }

                // set email / total
                if(emailText != null)
                {
                    // set total
                    if(!AppUtils.isEmpty(customer.getTotal()))
                    {
                        // A total takes priority over the email. It is trimmed and unescaped in
                        // the same way as the category.
                        String value = customer.getTotal().trim().replaceAll("\\\\'","'").replaceAll("\\\\\"","\"");
                        emailText.setText(value);
                    }
                    else if(!AppUtils.isEmpty(customer.getImageUrl()))
                    {
                        // Unlike customer mode, this value is neither trimmed nor unescaped.
                        emailText.setText(String.format("%s %s",activity.getResources().getString(R.string.forms_email),
                                customer.getImageUrl()));
                    }
                    else
                    {
                        emailText.setText("");
                    }
                }
            }

            if(activeSwitch != null)
            {
                // An active record shows the switch on, tinted in the manager colour with a thumb
                // shaded by 0.1. An inactive record gets fixed grey tints.
                if(customer.isActive())
                {
                    activeSwitch.setChecked(true);
                    activeSwitch.getThumbDrawable().setColorFilter(AppUtils.shadeColor(Color.parseColor(AppUtils.getPreference("appManagerColor")), 0.1f), PorterDuff.Mode.MULTIPLY);
                    activeSwitch.getTrackDrawable().setColorFilter(Color.parseColor(AppUtils.getPreference("appManagerColor")), PorterDuff.Mode.MULTIPLY);

                }
                else
                {
                    activeSwitch.setChecked(false);
                    activeSwitch.getThumbDrawable().setColorFilter(Color.parseColor("#f1f1f1"), PorterDuff.Mode.MULTIPLY);
                    activeSwitch.getTrackDrawable().setColorFilter(Color.parseColor("#b9b8b8"), PorterDuff.Mode.MULTIPLY);
                }

                activeSwitch.setOnCheckedChangeListener(new SwitchCheckedListener(this,customer));
                // The tag records the adapter position from this bind.
                activeSwitch.setTag(position);
                activeSwitch.setOnClickListener(new SwitchClickListener(this,customer));
            }
            // set avatar
            if(avatarImage != null)
            {
                // An exception while building or loading the avatar is printed and then swallowed.
                // The row still binds, and the avatar may keep whatever it showed before.
                try
                {
                    // The URL is the "paptapUrl" preference, then /cust_pic/, the record code, and
                    // the trimmed name. The cache file is customers/ plus the code, and
                    // R.drawable.avatar is passed as the loader's fallback.
                    String imageUrl = String.format("%s/cust_pic/%s/%s", AppUtils.getPreference("paptapUrl",
                            activity), customer.getCode(), customer.getName().trim());
                    String imageName2 = customer.getName().trim();
                    String imagePath = AppUtils.resolveImageUrl(imageUrl,imageName2);
                    String fileName = String.format("customers/%s", customer.getCode());
                    imageLoader.loadImage(imagePath, activity, avatarImage, fileName,
                            30, 30, R.drawable.avatar);

                }
                catch (Exception e) {e.printStackTrace();}
            }

            // When the layout has a content wrapper, only that area responds to taps. The long
            // press below is still on the whole row.
            if(contentWrapper != null)
            {
                contentWrapper.setOnClickListener(new View.OnClickListener()
                {
                    @Override public void onClick(View view)
                    {
                        listener.onCustomerClick(customer);
                    }
                });
            }
            else
            {
                itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override public void onClick(View view)
                    {
                        listener.onCustomerClick(customer);
                    }
                });
            }

            itemView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    longClickListener.onCustomerLongClick(customer);
                    // Returning true consumes the long press, so no tap is reported after it.
                    return true;
                }
            });

            if(optionsButton != null)
            {
                // The options button exists only in some layouts. When it is there,
                // CustomerPopupListener gets this holder and the record.
                optionsButton.setOnClickListener(new CustomerPopupListener(this, customer));
            }
        }
    }
}
