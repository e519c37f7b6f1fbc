package app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.paptap.pt257911.R;

/** Picks an entry of a level row's options menu, as the shown popup hands it to its listener. */
public final class LevelOptionsMenu {
    private LevelOptionsMenu() {
    }

    public static PopupMenu choose(View optionsButton, int itemId) {
        PopupMenuClickListener opener = (PopupMenuClickListener) shadowOf(optionsButton).getOnClickListener();
        optionsButton.performClick();
        PopupMenu popup = new PopupMenu(optionsButton.getContext(), optionsButton);
        popup.inflate(R.menu.list_actions);
        new MenuItemClickListener(opener, popup).onMenuItemClick(popup.getMenu().findItem(itemId));
        return popup;
    }
}
