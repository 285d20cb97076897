/*
 * Drags the clock in the digital editor. On a MOVE inside the square of side clockSize around
 * (clockPosX, clockPosY), the touch point becomes the new center and refreshPreview redraws. Only
 * y moves when moveCenterOnly pins x to mid-screen, and every event returns false, leaving touches
 * unconsumed.
 */
package app.clock.ui;

import android.view.MotionEvent;
import android.view.View;

import com.solletor.analog.antique.clockwally.UI.DigitalClockEditorActivity;

public final class DigitalClockTouchListener implements View.OnTouchListener {
    public final DigitalClockEditorActivity editor;

    public DigitalClockTouchListener(DigitalClockEditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_MOVE) {
            return false;
        }

        // Edges are truncated to int. A center of (400, 600) with size 200 gives x 300..500 and y
        // 500..700, and a touch exactly on an edge does not move the clock.
        int right = (int) (editor.clockPosX + editor.clockSize / 2);
        int top = (int) (editor.clockPosY - editor.clockSize / 2);
        int bottom = (int) (editor.clockPosY + editor.clockSize / 2);

        float x = event.getX();
        float y = event.getY();

        int leftForCheck = (int) (editor.clockPosX - editor.clockSize / 2);

        // Drag the clock only while the touch lies inside its current bounds
        if (!(x <= leftForCheck) && !(x >= right) && !(y <= top) && !(y >= bottom)) {
            if (editor.moveCenterOnly) {
                editor.clockPosX = editor.screenWidth / 2.0f;
            } else {
                editor.clockPosX = event.getX();
            }
            editor.clockPosY = event.getY();
            editor.refreshPreview();
        }

        return false;
    }
}
