/*
 * Resets the delete controls when an animation finishes: hides the delete layout and the round
 * delete view, and restores the closed trash image.
 */
package ui.objects;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

class TrashAnimationListener implements Animation.AnimationListener {

    final RelativeLayout deleteLayout;
    final dragLayoutView dragView;

    TrashAnimationListener(final dragLayoutView dragView, RelativeLayout deleteLayout){
        this.dragView = dragView;
        this.deleteLayout = deleteLayout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The round delete and trash views are found in the drag view's grandparent, so the drag
        // view must still be attached two levels deep when this runs.
        deleteLayout.setVisibility(View.GONE);
        ((View) dragView.getParent().getParent())
                .findViewById(R.id.deleteRound).setVisibility(View.GONE);
        ImageView trashView = (ImageView) ((View) dragView.getParent().getParent()).
                findViewById(R.id.deleteTrash);
        // Picasso loads the closed trash image from the app assets into the trash view.
        Picasso.with(dragView.getContext()).load("file:///android_asset/graphics/trash_closed.png")
                .into(trashView);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
