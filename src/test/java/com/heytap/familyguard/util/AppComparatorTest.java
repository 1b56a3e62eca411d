/*
 * Checks the order AppComparator gives to app labels. Chinese labels are placed by their pinyin
 * among Latin ones, Latin wins a tie on the same initial, and the label made of digits ends up
 * after all the others. The sorted helper turns bare labels into beans, sorts them and reads the
 * labels back, so each test compares plain string lists.
 */
package com.heytap.familyguard.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.coloros.timemanagement.model.AppInfoBean;

@RunWith(RobolectricTestRunner.class)
public class AppComparatorTest {

    /**
     * Package names are "pkg." plus the label, so no two beans share one. Only the labels are
     * returned, in the order the comparator produced.
     */
    private static List<String> sorted(String... labels) {
        List<AppInfoBean> apps = new ArrayList<>();
        for (String label : labels) {
            apps.add(new AppInfoBean("pkg." + label, label, null));
        }
        apps.sort(new AppComparator<>());
        List<String> names = new ArrayList<>();
        for (AppInfoBean app : apps) {
            names.add(app.getLabel());
        }
        return names;
    }

    @Test
    public void chineseLabelsSortByPinyinAmongLatinOnesAndLatinGoesFirstOnTheSameInitial() {
        // 地图 di, 百度 bai, 安全 an; "Bank" precedes 百度 on the shared b; numbers come after both.
        assertEquals(Arrays.asList("安全", "Bank", "百度", "Clock", "地图", "12306"),
                sorted("地图", "12306", "Clock", "百度", "Bank", "安全"));
    }
}
