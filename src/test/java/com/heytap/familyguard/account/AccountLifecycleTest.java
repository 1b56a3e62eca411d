/*
 * Checks that the shared AccountLifecycle singleton passes each dispatched status to both
 * registered observers in registration order, with the login's activity and intent unchanged.
 */
package com.heytap.familyguard.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;

import com.heytap.familyguard.account.lifecycle.AccountLifecycle;
import com.heytap.familyguard.account.lifecycle.AccountStatus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A login result reaches every registered observer, in the order they registered. */
@RunWith(RobolectricTestRunner.class)
public class AccountLifecycleTest {

    @Test
    public void loginSuccessReachesObserversInOrderWithItsActivityAndIntent() {
        List<String> calls = new ArrayList<>();
        List<AccountStatus> seen = new ArrayList<>();
        AccountLifecycle.INSTANCE.registerObserver(status -> {
            calls.add("first");
            seen.add(status);
        });
        // This observer only logs its turn, so only the first observer's statuses are kept.
        AccountLifecycle.INSTANCE.registerObserver(status -> calls.add("second"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent source = new Intent(Intent.ACTION_VIEW);
        AccountLifecycle.INSTANCE.dispatchStatus(new AccountStatus.LoginSuccess(activity, source));
        // Two dispatches to two observers give four calls: first, second, first, second.
        AccountLifecycle.INSTANCE.dispatchStatus(AccountStatus.LoginFail.INSTANCE);

        assertEquals(List.of("first", "second", "first", "second"), calls);
        // seen holds the first observer's statuses in dispatch order: the success, then the fail.
        AccountStatus.LoginSuccess success = (AccountStatus.LoginSuccess) seen.get(0);
        // assertSame checks identity, so the status must carry these exact objects, not copies.
        assertSame(activity, success.getActivity());
        assertSame(source, success.getSrcIntent());
        assertSame(AccountStatus.LoginFail.INSTANCE, seen.get(1));
    }
}
