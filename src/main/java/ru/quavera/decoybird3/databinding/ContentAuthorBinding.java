package ru.quavera.decoybird3.databinding;

import android.view.View;
import android.widget.TextView;

import ru.quavera.decoybird3.R;

/**
 * View binding of content_author.xml, written by hand: the build generates none.
 */
public final class ContentAuthorBinding {
    public final TextView tvPrice1;
    public final TextView tvPrice2;
    public final TextView tvPrice4;

    ContentAuthorBinding(View rootView) {
        tvPrice1 = rootView.findViewById(R.id.tv_price1);
        tvPrice2 = rootView.findViewById(R.id.tv_price2);
        tvPrice4 = rootView.findViewById(R.id.tv_price4);
    }
}
