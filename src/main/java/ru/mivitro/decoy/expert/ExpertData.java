/*
 * A serializable row of an expert list that travels between screens in Intent extras. Id, title id
 * and track name are fixed at construction. Repeats, sorting and pause can change before
 * DBConnector.update writes them back.
 */
package ru.mivitro.decoy.expert;

import java.io.Serializable;

/**
 * One row of an expert list: a track (or "PAUSE"), its repeats, its place in the list and the
 * pause after it in seconds.
 */
public class ExpertData implements Serializable {
    /**
     * A fixed id keeps already serialized objects readable after the class is recompiled.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The database _id. DBConnector.insert ignores it, so a new row can be built with 0L.
     */
    private final long id;
    private final long idTitle;
    private final String nameTrack;
    private int countRepeat;
    private int sorting;
    private int pauseBetweenTrack;

    public ExpertData(long id, long idTitle, String nameTrack, int countRepeat, int sorting,
                      int pauseBetweenTrack) {
        this.id = id;
        this.idTitle = idTitle;
        this.nameTrack = nameTrack;
        this.countRepeat = countRepeat;
        this.sorting = sorting;
        this.pauseBetweenTrack = pauseBetweenTrack;
    }

    public long getID() {
        return id;
    }

    public long getIdTitle() {
        return idTitle;
    }

    public String getNameTrack() {
        return nameTrack;
    }

    public int getCountRepeat() {
        return countRepeat;
    }

    public void setCountRepeat(int countRepeat) {
        this.countRepeat = countRepeat;
    }

    public int getSorting() {
        return sorting;
    }

    /**
     * Sets sorting. DBConnector.update stores it as is, and DBConnector.insert overrides it.
     */
    public void setSorted(int sorting) {
        this.sorting = sorting;
    }

    public int getPauseBetweenTrack() {
        return pauseBetweenTrack;
    }

    public void setPauseBetweenTrack(int pauseBetweenTrack) {
        this.pauseBetweenTrack = pauseBetweenTrack;
    }
}
