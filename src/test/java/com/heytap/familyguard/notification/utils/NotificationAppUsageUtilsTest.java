/*
 * Checks how three utility entry points sort a downtime payload into the codes listed in the class
 * comment. getDisableTimeType reads an old and a new setting, compareDisableChangeType reads a
 * setting with its oldConfig, and compareDisableChangeParentType reads the form sent to another
 * guardian. Payloads are built by joining unclosed JSON fragments, parsed with a plain Gson, and
 * each fragment must be closed exactly once by the caller.
 */
package com.heytap.familyguard.notification.utils;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.heytap.familyguard.notification.bean.InstructionAppDisableTime;
import com.heytap.familyguard.notification.bean.InstructionRestrictionPeriodParentSetting;
import com.heytap.familyguard.notification.bean.InstructionRestrictionPeriodSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How a downtime instruction's payload is classified for its notification text: 0 turned off,
 * 1 turned on, 2 period or days changed, 3 only the allowed apps changed.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationAppUsageUtilsTest {
    /**
     * The fragment is left open: the switch is on, the start is 32400000 ms (9 h), the end is
     * 61200000 ms (17 h) and limitDayOfWeek is 1. A caller appends "}" or APPS to close it.
     */
    private static final String ON_9_TO_17_MON = "{\"restrictionPeriodSwitch\":1,\"restrictionStartTime\":32400000,"
            + "\"restrictionEndTime\":61200000,\"limitDayOfWeek\":1";
    /**
     * Adds a one-app whitelist and closes the setting object, so the payload differs from the old
     * one only in its allowed apps.
     */
    private static final String APPS = ",\"whiteListApp\":[{\"appName\":\"Clock\",\"packageName\":\"com.example.clock\"}]}";

    /**
     * Default Gson, with no adapters, so the beans' own field names must match the JSON keys.
     */
    private final Gson gson = new Gson();

    private int disableTimeType(String json) {
        // getDisableTimeType is reached through the Kotlin object's INSTANCE field, unlike the two
        // static calls below.
        return NotificationAppUsageUtils.INSTANCE.getDisableTimeType(gson.fromJson(json, InstructionAppDisableTime.class));
    }

    @Test
    public void downtimeChangeSentToTheChild() {
        // A new switch of 0 gives 0 even though the old setting was on.
        assertEquals(0, disableTimeType("{\"oldSetting\":" + ON_9_TO_17_MON + "},\"newSetting\":{\"restrictionPeriodSwitch\":0}}"));
        // A missing newSetting is also read as turned off.
        assertEquals(0, disableTimeType("{\"oldSetting\":" + ON_9_TO_17_MON + "}}"));
        // No oldSetting and a switched-on new one gives 1.
        assertEquals(1, disableTimeType("{\"newSetting\":" + ON_9_TO_17_MON + "}}"));
        // An old switch of 0 counts like no old setting at all.
        assertEquals(1, disableTimeType("{\"oldSetting\":{\"restrictionPeriodSwitch\":0},\"newSetting\":" + ON_9_TO_17_MON + "}}"));
        // The same times and days, with only the whitelist added, gives 3.
        assertEquals(3, disableTimeType("{\"oldSetting\":" + ON_9_TO_17_MON + "},\"newSetting\":" + ON_9_TO_17_MON + APPS + "}"));
        // Changing limitDayOfWeek from 1 to 3, with the times kept, gives 2.
        assertEquals(2, disableTimeType("{\"oldSetting\":" + ON_9_TO_17_MON + "},\"newSetting\":"
                + ON_9_TO_17_MON.replace("\"limitDayOfWeek\":1", "\"limitDayOfWeek\":3") + "}}"));
    }

    @Test
    public void downtimeSetOnTheChildComparedWithItsOldConfig() {
        // Closes both the oldConfig object and the outer setting, which is why it ends in "}}".
        String oldConfig = ",\"oldConfig\":" + ON_9_TO_17_MON + "}}";
        assertEquals(0, NotificationAppUsageUtils.compareDisableChangeType(gson.fromJson(
                "{\"restrictionPeriodSwitch\":0" + oldConfig, InstructionRestrictionPeriodSetting.class)));
        // With no oldConfig, a switched-on setting gives 1.
        assertEquals(1, NotificationAppUsageUtils.compareDisableChangeType(gson.fromJson(
                ON_9_TO_17_MON + "}", InstructionRestrictionPeriodSetting.class)));
        // A setting identical to its oldConfig, with no whitelist, still gives 3 rather than a
        // separate "unchanged" code.
        assertEquals(3, NotificationAppUsageUtils.compareDisableChangeType(gson.fromJson(
                ON_9_TO_17_MON + oldConfig, InstructionRestrictionPeriodSetting.class)));
        // The start moves from 32400000 to 28800000 ms (9 h to 8 h), so the period changed and the
        // result is 2.
        assertEquals(2, NotificationAppUsageUtils.compareDisableChangeType(gson.fromJson(
                ON_9_TO_17_MON.replace("32400000", "28800000") + oldConfig, InstructionRestrictionPeriodSetting.class)));
    }

    @Test
    public void downtimeChangeToldToTheOtherGuardian() {
        // With no oldSetting, a new switch of 0 gives 0.
        assertEquals(0, NotificationAppUsageUtils.compareDisableChangeParentType(gson.fromJson(
                "{\"newSetting\":{\"restrictionPeriodSwitch\":0}}", InstructionRestrictionPeriodParentSetting.class)));
        assertEquals(1, NotificationAppUsageUtils.compareDisableChangeParentType(gson.fromJson(
                "{\"newSetting\":" + ON_9_TO_17_MON + "}}", InstructionRestrictionPeriodParentSetting.class)));
        // Identical old and new settings give 3 here too.
        assertEquals(3, NotificationAppUsageUtils.compareDisableChangeParentType(gson.fromJson(
                "{\"oldSetting\":" + ON_9_TO_17_MON + "},\"newSetting\":" + ON_9_TO_17_MON + "}}",
                InstructionRestrictionPeriodParentSetting.class)));
    }
}
