// Stand-in for com.xiaopo.flying.sticker.StickerIconEvent (wuapnjie/StickerView fork): what a corner icon
// does while the finger that pressed it goes down, moves and lifts.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public interface StickerIconEvent {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
