/*
 * Posted to the UI thread by ImageDownloadTask, it puts the downloaded drawable into that task's
 * image view and then switches the view to software layer rendering.
 */
package devTools;

import android.graphics.drawable.Drawable;
import android.view.View;

//--------------------------------------------------------------------------------------------------
class ImageSetRunnable implements Runnable {
    final ImageDownloadTask host;
    final Drawable drawable;

    //--------------------------------------------------------------------------------------------------------------------
    ImageSetRunnable(ImageDownloadTask myHost, Drawable image) {
        drawable = image;
        host = myHost;
    }

    //--------------------------------------------------------------------------------------------------------------------
    @Override public void run() {
        host.imageView.setImageDrawable(drawable);
        // From here on the view draws in software rather than in a hardware layer, and this
        // setting stays on the view after the call.
        host.imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
