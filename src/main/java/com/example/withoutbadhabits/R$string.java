package com.example.withoutbadhabits;

/**
 * String IDs with type byte 0x14. 0x7f140000 = 2130706432 + 0x140000 (1310720) = 2132017152, and
 * each field adds its entry index. For example 0x3d = 61 gives 2132017213. These are static but
 * not final, so they are not compile-time constants and cannot serve as switch case labels. Four
 * runs are interleaved line by line, so look entries up by name, never by position or by stepping
 * through values.
 */
public final class R$string {
    public static int string_7f14003d = 2132017213;
    public static int string_7f14016a = 2132017514;
    public static int string_7f140258 = 2132017752;
    public static int string_7f14030d = 2132017933;
    public static int string_7f14003e = 2132017214;
    public static int string_7f14016b = 2132017515;
    public static int string_7f140259 = 2132017753;
    public static int string_7f14030e = 2132017934;
    public static int string_7f14005d = 2132017245;
    public static int string_7f14016c = 2132017516;
    public static int string_7f14025a = 2132017754;
    public static int string_7f14030f = 2132017935;
    public static int string_7f140096 = 2132017302;
    public static int string_7f14016d = 2132017517;
    public static int string_7f14025b = 2132017755;
    public static int string_7f140310 = 2132017936;
    public static int string_7f14009d = 2132017309;
    public static int string_7f14016e = 2132017518;
    public static int string_7f14025c = 2132017756;
    public static int string_7f140311 = 2132017937;
    public static int string_7f1400a8 = 2132017320;
    public static int string_7f14016f = 2132017519;
    public static int string_7f14025d = 2132017757;
    public static int string_7f140312 = 2132017938;
    public static int string_7f1400ad = 2132017325;
    public static int string_7f140170 = 2132017520;
    public static int string_7f14025e = 2132017758;
    public static int string_7f140313 = 2132017939;
    public static int string_7f1400ae = 2132017326;
    public static int string_7f140171 = 2132017521;
    public static int string_7f14025f = 2132017759;
    public static int string_7f14031e = 2132017950;
    public static int string_7f1400cd = 2132017357;
    public static int string_7f140172 = 2132017522;
    public static int string_7f140260 = 2132017760;
    public static int string_7f14033b = 2132017979;
    public static int string_7f1400d0 = 2132017360;
    public static int string_7f140173 = 2132017523;
    public static int string_7f140261 = 2132017761;
    public static int string_7f14033c = 2132017980;
    public static int string_7f1400d1 = 2132017361;
    public static int string_7f140174 = 2132017524;
    public static int string_7f140262 = 2132017762;
    public static int string_7f14033d = 2132017981;
    public static int string_7f1400d2 = 2132017362;
    public static int string_7f140175 = 2132017525;
    public static int string_7f140263 = 2132017763;
    public static int string_7f14033e = 2132017982;
    public static int string_7f1400d3 = 2132017363;
    public static int string_7f140176 = 2132017526;
    public static int string_7f140264 = 2132017764;
    public static int string_7f140347 = 2132017991;
    public static int string_7f1400d6 = 2132017366;
    public static int string_7f140177 = 2132017527;
    public static int string_7f140265 = 2132017765;
    public static int string_7f14034b = 2132017995;
    public static int string_7f1400da = 2132017370;
    public static int string_7f140178 = 2132017528;
    public static int string_7f140266 = 2132017766;
    public static int string_7f14034f = 2132017999;
    public static int string_7f1400dc = 2132017372;
    public static int string_7f140179 = 2132017529;
    public static int string_7f140267 = 2132017767;
    /**
     * 0x350 = 848, so 2132017152 + 848 = 2132018000. The hex suffix and the decimal value must be
     * edited together, or the name points at another string.
     */
    public static int string_7f140350 = 2132018000;
    public static int string_7f1400df = 2132017375;
    public static int string_7f14017a = 2132017530;
    public static int string_7f140268 = 2132017768;
    public static int string_7f140351 = 2132018001;
    public static int string_7f1400e1 = 2132017377;
    public static int string_7f14017b = 2132017531;
    public static int string_7f140269 = 2132017769;
    public static int string_7f140352 = 2132018002;
    public static int string_7f1400e7 = 2132017383;
    public static int string_7f14017f = 2132017535;
    public static int string_7f14026a = 2132017770;
    public static int string_7f140353 = 2132018003;
    public static int string_7f1400ec = 2132017388;
    public static int string_7f140196 = 2132017558;
    public static int string_7f14026b = 2132017771;
    public static int string_7f140354 = 2132018004;
    public static int string_7f1400ed = 2132017389;
    public static int string_7f140197 = 2132017559;
    public static int string_7f14026c = 2132017772;
    public static int string_7f140355 = 2132018005;
    public static int string_7f1400ee = 2132017390;
    public static int string_7f140199 = 2132017561;
    public static int string_7f14026d = 2132017773;
    public static int string_7f140357 = 2132018007;
    public static int string_7f1400ef = 2132017391;
    public static int string_7f14019b = 2132017563;
    public static int string_7f14026e = 2132017774;
    public static int string_7f1403d7 = 2132018135;
    public static int string_7f1400f0 = 2132017392;
    public static int string_7f1401ad = 2132017581;
    public static int string_7f14026f = 2132017775;
    public static int string_7f1403de = 2132018142;
    public static int string_7f1400f1 = 2132017393;
    public static int string_7f1401ae = 2132017582;
    public static int string_7f140270 = 2132017776;
    public static int string_7f1403df = 2132018143;
    public static int string_7f1400f2 = 2132017394;
    public static int string_7f1401b3 = 2132017587;
    public static int string_7f140271 = 2132017777;
    /**
     * Largest string ID: 0x3e4 = 996, so 2132017152 + 996 = 2132018148.
     */
    public static int string_7f1403e4 = 2132018148;
    /**
     * 0x7f14001d = 2132017152 + 29 = 2132017181 is the smallest string ID, even though it appears
     * well past the start of the class.
     */
    public static int string_7f14001d = 2132017181;
    public static int string_7f1400f3 = 2132017395;
    public static int string_7f140218 = 2132017688;
    public static int string_7f140272 = 2132017778;
    public static int string_7f14001e = 2132017182;
    public static int string_7f1400f4 = 2132017396;
    public static int string_7f140219 = 2132017689;
    public static int string_7f140273 = 2132017779;
    public static int string_7f14001f = 2132017183;
    public static int string_7f1400f5 = 2132017397;
    public static int string_7f14021a = 2132017690;
    public static int string_7f140274 = 2132017780;
    public static int string_7f140020 = 2132017184;
    public static int string_7f1400f6 = 2132017398;
    public static int string_7f14021b = 2132017691;
    public static int string_7f140275 = 2132017781;
    public static int string_7f140021 = 2132017185;
    public static int string_7f1400f7 = 2132017399;
    public static int string_7f14021c = 2132017692;
    public static int string_7f140276 = 2132017782;
    public static int string_7f140022 = 2132017186;
    public static int string_7f1400f8 = 2132017400;
    /**
     * Within a run the values skip entries, for example 0x021c jumps to 0x0241. Missing indexes
     * are not defined here.
     */
    public static int string_7f140241 = 2132017729;
    public static int string_7f140277 = 2132017783;
    public static int string_7f140023 = 2132017187;
    public static int string_7f1400f9 = 2132017401;
    public static int string_7f140243 = 2132017731;
    public static int string_7f140278 = 2132017784;
    public static int string_7f140024 = 2132017188;
    public static int string_7f1400fa = 2132017402;
    public static int string_7f140244 = 2132017732;
    public static int string_7f140279 = 2132017785;
    public static int string_7f140025 = 2132017189;
    public static int string_7f1400fb = 2132017403;
    public static int string_7f140246 = 2132017734;
    public static int string_7f14027a = 2132017786;
    public static int string_7f140026 = 2132017190;
    public static int string_7f1400fc = 2132017404;
    public static int string_7f140247 = 2132017735;
    public static int string_7f14027b = 2132017787;
    public static int string_7f140027 = 2132017191;
    public static int string_7f1400fd = 2132017405;
    public static int string_7f140248 = 2132017736;
    public static int string_7f14027c = 2132017788;
    public static int string_7f140028 = 2132017192;
    public static int string_7f1400fe = 2132017406;
    public static int string_7f140249 = 2132017737;
    public static int string_7f14027d = 2132017789;
    public static int string_7f140029 = 2132017193;
    public static int string_7f1400ff = 2132017407;
    public static int string_7f14024a = 2132017738;
    public static int string_7f14027e = 2132017790;
    public static int string_7f14002a = 2132017194;
    public static int string_7f140100 = 2132017408;
    public static int string_7f14024b = 2132017739;
    public static int string_7f14027f = 2132017791;
    public static int string_7f14002b = 2132017195;
    public static int string_7f140101 = 2132017409;
    public static int string_7f14024c = 2132017740;
    public static int string_7f1402c4 = 2132017860;
    public static int string_7f14002c = 2132017196;
    public static int string_7f140102 = 2132017410;
    public static int string_7f14024d = 2132017741;
    public static int string_7f1402d1 = 2132017873;
    public static int string_7f14002d = 2132017197;
    public static int string_7f140103 = 2132017411;
    public static int string_7f14024e = 2132017742;
    public static int string_7f1402d2 = 2132017874;
    public static int string_7f14002e = 2132017198;
    public static int string_7f140104 = 2132017412;
    public static int string_7f14024f = 2132017743;
    public static int string_7f1402d5 = 2132017877;
    public static int string_7f14002f = 2132017199;
    public static int string_7f14011c = 2132017436;
    public static int string_7f140250 = 2132017744;
    public static int string_7f1402d6 = 2132017878;
    public static int string_7f140030 = 2132017200;
    public static int string_7f140120 = 2132017440;
    public static int string_7f140251 = 2132017745;
    public static int string_7f1402d8 = 2132017880;
    public static int string_7f140031 = 2132017201;
    public static int string_7f140123 = 2132017443;
    public static int string_7f140252 = 2132017746;
    public static int string_7f1402db = 2132017883;
    public static int string_7f140032 = 2132017202;
    public static int string_7f140160 = 2132017504;
    public static int string_7f140253 = 2132017747;
    public static int string_7f1402e0 = 2132017888;
    public static int string_7f140033 = 2132017203;
    public static int string_7f140164 = 2132017508;
    public static int string_7f140254 = 2132017748;
    public static int string_7f1402f0 = 2132017904;
    public static int string_7f140034 = 2132017204;
    public static int string_7f140167 = 2132017511;
    public static int string_7f140255 = 2132017749;
    public static int string_7f1402f9 = 2132017913;
    public static int string_7f140035 = 2132017205;
    public static int string_7f140168 = 2132017512;
    public static int string_7f140256 = 2132017750;
    public static int string_7f140302 = 2132017922;
    public static int string_7f14003a = 2132017210;
    public static int string_7f140169 = 2132017513;
    public static int string_7f140257 = 2132017751;
    /**
     * This last field, 2132017932, is one below 0x7f14030d, which appears much earlier, so file
     * order says nothing about value order.
     */
    public static int string_7f14030c = 2132017932;
}
