/*
 * Turns a prey group code from TypeDataPrey into a localized title: GetTypeName compares the code
 * against a fixed chain of group constants and reads the matching string resource through the
 * given Context.
 */
package ru.quavera.decoybird3.data;

import android.content.Context;

import ru.quavera.decoybird3.R;
import ru.mivitro.decoy.data.TypeDataPrey;

public class NameAdapterTypeDataPrey {

    public static String GetTypeName(Context context, int type) {
        // The "all" title is loaded first, so any code that matches none of the branches below
        // returns it instead of null.
        String act_title = context.getString(R.string.t_d_all);
        if (type == TypeDataPrey.T_A) {
            act_title = context.getString(R.string.t_d_gallinago);
        } else if (type == TypeDataPrey.T_B) {
            act_title = context.getString(R.string.t_d_tringa);
        } else if (type == TypeDataPrey.T_C) {
            act_title = context.getString(R.string.t_d_pluvialis);
        } else if (type == TypeDataPrey.T_D) {
            act_title = context.getString(R.string.t_d_porzana);
        } else if (type == TypeDataPrey.T_E) {
            act_title = context.getString(R.string.t_d_godwit);
        } else if (type == TypeDataPrey.T_F) {
            act_title = context.getString(R.string.t_d_rail);
        } else if (type == TypeDataPrey.T_G) {
            act_title = context.getString(R.string.t_d_numenius);
        } else if (type == TypeDataPrey.T_H) {
            // T_H gets its own "not specified" title rather than the fallback used for unmatched
            // codes.
            act_title = context.getString(R.string.t_d_not_specified);
        }
        return act_title;
    }
}
