/*
 * A base activity that, on creation, sets its title from the label resource declared for its
 * component and opens a private preferences file. It then offers typed Load and Save helpers
 * backed by that one file. It also estimates the status bar height in pixels through a chain of
 * fallbacks.
 */
package ru.mivitro.ivlib.display;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Window;

import ru.mivitro.admob.AdMobActivity;

public class CommonActivity extends AdMobActivity {

    private SharedPreferences sharedPreferences;
    private final String CONST_TITLE_LOCALE_PREFERENCES = "TITLE_LOCALE_PREFERENCES";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resetTitle();
        // The file is opened after super.onCreate and resetTitle, so the Load and Save helpers
        // need onCreate to have run first. Before that, sharedPreferences is null.
        sharedPreferences = getSharedPreferences(CONST_TITLE_LOCALE_PREFERENCES, Context.MODE_PRIVATE);
    }

    public void callFromOutside(Intent intent)
    {

    }

    public int getHeightStatusBar()
    {
        int result = 0;
        // Asks the platform for its own status_bar_height dimension. A resource id of 0 means it
        // was not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0)
            result = getResources().getDimensionPixelSize(resourceId);
        else
        {
            // Fallback: the top of the visible display frame is taken as the status bar height.
            // The gap between it and the top of the content view is taken as the title bar height.
            Rect rectangle = new Rect();
            Window window = getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            int statusBarHeight = rectangle.top;
            int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
            int titleBarHeight = contentViewTop - statusBarHeight;

            // If that gap is not positive, a fixed height chosen by screen density is used
            // instead.
            if(titleBarHeight > 0)
                result = titleBarHeight;
            else
            {
                switch (getApplicationContext().getResources().getDisplayMetrics().densityDpi) {
                    case 120:
                        result = 24;
                        break;
                    case 160:
                        result = 36;
                        break;
                    default:
                        result = 48;
                }

                // The 16 is added to the density value, so a 160 dpi screen gives 36 + 16 = 52,
                // and any density other than 120 or 160 gives 48 + 16 = 64.
                result += 16;
            }
        }

        return result;
    }

    protected void resetTitle() {
        try {
            PackageManager pm = getPackageManager();
            ActivityInfo ai = pm.getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            int labelRes = ai.labelRes;

            // A labelRes of 0 means no label resource is declared, so the current title is kept.
            if (labelRes != 0) {
                setTitle(labelRes);
            }

        } catch (PackageManager.NameNotFoundException e) {
            // If the component cannot be found, the stack trace is printed and the title stays
            // unchanged.
            e.printStackTrace();
        }
    }

    public String LoadString(String stringKey, String st_default)
    {
        return sharedPreferences.getString(stringKey, st_default);
    }
    public int LoadInt(String stringKey, int value_default)
    {
        return sharedPreferences.getInt(stringKey, value_default);
    }
    public float LoadFloat(String stringKey, float value_default)
    {
        return sharedPreferences.getFloat(stringKey, value_default);
    }
    /**
     * The double overload narrows both the default and the stored value to float, so any precision
     * beyond float is lost.
     */
    public double LoadFloat(String stringKey, double value_default)
    {
        return LoadFloat(stringKey, (float) value_default);
    }
    public boolean LoadBool(String stringKey, boolean value_default) {
        return sharedPreferences.getBoolean(stringKey, value_default);
    }

    public void SaveString(String stringKey, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(stringKey, value);
        // apply writes to disk in the background, but later Load calls see the new value at once.
        editor.apply();
    }
    public void SaveInt(String stringKey, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(stringKey, value);
        editor.apply();
    }
    public void SaveFloat(String stringKey, float value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(stringKey, value);
        editor.apply();
    }
    public void SaveFloat(String stringKey, double value) {
        SaveFloat(stringKey, (float) value);
    }
    public void SaveBool(String stringKey, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(stringKey, value);
        editor.apply();
    }
}
