/*
 * Inflates activity_settings and finds as_toolbar once; getRoot hands back the inflated view.
 */
package ru.quavera.decoybird3.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import ru.quavera.decoybird3.R;

/**
 * View binding of activity_settings.xml, written by hand: the build generates none.
 */
public final class ActivitySettingsBinding {
    private final View rootView;
    public final Toolbar asToolbar;

    private ActivitySettingsBinding(View rootView) {
        this.rootView = rootView;
        // Null when the layout has no view with this id.
        asToolbar = rootView.findViewById(R.id.as_toolbar);
    }

    public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
        return new ActivitySettingsBinding(inflater.inflate(R.layout.activity_settings, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
