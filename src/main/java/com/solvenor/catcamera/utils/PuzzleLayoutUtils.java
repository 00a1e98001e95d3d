/*
 * Maps a layout id from 1 to 9 to a preset set of positions, one per item, and to a column width
 * derived from the screen width. getLayoutPoints returns one (x, y) pair per item, and every value
 * lies between 0.2 and 0.8. getLayoutColumnWidth narrows the column as the id grows. The two
 * methods share only the layout id; ids outside 1–9 get an empty point list but still a
 * quarter-width column.
 */
package com.solvenor.catcamera.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.Pair;

import com.solvenor.catcamera.commom.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class PuzzleLayoutUtils {

    public static List<Pair<Float,Float>> getLayoutPoints(int layoutId){
        // A new list is built on each call, so callers may modify it. For ids 1 to 9 its size
        // equals the id; there is no default case, so 0, negative or larger ids return an empty
        // list.
        List<Pair<Float,Float>> listPoint = new ArrayList<>();
        switch (layoutId){
            case 1:{
                listPoint.add(new Pair<Float, Float>(0.5f,0.5f));
                break;
            }
            case 2:{
                // Case 2 places its two points on a diagonal, offset from the centre by 0.1 in x
                // and 0.2 in y in opposite directions.
                listPoint.add(new Pair<Float, Float>(0.4f,0.3f));
                listPoint.add(new Pair<Float, Float>(0.6f,0.7f));
                break;
            }
            case 3:{
                listPoint.add(new Pair<Float, Float>(0.25f,0.25f));
                listPoint.add(new Pair<Float, Float>(0.5f,0.5f));
                listPoint.add(new Pair<Float, Float>(0.75f,0.75f));
                break;
            }
            case 4:{
                // Case 4 is a 2×2 grid with x at 0.25 or 0.75 and y at 0.3 or 0.7; case 5 repeats
                // it and adds the centre point (0.5, 0.5).
                listPoint.add(new Pair<Float, Float>(0.25f,0.3f));
                listPoint.add(new Pair<Float, Float>(0.25f,0.7f));
                listPoint.add(new Pair<Float, Float>(0.75f,0.3f));
                listPoint.add(new Pair<Float, Float>(0.75f,0.7f));
                break;
            }
            case 5:{
                listPoint.add(new Pair<Float, Float>(0.25f,0.3f));
                listPoint.add(new Pair<Float, Float>(0.25f,0.7f));
                listPoint.add(new Pair<Float, Float>(0.75f,0.3f));
                listPoint.add(new Pair<Float, Float>(0.75f,0.7f));
                listPoint.add(new Pair<Float, Float>(0.5f,0.5f));
                break;
            }
            case 6:{
                // Case 6 forms two columns of three, with x at 0.25 or 0.75 and y at 0.2, 0.5 and
                // 0.8.
                listPoint.add(new Pair<Float, Float>(0.25f,0.2f));
                listPoint.add(new Pair<Float, Float>(0.25f,0.5f));
                listPoint.add(new Pair<Float, Float>(0.25f,0.8f));
                listPoint.add(new Pair<Float, Float>(0.75f,0.2f));
                listPoint.add(new Pair<Float, Float>(0.75f,0.5f));
                listPoint.add(new Pair<Float, Float>(0.75f,0.8f));
                break;
            }
            case 7:{
                // Case 7 fills two rows of three at y 0.2 and 0.5 and adds one centred point at y
                // 0.8. Case 8 splits that last row into x 0.33 and 0.67, and case 9 completes a
                // full 3×3 grid.
                listPoint.add(new Pair<Float, Float>(0.2f,0.2f));
                listPoint.add(new Pair<Float, Float>(0.5f,0.2f));
                listPoint.add(new Pair<Float, Float>(0.8f,0.2f));
                listPoint.add(new Pair<Float, Float>(0.2f,0.5f));
                listPoint.add(new Pair<Float, Float>(0.5f,0.5f));
                listPoint.add(new Pair<Float, Float>(0.8f,0.5f));
                listPoint.add(new Pair<Float, Float>(0.5f,0.8f));
                break;
            }
            case 8:{
                listPoint.add(new Pair<Float, Float>(0.2f,0.2f));
                listPoint.add(new Pair<Float, Float>(0.5f,0.2f));
                listPoint.add(new Pair<Float, Float>(0.8f,0.2f));
                listPoint.add(new Pair<Float, Float>(0.2f,0.5f));
                listPoint.add(new Pair<Float, Float>(0.5f,0.5f));
                listPoint.add(new Pair<Float, Float>(0.8f,0.5f));
                listPoint.add(new Pair<Float, Float>(0.33f,0.8f));
                listPoint.add(new Pair<Float, Float>(0.67f,0.8f));
                break;
            }
            case 9:{
                listPoint.add(new Pair<Float, Float>(0.2f,0.2f));
                listPoint.add(new Pair<Float, Float>(0.5f,0.2f));
                listPoint.add(new Pair<Float, Float>(0.8f,0.2f));
                listPoint.add(new Pair<Float, Float>(0.2f,0.5f));
                listPoint.add(new Pair<Float, Float>(0.5f,0.5f));
                listPoint.add(new Pair<Float, Float>(0.8f,0.5f));
                listPoint.add(new Pair<Float, Float>(0.2f,0.8f));
                listPoint.add(new Pair<Float, Float>(0.5f,0.8f));
                listPoint.add(new Pair<Float, Float>(0.8f,0.8f));
                break;
            }
        }
        return listPoint;
    }

    public static int getLayoutColumnWidth(Context context,int layoutId) {
        // Integer division truncates. For a screen 1080 px wide, id 1 gives 720, id 2 gives 540,
        // ids 3 to 6 give 360, and ids 7, 8, 9 or any other id give 270.
        Point size = BitmapUtils.getInstance(context).getScreenSize();
        switch (layoutId){
            case 1:{
                // The division happens before the multiplication, so the remainder is dropped
                // first: a width of 1082 gives 360 * 2 = 720 rather than 2164 / 3 = 721.
                return size.x/3*2;
            }
            case 2:{
                return size.x/2;
            }
            case 3:{
                return size.x/3;
            }
            case 4:{
                return size.x/3;
            }
            case 5:{
                return size.x/3;
            }
            case 6:{
                return size.x/3;
            }
            case 7:{
                return size.x/4;
            }
            case 8:{
                return size.x/4;
            }
            case 9:{
                return size.x/4;
            }
            default:{
                return size.x/4;
            }
        }

    }
}
