package com.example.withoutbadhabits;

/**
 * Type byte 0x15 marks styles: 0x7f15000c = 2132082688 + 12 = 2132082700.
 */
public final class R$style {
    public static int style_7f15000c = 2132082700;
    public static int style_7f15050f = 2132083983;
}
