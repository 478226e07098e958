/*
 * Binds the user's liked sounds to cards and turns taps into playback and like changes. The
 * adapter shows each sound's title, prey name and length, plus a play/stop icon and a like icon
 * taken from the SoundClass state. Tapping a card starts PlayService with the track ids and the
 * saved loop, delay and count settings. Tapping the like icon changes the sound's like status and
 * sends BROADCAST_CHANGE_STATUS_FAVORITES, which MainFragment receives to drop sounds that are no
 * longer liked from its list and refresh.
 */
package ru.quavera.decoybird3.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.quavera.decoybird3.R;
import ru.quavera.decoybird3.base_util.GlobalFunction;
import ru.mivitro.decoy.PlayService;
import ru.mivitro.decoy.data.DataPrey;
import ru.mivitro.decoy.data.DataSound;
import ru.mivitro.decoy.data.SoundClass;

public class LikeSoundAdapter extends RecyclerView.Adapter<LikeSoundAdapter.SoundViewHolder> {

    /**
     * The list is held by reference, so MainFragment's changes to it show up after it calls
     * notifyDataSetChanged.
     */
    private final List<SoundClass> soundClasses;
    private final Context context;

    public static final String BROADCAST_CHANGE_STATUS_FAVORITES = "CHANGE_STATUS_FAVORITES";

    /**
     * One shared broadcast intent with no extras serves every holder, because receivers only need
     * to know that some like status changed.
     */
    private static Intent intentBroadcastStatus = new Intent(BROADCAST_CHANGE_STATUS_FAVORITES);

    public LikeSoundAdapter(List<SoundClass> value, Context context){
        soundClasses = value;
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public SoundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_main_sound, parent, false);
        return new SoundViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SoundViewHolder holder, int position) {

        SoundClass sc = soundClasses.get(position);

        // The icon reflects the play flag that MainFragment sets from the play service's
        // broadcasts: stop while playing, play otherwise.
        if (sc.isSoundPlay()) {
            holder.mscv_info_play.setImageResource(R.mipmap.ic_stop);
        } else holder.mscv_info_play.setImageResource(R.mipmap.ic_play);

        if (sc.isLike()) {
            holder.mscv_like.setImageResource(R.mipmap.ic_like);
        } else holder.mscv_like.setImageResource(R.mipmap.ic_unlike);

        holder.mscv_sound_title.setText(sc.getTitleSound(this.context));
        holder.mscv_prey_name.setText(DataPrey.GetMainTitle(this.context, sc.getIdTitlePrey()));
        holder.mscv_time.setText(sc.getSoundLength());

        // The holder keeps the bound sound so its click listeners, set once in the constructor,
        // act on whichever item the holder currently shows.
        holder.soundClass = sc;
    }

    @Override
    public int getItemCount() {
        return soundClasses.size();
    }

    /**
     * Wires its click handlers once at creation and reads the current item from soundClass, which
     * onBindViewHolder sets.
     */
    public static class SoundViewHolder extends RecyclerView.ViewHolder {
        CardView mscv_card_prey;
        TextView mscv_sound_title;
        TextView mscv_prey_name;
        TextView mscv_time;
        ImageView mscv_info_play;
        ImageView mscv_like;
        SoundClass soundClass;
        SharedPreferences mSettings;
        View view;


        SoundViewHolder(View itemView) {
            super(itemView);

            // The playback settings are read from the shared PLAY_PREFERENCES file each time a
            // card is tapped, so changes made elsewhere apply to the next playback.
            mSettings = itemView.getContext()
                    .getSharedPreferences(GlobalFunction.PLAY_PREFERENCES, Context.MODE_PRIVATE);
            view = itemView;

            mscv_card_prey = itemView.findViewById(R.id.mscv_card_prey);
            mscv_sound_title = itemView.findViewById(R.id.mscv_sound_title);
            mscv_prey_name = itemView.findViewById(R.id.mscv_prey_name);
            mscv_time = itemView.findViewById(R.id.mscv_time);
            mscv_info_play = itemView.findViewById(R.id.mscv_info_play);
            mscv_like = itemView.findViewById(R.id.mscv_like);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ItemOnClick(v);
                }
            });

            mscv_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The like status is changed by sound id first, and the icon is then chosen
                    // from soundClass.isLike(), so it shows whatever state the bound object
                    // reports after that call.
                    DataSound.ChangeStatusLike(view.getContext(), soundClass.getIdSound());

                    if (soundClass.isLike()) {
                        mscv_like.setImageResource(R.mipmap.ic_like);
                    } else mscv_like.setImageResource(R.mipmap.ic_unlike);

                    // Tells MainFragment's favorites receiver to drop sounds that are no longer
                    // liked from the list.
                    v.getContext().sendBroadcast(intentBroadcastStatus);
                }
            });
        }

        //запуск сервиса воспроизведения
        void ItemOnClick(View view) {

            // Passes the small prey image id, track id, prey title id and track title as extras
            // keyed by fixed strings.
            Intent intent = new Intent(this.view.getContext(), PlayService.class);
            intent.putExtra("PREY_IMAGE_INT_ID", DataPrey.GetIdSmallImage(view.getContext(), soundClass.getIdTitlePrey()));
            intent.putExtra("TRACK_INT_ID", soundClass.getIdSound());
            intent.putExtra("PREY_TITLE_INT_ID", soundClass.getIdTitlePrey());
            intent.putExtra("TRACK_TITLE_STRING", soundClass.getTitleSound(view.getContext()));
            // Playback options come from the saved playback settings; without saved values the
            // track plays once, with no loop and zero delay.
            intent.putExtra("REPEAT_TREK", mSettings.getBoolean(GlobalFunction.PLAY_PREFERENCES_LOOP, false)); //повтор ролика
            intent.putExtra("DELAY_BETWEEN_REPEAT_TIME", mSettings.getInt(GlobalFunction.PLAY_PREFERENCES_DELAY_TIME, 0));
            intent.putExtra("MAX_COUNT_PLAY_TREK", mSettings.getInt(GlobalFunction.PLAY_PREFERENCES_MAX_COUNT_PLAY_TREK, 1));

            //для пользователей API Level 23 и выше
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            }

            // The start request goes through the item view's context.
            this.view.getContext().startService(intent);
        }
    }
}
