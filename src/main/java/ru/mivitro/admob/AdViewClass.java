/*
 * Stores the ad-off switches in the private SharedPreferences file "AD_PREFERENCES": a global
 * flag, and a day flag with an expiry time in epoch milliseconds. Writes use apply, so a read
 * right after a save already sees the new value.
 */
package ru.mivitro.admob;

import android.content.Context;
import android.content.SharedPreferences;

public class AdViewClass {

    private static final String PREFERENCES = "AD_PREFERENCES";
    private static final String KEY_OF_AD_ON_DAY = "OfAdOnDay";
    private static final String KEY_TIME_OF_AD = "TimeOfAd";
    private static final String KEY_OF_AD_GLOBAL = "OfAdGlobal";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** True only while the flag is on and its saved time has not yet passed. */
    public static boolean IsOfAdOnDayPreferences(Context context) {
        return preferences(context).getBoolean(KEY_OF_AD_ON_DAY, false)
                && TimeOfAdPreferences(context) > System.currentTimeMillis();
    }

    /**
     * 0 when nothing was saved, which is always in the past, so the day flag alone then never
     * turns ads off.
     */
    public static long TimeOfAdPreferences(Context context) {
        return preferences(context).getLong(KEY_TIME_OF_AD, 0L);
    }

    /**
     * Compared with System.currentTimeMillis, so the time is an epoch time in milliseconds.
     */
    public static void SaveTimeOfAdPreferences(Context context, long time) {
        preferences(context).edit().putLong(KEY_TIME_OF_AD, time).apply();
    }

    public static void SaveOfAdOnDayPreferences(Context context, boolean value) {
        preferences(context).edit().putBoolean(KEY_OF_AD_ON_DAY, value).apply();
    }

    /**
     * Unlike the day flag, this one has no expiry and stays on until saved as false.
     */
    public static boolean IsOfAdGlobalPreferences(Context context) {
        return preferences(context).getBoolean(KEY_OF_AD_GLOBAL, false);
    }

    public static void SaveOfAdGlobalPreferences(Context context, boolean value) {
        preferences(context).edit().putBoolean(KEY_OF_AD_GLOBAL, value).apply();
    }
}
