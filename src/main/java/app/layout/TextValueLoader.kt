package app.layout

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.text.TextResolver

/** Resolves the font family named by **`text`** with a single weight (the given **`textStyle`**,
 * else the weight from **`styleParams`**, else normal) and stores the result in **`fontFamilyState`**.
 * Does nothing when **`text`** is null.
 *
 * */
@Suppress("UNUSED")
suspend fun TextValueLoader(
    text: String?,
    textStyle: FontWeight?,
    styleParams: TextStyleParams?,
    textResolver: TextResolver,
    fontFamilyState: MutableState<FontFamily?>,
) {
    text?.let {
        // The explicit weight takes precedence over the style's weight.
        val fontWeight = textStyle ?: styleParams?.fontWeight ?: FontWeight.Normal
        // Any earlier state value is overwritten; the state is left alone only when text is null.
        fontFamilyState.value = textResolver.resolve(text, listOf(fontWeight))
    }

}
