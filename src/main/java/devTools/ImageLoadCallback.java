/*
 * Picasso load callback that, once an image loads, calls update() on the PhotoViewAttacher so its
 * zoom handling refreshes for the new drawable. A failed load does nothing, so the attacher keeps
 * its previous state.
 */
package devTools;

import com.squareup.picasso.Callback;

import uk.co.senab.photoview.PhotoViewAttacher;

//--------------------------------------------------------------------------------------------------
class ImageLoadCallback implements Callback {
    final ImageLoader loader;
    final PhotoViewAttacher listener;

    ImageLoadCallback(final ImageLoader imageLoader, final PhotoViewAttacher imageListener) {
        loader = imageLoader;
        listener = imageListener;
    }

//------------------------------------------------------------------------------------------------------------------------
    @Override public void onSuccess() {
        // Called by Picasso on the main thread after the image is set into the view.
        listener.update();
    }

    //------------------------------------------------------------------------------------------------------------------------
    @Override public void onError() {
    }
}
