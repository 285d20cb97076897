/*
 * Text view that always shows its text in one semibold font asset, loaded once and shared by all
 * instances.
 */
package com.solletor.analog.antique.clockwally.View;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewBold extends AppCompatTextView {

    public static Typeface boldFont;

    public TextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Loaded only on the first construction; later views reuse the static typeface.
        if (boldFont == null) {
            boldFont = Typeface.createFromAsset(getContext().getAssets(), "font/Poppins-SemiBold.ttf");
        }

        setTypeface(boldFont);
    }
}
