/*
 * Plain data holder for an event: code, parameter string and type.
 */
package io.dcloud.uniplugin.bean;

public  class CallBackUniEvent {
  public String eventCode;
  public String params;
  public String eventType;
}
