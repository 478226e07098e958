/*
 * Reads an int title id from the intent and uses it both for the toolbar title and for the large
 * image looked up through DataPrey.
 */
package ru.quavera.decoybird3.image_view;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import ru.quavera.decoybird3.R;
import ru.quavera.decoybird3.base_util.BaseActivity;
import ru.mivitro.decoy.data.DataPrey;

/**
 * Shows the large picture of the bird whose title id comes in the extra "idImagePrey".
 */
public class ImageViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        // The sender must put an int under this key. A missing extra, or one of another type such
        // as long, yields 0.
        int idTitle = getIntent().getIntExtra("idImagePrey", 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(DataPrey.GetMainTitle(this, idTitle));

        ImageView imageView = findViewById(R.id.iv_image_prey);
        imageView.setImageResource(DataPrey.GetIdBigImage(this, idTitle));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
