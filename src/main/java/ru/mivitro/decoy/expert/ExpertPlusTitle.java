package ru.mivitro.decoy.expert;

/**
 * The title of an expert-plus list.
 */
public class ExpertPlusTitle extends ExpertTitle {

    public ExpertPlusTitle(long id, String name) {
        super(id, name);
    }
}
