/*
 * Reads the target title id and name from the launching intent. It then shows every sound from
 * DataSound.GetAllData in a grid whose column count depends on screen width. Each card's holder
 * keeps the SoundClass it shows. A tap passes that sound to addTrack, which inserts one row
 * through DBConnector and closes the screen.
 */
package ru.quavera.decoybird3.expert;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.quavera.decoybird3.R;
import ru.quavera.decoybird3.base_util.BaseActivity;
import ru.quavera.decoybird3.fragments.ExpertFragment;
import ru.mivitro.decoy.data.DataPrey;
import ru.mivitro.decoy.data.DataSound;
import ru.mivitro.decoy.data.SoundClass;
import ru.mivitro.decoy.expert.DBConnector;
import ru.mivitro.decoy.expert.ExpertData;
import ru.mivitro.ivlib.GlobalFunctionStatic;

/**
 * Lists every sound; a tap appends it (one repeat, no pause) to the expert list ID_TITLE_EXPERT.
 */
public class AddEDataActivity extends BaseActivity {

  /**
   * Comes from ID_TITLE_EXPERT and is 0 when the extra is absent; rows added then carry title id
   * 0.
   */
  private long mIdTitle;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_edata);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    //noinspection ConstantConditions
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    mIdTitle = getIntent().getLongExtra(ExpertFragment.ID_TITLE_EXPERT, 0);
    setTitle(getIntent().getStringExtra(ExpertFragment.TITLE_EXPERT));

    RecyclerView recyclerView = findViewById(R.id.aed_recycle_view);
    // GetCountColumn gives one column under 600 dp, and otherwise width / 300 dp.
    recyclerView.setLayoutManager(new GridLayoutManager(this,
        GlobalFunctionStatic.GetCountColumn(this)));
    // Allowed because the adapter's list never changes while this screen is open.
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(new SoundAdapter(DataSound.GetAllData(this)));
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  void addTrack(SoundClass soundClass) {
    // The stored row keeps the track name, not the SoundClass. The id 0 and sorting 0 are not
    // written: the database assigns _id, and DBConnector.insert sets sorting to the list size plus
    // one. The row starts with one repeat and no pause.
    new DBConnector(this).insert(new ExpertData(0L, mIdTitle, soundClass.getNameTrack(this), 1, 0, 0));
    finish();
  }

  class SoundAdapter extends RecyclerView.Adapter<SoundAdapter.SoundViewHolder> {
    private final List<SoundClass> soundClasses;

    class SoundViewHolder extends RecyclerView.ViewHolder {
      TextView preyTitle;
      TextView soundTitle;
      /**
       * Set on every bind, so the listener, created once per holder, always adds the sound now
       * shown in that holder.
       */
      SoundClass soundClass;

      SoundViewHolder(View itemView) {
        super(itemView);
        preyTitle = itemView.findViewById(R.id.caed_prey_title);
        soundTitle = itemView.findViewById(R.id.caed_sound_title);
        itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            addTrack(soundClass);
          }
        });
      }
    }

    SoundAdapter(List<SoundClass> soundClasses) {
      this.soundClasses = soundClasses;
    }

    @Override
    public SoundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new SoundViewHolder(getLayoutInflater().inflate(R.layout.card_view_add_edata, parent,
          false));
    }

    @Override
    public void onBindViewHolder(SoundViewHolder holder, int position) {
      SoundClass sc = soundClasses.get(position);
      holder.soundClass = sc;
      // The card shows the bird's title, looked up by the sound's prey id, above the sound's own
      // title.
      holder.preyTitle.setText(DataPrey.GetMainTitle(AddEDataActivity.this, sc.getIdTitlePrey()));
      holder.soundTitle.setText(sc.getTitleSound(AddEDataActivity.this));
    }

    @Override
    public int getItemCount() {
      return soundClasses.size();
    }
  }
}
