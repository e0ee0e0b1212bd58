/*
 * Holds the text of a toast in its only public field.
 */
package io.dcloud.uniplugin.bean;

//uni传递值给Android
public  class UniCallToastBean {
  public String content;
}
