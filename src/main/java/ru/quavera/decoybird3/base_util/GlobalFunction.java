/*
 * Holds preference keys, purchase item ids and two static helpers. IsWorkMyService scans the
 * running services for one whose class name matches PlayService. GetUserTheme maps the stored
 * theme preference to a style resource id and caches it in a static field. Unforced calls get the
 * cached id until a forced call reads preferences again, and BaseActivity forces a read on every
 * activity creation.
 */
package ru.quavera.decoybird3.base_util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.List;

import ru.quavera.decoybird3.R;
import ru.mivitro.decoy.PlayService;

public class GlobalFunction
{
	public static final String PLAY_PREFERENCES = "PlaySetup";
	public static final String PLAY_PREFERENCES_LOOP = "EnableLoop";
	public static final String PLAY_PREFERENCES_DELAY_TIME = "DelayTime";

	public static final String PLAY_PREFERENCES_EX_REPEAT = "PLAY_PREFERENCES_EX_REPEAT";
	public static final String PLAY_PREFERENCES_MAX_COUNT_PLAY_TREK = "MAX_COUNT_PLAY_TREK";

	public static final String GLOBAL_PREFERENCES_SHOW_RECALL = "ShowRecall";
	public static final String GLOBAL_PREFERENCES_COUNT_START = "CountStartActivity";
	public static final String GLOBAL_PREFERENCES_SHOW_IGNORE_BATTERY_OPTIMIZATIONS = "IGNORE_BATTERY_OPTIMIZATIONS";
	public static final String GLOBAL_PREFERENCES_DIM_ACTIVITY = "DimActivity";

	public static final String THEME_PREFERENCES = "UserTheme";
	/**
	 * Cached style resource id; -1 marks it as not yet resolved, so the next GetUserTheme call
	 * reads preferences even without forceReparse.
	 */
	private static int CURRENT_THEME = -1;
	/**
	 * Index into the entry_values_color array whose entry stands in when no theme is saved, so by
	 * default values[4] resolves to AppTheme_DarkLightGreen.
	 */
	public static int DEFAULT_CURRENT_THEME = 4;

	/*
		Constants purchase
	 */
	public static final String ITEM_GIFT = "ru.quavera.decoybird3.gift";
	public static final String ITEM_GIFT_2X = "ru.quavera.decoybird3.gift_2x";
	public static final String ITEM_GIFT_4X = "ru.quavera.decoybird3.gift_4x";
	public static final String ITEM_NOT_AD = "ru.quavera.decoybird3.notad";
	public static final String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmey5TkUdk3StBQk9UDW3LcPxlixjmyLZ4qMK4oxKSfER+IYSAToPg/5vZRt85wTQKhW7vPg65mGsYjGXz3h+okeUOCDZWir0f78Br8xF+Etm0KSetcWyI7anuWxcWirYRkBmBi3rzM2UcTugDdF6o/Px9wA/jI2c7uVsRtZPEqtfdsNBU7IBCNhMfDLerGctimxdwQjqxO+qz74A/Dz/5NkwkKqZCsJxrOjjUsn1bafYEig64wVnXjcO+2MNJdw4dW+gBzhlUbm64RdVE9beFmMhX44PT+1gni9nEbcrmDF0ABgeoEPtpO0YHKaZ/yD7rMVmeNBQER9Oq3/QwAvKswIDAQAB";

	//==============================================================================================

	public static boolean IsWorkMyService(Context context)
	{
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// At most 150 entries are requested, so a matching service beyond that cap would not be
		// seen.
		List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(150);
		boolean result = false;
		for (int i = 0; i < runningServices.size(); i++)
		{
			ActivityManager.RunningServiceInfo runningServiceInfo = runningServices.get(i);
			// Compares full class names, ignoring case; the loop stops at the first match, and an
			// empty list leaves the result false.
			if (PlayService.class.getName().equalsIgnoreCase(runningServiceInfo.service.getClassName()))
			{
				result = true;
				break;
			}
		}
		return result;
	}

	public static int GetUserTheme(Context context, boolean forceReparse)
	{
		if (CURRENT_THEME < 0 || forceReparse)
		{
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			String[] values = context.getResources().getStringArray(R.array.entry_values_color);
			String theme = sp.getString(THEME_PREFERENCES, values[DEFAULT_CURRENT_THEME]);
			// AppTheme_Auto is returned here without touching CURRENT_THEME, so the cache keeps
			// whatever value it held before.
			if (theme == null)
				return R.style.AppTheme_Auto;

			// The stored string is matched against the array entries in order; for example, a
			// value equal to values[2] caches AppTheme_Khaki. A string matching none of values[0]
			// to values[12] falls back to AppTheme_Auto, so the array needs at least 13 entries or
			// the chain reads past its end.
			if (theme.equals(values[0]))
				CURRENT_THEME = R.style.AppTheme_Dark;
			else if (theme.equals(values[1]))
				CURRENT_THEME = R.style.AppTheme_Gray;
			else if (theme.equals(values[2]))
				CURRENT_THEME = R.style.AppTheme_Khaki;
			else if (theme.equals(values[3]))
				CURRENT_THEME = R.style.AppTheme_LightGreen;
			else if (theme.equals(values[4]))
				CURRENT_THEME = R.style.AppTheme_DarkLightGreen;
			else if (theme.equals(values[5]))
				CURRENT_THEME = R.style.AppTheme_Green;
			else if (theme.equals(values[6]))
				CURRENT_THEME = R.style.AppTheme_DarkGreen;
			else if (theme.equals(values[7]))
				CURRENT_THEME = R.style.AppTheme_Amber;
			else if (theme.equals(values[8]))
				CURRENT_THEME = R.style.AppTheme_Lime;
			else if (theme.equals(values[9]))
				CURRENT_THEME = R.style.AppTheme_Teal;
			else if (theme.equals(values[10]))
				CURRENT_THEME = R.style.AppTheme_DarkTeal;
			else if (theme.equals(values[11]))
				CURRENT_THEME = R.style.AppTheme_Cyan;
			else if (theme.equals(values[12]))
				CURRENT_THEME = R.style.AppTheme_BlueGray;
			else
				CURRENT_THEME = R.style.AppTheme_Auto;
		}
		return CURRENT_THEME;
	}

}
