/*
 * Ends the scratching once enough of the card is uncovered. It clears the scratch layer, empties
 * the root's scratch wrapper and reapplies the theme colors.
 */
package app.forms;

import android.widget.LinearLayout;

import com.paptap.pt257911.R;

import ui.objects.CategoriesFragment;

class ScratchRevealListener implements CategoriesFragment.RevealListener {
    final ScratchLayoutListener owner;
    final CategoriesFragment target;

    ScratchRevealListener(ScratchLayoutListener parent, CategoriesFragment view) {
        owner = parent;
        target = view;
    }

    @Override
    public void onRevealStart(CategoriesFragment view) { }

    @Override
    public void onReveal(CategoriesFragment view, float percent) {
        // percent is compared as a fraction: 0.65 leaves the card in place, and 0.7 or more clears
        // it.
        if (percent >= 0.7) {
            target.clearScratch();
            LinearLayout scratchWrapper = owner.root.findViewById(R.id.scratchImageWrapper);
            scratchWrapper.removeAllViews();
            ScratchCardHelper.applyThemeColors(owner.root);
        }
    }
}
