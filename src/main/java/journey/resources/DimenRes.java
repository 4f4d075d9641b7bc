/*
 * Named int constants with literal values. Lines follow the names' text order, not numeric order,
 * and the values rise strictly down the file, so no two names share a value. A name's digits give
 * no arithmetic route to its value; each must be read by name. Java copies each constant into
 * every class that reads it, so a changed value only takes effect where those classes are rebuilt.
 */
package journey.resources;

public final class DimenRes {
    /**
     * s025 holds the smallest value here, 2131167188. From it down to s2 at 2131167301, each line
     * is exactly one above the line before.
     */
    public static final int s025 = 2131167188;
    public static final int s05 = 2131167189;
    /**
     * s1, s10 and s100 step by one each (2131167190, 2131167191, 2131167192) because text order
     * puts those names side by side.
     */
    public static final int s1 = 2131167190;
    public static final int s10 = 2131167191;
    public static final int s100 = 2131167192;
    public static final int s101 = 2131167193;
    public static final int s102 = 2131167194;
    public static final int s103 = 2131167195;
    public static final int s104 = 2131167196;
    public static final int s105 = 2131167197;
    public static final int s106 = 2131167198;
    public static final int s107 = 2131167199;
    public static final int s108 = 2131167200;
    public static final int s109 = 2131167201;
    /**
     * s11 comes right after s109, at 2131167202 against 2131167201. This is the first place where
     * text order and reading the digits as numbers part ways.
     */
    public static final int s11 = 2131167202;
    public static final int s110 = 2131167203;
    public static final int s111 = 2131167204;
    public static final int s112 = 2131167205;
    public static final int s113 = 2131167206;
    public static final int s114 = 2131167207;
    public static final int s115 = 2131167208;
    public static final int s116 = 2131167209;
    public static final int s117 = 2131167210;
    public static final int s118 = 2131167211;
    public static final int s119 = 2131167212;
    public static final int s12 = 2131167213;
    public static final int s120 = 2131167214;
    public static final int s121 = 2131167215;
    public static final int s122 = 2131167216;
    public static final int s123 = 2131167217;
    public static final int s124 = 2131167218;
    public static final int s125 = 2131167219;
    public static final int s126 = 2131167220;
    public static final int s127 = 2131167221;
    public static final int s128 = 2131167222;
    public static final int s129 = 2131167223;
    public static final int s13 = 2131167224;
    public static final int s130 = 2131167225;
    public static final int s131 = 2131167226;
    public static final int s132 = 2131167227;
    public static final int s133 = 2131167228;
    public static final int s134 = 2131167229;
    public static final int s135 = 2131167230;
    public static final int s136 = 2131167231;
    public static final int s137 = 2131167232;
    public static final int s138 = 2131167233;
    public static final int s139 = 2131167234;
    /**
     * The same pattern repeats for each prefix: s139, s14 and s140 are 2131167234, 2131167235 and
     * 2131167236.
     */
    public static final int s14 = 2131167235;
    public static final int s140 = 2131167236;
    public static final int s141 = 2131167237;
    public static final int s142 = 2131167238;
    public static final int s143 = 2131167239;
    public static final int s144 = 2131167240;
    public static final int s145 = 2131167241;
    public static final int s146 = 2131167242;
    public static final int s147 = 2131167243;
    public static final int s148 = 2131167244;
    public static final int s149 = 2131167245;
    public static final int s15 = 2131167246;
    public static final int s150 = 2131167247;
    public static final int s151 = 2131167248;
    public static final int s152 = 2131167249;
    public static final int s153 = 2131167250;
    public static final int s154 = 2131167251;
    public static final int s155 = 2131167252;
    public static final int s156 = 2131167253;
    public static final int s157 = 2131167254;
    public static final int s158 = 2131167255;
    public static final int s159 = 2131167256;
    public static final int s16 = 2131167257;
    public static final int s160 = 2131167258;
    public static final int s161 = 2131167259;
    public static final int s162 = 2131167260;
    public static final int s163 = 2131167261;
    public static final int s164 = 2131167262;
    public static final int s165 = 2131167263;
    public static final int s166 = 2131167264;
    public static final int s167 = 2131167265;
    public static final int s168 = 2131167266;
    public static final int s169 = 2131167267;
    public static final int s17 = 2131167268;
    public static final int s170 = 2131167269;
    public static final int s171 = 2131167270;
    public static final int s172 = 2131167271;
    public static final int s173 = 2131167272;
    public static final int s174 = 2131167273;
    public static final int s175 = 2131167274;
    public static final int s176 = 2131167275;
    public static final int s177 = 2131167276;
    public static final int s178 = 2131167277;
    public static final int s179 = 2131167278;
    public static final int s18 = 2131167279;
    public static final int s180 = 2131167280;
    public static final int s181 = 2131167281;
    public static final int s182 = 2131167282;
    public static final int s183 = 2131167283;
    public static final int s184 = 2131167284;
    public static final int s185 = 2131167285;
    public static final int s186 = 2131167286;
    public static final int s187 = 2131167287;
    public static final int s188 = 2131167288;
    public static final int s189 = 2131167289;
    public static final int s19 = 2131167290;
    public static final int s190 = 2131167291;
    public static final int s191 = 2131167292;
    public static final int s192 = 2131167293;
    public static final int s193 = 2131167294;
    public static final int s194 = 2131167295;
    public static final int s195 = 2131167296;
    public static final int s196 = 2131167297;
    public static final int s197 = 2131167298;
    public static final int s198 = 2131167299;
    /**
     * s199 at 2131167300 closes the unbroken run. The next name, s2, carries on with 2131167301.
     */
    public static final int s199 = 2131167300;
    public static final int s2 = 2131167301;
    /**
     * First gap: 2131167302 is skipped, so s20 is two above s2, and s200 at 2131167304 is one
     * above s20.
     */
    public static final int s20 = 2131167303;
    public static final int s200 = 2131167304;
    /**
     * Here the step widens. s21 is ten above s200, and s22 through s29 each sit eleven above the
     * line before; no value between them belongs to this class.
     */
    public static final int s21 = 2131167314;
    public static final int s22 = 2131167325;
    public static final int s23 = 2131167336;
    public static final int s24 = 2131167347;
    public static final int s25 = 2131167358;
    public static final int s26 = 2131167369;
    public static final int s27 = 2131167380;
    public static final int s28 = 2131167391;
    public static final int s29 = 2131167402;
    /**
     * s3 is eleven above s29, and s30 is just one above s3. The same one-step holds for s4 and s40
     * and for s5 and s50, while s2 and s20 differ by two.
     */
    public static final int s3 = 2131167413;
    public static final int s30 = 2131167414;
    public static final int s31 = 2131167425;
    public static final int s32 = 2131167436;
    public static final int s33 = 2131167447;
    public static final int s34 = 2131167458;
    public static final int s35 = 2131167469;
    public static final int s36 = 2131167480;
    /**
     * s360 at 2131167481 sits one above s36, and s37 follows ten higher at 2131167491.
     */
    public static final int s360 = 2131167481;
    public static final int s37 = 2131167491;
    public static final int s38 = 2131167502;
    public static final int s39 = 2131167513;
    public static final int s4 = 2131167524;
    public static final int s40 = 2131167525;
    public static final int s41 = 2131167536;
    public static final int s42 = 2131167547;
    public static final int s43 = 2131167558;
    public static final int s44 = 2131167569;
    public static final int s45 = 2131167580;
    public static final int s46 = 2131167591;
    public static final int s47 = 2131167602;
    public static final int s48 = 2131167613;
    public static final int s49 = 2131167624;
    public static final int s5 = 2131167635;
    public static final int s50 = 2131167636;
    public static final int s51 = 2131167647;
    public static final int s52 = 2131167658;
    public static final int s53 = 2131167669;
    public static final int s54 = 2131167680;
    public static final int s55 = 2131167691;
    public static final int s56 = 2131167702;
    /**
     * s57 breaks the run of elevens with a step of ten, at 2131167712, and s576 follows at
     * 2131167713.
     */
    public static final int s57 = 2131167712;
    public static final int s576 = 2131167713;
    /**
     * From s58 on, the steps shrink to ones, twos and threes; for example, s64 is 2131167725 and
     * s65 is 2131167728. No constant here takes the skipped values.
     */
    public static final int s58 = 2131167715;
    public static final int s59 = 2131167717;
    public static final int s6 = 2131167718;
    public static final int s60 = 2131167719;
    public static final int s61 = 2131167721;
    public static final int s62 = 2131167723;
    public static final int s63 = 2131167724;
    public static final int s64 = 2131167725;
    public static final int s65 = 2131167728;
    public static final int s66 = 2131167729;
    public static final int s67 = 2131167730;
    public static final int s68 = 2131167732;
    public static final int s69 = 2131167733;
    /**
     * s69, s7 and s70 to s72 run from 2131167733 to 2131167737 without a gap, then s73 jumps three
     * to 2131167740.
     */
    public static final int s7 = 2131167734;
    public static final int s70 = 2131167735;
    public static final int s71 = 2131167736;
    public static final int s72 = 2131167737;
    public static final int s73 = 2131167740;
    public static final int s74 = 2131167741;
    public static final int s75 = 2131167742;
    public static final int s76 = 2131167743;
    public static final int s77 = 2131167745;
    public static final int s78 = 2131167747;
    public static final int s79 = 2131167748;
    public static final int s8 = 2131167749;
    public static final int s80 = 2131167750;
    public static final int s81 = 2131167752;
    public static final int s82 = 2131167753;
    public static final int s83 = 2131167754;
    public static final int s84 = 2131167755;
    public static final int s85 = 2131167756;
    public static final int s86 = 2131167757;
    public static final int s87 = 2131167758;
    public static final int s88 = 2131167759;
    public static final int s89 = 2131167760;
    /**
     * s89, s9 and s90 are 2131167760, 2131167761 and 2131167762; s91 then skips one, to
     * 2131167764.
     */
    public static final int s9 = 2131167761;
    public static final int s90 = 2131167762;
    public static final int s91 = 2131167764;
    public static final int s92 = 2131167765;
    public static final int s93 = 2131167766;
    public static final int s94 = 2131167767;
    public static final int s95 = 2131167768;
    public static final int s96 = 2131167769;
    public static final int s97 = 2131167770;
    public static final int s98 = 2131167771;
    /**
     * s99 holds the largest value in the class, 2131167772, closing an unbroken run that starts at
     * s92 with 2131167765.
     */
    public static final int s99 = 2131167772;
}
