/*
 * One wheel sector: its title, text size, colours, icon, a count and a label. It is a plain
 * mutable bean that is Serializable, so it can travel inside a WheelBean. WheelBean builds
 * instances either directly from JSON with Gson or by copying fields from the older item type.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.model;

import java.io.Serializable;

public class SectorItem implements Serializable {

  /**
   * The old-format conversion in WheelBean never sets this, so converted sectors have id 0.
   */
  public int id;
  public String title;
  public int textSize;
  public int textColor;
  public int bgColor;
  public int icon;
  /**
   * Defaults to 1. An instance built by new, or by Gson from JSON without a "number" key, counts
   * as 1. The old format's weight is copied here.
   */
  public int number = 1;
  /**
   * Starts as "" rather than null, so getLable returns an empty string until set.
   */
  public String lable = "";

  public int getBgColor() {
    return bgColor;
  }

  public int getIcon() {
    return icon;
  }

  public int getId() {
    return id;
  }

  public String getLable() {
    return lable;
  }

  public int getNumber() {
    return number;
  }

  public int getTextColor() {
    return textColor;
  }

  public int getTextSize() {
    return textSize;
  }

  public String getTitle() {
    return title;
  }

  public void setBgColor(int bgColor) {
    this.bgColor = bgColor;
  }

  public void setIcon(int icon) {
    this.icon = icon;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setLable(String lable) {
    this.lable = lable;
  }

  public void setNumber(int number) {
    this.number = number;
  }

  public void setTextColor(int textColor) {
    this.textColor = textColor;
  }

  public void setTextSize(int textSize) {
    this.textSize = textSize;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override public String toString() {
    final StringBuilder sb = new StringBuilder("SectorItem{");
    sb.append("id=").append(id);
    sb.append(", title='").append(title).append('\'');
    sb.append(", textSize=").append(textSize);
    sb.append(", textColor=").append(textColor);
    sb.append(", bgColor=").append(bgColor);
    sb.append(", icon=").append(icon);
    sb.append(", number=").append(number);
    sb.append(", lable='").append(lable).append('\'');
    sb.append('}');
    return sb.toString();
  }
}
