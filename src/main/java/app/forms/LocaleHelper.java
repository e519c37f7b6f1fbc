package app.forms;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import devTools.AppUtils;

/**
 * Applies the app's language (the "lang" setting, an ISO code such as "en" or "he") to a Context.
 */
public class LocaleHelper {

    /**
     * Returns context wrapped with a configuration in the stored language, and sets it as the
     * default locale. Without a stored language the context is returned as it is.
     */
    public static Context applyLocale(Context context) {
        String lang = AppUtils.getPreference("lang", context);
        if (lang.isEmpty()) return context;
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return context.createConfigurationContext(config);
    }
}
