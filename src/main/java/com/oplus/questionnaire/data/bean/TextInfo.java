/*
 * Holds text styling for one item: a size, a color string and a string-to-string text map. The
 * size starts at -1 until setSize is called.
 */
package com.oplus.questionnaire.data.bean;

import java.util.Map;

import androidx.annotation.Keep;

@Keep
final public class TextInfo extends BaseInfo {

  /**
   * Stays at -1 if setSize is never called, so readers can tell an unset size from a real one.
   */
  private int size = -1;
  private String color;
  private Map<String, String> text;

  public final String getColor() {
    return this.color;
  }

  public final int getSize() {
    return this.size;
  }

  public final Map<String, String> getText() {
    return this.text;
  }

  public final void setColor(String color) {
    this.color = color;
  }

  public final void setSize(int size) {
    this.size = size;
  }

  public final void setText(Map<String, String> text) {
    this.text = text;
  }

}
