/*
 * Sets the splash screen's loading TextView to the given text, applying the screen's font when one
 * is loaded; it touches views, so it must run on the UI thread.
 */
package com.global;

import android.widget.TextView;

import com.paptap.pt257911.R;

class LoadingTextUpdater implements Runnable
{
    final SplashScreen screen;
    final CharSequence text;

    LoadingTextUpdater(SplashScreen screen, CharSequence text)
    {
        this.screen = screen;
        this.text = text;
    }

    @Override
    public void run()
    {
        TextView tv = screen.findViewById(R.id.loading_text);
        tv.setText(text);

        if(screen.fontTypeface != null) tv.setTypeface(screen.fontTypeface);
    }
}
