/*
 * Plain data holder with one public int field, action, and no behaviour.
 */
package io.dcloud.uniplugin.bean;

public  class CabackUniDialogBean {
  public int action;
}
