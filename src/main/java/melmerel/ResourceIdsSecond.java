/*
 * Holds Android-style resource ids as int constants, with one nested holder class for each
 * resource kind and no behaviour beyond the values. Callers read them directly, as in
 * ResourceIdsSecond.ViewIds.viewId1. Only the int arrays in StyleableIds are built at run time,
 * when that holder is first initialized. The scalar fields are static final ints with constant
 * initializers, so the compiler copies their values into every class that reads them, and a
 * changed value takes effect there only after those readers are recompiled.
 */
package melmerel;

/**
 * Same grouping as ResourceIdsFirst with partly different contents. Where both classes hold a
 * value the numbers agree, but the names often don't.
 */
public final class ResourceIdsSecond {
    /**
     * Private and empty, so the outer class can't be instantiated; every nested holder repeats
     * this pattern and all members are static.
     */
    private ResourceIdsSecond() {
    }
    public static final class LayoutIds {
        /**
         * Same value as ResourceIdsFirst.LayoutIds.layoutId1.
         */
        public static final int layoutId1 = 2131427396;
        private LayoutIds() {
        }
    }
    public static final class ViewIds {
        /**
         * viewId1 to viewId7 continue the run that viewId57 to viewId67 begin, so 2131361845 to
         * 2131361877 form one unbroken block of values spread across the numbering.
         */
        public static final int viewId1 = 2131361871;
        public static final int viewId2 = 2131361872;
        public static final int viewId3 = 2131361873;
        public static final int viewId4 = 2131361874;
        public static final int viewId5 = 2131361875;
        public static final int viewId6 = 2131361876;
        public static final int viewId7 = 2131361877;
        /**
         * From viewId8 to viewId26 the values ascend with gaps, and several recur in
         * ResourceIdsFirst under other names; for example, 2131361889 is viewId8 here and viewId10
         * there.
         */
        public static final int viewId8 = 2131361889;
        public static final int viewId9 = 2131361891;
        public static final int viewId10 = 2131361892;
        public static final int viewId11 = 2131361898;
        public static final int viewId12 = 2131361899;
        public static final int viewId13 = 2131361928;
        public static final int viewId14 = 2131361939;
        public static final int viewId15 = 2131361987;
        public static final int viewId16 = 2131362045;
        public static final int viewId17 = 2131362104;
        public static final int viewId18 = 2131362137;
        public static final int viewId19 = 2131362142;
        public static final int viewId20 = 2131362206;
        public static final int viewId21 = 2131362211;
        public static final int viewId22 = 2131362282;
        public static final int viewId23 = 2131362283;
        public static final int viewId24 = 2131362394;
        public static final int viewId25 = 2131362396;
        public static final int viewId26 = 2131362397;
        /**
         * From here the list alternates between two ascending sequences: odd names step by one
         * from 2131361845, and even names carry the larger values, e.g. viewId27 = 2131361845,
         * viewId28 = 2131362398, viewId29 = 2131361846.
         */
        public static final int viewId27 = 2131361845;
        public static final int viewId28 = 2131362398;
        public static final int viewId29 = 2131361846;
        public static final int viewId30 = 2131362483;
        public static final int viewId31 = 2131361847;
        public static final int viewId32 = 2131362484;
        public static final int viewId33 = 2131361848;
        public static final int viewId34 = 2131362579;
        public static final int viewId35 = 2131361849;
        public static final int viewId36 = 2131362580;
        public static final int viewId37 = 2131361850;
        public static final int viewId38 = 2131362581;
        public static final int viewId39 = 2131361851;
        public static final int viewId40 = 2131362582;
        public static final int viewId41 = 2131361852;
        public static final int viewId42 = 2131362586;
        public static final int viewId43 = 2131361853;
        /**
         * 2131362588 is viewId44 here but viewId2 in ResourceIdsFirst; the even names viewId44 to
         * viewId56 match its viewId2 to viewId8 in order.
         */
        public static final int viewId44 = 2131362588;
        public static final int viewId45 = 2131361854;
        public static final int viewId46 = 2131362589;
        public static final int viewId47 = 2131361855;
        public static final int viewId48 = 2131362590;
        public static final int viewId49 = 2131361856;
        public static final int viewId50 = 2131362592;
        public static final int viewId51 = 2131361857;
        public static final int viewId52 = 2131362593;
        public static final int viewId53 = 2131361858;
        public static final int viewId54 = 2131362614;
        public static final int viewId55 = 2131361859;
        public static final int viewId56 = 2131362615;
        /**
         * After viewId56 the alternation stops, and viewId57 to viewId67 step by one from
         * 2131361860.
         */
        public static final int viewId57 = 2131361860;
        public static final int viewId58 = 2131361861;
        public static final int viewId59 = 2131361862;
        public static final int viewId60 = 2131361863;
        public static final int viewId61 = 2131361864;
        public static final int viewId62 = 2131361865;
        public static final int viewId63 = 2131361866;
        public static final int viewId64 = 2131361867;
        public static final int viewId65 = 2131361868;
        public static final int viewId66 = 2131361869;
        public static final int viewId67 = 2131361870;
        private ViewIds() {
        }
    }
    public static final class AttrIds {
        /**
         * Same value as entry 3 (0-based) of StyleableIds.styleableArray1.
         */
        public static final int attrId1 = 2130968629;
        /**
         * Same value as entry 5 of styleableArray3; attrId3 to attrId8 below fill entries 0 to 5
         * of styleableArray2.
         */
        public static final int attrId2 = 2130969156;
        public static final int attrId3 = 2130969158;
        public static final int attrId4 = 2130969159;
        public static final int attrId5 = 2130969160;
        public static final int attrId6 = 2130969161;
        public static final int attrId7 = 2130969162;
        public static final int attrId8 = 2130969163;
        public static final int attrId9 = 2130969165;
        public static final int attrId10 = 2130969166;
        public static final int attrId11 = 2130969167;
        /**
         * The last entry of styleableArray3, and the same value as
         * ResourceIdsFirst.AttrIds.attrId21.
         */
        public static final int attrId12 = 2130969959;
        private AttrIds() {
        }
    }
    public static final class StyleableIds {
        /**
         * Indices restart at 0 for each run. The run lengths 12, 2, 5, 7 and 10 equal the lengths
         * of styleableArray4, styleableArray5, styleableArray1, styleableArray2 and
         * styleableArray3, in that order, so the runs don't follow array order; used as an index
         * into an array of matching length, a value must stay below that length.
         */
        public static final int styleableIndex1 = 0;
        public static final int styleableIndex2 = 1;
        public static final int styleableIndex3 = 2;
        public static final int styleableIndex4 = 3;
        public static final int styleableIndex5 = 4;
        public static final int styleableIndex6 = 5;
        public static final int styleableIndex7 = 6;
        public static final int styleableIndex8 = 7;
        public static final int styleableIndex9 = 8;
        public static final int styleableIndex10 = 9;
        public static final int styleableIndex11 = 10;
        public static final int styleableIndex12 = 11;
        /**
         * The second run holds two indices, 0 and 1, the length of styleableArray5.
         */
        public static final int styleableIndex13 = 0;
        public static final int styleableIndex14 = 1;
        public static final int styleableIndex15 = 0;
        public static final int styleableIndex16 = 1;
        public static final int styleableIndex17 = 2;
        public static final int styleableIndex18 = 3;
        public static final int styleableIndex19 = 4;
        /**
         * The seven indices 0 to 6 match the seven entries of styleableArray2.
         */
        public static final int styleableIndex20 = 0;
        public static final int styleableIndex21 = 1;
        public static final int styleableIndex22 = 2;
        public static final int styleableIndex23 = 3;
        public static final int styleableIndex24 = 4;
        public static final int styleableIndex25 = 5;
        public static final int styleableIndex26 = 6;
        public static final int styleableIndex27 = 0;
        public static final int styleableIndex28 = 1;
        public static final int styleableIndex29 = 2;
        public static final int styleableIndex30 = 3;
        public static final int styleableIndex31 = 4;
        public static final int styleableIndex32 = 5;
        public static final int styleableIndex33 = 6;
        public static final int styleableIndex34 = 7;
        public static final int styleableIndex35 = 8;
        public static final int styleableIndex36 = 9;
        /**
         * Unlike the int constants, the arrays are not inlined. They mix values found in AttrIds
         * with values no holder here lists, for example the final 2130969295.
         */
        public static final int[] styleableArray1 = new int[] { 16843173, 16843551, 16844359, 2130968629, 2130969295 };
        /**
         * Entries 0 to 5 are attrId3 to attrId8 in order; the seventh, 2130969164, falls between
         * attrId8 and attrId9 and has no field of its own.
         */
        public static final int[] styleableArray2 = new int[] { 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164 };
        /**
         * The last five entries equal attrId2, attrId9, attrId10, attrId11 and attrId12, in that
         * order.
         */
        public static final int[] styleableArray3 = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969156, 2130969165, 2130969166, 2130969167, 2130969959 };
        /**
         * With twelve entries this is the longest array, and its length matches the first run of
         * indices.
         */
        public static final int[] styleableArray4 = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
        /**
         * Its first value also opens styleableArray1.
         */
        public static final int[] styleableArray5 = new int[] { 16843173, 16844052 };
        private StyleableIds() {
        }
    }
    public static final class RawIds {
        /**
         * rawId1 has no counterpart in ResourceIdsFirst, so from rawId2 on each name here matches
         * the number one lower there; rawId2 here equals rawId1 in that class.
         */
        public static final int rawId1 = 2131558463;
        public static final int rawId2 = 2131558599;
        public static final int rawId3 = 2131558600;
        public static final int rawId4 = 2131558607;
        public static final int rawId5 = 2131558608;
        public static final int rawId6 = 2131558612;
        public static final int rawId7 = 2131558613;
        private RawIds() {
        }
    }
    public static final class DrawableIds {
        /**
         * The twelve drawable ids step by one from 2131231142 to 2131231153 and match
         * ResourceIdsFirst field for field.
         */
        public static final int drawableId1 = 2131231142;
        public static final int drawableId2 = 2131231143;
        public static final int drawableId3 = 2131231144;
        public static final int drawableId4 = 2131231145;
        public static final int drawableId5 = 2131231146;
        public static final int drawableId6 = 2131231147;
        public static final int drawableId7 = 2131231148;
        public static final int drawableId8 = 2131231149;
        public static final int drawableId9 = 2131231150;
        public static final int drawableId10 = 2131231151;
        public static final int drawableId11 = 2131231152;
        public static final int drawableId12 = 2131231153;
        private DrawableIds() {
        }
    }
    public static final class StringIds {
        /**
         * Same seven values under the same names as ResourceIdsFirst.StringIds, which adds a
         * stringId8.
         */
        public static final int stringId1 = 2132017668;
        public static final int stringId2 = 2132017669;
        public static final int stringId3 = 2132017671;
        public static final int stringId4 = 2132017674;
        public static final int stringId5 = 2132017676;
        public static final int stringId6 = 2132018036;
        public static final int stringId7 = 2132018037;
        private StringIds() {
        }
    }
    public static final class ColorIds {
        /**
         * Identical, name for name, to ResourceIdsFirst.ColorIds.
         */
        public static final int colorId1 = 2131100425;
        public static final int colorId2 = 2131100426;
        public static final int colorId3 = 2131100437;
        public static final int colorId4 = 2131100457;
        private ColorIds() {
        }
    }
    public static final class StyleIds {
        public static final int styleId1 = 2131952011;
        private StyleIds() {
        }
    }
    public static final class DimenIds {
        /**
         * Two consecutive runs: dimenId1 to dimenId7 step by one from 2131165280, and dimenId8 to
         * dimenId22 from 2131166036 to 2131166050; ResourceIdsFirst lists the same 22 values under
         * the same names.
         */
        public static final int dimenId1 = 2131165280;
        public static final int dimenId2 = 2131165281;
        public static final int dimenId3 = 2131165282;
        public static final int dimenId4 = 2131165283;
        public static final int dimenId5 = 2131165284;
        public static final int dimenId6 = 2131165285;
        public static final int dimenId7 = 2131165286;
        public static final int dimenId8 = 2131166036;
        public static final int dimenId9 = 2131166037;
        public static final int dimenId10 = 2131166038;
        public static final int dimenId11 = 2131166039;
        public static final int dimenId12 = 2131166040;
        public static final int dimenId13 = 2131166041;
        public static final int dimenId14 = 2131166042;
        public static final int dimenId15 = 2131166043;
        public static final int dimenId16 = 2131166044;
        public static final int dimenId17 = 2131166045;
        public static final int dimenId18 = 2131166046;
        public static final int dimenId19 = 2131166047;
        public static final int dimenId20 = 2131166048;
        public static final int dimenId21 = 2131166049;
        public static final int dimenId22 = 2131166050;
        private DimenIds() {
        }
    }
}
