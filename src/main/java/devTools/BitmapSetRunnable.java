/*
 * Wraps the given bitmap in a drawable built with the resources of the owning downloader's
 * activity, then shows it in that downloader's target view; the view update happens on whichever
 * thread executes this Runnable.
 */
package devTools;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

//--------------------------------------------------------------------------------------------------
class BitmapSetRunnable implements Runnable {
    final ImageDownloader owner;
    final Bitmap bitmap;

    //--------------------------------------------------------------------------------------------------------------------
    BitmapSetRunnable(final ImageDownloader idl, Bitmap myBmp) {
        bitmap = myBmp;
        owner = idl;
    }

    //--------------------------------------------------------------------------------------------------------------------
    @Override public void run() {
        // The owner's manager and activity must already be set when this runs, because the
        // drawable needs the activity's resources for density.
        final BitmapDrawable bitmapDrawable = new BitmapDrawable(owner.manager.activity.getResources(), bitmap);
        owner.target.setImageDrawable(bitmapDrawable);
    }
}
