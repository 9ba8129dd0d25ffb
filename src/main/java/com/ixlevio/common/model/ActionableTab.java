/*
 * Plain holder for one filter tab. ActionWidget shows the name with subTitle in brackets after it
 * and selects chips by id, so two tabs that share an id would be marked together.
 */
package com.ixlevio.common.model;

import androidx.annotation.ColorRes;

/**
 * A filter tab of a list screen: its id, label, the count shown under it and its colour.
 */
public class ActionableTab {

  private int id;
  private String name;
  private String subTitle;
  private byte type;
  /**
   * Holds a colour resource id, not a colour value; 0 leaves the chip's default text colour.
   */
  private int color;
  private int size;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getSubTitle() {
    return subTitle;
  }

  public void setSubTitle(String subTitle) {
    this.subTitle = subTitle;
  }

  public byte getType() {
    return type;
  }

  public void setType(byte type) {
    this.type = type;
  }

  public int getColor() {
    return color;
  }

  public void setColor(@ColorRes int color) {
    this.color = color;
  }

  public int getSize() {
    return size;
  }

  public void setSize(int size) {
    this.size = size;
  }
}
