/*
 * Resizes a dialog fragment's window to full screen width or to two thirds of it, with the height
 * wrapping its content.
 */
package ru.mivitro.ivlib.display;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

public class SizeDialog {

    public enum WidthDialogType { TwoThirdsContent, MatchContent }

    public static void preset(DialogFragment dialogFragment, WidthDialogType type) {
        Dialog dialog = dialogFragment.getDialog();
        // getDialog and getWindow are null until the dialog exists, so this has an effect only
        // once the dialog is created.
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (type == WidthDialogType.TwoThirdsContent)
            width = dialog.getContext().getResources().getDisplayMetrics().widthPixels * 2 / 3;
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
