package com.example.withoutbadhabits;

public final class R$styleable {
    public static int[] styleable_7f04004b = {2130968651, 2130968652, 2130968653};
    /**
     * The name is the first entry in hex, and entries ascend. 2130968741 equals
     * R$attr.attr_7f0400a5.
     */
    public static int[] styleable_7f04006c = {2130968684, 2130968741, 2130968783, 2130968807, 2130969005, 2130969006, 2130969454, 2130969458, 2130969459, 2130969460, 2130969485, 2130969486, 2130970065, 2130970097, 2130970152, 2130970173, 2130970202, 2130970203};
}
