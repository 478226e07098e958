/*
 * Screen and network helpers: a grid column count derived from screen width, and a connectivity
 * check.
 */
package ru.mivitro.ivlib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

public class GlobalFunctionStatic {

    public static int GetCountColumn(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, 1280 px at density 2.0 is 640 dp, which gives 640 / 300 = 2 columns.
        // Anything under 600 dp gets one column.
        float widthDp = dm.widthPixels / dm.density;
        if (widthDp < 600) return 1;
        return Math.max(1, (int) (widthDp / 300));
    }

    public static boolean IsNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
