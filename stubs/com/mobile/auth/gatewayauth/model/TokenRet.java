/*
 * Stand-in for Aliyun number auth's TokenRet (can't run here): the JSON result the SDK hands its
 * listeners ({"vendorName","code","msg","requestId","token"}), parsed with org.json.
 */
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRet {
    private String vendorName, code, msg, requestId, token, carrierFailedResultData;

    public TokenRet() {}

    public TokenRet(String vendorName, String code, String msg, String token) {
        this.vendorName = vendorName; this.code = code; this.msg = msg; this.token = token;
    }

    /** Parses a TokenRet JSON string; null for an empty one; throws on malformed JSON. */
    public static TokenRet fromJson(String json) {
        if (json == null || json.isEmpty()) return null;
        try {
            JSONObject o = new JSONObject(json);
            TokenRet r = new TokenRet();
            r.vendorName = o.optString("vendorName", null);
            r.code = o.optString("code", null);
            r.msg = o.optString("msg", null);
            r.requestId = o.optString("requestId", null);
            r.token = o.optString("token", null);
            r.carrierFailedResultData = o.optString("carrierFailedResultData", null);
            return r;
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a TokenRet: " + json, e);
        }
    }

    public String toJsonString() {
        JSONObject o = new JSONObject();
        try {
            o.put("vendorName", vendorName == null ? "" : vendorName);
            o.put("code", code);
            o.put("msg", msg);
            o.put("requestId", requestId == null ? "" : requestId);
            if (token != null) o.put("token", token);
            if (carrierFailedResultData != null) o.put("carrierFailedResultData", carrierFailedResultData);
        } catch (JSONException ignored) {
        }
        return o.toString();
    }

    public String getVendorName() { return vendorName; }
    public void setVendorName(String v) { vendorName = v; }
    public String getCode() { return code; }
    public void setCode(String v) { code = v; }
    public String getMsg() { return msg; }
    public void setMsg(String v) { msg = v; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String v) { requestId = v; }
    public String getToken() { return token; }
    public void setToken(String v) { token = v; }
    public String getCarrierFailedResultData() { return carrierFailedResultData; }
    public void setCarrierFailedResultData(String v) { carrierFailedResultData = v; }

    @Override public String toString() { return toJsonString(); }
}
