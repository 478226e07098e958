package ru.mivitro.decoy.data;

import ru.mivitro.decoy.R;

/**
 * Seasons of a sound, in display order. T_NONE marks a sound registered without a season.
 */
public class TypeDataSound {
    static final int T_NONE = 0;
    public static final int T_SPRING = 1;
    public static final int T_SUMMER = 2;
    public static final int T_AUTUMN = 3;
    public static final int T_WINTER = 4;

    /**
     * The season's label string id, or 0 when the value has no label.
     */
    static int GetSeasonName(int season) {
        switch (season) {
            case T_SPRING:
                return R.string.decoy_season_spring;
            case T_SUMMER:
                return R.string.decoy_season_summer;
            case T_AUTUMN:
                return R.string.decoy_season_autumn;
            case T_WINTER:
                return R.string.decoy_season_winter;
            default:
                return 0;
        }
    }
}
