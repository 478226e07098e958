package ru.mivitro.decoy.data;

import android.content.Context;

/**
 * One bird. Its title string may hold several names separated by ";", the first being the main one.
 */
public class DecoyClass {

    private final String title;
    private final int idTitle;
    private final int idLatinice;
    private final int idSmallImage;
    private final int idBigImage;
    private final int maskProtected;
    boolean like;

    DecoyClass(String title, int idTitle, int idLatinice, int idSmallImage, int idBigImage,
               int maskProtected, boolean like) {
        this.title = title;
        this.idTitle = idTitle;
        this.idLatinice = idLatinice;
        this.idSmallImage = idSmallImage;
        this.idBigImage = idBigImage;
        this.maskProtected = maskProtected;
        this.like = like;
    }

    /**
     * The main name, as read when the bird was registered.
     */
    public String getTitle() {
        return title;
    }

    public int getIdTitle() {
        return idTitle;
    }

    /**
     * The string id of the Latin name.
     */
    public int getIdLatinice() {
        return idLatinice;
    }

    public int getIdSmallImage() {
        return idSmallImage;
    }

    int getIdBigImage() {
        return idBigImage;
    }

    public boolean isProtected() {
        return maskProtected != TypeProtectedPrey.T_LeastConcern;
    }

    public int getMaskProtected() {
        return maskProtected;
    }

    public int countTitle(Context context) {
        return getAllTitle(context).length;
    }

    public String[] getAllTitle(Context context) {
        String[] names = context.getString(idTitle).split(";");
        for (int i = 0; i < names.length; i++) {
            names[i] = names[i].trim();
        }
        return names;
    }
}
