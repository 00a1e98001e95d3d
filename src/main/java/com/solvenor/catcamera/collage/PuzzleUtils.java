/*
 * Supplies collage layouts in two ways. The template methods build lists from the slant, straight
 * and custom template sources for chosen piece counts, while createPiece maps a shape mode and a
 * style number to one concrete piece class. getIconPath returns an outline string from a fixed
 * table by index. No method keeps state between calls: every list and every piece is newly built
 * on each call, and the icon table is only ever read. All members are static, and the class cannot
 * be instantiated.
 */
package com.solvenor.catcamera.collage;

import com.solvenor.catcamera.collage.custom.CustomPiece;
import com.solvenor.catcamera.collage.custom.CustomTemplates;
import com.solvenor.catcamera.collage.slant.SlantPiece;
import com.solvenor.catcamera.collage.slant.SlantPieceType2;
import com.solvenor.catcamera.collage.slant.SlantTemplates;
import com.solvenor.catcamera.collage.slant.SlantPieceType3;
import com.solvenor.catcamera.collage.straight.StraightPieceType5;
import com.solvenor.catcamera.collage.straight.StraightPieceType4;
import com.solvenor.catcamera.collage.straight.StraightPieceType6;
import com.solvenor.catcamera.collage.straight.StraightPieceType7;
import com.solvenor.catcamera.collage.straight.StraightPieceType8;
import com.solvenor.catcamera.collage.straight.StraightPieceType9;
import com.solvenor.catcamera.collage.straight.StraightPieceType1;
import com.solvenor.catcamera.collage.straight.StraightTemplates;
import com.solvenor.catcamera.collage.straight.StraightPieceType3;
import com.solvenor.catcamera.collage.straight.StraightPieceType2;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

public class PuzzleUtils {

    private static final String TAG = "PuzzleUtils";

    /**
     * Private and empty, so this holder of static helpers cannot be instantiated from outside.
     */
    private PuzzleUtils() {

    }

    /**
     * Calls each template source once per supported piece count and appends the results in a fixed
     * order: slant layouts first, then straight layouts in ascending count. A caller that indexes
     * into the result therefore depends on this append sequence staying the same, because
     * inserting a block earlier shifts every later position.
     */
    public static List<PuzzleLayout> getAllTemplates() {
        List<PuzzleLayout> templates = new ArrayList<>();
        // Slant layouts are requested only for two and three pieces, so layouts for four or more
        // pieces come from the straight source alone.
        templates.addAll(SlantTemplates.getLayouts(2));
        templates.addAll(SlantTemplates.getLayouts(3));
        // Straight counts run from two to nine in ascending order, and addAll keeps each source's
        // own ordering within its block.
        templates.addAll(StraightTemplates.getLayouts(2));
        templates.addAll(StraightTemplates.getLayouts(3));
        templates.addAll(StraightTemplates.getLayouts(4));
        templates.addAll(StraightTemplates.getLayouts(5));
        templates.addAll(StraightTemplates.getLayouts(6));
        templates.addAll(StraightTemplates.getLayouts(7));
        templates.addAll(StraightTemplates.getLayouts(8));
        templates.addAll(StraightTemplates.getLayouts(9));
        // Custom layouts are not appended here, while getTemplates does append them, so only
        // getTemplates draws on CustomTemplates. The returned ArrayList is new on each call, and
        // the caller may modify it.
        return templates;
    }

    /**
     * 根据图片数量获取布局样式集合
     */
    public static List<PuzzleLayout> getTemplates(int pieceSize) {
        // For one piece count, the list gathers the three sources in the order slant, straight,
        // custom, passing pieceSize unchanged to each. addAll copies the element references into
        // this new list, so a caller that adds or removes entries changes only this list and not
        // the sources' lists.
        List<PuzzleLayout> templates = new ArrayList<>();
        // slant
        templates.addAll(SlantTemplates.getLayouts(pieceSize));
        // straight
        templates.addAll(StraightTemplates.getLayouts(pieceSize));
        // custom
        templates.addAll(CustomTemplates.getLayouts(pieceSize));
        return templates;
    }

    /**
     * A table of icon outlines written in SVG path-data syntax and indexed by style number from 0.
     * It holds twenty entries, so valid indices run from 0 to 19. Several entries are split across
     * string literals joined with +. The newline and tab characters inside them fall between path
     * commands, where the syntax treats whitespace as a separator. Each entry keeps its own
     * coordinate range, and getIconPath is the only reader of the array.
     */
    private static String[] ICON_PATHS = new String[] {

        "M12 21.593c-5.63-5.539-11-10.297-11-14.402 0-3.791 3.068-5.191 5.281-5.191 1.312 0 4.151.501 5.719 4.457 1.59-3.968 4.464-4.447 5.726-4.447 2.54 0 5.274 1.621 5.274 5.181 0 4.069-5.136 8.625-11 14.402Z",

        "M537.804,174.688c0-44.772-33.976-81.597-77.552-86.12c-12.23-32.981-43.882-56.534-81.128-56.534\n" +
            "\t\tc-16.304,0-31.499,4.59-44.514,12.422C319.808,17.949,291.513,0,258.991,0c-43.117,0-78.776,31.556-85.393,72.809\n" +
            "\t\tc-3.519-0.43-7.076-0.727-10.71-0.727c-47.822,0-86.598,38.767-86.598,86.598c0,2.343,0.172,4.638,0.354,6.933\n" +
            "\t\tc-24.25,15.348-40.392,42.333-40.392,73.153c0,27.244,12.604,51.513,32.273,67.387c-0.086,1.559-0.239,3.107-0.239,4.686\n" +
            "\t\tc0,47.822,38.767,86.598,86.598,86.598c14.334,0,27.817-3.538,39.723-9.696c16.495,11.848,40.115,26.67,51.551,23.715\n" +
            "\t\tc0,0,4.255,65.905,3.337,82.64c-1.75,31.843-11.303,67.291-18.025,95.979h104.117c0,0-15.348-63.954-16.018-85.307\n" +
            "\t\tc-0.669-21.354,6.675-60.675,6.675-60.675l36.118-37.36c13.903,9.505,30.695,14.908,48.807,14.908\n" +
            "\t\tc44.771,0,81.597-34.062,86.12-77.639c32.98-12.23,56.533-43.968,56.533-81.214c0-21.994-8.262-41.999-21.765-57.279\n" +
            "\t\tC535.71,195.926,537.804,185.561,537.804,174.688z M214.611,373.444c6.942-6.627,12.766-14.372,17.212-22.969l17.002,35.62\n" +
            "\t\tC248.816,386.096,239.569,390.179,214.611,373.444z M278.183,395.438c-8.798,1.597-23.782-25.494-34.416-47.517\n" +
            "\t\tc11.791,6.015,25.102,9.477,39.254,9.477c3.634,0,7.201-0.296,10.72-0.736C291.006,374.286,286.187,393.975,278.183,395.438z\n" +
            "\t\t M315.563,412.775c-20.35,5.651-8.167-36.501-2.334-60.904c4.218-1.568,8.301-3.413,12.183-5.604\n" +
            "\t\tc2.343,17.786,10.069,33.832,21.516,46.521C337.011,401.597,325.593,409.992,315.563,412.775z",

        "M425.817,181.328C325.001,106.402,290.262,46.423,266.668,0.001l0,0c-0.002,0-0.002-0.001-0.002-0.001v0.001\n" +
            "\t\tc-23.592,46.422-58.333,106.402-159.149,181.327c-171.893,127.753-10.092,306.077,132.166,207.93\n" +
            "\t\tc-9.269,60.9-40.901,105.298-73.025,124.416v19.659h100.008h100.008v-19.656c-32.126-19.118-63.756-63.517-73.026-124.419\n" +
            "\t\tC435.905,487.407,597.709,309.081,425.817,181.328z",

        "M28.25,14.99c-0.004-1.016,1.277-4.795,1.277-4.795s-2.719,1.057-3.457,1.061c-0.736,0.001-1.892-1.456-1.896-2.515\n" +
            "\t\tc0,0-3.529,4.479-4.268,4.158c-0.738-0.317,1.303-9.077,1.303-9.077s-2.112,1.93-2.852,1.7c-0.736-0.227-2.828-5.458-2.828-5.458\n" +
            "\t\tS15.495,0,15.453,0c-0.044,0-0.076,0.066-0.076,0.066s-2.056,5.245-2.792,5.479c-0.736,0.229-2.86-1.682-2.86-1.682\n" +
            "\t\ts2.104,8.744,1.367,9.067C10.358,13.254,6.796,8.8,6.796,8.8c0.001,1.059-1.145,2.527-1.88,2.528\n" +
            "\t\tc-0.736,0.003-3.458-1.035-3.458-1.035s1.306,3.774,1.307,4.786c0.004,1.015-1.378,0.974-1.377,1.156\n" +
            "\t\tc0,0.187,1.34,1.054,3.282,2.752c1.939,1.698,3.719,2.844,3.72,3.671c0.003,0.646-0.706,2.352-0.706,2.352s6.029-1.033,6.535-1.129\n" +
            "\t\tc0.507-0.094,0.967-0.094,0.972,0.965l-0.327,6.183h1.472l-0.438-6.187c-0.005-1.06,0.454-1.061,0.963-0.971\n" +
            "\t\tc0.506,0.092,6.542,1.083,6.542,1.083s-0.72-1.7-0.723-2.347c-0.002-0.829,1.766-1.987,3.696-3.7\n" +
            "\t\tc1.927-1.71,3.263-2.591,3.263-2.774C29.638,15.952,28.252,16.004,28.25,14.99z M15.831,20.922l0.056,1.873h-0.75l0.057-1.904\n" +
            "\t\tl-7.963-4.563l7.99,3.688l0.291-11.783l0.291,11.754l8.084-4.099L15.831,20.922z",

        "M267.522,99.163c-2.017-5.389-6.963-9.132-12.693-9.621l-75.845-8.999\n" +
            "\t\tl-31.046-71.52c-2.355-5.469-7.728-9.016-13.678-9.024h-0.022c-5.942,0-11.318,3.525-13.685,8.981l-31.06,71.563l-75.845,8.999\n" +
            "\t\tc-5.745,0.495-10.692,4.247-12.701,9.643c-2.017,5.397-0.75,11.47,3.262,15.608l58.437,55.242l-17.659,80.845\n" +
            "\t\tc-1.041,5.709,1.327,11.514,6.074,14.865c2.564,1.813,5.58,2.731,8.602,2.731c2.564,0,5.128-0.655,7.435-1.988l67.142-42.758\n" +
            "\t\tl67.141,42.758c2.309,1.333,4.871,1.988,7.435,1.988c3.015,0,6.015-0.91,8.579-2.717c4.749-3.336,7.122-9.119,6.103-14.828\n" +
            "\t\tl-17.665-80.896l58.463-55.272C268.287,110.628,269.547,104.554,267.522,99.163z",
        "M41.5,40c-3.037,0-5.5-2.462-5.5-5.5s2.463-5.5,5.5-5.5  s5.5,2.462,5.5,5.5S44.537,40,41.5,40z",
        "M43.0264,145.333L1.53973,73.3331 43.0264,1.33307 125.996,1.33307 167.481,73.3331 125.996,145.333 43.0264,145.333z",

        "M1664 416v960q0 119-84.5 203.5t-203.5 84.5h-960q-119 0-203.5-84.5t-84.5-203.5v-960q0-119 84.5-203.5t203.5-84.5h960q119 0 203.5 84.5t84.5 203.5z",
        "M11.23,18C8.86,21.42,7,25.12,7,29.54A17.23,17.23,0,0,0,24,47,17.22,17.22,0,0,0,41,29.54c0-5.72-2.84-9.66-6.06-14L24.18,1c-0.19-.26-3.74,4.61-4,5q-2,2.69-4,5.41C14.51,13.59,12.76,15.73,11.23,18Z",

        "M272.116,260.261h175.798c-4.902-72.878-80.376-131.559-175.798-137.507V79.657  c0-8.05-6.531-14.589-14.581-14.589c-8.054,0-14.585,6.539-14.585,14.589v43c-96.66,5.013-173.508,64.047-178.458,137.604h178.473  l0.007,137.501c0.185,4.01-0.789,13.711-4.991,18.112c-1.212,1.261-3.2,2.72-7.862,2.72c-5.456,0-7.729-1.688-8.954-2.948  c-3.896-4.011-4.563-12.009-4.493-14.368c0.376-8.05-5.838-14.876-13.881-15.26c-8.131-0.398-14.876,5.831-15.26,13.881  c-0.099,2.22-0.641,22.072,12.47,35.82c5.241,5.492,14.722,12.046,30.118,12.046c11.699,0,21.769-4.128,29.126-11.921  c13.889-14.729,12.997-37.19,12.871-38.85V260.261z",
         "M23,9c0-0.9375-0.3095703-1.7163086-0.8945313-2.2519531C21.5708008,6.2587891,20.8432617,6,20.0014648,6H20  c-0.977478,0.0003662-2.3011475,0.7004395-3.6087646,1.6087646C17.2995605,6.3011475,17.9996338,4.977478,18,4  c0.0004883-0.8422852-0.2583008-1.5703125-0.7480469-2.1054688C16.7163086,1.3095703,15.9375,1,15,1  c-1.0004883,0-2.2553711,0.6904297-3,1.3139648C11.2553711,1.6904297,10.0004883,1,9,1C7.1782227,1,6.0004883,2.1777344,6,3.9995117  C5.9994507,4.9763184,6.699585,6.3001709,7.6082153,7.6082153C6.3007813,6.6999512,4.9775391,6,4.0009766,6C4.0004883,6,4,6,4,6  C2.1777344,6.0004883,1,7.1782227,1,9c0,1.0004883,0.6904297,2.2553711,1.3139648,3C1.6904297,12.7446289,1,13.9995117,1,15  c0,1.8222656,1.1777344,3,3,3c0.9771118,0,2.3006592-0.6999512,3.6082153-1.6082153C6.6999512,17.6993408,6,19.0228882,6,20  c0,1.8222656,1.1777344,3,3,3c1.0004883,0,2.2553711-0.6904297,3-1.3139648C12.7446289,22.3095703,13.9995117,23,15,23  c1.8217773,0,2.9995117-1.1777344,3-2.9995117c0.0002441-0.4745483-0.1687012-1.0325928-0.4424438-1.6293335  c1.2005615,1.2537231,2.5142822,2.7872314,3.5186157,4.3939819C21.1708984,22.9169922,21.3339844,23,21.5004883,23  c0.090332,0,0.1821289-0.0244141,0.2646484-0.0761719c0.2338867-0.1459961,0.3051758-0.4545898,0.1586914-0.6889648  c-1.1399536-1.8241577-2.6324463-3.5319214-3.9425049-4.8720093C18.723938,17.7484741,19.4232178,18.0001221,19.9990234,18  C19.9995117,18,20,18,20,18c1.8222656-0.0004883,3-1.1782227,3-3c0-1.0004883-0.6904297-2.2553711-1.3139648-3  C22.3095703,11.2553711,23,10.0004883,23,9z",
        "M81.6227,162.667L3.8147E-06,81.044 81.6227,-0.578659 163.245,81.044 81.6227,162.667z",
        "M28,21.5 C28,26.1944206 24.1944206,30 19.5,30.0000003 C16.3870848,30.0000003 13.101807,28.5474856 10.8408204,24.4282229 C7.57733174,18.4825159 3.40385286,14.5832077 5.39111327,12.5959473 C6.81276236,11.1742982 9.04484162,12.5381668 11,14.3667868 L11,14.3667868 L11,13.4976267 C11,12.1276884 12.1192881,11 13.5,11 C14.0648583,11 14.5833887,11.1845728 15,11.4962455 L15,4.50345613 C15,3.11760258 16.1192881,2 17.5,2 C18.8903379,2 20,3.12083549 20,4.50345613 L20,12.5021366 C20.4178303,12.1873681 20.937197,12 21.5,12 C22.580801,12 23.4919903,12.6757408 23.8441433,13.6246145 C24.2851261,13.2351097 24.8649075,13 25.5,13 C26.8903379,13 28,14.1212163 28,15.5043068 L28,21.5 L28,21.5 Z",
        "M400,160c-5.312,0-10.562,0.375-15.792,1.125C354.334,120.417,307.188,96,256,96  c-51.188,0-98.312,24.417-128.208,65.125c-5.23-0.75-10.48-1.125-15.792-1.125C50.25,160,0,210.25,0,272s50.25,112,112,112  c13.688,0,27.084-2.5,39.709-7.333C180.666,401.917,217.5,416,256,416c38.542,0,75.333-14.083,104.291-39.333  C372.916,381.5,386.312,384,400,384c61.75,0,112-50.25,112-112S461.75,160,400,160z",
        "M47.9373856,13.2449951c-0.0900269,0.3699951-0.3699951,0.6600342-0.7399902,0.7600098   c-1.6600342,0.4000244-2.7700195,1.1500244-3.4100342,2.2799683c-1.3399658,2.4000244-0.3899536,6.25,0.6000366,9.3300171   c2.75,8.6099854-1.0200195,17.7900391-8.7600098,21.3500366c-3.9500122,1.8099976-9.2299805,2.789978-9.4500122,2.8299561   c-0.0599976,0.0100098-0.1199951,0.0200195-0.1799927,0.0200195s-0.1199951-0.0100098-0.1799927-0.0200195   c-0.2200317-0.039978-5.5-1.0199585-9.4400024-2.8299561C8.627387,43.4050293,4.8573675,34.2249756,7.6073675,25.6149902   c0.9899902-3.0800171,1.9500122-6.9299927,0.6000366-9.3300171c-0.6400146-1.1299438-1.75-1.8799438-3.4000244-2.2799683   c-0.3699951-0.0999756-0.6599731-0.3900146-0.7399902-0.7600098c-0.0900266-0.3699951,0.0499878-0.7600098,0.3499756-1   c4.6199951-3.7000122,4.0200195-6.710022,3.9899902-6.8300171c-0.1099854-0.5,0.1600342-1,0.6400146-1.1699829   c0.4800415-0.1699829,1.0100098,0.039978,1.2300415,0.5c1.4400024,2.9899902,5.8099985,3.4400024,8.289979,3.4400024   c2.7000122,0,5.6599731-3.9799805,6.5700073-5.5200195c0.1799927-0.2999878,0.5100098-0.4799805,0.8599854-0.4799805   s0.6799927,0.1799927,0.8599854,0.4799805c0.9100342,1.5400391,3.8800049,5.5200195,6.5700073,5.5200195   c2.4799805,0,6.8500366-0.4500122,8.2900391-3.4400024c0.2299805-0.460022,0.7599487-0.6799927,1.25-0.5   c0.4799805,0.1699829,0.75,0.6900024,0.6199951,1.1799927c-0.0200195,0.1199951-0.6300049,3.1199951,3.9899902,6.8200073   C47.877388,12.4849854,48.0174026,12.875,47.9373856,13.2449951z",
        "M47.845,30.088l0.021,0.029L47.805,2.798c0-1.305-1.061-2.362-2.364-2.362   c-0.724,0-1.341,0.339-1.778,0.848l-0.021-0.01l-8.387,10.307v0.036C32.224,9.026,28.305,7.442,24,7.442   c-4.263,0-8.147,1.559-11.172,4.109l0.017-0.048L4.47,1.31L4.444,1.325c-0.433-0.53-1.062-0.889-1.796-0.889   c-1.296,0-2.346,1.05-2.346,2.346L0.132,30.439c0,0.008-0.002,0.016-0.002,0.02c0,0.008,0,0.016,0,0.021v0.184l0.011-0.006   c0.104,9.205,7.478,16.648,16.65,16.883v0.023h13.975c9.447,0,17.104-7.66,17.104-17.105C47.87,30.334,47.845,30.215,47.845,30.088z",

        "M32 16 A16 12 0 0 0 0 16 A16 12 0 0 0 16 28 L18 28 C20 30 24 32 28 32 C27 31 26 28 26 25.375 L26 25.375 A16 12 0 0 0 32 16z",
        "M16 0 L32 16 L28 16 L28 30 L20 30 L20 20 L12 20 L12 30 L4 30 L4 16 L0 16 Z",
        "M10 8 A6 6 0 0 1 22 8 L22 12 A6 6 0 0 1 10 12 z M2 26 C3 23 10 20 14 20 L18 20 C22 20 29 23 30 26 L30 28 L2 28 z",
        "M22 16 L22 12 A6 6 0 0 0 10 12 L10 16 z M4 16 L6 16 L6 12 A10 10 0 0 1 26 12 L26 16 L28 16 L28 30 L4 30 z",

    };

    /**
     * Looks up an outline by style index, checking only the upper bound. An index past the last
     * entry returns an empty string instead of throwing. With twenty entries, length - 1 is 19, so
     * style 19 returns the last path and style 20 returns the empty string.
     */
    public static String getIconPath(int style) {
        if (style > ICON_PATHS.length - 1) {
            return "";
        }
        // A negative style passes the check above and reaches this array access, where Java throws
        // ArrayIndexOutOfBoundsException.
        return ICON_PATHS[style];
    }

    /**
     * Shape mode 0 selects a slant piece and every other value, negative ones included, selects a
     * straight piece. The theme is passed unchanged to whichever constructor is chosen.
     */
    public static PuzzleLayout createPiece(int shapeMode, int style, int theme) {
        // Declared without a value. Every outer and inner branch, defaults included, assigns it,
        // which satisfies Java's definite-assignment rule for the return at the end.
        PuzzleLayout piece;
        // The same style number picks different classes depending on the mode. For example,
        // createPiece(0, 3, t) gives SlantPieceType3, while createPiece(1, 3, t) gives
        // StraightPieceType3.
        switch (shapeMode) {
            case 0: // slant
                // In slant mode only styles 2 and 3 pick a distinct class. Styles 0 and 1, and
                // every unlisted value such as 5 or -1, all construct a plain SlantPiece.
                switch (style) {
                    case 0:
                        piece = new SlantPiece(theme);
                        break;
                    case 1:
                        piece = new SlantPiece(theme);
                        break;
                    case 2:
                        piece = new SlantPieceType2(theme);
                        break;
                    case 3:
                        piece = new SlantPieceType3(theme);
                        break;
                    // Styles 4 to 9, which are distinct in straight mode, land here in slant mode,
                    // so createPiece(0, 9, t) returns a SlantPiece, not a ninth slant type.
                    default:
                        piece = new SlantPiece(theme);
                }
                break;
            default: //straight
                // Styles 1 to 9 map one to one onto the straight classes with the same number
                // suffix, so style 6 yields StraightPieceType6.
                switch (style) {
                    case 1:
                        piece = new StraightPieceType1(theme);
                        break;
                    case 2:
                        piece = new StraightPieceType2(theme);
                        break;
                    case 3:
                        piece = new StraightPieceType3(theme);
                        break;
                    case 4:
                        piece = new StraightPieceType4(theme);
                        break;
                    case 5:
                        piece = new StraightPieceType5(theme);
                        break;
                    case 6:
                        piece = new StraightPieceType6(theme);
                        break;
                    case 7:
                        piece = new StraightPieceType7(theme);
                        break;
                    case 8:
                        piece = new StraightPieceType8(theme);
                        break;
                    case 9:
                        piece = new StraightPieceType9(theme);
                        break;
                    // Style 0 shares the default branch, so it yields StraightPieceType1, as do
                    // all values outside 1 to 9.
                    case 0:
                    default:
                        piece = new StraightPieceType1(theme);
                }
                break;
        }
        // Every branch constructs a new object with new, so the result is never null and no two
        // calls share an instance.
        return piece;
    }

    /**
     * Always creates a CustomPiece, regardless of any shape mode or style, so the theme is the
     * only input.
     */
    public static PuzzleLayout createCustomPiece(int theme) {
        // Each call constructs a new CustomPiece, so repeated calls with the same theme still
        // return separate objects.
        return new CustomPiece(theme);
    }
}
