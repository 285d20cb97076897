/*
 * On each global layout pass, finds where the navigation view sits on screen and sets which inset
 * foregrounds it draws. The view's top edge decides the menu's top padding and top inset, and its
 * left edge decides the left inset. When an Activity can be found through the context wrappers,
 * the real screen size decides the bottom and right insets.
 */
package app.ui.drawer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.google.android.material.navigation.NavigationView;

import app.ui.navigation.NavigationMenuHelper;

public final class NavInsetsListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NavigationView navigationView;

    public NavInsetsListener(NavigationView paramNavigationView) {
        this.navigationView = paramNavigationView;
    }

    @Override
    public final void onGlobalLayout() {
        NavigationView navigationView = this.navigationView;
        int[] arrayOfInt = navigationView.l;
        // Fills the view's reused location array, where index 0 is the screen x and index 1 is the
        // screen y.
        navigationView.getLocationOnScreen(arrayOfInt);
        boolean hasValidTop = arrayOfInt[1] == 0;
        NavigationMenuHelper navigationViewHelper = navigationView.j;
        // The padding changes only when the at-top state flips, so setPadding does not run on
        // every layout pass.
        if (navigationViewHelper.atScreenTop != hasValidTop) {
            navigationViewHelper.atScreenTop = hasValidTop;
            // Top padding applies only when there are no header children and the view is at the
            // very top; a single header child gives 0.
            int top = (navigationViewHelper.headerContainer.getChildCount() > 0 || !navigationViewHelper.atScreenTop) ? 0 : navigationViewHelper.topPadding;
            navigationViewHelper.menuContainer.setPadding(0, top, 0, navigationViewHelper.menuContainer.getPaddingBottom());
        }

        navigationView.setDrawTopInsetForeground(hasValidTop && navigationView.o);
        int left = arrayOfInt[0];
        navigationView.setDrawLeftInsetForeground(left == 0 || (left + navigationView.getWidth()) == 0);

        Activity context;
        Context context2 = navigationView.getContext();
        // Unwraps ContextWrapper layers until an Activity turns up; a context that is not a
        // wrapper ends the search with null, and the bottom and right checks are skipped.
        while (true) {
            if (!(context2 instanceof ContextWrapper)) {
                context = null;
                break;
            }
            if (context2 instanceof Activity) {
                context = (Activity) context2;
                break;
            }
            context2 = ((ContextWrapper) context2).getBaseContext();
        }

        if (context != null) {
            Point point;
            Rect realSize;
            // API 30 and above read the current window bounds; older versions use the display's
            // real size, placed in a Rect at the origin.
            if (Build.VERSION.SDK_INT >= 30) {
                WindowManager windowManager = (WindowManager) context.getSystemService("window");
                realSize = windowManager.getCurrentWindowMetrics().getBounds();
            } else {
                WindowManager windowManager = (WindowManager) context.getSystemService("window");
                Display defaultDisplay = windowManager.getDefaultDisplay();
                point = new Point();
                defaultDisplay.getRealSize(point);
                realSize = new Rect();
                realSize.right = point.x;
                realSize.bottom = point.y;
            }

            // The view must end at the screen bottom; with a 2400 px screen and a 2200 px view,
            // the top must be 200.
            boolean bottomMatchesTop = (realSize.height() - navigationView.getHeight()) == arrayOfInt[1];
            boolean navIsVisible = Color.alpha(context.getWindow().getNavigationBarColor()) != 0;
            boolean drawBottomInset = bottomMatchesTop && navIsVisible && navigationView.p;
            navigationView.setDrawBottomInsetForeground(drawBottomInset);

            int screenWidth = realSize.width();
            // The right inset is drawn when the view starts at the right edge or ends exactly
            // there; a 1080 px screen with a 300 px width needs x equal to 780.
            boolean drawRightInsetForeground = (screenWidth == arrayOfInt[0]) || ((screenWidth - navigationView.getWidth()) == arrayOfInt[0]);
            navigationView.setDrawRightInsetForeground(drawRightInsetForeground);
        }
    }
}
