/*
 * Nine int group codes, 0 through 8, with T_DEF as 0. Nothing here checks that a stored int is one
 * of them.
 */
package ru.mivitro.decoy.data;

/**
 * Bird groups; NameAdapterTypeDataPrey gives their display names.
 */
public class TypeDataPrey {
    public static final int T_DEF = 0;
    public static final int T_A = 1;
    public static final int T_B = 2;
    public static final int T_C = 3;
    public static final int T_D = 4;
    public static final int T_E = 5;
    public static final int T_F = 6;
    public static final int T_G = 7;
    public static final int T_H = 8;
}
