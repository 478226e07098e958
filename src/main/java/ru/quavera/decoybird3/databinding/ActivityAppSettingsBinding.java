/*
 * Inflates activity_app_settings and exposes only its root view, which the caller attaches.
 */
package ru.quavera.decoybird3.databinding;

import android.view.LayoutInflater;
import android.view.View;

import ru.quavera.decoybird3.R;

/**
 * View binding of activity_app_settings.xml, written by hand: the build generates none.
 */
public final class ActivityAppSettingsBinding {
    private final View rootView;

    private ActivityAppSettingsBinding(View rootView) {
        this.rootView = rootView;
    }

    public static ActivityAppSettingsBinding inflate(LayoutInflater inflater) {
        // With no parent given, the root's layout_* attributes are not applied until the view is
        // attached somewhere.
        return new ActivityAppSettingsBinding(inflater.inflate(R.layout.activity_app_settings, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
