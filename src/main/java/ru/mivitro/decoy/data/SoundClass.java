/*
 * Holds one sound's resource ids, season and like flag; DataSound sets that flag directly on a
 * like change. The length is read from the raw file's metadata on first request and then cached.
 */
package ru.mivitro.decoy.data;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.IOException;
import java.util.Locale;

/**
 * One registered sound (a raw file) of a bird.
 */
public class SoundClass {

    /**
     * Kept only for getSoundLength; DataSound passes the application context.
     */
    private final Context context;
    private final int idTitlePrey;
    private final int idKind;
    private final int idSound;
    private final int season;
    boolean like;
    /**
     * Only set through setSoundPlay; nothing in this class reads it.
     */
    private boolean soundPlay = false;
    /**
     * null until the first successful read; "" when the platform gave no duration.
     */
    private String soundLength = null;

    SoundClass(Context context, int idTitlePrey, int idKind, int idSound, int season, boolean like) {
        this.context = context;
        this.idTitlePrey = idTitlePrey;
        this.idKind = idKind;
        this.idSound = idSound;
        this.season = season;
        this.like = like;
    }

    /**
     * The raw resource id.
     */
    public int getIdSound() {
        return idSound;
    }

    public int getIdTitlePrey() {
        return idTitlePrey;
    }

    int getIdKind() {
        return idKind;
    }

    int getSeason() {
        return season;
    }

    /**
     * The kind label, followed by the season in brackets where the sound has one.
     */
    public String getTitleSound(Context context) {
        String title = context.getString(idKind);
        int idSeason = TypeDataSound.GetSeasonName(season);
        // GetSeasonName gives 0 where there is no season name, so no brackets are added.
        if (idSeason != 0) {
            title += " (" + context.getString(idSeason) + ")";
        }
        return title;
    }

    /**
     * The length the platform reports for the raw file, as "m:ss"; empty when it reports none.
     * Read once.
     */
    public String getSoundLength() {
        // Example: a duration of "125400" ms is 125 seconds, shown as "2:05".
        if (soundLength == null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context,
                        Uri.parse("android.resource://" + context.getPackageName() + "/" + idSound));
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (duration == null) {
                    soundLength = "";
                } else {
                    // Integer division drops the milliseconds, so 59999 ms shows as "0:59".
                    long seconds = Long.parseLong(duration) / 1000;
                    soundLength = String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
                }
            } finally {
                // The retriever is released even when reading throws. Such an exception still
                // passes out and leaves soundLength null, so the next call reads again.
                try {
                    retriever.release();
                } catch (IOException ignored) {
                }
            }
        }
        return soundLength;
    }

    public boolean isLike() {
        return like;
    }

    public boolean isSoundPlay() {
        return soundPlay;
    }

    public void setSoundPlay(boolean soundPlay) {
        this.soundPlay = soundPlay;
    }

    /**
     * The raw resource's entry name, e.g. "s_ruff_call_06".
     */
    public String getNameTrack(Context context) {
        // This name is the key for the like in the preferences and for DataSound.GetTrack.
        return context.getResources().getResourceEntryName(idSound);
    }
}
