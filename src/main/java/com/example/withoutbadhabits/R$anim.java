package com.example.withoutbadhabits;

/**
 * Each field name ends in its value in hex: 0x7f01003d = 2130772029.
 */
public final class R$anim {
    public static int anim_7f01003d = 2130772029;
}
