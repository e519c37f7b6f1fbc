/*
 * Steps a paged dialog back by one item. It loads that item, updates the page counter, hides
 * "previous" on the first item and shows "next".
 */
package app.dialog;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {
    final InAppDialogFragment fragment;

    PreviousClickListener(InAppDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.currentIndex - 1 >= 0) {
            // The pre-decrement changes the shared index first; for example, going from index 1 to
            // 0 makes the counter read 1 of n and hides "previous".
            fragment.loadItem(--fragment.currentIndex);
            fragment.counterView.setPage(fragment.currentIndex + 1, fragment.metadataList.size());

            if (fragment.currentIndex == 0) {
                fragment.previousButton.setVisibility(View.INVISIBLE);
            }

            fragment.nextButton.setVisibility(View.VISIBLE);
        }
    }
}
