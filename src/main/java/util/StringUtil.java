package util;

import android.text.TextUtils;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
