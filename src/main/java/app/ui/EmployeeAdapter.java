/*
 * Lists BBBookingSettings employees and drives the delete and active/inactive requests for them.
 * Each bind sets the row's enabled look, its unescaped name and position, its avatar and three
 * click handlers. The content area calls an action callback, the options button opens a popup menu
 * and the status icon sends a toggle request. Handlers store the chosen employee, its position
 * and, for the toggle, its icon and container in this adapter's fields before calling the API with
 * this adapter as listener. onResult then reads those fields, so a second request started before
 * the first answers overwrites them.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.ApiClient;
import com.lormeDex.MyApp;
import com.biz.dataManagement.BBBookingSettings;
import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"ParserError", "ParserError"})
public class EmployeeAdapter extends RecyclerView.Adapter<EmployeeAdapter.EmployeeViewHolder> implements ApiClient.ResponseListener {
    public interface EmployeeActionListener {
        void onAction(BBBookingSettings employee, int opt, String response);
    }

   // Replaced by the constructor's list, which is used by reference, and onResult removes items
   // from that list directly.
   private ArrayList<BBBookingSettings> employees = new ArrayList();
   Activity activity;
   private final EmployeeActionListener listener;
   private devTools.ImageLoader imageLoader;
   private int layoutRes;
   public boolean expanded = false;
   // The employee, position and views of the last row acted on. The row listeners set them and
   // onResult reads them.
   BBBookingSettings selectedEmployee;
   ImageView statusIcon;
   LinearLayout statusContainer;
   int selectedPosition;

   public EmployeeAdapter(Activity activity_, ArrayList<BBBookingSettings> employees,
                          int layout, EmployeeActionListener listener) {
      this.activity = activity_;
      this.employees = employees;
      this.layoutRes = layout;
      this.listener = listener;
      this.imageLoader = new ImageLoader(activity_);
   }

   @Override
   public int getItemCount() {
      return this.employees.size();
   }

   // Both branches hide the progress that was shown when the request started, and any other
   // request id is ignored. A missing key or a JSON parse failure only prints the stack trace and
   // leaves the list and views unchanged.
   @Override
   public void onResult(int requestId, Object result) {
      // response to the delete request
      if(requestId == 7) {
         ((MyApp)this.activity).hideProgress();
          try {
              JSONObject obj = new JSONObject(result.toString());

              // When result is "1", the row at selectedPosition is removed, the whole list is
              // refreshed and the callback gets opt -1 with an empty string. Any other result
              // reports opt -2 with the server's message.
              if (obj.getString("result").equals("1")) {
                 employees.remove(selectedPosition);
                 notifyDataSetChanged();
                 listener.onAction(selectedEmployee, -1, "");
              } else {
                  listener.onAction(selectedEmployee, -2, obj.getString("message"));
              }
          } catch(JSONException e) {
              e.printStackTrace();
          }
      }

       // response to the active/inactive toggle request
       if(requestId == 9) {
           ((MyApp)this.activity).hideProgress();
           try {
               JSONObject obj = new JSONObject(result.toString());

               // When code is "1", the stored icon and container switch to the opposite state and
               // the model flag flips, matching what bind draws. Enabled shows the active icon in
               // blue at full opacity, and disabled shows the inactive icon in the border color at
               // 0.3 opacity.
               if (obj.getString("code").equals("1")) {
                   if (selectedEmployee.isEnabled()) {
                       statusIcon.setImageResource(R.drawable.ic_no_active);
                       AppUtils.tintImage(statusIcon, ContextCompat.getColor(activity, R.color.adminFormBorder));
                       statusContainer.setAlpha(.3f);
                       selectedEmployee.setEnabled(false);
                   } else {
                       statusIcon.setImageResource(R.drawable.ic_active);
                       AppUtils.tintImage(statusIcon, ContextCompat.getColor(activity, R.color.adminBlueDark));
                       statusContainer.setAlpha(1f);
                       selectedEmployee.setEnabled(true);
                   }
               } else {
                   listener.onAction(selectedEmployee, -2, obj.getString("message"));
               }
           } catch(JSONException e) {
               e.printStackTrace();
           }
       }
   }

   @Override
   public EmployeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(this.activity).inflate(this.layoutRes, parent, false);
      return new EmployeeViewHolder(v);
   }

    @Override
    public void onBindViewHolder(EmployeeViewHolder holder, int position) {
        // The position at bind time is passed on so the row listeners can report it later.
        holder.bind(this.employees.get(position), this.listener, position);
    }

   // Holder for one employee row. Its adapter field lets the row listeners reach the outer
   // adapter's activity and shared fields.
   class EmployeeViewHolder extends RecyclerView.ViewHolder {
      final EmployeeAdapter adapter = EmployeeAdapter.this;
      TextView nameText;
      TextView positionText;
      ImageView avatarImage;
      ImageView optionsButton;
      ImageView activeIcon;
      LinearLayout contentLayout;

      EmployeeViewHolder(View itemView) {
         super(itemView);
         this.nameText = (TextView)itemView.findViewById(R.id.txtName);
         this.positionText = (TextView)itemView.findViewById(R.id.txtPosition);
         this.avatarImage = (ImageView)itemView.findViewById(R.id.imgButton);
          this.optionsButton = (ImageView) itemView.findViewById(R.id.textViewOptions);
          this.activeIcon = (ImageView) itemView.findViewById(R.id.ic_active);
          this.contentLayout = (LinearLayout) itemView.findViewById(R.id.contentLayout);
      }

       void bind(BBBookingSettings employee, EmployeeActionListener action, int position) {
           // Both branches set the icon, the tint and the alpha, so a recycled row never keeps the
           // previous employee's look.
           if (employee.isEnabled()) {
               activeIcon.setImageResource(R.drawable.ic_active);
               AppUtils.tintImage(activeIcon, ContextCompat.getColor(activity, R.color.adminBlueDark));
               contentLayout.setAlpha(1f);
           } else {
               activeIcon.setImageResource(R.drawable.ic_no_active);
               AppUtils.tintImage(activeIcon, ContextCompat.getColor(activity, R.color.adminFormBorder));
               contentLayout.setAlpha(.3f);
           }

           // Removes backslash escapes before quotes, because the regex matches a literal
           // backslash followed by the quote. For example, O\'Brien shows as O'Brien and \"Max\"
           // as "Max".
           String name = employee.getName().trim().replaceAll("\\\\'", "'")
                   .replaceAll("\\\\\"", "\"");
           nameText.setText(name);

           String jobPosition = employee.getPosition().trim().replaceAll("\\\\'", "'")
                   .replaceAll("\\\\\"", "\"");
           positionText.setText(jobPosition);

           this.contentLayout.setOnClickListener(
                   new ActionClickListener(this, action, employee, position));

           // The code doubles as the avatar image name. A non-empty code loads base/bizImages/code
           // at 100 by 100 into the business cache folder, and an empty code shows the default
           // avatar, which also replaces any image left from a recycled row.
           String code = employee.getCode();
           if(!code.isEmpty()) {
               imageLoader.loadImage(AppUtils.resolveImageUrl(String.format("%s/bizImages/%s",
                               AppUtils.getPreference("paptapUrl", activity),
                               code), code),
                       activity, avatarImage, String.format("bizImages/%s",
                               BizDataManager.currentBiz.getBizid()), 100, 100, false);
           } else {
               avatarImage.setImageResource(R.drawable.avatar);
           }

           // The options button and the status icon get fresh listeners on each bind, so they act
           // on this row's employee and position.
           this.optionsButton.setOnClickListener(
                   new EmployeeOptionsClickListener(this, employee, position));

           this.activeIcon.setOnClickListener(
                   new EmployeeStatusToggleListener(this, employee, position));
      }
   }
}
