package com.example.withoutbadhabits;

public final class R$mipmap {
    /**
     * Type byte 0x10 marks mipmaps: 0x7f100001 = 2131755008 + 1 = 2131755009.
     */
    public static int mipmap_7f100001 = 2131755009;
}
