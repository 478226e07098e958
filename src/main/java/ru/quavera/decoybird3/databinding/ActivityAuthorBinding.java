/*
 * Inflates activity_author and finds its toolbar and the included content_author view once. The
 * included view is wrapped in ContentAuthorBinding, so its price text views are reachable as
 * fields.
 */
package ru.quavera.decoybird3.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import ru.quavera.decoybird3.R;

/**
 * View binding of activity_author.xml, written by hand: the build generates none.
 */
public final class ActivityAuthorBinding {
    private final View rootView;
    public final Toolbar toolbar;
    public final ContentAuthorBinding idContentAuthor;

    private ActivityAuthorBinding(View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        // If no view has id_content_author, findViewById returns null and the lookups inside
        // ContentAuthorBinding throw.
        idContentAuthor = new ContentAuthorBinding(rootView.findViewById(R.id.id_content_author));
    }

    public static ActivityAuthorBinding inflate(LayoutInflater inflater) {
        return new ActivityAuthorBinding(inflater.inflate(R.layout.activity_author, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
