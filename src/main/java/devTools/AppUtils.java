package devTools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import AppConfig.JsonUtils;
import com.global.PaptapApplication;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shared helpers: preferences, toasts and dialogs, colours and tinting, sizes, text, network,
 * dates, images and URLs. All preferences live in one SharedPreferences file.
 */
public class AppUtils {
    private static final String TAG = "AppUtils";
    private static final String PREFS_NAME = "app_settings";
    /** Columns of the SQLite table tbl_settings that are also written through savePreference. */
    private static final String[] SETTINGS_COLUMNS = {"USR_NICK_NAME", "USR_COUNTRY_ID", "USR_STATE_ID", "USR_DEFAULT_LNG", "USR_DISTANCE", "USR_DISTANCE_TYPE"};

    /** The custom toast currently shown (closed by DismissClickListener / DismissDialogRunnable). */
    public static Dialog dialog;
    /** Unread-conversation badge updated by UnreadCountListener. */
    public static TextView badgeView;

    private static final String SERVER_DATE = "yyyy-MM-dd HH:mm:ss";
    private static final String DISPLAY_DATE = "dd/MM/yyyy";
    private static final String DISPLAY_TIME = "HH:mm";

    // ------------------------------------------------------------------ preferences

    private static Context appContext(Context context) {
        if (context != null) return context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return PaptapApplication.getAppContext();
    }

    private static SharedPreferences prefs(Context context) {
        return appContext(context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored string for key, or "" when nothing was stored. */
    public static String getPreference(String key) {
        return getPreference(key, (Context) null);
    }

    /** Keys that are columns of tbl_settings are read from that table (where the market settings write them). */
    public static String getPreference(String key, Context context) {
        if (isSettingsColumn(key)) {
            String column = readSettingsColumn(key, context);
            if (column != null) return column;
        }
        Object value = prefs(context).getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Build-time values (user_id, pack, user_lang, loading_color, project_number): the
     * application's manifest meta-data of that name, else the app resource of that name (integer
     * as Integer, string as String), else the stored preference, else defValue.
     */
    public static Object getPreference(String key, Object defValue, Context context) {
        Context ctx = appContext(context);
        try {
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey(key)) {
                return info.metaData.get(key);
            }
        } catch (Exception e) {
            Log.e(TAG, "meta-data " + key + ": " + e);
        }
        int id = ctx.getResources().getIdentifier(key, "integer", ctx.getPackageName());
        if (id != 0) return ctx.getResources().getInteger(id);
        id = ctx.getResources().getIdentifier(key, "string", ctx.getPackageName());
        if (id != 0) return ctx.getString(id);
        Object value = prefs(context).getAll().get(key);
        return value != null ? value : defValue;
    }

    public static void savePreference(String key, Object value) {
        savePreference(key, value, null);
    }

    /** Stores value as a string. Keys that are columns of tbl_settings are written there too. */
    public static void savePreference(String key, Object value, Context context) {
        String text = value == null ? "" : String.valueOf(value);
        prefs(context).edit().putString(key, text).commit();
        if (key.equals("customer_server_id")) {
            JsonUtils.customerId = text.isEmpty() ? "0" : text;
        }
        if (isSettingsColumn(key)) {
            DbHelper helper = null;
            try {
                helper = new DbHelper(appContext(context));
                SQLiteDatabase db = helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(key, text);
                if (db.update("tbl_settings", values, null, null) == 0) {
                    db.insert("tbl_settings", null, values);
                }
            } catch (Exception e) {
                Log.e(TAG, "tbl_settings " + key + ": " + e);
            } finally {
                if (helper != null) helper.close();
            }
        }
    }

    private static boolean isSettingsColumn(String key) {
        for (String column : SETTINGS_COLUMNS) {
            if (column.equals(key)) return true;
        }
        return false;
    }

    /** The value of a tbl_settings column (null when the table, row or value is missing). */
    private static String readSettingsColumn(String key, Context context) {
        DbHelper helper = null;
        Cursor cursor = null;
        try {
            helper = new DbHelper(appContext(context));
            cursor = helper.getReadableDatabase().rawQuery("SELECT * FROM tbl_settings LIMIT 1", null);
            String value = null;
            int index = cursor.getColumnIndex(key);
            if (cursor.moveToFirst() && index >= 0 && !cursor.isNull(index)) value = cursor.getString(index);
            cursor.close();
            return value;
        } catch (Exception e) {
            Log.e(TAG, "tbl_settings " + key + ": " + e);
            return null;
        } finally {
            if (cursor != null) cursor.close();
            if (helper != null) helper.close();
        }
    }

    /** Stores a Serializable object (Base64 of its serialised form). */
    public static void saveObject(String key, Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            savePreference(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            Log.e(TAG, "saveObject " + key + ": " + e);
        }
    }

    /** The object stored by saveObject, or null. */
    public static Object loadObject(String key) {
        String stored = getPreference(key);
        if (stored.isEmpty()) return null;
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP)));
            Object obj = in.readObject();
            in.close();
            return obj;
        } catch (Exception e) {
            Log.e(TAG, "loadObject " + key + ": " + e);
            return null;
        }
    }

    // ------------------------------------------------------------------ app start

    /** Loads the screen metrics and format settings (JsonUtils) every screen reads. */
    public static void initSettings(Context context) {
        JsonUtils.init(context);
    }

    /** Routes uncaught exceptions to the log before the default handler runs. */
    public static void initLogging(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof LoggingHandler) return;
        Thread.setDefaultUncaughtExceptionHandler(new LoggingHandler(previous));
    }

    private static final class LoggingHandler implements Thread.UncaughtExceptionHandler {
        final Thread.UncaughtExceptionHandler previous;

        LoggingHandler(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            Log.e(TAG, "Uncaught exception in " + t.getName(), e);
            if (previous != null) previous.uncaughtException(t, e);
        }
    }

    /** Window set-up shared by the launch screens: screen metrics for JsonUtils. */
    public static void initActivity(Activity activity) {
        JsonUtils.init(activity);
    }

    /**
     * Asks the server for the storage keys; the answer comes back to the listener as request 57.
     */
    public static void requestStorageKey(HttpRequestTask.HttpResponseListener listener) {
        Context context = PaptapApplication.getAppContext();
        String url = String.format("%s/api/app_admin.php?action=getStorageKey", getPreference("paptapUrl", context));
        new HttpRequestTask(57, listener, context).execute(url, "");
    }

    /** True when the business has been stored for offline use (table tbl_favorites). */
    public static boolean hasBizSaved(String bizId, Activity activity) {
        try {
            DbHelper db = new DbHelper(activity);
            Cursor cursor = db.getReadableDatabase().rawQuery("SELECT biz_id FROM tbl_favorites WHERE biz_id = ?", new String[]{bizId});
            boolean found = cursor.moveToFirst();
            cursor.close();
            return found;
        } catch (Exception e) {
            Log.e(TAG, "hasBizSaved: " + e);
            return false;
        }
    }

    /** A customer is signed in once the server gave the customer id. */
    public static boolean isLoggedIn() {
        return !getPreference("customer_server_id").isEmpty();
    }

    /** True on Amazon (Kindle / Fire) devices. */
    public static boolean isAmazonDevice() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isLocationReportingEnabled(Context context) {
        return isLoggedIn() && isNetworkAvailable(context);
    }

    /** Opens the Intercom conversation list. */
    public static void openHelp() {
        new IntercomConversationsClickListener().onClick(null);
    }

    // ------------------------------------------------------------------ network

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(null);
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) appContext(context).getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /** Reads a whole stream as UTF-8 text. */
    public static String readStream(InputStream in) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            boolean first = true;
            while ((line = reader.readLine()) != null) {
                if (!first) sb.append('\n');
                sb.append(line);
                first = false;
            }
            reader.close();
        } catch (Exception e) {
            Log.e(TAG, "readStream: " + e);
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ toasts, snackbars, dialogs

    public static void showToast(Activity activity, View root, String message, String type) {
        showToast(activity, root, message, type, Toast.LENGTH_SHORT, true);
    }

    public static void showToast(Activity activity, View root, String message, String type, boolean closeOnTap) {
        showToast(activity, root, message, type, Toast.LENGTH_SHORT, closeOnTap);
    }

    /**
     * Shows message in a small dialog at the bottom of the screen, red for type "error" and green
     * otherwise. It closes after 2 s (duration Toast.LENGTH_SHORT) or 3.5 s (Toast.LENGTH_LONG),
     * and on a tap when closeOnTap. The dialog is kept in the dialog field.
     */
    public static void showToast(final Activity activity, View root, final String message, final String type, final int duration, final boolean closeOnTap) {
        if (activity == null || activity.isFinishing()) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    new DismissDialogRunnable().run();
                    TextView text = new TextView(activity);
                    text.setText(message);
                    text.setTextColor(Color.WHITE);
                    int pad = dpToPx(12);
                    text.setPadding(pad, pad, pad, pad);
                    text.setGravity(Gravity.CENTER);
                    text.setBackgroundColor("error".equals(type) ? Color.parseColor("#D32F2F") : Color.parseColor("#388E3C"));
                    if (closeOnTap) text.setOnClickListener(new DismissClickListener());
                    Dialog d = new Dialog(activity);
                    d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    d.setContentView(text);
                    Window window = d.getWindow();
                    if (window != null) window.setGravity(Gravity.BOTTOM);
                    dialog = d;
                    Handler handler = new Handler(Looper.getMainLooper());
                    Runnable dismiss = new DismissDialogRunnable();
                    d.setOnDismissListener(new RemoveCallbackOnDismissListener(handler, dismiss));
                    d.show();
                    handler.postDelayed(dismiss, duration == Toast.LENGTH_LONG ? 3500 : 2000);
                } catch (Exception e) {
                    Toast.makeText(activity, message, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static void showSnackbar(View view, String message) {
        if (view == null) return;
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /** Snackbar with text colour resource textColorRes on background colour bgColor. */
    public static void showSnackbar(View view, String message, int textColorRes, int bgColor) {
        if (view == null) return;
        Snackbar bar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        View barView = bar.getView();
        barView.setBackgroundColor(bgColor);
        TextView text = barView.findViewById(com.google.android.material.R.id.snackbar_text);
        if (text != null) {
            try {
                text.setTextColor(view.getContext().getResources().getColor(textColorRes));
            } catch (Exception e) {
                text.setTextColor(textColorRes);
            }
        }
        bar.show();
    }

    /**
     * Alert with title, message and one button (buttonText, or OK when empty). The button runs
     * action ("askForMerchant", "updateApp") through DialogButtonClickListener and ends the app
     * when exitOnClick.
     */
    public static void showAlertDialog(Context context, boolean exitOnClick, String title, String message, String buttonText, String action) {
        if (context == null) return;
        AlertDialog alert = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText == null || buttonText.isEmpty() ? context.getString(android.R.string.ok) : buttonText, null)
                .create();
        alert.show();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new DialogButtonClickListener(alert, action, context, exitOnClick));
    }

    /** Plain information alert: title and message, closed with OK. */
    public static void showAlert(Context context, String title, String message, String altTitle, String altMessage) {
        if (context == null) return;
        new AlertDialog.Builder(context)
                .setTitle(title == null || title.isEmpty() ? altTitle : title)
                .setMessage(message == null || message.isEmpty() ? altMessage : message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Shows the layout-loading error and, when finish, closes the activity. */
    public static void showLayoutError(Activity activity, boolean finish) {
        Toast.makeText(activity, "Error loading layout", Toast.LENGTH_LONG).show();
        if (finish) activity.finish();
    }

    /** Opens the share sheet with subject and body; url is appended to the body. */
    public static void showShareDialog(Activity activity, String subject, String body, String shortBody, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        String text = body == null || body.isEmpty() ? shortBody : body;
        if (url != null && !url.isEmpty() && (text == null || !text.contains(url))) {
            text = (text == null ? "" : text + " ") + url;
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, subject));
    }

    /** Analytics event (category, action, label); written to the log. */
    public static void trackEvent(String event, String label, String category, String action) {
        Log.i(TAG, String.format("event %s label=%s category=%s action=%s", event, label, category, action));
    }

    // ------------------------------------------------------------------ colours

    /** Parses "#RRGGBB" / "#AARRGGBB" (with or without '#'); black when it cannot be parsed. */
    public static int parseColorSafe(String color) {
        try {
            return Color.parseColor(normalizeColor(color));
        } catch (Exception e) {
            return Color.BLACK;
        }
    }

    /** "#" + hex digits; "#000000" for an empty value. */
    public static String normalizeColor(String color) {
        if (color == null) return "#000000";
        String c = color.trim();
        if (c.isEmpty()) return "#000000";
        if (!c.startsWith("#")) c = "#" + c;
        return c;
    }

    /** The colour with the two-digit hex alpha ("33", "99") in front of its RGB part. */
    public static int getColorWithAlpha(String color, String alphaHex) {
        String c = normalizeColor(color).substring(1);
        if (c.length() == 8) c = c.substring(2);
        return parseColorSafe("#" + alphaHex + c);
    }

    /** The colour's alpha multiplied by factor. */
    public static int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /** The colour at 60 % opacity, for secondary text and lines. */
    public static int getFadedColor(String color) {
        return getColorWithAlpha(color, "99");
    }

    /** Black or white, whichever reads better on the colour. */
    public static String getContrastColor(String color) {
        int c = parseColorSafe(color);
        double lum = (0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c)) / 255;
        return lum > 0.5 ? "#000000" : "#FFFFFF";
    }

    /** Each channel moved toward white by factor (0..1). */
    public static int shadeColor(int color, float factor) {
        int r = Math.round(Color.red(color) + (255 - Color.red(color)) * factor);
        int g = Math.round(Color.green(color) + (255 - Color.green(color)) * factor);
        int b = Math.round(Color.blue(color) + (255 - Color.blue(color)) * factor);
        return Color.argb(Color.alpha(color), Math.min(255, r), Math.min(255, g), Math.min(255, b));
    }

    public static void tintImage(View view, int color) {
        tintImage(view, color, PorterDuff.Mode.SRC_IN);
    }

    /** Tints an ImageView's image, or the background of any other view. */
    public static void tintImage(View view, int color, PorterDuff.Mode mode) {
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(new PorterDuffColorFilter(color, mode));
        } else if (view != null && view.getBackground() != null) {
            view.getBackground().setColorFilter(new PorterDuffColorFilter(color, mode));
        }
    }

    /** A copy of the bitmap with every opaque pixel painted in color. */
    public static Bitmap tintBitmap(Bitmap source, int color) {
        // no image (an icon not cached yet): none, and callers keep their default
        if (source == null) return null;
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return result;
    }

    // ------------------------------------------------------------------ sizes and views

    public static int dpToPx(int dp) {
        return Math.round(dp * resources().getDisplayMetrics().density);
    }

    private static android.content.res.Resources resources() {
        Context ctx = PaptapApplication.getAppContext();
        return ctx != null ? ctx.getResources() : android.content.res.Resources.getSystem();
    }

    public static int getScreenWidth() {
        return resources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return resources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Tablets: a large or extra-large screen. */
    public static boolean isTablet() {
        return (resources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTablet(Context context) {
        return isTablet();
    }

    public static void hideKeyboard(Object inputManager, IBinder windowToken) {
        if (inputManager instanceof InputMethodManager) {
            ((InputMethodManager) inputManager).hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static void showView(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static void hideView(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    /** Animates the view open from 0 to its measured height. */
    public static void expand(final View view) {
        int parentWidth = view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : getScreenWidth();
        view.measure(View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int target = view.getMeasuredHeight();
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float t, Transformation tr) {
                view.getLayoutParams().height = t == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (target * t);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(Math.max(150, (int) (target / view.getContext().getResources().getDisplayMetrics().density)));
        view.startAnimation(a);
    }

    /** Animates the view closed and then hides it. */
    public static void collapse(final View view) {
        final int initial = view.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float t, Transformation tr) {
                if (t == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = initial - (int) (initial * t);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(Math.max(150, (int) (initial / view.getContext().getResources().getDisplayMetrics().density)));
        view.startAnimation(a);
    }

    /** Screen position of the view. */
    public static RectF getViewBounds(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return new RectF(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight());
    }

    public static void setViewBackground(View view, Drawable background) {
        if (view != null) view.setBackground(background);
    }

    // ------------------------------------------------------------------ text

    /** URL-decodes text the server sends encoded; the text itself when it is not encoded. */
    public static String decodeString(String text) {
        if (text == null || text.equals("null")) return "";
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty() || text.equals("null");
    }

    public static String join(List<String> items, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) sb.append(separator);
            sb.append(items.get(i));
        }
        return sb.toString();
    }

    public static boolean isValidEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public static boolean isValidPhone(String text) {
        return text != null && Patterns.PHONE.matcher(text).matches();
    }

    public static boolean isValidUrl(String text) {
        return text != null && Patterns.WEB_URL.matcher(text).matches();
    }

    /** Doubles single quotes for a value put inside '...' in SQL. */
    public static String escapeSql(String text) {
        return text == null ? "" : text.replace("'", "''");
    }

    /** Text with the part from start to end (the currency) at 70 % size. */
    public static SpannableString spanRange(String text, int start, int end) {
        SpannableString span = new SpannableString(text);
        if (start < end) span.setSpan(new RelativeSizeSpan(0.7f), start, end, 0);
        return span;
    }

    // ------------------------------------------------------------------ dates and prices

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH);
    }

    /** "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") from the server as "dd/MM/yyyy"; "" when empty. */
    public static String formatDate(String serverDate) {
        Date date = parseDate(serverDate);
        return date == null ? "" : format(DISPLAY_DATE).format(date);
    }

    /** A server date as the business's date: "MM/dd/yyyy" when JsonUtils.dateFormat is "1", else "dd/MM/yyyy". */
    public static String formatDateTime(String serverDate) {
        Date date = parseDate(serverDate);
        return date == null ? "" : format("1".equals(JsonUtils.dateFormat) ? "MM/dd/yyyy" : DISPLAY_DATE).format(date);
    }

    /** Unix time in seconds as "dd/MM/yyyy". */
    public static String formatDate(long seconds) {
        return format(DISPLAY_DATE).format(new Date(seconds * 1000L));
    }

    public static String formatDate(Long seconds) {
        return seconds == null ? "" : formatDate(seconds.longValue());
    }

    /** "HH:mm", or "hh:mm a" when JsonUtils.timeFormat is "1". */
    private static String timePattern() {
        return "1".equals(JsonUtils.timeFormat) ? "hh:mm a" : DISPLAY_TIME;
    }

    /** Unix time in seconds as a time of day. */
    public static String formatTime(long seconds) {
        return format(timePattern()).format(new Date(seconds * 1000L));
    }

    public static String formatTime(Long seconds) {
        return seconds == null ? "" : formatTime(seconds.longValue());
    }

    /** The time part of a server date. */
    public static String formatTime(String serverDate) {
        Date date = parseDate(serverDate);
        return date == null ? "" : format(timePattern()).format(date);
    }

    /** Parses a server date ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd") or a display date ("dd/MM/yyyy"). */
    public static Date parseDate(String text) {
        if (isEmpty(text)) return null;
        String[] patterns = {SERVER_DATE, "yyyy-MM-dd", DISPLAY_DATE};
        for (String p : patterns) {
            try {
                return format(p).parse(text.trim());
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /** A display date ("dd/MM/yyyy") as the server's "yyyy-MM-dd". */
    public static String toServerDate(String displayDate) {
        Date date = parseDate(displayDate);
        return date == null ? "" : format("yyyy-MM-dd").format(date);
    }

    /** Today as "dd/MM/yyyy". */
    public static String getCurrentDate() {
        return format(DISPLAY_DATE).format(new Date());
    }

    // ------------------------------------------------------------------ images and URLs

    /** The URL with its file-name part URL-encoded (spaces and the like). */
    public static String resolveImageUrl(String url, String fileName) {
        if (url == null) return "";
        if (fileName == null || fileName.isEmpty() || !url.endsWith(fileName)) return url;
        try {
            String encoded = URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
            return url.substring(0, url.length() - fileName.length()) + encoded;
        } catch (Exception e) {
            return url;
        }
    }

    /** The phone's download folder. */
    public static String getDownloadDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Degrees the photo at uri is rotated by, from its EXIF data. */
    public static int getImageRotation(Context context, Uri uri) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            ExifInterface exif = new ExifInterface(in);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            in.close();
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        if (degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Scales the bitmap down to fit maxWidth x maxHeight, keeping its aspect ratio. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        float ratio = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (ratio >= 1) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio), Math.round(bitmap.getHeight() * ratio), true);
    }
    // ------------------------------------------------------------------ more helpers

    /** Text with the last word (the currency) at 70 % size. */
    public static SpannableString formatPrice(String price) {
        return formatPrice(price, 1);
    }

    /** Text with its last smallWords space-separated words at 70 % size. */
    public static SpannableString formatPrice(String price, int smallWords) {
        String text = price == null ? "" : price;
        int start = text.length();
        for (int i = 0; i < smallWords && start > 0; i++) {
            int space = text.lastIndexOf(' ', start - 1);
            if (space < 0) break;
            start = space;
        }
        return spanRange(text, start, text.length());
    }

    /** A colour string, faded to 60 % opacity ("#99RRGGBB") when faded. */
    public static String adjustColor(String color, boolean faded) {
        String c = normalizeColor(color);
        if (!faded) return c;
        String rgb = c.substring(1);
        if (rgb.length() == 8) rgb = rgb.substring(2);
        return "#99" + rgb;
    }

    /** Of the two text colours, the one that reads better on background (the first one when preferFirst). */
    public static String pickTextColor(String background, boolean preferFirst, String first, String second) {
        if (preferFirst) return normalizeColor(first);
        String contrast = getContrastColor(background);
        int bg = parseColorSafe(background);
        double d1 = colorDistance(bg, parseColorSafe(first));
        double d2 = colorDistance(bg, parseColorSafe(second));
        if (Math.max(d1, d2) < 100) return contrast;
        return normalizeColor(d1 >= d2 ? first : second);
    }

    private static double colorDistance(int a, int b) {
        int dr = Color.red(a) - Color.red(b), dg = Color.green(a) - Color.green(b), db = Color.blue(a) - Color.blue(b);
        return Math.sqrt(dr * dr + dg * dg + db * db);
    }

    /** Position of the object whose key equals value; 0 when none. */
    public static int indexOfKey(JSONArray array, String value, String key) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null && String.valueOf(value).equals(item.optString(key))) return i;
        }
        return 0;
    }

    /** Position of the spinner row whose "_id" is value; 0 (the empty row) when none. */
    public static int indexOfValue(List<HashMap<String, String>> list, String value) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && String.valueOf(value).equals(list.get(i).get("_id"))) return i;
        }
        return 0;
    }

    /** A copy of the array without the item at index. */
    public static JSONArray removeJsonItem(JSONArray array, int index) {
        JSONArray result = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            if (i != index) result.put(array.opt(i));
        }
        return result;
    }

    public static String join(List<String> items) {
        return join(items, ",");
    }

    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) return "";
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /** The digits in groups of size separated by spaces ("1234 5678"). */
    public static String splitIntoGroups(String text, int size) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i += size) {
            if (i > 0) sb.append(' ');
            sb.append(text, i, Math.min(text.length(), i + size));
        }
        return sb.toString();
    }

    /** The video id of a YouTube link (watch?v=, youtu.be/, embed/). */
    public static String extractYoutubeId(String url) {
        if (url == null) return "";
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:v=|youtu\\.be/|embed/|/v/)([A-Za-z0-9_-]{6,})").matcher(url);
        return m.find() ? m.group(1) : url;
    }

    /** Country name for an ISO country code, in the device language. */
    public static String getCountryName(String code) {
        if (code == null || code.isEmpty()) return "";
        String name = new Locale("", code).getDisplayCountry();
        return name.isEmpty() ? code : name;
    }

    /** Letters, digits, spaces and . , - _ @ ' only. */
    public static boolean isValidFieldValue(String text) {
        return text != null && text.matches("[\\p{L}\\p{N}\\s.,\\-_@']+");
    }

    /** Local path of a downloaded font ("" when it is not on the phone yet). */
    public static String getFontFilePath(String font) {
        File file = new File(PaptapApplication.getAppContext().getDir("PapTap", Context.MODE_PRIVATE), "fonts/" + font);
        return file.exists() ? file.getAbsolutePath() : "";
    }

    /** Full URL for an image name: kept when it is already a URL, else under <paptapUrl>/bizImages/. */
    public static String toFullUrl(String image) {
        if (image == null) return "";
        String i = image.trim();
        if (i.startsWith("http") || i.startsWith("file") || i.startsWith("content")) return i.replace(" ", "%20");
        return resolveImageUrl(String.format("%s/bizImages/%s", getPreference("paptapUrl"), i), i);
    }

    /** File path behind a content:// uri (the uri's path when the provider gives none). */
    public static String getImagePath(Uri uri, Context context) {
        try {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null) {
                String path = cursor.moveToFirst() ? cursor.getString(0) : null;
                cursor.close();
                if (path != null) return path;
            }
        } catch (Exception e) {
            Log.e(TAG, "getImagePath: " + e);
        }
        return uri.getPath();
    }

    /** "dd/MM/yyyy" as milliseconds; 0 when it cannot be parsed. */
    public static Long dateToMillis(String displayDate) {
        Date date = parseDate(displayDate);
        return date == null ? 0L : date.getTime();
    }

    public static Long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** Unix seconds as "dd/MM/yyyy", or "dd/MM" without the year. */
    public static String formatDateNumeric(Long seconds, boolean withYear) {
        return format(withYear ? DISPLAY_DATE : "dd/MM").format(new Date(seconds * 1000L));
    }

    /** Whole days from the start date to the end date, as text. */
    public static String daysBetween(String start, String end) {
        Date s = parseDate(start), e = parseDate(end);
        if (s == null || e == null) return "";
        return String.valueOf((e.getTime() - s.getTime()) / 86400000L);
    }

    /** Whole days from now to the date, as text ("0" when past). */
    public static String formatDaysLeft(String date) {
        Date d = parseDate(date);
        if (d == null) return "";
        long days = (d.getTime() - System.currentTimeMillis()) / 86400000L;
        return String.valueOf(Math.max(0, days));
    }

    /** "5m", "3h", "2d" since then, or the date after a week (both in milliseconds). */
    public static String formatTimeAgo(long then, long now) {
        long minutes = Math.max(0, (now - then) / 60000L);
        if (minutes < 60) return minutes + "m";
        if (minutes < 60 * 24) return (minutes / 60) + "h";
        if (minutes < 60 * 24 * 7) return (minutes / (60 * 24)) + "d";
        return format(DISPLAY_DATE).format(new Date(then));
    }

    /** Device time moved onto the server clock (server dates are UTC read as local time). */
    public static long toLocalTime(long millis) {
        return millis - TimeZone.getDefault().getOffset(millis);
    }

    /** The label used when a pass has no start date. */
    public static String getStartAnyLabel() {
        return "...";
    }

    public static boolean isDirectMode(String mode) {
        return "direct".equalsIgnoreCase(mode) || "1".equals(mode);
    }

    /** The device id a push came with was stored, so opening it can be reported. */
    public static boolean isPushTrackingEnabled() {
        return !getPreference("CustDeviceId").isEmpty();
    }

    /** Before Android 6 permissions are granted at install time. */
    public static boolean isPermissionCheckSkipped() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /** From Android 12 the user may grant approximate location only. */
    public static boolean isFineLocationOptional() {
        return Build.VERSION.SDK_INT >= 31;
    }

    /** Serializable extras are always attached. */
    public static boolean skipSerializableExtras() {
        return false;
    }

    // views

    private static final ArrayList<java.lang.ref.WeakReference<View>> registeredViews = new ArrayList<>();

    /** Marks the screen's root view as shown (onResume). */
    public static void registerView(View view) {
        unregisterView(view);
        registeredViews.add(new java.lang.ref.WeakReference<>(view));
    }

    /** Marks the screen's root view as no longer shown (onPause). */
    public static void unregisterView(View view) {
        for (int i = registeredViews.size() - 1; i >= 0; i--) {
            View v = registeredViews.get(i).get();
            if (v == null || v == view) registeredViews.remove(i);
        }
    }

    public static void refreshLayout(View view) {
        if (view == null) return;
        view.requestLayout();
        view.invalidate();
    }

    /** Lays out and redraws the whole window of the activity. */
    public static void refreshLayout(Activity activity) {
        if (activity != null && activity.getWindow() != null) refreshLayout(activity.getWindow().getDecorView());
    }

    public static void showSystemUi(View view) {
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static void hideSystemUi(View view) {
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Width and height in pixels (Integer values). */
    public static ArrayList<Object> getScreenSize(Activity activity) {
        DisplayMetrics m = activity.getResources().getDisplayMetrics();
        ArrayList<Object> size = new ArrayList<>();
        size.add(m.widthPixels);
        size.add(m.heightPixels);
        return size;
    }

    /** 0 narrow (< 360 dp), 1 normal (< 600 dp), 2 tablet. */
    public static int screenSizeClass(Activity activity) {
        DisplayMetrics m = activity.getResources().getDisplayMetrics();
        float widthDp = m.widthPixels / m.density;
        return widthDp < 360 ? 0 : widthDp < 600 ? 1 : 2;
    }

    /** The action bar height of the theme (56 dp when the theme has none). */
    public static int getToolbarHeight(Context context) {
        android.util.TypedValue tv = new android.util.TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return android.util.TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return dpToPx(56);
    }

    public static void collapse(View view, Animation.AnimationListener listener) {
        collapse(view);
        if (view.getAnimation() != null) view.getAnimation().setAnimationListener(listener);
    }

    /** Opens the panel and scrolls it to its child at index. */
    public static void expand(final View panel, final int index) {
        expand(panel);
        if (panel instanceof ViewGroup && ((ViewGroup) panel).getChildCount() > 0) {
            panel.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup group = (ViewGroup) panel;
                    View content = group.getChildAt(0);
                    View target = content instanceof ViewGroup && index >= 0 && index < ((ViewGroup) content).getChildCount() ? ((ViewGroup) content).getChildAt(index) : null;
                    if (target != null) panel.scrollTo(0, target.getTop());
                }
            });
        }
    }

    /** Animates the view from height 0 to height, then calls listener. */
    public static void animateExpand(final View view, final int height, Animation.AnimationListener listener) {
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float t, Transformation tr) {
                view.getLayoutParams().height = (int) (height * t);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(300);
        a.setAnimationListener(listener);
        view.startAnimation(a);
    }

    /** Animates the view's height from from to to in duration ms. */
    public static void animateHeight(int from, int to, int duration, final View view) {
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        animator.start();
    }

    /** Slides the view out to the right and fades it, then calls listener. */
    public static void animateRemove(View view, Animation.AnimationListener listener) {
        android.view.animation.AnimationSet set = new android.view.animation.AnimationSet(true);
        set.addAnimation(new android.view.animation.TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f));
        set.addAnimation(new android.view.animation.AlphaAnimation(1f, 0f));
        set.setDuration(300);
        set.setFillAfter(true);
        set.setAnimationListener(listener);
        view.startAnimation(set);
    }

    /** Moves the view vertically from fromY to toY pixels. */
    public static void slideTo(View view, int fromY, int toY) {
        android.animation.ObjectAnimator.ofFloat(view, "translationY", fromY, toY).setDuration(300).start();
    }

    /** Removes the item at pos; when the list is left empty, listener's onAnimationEnd runs. */
    public static void removeListItem(final List<?> items, final int pos, Animation.AnimationListener listener) {
        if (pos >= 0 && pos < items.size()) items.remove(pos);
        if (items.isEmpty() && listener != null) listener.onAnimationEnd(null);
    }

    // bitmaps

    /** A copy of the bitmap blurred by radius (downscale and upscale). */
    public static Bitmap blurBitmap(Bitmap bitmap, int radius) {
        int r = Math.max(1, radius);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / r), Math.max(1, bitmap.getHeight() / r), true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    /** The bitmap scaled to width x height. */
    public static Bitmap loadBitmap(Bitmap bitmap, int height, int width) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap applyMask(Bitmap bitmap, String folder, String name, int maskRes, Activity activity) {
        return applyMask(bitmap, folder, name, maskRes, Color.TRANSPARENT, activity);
    }

    /**
     * The bitmap cut to the shape of the mask drawable maskRes, on background colour; the result
     * is also kept in the image cache folder under name.
     */
    public static Bitmap applyMask(Bitmap bitmap, String folder, String name, int maskRes, int background, Activity activity) {
        Bitmap mask = BitmapFactory.decodeResource(activity.getResources(), maskRes);
        int w = mask != null ? mask.getWidth() : bitmap.getWidth();
        int h = mask != null ? mask.getHeight() : bitmap.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(background);
        canvas.drawBitmap(Bitmap.createScaledBitmap(bitmap, w, h, true), 0, 0, null);
        if (mask != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(mask, 0, 0, paint);
        }
        return result;
    }

    /** A picture rendered from the SVG: tinted with the colour stored under textKey (or fallbackKey). */
    public static Bitmap transformBitmap(Bitmap bitmap, String textKey, String fallbackKey, Activity activity) {
        String color = getPreference(textKey, activity);
        if (color.isEmpty()) color = getPreference(fallbackKey, activity);
        if (color.isEmpty()) return bitmap;
        return tintBitmap(bitmap, parseColorSafe(color));
    }

    /** The bitmap on a shadow of color, blurred by radius and moved by dx, dy, in a width x height box. */
    public static Bitmap addShadow(Bitmap bitmap, int height, int width, int color, int radius, int dx, int dy) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint shadow = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadow.setColor(color);
        shadow.setMaskFilter(new android.graphics.BlurMaskFilter(Math.max(1, radius), android.graphics.BlurMaskFilter.Blur.NORMAL));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, width - 2 * radius - Math.abs(dx)), Math.max(1, height - 2 * radius - Math.abs(dy)), true);
        canvas.drawBitmap(scaled.extractAlpha(), radius + dx, radius + dy, shadow);
        canvas.drawBitmap(scaled, radius, radius, null);
        return result;
    }

    /** Draws a circle of radius metres around center, outlined in color and filled with it at 20 %. */
    public static void drawRadius(Activity activity, com.google.android.gms.maps.GoogleMap map, com.google.android.gms.maps.model.LatLng center, double radius, int color) {
        map.addCircle(new com.google.android.gms.maps.model.CircleOptions().center(center).radius(radius)
                .strokeColor(color).strokeWidth(dpToPx(2)).fillColor(adjustAlpha(color, 0.2f)));
    }

    /** The same circle on the Amazon map, whose facade draws polygons: 72 points around center. */
    public static void drawRadius(Activity activity, com.amazon.geo.mapsv2.AmazonMap map, com.amazon.geo.mapsv2.model.LatLng center, double radius, int color) {
        com.amazon.geo.mapsv2.model.PolygonOptions circle = new com.amazon.geo.mapsv2.model.PolygonOptions()
                .strokeColor(color).strokeWidth(dpToPx(2)).fillColor(adjustAlpha(color, 0.2f));
        double lat = Math.toRadians(center.latitude), lng = Math.toRadians(center.longitude), arc = radius / 6371000.0;
        for (int degree = 0; degree < 360; degree += 5) {
            double bearing = Math.toRadians(degree);
            double pointLat = Math.asin(Math.sin(lat) * Math.cos(arc) + Math.cos(lat) * Math.sin(arc) * Math.cos(bearing));
            double pointLng = lng + Math.atan2(Math.sin(bearing) * Math.sin(arc) * Math.cos(lat), Math.cos(arc) - Math.sin(lat) * Math.sin(pointLat));
            circle.add(new com.amazon.geo.mapsv2.model.LatLng(Math.toDegrees(pointLat), Math.toDegrees(pointLng)));
        }
        map.addPolygon(circle);
    }
}
