/*
 * Shows a drawable resource in an ImageView, cropped to a circle.
 */
package ru.mivitro.ivlib.display;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

public class TintIcons {

    public static void roundImageView(ImageView imageView, int drawableId) {
        Resources res = imageView.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(res, drawableId);
        // decodeResource returns null for resources that cannot be decoded as a bitmap, such as
        // vector drawables. Those are shown uncropped instead.
        if (bitmap == null) {
            imageView.setImageResource(drawableId);
            return;
        }
        RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(res, bitmap);
        rounded.setCircular(true);
        imageView.setImageDrawable(rounded);
    }
}
