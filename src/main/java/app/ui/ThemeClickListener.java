/*
 * Forwards a tap on a theme row to the ThemeClickCallback, passing the PTBizThemeObject captured
 * when the listener was created, so each row needs its own instance.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.PTBizThemeObject;

class ThemeClickListener implements View.OnClickListener {
    final ThemeAdapter.ThemeViewHolder viewHolder;
    final ThemeAdapter.ThemeClickCallback listener;
    final PTBizThemeObject theme;

    ThemeClickListener(ThemeAdapter.ThemeViewHolder viewHolder, ThemeAdapter.ThemeClickCallback listener, PTBizThemeObject theme) {
        this.viewHolder = viewHolder;
        this.listener = listener;
        this.theme = theme;
    }

    @Override
    public void onClick(View view) {
        this.listener.onThemeClick(this.theme);
    }
}
