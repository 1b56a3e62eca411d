/*
 * Holds the picture URL string for one image item, on top of whatever BaseInfo carries.
 */
package com.oplus.questionnaire.data.bean;

import androidx.annotation.Keep;

@Keep
final public class ImageInfo extends BaseInfo {

  private String picUrl;

  public final String getPicUrl() {
    return this.picUrl;
  }

  public final void setPicUrl(String picUrl) {
    this.picUrl = picUrl;
  }

}
