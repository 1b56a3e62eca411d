/*
 * Attaches LimitLengthTextWatcher to a real EditText and checks the text after each edit. With a
 * limit of 10, eight characters plus five appended leave the first ten, "12345678ab", and fire the
 * callback once. With a limit of 4, the two chars of a surrogate-pair emoji appended to "abc"
 * would make five, so the whole emoji is dropped rather than half of it kept.
 */
package com.heytap.familyguard.common;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.heytap.familyguard.common.text.LimitLengthTextWatcher;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A name field keeps at most its limit: typed text past it is cut and the user is told. */
@RunWith(RobolectricTestRunner.class)
public class LimitLengthTextWatcherTest {

    @Test
    public void textPastTheLimitIsCutAndReported() {
        AtomicInteger exceeded = new AtomicInteger();
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.addTextChangedListener(new LimitLengthTextWatcher(10, () -> {
            exceeded.incrementAndGet();
            // The callback is a Kotlin function returning Unit, so from Java it must return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        }));

        field.setText("12345678");
        // Eight characters are under the limit, so nothing is reported yet.
        assertEquals(0, exceeded.get());
        field.getText().append("abcde");
        assertEquals("12345678ab", field.getText().toString());
        assertEquals(1, exceeded.get());
    }

    @Test
    public void anEmojiIsNotSplitAtTheLimit() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        // A null callback is accepted here.
        field.addTextChangedListener(new LimitLengthTextWatcher(4, null));

        field.setText("abc");
        field.getText().append("\uD83D\uDE00");
        assertEquals("abc", field.getText().toString());
    }
}
