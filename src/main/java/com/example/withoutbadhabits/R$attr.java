package com.example.withoutbadhabits;

public final class R$attr {
    /**
     * 0x7f0400a5 = 2130968741, which is also the second entry of styleable_7f04006c.
     */
    public static int attr_7f0400a5 = 2130968741;
}
