/*
 * Builds a context whose resources follow the JVM default locale. The configuration is copied
 * first, so the given context's own configuration is not modified.
 */
package ru.mivitro.ivlib;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleManager {

    public static Context setLocale(Context context) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(Locale.getDefault());
        return context.createConfigurationContext(config);
    }
}
