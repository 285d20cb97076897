/*
 * Turns the system-bar insets into padding each time insets are dispatched to the view. The main
 * content is padded on all four sides. The optional drawer header keeps its own left and right
 * padding and takes only the top and bottom insets. The insets object is handed back unchanged, so
 * nothing is consumed.
 */
package helpers;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps the home content and the drawer header clear of the system bars: pads them by the bars'
 * insets whenever the window insets change.
 */
public class ContentInsetsListener implements OnApplyWindowInsetsListener {

    private final View mainContent;
    private final View navHeader;

    public ContentInsetsListener(View mainContent, View navHeader) {
        this.mainContent = mainContent;
        this.navHeader = navHeader;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // setPadding replaces any padding the layout gave the content.
        mainContent.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // With no header passed in, only the content is padded.
        if (navHeader != null) {
            navHeader.setPadding(navHeader.getPaddingLeft(), bars.top, navHeader.getPaddingRight(), bars.bottom);
        }
        return insets;
    }
}
