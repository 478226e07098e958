package ru.mivitro.decoy.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The registered birds, kept in memory. Likes of birds and sounds are saved in one preferences
 * file under the entry name of the bird's title or the sound's raw file.
 */
public class DataPrey {

    private static final String PREFERENCES_LIKES = "DecoyLikes";

    private static final List<DecoyClass> decoyClasses = new ArrayList<>();

    public static void Clear() {
        decoyClasses.clear();
    }

    public static void AddPrey(int idTitle, int idLatin, int idSmallImage, int idBigImage, int type,
                               int protection, Context context) {
        decoyClasses.add(new DecoyClass(GetMainTitle(context, idTitle), idTitle, idLatin,
                idSmallImage, idBigImage, protection, LoadLike(context, idTitle)));
    }

    /**
     * Orders the birds by their main name.
     */
    public static void Sort() {
        final Collator collator = Collator.getInstance();
        Collections.sort(decoyClasses, (a, b) -> collator.compare(a.getTitle(), b.getTitle()));
    }

    public static List<DecoyClass> GetData(Context context) {
        return new ArrayList<>(decoyClasses);
    }

    public static List<DecoyClass> GetDataLike(Context context) {
        List<DecoyClass> result = new ArrayList<>();
        for (DecoyClass dc : decoyClasses) {
            if (dc.like) result.add(dc);
        }
        return result;
    }

    /**
     * Brings a shown list of liked birds in line with the current likes, in sorted order.
     */
    public static void SynchronizeDataLike(Context context, List<DecoyClass> list) {
        list.clear();
        list.addAll(GetDataLike(context));
    }

    /**
     * The bird registered under this title id, or null.
     */
    public static DecoyClass GetDecoyClass(Context context, int idTitle) {
        for (DecoyClass dc : decoyClasses) {
            if (dc.getIdTitle() == idTitle) return dc;
        }
        return null;
    }

    public static String GetMainTitle(Context context, int idTitle) {
        return context.getString(idTitle).split(";")[0].trim();
    }

    public static int GetIdSmallImage(Context context, int idTitle) {
        DecoyClass dc = GetDecoyClass(context, idTitle);
        return dc == null ? 0 : dc.getIdSmallImage();
    }

    public static int GetIdBigImage(Context context, int idTitle) {
        DecoyClass dc = GetDecoyClass(context, idTitle);
        return dc == null ? 0 : dc.getIdBigImage();
    }

    public static boolean GetLikeStatus(Context context, int idTitle) {
        return LoadLike(context, idTitle);
    }

    /**
     * Flips and saves the bird's like; returns the new state.
     */
    public static boolean ChangeStatusLike(Context context, int idTitle) {
        boolean like = !LoadLike(context, idTitle);
        SaveLike(context, idTitle, like);
        for (DecoyClass dc : decoyClasses) {
            if (dc.getIdTitle() == idTitle) dc.like = like;
        }
        return like;
    }

    static boolean LoadLike(Context context, int id) {
        return GetPreferences(context).getBoolean(context.getResources().getResourceEntryName(id), false);
    }

    static void SaveLike(Context context, int id, boolean like) {
        GetPreferences(context).edit()
                .putBoolean(context.getResources().getResourceEntryName(id), like).apply();
    }

    private static SharedPreferences GetPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_LIKES, Context.MODE_PRIVATE);
    }
}
