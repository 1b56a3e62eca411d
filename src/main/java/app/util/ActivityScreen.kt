/*
 * Reads the screen name and properties from an activity that implements ScreenInfoProvider. Any
 * other activity gets its fully qualified class name and null properties.
 */
package app.util

import android.app.Activity
import screen.ScreenInfoProvider
import screen.ScreenProperties

fun Activity.getScreenName2(): String {
    val name: String
    if (this is ScreenInfoProvider) {
        name = this.screenName
    } else {
        name = this::class.java.name
    }
    return name
}

fun Activity.getScreenProperties2(): ScreenProperties? {
    var properties: ScreenProperties? = null
    if (this is ScreenInfoProvider) {
        kotlin.run {
            properties = this.screenProperties
        }
    }
    return properties
}
