/*
 * Holds a dialog's title, content, two button texts and outside-cancel flag.
 */
package io.dcloud.uniplugin.bean;

//uni传递值给Android
public  class UniCallShowDialogBean {
  public String content;
  public String title;
  public String leftButton;
  public String rightButton;
  public boolean cancleOutsideable;

}
