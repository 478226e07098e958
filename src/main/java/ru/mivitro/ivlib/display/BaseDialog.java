/*
 * A base dialog that keeps its host activity as a CommonActivity. On each start it sizes itself to
 * two thirds of the content width when GetCountColumn reports more than one column, and to the
 * full content width otherwise.
 */
package ru.mivitro.ivlib.display;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import ru.mivitro.ivlib.GlobalFunctionStatic;

public class BaseDialog  extends DialogFragment {

    protected CommonActivity baseActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host activity does not extend CommonActivity.
        baseActivity = (CommonActivity) getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        if(GlobalFunctionStatic.GetCountColumn(baseActivity) > 1)
            SizeDialog.preset(this, SizeDialog.WidthDialogType.TwoThirdsContent);
        else
            SizeDialog.preset(this, SizeDialog.WidthDialogType.MatchContent);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }
}
