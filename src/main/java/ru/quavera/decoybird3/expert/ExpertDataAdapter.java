/*
 * Binds one expert title's track rows, loaded through DBConnector, to card views. Each card shows
 * either a pause entry or the prey and track titles, plus the repeat count and the pause as
 * minutes and seconds. Tapping a card opens ESettingTrackActivity through the owning
 * ExpertListActivity's launcher. The card's popup menu either deletes the row or selects it for
 * reordering. While a row is selected, its id sits in a static field and UpItem or DownItem swap
 * its sorting value with a neighbour, save both rows and reload the list.
 */
package ru.quavera.decoybird3.expert;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import ru.quavera.decoybird3.R;
import ru.quavera.decoybird3.fragments.ExpertFragment;
import ru.mivitro.decoy.data.DataPrey;
import ru.mivitro.decoy.data.DataSound;
import ru.mivitro.decoy.data.SoundClass;
import ru.mivitro.decoy.expert.DBConnector;
import ru.mivitro.decoy.expert.ExpertData;

public class ExpertDataAdapter extends RecyclerView.Adapter<ExpertDataAdapter.DataViewHolder> {
  private final Context context;
  private List<ExpertData> expertDatas;
  private final Long idETitle;

  /**
   * Only the minutes and seconds fields are in the pattern; the constructor sets its time zone.
   */
  private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");

  /**
   * Database id of the row picked for moving, or 0 when none is. Being static, it is shared by
   * every adapter instance.
   */
  private static long sortingItemId;

  class DataViewHolder extends RecyclerView.ViewHolder {
    TextView preyTitle;
    TextView trackTitle;
    TextView idInDB;
    TextView countRep;
    TextView timePause;
    ImageView ivCountRep;
    ImageView ivTimePause;
    /**
     * Row shown by this holder, set at the end of onBindViewHolder and sent to the settings screen
     * on tap.
     */
    ExpertData expertData;
    ImageView edcv_menu;

    DataViewHolder(View itemView) {
      super(itemView);

      preyTitle = itemView.findViewById(R.id.edcv_title_pray);
      trackTitle = itemView.findViewById(R.id.edcv_title_track);
      idInDB = itemView.findViewById(R.id.edcv_id);
      countRep = itemView.findViewById(R.id.edcv_count_rep);
      timePause = itemView.findViewById(R.id.edcv_pause_time);
      ivCountRep = itemView.findViewById(R.id.iv_count_rep);
      ivTimePause = itemView.findViewById(R.id.iv_pause_time);

      edcv_menu = itemView.findViewById(R.id.edcv_menu);

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ItemOnClick(view);
        }
      });

    }

    /**
     * While a row is selected, a tap only clears the selection, rebinds all rows and hides the
     * arrow buttons. Otherwise this holder's row goes to the settings screen through the
     * activity's launcher, so an OK result reloads the list.
     */
    void ItemOnClick(View caller){
      // Если идет сортировка, клик снимает выделение
      if (sortingItemId != 0){
        sortingItemId = 0;
        notifyDataSetChanged();
        ((ExpertListActivity)context).HideArrows();
      }else{
        Intent intent = new Intent(caller.getContext(), ESettingTrackActivity.class);
        intent.putExtra(ExpertFragment.CLASS_DATA_EXPERT, expertData);
        ((ExpertListActivity)context).activityResultLauncher.launch(intent);
      }
    }
  }

  ExpertDataAdapter(List<ExpertData> expertDatas, Context context, Long idETitle){
    this.expertDatas = expertDatas;
    this.context = context;
    this.idETitle = idETitle;
    // With UTC, a Date built from a seconds count formats as a plain duration: 75 seconds gives
    // 75000 ms and prints 01:15 whatever the device zone.
    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
  }

  @Override
  public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_ex_data,
        parent, false);
    return new DataViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final DataViewHolder holder, int position){
    ExpertData expertData = expertDatas.get(holder.getAdapterPosition());
    // The name "PAUSE" marks a pause entry that has no sound track. addPauseAndStartSettings
    // inserts that same literal.
    if (expertData.getNameTrack().equals(ExpertFragment.CONST_PAUSE)){
      holder.preyTitle.setText("");
      holder.trackTitle.setText(context.getString(R.string.txt_pause));
    }else{
      // Other names are looked up as sound tracks, and the prey title is found through the track's
      // prey id.
      SoundClass soundClass = DataSound.GetTrack(context, expertData.getNameTrack());
      holder.preyTitle.setText(DataPrey.GetMainTitle(context, soundClass.getIdTitlePrey()));
      holder.trackTitle.setText(soundClass.getTitleSound(context));
    }

    // Shows the row's sorting value next to its database id.
    String idString = "sort = " + expertData.getSorting() +
        "     id = " + expertData.getID();
    holder.idInDB.setText(idString);

    holder.countRep.setText(String.valueOf(expertData.getCountRepeat()));

    // The pause is held in seconds; multiplying by 1000L keeps the millisecond product a long.
    holder.timePause.setText(simpleDateFormat.format(
        new Date(expertData.getPauseBetweenTrack() * 1000L)));

    //noinspection Convert2Lambda
    holder.edcv_menu.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The menu listener is created again on each bind, so its position lookups use the
        // holder's current row.
        PopupMenu popupMenu = new PopupMenu(context, holder.edcv_menu);
        popupMenu.inflate(R.menu.context_menu_expert_data);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
          @Override
          public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
              case R.id.cmed_item_delete:
                // Deleting drops any selection first, removes the row by id and then reloads the
                // whole list from the database.
                sortingItemId = 0;
                ((ExpertListActivity)context).HideArrows();
                DBConnector dbConnector = new DBConnector(context);
                dbConnector.deleteData(expertDatas.get(holder.getAdapterPosition()).getID());
                UpdateAllContent();
                return false;
              case R.id.cmed_item_sort:
                // Stores the row's id as the selection and rebinds every row; the activity's arrow
                // buttons then act on it.
                sortingItemId = expertDatas.get(holder.getAdapterPosition()).getID();
                notifyDataSetChanged();
                ((ExpertListActivity)context).ShowArrows();
                return false;
              default:
                return false;
            }
          }
        });
        popupMenu.show();
      }
    });

    holder.expertData = expertDatas.get(holder.getAdapterPosition());
  }

  @Override
  public int getItemCount() {
    return expertDatas.size();
  }

  /**
   * Empties the current list, swaps in a fresh query for this title and redraws all rows. It runs
   * after each database change made here and after an OK result in the activity.
   */
  void UpdateAllContent(){
    DBConnector dbConnector = new DBConnector(context);
    expertDatas.clear();
    expertDatas = dbConnector.selectAllTracks(idETitle);
    notifyDataSetChanged();
  }

  /**
   * Moves the selected row one place up. The row is read again from the database for its current
   * sorting value, and nothing happens at value 1. The row just above it in the shown list takes
   * its value, and it takes that value minus one. Example: selected at 3, neighbour at 2, and
   * afterwards the neighbour is 3 and the selected row is 2. This relies on sorting values 1 to n
   * following list order.
   */
  public void UpItem(){
    if ((sortingItemId == 0) || (expertDatas.size() <= 1)) return;
    DBConnector dbConnector = new DBConnector(context);
    ExpertData selectData = dbConnector.select(sortingItemId);
    if (selectData.getSorting() == 1) return;
    // Default when the selected id is not found from index 1 on.
    ExpertData swapData = expertDatas.get(0);
    for(int i = 1; i < expertDatas.size(); i++){
      if (expertDatas.get(i).getID() == sortingItemId){
        swapData = expertDatas.get(i - 1);
        break;
      }
    }
    swapData.setSorted(selectData.getSorting());
    selectData.setSorted(selectData.getSorting() - 1);
    dbConnector.update(swapData);
    dbConnector.update(selectData);
    UpdateAllContent();
  }

  /**
   * Mirror of UpItem: nothing happens when the sorting value equals the list size. Example with
   * four rows, selected at 2: the next row becomes 2 and the selected row 3.
   */
  public void DownItem(){
    if ((sortingItemId == 0) || (expertDatas.size() <= 1)) return;
    DBConnector dbConnector = new DBConnector(context);
    ExpertData selectData = dbConnector.select(sortingItemId);
    if (selectData.getSorting() == expertDatas.size()) return;
    // Default when the selected id is not found before the last index.
    ExpertData swapData = expertDatas.get(expertDatas.size() - 1);
    for(int i = 0; i < expertDatas.size() - 1; i++){
      if (expertDatas.get(i).getID() == sortingItemId){
        swapData = expertDatas.get(i + 1);
        break;
      }
    }
    swapData.setSorted(selectData.getSorting());
    selectData.setSorted(selectData.getSorting() + 1);
    dbConnector.update(swapData);
    dbConnector.update(selectData);
    UpdateAllContent();
  }

  /**
   * Clears the selection without redrawing; the activity hides the arrows itself.
   */
  public void ResetSelectItem(){
    sortingItemId = 0;
  }
}
