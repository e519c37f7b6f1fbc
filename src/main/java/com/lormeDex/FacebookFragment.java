package com.lormeDex;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.biz.dataManagement.ThreeStrings;
import com.global.FacebookManager;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import devTools.AppUtils;
import devTools.ImageLoadTask;

/**
 * Lists the admin's pages as selectable rows. Choosing one continues to the creator screen.
 */
public class FacebookFragment extends AbstractFormFragment implements View.OnClickListener {
   LinearLayout container;





   /**
    * Adds one row per account item, in list order, and an empty list adds none. Each select button
    * carries its page as tag for FacebookClickListener.
    */
   private void buildFacebookList() {
      String email = AbstractFormFragment.adminEmail;

      for(int i = 0; i < FacebookManager.accountItems.size(); ++i) {
         ThreeStrings page = (ThreeStrings)FacebookManager.accountItems.get(i);
         View itemView = this.inflater.inflate(R.layout.admin_preview_fb_element, super.container, false);
         // Picture request for this page id at 100x100, loaded asynchronously into the row image.
         String pictureUrl = String.format("http://graph.facebook.com/%s/picture?width=100&height=100&type=normal&redirect=0", page.getFirst());
         TextView nameText = (TextView)itemView.findViewById(R.id.pageNameText);
         (new ImageLoadTask((ImageView)itemView.findViewById(R.id.pageImage), true, 20)).execute(new String[]{pictureUrl});
         nameText.setText(page.getThird());
         TextView categoryText = (TextView)itemView.findViewById(R.id.categoryNameText);
         String categoryLabel = String.format("%s: %s", this.getResources().getString(R.string.category), page.getSecond());
         categoryText.setText(categoryLabel);
         TextView selectButton = (TextView)itemView.findViewById(R.id.gradButton);
         selectButton.setTag(page);
         selectButton.setOnClickListener(new FacebookClickListener(this));
         this.container.addView(itemView);
      }

      // Progress dismissal is wrapped so a non-AdminPreview or detached activity does not abort
      // list building. Failures are ignored.
      try {
         ((AdminPreview)this.getActivity()).dismissProgress();
      } catch (Exception e) {
      }

   }

   @Override
   public void onClick(View view) {
      super.onClick(view);
      if(view.getId() == R.id.adminBackArrow) {
         this.getActivity().getSupportFragmentManager().popBackStack();
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
      // inflater and container must be set here, before buildFacebookList inflates rows
      // with them.
      this.inflater = inflater;
      super.container = parent;
      this.rootView = inflater.inflate(R.layout.admin_preview_fb_fragment, parent, false);
      super.onCreateView(inflater, parent, savedInstanceState);
      this.rootView.findViewById(R.id.adminBackArrow).setOnClickListener(this);
      // Breadcrumb: the first two steps are gray and the third is blue.
      ImageView crumb = (ImageView)this.rootView.findViewById(R.id.crumb1);
      int color = ContextCompat.getColor(this.getContext(), R.color.market_light_gray_color);
      AppUtils.tintImage(crumb, color);
      crumb = (ImageView)this.rootView.findViewById(R.id.crumb2);
      color = ContextCompat.getColor(this.getContext(), R.color.market_light_gray_color);
      AppUtils.tintImage(crumb, color);
      crumb = (ImageView)this.rootView.findViewById(R.id.crumb3);
      color = ContextCompat.getColor(this.getContext(), R.color.adminBlueDark);
      AppUtils.tintImage(crumb, color);
      Animation fadeIn = AnimationUtils.loadAnimation(this.getContext(), R.anim.fadein);
      (new Handler()).postDelayed(new FadeInRunnable(this, fadeIn), 400L);
      Picasso.with(this.getContext()).load("file:///android_asset/graphics/admin_icon.png").into((ImageView)this.rootView.findViewById(R.id.adminIcon));
      ((TextView)this.rootView.findViewById(R.id.bobileText)).setTypeface(regularFont);
      // container must be found before buildFacebookList adds rows to it.
      this.container = (LinearLayout)this.rootView.findViewById(R.id.containerView);
      this.buildFacebookList();
      return this.rootView;
   }

   @Override
   public void onDetach() {
      super.onDetach();
   }
}
