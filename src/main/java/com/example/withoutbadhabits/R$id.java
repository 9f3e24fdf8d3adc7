package com.example.withoutbadhabits;

/**
 * View IDs with type byte 0x0a. Each name is its value in hex: 0x7f0a0000 is 2131361792, and
 * 0x7f0a0138 adds 0x138 (312) to give 2131362104. Both suffix and decimal must change together, or
 * lookups by name reach a different view. The 0x7f top byte keeps every value positive, so none
 * can equal -1. These are non-final statics, not constants, so they cannot be switch case labels;
 * compare them with if/else.
 */
public final class R$id {
    /**
     * The listing interleaves four runs, so consecutive IDs 0x0138, 0x0139 and 0x013a sit four
     * lines apart, not side by side.
     */
    public static int id_7f0a0138 = 2131362104;
    public static int id_7f0a0248 = 2131362376;
    public static int id_7f0a04de = 2131363038;
    public static int id_7f0a0660 = 2131363424;
    public static int id_7f0a0139 = 2131362105;
    public static int id_7f0a0249 = 2131362377;
    /**
     * Values jump within a run, for example 0x04de here follows 0x04f3 on the earlier line. The
     * set is sparse, so no numeric range between two fields can be assumed to belong to this
     * class.
     */
    public static int id_7f0a04f3 = 2131363059;
    public static int id_7f0a0661 = 2131363425;
    public static int id_7f0a013a = 2131362106;
    public static int id_7f0a024a = 2131362378;
    public static int id_7f0a04f4 = 2131363060;
    public static int id_7f0a0662 = 2131363426;
    public static int id_7f0a013b = 2131362107;
    public static int id_7f0a024b = 2131362379;
    public static int id_7f0a04f5 = 2131363061;
    public static int id_7f0a0663 = 2131363427;
    public static int id_7f0a013c = 2131362108;
    public static int id_7f0a027c = 2131362428;
    public static int id_7f0a04f6 = 2131363062;
    public static int id_7f0a0664 = 2131363428;
    public static int id_7f0a014d = 2131362125;
    public static int id_7f0a0282 = 2131362434;
    public static int id_7f0a04f8 = 2131363064;
    public static int id_7f0a0665 = 2131363429;
    public static int id_7f0a0152 = 2131362130;
    public static int id_7f0a028d = 2131362445;
    public static int id_7f0a04f9 = 2131363065;
    public static int id_7f0a0666 = 2131363430;
    public static int id_7f0a0161 = 2131362145;
    public static int id_7f0a0290 = 2131362448;
    public static int id_7f0a0505 = 2131363077;
    public static int id_7f0a0667 = 2131363431;
    public static int id_7f0a0164 = 2131362148;
    public static int id_7f0a0291 = 2131362449;
    public static int id_7f0a0506 = 2131363078;
    public static int id_7f0a0668 = 2131363432;
    public static int id_7f0a0166 = 2131362150;
    public static int id_7f0a0292 = 2131362450;
    public static int id_7f0a052b = 2131363115;
    public static int id_7f0a0669 = 2131363433;
    public static int id_7f0a0167 = 2131362151;
    public static int id_7f0a0293 = 2131362451;
    public static int id_7f0a0536 = 2131363126;
    public static int id_7f0a066a = 2131363434;
    public static int id_7f0a0168 = 2131362152;
    public static int id_7f0a0294 = 2131362452;
    public static int id_7f0a055e = 2131363166;
    public static int id_7f0a066b = 2131363435;
    public static int id_7f0a016c = 2131362156;
    public static int id_7f0a0295 = 2131362453;
    public static int id_7f0a0561 = 2131363169;
    public static int id_7f0a066c = 2131363436;
    public static int id_7f0a016d = 2131362157;
    public static int id_7f0a0296 = 2131362454;
    public static int id_7f0a0565 = 2131363173;
    public static int id_7f0a066d = 2131363437;
    public static int id_7f0a0171 = 2131362161;
    public static int id_7f0a0297 = 2131362455;
    public static int id_7f0a0566 = 2131363174;
    public static int id_7f0a066e = 2131363438;
    public static int id_7f0a0174 = 2131362164;
    public static int id_7f0a0298 = 2131362456;
    public static int id_7f0a0567 = 2131363175;
    public static int id_7f0a066f = 2131363439;
    public static int id_7f0a017b = 2131362171;
    public static int id_7f0a0299 = 2131362457;
    public static int id_7f0a0568 = 2131363176;
    public static int id_7f0a0670 = 2131363440;
    public static int id_7f0a0185 = 2131362181;
    public static int id_7f0a029a = 2131362458;
    public static int id_7f0a0570 = 2131363184;
    public static int id_7f0a0671 = 2131363441;
    public static int id_7f0a0186 = 2131362182;
    public static int id_7f0a029b = 2131362459;
    public static int id_7f0a0573 = 2131363187;
    public static int id_7f0a0672 = 2131363442;
    public static int id_7f0a0187 = 2131362183;
    public static int id_7f0a029c = 2131362460;
    public static int id_7f0a0577 = 2131363191;
    public static int id_7f0a0673 = 2131363443;
    public static int id_7f0a0188 = 2131362184;
    public static int id_7f0a029d = 2131362461;
    public static int id_7f0a0578 = 2131363192;
    public static int id_7f0a0674 = 2131363444;
    public static int id_7f0a0189 = 2131362185;
    public static int id_7f0a02a0 = 2131362464;
    public static int id_7f0a057b = 2131363195;
    public static int id_7f0a0675 = 2131363445;
    public static int id_7f0a018a = 2131362186;
    public static int id_7f0a02a1 = 2131362465;
    public static int id_7f0a05b0 = 2131363248;
    public static int id_7f0a0676 = 2131363446;
    public static int id_7f0a018b = 2131362187;
    public static int id_7f0a02a2 = 2131362466;
    public static int id_7f0a05b1 = 2131363249;
    public static int id_7f0a0677 = 2131363447;
    public static int id_7f0a018d = 2131362189;
    public static int id_7f0a02a4 = 2131362468;
    public static int id_7f0a05c2 = 2131363266;
    public static int id_7f0a0678 = 2131363448;
    public static int id_7f0a018e = 2131362190;
    public static int id_7f0a02a5 = 2131362469;
    public static int id_7f0a05de = 2131363294;
    public static int id_7f0a0679 = 2131363449;
    /**
     * 0x7f0a0064 = 2131361792 + 100 = 2131361892 is the smallest ID here. It first appears
     * mid-file, so sorted order cannot be assumed.
     */
    public static int id_7f0a0064 = 2131361892;
    public static int id_7f0a018f = 2131362191;
    public static int id_7f0a02a6 = 2131362470;
    public static int id_7f0a05df = 2131363295;
    public static int id_7f0a067b = 2131363451;
    public static int id_7f0a0099 = 2131361945;
    public static int id_7f0a0190 = 2131362192;
    public static int id_7f0a02a7 = 2131362471;
    public static int id_7f0a05e0 = 2131363296;
    public static int id_7f0a067c = 2131363452;
    public static int id_7f0a009a = 2131361946;
    public static int id_7f0a01b5 = 2131362229;
    public static int id_7f0a02a8 = 2131362472;
    public static int id_7f0a05e1 = 2131363297;
    public static int id_7f0a067d = 2131363453;
    public static int id_7f0a009b = 2131361947;
    public static int id_7f0a01bc = 2131362236;
    public static int id_7f0a03a0 = 2131362720;
    public static int id_7f0a05e2 = 2131363298;
    public static int id_7f0a0680 = 2131363456;
    public static int id_7f0a009c = 2131361948;
    public static int id_7f0a01bd = 2131362237;
    public static int id_7f0a03a5 = 2131362725;
    public static int id_7f0a0607 = 2131363335;
    public static int id_7f0a0681 = 2131363457;
    public static int id_7f0a0107 = 2131362055;
    public static int id_7f0a01be = 2131362238;
    public static int id_7f0a03b3 = 2131362739;
    public static int id_7f0a060b = 2131363339;
    /**
     * 0x69f is 1695, which added to 2131361792 gives 2131363487.
     */
    public static int id_7f0a069f = 2131363487;
    public static int id_7f0a0108 = 2131362056;
    public static int id_7f0a01bf = 2131362239;
    public static int id_7f0a03b4 = 2131362740;
    public static int id_7f0a0622 = 2131363362;
    public static int id_7f0a06a7 = 2131363495;
    public static int id_7f0a0109 = 2131362057;
    public static int id_7f0a01c0 = 2131362240;
    public static int id_7f0a03b5 = 2131362741;
    public static int id_7f0a0623 = 2131363363;
    /**
     * Largest ID in the class: 0x6a8 = 1704, so 2131361792 + 1704 = 2131363496.
     */
    public static int id_7f0a06a8 = 2131363496;
    public static int id_7f0a010a = 2131362058;
    public static int id_7f0a01c1 = 2131362241;
    public static int id_7f0a03b7 = 2131362743;
    public static int id_7f0a0624 = 2131363364;
    public static int id_7f0a010b = 2131362059;
    public static int id_7f0a01c2 = 2131362242;
    public static int id_7f0a03ba = 2131362746;
    public static int id_7f0a0625 = 2131363365;
    public static int id_7f0a010c = 2131362060;
    public static int id_7f0a01d2 = 2131362258;
    public static int id_7f0a03bb = 2131362747;
    public static int id_7f0a0626 = 2131363366;
    public static int id_7f0a010f = 2131362063;
    public static int id_7f0a01d3 = 2131362259;
    public static int id_7f0a03bd = 2131362749;
    public static int id_7f0a0627 = 2131363367;
    public static int id_7f0a0110 = 2131362064;
    public static int id_7f0a01d4 = 2131362260;
    public static int id_7f0a03be = 2131362750;
    public static int id_7f0a0628 = 2131363368;
    public static int id_7f0a0111 = 2131362065;
    public static int id_7f0a022d = 2131362349;
    public static int id_7f0a03c2 = 2131362754;
    public static int id_7f0a0629 = 2131363369;
    public static int id_7f0a0112 = 2131362066;
    public static int id_7f0a0237 = 2131362359;
    public static int id_7f0a03c6 = 2131362758;
    public static int id_7f0a062b = 2131363371;
    public static int id_7f0a0113 = 2131362067;
    public static int id_7f0a0238 = 2131362360;
    public static int id_7f0a04ab = 2131362987;
    public static int id_7f0a062c = 2131363372;
    public static int id_7f0a0114 = 2131362068;
    public static int id_7f0a0239 = 2131362361;
    public static int id_7f0a04ac = 2131362988;
    public static int id_7f0a0639 = 2131363385;
    public static int id_7f0a0116 = 2131362070;
    public static int id_7f0a023a = 2131362362;
    public static int id_7f0a04d5 = 2131363029;
    public static int id_7f0a063a = 2131363386;
    public static int id_7f0a0117 = 2131362071;
    public static int id_7f0a023b = 2131362363;
    public static int id_7f0a04d6 = 2131363030;
    public static int id_7f0a063b = 2131363387;
    public static int id_7f0a0118 = 2131362072;
    public static int id_7f0a023c = 2131362364;
    public static int id_7f0a04d7 = 2131363031;
    public static int id_7f0a063c = 2131363388;
    public static int id_7f0a011e = 2131362078;
    public static int id_7f0a023d = 2131362365;
    public static int id_7f0a04d8 = 2131363032;
    public static int id_7f0a0642 = 2131363394;
    public static int id_7f0a0125 = 2131362085;
    public static int id_7f0a0242 = 2131362370;
    public static int id_7f0a04d9 = 2131363033;
    public static int id_7f0a0644 = 2131363396;
    public static int id_7f0a012a = 2131362090;
    public static int id_7f0a0243 = 2131362371;
    public static int id_7f0a04da = 2131363034;
    public static int id_7f0a065b = 2131363419;
    public static int id_7f0a012b = 2131362091;
    public static int id_7f0a0244 = 2131362372;
    public static int id_7f0a04db = 2131363035;
    public static int id_7f0a065d = 2131363421;
    public static int id_7f0a0136 = 2131362102;
    public static int id_7f0a0246 = 2131362374;
    public static int id_7f0a04dc = 2131363036;
    public static int id_7f0a065e = 2131363422;
    public static int id_7f0a0137 = 2131362103;
    public static int id_7f0a0247 = 2131362375;
    public static int id_7f0a04dd = 2131363037;
    public static int id_7f0a065f = 2131363423;
}
