/*
 * Builds one HTTPS API URL by inserting the decoded WHO_IS_YOUR_LOWER bytes into its host name.
 */
package com.heytap.taphttp.env

import androidx.annotation.Keep

@Keep
object SnakeHost {
    val HOST_RLS = "https://api-snake.${
    byte2utf8(Constants.WHO_IS_YOUR_LOWER)
    }app.example"
}
