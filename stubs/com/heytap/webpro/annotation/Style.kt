// Stand-in for the web bridge SDK: names a page style and the activity that hosts it.
package com.heytap.webpro.annotation

import kotlin.reflect.KClass

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Style(val activity: KClass<*>, val name: String)
