package com.oplus.questionnaire.data.bean;

import androidx.annotation.Keep;

/**
 * Base of the text and image infos of a content: type names the slot, e.g. "title" or "image_bg".
 */
@Keep
public class BaseInfo {

  private String type;

  public final String getType() {
    return this.type;
  }

  public final void setType(String type) {
    this.type = type;
  }

}
