package devTools;

import com.squareup.picasso.Callback;

import h.a.a.a.f_2;

//--------------------------------------------------------------------------------------------------
class ImageLoadCallback implements Callback {
    final ImageLoader loader;
    final f_2 listener;

    ImageLoadCallback(final ImageLoader imageLoader, final f_2 imageListener) {
        loader = imageLoader;
        listener = imageListener;
    }

//------------------------------------------------------------------------------------------------------------------------
    @Override public void onSuccess() {
        listener.l();
    }

    //------------------------------------------------------------------------------------------------------------------------
    @Override public void onError() {
    }
}
