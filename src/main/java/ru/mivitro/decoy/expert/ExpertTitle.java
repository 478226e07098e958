/*
 * Holds the id and name of a title as read from the titles table. The subclass marks the
 * expert-plus kind.
 */
package ru.mivitro.decoy.expert;

/**
 * The title of an expert list.
 */
public class ExpertTitle {
    private final long id;
    private final String name;

    public ExpertTitle(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
