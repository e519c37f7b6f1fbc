/*
 * Handles action clicks from the form's selector list by record type. Type 4 opens an in-place
 * popup card describing a BizModuleBundle. Type 6 opens AdminPopUpActivity to edit a product with
 * request code 10, and types 5 and 7 open the same activity to connect services with request code
 * 11. On KitKat and later, the popup is inflated into the activity's mainWrapper, placed at the
 * clicked row's screen y, grown with a ViewSlideAnimation, and its close button gets a
 * ViewExpandClickListener built from the same views and sizes. Disconnect clicks collapse the row
 * and remove its entry from the form data.
 */
package com.lormeDex;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.ui.ItemAdapter;
import app.ui.SelectorListAdapter;

import com.biz.dataManagement.BizModuleBundle;
import com.biz.dataManagement.BizRecord;
import com.global.PaptapApplication;
import com.global.ViewSlideAnimation;
import com.jess.ui.TwoWayGridView;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import devTools.AppUtils;

class ItemActionListener implements SelectorListAdapter.ActionListener {
    final PreviewFormFragment2 fragment;
    ItemActionListener(PreviewFormFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionClick(View v, BizRecord modRecord, int contentType, int[] location) {
        Bundle adminNewFormArgs;

        // Each contentType implies a record subclass: type 4 must be a BizModuleBundle or the cast
        // throws ClassCastException. Any type other than 4, 5, 6 or 7 does nothing.
        if (contentType == 4) {// casting by record type
            BizModuleBundle bizModuleBundle = (BizModuleBundle) modRecord;
            // location is the clicked view's on-screen position; index 1 is its y coordinate, used
            // below as the card's top margin.
            int yPos = location[1];
            ItemAdapter mGridAdapter = new ItemAdapter(fragment.getActivity(), bizModuleBundle.getModules(), R.layout.admin_class_date,
                    bizModuleBundle.getCount(), true);

            RelativeLayout mainWrapper = (RelativeLayout) fragment.getActivity().findViewById(R.id.mainWrapper);
            final View shadeView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.classes_more_details_popup, mainWrapper, false);
            TwoWayGridView mGridView = (TwoWayGridView) shadeView.findViewById(R.id.gridviewDates);
            // With no modules, the grid gets no adapter and the no-dates text is shown instead.
            if (bizModuleBundle.getModules().size() > 0) {
                mGridView.setAdapter(mGridAdapter);
            } else {
                shadeView.findViewById(R.id.noDatesTextView).setVisibility(View.VISIBLE);
            }

            ((ActivityResultCodes) fragment.getActivity()).popupVisible = true;

            final ConstraintLayout cardView = shadeView.findViewById(R.id.childView);
            TextView withTv = cardView.findViewById(R.id.withName);
            withTv.setText(modRecord.getDetail());
            Picasso.with(fragment.getActivity()).load(modRecord.getValue()).into((ImageView) cardView.findViewById(R.id.levelIcon));
            ((TextView) cardView.findViewById(R.id.listTitle)).setText(modRecord.getType());
            ((TextView) cardView.findViewById(R.id.listDescription)).setText(bizModuleBundle.getLabel());

            // A ratio of exactly 0 shows a fixed label string instead of a price; any other ratio
            // is shown combined with the region id.
            if (bizModuleBundle.getRatio() == 0.0f) {
                ((TextView) cardView.findViewById(R.id.priceText)).setText(PaptapApplication.getAppContext().getResources().getString(R.string.menu_label_270));
            } else {
                ((TextView) cardView.findViewById(R.id.priceText)).setText(((MyApp) fragment.getActivity()).appData.getRegionId() + bizModuleBundle.getRatio());
            }

            ((TextView) cardView.findViewById(R.id.itemAdditionalInfo2)).
                    setText(bizModuleBundle.getStatus());

            // The popup's background must be a TransitionDrawable or the cast fails; it runs
            // forward on open and, in the pre-KitKat close handler, in reverse.
            final TransitionDrawable transition = (TransitionDrawable) shadeView.getBackground();
            ImageView closeBtn = cardView.findViewById(R.id.closeBtn);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                final ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(cardView);

                final ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
                final int leftMarginPx = AppUtils.dpToPx(17);
                final int heightPx = AppUtils.dpToPx(175);
                // Despite its name, rightMargin holds the screen height and sets the bottom bound:
                // bottom margin = screen height - (175 dp + yPos), so the card starts 175 dp tall
                // at the row's y. For example, a 1920 px screen, yPos 600 and 175 dp = 525 px give
                // a bottom margin of 795.
                final int rightMargin = AppUtils.getScreenHeight();
                constraintParams.setMargins(leftMarginPx, yPos, leftMarginPx, rightMargin - (heightPx + yPos));
                constraintParams.rightMargin = leftMarginPx;
                constraintParams.leftMargin = leftMarginPx;
                cardView.setLayoutParams(constraintParams);

                ((TextView) cardView.findViewById(R.id.listTitle)).setText(modRecord.getType());
                Picasso.with(fragment.getActivity()).load(modRecord.getValue()).into((ImageView) cardView.findViewById(R.id.levelIcon));
                // The card's params are applied before the popup is added to mainWrapper, so its
                // first layout already uses the row's position.
                mainWrapper.addView(shadeView);

                final TransitionDrawable childTransition = (TransitionDrawable) cardView.getBackground();
                childTransition.startTransition(500);
                // The clicked row is made fully transparent while the card is shown; v is also
                // passed to the close listener.
                v.setAlpha(0);
                // The closed size of 135 x 32 dp and the card's params object go to
                // ViewSlideAnimation, and the same animation and params object are handed to the
                // close listener.
                final int widthPxClosed = AppUtils.dpToPx(135);
                final int heightPxClosed = AppUtils.dpToPx(32);
                View mDragImageView = shadeView.findViewById(R.id.dragImage);
                ConstraintLayout.LayoutParams mDragParam = (ConstraintLayout.LayoutParams) mDragImageView.getLayoutParams();
                final ViewSlideAnimation expandAni = new ViewSlideAnimation(cardView, constraintParams, widthPxClosed, heightPxClosed);
                final Animation ani = expandAni;
                ani.setDuration(500);
                // An overshoot tension of 0.9 lets the card run slightly past its final size
                // before settling, over the same 500 ms as the background transitions.
                ani.setInterpolator(new OvershootInterpolator(0.9f));
                cardView.startAnimation(ani);
                transition.startTransition(500);
                // The close listener receives the same margin inputs used above (yPos, screen
                // height, the 175 dp height and the 17 dp side margin) along with every view it
                // touches.
                closeBtn.setOnClickListener(new ViewExpandClickListener(this,expandAni,constraintParams,yPos,rightMargin,heightPx,leftMarginPx,mDragParam,mDragImageView,childTransition,closeBtn,mGridView,cardView,v,mainWrapper,shadeView,transition));
            } else {
                // Below KitKat, the popup just fades in over 500 ms together with its background
                // transition. Closing reverses both and attaches PopupDismissListener to the
                // fade-out.
                shadeView.setAlpha(0);
                mainWrapper.addView(shadeView);
                transition.startTransition(500);
                shadeView.animate().alpha(1).setDuration(500);

                closeBtn.setOnClickListener(view -> {
                    transition.reverseTransition(500);
                    shadeView.animate().alpha(0).setDuration(500).setListener(new PopupDismissListener(this, mainWrapper, shadeView));
                });
            }
        } else if (contentType == 6) {
            Intent mPopUpIntent = new Intent(fragment.getActivity(), AdminPopUpActivity.class);
            // buildConnectItemArgs gets the record and its adapter position; request code 10 is
            // put in the bundle and also used to start the activity, so both carry the same code.
            adminNewFormArgs = fragment.buildConnectItemArgs(modRecord, fragment.itemAdapter.getPositionForItem(modRecord));
            adminNewFormArgs.putString("title", fragment.getString(R.string.edit_product));
            adminNewFormArgs.putInt("contentType", contentType);
            adminNewFormArgs.putInt("requestCode", 10);
            adminNewFormArgs.putString("bizid", ((MyApp) fragment.getActivity()).appData.getSku());
            mPopUpIntent.putExtra("bundle", adminNewFormArgs);
            // On Lollipop and later, a scene transition is used; older versions start normally and
            // then apply the slide-up enter animation with a stay exit.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                fragment.getActivity().startActivityFromFragment(fragment, mPopUpIntent, 10, ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity()).toBundle());
            } else {
                fragment.getActivity().startActivityFromFragment(fragment, mPopUpIntent, 10);
                fragment.getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }
        } else if (contentType == 7 || contentType == 5) {
            Intent mPopUpIntent = new Intent(fragment.getActivity(), AdminPopUpActivity.class);
            adminNewFormArgs = fragment.buildConnectServiceArgs(PaptapApplication.getAppContext().getString(R.string.connect_services), 11);
            // The record's name must parse as an integer item id; a non-numeric name throws
            // NumberFormatException before anything starts.
            adminNewFormArgs.putInt("position", fragment.itemAdapter.getPositionForItemId(Integer.valueOf(modRecord.getName()).intValue()));
            adminNewFormArgs.putSerializable("contentObject", modRecord);
            mPopUpIntent.putExtra("bundle", adminNewFormArgs);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                fragment.getActivity().startActivityFromFragment(fragment, mPopUpIntent, 11, ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity()).toBundle());
            } else {
                fragment.getActivity().startActivityFromFragment(fragment, mPopUpIntent, 11);
                fragment.getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }
        }
    }

    @Override
    public void onDisconnectClick(View view, int pos, int top, Animation.AnimationListener listener) {
        // Collapses the row view with the caller's listener, then removes entry pos from the
        // form's entries with an EmptyListAnimationListener built from this listener and the same
        // position.
        AppUtils.collapse(view, listener);
        AppUtils.removeListItem(fragment.formData.getEntries(), pos, new EmptyListAnimationListener(this, pos));
    }
}
