/*
 * Calls the top-level string checks from Java through their generated StringKtKt class and pins
 * which inputs each accepts. A mobile number is eleven digits, a 1 then a digit from 3 to 9,
 * optionally after +86. A tel number is digits with an optional leading plus, and spaces, hyphens,
 * empty and null are refused. The emoji check finds both a surrogate-pair emoji and a single-char
 * symbol.
 */
package com.heytap.familyguard.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.heytap.familyguard.common.extension.StringKtKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The checks that the remark and invitation forms run on what the user types. */
@RunWith(RobolectricTestRunner.class)
public class StringChecksTest {

    @Test
    public void mobileNumberIsElevenDigitsStartingWithOneAndThreeToNine() {
        assertTrue(StringKtKt.isMobileNum("13912345678"));
        assertTrue(StringKtKt.isMobileNum("+8613912345678"));
        // Second digit 2 is outside 3 to 9, so this fails although it has eleven digits.
        assertFalse(StringKtKt.isMobileNum("12912345678"));
        assertFalse(StringKtKt.isMobileNum("1391234567"));
        // The prefix alone leaves no digits to check.
        assertFalse(StringKtKt.isMobileNum("+86"));
    }

    @Test
    public void telNumberRejectsSeparatorsAndEmptyInput() {
        assertTrue(StringKtKt.isTelNumber("+86139123"));
        assertFalse(StringKtKt.isTelNumber("139 1234"));
        assertFalse(StringKtKt.isTelNumber("139-1234"));
        assertFalse(StringKtKt.isTelNumber(""));
        assertFalse(StringKtKt.isTelNumber(null));
    }

    @Test
    public void emojiIsFoundInARemarkName() {
        assertTrue(StringKtKt.containEmoji("Mum\uD83D\uDE00"));
        // A symbol that is a single char, not a surrogate pair, counts as well.
        assertTrue(StringKtKt.containEmoji("sun\u2600"));
        assertFalse(StringKtKt.containEmoji("Mum"));
    }
}
