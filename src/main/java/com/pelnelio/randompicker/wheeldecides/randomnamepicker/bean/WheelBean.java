/*
 * Holds one wheel's settings and its two sector lists as a value that can be serialized and
 * shallow-cloned. The sector lists cross a storage or transfer boundary as JSON text.
 * getSlicesJson and getHideSlicesJson write a list out with Gson. setJsonToSlices and
 * setJsonToHideSlices read such text back, turning entries of the ui.wheel.model SectorItem type
 * into the bean SectorItem used here. Several settings are ints used as flags, and the is-methods
 * read them as booleans.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean;

import app.spin.helper.DebugLog;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.model.SectorItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WheelBean implements Serializable, Cloneable {

  /**
   * Int values for on/off flags; isTextPath counts only BTRUE as on.
   */
  public static final int BFALSE = 0;
  public static final int BTRUE = 1;

  public int id = 0;

  public String title;
  public int textSize = 20;

  public int repeatTimes = 2;
  public int spinTime = 4;
  /**
   * Only the exact value 1 reads as on in isFairMode; 0, 2 or any other value reads as off.
   */
  public int fairMode;
  public List<SectorItem> slices;
  /**
   * Starts at BTRUE, so a freshly constructed wheel reports isTextPath true.
   */
  public int textPath = BTRUE;
  public int spins;
  public long lastTime;
  public int seqorder;
  public int pick;
  public long updateTime;
  public List<SectorItem> hideSlices;
  public boolean isUnSave = false;
  public float star;
  public boolean hasDL;
  public String shareCode;
  public int myselfCreate = 0;


  public WheelBean() {
  }


  /**
   * Object.clone makes a shallow copy, so the copy shares the same slices and hideSlices list
   * objects: editing a list through one bean also changes it in the other. If cloning throws, the
   * stack trace is printed and null is returned.
   */
  @Override
  public
  @NonNull
  Object clone() {
    WheelBean o = null;
    try {
      o = (WheelBean) super.clone();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return o;
  }


  public int getFairMode() {
    return fairMode;
  }

  public List<SectorItem> getHideSlices() {
    return hideSlices;
  }

  /**
   * Returns "" for both a null and an empty list, so callers cannot tell them apart. Otherwise it
   * returns the Gson JSON array of the hidden sectors and also logs it.
   */
  public String getHideSlicesJson() {
    if (this.hideSlices != null && hideSlices.size() > 0) {
      Gson gson = new Gson();
      String gsonStr = gson.toJson(getHideSlices());
      DebugLog.log("getHideSlicesJson gsonStr =" + gsonStr);
      return gsonStr;
    }
    return "";
  }

  public int getId() {
    return id;
  }

  public long getLastTime() {
    return lastTime;
  }

  public int getMyselfCreate() {
    return myselfCreate;
  }

  public int getPick() {
    return pick;
  }

  public int getRepeatTimes() {
    return repeatTimes;
  }

  public int getSeqorder() {
    return seqorder;
  }

  public String getShareCode() {
    return shareCode;
  }

  public List<SectorItem> getSlices() {
    return slices;
  }

  /**
   * Same contract as getHideSlicesJson but for slices, without the debug log.
   */
  public String getSlicesJson() {
    if (this.slices != null && slices.size() > 0) {
      Gson gson = new Gson();
      String gsonStr = gson.toJson(getSlices());
      return gsonStr;
    }
    return "";
  }

  public int getSpinTime() {
    return spinTime;
  }

  public int getSpins() {
    return spins;
  }

  public float getStar() {
    return star;
  }

  public int getTextPath() {
    return textPath;
  }

  public int getTextSize() {
    return textSize;
  }

  public String getTitle() {
    return title;
  }


  public long getUpdateTime() {
    return updateTime;
  }


  public boolean isFairMode() {
    return fairMode == 1;
  }

  public boolean isHasDL() {
    return hasDL;
  }

  public boolean isTextPath() {
    return textPath == BTRUE;
  }

  public boolean isUnSave() {
    return isUnSave;
  }

  public void setFairMode(int fairMode) {
    this.fairMode = fairMode;
  }

  public void setHasDL(boolean hasDL) {
    this.hasDL = hasDL;
  }

  public void setHideSlices(List<SectorItem> hideSlices) {
    this.hideSlices = hideSlices;
  }

  public void setId(int id) {
    this.id = id;
  }

  /**
   * A null or empty string returns early and leaves hideSlices as it was; it does not clear the
   * list. Text that parses to JSON null does the same. On success the whole list is replaced by a
   * new ArrayList, one entry per element in array order.
   */
  public void setJsonToHideSlices(String jsonArray) {
    if (TextUtils.isEmpty(jsonArray)) {
      return;
    }
    Gson gson = new Gson();
    JsonArray sectorItemJsonArray = gson.fromJson(jsonArray, JsonArray.class);
    if (sectorItemJsonArray == null) {
      return;
    }
    ArrayList<SectorItem> sectorItems = new ArrayList<>();
    for (int i = 0; i < sectorItemJsonArray.size(); i++) {
      JsonElement jsonElement = sectorItemJsonArray.get(i);
      if (jsonElement != null) {
        // The format test is a substring search on the element's raw JSON. A key name that appears
        // inside a string value therefore also counts as present. For example,
        // {"bgColor":5,"weight":3} takes the direct path. Because the bean SectorItem has no
        // weight field, its number keeps the default 1 there.
        String str = jsonElement.toString();
        // entries without any of the current keys use the old wheel item format
        if (!str.contains("\"bgColor\":") && !str.contains("\"textColor\":") && !str
            .contains("\"textSize\":") && !str.contains("\"icon\":") && !str
            .contains("\"number\":") && !str.contains("\"title\":")) {
          // Old-format conversion: weight becomes number and icon is forced to 0. id and lable
          // keep the bean defaults, 0 and "".
          com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.wheel.model.SectorItem sectorItem1 =
              new Gson().fromJson(jsonElement,
                  com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.wheel.model.SectorItem.class);
          SectorItem sectorItem = new SectorItem();
          sectorItem.setBgColor(sectorItem1.bgColor);
          sectorItem.setIcon(0);
          sectorItem.setNumber(sectorItem1.weight);
          sectorItem.setTextColor(sectorItem1.textColor);
          sectorItem.setTitle(sectorItem1.title);
          sectorItem.setTextSize(sectorItem1.textSize);
          sectorItems.add(sectorItem);
        } else {
          sectorItems.add(new Gson().fromJson(jsonElement, SectorItem.class));
        }
      }
    }
    setHideSlices(sectorItems);
  }

  /**
   * Same parsing and old-format conversion as setJsonToHideSlices, but the result replaces slices.
   * Empty input likewise leaves the current list untouched.
   */
  public void setJsonToSlices(String jsonArray) {
    if (TextUtils.isEmpty(jsonArray)) {
      return;
    }
    Gson gson = new Gson();
    JsonArray sectorItemJsonArray = gson.fromJson(jsonArray, JsonArray.class);
    if (sectorItemJsonArray == null) {
      return;
    }
    ArrayList<SectorItem> sectorItems = new ArrayList<>();
    for (int i = 0; i < sectorItemJsonArray.size(); i++) {
      JsonElement jsonElement = sectorItemJsonArray.get(i);
      if (jsonElement != null) {
        String str = jsonElement.toString();
        // entries without any of the current keys use the old wheel item format
        if (!str.contains("\"bgColor\":") &&
            !str.contains("\"textColor\":") && !str.contains("\"textSize\":") &&
            !str.contains("\"icon\":") && !str.contains("\"number\":") && !str
            .contains("\"title\":")) {
          com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.wheel.model.SectorItem sectorItem1 =
              new Gson().fromJson(jsonElement,
                  com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.wheel.model.SectorItem.class);
          SectorItem sectorItem = new SectorItem();
          sectorItem.setBgColor(sectorItem1.bgColor);
          sectorItem.setIcon(0);
          sectorItem.setNumber(sectorItem1.weight);
          sectorItem.setTextColor(sectorItem1.textColor);
          sectorItem.setTitle(sectorItem1.title);
          sectorItem.setTextSize(sectorItem1.textSize);
          sectorItems.add(sectorItem);
        } else {
          sectorItems.add(new Gson().fromJson(jsonElement, SectorItem.class));
        }
      }
    }
    setSlices(sectorItems);
  }

  public void setLastTime(long lastTime) {
    this.lastTime = lastTime;
  }

  public void setMyselfCreate(int myselfCreate) {
    this.myselfCreate = myselfCreate;
  }

  public void setPick(int pick) {
    this.pick = pick;
  }

  public void setRepeatTimes(int repeatTimes) {
    this.repeatTimes = repeatTimes;
  }

  public void setSeqorder(int seqorder) {
    this.seqorder = seqorder;
  }

  public void setShareCode(String shareCode) {
    this.shareCode = shareCode;
  }

  public void setSlices(List<SectorItem> slices) {
    this.slices = slices;
  }

  public void setSpinTime(int spinTime) {
    this.spinTime = spinTime;
  }

  public void setSpins(int spins) {
    this.spins = spins;
  }

  public void setStar(float star) {
    this.star = star;
  }

  public void setTextPath(int textPath) {
    this.textPath = textPath;
  }

  public void setTextSize(int textSize) {
    this.textSize = textSize;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUnSave(boolean unSave) {
    isUnSave = unSave;
  }

  public void setUpdateTime(long updateTime) {
    this.updateTime = updateTime;
  }

  /**
   * The list fields print through each SectorItem's own toString, so one call dumps every sector.
   */
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("WheelBean{");
    sb.append("id=").append(id);
    sb.append(", title='").append(title).append('\'');
    sb.append(", textSize=").append(textSize);
    sb.append(", repeatTimes=").append(repeatTimes);
    sb.append(", spinTime=").append(spinTime);
    sb.append(", fairMode=").append(fairMode);
    sb.append(", slices=").append(slices);
    sb.append(", textPath=").append(textPath);
    sb.append(", spins=").append(spins);
    sb.append(", lastTime=").append(lastTime);
    sb.append(", seqorder=").append(seqorder);
    sb.append(", pick=").append(pick);
    sb.append(", updateTime=").append(updateTime);
    sb.append(", hideSlices=").append(hideSlices);
    sb.append(", isUnSave=").append(isUnSave);
    sb.append(", star=").append(star);
    sb.append(", hasDL=").append(hasDL);
    sb.append(", shareCode='").append(shareCode).append('\'');
    sb.append(", myselfCreate=").append(myselfCreate);
    sb.append('}');
    return sb.toString();
  }
}
