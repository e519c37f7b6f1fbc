/*
 * Adds and removes launcher shortcuts that open ShortCut with extras "biz_id" = id and "push_id" =
 * "0". On Android O and later it works through ShortcutManager: removal disables matching pinned
 * shortcuts, and adding re-enables an existing pinned one or requests a new pin. Older versions
 * use the launcher INSTALL/UNINSTALL_SHORTCUT broadcasts, carrying a name, an intent and an icon.
 * The icon is loaded through ImageLoader and scaled by screen density, with R.drawable.icon as the
 * fallback. It extends Activity, but every call goes through the context given to the constructor.
 */
package devTools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.DisplayMetrics;

import com.biz.dataManagement.BizDataManager;
import com.global.ShortCut;
import com.paptap.pt257911.R;

import java.util.ArrayList;
import java.util.List;

public class ShortcutHelper extends Activity {

    private Context context;

    /**
     * The context supplies system services, resources and broadcasts, so it must outlive any call
     * made on this helper.
     */
    public ShortcutHelper(Context currentContext) { this.context = currentContext; }

//--------------------------------------------------------------------------------------------------
    public void removeShortcut(String title, String id) {
    	// Passing "" makes the full overload use the current business id as the icon source.
    	removeShortcut(title, id, "");
    }
//--------------------------------------------------------------------------------------------------
    public void addShortcut(String title, String id) {
        addShortcut(title, id, "");
    }

//--------------------------------------------------------------------------------------------------
	public void removeShortcut(String title, String id, String baseUrl) {
		// On O and later only pinned shortcuts whose id equals id are disabled, and baseUrl plays
		// no part.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
			List<String> disableShortcutIds = new ArrayList<>();
			List<ShortcutInfo> shortcuts = shortcutManager.getPinnedShortcuts();
			for (int x = 0; x < shortcuts.size(); x++) {
				if (shortcuts.get(x).getId().equals(id)) disableShortcutIds.add(id);
			}
			if (disableShortcutIds.size() > 0) {
				shortcutManager.disableShortcuts(disableShortcutIds);
			} 
		} else {
			if (baseUrl.equals("")) {
				// Direct callers get the bare business id here, whereas addShortcut expands it
				// into an icon URL before calling this.
				baseUrl = BizDataManager.currentBiz.getBizid();
			}
			Intent shortcutIntent = new Intent(context, ShortCut.class);
			shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			shortcutIntent.setAction(Intent.ACTION_MAIN);
			// These extras repeat the ones built in addShortcut, so this intent equals the
			// installed one.
			shortcutIntent.putExtra("biz_id", id);
			shortcutIntent.putExtra("push_id", "0");
			
			Intent intent = new Intent();
			intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
			
			Bitmap myBitmap = null;
			ImageLoader bll = new ImageLoader(context);
			try {
				// A thrown exception leaves myBitmap null, so the resource icon is set here and
				// again by the else branch below.
				myBitmap = bll.loadBitmap(baseUrl, String.format("icon/%s", id), 144, 144);
			} catch (Exception e) {
				intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, R.drawable.icon));
			}
			if (myBitmap != null) {
				int iconSize;
				// Picks a square icon edge from density. For example, a medium-density screen
				// 800px wide gets 72, extra-high gets 96, and every density not listed falls to
				// the default of 144.
				switch (context.getResources().getDisplayMetrics().densityDpi) {
					case DisplayMetrics.DENSITY_MEDIUM:
						iconSize = 48;
						if (context.getResources().getDisplayMetrics().widthPixels >= 800)
							iconSize = 72;
						break;
					case DisplayMetrics.DENSITY_TV:
						iconSize = 72;
						break;
					case DisplayMetrics.DENSITY_HIGH:
						iconSize = 72;
						break;
					case DisplayMetrics.DENSITY_XHIGH:
						iconSize = 96;
						break;
					case DisplayMetrics.DENSITY_400:
						iconSize = 144;
						break;
					case DisplayMetrics.DENSITY_420:
						iconSize = 144;
						break;
					case DisplayMetrics.DENSITY_560:
						iconSize = 144;
						break;
					default:
						iconSize = 144;
				}
				myBitmap = Bitmap.createScaledBitmap(myBitmap, iconSize, iconSize, true);
				intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, myBitmap);
			} else {
				intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, R.drawable.icon));
			}
			// The same intent is sent with the uninstall action, so the broadcast removes the
			// shortcut the install broadcast added.
			intent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
			context.sendBroadcast(intent);
		}
	}
	
	public void addShortcut(String title, String id, String baseUrl) {
		// An empty baseUrl becomes the current business id. Any value not starting with "http"
		// then becomes "<paptapUrl pref>/icon/<value>", so a pref of P and an id of 123 give
		// "P/icon/123".
		if (baseUrl.equals("")) baseUrl = BizDataManager.currentBiz.getBizid();
		baseUrl = baseUrl.startsWith("http") ? baseUrl : String.format("%s/icon/%s", AppUtils.getPreference("paptapUrl"), baseUrl);
		
		// Removing first means that on older versions a re-add replaces the old shortcut. On O and
		// later this disables a pinned shortcut that is re-enabled below.
		removeShortcut(title, id, baseUrl);
		
		Intent shortcutIntent = new Intent(context, ShortCut.class);
		shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		shortcutIntent.setAction(Intent.ACTION_MAIN);
		shortcutIntent.putExtra("biz_id", id);
		shortcutIntent.putExtra("push_id", "0");
		
		Intent intent = new Intent();
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);

		Bitmap myBitmap = null;
		ImageLoader bll = new ImageLoader(context);
		try {
			myBitmap = bll.loadBitmap(baseUrl, String.format("icon/%s", id), 144, 144);
		} catch (Exception e) {
			intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, R.drawable.icon));
		}
		if (myBitmap != null) {
			int iconSize;
			switch (context.getResources().getDisplayMetrics().densityDpi) {
				case DisplayMetrics.DENSITY_MEDIUM:
					iconSize = 48;
					if (context.getResources().getDisplayMetrics().widthPixels >= 800)
						iconSize = 72;
					break;
				case DisplayMetrics.DENSITY_TV:
					iconSize = 72;
					break;
				case DisplayMetrics.DENSITY_HIGH:
					iconSize = 72;
					break;
				case DisplayMetrics.DENSITY_XHIGH:
					iconSize = 96;
					break;
				case DisplayMetrics.DENSITY_400:
					iconSize = 144;
					break;
				case DisplayMetrics.DENSITY_420:
					iconSize = 144;
					break;
				case DisplayMetrics.DENSITY_560:
					iconSize = 144;
					break;
				default:
					iconSize = 144;
			}
			// Only the broadcast intent gets the scaled copy. myBitmap keeps its loaded size for
			// the Icon built below.
			intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createScaledBitmap(myBitmap, iconSize, iconSize, true));
		} else {
			intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, R.drawable.icon));
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
			List<String> enableShortcutIds = new ArrayList<>();
			List<ShortcutInfo> shortcuts = shortcutManager.getPinnedShortcuts();
			for (int x = 0; x < shortcuts.size(); x++) {
				if (shortcuts.get(x).getId().equals(id)) enableShortcutIds.add(id);
			}
			// An already pinned shortcut with this id is only re-enabled. Otherwise a pin is
			// requested, but only when the launcher supports it, and with no callback for the
			// user's answer.
			if (enableShortcutIds.size() > 0) {
				shortcutManager.enableShortcuts(enableShortcutIds);
			} else {
				Icon icon;
				if (myBitmap != null) {
					icon = Icon.createWithBitmap(myBitmap);
				} else {
					icon = Icon.createWithResource(context, R.drawable.icon);
				}
				if (shortcutManager.isRequestPinShortcutSupported()) {
					ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(context, id).setShortLabel(title).setLongLabel(title)
							.setIcon(icon).setIntent(shortcutIntent).build();
					shortcutManager.requestPinShortcut(pinShortcutInfo, null);
				}
			}
		} else {
			// Below O the icon and name travel in the broadcast set up above.
			intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
			context.sendBroadcast(intent);
		}
	}
}
