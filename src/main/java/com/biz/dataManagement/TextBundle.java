/*
 * Serializable holder for five independent text slots, first through fifth, each with its own
 * getter and setter and no default value.
 */
package com.biz.dataManagement;

import java.io.Serializable;

public class TextBundle implements Serializable {

  /**
   * With no constructor declared, the implicit no-argument one creates an instance whose five
   * slots all read null until their setters are called.
   */
  private String firstText;
  private String secondText;
  private String thirdText;
  private String fourthText;
  private String fifthText;


  public String getSecondText() {
    return secondText;
  }

  public String getFirstText() {
    return firstText;
  }

  public void setFirstText(String firstText) {
    this.firstText = firstText;
  }

  public void setThirdText(String thirdText) {
    this.thirdText = thirdText;
  }

  public void setFourthText(String fourthText) {
    this.fourthText = fourthText;
  }

  public void setFifthText(String fifthText) {
    this.fifthText = fifthText;
  }

  public String getFifthText() {
    return fifthText;
  }

  public void setSecondText(String secondText) {
    this.secondText = secondText;
  }

  public String getThirdText() {
    return thirdText;
  }

  public String getFourthText() {
    return fourthText;
  }
}
