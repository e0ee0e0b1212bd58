/*
 * Plain data holder for a callback: code, parameter string and type.
 */
package io.dcloud.uniplugin.bean;

public  class CallBackUniBean {
  public String callBackCode;
  public String params;
  public String callBackType;
}
