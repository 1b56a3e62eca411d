/*
 * Looks up a per-character dictionary row for chars whose numeric code lies in [MIN, MAX] and
 * builds strings from slot 1 or slot 2 of the rows it finds. Each public method cuts its input
 * into single chars and passes them to search(String). search(String) scans objectArray to pick
 * one of 51 sorted tables, then binary-searches that table by code. A char with no row yields the
 * shared NAN array. Callers detect NAN either by identity or by its null slots.
 */
package com.heytap.familyguard.common.utils.pinyin;

import android.text.TextUtils;

public class WordQueryCompat {

    /**
     * Codes outside [MIN, MAX] return NAN before the table scan; MIN equals the first start and
     * MAX the last end in objectArray.
     */
    static int MAX = 63865;
    static int MIN = 12295;
    static String SPACE = " ";
    /**
     * Shared miss marker: slot 0 is -1 and slots 1 and 2 are null, so callers can test either with
     * == NAN or with a null slot.
     */
    static Object[] NAN = new Object[]{-1, null, null};
    /**
     * Each row is an inclusive [start, end] code range; the rows are ascending and contiguous from
     * MIN to MAX. Row i selects dictionary table i in the switch of search(String), e.g. code
     * 20400 falls in row 1 {20386, 20801} and is looked up in DictData1Bean.data.
     */
    static int[][] objectArray = new int[][]{
            {12295, 20385}, {20386, 20801}, {20802, 21224}, {21225, 21642}, {21643, 22063},
            {22064, 22480}, {22481, 22897}, {22898, 23313}, {23314, 23729}, {23730, 24146},
            {24147, 24562}, {24563, 24979}, {24980, 25395}, {25396, 25811}, {25812, 26228},
            {26229, 26649}, {26650, 27067}, {27068, 27483}, {27484, 27900}, {27901, 28316},
            {28317, 28732}, {28733, 29149}, {29150, 29566}, {29567, 29989}, {29990, 30406},
            {30407, 30823}, {30824, 31240}, {31241, 31657}, {31658, 32073}, {32074, 32490},
            {32491, 32907}, {32908, 33324}, {33325, 33741}, {33742, 34158}, {34159, 34576},
            {34577, 34993}, {34994, 35410}, {35411, 35826}, {35827, 36242}, {36243, 36658},
            {36659, 37075}, {37076, 37491}, {37492, 37908}, {37909, 38325}, {38326, 38744},
            {38745, 39160}, {39161, 39576}, {39577, 39992}, {39993, 40408}, {40409, 40824},
            {40825, 63865}};

    /**
     * Returns the first char of the slot-1 string, or '0' when the char is a space or has no row.
     */
    public static char getFirstLetter(char chinese) {
        String pinyinStr = getSinglePinyinStr(String.valueOf(chinese));
        if (!TextUtils.isEmpty(pinyinStr) && pinyinStr.length() > 0) {
            return pinyinStr.charAt(0);
        }
        return '0';
    }

    /**
     * Appends slot 2 of each char in order and stops at the first char without a row, keeping what
     * was built so far. For example, "A" followed by any char gives "", because 'A' is below MIN.
     * A space also stops the loop, since its code is below MIN. Returns null for null input and ""
     * for an empty string.
     */
    public static String getFirstStrokesStr(String str) {
        String word;
        Object[] data;
        if(str == null){
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            // Each UTF-16 char is looked up on its own, so the two halves of a surrogate pair are
            // searched separately.
            word = str.substring(i, i + 1);
            data = search(word);
            if(data[2] == null){
                break;
            }
            sb.append(String.valueOf(data[2]));
        }
        return sb.toString();
    }

    /**
     * Uses only the first char. Returns null for null, empty, a leading space or no row. Any
     * exception is printed and turned into null.
     */
    public static String getSingleFirstStrokesStr(String singleChar){
        try {
            String ret = null;
            if (!TextUtils.isEmpty(singleChar) && singleChar.length() >= 1) {
                String word = singleChar.substring(0, 1);
                if (SPACE.equals(word)) return ret;

                Object[] data = search(word);
                // The identity test works because both search methods hand back the NAN reference
                // itself on a miss, never a copy.
                if (data == NAN) return ret;
                // String concatenation turns whatever object sits in slot 2 into its string form.
                ret = "" + data[2];
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same flow as getSingleFirstStrokesStr but reads slot 1 of the row.
     */
    public static String getSinglePinyinStr(String singleChar) {
        try {
            String ret = null;
            if (!TextUtils.isEmpty(singleChar) && singleChar.length() >= 1) {
                String word = singleChar.substring(0, 1);
                if (SPACE.equals(word)) return ret;

                Object[] data = search(word);
                if (data == NAN) return ret;
                ret = "" + data[1];
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Spaces are dropped, chars with a row are replaced by their slot-1 string, and chars without
     * one are kept unchanged, all with no separator. For example, "a b" becomes "ab".
     */
    public static String getWholePinyinStr(String str) {
        if(str == null){
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            String word = str.substring(i, i + 1);
            if(SPACE.equals(word))continue;
            Object[] data = search(word);
            if(data[1] != null){
                word = String.valueOf(data[1]);
            }
            sb.append(word);
        }
        return sb.toString();
    }

    /**
     * Two-stage lookup: find the range row holding the code, then binary-search the matching
     * table. Only the first char of name is used.
     */
    private static Object[] search(String name) {
        Object[] data = NAN;
        int unicode = toUnicode(name);
        if (unicode < MIN || unicode > MAX)
            return data;

        // Because the rows cover every code from MIN to MAX without gaps, any code that passes the
        // range check finds a row. The default branch runs only if objectArray and the switch
        // cases fall out of step.
        int index = -1;
        for (int i = 0; i < objectArray.length; i++) {
            if (unicode >= objectArray[i][0] && unicode <= objectArray[i][1]) {
                index = i;
                break;
            }
        }

        // Cases 0 to 47 read a field named data and cases 48 to 50 read sData. Each table must be
        // sorted ascending by slot 0 for the binary search to find its rows.
        switch (index) {
            case 0:
                data = search(unicode, DictData0Bean.data);
                break;
            case 1:
                data = search(unicode, DictData1Bean.data);
                break;
            case 2:
                data = search(unicode, DictData2Bean.data);
                break;
            case 3:
                data = search(unicode, DictData3Bean.data);
                break;
            case 4:
                data = search(unicode, DictData4Bean.data);
                break;
            case 5:
                data = search(unicode, DictData.DictData5.data);
                break;
            case 6:
                data = search(unicode, DictData.DictData6.data);
                break;
            case 7:
                data = search(unicode, DictData.DictData7.data);
                break;
            case 8:
                data = search(unicode, DictData.DictData8.data);
                break;
            case 9:
                data = search(unicode, DictData.DictData9.data);
                break;
            case 10:
                data = search(unicode, DictData.DictData10.data);
                break;
            case 11:
                data = search(unicode, DictData.DictData11.data);
                break;
            case 12:
                data = search(unicode, DictData.DictData12.data);
                break;
            case 13:
                data = search(unicode, DictData.DictData13.data);
                break;
            case 14:
                data = search(unicode, DictData.DictData14.data);
                break;
            case 15:
                data = search(unicode, DictData.DictData15.data);
                break;
            case 16:
                data = search(unicode, DictData.DictData16.data);
                break;
            case 17:
                data = search(unicode, DictData.DictData17.data);
                break;
            case 18:
                data = search(unicode, DictData.DictData18.data);
                break;
            case 19:
                data = search(unicode, DictData.DictData19.data);
                break;
            case 20:
                data = search(unicode, DictData.DictData20.data);
                break;
            case 21:
                data = search(unicode, DictData.DictData21.data);
                break;
            case 22:
                data = search(unicode, DictData.DictData22.data);
                break;
            case 23:
                data = search(unicode, DictData.DictData23.data);
                break;
            case 24:
                data = search(unicode, DictData.DictData24.data);
                break;
            case 25:
                data = search(unicode, DictData.DictData25.data);
                break;
            case 26:
                data = search(unicode, DictData.DictData26.data);
                break;
            case 27:
                data = search(unicode, DictData.DictData27.data);
                break;
            case 28:
                data = search(unicode, DictData.DictData28.data);
                break;
            case 29:
                data = search(unicode, DictData.DictData29.data);
                break;
            case 30:
                data = search(unicode, DictData.DictData30.data);
                break;
            case 31:
                data = search(unicode, DictData.DictData31.data);
                break;
            case 32:
                data = search(unicode, DictData.DictData32.data);
                break;
            case 33:
                data = search(unicode, DictData.DictData33.data);
                break;
            case 34:
                data = search(unicode, DictData.DictData34.data);
                break;
            case 35:
                data = search(unicode, DictData.DictData35.data);
                break;
            case 36:
                data = search(unicode, DictData.DictData36.data);
                break;
            case 37:
                data = search(unicode, DictData.DictData37.data);
                break;
            case 38:
                data = search(unicode, DictData.DictData38.data);
                break;
            case 39:
                data = search(unicode, DictData.DictData39.data);
                break;
            case 40:
                data = search(unicode, DictData.DictData40.data);
                break;
            case 41:
                data = search(unicode, DictData.DictData41.data);
                break;
            case 42:
                data = search(unicode, DictData.DictData42.data);
                break;
            case 43:
                data = search(unicode, DictData.DictData43.data);
                break;
            case 44:
                data = search(unicode, DictData.DictData44.data);
                break;
            case 45:
                data = search(unicode, DictData.DictData45.data);
                break;
            case 46:
                data = search(unicode, DictData.DictData46.data);
                break;
            case 47:
                data = search(unicode, DictData.DictData47.data);
                break;
            case 48:
                data = search(unicode, DictData48Bean.sData);
                break;
            case 49:
                data = search(unicode, DictData49Bean.sData);
                break;
            case 50:
                data = search(unicode, DictData50Bean.sData);
                break;
            default:
                data = NAN;
        }

        return data;
    }

    /**
     * Returns the UTF-16 value of the first char; an empty string would throw, so callers pass
     * only one-char substrings or strings already checked non-empty.
     */
    private static int toUnicode(String name) {
        return name.charAt(0);
    }

    /**
     * Binary search on the Integer in slot 0; returns the matching row itself or NAN. Example with
     * keys [12295, 12300, 12310] and o = 12305: mid 1 (12300 < o) sets low to 2; mid 2 (12310 > o)
     * sets high to 1; the loop ends and NAN is returned. An empty table skips the loop and returns
     * NAN.
     */
    private static Object[] search(int o, Object[][] data) {
        Object[] object = NAN;
        int high = data.length - 1;
        int low = 0;
        int mid = -1;
        while (low <= high) {
            // Indices stay well under the int limit, so the sum cannot overflow before the shift.
            mid = (low + high) >> 1;
            object = data[mid];
            int a = ((Integer) object[0]).intValue();
            if (o == a) {
                return object;
            }
            if (o < a) {
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }

        return NAN;
    }
}
