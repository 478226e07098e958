/*
 * Takes a serialized ExpertData from CLASS_DATA_EXPERT, shows which track or pause it is, and
 * fills two number fields from it. Save copies the parsed values back into that copy and writes
 * every column with DBConnector.update, sorting included, as received. It then finishes with
 * RESULT_OK. Leaving with Up finishes with the default canceled result.
 */
package ru.quavera.decoybird3.expert;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ru.quavera.decoybird3.R;
import ru.quavera.decoybird3.base_util.BaseActivity;
import ru.quavera.decoybird3.fragments.ExpertFragment;
import ru.mivitro.decoy.data.DataPrey;
import ru.mivitro.decoy.data.DataSound;
import ru.mivitro.decoy.data.SoundClass;
import ru.mivitro.decoy.expert.DBConnector;
import ru.mivitro.decoy.expert.ExpertData;

/**
 * Edits the repeats (not for a pause row) and the pause in seconds of the row CLASS_DATA_EXPERT;
 * saving writes the row and returns RESULT_OK.
 */
public class ESettingTrackActivity extends BaseActivity {

  private ExpertData expertData;
  private EditText edCountRepeat;
  private EditText edPause;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_e_setting_track);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    //noinspection ConstantConditions
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    setTitle(R.string.est_title);

    // The extra must be present, since the lines below dereference it without a check.
    expertData = (ExpertData) getIntent().getSerializableExtra(ExpertFragment.CLASS_DATA_EXPERT);

    TextView tvTrack = findViewById(R.id.est_track);
    edCountRepeat = findViewById(R.id.est_count_repeat);
    edPause = findViewById(R.id.est_pause);

    // A pause row has no sound to look up, so the repeat group is hidden and only the pause length
    // is edited.
    if (expertData.getNameTrack().equals(ExpertFragment.CONST_PAUSE)) {
      tvTrack.setText(getString(R.string.txt_pause));
      findViewById(R.id.est_repeat_group).setVisibility(View.GONE);
    } else {
      // Resolves the stored track name back to its SoundClass to build the "bird: sound" label.
      SoundClass soundClass = DataSound.GetTrack(this, expertData.getNameTrack());
      tvTrack.setText(DataPrey.GetMainTitle(this, soundClass.getIdTitlePrey()) + ": "
          + soundClass.getTitleSound(this));
    }
    edCountRepeat.setText(String.valueOf(expertData.getCountRepeat()));
    edPause.setText(String.valueOf(expertData.getPauseBetweenTrack()));

    findViewById(R.id.est_save).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Repeats never drop below 1. With an old value of 2, an empty field keeps 2, and "0"
        // becomes 1.
        expertData.setCountRepeat(Math.max(1, readNumber(edCountRepeat, expertData.getCountRepeat())));
        expertData.setPauseBetweenTrack(readNumber(edPause, expertData.getPauseBetweenTrack()));
        new DBConnector(ESettingTrackActivity.this).update(expertData);
        setResult(RESULT_OK);
        finish();
      }
    });
  }

  // An empty field keeps the old value.
  private static int readNumber(EditText editText, int oldValue) {
    // parseInt throws on empty text, non-digits and values outside the int range. All three fall
    // back to the old value.
    try {
      return Integer.parseInt(editText.getText().toString());
    } catch (NumberFormatException e) {
      return oldValue;
    }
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
