/*
 * Serializable holder of public fields for starting a call: token, user credentials, room and app
 * ids, order numbers, and int flags isFinish and isCall.
 */
package io.dcloud.uniplugin.bean;

import java.io.Serializable;

//uni传递值给Android
public class  JsCallLaunchToCallBean implements Serializable {
    public int isFinish;
    public String token;
    public int isCall;
    public String userId;
    public String userSig;
    public int roomId;
    public int sdkAppId;
    public String appointNo;
    public String orderNo;
    //顾问主页
    public String consultantHomepage;
    //预约时间
    public String appointTime;
}
