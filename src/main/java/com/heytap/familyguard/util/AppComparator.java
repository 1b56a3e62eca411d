/*
 * Orders SortableItem entries by label. compare() treats null items or equal keys as ties, then
 * complexCompare() ranks by first character, mapping a Chinese first character to its pinyin
 * initial so Chinese and Latin labels interleave alphabetically. When the first characters tie,
 * compareLabels() walks both labels, comparing Chinese by pinyin, digit runs by value and letters
 * case-insensitively. complexCompare() also writes each item's lowercase initial through
 * setFirstLetter, so sorting changes the items.
 */
package com.heytap.familyguard.util;

import android.text.TextUtils;

import com.heytap.familyguard.common.utils.pinyin.WordQueryCompat;

import sortable.SortableItem;

import java.util.Comparator;

public class AppComparator<T extends SortableItem> implements Comparator<T> {
    private static final int TYPE_CHINESE = 2;
    private static final int TYPE_LETTER = 1;
    private static final int TYPE_NUMBER = 3;
    private static final int TYPE_OTHER = 4;

    /**
     * Callers subtract the returned TYPE_ values to rank classes.
     */
    private static int getLetterType(char c) {
        // CJK unified ideographs range U+4E00..U+9FA5
        if (c >= 19968 && c <= 40869) {
            return TYPE_CHINESE;
        }
        if (isNum(c)) {
            return TYPE_NUMBER;
        }
        if (isLetter(c)) {
            return TYPE_LETTER;
        }
        return TYPE_OTHER;
    }

    private static boolean isLetter(char c) {
        if ((c < 'A' || c > 'Z') && (c < 'a' || c > 'z')) {
            return false;
        }
        return true;
    }

    private static boolean isNum(char c) {
        return c >= '0' && c <= '9';
    }

    /**
     * An empty or null label on either side counts as equal here, rather than sorting first.
     */
    private int compareLabels(String left, String right) {
        if (TextUtils.isEmpty(left) || TextUtils.isEmpty(right)) {
            return 0;
        }
        char[] leftChars = left.toCharArray();
        char[] rightChars = right.toCharArray();
        int leftLength = leftChars.length;
        int rightLength = rightChars.length;
        int min = Math.min(leftLength, rightLength);
        for (int i = 0; i < min; i++) {
            char leftChar = leftChars[i];
            char rightChar = rightChars[i];
            int letterType = getLetterType(leftChar);
            int otherLetterType = getLetterType(rightChar);
            // At the first position where character classes differ, the class rank decides: 'a'
            // against '5' gives 1 - 3 = -2.
            if (letterType != otherLetterType) {
                return letterType - otherLetterType;
            }
            if (letterType == TYPE_CHINESE) {
                if (leftChar == rightChar) {
                    continue;
                } else {
                    // Differing ideographs compare by their pinyin strings; identical pinyin moves
                    // on to the next position.
                    String singlePinyinStr = getSinglePinyinStr(leftChar);
                    String otherPinyinStr = getSinglePinyinStr(rightChar);
                    if (!TextUtils.isEmpty(singlePinyinStr)) {
                        int compareTo = singlePinyinStr.compareTo(otherPinyinStr);
                        if (compareTo == 0) {
                            continue;
                        } else {
                            return compareTo;
                        }
                    } else {
                        continue;
                    }
                }
            } else if (letterType == TYPE_NUMBER) {
                // Reads the whole digit run, so "App2" against "App10" compares 2 with 10, gives
                // -8 and puts App2 first. Equal runs advance only one character, so their later
                // digits are compared again and match.
                int number = getNumber(left.substring(i));
                int otherNumber = getNumber(right.substring(i));
                if (number == otherNumber) {
                    continue;
                } else if (number == -1) {
                    return 1;
                } else {
                    if (otherNumber == -1) {
                        return -1;
                    }
                    // Both runs have at most eight digits, so the difference stays within int
                    // range.
                    return number - otherNumber;
                }
            } else if (letterType == TYPE_LETTER) {
                // Letters compare case-insensitively, so "apple" and "Apple" tie until a later
                // character or the length decides.
                char lowerCase = Character.toLowerCase(leftChar);
                char otherLowerCase = Character.toLowerCase(rightChar);
                if (lowerCase == otherLowerCase) {
                    continue;
                } else {
                    return lowerCase - otherLowerCase;
                }
            } else if (leftChar == rightChar) {
                continue;
            } else {
                return leftChar - rightChar;
            }
        }
        // When one label is a prefix of the other, the shorter one sorts first; equal lengths tie.
        return leftLength - rightLength;
    }

    public static char getFirstSpell(char c) {
        return WordQueryCompat.getFirstLetter(c);
    }

    /**
     * Search-bar index key: '0' for empty input, the pinyin initial when the first character is
     * Chinese, otherwise the first character unchanged.
     */
    public static char getFirstSpellForSearchBar(String str) {
        if (TextUtils.isEmpty(str)) {
            return '0';
        }
        char charAt = str.charAt(0);
        return getLetterType(charAt) == TYPE_CHINESE ? getFirstSpell(charAt) : charAt;
    }

    // Parses the leading digits; -1 when there are too many to fit an int.
    private int getNumber(String str) {
        // Counts digits from the start; with no leading digit the result is Integer.MAX_VALUE, and
        // eight digits reach at most 99,999,999.
        int length = str.length();
        int index = 0;
        int digitCount = 0;
        while (index < length && str.charAt(index) >= '0' && str.charAt(index) <= '9') {
            digitCount++;
            index++;
        }
        if (digitCount > 8) {
            return -1;
        }
        if (digitCount > 0) {
            return Integer.parseInt(str.substring(0, digitCount));
        }
        return Integer.MAX_VALUE;
    }

    private String getSinglePinyinStr(char c) {
        String singlePinyinStr = WordQueryCompat.getSinglePinyinStr(String.valueOf(c));
        // Falls back to the character itself when no pinyin is known, so the result is never
        // empty.
        return TextUtils.isEmpty(singlePinyinStr) ? String.valueOf(c) : singlePinyinStr;
    }

    /**
     * A missing or empty first label sorts first and is checked before the second label, so two
     * empty labels give -1.
     */
    public int complexCompare(T first, T second) {
        String firstLabel = first.getLabel();
        String secondLabel = second.getLabel();
        if (firstLabel == null || firstLabel.length() == 0) {
            return -1;
        }
        char firstChar = firstLabel.charAt(0);
        if (secondLabel == null || secondLabel.length() == 0) {
            return 1;
        }
        char secondChar = secondLabel.charAt(0);
        int firstType = getLetterType(firstChar);
        int secondType = getLetterType(secondChar);
        if (firstType == TYPE_CHINESE) {
            firstChar = getFirstSpell(firstChar);
        }
        if (secondType == TYPE_CHINESE) {
            secondChar = getFirstSpell(secondChar);
        }
        // Records the lowercase initial only when, after the pinyin mapping, it is a Latin letter.
        if (isLetter(firstChar)) {
            first.setFirstLetter(Character.toLowerCase(firstChar));
        }
        if (isLetter(secondChar)) {
            second.setFirstLetter(Character.toLowerCase(secondChar));
        }
        if (firstType == TYPE_CHINESE && secondType == TYPE_CHINESE) {
            return compareLabels(firstLabel, secondLabel);
        }
        // Latin against Chinese compares initials; on equal initials the Latin label sorts first,
        // e.g. "Bank" before a Chinese label whose pinyin starts with b.
        if (firstType == TYPE_LETTER && secondType == TYPE_CHINESE) {
            char firstLower = Character.toLowerCase(firstChar);
            char secondLower = Character.toLowerCase(secondChar);
            if (secondLower == firstLower) {
                return -1;
            }
            return firstLower - secondLower;
        } else if (firstType == TYPE_CHINESE && secondType == TYPE_LETTER) {
            char firstLower = Character.toLowerCase(firstChar);
            char secondLower = Character.toLowerCase(secondChar);
            if (secondLower == firstLower) {
                return 1;
            }
            return firstLower - secondLower;
        } else if (firstType != secondType) {
            return firstType - secondType;
        } else {
            // Two Latin labels compare by lowercase initial and fall back to the full walk only
            // when the initials match.
            if (firstType == TYPE_LETTER) {
                char firstLower = Character.toLowerCase(firstChar);
                char secondLower = Character.toLowerCase(secondChar);
                if (firstLower == secondLower) {
                    return compareLabels(firstLabel, secondLabel);
                }
                return firstLower - secondLower;
            }
            return compareLabels(firstLabel, secondLabel);
        }
    }

    @Override
    public int compare(T first, T second) {
        // A null item or matching keys count as equal, so such items keep their relative order
        // under a stable sort.
        if (first == null || second == null) {
            return 0;
        }
        if (TextUtils.equals(first.getKey(), second.getKey())) {
            return 0;
        }
        return complexCompare(first, second);
    }
}
