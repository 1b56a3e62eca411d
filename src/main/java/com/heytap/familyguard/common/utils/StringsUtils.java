/*
 * String helpers: fixed six-decimal number text, locale-aware integer text, collapsing blank
 * lines, and joining an array.
 */
package com.heytap.familyguard.common.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringsUtils {
    public static String formatNumber(String source, String numberFormat) {
        // A null source or format yields an empty string; otherwise the source must parse as a
        // double or parseDouble throws, and the output has six decimals with a dot, e.g. "3.1"
        // gives "3.100000".
        if (source == null || numberFormat == null) {
            return "";
        }
        Double d = Double.parseDouble(source);
        DecimalFormat df = new DecimalFormat("0.000000", new DecimalFormatSymbols(Locale.US));
        return df.format(d);
    }

    public static String formatNumberWithLocale(int value) {
        return String.format(Locale.getDefault(), "%d", value);
    }

    public static String formatNumberWithLocale(long value) {
        return String.format(Locale.getDefault(), "%d", value);
    }

    public static String replaceLineBlanks(String str) {
        if (str != null) {
            // Matches a line break followed by one or more whitespace-only lines and replaces each
            // run with one CRLF, so "a\n\n  \nb" becomes "a\r\nb" while a lone "\n" is untouched.
            String reg = "(\r?\n(\\s*\r?\n)+)";
            Pattern p = Pattern.compile(reg);
            Matcher m = p.matcher(str);
            str = m.replaceAll("\r" + "\n");
        } else {
            str = "";
        }
        return str;
    }

    public static String stringArrayToString(String[] strings) {
        StringBuffer text = new StringBuffer();
        // Concatenates with no separator; a null element appears as the text null.
        for (String string : strings) {
            text.append(string);
        }
        return text.toString();
    }
}
