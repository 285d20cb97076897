/*
 * Maps the size seekbar onto the digital editor's clockSize and redraws the preview on every
 * progress change.
 */
package app.clock.ui;

import android.widget.SeekBar;

import com.solletor.analog.antique.clockwally.UI.DigitalClockEditorActivity;

public final class DigitalSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final DigitalClockEditorActivity editor;

    public DigitalSizeSeekListener(DigitalClockEditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Size is progress plus 200: progress 0 gives 200, and progress 100 gives 300.
        // DigitalClockTouchListener builds its drag square from this size.
        editor.clockSize = progress + 200;
        editor.refreshPreview();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
