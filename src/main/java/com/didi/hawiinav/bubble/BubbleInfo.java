/*
 * Carries four integers, four flags, a map point and a text label for one bubble. Values are set
 * on the nested Builder through chained setters, then copied into a new BubbleInfo by build().
 * Public getters cover some of the fields; the rest are read directly by code in the same package.
 */
package com.didi.hawiinav.bubble;

import com.didi.map.outer.model.LatLng;

public class BubbleInfo {
  int firstValue;
  int secondValue;
  int thirdValue;
  int fourthValue;
  boolean flagOne;
  boolean flagTwo;
  boolean flagThree;
  LatLng point;
  String label;
  boolean flagFour;

  /**
   * Copies every builder field at construction, so setter calls made on the builder afterwards do
   * not change an instance already built; the LatLng is shared by reference.
   */
  public BubbleInfo(Builder builder) {
    this.firstValue = builder.firstValue;
    this.secondValue = builder.secondValue;
    this.thirdValue = builder.thirdValue;
    this.fourthValue = builder.fourthValue;
    this.flagOne = builder.flagOne;
    this.flagTwo = builder.flagTwo;
    this.flagThree = builder.flagThree;
    this.point = builder.point;
    this.label = builder.label;
    this.flagFour = builder.flagFour;
  }

  /**
   * Any field left unset keeps its Java default: 0 for the ints, false for the flags, and null for
   * point and label. Each setter returns the same builder so that calls can be chained.
   */
  public static class Builder{
    int firstValue;
    int secondValue;
    int thirdValue;
    int fourthValue;
    boolean flagOne;
    boolean flagTwo;
    boolean flagThree;
    LatLng point;
    String label;
    boolean flagFour;

    public Builder setFirstValue(int firstValue) {
      this.firstValue = firstValue;
      return this;
    }

    public Builder setSecondValue(int secondValue) {
      this.secondValue = secondValue;
      return this;
    }

    public Builder setThirdValue(int thirdValue) {
      this.thirdValue = thirdValue;
      return this;
    }

    public Builder setFourthValue(int fourthValue) {
      this.fourthValue = fourthValue;
      return this;
    }

    public Builder setFlagOne(boolean flagOne) {
      this.flagOne = flagOne;
      return this;
    }

    public Builder setFlagTwo(boolean flagTwo) {
      this.flagTwo = flagTwo;
      return this;
    }

    public Builder setFlagThree(boolean flagThree) {
      this.flagThree = flagThree;
      return this;
    }

    public Builder setPoint(LatLng point) {
      this.point = point;
      return this;
    }

    public Builder setLabel(String label) {
      this.label = label;
      return this;
    }

    public Builder setFlagFour(boolean flagFour) {
      this.flagFour = flagFour;
      return this;
    }

    /**
     * Each call makes a fresh BubbleInfo from the builder's current values, so one builder can
     * produce several instances, each differing only in what was changed between calls.
     */
    public BubbleInfo build(){
      return new BubbleInfo(this);
    }
  }

  public int getFirstValue() {
    return firstValue;
  }

  public int getSecondValue() {
    return secondValue;
  }

  public int getThirdValue() {
    return thirdValue;
  }

  public boolean isFlagThree() {
    return flagThree;
  }

  public LatLng getPoint() {
    return point;
  }

  public String getLabel() {
    return label;
  }

  public boolean isFlagFour() {
    return flagFour;
  }
}
