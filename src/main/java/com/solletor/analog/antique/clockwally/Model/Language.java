/*
 * Plain data holder: code, name and flag resource are fixed, while LanguageAdapter changes
 * selected as the user taps.
 */
package com.solletor.analog.antique.clockwally.Model;

/** A language of the language screen: its code, its name, its flag and whether it is marked. */
public class Language {

    public final String code;
    public final String name;
    public final int flag;
    public boolean selected;

    public Language(String code, String name, int flag, boolean selected) {
        this.code = code;
        this.name = name;
        this.flag = flag;
        this.selected = selected;
    }
}
