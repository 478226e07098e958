/*
 * Binds one card per entry of a list that the caller owns and this adapter refills in place. The
 * expert flag decides both which kind of title UpdateContent reloads and the TYPE_LIST extra sent
 * on a tap. A tap opens ExpertListActivity with the title's id and name.
 */
package ru.quavera.decoybird3.expert;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.quavera.decoybird3.R;
import ru.quavera.decoybird3.fragments.ExpertFragment;
import ru.mivitro.decoy.expert.DBConnector;
import ru.mivitro.decoy.expert.ExpertTitle;

/**
 * A card per expert (or expert-plus) title; a tap opens the list in ExpertListActivity.
 */
public class ExpertTitleAdapter extends RecyclerView.Adapter<ExpertTitleAdapter.TitleViewHolder> {
  /**
   * The caller's list object itself. UpdateContent clears and refills it, so every holder of this
   * reference sees the reload.
   */
  private final ArrayList<ExpertTitle> expertTitles;
  private final Activity activity;
  private final LayoutInflater inflater;
  /**
   * True for expert titles and false for expert-plus titles.
   */
  private final boolean expert;

  class TitleViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    /**
     * Set in onBindViewHolder, so the click always opens the title this holder currently shows.
     */
    ExpertTitle expertTitle;

    TitleViewHolder(View itemView) {
      super(itemView);
      title = itemView.findViewById(R.id.cvet_title);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Intent intent = new Intent(activity, ExpertListActivity.class);
          intent.putExtra(ExpertFragment.ID_TITLE_EXPERT, expertTitle.getId());
          intent.putExtra(ExpertFragment.TITLE_EXPERT, expertTitle.getName());
          // The extra carries the inverse of the flag: true means an expert-plus list.
          intent.putExtra(ExpertFragment.TYPE_LIST, !expert);
          activity.startActivity(intent);
        }
      });
    }
  }

  public ExpertTitleAdapter(ArrayList<ExpertTitle> expertTitles, Activity activity,
      LayoutInflater inflater, boolean expert) {
    this.expertTitles = expertTitles;
    this.activity = activity;
    this.inflater = inflater;
    this.expert = expert;
  }

  @Override
  public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new TitleViewHolder(inflater.inflate(R.layout.card_view_expert_title, parent, false));
  }

  @Override
  public void onBindViewHolder(TitleViewHolder holder, int position) {
    holder.expertTitle = expertTitles.get(position);
    holder.title.setText(holder.expertTitle.getName());
  }

  @Override
  public int getItemCount() {
    return expertTitles.size();
  }

  /**
   * Reads the titles of this adapter's kind from the database again and rebinds every card. It
   * picks up titles that were added or deleted since the list was built.
   */
  public void UpdateContent() {
    DBConnector dbConnector = new DBConnector(activity);
    expertTitles.clear();
    expertTitles.addAll(expert ? dbConnector.selectAll() : dbConnector.selectAllExpertPlusTitle());
    notifyDataSetChanged();
  }
}
