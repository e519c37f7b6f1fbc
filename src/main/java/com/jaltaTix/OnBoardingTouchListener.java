/*
 * Drives a swipe-through onboarding screen. Horizontal drags move the OnBoardingActivity through
 * numbered stages, and all shared state lives on that activity: stage, step, startOffset,
 * animationStarted and the animated views. ACTION_DOWN records the starting x, and ACTION_MOVE
 * scales, fades and slides the current stage's views in proportion to a leftward drag. ACTION_UP
 * either commits to the next stage with 150 ms animations or springs the views back. After each
 * such swipe the tab at index stage minus one is selected, so the tab strip follows the stage, and
 * the activity's step value decides which extra views take part.
 */
package com.jaltaTix;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.google.android.material.tabs.TabLayout;

class OnBoardingTouchListener implements View.OnTouchListener {

    /**
     * This listener reads and writes the activity's fields directly, so all gesture state survives
     * only as long as that activity does.
     */
    final OnBoardingActivity activity;

    OnBoardingTouchListener(OnBoardingActivity activity){
        this.activity = activity;
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // While the activity's animationStarted flag is true, every touch is consumed and nothing
        // is animated or recorded.
        if(activity.animationStarted)
            return true;
        switch (event.getAction()) {
            // Finger down: remember where the swipe started
            case MotionEvent.ACTION_DOWN: {

                // Raw screen x is used rather than view-relative x, so the measured distance is
                // unaffected by the views that are being scaled and moved under the finger.
                activity.startOffset = event.getRawX();

                return true;
            }
            // Finger up: a long enough swipe moves on to the next stage
            case MotionEvent.ACTION_UP: {

                // Signed distance of the whole swipe, negative when leftward. For example, down at
                // 800 and up at 420 gives -380, which passes the -350 commit test below; up at 500
                // gives -300, which only springs back.
                float transtionX = event.getRawX() - activity.startOffset;
                // Moves of 10 pixels or less count as taps: nothing animates, startOffset is not
                // reset and no tab is selected.
                if(Math.abs(transtionX) > 10){
                    if (activity.stage == 1) {
                        // Only a leftward swipe of at least 350 pixels advances. A shorter
                        // leftward swipe, or any rightward swipe, takes the else branch, which
                        // restores the current stage's resting layout, so no branch returns to an
                        // earlier stage.
                        if (transtionX <= -350) {

                            activity.welcomeContainer.animate().scaleX(0).scaleY(0).setDuration(150);
                            // A view's ViewPropertyAnimator keeps its listener across animate()
                            // calls. That is why the revert branch and the other stages pass
                            // setListener(null): a BubbleAnimationListener left in place would
                            // fire again at the end of an unrelated animation.
                            activity.bubbleLayout.animate().scaleX(1).scaleY(1).setDuration(150).setListener(new BubbleAnimationListener(this));
                            activity.pointsLayout.animate().scaleX(1).scaleY(1).setDuration(150);
                            activity.gainPointsText.animate().translationX(0).setDuration(150);
                            activity.welcomeText.animate().translationX(-activity.sizeLarge);
                            // bookLayout takes part only from step 2 up. It slides to translationY
                            // 0, the position the ACTION_MOVE branch approaches as the drag factor
                            // nears 1.
                            if (activity.step >= 2)
                                activity.bookLayout.animate().translationY(0).setStartDelay(0).setListener(null);
                            // stage changes only on a committed swipe, and the tab selection after
                            // the switch reads the new value.
                            activity.stage++;

                        } else {
                            // Reverse of the commit branch: every view returns to its pre-drag
                            // value, undoing whatever partial scale or translation ACTION_MOVE
                            // applied.
                            activity.welcomeContainer.animate().scaleX(1).scaleY(1).setDuration(150);
                            activity.bubbleLayout.animate().scaleX(0).scaleY(0).setDuration(150).setListener(null);
                            activity.pointsLayout.animate().scaleX(0).scaleY(0).setDuration(150);
                            activity.gainPointsText.animate().translationX(activity.sizeLarge).setDuration(150);
                            activity.welcomeText.animate().translationX(0).setDuration(150);
                            if (activity.step >= 2)
                                activity.bookLayout.animate().translationY(activity.sizeSmall).setStartDelay(0).setListener(null);
                        }
                    }else if(activity.stage == 2){

                        // Stage 2 commits by fading the booking views out and bringing the
                        // membership value, cup and text in, while gainPointsText slides off to
                        // the left.
                        if (transtionX <= -350) {

                            activity.bookLayout.animate().alpha(0).setDuration(150).setListener(null).setStartDelay(0);
                            activity.bookingInfoImage.animate().alpha(0).setDuration(150).setStartDelay(0);
                            activity.membershipValue.animate().scaleX(1).scaleY(1).setDuration(150);
                            activity.membershipCup.animate().translationY(0).setDuration(150).setListener(new MembershipCupListener(this));
                            activity.membershipText.animate().translationX(0).setDuration(150);
                            activity.gainPointsText.animate().translationX(-activity.sizeLarge).setDuration(150);
                            // From step 3 up, the gold cup, glow, star, label and discount layout
                            // fade in and pointsLayout shrinks away; below step 3 those views are
                            // left untouched.
                            if(activity.step >= 3){
                                activity.blueStar.animate().alpha(1).setDuration(150).setListener(null).setStartDelay(0);
                                activity.membershipGoldCup.animate().alpha(1).setDuration(150).setListener(null).setStartDelay(0);
                                activity.goldCupGlow.animate().alpha(1).setDuration(150).setListener(null).setStartDelay(0);
                                activity.onAllBuyLabel.animate().alpha(1).setDuration(150).setListener(null).setStartDelay(0);
                                activity.discountLayout.animate().alpha(1).setDuration(150).setListener(null).setStartDelay(0);
                                activity.pointsLayout.animate().scaleX(0).scaleY(0).setDuration(150).setInterpolator(null).setListener(null).setStartDelay(0);
                            }

                            activity.stage++;
                        } else {
                            // Stage 2 revert: booking views fade back in and the membership views
                            // return to their offscreen or zero-scale starting values.
                            activity.bookLayout.animate().alpha(1).setDuration(150).setListener(null).setStartDelay(0);
                            activity.bookingInfoImage.animate().alpha(1).setDuration(150).setStartDelay(0);
                            activity.membershipValue.animate().scaleX(0).scaleY(0).setDuration(150);
                            activity.membershipCup.animate().translationY(activity.sizeMedium).setDuration(150).setListener(null);
                            activity.membershipText.animate().translationX(activity.sizeLarge).setDuration(150);
                            activity.gainPointsText.animate().translationX(0).setDuration(150);
                            if(activity.step >= 3){
                                activity.blueStar.animate().alpha(0).setDuration(150).setListener(null).setStartDelay(0);
                                activity.membershipGoldCup.animate().alpha(0).setDuration(150).setListener(null).setStartDelay(0);
                                activity.goldCupGlow.animate().alpha(0).setDuration(150).setListener(null).setStartDelay(0);
                                activity.onAllBuyLabel.animate().alpha(0).setDuration(150).setListener(null).setStartDelay(0);
                                activity.discountLayout.animate().alpha(0).setDuration(150).setListener(null).setStartDelay(0);
                                activity.pointsLayout.animate().scaleX(1).scaleY(1).setDuration(150).setListener(null).setStartDelay(0);
                            }
                        }

                    }else if(activity.stage == 3){

                        // At stage 3 the path splits on step. Any step other than 4 brings in the
                        // card container and box item with a CardContainerListener; step 4 fades
                        // in the redeem button, label and box item instead. Both paths then
                        // advance stage and hide the stage 3 views.
                        if (transtionX <= -350) {

                            if(activity.step != 4){
                                activity.cardContainer.animate().scaleX(1).scaleY(1).alpha(1).setDuration(150).setListener(new CardContainerListener(this));
                                activity.boxItem.animate().scaleX(1).scaleY(1).alpha(1).setDuration(150);
                                activity.stage++;
                            }else{
                                activity.redeemButton.animate().alpha(1).setDuration(150).setListener(null).setStartDelay(0);
                                activity.longDesiredLabel.animate().alpha(1).setDuration(150).setListener(null).setStartDelay(0);
                                activity.boxItem.animate().alpha(1).setDuration(150).setListener(null).setStartDelay(0);
                                activity.stage++;
                            }

                            activity.bubbleLayout.animate().scaleY(0).scaleY(0).alpha(0).setDuration(150).setStartDelay(0).setListener(null);
                            // cancel() stops any running or pending animation on the star before
                            // its shrink-and-fade is queued.
                            activity.blueStar.animate().cancel();
                            activity.blueStar.animate().scaleY(0).scaleY(0).alpha(0).setDuration(150).setStartDelay(0).setListener(null);
                            // The LinearInterpolator set here stays on the cup and glow animators
                            // for their later animations as well.
                            activity.membershipGoldCup.animate().scaleY(0).scaleY(0).alpha(0).setDuration(150).setStartDelay(0).setInterpolator(new LinearInterpolator()).setListener(null);
                            activity.goldCupGlow.animate().alpha(0).setDuration(150).setStartDelay(0).setInterpolator(new LinearInterpolator()).setListener(null);
                            activity.redeemRewardsText.animate().translationX(0).setDuration(150);
                            activity.membershipText.animate().translationX(-activity.sizeLarge).setDuration(150);
                            activity.discountLayout.animate().alpha(0);

                        } else {
                            // Stage 3 revert follows the same step split, then brings the bubble,
                            // star, gold cup, glow and discount layout back to their resting
                            // values.
                            if(activity.step != 4){
                                activity.cardContainer.animate().scaleX(0).scaleY(0).alpha(0).setDuration(150).setListener(null);
                                activity.boxItem.animate().scaleX(0).scaleY(0).setDuration(150);
                            }else{
                                activity.redeemButton.animate().alpha(0).setDuration(150).setListener(null).setStartDelay(0);
                                activity.longDesiredLabel.animate().alpha(0).setDuration(150).setListener(null).setStartDelay(0);
                                activity.boxItem.animate().alpha(0).setDuration(150).setListener(null).setStartDelay(0);
                            }
                            activity.bubbleLayout.animate().scaleX(1).scaleY(1).alpha(1).setDuration(150).setStartDelay(0).setListener(null);
                            activity.blueStar.animate().scaleX(1).scaleY(1).alpha(1).setDuration(150).setStartDelay(0).setListener(null);
                            // The gold cup returns to scale 0.4, the same resting value that
                            // goldScale counts down from in ACTION_MOVE.
                            activity.membershipGoldCup.animate().scaleX(0.4f).scaleY(0.4f).alpha(1).setDuration(150).setStartDelay(0).setListener(null);
                            activity.goldCupGlow.animate().alpha(1).setDuration(150).setStartDelay(0).setListener(null);
                            activity.redeemRewardsText.animate().translationX(activity.sizeLarge).setDuration(150);
                            activity.membershipText.animate().translationX(0).setDuration(150);
                            activity.discountLayout.animate().alpha(1);
                        }

                    } else if(activity.stage == 4){
                        // Stage 4 commits by fading out the redemption views and fading in
                        // letsStartLabel with a LetsStartListener. Stage becomes 5, which has no
                        // branch in ACTION_MOVE or ACTION_UP, so later long swipes only reset
                        // startOffset and select tab index 4.
                        if (transtionX <= -350) {

                            activity.boxItem.animate().alpha(0).setDuration(150).setStartDelay(0).setListener(null);
                            activity.longDesiredLabel.animate().alpha(0).setDuration(150).setStartDelay(0).setListener(null);
                            activity.redeemButton.animate().alpha(0).setDuration(150).setStartDelay(0).setListener(null);
                            activity.redeemRewardsText.animate().translationX(-activity.sizeLarge).setDuration(150);
                            activity.letsStartLabel.animate().alpha(1).setDuration(150).setStartDelay(0).setListener(new LetsStartListener(this));
                            activity.stage++;

                        } else {
                            activity.boxItem.animate().alpha(1).setDuration(150).setStartDelay(0).setListener(null);
                            activity.longDesiredLabel.animate().alpha(1).setDuration(150).setStartDelay(0).setListener(null);
                            activity.redeemButton.animate().alpha(1).setDuration(150).setStartDelay(0).setListener(null);
                            activity.redeemRewardsText.animate().translationX(0).setDuration(150);
                            activity.letsStartLabel.animate().alpha(0).setDuration(150).setStartDelay(0).setListener(null);
                        }

                    }

                    // Reset only after a swipe longer than 10 pixels; the next ACTION_DOWN sets it
                    // again in any case.
                    activity.startOffset = 0;

                    // Stages count from 1 and tabs from 0, so stage 3 selects the third tab, at
                    // index 2.
                    TabLayout.Tab tab = activity.tabLayout.getTabAt((activity.stage - 1));
                    // getTabAt returns null when the index is past the last tab; the catch keeps
                    // the resulting exception inside the touch handler.
                    try {
                        tab.select();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                return true;
            }
            // Finger moving: animate the views along with the swipe
            case MotionEvent.ACTION_MOVE: {
                // Each stage animates only while the finger is left of startOffset; a rightward
                // drag leaves the views as they are.
                if (activity.stage == 1){
                    if(event.getRawX() < activity.startOffset){

                        // factor grows by 1 for every 1000 pixels dragged left. Start 900 and
                        // current 600 give (-300/1000)*-1 = 0.3, so the bubble and points views
                        // scale to 0.3 and the welcome container to 0.7. There is no upper cap:
                        // past 1000 pixels factor exceeds 1.
                        float factor = ((event.getRawX() - activity.startOffset) / 1000) * -1;
                        if(factor < 0)
                            factor = factor * -1;

                        activity.bubbleLayout.setScaleX(factor);
                        activity.bubbleLayout.setScaleY(factor);

                        activity.welcomeContainer.setScaleX(1 - factor);
                        activity.welcomeContainer.setScaleY(1 - factor);

                        // gainPointsText slides in from sizeLarge toward 0 and welcomeText slides
                        // out toward -sizeLarge, the same end points the ACTION_UP commit animates
                        // to.
                        activity.gainPointsText.setTranslationX(activity.sizeLarge - (activity.sizeLarge * factor));
                        activity.welcomeText.setTranslationX(-(activity.sizeLarge * factor));

                        activity.pointsLayout.setScaleX(factor);
                        activity.pointsLayout.setScaleY(factor);

                        if(activity.step >= 2){
                            // bookLayout moves only once factor passes 0.75; at 0.8 it sits at 0.2
                            // × sizeSmall. Beyond factor 1 the position would go below 0, so it is
                            // held at 0.
                            if(factor > 0.75) {
                                float position = activity.sizeSmall - (activity.sizeSmall * factor);
                                if (position < 0)
                                    position = 0;
                                activity.bookLayout.setTranslationY(position);
                            }
                        }
                    }

                }else if (activity.stage == 2){
                    // Same factor formula as stage 1. The booking views fade by 1 - factor while
                    // the membership views scale and slide in by factor.
                    float factor;
                    if(event.getRawX() < activity.startOffset){

                        factor = ((event.getRawX() - activity.startOffset) / 1000) * -1;

                        activity.bookLayout.setAlpha(1 - factor);
                        activity.bookingInfoImage.setAlpha(1 - factor);

                        activity.membershipValue.setScaleX(factor);
                        activity.membershipValue.setScaleY(factor);
                        // membershipCup rises from sizeMedium to 0 and membershipText slides from
                        // sizeLarge to 0, the targets of the stage 2 commit animation.
                        activity.membershipCup.setTranslationY(activity.sizeMedium - (activity.sizeMedium * factor));
                        activity.membershipText.setTranslationX(activity.sizeLarge - (activity.sizeLarge * factor));
                        activity.gainPointsText.setTranslationX(-(activity.sizeLarge * factor));

                        // The step 3 views mirror the stage 2 commit: they fade in with factor
                        // while pointsLayout shrinks by 1 - factor.
                        if(activity.step >= 3){

                            activity.membershipGoldCup.setAlpha(factor);
                            activity.goldCupGlow.setAlpha(factor);
                            activity.blueStar.setAlpha(factor);
                            activity.discountLayout.setAlpha(factor);
                            activity.onAllBuyLabel.setAlpha(factor);
                            activity.pointsLayout.setScaleX(1 - factor);
                            activity.pointsLayout.setScaleY(1 - factor);
                        }
                    }
                }
                else if(activity.stage == 3){

                    // Both step paths compute the same factor. Step 4 drives the redeem views'
                    // alpha where other steps drive the card container's scale and alpha.
                    if(event.getRawX() < activity.startOffset){

                        if(activity.step != 4) {
                            float factor = ((event.getRawX() - activity.startOffset) / 1000) * -1;
                            activity.cardContainer.setAlpha(factor);
                            activity.cardContainer.setScaleX(factor);
                            activity.cardContainer.setScaleY(factor);
                            activity.boxItem.setScaleX(factor);
                            activity.boxItem.setScaleY(factor);
                            activity.bubbleLayout.setAlpha(1 - factor);
                            activity.bubbleLayout.setScaleX(1 - factor);
                            activity.bubbleLayout.setScaleY(1 - factor);
                            activity.blueStar.setAlpha(1 - factor);
                            activity.blueStar.setScaleX(1 - factor);
                            activity.blueStar.setScaleY(1 - factor);

                            // The gold cup shrinks from its resting 0.4 scale: factor 0.1 gives
                            // 0.3, and from factor 0.4 on the scale is held at 0.
                            float goldScale = 0.4f - factor;
                            if(goldScale < 0)
                                goldScale = 0;

                            activity.membershipGoldCup.setScaleX(goldScale);
                            activity.membershipGoldCup.setScaleY(goldScale);
                            activity.membershipGoldCup.setAlpha(1 - factor);
                            activity.goldCupGlow.setAlpha(1 - factor);

                            // redeemRewardsText slides in from sizeLarge while membershipText
                            // slides out toward -sizeLarge.
                            activity.redeemRewardsText.setTranslationX(activity.sizeLarge - (activity.sizeLarge * factor));
                            activity.membershipText.setTranslationX(-(activity.sizeLarge * factor));
                            activity.discountLayout.setAlpha(1-factor);

                        }else{

                            float factor = ((event.getRawX() - activity.startOffset) / 1000) * -1;
                            if(factor < 0)
                                factor = factor * -1;

                            activity.redeemButton.setAlpha(factor);
                            activity.longDesiredLabel.setAlpha(factor);
                            activity.boxItem.setAlpha(factor);
                            activity.bubbleLayout.setAlpha(1 - factor);
                            activity.bubbleLayout.setScaleX(1 - factor);
                            activity.bubbleLayout.setScaleY(1 - factor);
                            activity.blueStar.setAlpha(1 - factor);
                            activity.blueStar.setScaleX(1 - factor);
                            activity.blueStar.setScaleY(1 - factor);

                            float goldScale = 0.4f - factor;
                            if(goldScale < 0)
                                goldScale = 0;

                            activity.membershipGoldCup.setScaleX(goldScale);
                            activity.membershipGoldCup.setScaleY(goldScale);
                            activity.membershipGoldCup.setAlpha(1 - factor);
                            activity.goldCupGlow.setAlpha(1 - factor);
                            activity.redeemRewardsText.setTranslationX(activity.sizeLarge - (activity.sizeLarge * factor));
                            activity.membershipText.setTranslationX(-(activity.sizeLarge * factor));
                            activity.discountLayout.setAlpha(1-factor);

                        }

                    }

                }else if(activity.stage == 4){

                    // letsStartLabel fades in with factor while the box item, label and redeem
                    // button fade out by 1 - factor, and redeemRewardsText slides off to the left.
                    if(event.getRawX() < activity.startOffset){

                        float factor = ((event.getRawX() - activity.startOffset) / 1000) * -1;
                        if(factor < 0)
                            factor = factor * -1;

                        activity.boxItem.setAlpha(1-factor);
                        activity.longDesiredLabel.setAlpha(1-factor);
                        activity.redeemButton.setAlpha(1-factor);

                        activity.letsStartLabel.setAlpha(factor);
                        activity.redeemRewardsText.setTranslationX(-(activity.sizeLarge * factor));

                    }

                }

            }
        }
        // Other actions, such as ACTION_CANCEL, reach this return without changing anything.
        // Returning true keeps the rest of the gesture with this view.
        return true;
    }
}
