/*
 * Builds GuardAboutActivity with Robolectric on SDK 35 and checks its three texts against the
 * app's string resources. The window title and the introduction body are format strings filled
 * with the app name from family_guard_app_name, while the content title is a plain string. A
 * change to any of those resources or their placeholders shows up here.
 */
package com.heytap.familyguard.settings;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.heytap.familyguard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The "guard about" page that About opens: it names the app in its title and shows the
 * introduction text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GuardAboutActivityTest {

    @Test
    public void showsTheIntroductionUnderTheAppName() {
        GuardAboutActivity activity = Robolectric.buildActivity(GuardAboutActivity.class).setup().get();
        String appName = activity.getString(R.string.family_guard_app_name);

        assertEquals(activity.getString(R.string.app_name_setting_function_introduction, appName),
                activity.getTitle().toString());
        TextView title = activity.findViewById(R.id.tv_content_title);
        assertEquals(activity.getString(R.string.about_family_guard_app), title.getText().toString());
        TextView content = activity.findViewById(R.id.tv_about_family_app_content);
        assertEquals(activity.getString(R.string.app_name_about_family_app, appName),
                content.getText().toString());
    }
}
