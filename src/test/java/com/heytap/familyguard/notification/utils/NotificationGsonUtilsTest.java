/*
 * Checks the static NotificationGsonUtils parsers, which turn a senderData string into the bean
 * its notification reads. The tests cover a share request, an app limit with nested old settings,
 * a reminder message and a list of security events. A payload that is not valid JSON, or whose
 * shape does not fit the target type, must give null rather than throw.
 */
package com.heytap.familyguard.notification.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.heytap.familyguard.notification.bean.InstructionAnotherSubscribeForAnotherBean;
import com.heytap.familyguard.notification.bean.InstructionAppLimitTime;
import com.heytap.familyguard.notification.bean.InstructionMessage;
import com.heytap.familyguard.notification.bean.InstructionSecurity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Instruction payloads (senderData) parsed into the beans the notifications read. */
@RunWith(RobolectricTestRunner.class)
public class NotificationGsonUtilsTest {

    @Test
    public void shareRequestPayloadKeepsOldAndNewSubscriptions() {
        // The payload carries both the new and the old subscription masks, so a reader can work
        // out what changed.
        InstructionAnotherSubscribeForAnotherBean bean = NotificationGsonUtils.formatInstructionAnotherSubscribeForAnother(
                "{\"childUsername\":\"Kid\",\"firstShare\":false,\"subscribeContent\":7,\"oldSubscribeContent\":5,"
                        + "\"fitnessSubscribe\":2,\"oldFitnessSubscribe\":0}");
        assertEquals("Kid", bean.getChildUsername());
        assertFalse(bean.getFirstShare());
        // 7 xor 5 = 2: only the bit that differs between the new and old masks survives.
        assertEquals(2, bean.getSubscribeContent() ^ bean.getOldSubscribeContent());
        assertEquals(2, bean.getFitnessSubscribe());
    }

    @Test
    public void appLimitPayloadWithPackageNamesAndOldSettings() {
        // packageNameList is an array of maps from package name to label, so one entry can hold
        // several apps.
        InstructionAppLimitTime time = NotificationGsonUtils.formatInstructionAppLimitTime(
                "{\"switchFlag\":true,\"packageNameList\":[{\"com.example.game\":\"Game\"}],\"settingType\":2,"
                        + "\"limitMillis\":3600000,\"oldSettings\":{\"settingType\":1,\"limitRounds\":3}}");
        assertTrue(time.getSwitchFlag());
        assertEquals("Game", time.getPackageNameList().get(0).get("com.example.game"));
        // oldSettings parses into its own nested bean and keeps only the fields given.
        assertEquals(3, time.getOldSettings().getLimitRounds());
    }

    @Test
    public void reminderMessageAndSecurityEventList() {
        InstructionMessage message = NotificationGsonUtils.formatInstructionMessage(
                "{\"content\":\"Dinner\",\"repeatFrequency\":1,\"remindDateTime\":1700000000000,\"endTime\":1700003600000}");
        assertEquals("Dinner", message.getContent());
        // 1700000000000 exceeds the Int range, so remindDateTime must be a long.
        assertEquals(1700000000000L, message.getRemindDateTime());
        List<InstructionSecurity> events = NotificationGsonUtils.formatInstructionSecurity(
                "[{\"localId\":\"a\",\"eventTime\":1,\"type\":2},{\"localId\":\"b\",\"eventTime\":3,\"type\":4}]");
        assertEquals(2, events.size());
        // Elements keep their JSON order.
        assertEquals("b", events.get(1).getLocalId());
    }

    @Test
    public void malformedPayloadGivesNull() {
        // Broken syntax gives null.
        assertNull(NotificationGsonUtils.formatInstructionMessage("{not json"));
        // Well-formed JSON of the wrong shape, an object where an array is expected, also gives
        // null.
        assertNull(NotificationGsonUtils.formatInstructionSecurity("{\"localId\":\"a\"}"));
    }
}
