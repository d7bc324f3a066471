/*
 * An immutable language code and name, plus a mutable selected flag for the list.
 */
package models;

/**
 * One row of the language list: a two-letter code and its name.
 */
public final class LanguageItem {
    public final String code;
    public final String name;
    public boolean selected;

    public LanguageItem(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
