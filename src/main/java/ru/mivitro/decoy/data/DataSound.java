/*
 * Static registry of sounds built by AddItem calls, each reading its like from the shared
 * preferences through DataPrey when registered. Sort orders the registry, and every list returned
 * keeps that order. Lookups go by raw entry name, bird title id or like, and ChangeStatusLike
 * writes the preferences and updates the shared SoundClass objects so lists given out earlier see
 * the change.
 */
package ru.mivitro.decoy.data;

import android.content.Context;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The registered sounds, kept in memory. The lists given out are new lists of the shared
 * SoundClass objects.
 */
public class DataSound {

    /**
     * Shared by all callers; the order is insertion order until Sort runs.
     */
    private static final List<SoundClass> soundClasses = new ArrayList<>();

    public static void Clear() {
        soundClasses.clear();
    }

    public static void AddItem(Context context, int idTitlePrey, int idKind, int idRaw) {
        // Sounds added without a season get TypeDataSound.T_NONE.
        AddItem(context, idTitlePrey, idKind, idRaw, TypeDataSound.T_NONE);
    }

    public static void AddItem(Context context, int idTitlePrey, int idKind, int idRaw, int season) {
        // The application context is stored in SoundClass rather than the caller's, so a sound
        // does not keep an activity alive. The like is keyed by the raw file's entry name.
        soundClasses.add(new SoundClass(context.getApplicationContext(), idTitlePrey, idKind, idRaw,
                season, DataPrey.LoadLike(context, idRaw)));
    }

    /**
     * Orders the sounds by their bird's main name, then season, then kind label.
     */
    public static void Sort(final Context context) {
        final Collator collator = Collator.getInstance();
        Collections.sort(soundClasses, (a, b) -> {
            // Main names are compared with the default locale's Collator, so the order follows
            // that language's alphabet rather than char codes.
            int result = collator.compare(DataPrey.GetMainTitle(context, a.getIdTitlePrey()),
                    DataPrey.GetMainTitle(context, b.getIdTitlePrey()));
            // Seasons compare by their int values.
            if (result == 0) result = Integer.compare(a.getSeason(), b.getSeason());
            if (result == 0) result = collator.compare(context.getString(a.getIdKind()),
                    context.getString(b.getIdKind()));
            return result;
        });
    }

    /**
     * The sound whose raw entry name is this name, or null.
     */
    public static SoundClass GetTrack(Context context, String name) {
        // Linear search returning the first match; the entry name is looked up from resources for
        // each sound.
        for (SoundClass sc : soundClasses) {
            if (sc.getNameTrack(context).equals(name)) return sc;
        }
        return null;
    }

    /**
     * Returns the bird's sounds in registry order, an empty list when none match.
     */
    public static List<SoundClass> GetAllSounds(Context context, int idTitlePrey) {
        List<SoundClass> result = new ArrayList<>();
        for (SoundClass sc : soundClasses) {
            if (sc.getIdTitlePrey() == idTitlePrey) result.add(sc);
        }
        return result;
    }

    public static List<SoundClass> GetAllData(Context context) {
        return new ArrayList<>(soundClasses);
    }

    public static List<SoundClass> GetDataLike(Context context) {
        List<SoundClass> result = new ArrayList<>();
        for (SoundClass sc : soundClasses) {
            if (sc.isLike()) result.add(sc);
        }
        return result;
    }

    /**
     * Flips and saves the sound's like, on the shared SoundClass too.
     */
    public static void ChangeStatusLike(Context context, int idSound) {
        // The stored like is read rather than the in-memory flag, so the flip follows the saved
        // value. Every registered sound with this raw id gets the new like.
        boolean like = !DataPrey.LoadLike(context, idSound);
        DataPrey.SaveLike(context, idSound, like);
        for (SoundClass sc : soundClasses) {
            if (sc.getIdSound() == idSound) sc.like = like;
        }
    }

    /**
     * Reads the preferences, not the in-memory flag.
     */
    public static boolean isLike(Context context, int idSound) {
        return DataPrey.LoadLike(context, idSound);
    }
}
