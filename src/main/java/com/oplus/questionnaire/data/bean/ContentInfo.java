package com.oplus.questionnaire.data.bean;

import java.util.List;
import java.util.Map;

import androidx.annotation.Keep;

/**
 * What a card or banner shows and where a click leads. linkType 1 opens linkUrl as an H5 page,
 * 2 and 3 try it as a deep link with bakLinkUrl as the fallback.
 */
@Keep
final public class ContentInfo {

  private List<TextInfo> textInfoList;
  private List<ImageInfo> imageInfoList;
  private int linkType;
  private String linkUrl;
  private Map<String, String> linkTitle;
  private boolean containTitle;
  private String bakLinkUrl;
  private boolean closeBtn;
  private String type;

  /**
   * The first text info of this type, or null.
   */
  public final TextInfo getTextInfo(String type) {
    if (textInfoList == null) {
      return null;
    }
    for (TextInfo info : textInfoList) {
      if (info != null && type.equals(info.getType())) {
        return info;
      }
    }
    return null;
  }

  /**
   * The first image info of this type, or null.
   */
  public final ImageInfo getImageInfo(String type) {
    if (imageInfoList == null) {
      return null;
    }
    for (ImageInfo info : imageInfoList) {
      if (info != null && type.equals(info.getType())) {
        return info;
      }
    }
    return null;
  }

  public final void setTextInfoList(List<TextInfo> textInfoList) {
    this.textInfoList = textInfoList;
  }

  public final void setImageInfoList(List<ImageInfo> imageInfoList) {
    this.imageInfoList = imageInfoList;
  }

  public final int getLinkType() {
    return this.linkType;
  }

  public final void setLinkType(int linkType) {
    this.linkType = linkType;
  }

  public final String getLinkUrl() {
    return this.linkUrl;
  }

  public final void setLinkUrl(String linkUrl) {
    this.linkUrl = linkUrl;
  }

  public final Map<String, String> getLinkTitle() {
    return this.linkTitle;
  }

  public final void setLinkTitle(Map<String, String> linkTitle) {
    this.linkTitle = linkTitle;
  }

  public final boolean isContainTitle() {
    return this.containTitle;
  }

  public final void setContainTitle(boolean containTitle) {
    this.containTitle = containTitle;
  }

  public final String getBakLinkUrl() {
    return this.bakLinkUrl;
  }

  public final void setBakLinkUrl(String bakLinkUrl) {
    this.bakLinkUrl = bakLinkUrl;
  }

  public final boolean isCloseBtn() {
    return this.closeBtn;
  }

  public final void setCloseBtn(boolean closeBtn) {
    this.closeBtn = closeBtn;
  }

  public final String getType() {
    return this.type;
  }

  public final void setType(String type) {
    this.type = type;
  }

}
