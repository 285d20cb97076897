/*
 * Changes only the editor's sizePanel and its zoom flag, with the panel hidden before zoom is
 * turned off. The listener itself holds nothing but the editor.
 */
package app.clock.ui;

import android.view.View;

import com.solletor.analog.antique.clockwally.UI.DigitalClockEditorActivity;

// Hides the size panel and leaves zoom mode
public final class DigitalEditClickListener implements View.OnClickListener {
    public final DigitalClockEditorActivity editor;

    public DigitalEditClickListener(DigitalClockEditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        editor.sizePanel.setVisibility(View.GONE);
        editor.setZoomed(false);
    }
}
