/*
 * Holds resource IDs as int constants in nested classes named after resource kinds, plus styleable
 * arrays of attribute IDs and index constants that address their entries. Nothing here is
 * computed: every field is a constant or a literal array, and each class has a private
 * constructor, so none can be instantiated. Several Attr values reappear inside the Styleable
 * arrays, so the two must change together.
 */
package resources;

public final class ResourceIds {
    private ResourceIds() {
    }

    /**
     * attrId1 also appears in attrsAppBar, attrId2 and attrId9 to attrId12 in attrsTextAppearance,
     * and attrId3 to attrId8 in attrsCardView; changing one of these values needs the matching
     * array entry changed too.
     */
    public static final class Attr {
        /**
         * Fields are declared in name order, so attrId10 to attrId12 sit before attrId2, but
         * values rise with the numeric suffix. Each is a compile-time constant that Java copies
         * into every class reading it, so a change here reaches other classes only once they are
         * recompiled.
         */
        public static final int attrId1 = 2130968629;
        public static final int attrId10 = 2130969166;
        public static final int attrId11 = 2130969167;
        public static final int attrId12 = 2130969959;
        public static final int attrId2 = 2130969156;
        public static final int attrId3 = 2130969158;
        public static final int attrId4 = 2130969159;
        public static final int attrId5 = 2130969160;
        public static final int attrId6 = 2130969161;
        public static final int attrId7 = 2130969162;
        public static final int attrId8 = 2130969163;
        public static final int attrId9 = 2130969165;

        private Attr() {
        }
    }

    /**
     * colorId1 and colorId2 are adjacent values, while colorId3 and colorId4 are not, so these IDs
     * cannot be reached by adding an offset to colorId1.
     */
    public static final class Color {
        public static final int colorId1 = 2131100425;
        public static final int colorId2 = 2131100426;
        public static final int colorId3 = 2131100437;
        public static final int colorId4 = 2131100457;

        private Color() {
        }
    }

    /**
     * Values form two consecutive runs, dimenId1 to dimenId7 and dimenId8 to dimenId22, each
     * rising by one per suffix; for example, dimenId15 is dimenId8 plus 7, giving 2131166043.
     */
    public static final class Dimen {
        public static final int dimenId1 = 2131165280;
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
        public static final int dimenId2 = 2131165281;
        public static final int dimenId20 = 2131166048;
        public static final int dimenId21 = 2131166049;
        public static final int dimenId22 = 2131166050;
        public static final int dimenId3 = 2131165282;
        public static final int dimenId4 = 2131165283;
        public static final int dimenId5 = 2131165284;
        public static final int dimenId6 = 2131165285;
        public static final int dimenId7 = 2131165286;
        public static final int dimenId8 = 2131166036;
        public static final int dimenId9 = 2131166037;

        private Dimen() {
        }
    }

    /**
     * All twelve values are consecutive; for example, drawableId10 is drawableId1 plus 9, giving
     * 2131231151.
     */
    public static final class Drawable {
        public static final int drawableId1 = 2131231142;
        public static final int drawableId10 = 2131231151;
        public static final int drawableId11 = 2131231152;
        public static final int drawableId12 = 2131231153;
        public static final int drawableId2 = 2131231143;
        public static final int drawableId3 = 2131231144;
        public static final int drawableId4 = 2131231145;
        public static final int drawableId5 = 2131231146;
        public static final int drawableId6 = 2131231147;
        public static final int drawableId7 = 2131231148;
        public static final int drawableId8 = 2131231149;
        public static final int drawableId9 = 2131231150;

        private Drawable() {
        }
    }

    /**
     * Values rise with the suffix but with irregular gaps: viewId1 and viewId2 differ by 2, and
     * viewId2 and viewId3 by 1.
     */
    public static final class Id {
        public static final int viewId1 = 2131361889;
        public static final int viewId10 = 2131362137;
        public static final int viewId11 = 2131362142;
        public static final int viewId12 = 2131362206;
        public static final int viewId13 = 2131362211;
        public static final int viewId14 = 2131362282;
        public static final int viewId15 = 2131362283;
        public static final int viewId16 = 2131362394;
        public static final int viewId17 = 2131362396;
        public static final int viewId18 = 2131362397;
        public static final int viewId19 = 2131362398;
        public static final int viewId2 = 2131361891;
        public static final int viewId20 = 2131362483;
        public static final int viewId21 = 2131362484;
        public static final int viewId22 = 2131362588;
        public static final int viewId23 = 2131362589;
        public static final int viewId24 = 2131362590;
        public static final int viewId25 = 2131362592;
        public static final int viewId26 = 2131362593;
        public static final int viewId27 = 2131362614;
        public static final int viewId28 = 2131362615;
        public static final int viewId3 = 2131361892;
        public static final int viewId4 = 2131361898;
        public static final int viewId5 = 2131361899;
        public static final int viewId6 = 2131361928;
        public static final int viewId7 = 2131361939;
        public static final int viewId8 = 2131361987;
        public static final int viewId9 = 2131362104;

        private Id() {
        }
    }

    public static final class Layout {
        public static final int layoutId1 = 2131427396;

        private Layout() {
        }
    }

    public static final class Mipmap {
        public static final int mipmapId1 = 2131558599;
        public static final int mipmapId2 = 2131558600;
        public static final int mipmapId3 = 2131558607;
        public static final int mipmapId4 = 2131558608;
        public static final int mipmapId5 = 2131558612;
        public static final int mipmapId6 = 2131558613;

        private Mipmap() {
        }
    }

    public static final class Str {
        public static final int stringId1 = 2131952011;

        private Str() {
        }
    }

    /**
     * styleId1 to styleId5 rise with small gaps; styleId6 and styleId7 are adjacent and lie far
     * above them.
     */
    public static final class Style {
        public static final int styleId1 = 2132017668;
        public static final int styleId2 = 2132017669;
        public static final int styleId3 = 2132017671;
        public static final int styleId4 = 2132017674;
        public static final int styleId5 = 2132017676;
        public static final int styleId6 = 2132018036;
        public static final int styleId7 = 2132018037;

        private Style() {
        }
    }

    /**
     * Each int[] lists its values in ascending order, and each IndexN constant equals N, the
     * position of an entry in its array. Inserting or removing an entry shifts every later
     * position, so the index constants after it must be renumbered to match.
     */
    public static final class Styleable {
        /**
         * attrsAppBarIndex3 addresses 2130968629, which equals attrId1; the last entry,
         * 2130969295, has no Attr field.
         */
        public static final int[] attrsAppBar = {16843173, 16843551, 16844359, 2130968629, 2130969295};
        public static final int attrsAppBarIndex0 = 0;
        public static final int attrsAppBarIndex1 = 1;
        public static final int attrsAppBarIndex2 = 2;
        public static final int attrsAppBarIndex3 = 3;
        public static final int attrsAppBarIndex4 = 4;
        /**
         * attrsCardViewIndex0 to attrsCardViewIndex5 address attrId3 to attrId8; the last entry,
         * 2130969164, has no Attr field and falls between attrId8 and attrId9.
         */
        public static final int[] attrsCardView = {2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164};
        public static final int attrsCardViewIndex0 = 0;
        public static final int attrsCardViewIndex1 = 1;
        public static final int attrsCardViewIndex2 = 2;
        public static final int attrsCardViewIndex3 = 3;
        public static final int attrsCardViewIndex4 = 4;
        public static final int attrsCardViewIndex5 = 5;
        public static final int attrsCardViewIndex6 = 6;
        /**
         * Indices 5 to 9 address attrId2, attrId9, attrId10, attrId11 and attrId12 in that order;
         * indices 0 to 4 hold values with no Attr field.
         */
        public static final int[] attrsTextAppearance = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969156, 2130969165, 2130969166, 2130969167, 2130969959};
        public static final int attrsTextAppearanceIndex0 = 0;
        public static final int attrsTextAppearanceIndex1 = 1;
        public static final int attrsTextAppearanceIndex2 = 2;
        public static final int attrsTextAppearanceIndex3 = 3;
        public static final int attrsTextAppearanceIndex4 = 4;
        public static final int attrsTextAppearanceIndex5 = 5;
        public static final int attrsTextAppearanceIndex6 = 6;
        public static final int attrsTextAppearanceIndex7 = 7;
        public static final int attrsTextAppearanceIndex8 = 8;
        public static final int attrsTextAppearanceIndex9 = 9;
        /**
         * None of these twelve entries is declared in Attr; attrsViewIndex10 and attrsViewIndex11
         * sit before attrsViewIndex2 by name but still equal their suffix.
         */
        public static final int[] attrsView = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int attrsViewIndex0 = 0;
        public static final int attrsViewIndex1 = 1;
        public static final int attrsViewIndex10 = 10;
        public static final int attrsViewIndex11 = 11;
        public static final int attrsViewIndex2 = 2;
        public static final int attrsViewIndex3 = 3;
        public static final int attrsViewIndex4 = 4;
        public static final int attrsViewIndex5 = 5;
        public static final int attrsViewIndex6 = 6;
        public static final int attrsViewIndex7 = 7;
        public static final int attrsViewIndex8 = 8;
        public static final int attrsViewIndex9 = 9;
        /**
         * The first entry, 16843173, is the same value as attrsAppBar's entry at index 0.
         */
        public static final int[] attrsWindow = {16843173, 16844052};
        public static final int attrsWindowIndex0 = 0;
        public static final int attrsWindowIndex1 = 1;

        private Styleable() {
        }
    }
}
