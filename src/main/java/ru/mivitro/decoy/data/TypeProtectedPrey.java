package ru.mivitro.decoy.data;

import android.content.Context;

import ru.mivitro.decoy.R;

/**
 * Protection status of a bird. Any value other than T_LeastConcern counts as protected.
 */
public class TypeProtectedPrey {
    public static final int T_LeastConcern = 0;
    public static final int T_NearThreatened = 1;
    public static final int T_Vulnerable = 2;

    /**
     * The red-book line for the status; empty for a bird that is not protected.
     */
    public static String GetProtectedName(Context context, int mask) {
        switch (mask) {
            case T_NearThreatened:
                return context.getString(R.string.decoy_red_book_near_threatened);
            case T_Vulnerable:
                return context.getString(R.string.decoy_red_book_vulnerable);
            default:
                return "";
        }
    }
}
