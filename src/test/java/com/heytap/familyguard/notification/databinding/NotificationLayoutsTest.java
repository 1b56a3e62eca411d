/*
 * Inflates each generated view binding of the notification screens and checks that every one
 * yields a root. The generated inflate code throws when a view the binding requires is missing, so
 * a layout that lost one fails here. The detail fragment's data-binding class is built on its own
 * under an AppCompat theme, and three of its views are checked.
 */
package com.heytap.familyguard.notification.databinding;

import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.heytap.familyguard.notification.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each layout of the notification screens holds the views its binding looks up. */
@RunWith(RobolectricTestRunner.class)
public class NotificationLayoutsTest {

    @Test
    public void detailCardContentsBindTheirLayouts() {
        // A plain application context with no theme wrapper; these layouts are inflated with the
        // application's own theme.
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // Each inflate call already runs the binding's lookups, so a failure surfaces while the
        // array is being built.
        ViewBinding[] bindings = {
            ActivityNotificationDetailBinding.inflate(inflater),
            FragmentNotificationMessageBinding.inflate(inflater),
            FragmentNotificationRequestBinding.inflate(inflater),
            NotificationDetailAppLimitContentBinding.inflate(inflater),
            NotificationDetailDataShareContentBinding.inflate(inflater),
            NotificationDetailDelayAppContentBinding.inflate(inflater),
            NotificationDetailDisableTimeContentBinding.inflate(inflater),
            NotificationDetailDorreTraContentBinding.inflate(inflater),
            NotificationDetailFenceContentBinding.inflate(inflater),
            NotificationDetailGuardianPermissionBinding.inflate(inflater),
            NotificationDetailHealthOpenPermissionContentBinding.inflate(inflater),
            NotificationDetailHeartAbnormalContentBinding.inflate(inflater),
            NotificationDetailMessageContentBinding.inflate(inflater),
            NotificationDetailPermissionNoteContentBinding.inflate(inflater),
            NotificationDetailPermissionRequestContentBinding.inflate(inflater),
            NotificationDetailSecurityContentBinding.inflate(inflater),
            NotificationDetailTumbleReminderCardBinding.inflate(inflater),
            NotificationDetailUpdateAppContentBinding.inflate(inflater),
            NotificationItemNoneViewBinding.inflate(inflater),
            NotificationLoadingLayoutBinding.inflate(inflater),
            NotificationMenuEditItemLayoutBinding.inflate(inflater),
            NotificationRemoveLimitContentBinding.inflate(inflater),
            NotificationSystemLimitContentBinding.inflate(inflater),
        };
        // Checks each root in turn; the array stops the test at the first binding that failed to
        // inflate.
        for (ViewBinding binding : bindings) {
            assertNotNull(binding.getRoot());
        }
    }

    @Test
    public void detailScreenDataBindingFindsItsViews() {
        // This layout is inflated under an AppCompat light theme without action bar, unlike the
        // bindings above.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar));
        // The Impl class is built directly from an inflated root with a null binding component,
        // rather than through the generated inflate method.
        FragmentNotificationDetailBinding binding = new FragmentNotificationDetailBindingImpl(null,
                inflater.inflate(R.layout.fragment_notification_detail, null, false));
        // Each named field is bound only if the layout holds a view with its id.
        assertNotNull(binding.content);
        assertNotNull(binding.toolbar);
        assertNotNull(binding.dividerLine);
    }
}
