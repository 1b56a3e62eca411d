package questionnaire.util

import java.util.Locale

/**
 * Keys of the localized text maps, e.g. "zh-CN" or "en-US".
 */
object LocaleHelper {

    /**
     * The language alone when the locale has no country, e.g. "en".
     */
    @JvmStatic
    fun getLocaleKey(locale: Locale): String {
        return if (locale.country.isNullOrEmpty()) {
            locale.language
        } else {
            locale.language + "-" + locale.country
        }
    }
}
