/*
 * Animates a drawer opening or closing for 500 ms by fading the view with id popup_panel and
 * sliding the view with id roundedLayout vertically, both looked up inside the scene root. The
 * vertical offsets come from the constructor, not from measuring views: both capture methods store
 * the fixed numbers, and createAnimator reads them back. The reversed flag, which setReversed can
 * change later, swaps both directions.
 */
package com.global;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;

import com.paptap.pt257911.R;

/**
 * The android.transition classes used here need API level 19 or later.
 */
@TargetApi(19)
public class DrawerTransition extends Transition {
    /**
     * Read only when createAnimator runs, so setReversed affects animators built afterwards.
     */
    private boolean reversed;
    private int startValue = 0;
    private int endValue = 0;
    /**
     * Index 1 keys the captured translationY offset in pixels.
     */
    private static final String[] transitionProperties = {
            "com.global:DrawerTransition:backgroundAlpha",
            "com.global:DrawerTransition:drawerTransition"
    };

    public void setReversed(boolean value){
        reversed = value;
    }

    public DrawerTransition(int start, int stop, boolean rev){
        super();
        startValue = start;
        endValue = stop;
        reversed = rev;
    }

    @Override
    public void captureEndValues(TransitionValues transition) {
        transition.values.put(transitionProperties[1],endValue);
    }
    @Override
    public void captureStartValues(TransitionValues transition) {
        transition.values.put(transitionProperties[1],startValue);
    }

    @Override
    public String[] getTransitionProperties() {
        return transitionProperties;
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {

        // Returning null means the scene change is applied without animation; the same holds when
        // either view is missing.
        if (startValues == null || endValues == null) {
            return null;
        }
        final View popupPanel = startValues.view.findViewById(R.id.popup_panel);
        final View roundedLayout = startValues.view.findViewById(R.id.roundedLayout);
        if (popupPanel == null || roundedLayout==null) {
            return null;
        }

        final int startValue = (int) startValues.values.get(transitionProperties[1]);
        final int endValue = (int) endValues.values.get(transitionProperties[1]);

        AnimatorSet ret = new AnimatorSet();

        ValueAnimator mAnimatorAlpha;
        ValueAnimator mAnimatorPos;

        // Example with start 0 and end 300: forward fades the panel 0 to 1 while the layout moves
        // 0 to 300 px; reversed fades 1 to 0 and moves 300 back to 0.
        if (!reversed){
            mAnimatorAlpha = ValueAnimator.ofFloat(0, 1);
            mAnimatorPos = ValueAnimator.ofInt(startValue, endValue);
        }
        else{
            mAnimatorAlpha = ValueAnimator.ofFloat(1, 0);
            mAnimatorPos = ValueAnimator.ofInt(endValue, startValue);
        }

        mAnimatorAlpha.addUpdateListener(animation -> {
            float alpha = (float) animation.getAnimatedValue();
            popupPanel.setAlpha(alpha);
        });

        mAnimatorPos.addUpdateListener(animation -> {
            int yValue = (int) animation.getAnimatedValue();
            roundedLayout.setTranslationY(yValue);
        });

        ret.playTogether(mAnimatorAlpha,mAnimatorPos);
        ret.setDuration(500);
        return ret;
    }
}
