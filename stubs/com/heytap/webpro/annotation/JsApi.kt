// Stand-in for the web bridge SDK: marks a page method that a web page can call by product and
// method name.
package com.heytap.webpro.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class JsApi(val method: String, val product: String = "")
