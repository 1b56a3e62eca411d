/*
 * Three constants naming the trigger of an exposure: data update, scroll change or visibility
 * change.
 */
package com.oplus.questionnaire.data.constant;

import androidx.annotation.Keep;

@Keep
public enum ExposeSource {

  UPDATE_DATA_EXPOSE,
  SCROLL_CHANGE_EXPOSE,
  VISIBILITY_CHANGE_EXPOSE

}
