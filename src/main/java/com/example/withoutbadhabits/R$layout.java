package com.example.withoutbadhabits;

/**
 * Layout IDs with type byte 0x0d, so 0x7f0d011f = 2131558400 + 287 = 2131558687. Two sorted runs
 * are listed back to back: 0x011f to 0x0211, then 0x001c to 0x011e. They meet at 0x011e and 0x011f
 * without overlap. Fields are non-final, so the values are read at run time.
 */
public final class R$layout {
    public static int layout_7f0d011f = 2131558687;
    public static int layout_7f0d0120 = 2131558688;
    public static int layout_7f0d0121 = 2131558689;
    public static int layout_7f0d0122 = 2131558690;
    public static int layout_7f0d0123 = 2131558691;
    public static int layout_7f0d0135 = 2131558709;
    public static int layout_7f0d0136 = 2131558710;
    public static int layout_7f0d0137 = 2131558711;
    public static int layout_7f0d0138 = 2131558712;
    public static int layout_7f0d0139 = 2131558713;
    public static int layout_7f0d013a = 2131558714;
    public static int layout_7f0d013b = 2131558715;
    public static int layout_7f0d013c = 2131558716;
    public static int layout_7f0d01d1 = 2131558865;
    public static int layout_7f0d01d2 = 2131558866;
    public static int layout_7f0d01fb = 2131558907;
    public static int layout_7f0d0208 = 2131558920;
    public static int layout_7f0d020a = 2131558922;
    public static int layout_7f0d020b = 2131558923;
    public static int layout_7f0d020c = 2131558924;
    public static int layout_7f0d020d = 2131558925;
    public static int layout_7f0d0211 = 2131558929;
    /**
     * The second run starts here: 0x7f0d001c = 2131558400 + 28 = 2131558428, the smallest layout
     * ID.
     */
    public static int layout_7f0d001c = 2131558428;
    public static int layout_7f0d001d = 2131558429;
    public static int layout_7f0d001e = 2131558430;
    public static int layout_7f0d0020 = 2131558432;
    public static int layout_7f0d0022 = 2131558434;
    public static int layout_7f0d0023 = 2131558435;
    public static int layout_7f0d0024 = 2131558436;
    public static int layout_7f0d00e3 = 2131558627;
    public static int layout_7f0d00e4 = 2131558628;
    public static int layout_7f0d00e5 = 2131558629;
    public static int layout_7f0d00e6 = 2131558630;
    public static int layout_7f0d00e7 = 2131558631;
    public static int layout_7f0d00e8 = 2131558632;
    public static int layout_7f0d0101 = 2131558657;
    public static int layout_7f0d0102 = 2131558658;
    public static int layout_7f0d0103 = 2131558659;
    public static int layout_7f0d0104 = 2131558660;
    public static int layout_7f0d0105 = 2131558661;
    public static int layout_7f0d0106 = 2131558662;
    public static int layout_7f0d0118 = 2131558680;
    public static int layout_7f0d0119 = 2131558681;
    public static int layout_7f0d011a = 2131558682;
    public static int layout_7f0d011b = 2131558683;
    public static int layout_7f0d011c = 2131558684;
    public static int layout_7f0d011d = 2131558685;
    public static int layout_7f0d011e = 2131558686;
}
