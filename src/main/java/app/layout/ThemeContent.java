/*
 * Reads an optional dark-theme Boolean from the composer and, when it is absent, derives one from
 * the Android Configuration's night bits. It then wraps ThemeDetailContent for the same state and
 * passes it, together with the resolved flag, to o0.a0_2.a.
 */
package app.layout;

import android.content.res.Configuration;

import androidx.compose.runtime.Composer;

import co.f0_2;

/**
 * Provides the dark-theme flag, taken from {@link ThemeLocals#localDarkTheme}
 * or else from the system UI mode, around {@link ThemeDetailContent}.
 */
public final class ThemeContent implements so.p_2 {

    public final LayoutState state;

    public ThemeContent(LayoutState state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        // The body runs only when composer.r accepts bit 0 and the low-two-bits-not-2 test;
        // otherwise composer.D is called.
        if (composer.r(((Integer) o2).intValue() & 1, (((Integer) o2).intValue() & 0x3) != 2)) {
            o0.o0_2 key = ThemeLocals.localDarkTheme;
            Boolean value = (Boolean) composer.l(key);
            boolean dark;
            // Each branch is bracketed by its own composer.I constant and composer.E, so the two
            // paths use different constants.
            if (value != null) {
                composer.I(448589256);
                composer.E();
                dark = value.booleanValue();
            } else {
                composer.I(448590434);
                Configuration config = (Configuration) composer.l(androidx.compose.ui.platform.d_2.a_5);
                // uiMode is masked with the night mask 0x30 and compared with the night-yes value
                // 0x20; uiMode 0x21 gives dark true, 0x11 gives false.
                dark = (config.uiMode & 0x30) == 0x20;
                composer.E();
            }
            ThemeDetailContent inner = new ThemeDetailContent(state);
            // The flag is boxed and handed to key.a, while the inner content goes through w0.e_2.b
            // with the constant -293173715.
            o0.a0_2.a(key.a(Boolean.valueOf(dark)), w0.e_2.b(-293173715, inner, composer), composer, 0x38);
        } else {
            composer.D();
        }
        return f0_2.a;
    }
}
