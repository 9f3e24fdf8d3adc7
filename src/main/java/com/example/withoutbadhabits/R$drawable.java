package com.example.withoutbadhabits;

/**
 * Drawable IDs with type byte 0x08. Each name ends in its value in hex: 0x7f080238 = 2130706432 +
 * 0x080000 (524288) + 0x238 (568) = 2131231288. The top byte 0x7f keeps the sign bit clear, so
 * every value here is positive. The fields are static but not final, so they are not compile-time
 * constants. They cannot be switch case labels and are read at run time.
 */
public final class R$drawable {
    /**
     * Two runs, 0x02xx and 0x04xx, alternate line by line. Neighbouring lines are therefore not
     * neighbouring values, so find and add entries by name, never by position.
     */
    public static int drawable_7f080238 = 2131231288;
    public static int drawable_7f0804c5 = 2131231941;
    public static int drawable_7f08023b = 2131231291;
    public static int drawable_7f0804c6 = 2131231942;
    public static int drawable_7f080258 = 2131231320;
    public static int drawable_7f0804c7 = 2131231943;
    public static int drawable_7f08025b = 2131231323;
    public static int drawable_7f0804c8 = 2131231944;
    public static int drawable_7f08025c = 2131231324;
    public static int drawable_7f0804c9 = 2131231945;
    public static int drawable_7f080263 = 2131231331;
    public static int drawable_7f0804ca = 2131231946;
    public static int drawable_7f080264 = 2131231332;
    public static int drawable_7f0804cb = 2131231947;
    public static int drawable_7f080266 = 2131231334;
    public static int drawable_7f0804cc = 2131231948;
    public static int drawable_7f080268 = 2131231336;
    public static int drawable_7f0804cd = 2131231949;
    public static int drawable_7f080269 = 2131231337;
    public static int drawable_7f0804ce = 2131231950;
    public static int drawable_7f08026b = 2131231339;
    public static int drawable_7f0804cf = 2131231951;
    public static int drawable_7f08026d = 2131231341;
    public static int drawable_7f0804d0 = 2131231952;
    public static int drawable_7f08026e = 2131231342;
    public static int drawable_7f0804d1 = 2131231953;
    public static int drawable_7f08026f = 2131231343;
    public static int drawable_7f0804d2 = 2131231954;
    public static int drawable_7f080270 = 2131231344;
    public static int drawable_7f0804d3 = 2131231955;
    public static int drawable_7f080271 = 2131231345;
    public static int drawable_7f0804d4 = 2131231956;
    public static int drawable_7f080274 = 2131231348;
    public static int drawable_7f0804d5 = 2131231957;
    public static int drawable_7f080276 = 2131231350;
    public static int drawable_7f0804d6 = 2131231958;
    public static int drawable_7f080284 = 2131231364;
    public static int drawable_7f0804d7 = 2131231959;
    public static int drawable_7f08028a = 2131231370;
    public static int drawable_7f0804d8 = 2131231960;
    public static int drawable_7f08028b = 2131231371;
    public static int drawable_7f0804d9 = 2131231961;
    public static int drawable_7f08028c = 2131231372;
    public static int drawable_7f0804da = 2131231962;
    public static int drawable_7f08028e = 2131231374;
    public static int drawable_7f0804db = 2131231963;
    public static int drawable_7f080297 = 2131231383;
    public static int drawable_7f0804dc = 2131231964;
    public static int drawable_7f08029a = 2131231386;
    public static int drawable_7f0804dd = 2131231965;
    public static int drawable_7f08029b = 2131231387;
    public static int drawable_7f0804de = 2131231966;
    /**
     * From here a third, lower run joins the alternation. 0x7f080088 = 2131230720 + 136 =
     * 2131230856 is the smallest value in the class.
     */
    public static int drawable_7f080088 = 2131230856;
    public static int drawable_7f08029c = 2131231388;
    public static int drawable_7f0804df = 2131231967;
    public static int drawable_7f0800c3 = 2131230915;
    public static int drawable_7f0802a9 = 2131231401;
    public static int drawable_7f0804e0 = 2131231968;
    public static int drawable_7f0800cb = 2131230923;
    public static int drawable_7f0802ab = 2131231403;
    public static int drawable_7f0804e1 = 2131231969;
    public static int drawable_7f0800cc = 2131230924;
    public static int drawable_7f0802af = 2131231407;
    public static int drawable_7f0804e2 = 2131231970;
    public static int drawable_7f0800ce = 2131230926;
    public static int drawable_7f0802b0 = 2131231408;
    /**
     * Largest value in the class: 0x4e6 = 1254, so 2131230720 + 1254 = 2131231974.
     */
    public static int drawable_7f0804e6 = 2131231974;
    public static int drawable_7f0800d1 = 2131230929;
    public static int drawable_7f0802b1 = 2131231409;
    public static int drawable_7f0800d5 = 2131230933;
    public static int drawable_7f080364 = 2131231588;
    public static int drawable_7f0800dd = 2131230941;
    public static int drawable_7f0803d3 = 2131231699;
    public static int drawable_7f0800e0 = 2131230944;
    public static int drawable_7f0803fd = 2131231741;
    public static int drawable_7f080173 = 2131231091;
    public static int drawable_7f08040c = 2131231756;
    public static int drawable_7f080193 = 2131231123;
    public static int drawable_7f080411 = 2131231761;
    public static int drawable_7f0801b1 = 2131231153;
    public static int drawable_7f080428 = 2131231784;
    public static int drawable_7f0801b2 = 2131231154;
    public static int drawable_7f08042b = 2131231787;
    public static int drawable_7f0801c8 = 2131231176;
    public static int drawable_7f08042d = 2131231789;
    public static int drawable_7f0801c9 = 2131231177;
    public static int drawable_7f08042e = 2131231790;
    public static int drawable_7f0801ca = 2131231178;
    public static int drawable_7f08042f = 2131231791;
    public static int drawable_7f0801cb = 2131231179;
    public static int drawable_7f080431 = 2131231793;
    public static int drawable_7f0801cc = 2131231180;
    public static int drawable_7f080454 = 2131231828;
    public static int drawable_7f0801cd = 2131231181;
    public static int drawable_7f08045d = 2131231837;
    public static int drawable_7f0801ce = 2131231182;
    public static int drawable_7f08045e = 2131231838;
    public static int drawable_7f0801cf = 2131231183;
    public static int drawable_7f08045f = 2131231839;
    public static int drawable_7f0801d0 = 2131231184;
    public static int drawable_7f080463 = 2131231843;
    public static int drawable_7f0801d1 = 2131231185;
    public static int drawable_7f080464 = 2131231844;
    public static int drawable_7f0801d3 = 2131231187;
    public static int drawable_7f080467 = 2131231847;
    public static int drawable_7f080234 = 2131231284;
    public static int drawable_7f080468 = 2131231848;
    public static int drawable_7f080235 = 2131231285;
    /**
     * This comes last although 2131231940 is the lowest value of the 0x04xx run, so file order
     * carries no meaning.
     */
    public static int drawable_7f0804c4 = 2131231940;
}
