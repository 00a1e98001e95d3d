/*
 * Keeps a fixed table of int resource ids, split into nested holders by resource kind and read
 * directly, as in ResourceIdsFirst.AttrIds.attrId1. No logic runs here: the only run-time work is
 * building the StyleableIds arrays when that holder first loads. The scalar static final ints are
 * compile-time constants copied into each class that reads them, so an edit needs those readers
 * recompiled. ResourceIdsSecond holds an overlapping table numbered on its own, so a value must be
 * matched across the two by number, not by field name.
 */
package raltelio;

/**
 * Integer resource ids grouped by type, plus styleable arrays and indices.
 */
public final class ResourceIdsFirst {
    /**
     * Private and empty, so neither the outer class nor, by the same pattern, any holder can be
     * instantiated.
     */
    private ResourceIdsFirst() {
    }
    public static final class LayoutIds {
        public static final int layoutId1 = 2131427396;
        private LayoutIds() {
        }
    }
    public static final class ViewIds {
        /**
         * 2131362562 has no match in ResourceIdsSecond; viewId2 to viewId8 then equal its
         * viewId44, 46, 48, 50, 52, 54 and 56.
         */
        public static final int viewId1 = 2131362562;
        public static final int viewId2 = 2131362588;
        public static final int viewId3 = 2131362589;
        public static final int viewId4 = 2131362590;
        public static final int viewId5 = 2131362592;
        public static final int viewId6 = 2131362593;
        public static final int viewId7 = 2131362614;
        public static final int viewId8 = 2131362615;
        /**
         * viewId9 is the largest value here; after it the list drops back to 2131361889 and
         * ascends with gaps through viewId35.
         */
        public static final int viewId9 = 2131362620;
        public static final int viewId10 = 2131361889;
        public static final int viewId11 = 2131361891;
        public static final int viewId12 = 2131361892;
        public static final int viewId13 = 2131361898;
        public static final int viewId14 = 2131361899;
        public static final int viewId15 = 2131361928;
        public static final int viewId16 = 2131361939;
        /**
         * Like viewId19, viewId25, viewId28 and viewId33, this value has no match in
         * ResourceIdsSecond.
         */
        public static final int viewId17 = 2131361940;
        public static final int viewId18 = 2131361987;
        public static final int viewId19 = 2131362074;
        public static final int viewId20 = 2131362104;
        public static final int viewId21 = 2131362137;
        public static final int viewId22 = 2131362142;
        public static final int viewId23 = 2131362206;
        public static final int viewId24 = 2131362211;
        public static final int viewId25 = 2131362278;
        public static final int viewId26 = 2131362282;
        public static final int viewId27 = 2131362283;
        public static final int viewId28 = 2131362393;
        public static final int viewId29 = 2131362394;
        public static final int viewId30 = 2131362396;
        public static final int viewId31 = 2131362397;
        public static final int viewId32 = 2131362398;
        public static final int viewId33 = 2131362481;
        public static final int viewId34 = 2131362483;
        public static final int viewId35 = 2131362484;
        private ViewIds() {
        }
    }
    public static final class AttrIds {
        /**
         * Ascending; attrId2 and attrId13 to attrId20 appear only here, and each shared value sits
         * under a different name there, e.g. attrId3 here is attrId2 in ResourceIdsSecond.
         */
        public static final int attrId1 = 2130968629;
        public static final int attrId2 = 2130968936;
        public static final int attrId3 = 2130969156;
        public static final int attrId4 = 2130969158;
        public static final int attrId5 = 2130969159;
        public static final int attrId6 = 2130969160;
        public static final int attrId7 = 2130969161;
        public static final int attrId8 = 2130969162;
        public static final int attrId9 = 2130969163;
        public static final int attrId10 = 2130969165;
        public static final int attrId11 = 2130969166;
        public static final int attrId12 = 2130969167;
        /**
         * attrId13 and attrId20 are the two entries of styleableArray2.
         */
        public static final int attrId13 = 2130969294;
        /**
         * attrId14 to attrId19 fill styleableArray3 after its first value, in the same order.
         */
        public static final int attrId14 = 2130969306;
        public static final int attrId15 = 2130969307;
        public static final int attrId16 = 2130969308;
        public static final int attrId17 = 2130969357;
        public static final int attrId18 = 2130969367;
        public static final int attrId19 = 2130969368;
        public static final int attrId20 = 2130969760;
        public static final int attrId21 = 2130969959;
        private AttrIds() {
        }
    }
    public static final class StyleableIds {
        /**
         * Indices restart at 0 for each run. The run lengths 10, 12, 2, 5, 2, 7 and 7 are exactly
         * the lengths of the seven arrays, though not in array order, so any index must stay below
         * the length of the array it is used with.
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
        /**
         * This run covers 0 to 11, the twelve entries of styleableArray6.
         */
        public static final int styleableIndex11 = 0;
        public static final int styleableIndex12 = 1;
        public static final int styleableIndex13 = 2;
        public static final int styleableIndex14 = 3;
        public static final int styleableIndex15 = 4;
        public static final int styleableIndex16 = 5;
        public static final int styleableIndex17 = 6;
        public static final int styleableIndex18 = 7;
        public static final int styleableIndex19 = 8;
        public static final int styleableIndex20 = 9;
        public static final int styleableIndex21 = 10;
        public static final int styleableIndex22 = 11;
        public static final int styleableIndex23 = 0;
        public static final int styleableIndex24 = 1;
        public static final int styleableIndex25 = 0;
        public static final int styleableIndex26 = 1;
        public static final int styleableIndex27 = 2;
        public static final int styleableIndex28 = 3;
        public static final int styleableIndex29 = 4;
        public static final int styleableIndex30 = 0;
        public static final int styleableIndex31 = 1;
        public static final int styleableIndex32 = 0;
        public static final int styleableIndex33 = 1;
        public static final int styleableIndex34 = 2;
        public static final int styleableIndex35 = 3;
        public static final int styleableIndex36 = 4;
        public static final int styleableIndex37 = 5;
        public static final int styleableIndex38 = 6;
        public static final int styleableIndex39 = 0;
        public static final int styleableIndex40 = 1;
        public static final int styleableIndex41 = 2;
        public static final int styleableIndex42 = 3;
        public static final int styleableIndex43 = 4;
        public static final int styleableIndex44 = 5;
        public static final int styleableIndex45 = 6;
        /**
         * Built when the holder initializes, not inlined. styleableArray1, 4, 5, 6 and 7 hold the
         * same values as styleableArray1, 2, 3, 4 and 5 of ResourceIdsSecond; styleableArray2 and
         * styleableArray3 exist only here.
         */
        public static final int[] styleableArray1 = new int[] { 16843173, 16843551, 16844359, 2130968629, 2130969295 };
        public static final int[] styleableArray2 = new int[] { 2130969294, 2130969760 };
        public static final int[] styleableArray3 = new int[] { 16842931, 2130969306, 2130969307, 2130969308, 2130969357, 2130969367, 2130969368 };
        /**
         * Entries 0 to 5 equal attrId4 to attrId9; the seventh, 2130969164, has no AttrIds field.
         */
        public static final int[] styleableArray4 = new int[] { 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164 };
        /**
         * The last five values are attrId3, attrId10, attrId11, attrId12 and attrId21, in that
         * order.
         */
        public static final int[] styleableArray5 = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969156, 2130969165, 2130969166, 2130969167, 2130969959 };
        public static final int[] styleableArray6 = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
        public static final int[] styleableArray7 = new int[] { 16843173, 16844052 };
        private StyleableIds() {
        }
    }
    public static final class RawIds {
        /**
         * ResourceIdsSecond holds these six values plus one smaller value in front, so rawId1 here
         * equals rawId2 there.
         */
        public static final int rawId1 = 2131558599;
        public static final int rawId2 = 2131558600;
        public static final int rawId3 = 2131558607;
        public static final int rawId4 = 2131558608;
        public static final int rawId5 = 2131558612;
        public static final int rawId6 = 2131558613;
        private RawIds() {
        }
    }
    public static final class DrawableIds {
        /**
         * Twelve consecutive values under the same names as ResourceIdsSecond.DrawableIds.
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
        public static final int stringId1 = 2132017668;
        public static final int stringId2 = 2132017669;
        public static final int stringId3 = 2132017671;
        public static final int stringId4 = 2132017674;
        public static final int stringId5 = 2132017676;
        public static final int stringId6 = 2132018036;
        public static final int stringId7 = 2132018037;
        /**
         * The only string id that ResourceIdsSecond does not also list.
         */
        public static final int stringId8 = 2132018346;
        private StringIds() {
        }
    }
    public static final class ColorIds {
        /**
         * Same four values under the same names as in ResourceIdsSecond.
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
         * Two consecutive runs, 2131165280 to 2131165286 and 2131166036 to 2131166050, make 22
         * values, as in ResourceIdsSecond.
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
