/*
 * Two constants that tag data as LOCAL or REMOTE.
 */
package com.oplus.questionnaire.data.constant;

import androidx.annotation.Keep;

@Keep
public enum DataSource {

  LOCAL,
  REMOTE

}
