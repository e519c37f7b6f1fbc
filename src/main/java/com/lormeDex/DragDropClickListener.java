/*
 * On click, moves the dragged view to a new position in the composer's drag layout, but only when
 * the level handler allows adding it.
 */
package com.lormeDex;

import android.view.View;

import com.paptap.pt257911.R;

class DragDropClickListener implements View.OnClickListener {
    final View draggedView;
    final Composer composer;

    DragDropClickListener(Composer composer, View draggedView) {
        this.composer = composer;
        this.draggedView = draggedView;
    }

    @Override
    public void onClick(View v) {
        if (composer.levelHandler.canAdd(draggedView)) {
            // layoutChanged is set and the view detached before searching, so the child counts
            // below exclude the dragged view; refreshLayout then redraws after the insert.
            composer.layoutChanged = true;
            composer.detachItem(draggedView);
            // Insert right after the first matching child, never past the last position
            int targetIndex = 1;
            // Index 0 is never checked. With children A, B, C, D and the first target at 1, the
            // view goes to 2; a target at the last index 3 is clamped to 3. With no target, or one
            // child or fewer, it goes to index 1.
            if (composer.dragLayout.getChildCount() > 1) {
                for (int i = 1; i < composer.dragLayout.getChildCount(); i++) {
                    if (composer.isInsertTarget(composer.dragLayout.getChildAt(i))) {
                        targetIndex = i + 1;
                        if (targetIndex > composer.dragLayout.getChildCount() - 1) {
                            targetIndex = composer.dragLayout.getChildCount() - 1;
                        }
                        break;
                    }
                }
            }
            composer.dragLayout.insertView(draggedView, draggedView.findViewById(R.id.item_layout), targetIndex);
            composer.refreshLayout();
        }
    }
}
