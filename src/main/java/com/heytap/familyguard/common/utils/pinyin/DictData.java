/*
 * Builds the pinyin lookup tables that WordQueryCompat searches, one per band of
 * WordQueryCompat.objectArray. Every table comes from rows(), which walks the band's inclusive
 * code range and asks pinyin4j for each character's reading. Each table is held in a static field
 * of its own small holder class. The JVM runs rows() once for a band, the first time that holder's
 * field is read, so bands that are never searched cost nothing.
 */
package com.heytap.familyguard.common.utils.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.List;

/**
 * The dictionary tables that WordQueryCompat searches: one per band of WordQueryCompat.objectArray,
 * rows {code, pinyin, strokes} ascending by code, for the characters of the band that have a
 * reading. The readings come from pinyin4j (lower case, no tone, ü as v); no stroke data is at
 * hand, so the strokes column is null.
 */
final class DictData {
    /**
     * Only static members are used, so no instance is made.
     */
    private DictData() {
    }

    /**
     * band indexes WordQueryCompat.objectArray, whose entry gives the first and last code of the
     * band. When the first code is above the last, the loop never runs and the table is empty.
     */
    static Object[][] rows(int band) {
        // One format is built per call and reused for every character of the band.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        List<Object[]> rows = new ArrayList<>();
        // Both bounds are inclusive, and codes rise by one, so the rows come out ascending by code
        // as the searches expect.
        for (int code = WordQueryCompat.objectArray[band][0]; code <= WordQueryCompat.objectArray[band][1]; code++) {
            try {
                // Each code is looked up as a single UTF-16 char.
                String[] readings = PinyinHelper.toHanyuPinyinStringArray((char) code, format);
                // Characters without a reading are left out, so a table may hold fewer rows than
                // its band has codes.
                if (readings != null && readings.length > 0) {
                    // Only the first reading of a character with several readings is kept. The
                    // code is boxed as an Integer.
                    rows.add(new Object[]{code, readings[0], null});
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // The checked exception is rethrown unchecked. Inside a holder's static
                // initializer it reaches the caller as an ExceptionInInitializerError, and the
                // holder cannot be used afterwards.
                throw new IllegalStateException(e);
            }
        }
        // The result has exactly as many rows as were collected.
        return rows.toArray(new Object[0][]);
    }

    /**
     * Bands 5 to 47 live in these nested holders, each built on the first read of its data field.
     */
    static final class DictData5 {
        static final Object[][] data = rows(5);
    }

    static final class DictData6 {
        static final Object[][] data = rows(6);
    }

    static final class DictData7 {
        static final Object[][] data = rows(7);
    }

    static final class DictData8 {
        static final Object[][] data = rows(8);
    }

    static final class DictData9 {
        static final Object[][] data = rows(9);
    }

    static final class DictData10 {
        static final Object[][] data = rows(10);
    }

    static final class DictData11 {
        static final Object[][] data = rows(11);
    }

    static final class DictData12 {
        static final Object[][] data = rows(12);
    }

    static final class DictData13 {
        static final Object[][] data = rows(13);
    }

    static final class DictData14 {
        static final Object[][] data = rows(14);
    }

    static final class DictData15 {
        static final Object[][] data = rows(15);
    }

    static final class DictData16 {
        static final Object[][] data = rows(16);
    }

    static final class DictData17 {
        static final Object[][] data = rows(17);
    }

    static final class DictData18 {
        static final Object[][] data = rows(18);
    }

    static final class DictData19 {
        static final Object[][] data = rows(19);
    }

    static final class DictData20 {
        static final Object[][] data = rows(20);
    }

    static final class DictData21 {
        static final Object[][] data = rows(21);
    }

    static final class DictData22 {
        static final Object[][] data = rows(22);
    }

    static final class DictData23 {
        static final Object[][] data = rows(23);
    }

    static final class DictData24 {
        static final Object[][] data = rows(24);
    }

    static final class DictData25 {
        static final Object[][] data = rows(25);
    }

    static final class DictData26 {
        static final Object[][] data = rows(26);
    }

    static final class DictData27 {
        static final Object[][] data = rows(27);
    }

    static final class DictData28 {
        static final Object[][] data = rows(28);
    }

    static final class DictData29 {
        static final Object[][] data = rows(29);
    }

    static final class DictData30 {
        static final Object[][] data = rows(30);
    }

    static final class DictData31 {
        static final Object[][] data = rows(31);
    }

    static final class DictData32 {
        static final Object[][] data = rows(32);
    }

    static final class DictData33 {
        static final Object[][] data = rows(33);
    }

    static final class DictData34 {
        static final Object[][] data = rows(34);
    }

    static final class DictData35 {
        static final Object[][] data = rows(35);
    }

    static final class DictData36 {
        static final Object[][] data = rows(36);
    }

    static final class DictData37 {
        static final Object[][] data = rows(37);
    }

    static final class DictData38 {
        static final Object[][] data = rows(38);
    }

    static final class DictData39 {
        static final Object[][] data = rows(39);
    }

    static final class DictData40 {
        static final Object[][] data = rows(40);
    }

    static final class DictData41 {
        static final Object[][] data = rows(41);
    }

    static final class DictData42 {
        static final Object[][] data = rows(42);
    }

    static final class DictData43 {
        static final Object[][] data = rows(43);
    }

    static final class DictData44 {
        static final Object[][] data = rows(44);
    }

    static final class DictData45 {
        static final Object[][] data = rows(45);
    }

    static final class DictData46 {
        static final Object[][] data = rows(46);
    }

    static final class DictData47 {
        static final Object[][] data = rows(47);
    }
}

/**
 * Bands 0 to 4 are top-level holders with the same data field.
 */
final class DictData0Bean {
    static final Object[][] data = DictData.rows(0);
}

final class DictData1Bean {
    static final Object[][] data = DictData.rows(1);
}

final class DictData2Bean {
    static final Object[][] data = DictData.rows(2);
}

final class DictData3Bean {
    static final Object[][] data = DictData.rows(3);
}

final class DictData4Bean {
    static final Object[][] data = DictData.rows(4);
}

/**
 * Bands 48 to 50 name their field sData rather than data, so callers must read that name.
 */
final class DictData48Bean {
    static final Object[][] sData = DictData.rows(48);
}

final class DictData49Bean {
    static final Object[][] sData = DictData.rows(49);
}

final class DictData50Bean {
    static final Object[][] sData = DictData.rows(50);
}
