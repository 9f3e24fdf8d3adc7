package com.example.withoutbadhabits;

/**
 * Type byte 0x06 marks colours, so 0x7f060070 = 2131099648 + 112 = 2131099760.
 */
public final class R$color {
    public static int color_7f060070 = 2131099760;
    public static int color_7f060080 = 2131099776;
    public static int color_7f0600ef = 2131099887;
    public static int color_7f06040d = 2131100685;
    public static int color_7f060421 = 2131100705;
}
