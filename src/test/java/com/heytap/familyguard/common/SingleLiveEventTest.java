/*
 * Observes one SingleLiveEvent from two lifecycle owners that are always resumed and records what
 * each receives. A value set before the second observer subscribes is not replayed to it. A value
 * set later reaches one of the two observers, not both, so the two lists together grow by exactly
 * one.
 */
package com.heytap.familyguard.common;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.heytap.familyguard.common.base.SingleLiveEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An invitation result is delivered once, not again to an observer that subscribes later. */
@RunWith(RobolectricTestRunner.class)
public class SingleLiveEventTest {

    /**
     * Moved to RESUMED at construction, so LiveData counts its observers as active and delivers to
     * them at once.
     */
    private static final class Owner implements LifecycleOwner {
        private final LifecycleRegistry registry = new LifecycleRegistry(this);

        Owner() {
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void eachValueReachesOneObservationOnly() {
        SingleLiveEvent<Long> event = new SingleLiveEvent<>();
        List<Long> seen = new ArrayList<>();
        event.observe(new Owner(), seen::add);
        event.setValue(42L);
        assertEquals(Arrays.asList(42L), seen);

        List<Long> seenLater = new ArrayList<>();
        event.observe(new Owner(), seenLater::add);
        // 42 was already taken by the first observer, so subscribing later brings nothing.
        assertEquals(0, seenLater.size());

        event.setValue(7L);
        // Two in all: 42 to the first list, plus 7 to just one of the lists; this test does not
        // pin which one.
        assertEquals(2, seen.size() + seenLater.size());
    }
}
