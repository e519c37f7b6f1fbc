/*
 * Advances a paged dialog by one item. It loads the next item, updates the page counter, hides
 * "next" on the last item and shows "previous".
 */
package app.dialog;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final InAppDialogFragment fragment;

    NextClickListener(InAppDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.currentIndex + 1 < fragment.metadataList.size()) {
            // The pre-increment updates the fragment's shared index before loading; for example,
            // with 3 items, index 1 becomes 2, the counter reads 3 of 3 and "next" is hidden.
            fragment.loadItem(++fragment.currentIndex);
            fragment.counterView.setPage(fragment.currentIndex + 1, fragment.metadataList.size());

            if (fragment.currentIndex == fragment.metadataList.size() - 1) {
                fragment.nextButton.setVisibility(View.INVISIBLE);
            }

            fragment.previousButton.setVisibility(View.VISIBLE);
        }
    }
}
