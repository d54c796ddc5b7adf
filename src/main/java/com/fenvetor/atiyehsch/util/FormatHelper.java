package com.fenvetor.atiyehsch.util;

/**
 * Converts digits between Latin and Persian forms. Other characters stay, and null stays null.
 */
public class FormatHelper {

    private static final char[] PERSIAN_DIGITS = {'۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹'};

    public static String toPersianNumber(String text) {
        if (text == null)
            return null;
        StringBuilder result = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            result.append(c >= '0' && c <= '9' ? PERSIAN_DIGITS[c - '0'] : c);
        }
        return result.toString();
    }

    /**
     * Persian (۰ to ۹) and Arabic-Indic (٠ to ٩) digits become Latin ones.
     */
    public static String toGeorgianNumber(String text) {
        if (text == null)
            return null;
        StringBuilder result = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c >= '۰' && c <= '۹')
                c = (char) ('0' + (c - '۰'));
            else if (c >= '٠' && c <= '٩')
                c = (char) ('0' + (c - '٠'));
            result.append(c);
        }
        return result.toString();
    }
}
