/*
 * Loads the R class of each listed package by reflection. For every static int field in its nested
 * classes except styleable, it asks the running app's resources for that id's entry and type name
 * and expects them to match the field and class names. A final count makes sure the walk actually
 * checked ids.
 */
package com.heytap.familyguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every id that the tree's hand-kept R classes give names that resource in the linked table. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    /**
     * Each package here must have an R class on the test classpath, or Class.forName fails the
     * test.
     */
    private static final String[] R_PACKAGES = {
        "com.heytap.familyguard",
        "com.heytap.familyguard.account",
        "com.heytap.familyguard.album",
        "com.heytap.familyguard.common",
        "com.heytap.familyguard.health",
        "com.heytap.familyguard.instruction",
        "com.heytap.familyguard.leavemessage",
        "com.heytap.familyguard.map",
        "com.heytap.familyguard.member",
        "com.heytap.familyguard.notification",
        "com.heytap.httpdns",
        "com.heytap.ipswitcher",
        "com.heytap.nearx.clientid",
        "com.heytap.nearx.cloudconfig",
        "com.heytap.nearx.cloudconfig.domain",
    };

    @Test
    public void everyGivenIdNamesItsResource() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (String pkg : R_PACKAGES) {
            for (Class<?> type : Class.forName(pkg + ".R").getDeclaredClasses()) {
                // Styleable int fields are indexes into attribute arrays, not resource ids, so
                // they are skipped.
                if (type.getSimpleName().equals("styleable")) {
                    continue;
                }
                for (Field field : type.getDeclaredFields()) {
                    // Array fields and instance fields are not single ids.
                    if (field.getType() != int.class || !Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    int id = field.getInt(null);
                    String where = pkg + ".R." + type.getSimpleName() + "." + field.getName();
                    // style names hold dots where the R field holds underscores
                    assertEquals(where, field.getName(), res.getResourceEntryName(id).replace('.', '_'));
                    assertEquals(where, type.getSimpleName(), res.getResourceTypeName(id));
                    checked++;
                }
            }
        }
        // Guards against a walk that finds no fields and so passes without checking anything.
        assertTrue(checked > 4000);
    }
}
