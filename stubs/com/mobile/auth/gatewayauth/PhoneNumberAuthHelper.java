/*
 * Stand-in for Aliyun number auth's PhoneNumberAuthHelper (the SDK needs a SIM and the carrier's
 * network; it can't run here). By default it answers as a device with no SIM: checkEnvAvailable,
 * getLoginToken and accelerateLoginPage fail with code 600007, so the app falls back. A test or
 * run calls setEnvAvailable(true) to get a SIM: then the env check reports 600024, getLoginToken
 * opens LoginAuthActivity (which reports 600001 and, on a login click with the privacy box ticked,
 * 600000 with the token from setNextLoginToken). Results are TokenRet JSON strings delivered on
 * the main looper to the listener set at that moment. Everything else the app sets is kept.
 */
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.mobile.auth.gatewayauth.model.TokenRet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhoneNumberAuthHelper {
    public static final int SERVICE_TYPE_AUTH = 1;
    public static final int SERVICE_TYPE_LOGIN = 2;
    public static final String VENDOR = "CMCC";

    private static PhoneNumberAuthHelper sInstance;
    private static boolean sEnvAvailable;
    private static String sNextLoginToken = "stub-onekey-login-token";
    private static String sMaskedNumber = "138****8000";

    private final Context context;
    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener tokenListener;
    private AuthUIControlClickListener uiClickListener;
    private String authSDKInfo;
    private AuthUIConfig uiConfig = new AuthUIConfig();
    private final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private final Map<String, AuthRegisterViewConfig> viewConfigs = new LinkedHashMap<>();
    private boolean loginLoadingVisible, quitRequested;
    private WeakReference<LoginAuthActivity> page = new WeakReference<>(null);

    private PhoneNumberAuthHelper(Context context) { this.context = context; }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (sInstance == null) sInstance = new PhoneNumberAuthHelper(context == null ? null : context.getApplicationContext());
        sInstance.tokenListener = listener;
        return sInstance;
    }

    // ---- test / run hooks ----

    /** Switches between a device with a usable SIM (true) and none (false, the default). */
    public static void setEnvAvailable(boolean available) { sEnvAvailable = available; }

    public static boolean isEnvAvailable() { return sEnvAvailable; }

    /** The token the next successful login click reports with 600000. */
    public static void setNextLoginToken(String token) { sNextLoginToken = token; }

    /** The masked number the auth page shows. */
    public static void setMaskedNumber(String number) { sMaskedNumber = number; }

    public static String getMaskedNumber() { return sMaskedNumber; }

    /** The helper if one was made (does not create one). */
    public static synchronized PhoneNumberAuthHelper peekInstance() { return sInstance; }

    /** Drops the helper and restores the defaults (no SIM, default token and number). */
    public static synchronized void reset() {
        if (sInstance != null) sInstance.quitLoginPage();
        sInstance = null;
        sEnvAvailable = false;
        sNextLoginToken = "stub-onekey-login-token";
        sMaskedNumber = "138****8000";
    }

    // ---- SDK API ----

    public PnsReporter getReporter() { return reporter; }

    public void setAuthSDKInfo(String info) { authSDKInfo = info; }

    public void setAuthListener(TokenResultListener listener) { tokenListener = listener; }

    public void setUIClickListener(AuthUIControlClickListener listener) { uiClickListener = listener; }

    public void setAuthUIConfig(AuthUIConfig config) { uiConfig = config == null ? new AuthUIConfig() : config; }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) { if (config != null) xmlConfigs.add(config); }

    public void removeAuthRegisterXmlConfig() { xmlConfigs.clear(); }

    public void addAuthRegistViewConfig(String id, AuthRegisterViewConfig config) { viewConfigs.put(id, config); }

    public void removeAuthRegisterViewConfig() { viewConfigs.clear(); }

    /**
     * serviceType is ignored here; only setEnvAvailable decides between 600024 and 600007.
     */
    public void checkEnvAvailable(int serviceType) {
        if (sEnvAvailable) success(ResultCode.CODE_ERROR_ENV_CHECK_SUCCESS, "终端支持认证", null);
        else noSim();
    }

    /**
     * The timeout is ignored and nothing is pre-fetched; the SDK bounds its fetch of the masked
     * number from the carrier with it.
     */
    public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
        if (listener == null) return;
        final String fail = ret(ResultCode.CODE_ERROR_NO_SIM_FAIL, ResultCode.MSG_NO_SIM, null);
        main(() -> {
            if (sEnvAvailable) listener.onTokenSuccess(VENDOR);
            else listener.onTokenFailed("", fail);
        });
    }

    /**
     * The timeout is ignored and no network call is made; the SDK bounds its token request with
     * it. Here the page opens at once.
     */
    public void getLoginToken(Context ctx, int timeout) {
        if (!sEnvAvailable) { noSim(); return; }
        quitRequested = false;
        Context c = ctx != null ? ctx : context;
        Intent i = new Intent(c, LoginAuthActivity.class);
        if (!(c instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            c.startActivity(i);
        } catch (RuntimeException e) {
            failed(ResultCode.CODE_ERROR_START_AUTHPAGE_FAIL, "唤起授权页失败: " + e.getMessage());
        }
    }

    public void quitLoginPage() {
        loginLoadingVisible = false;
        LoginAuthActivity a = page.get();
        if (a != null) a.finish(); else quitRequested = true;
        page = new WeakReference<>(null);
    }

    public void hideLoginLoading() {
        loginLoadingVisible = false;
        LoginAuthActivity a = page.get();
        if (a != null) a.showLoading(false);
    }

    // ---- state for tests ----

    public TokenResultListener getTokenResultListener() { return tokenListener; }
    public AuthUIControlClickListener getUIClickListener() { return uiClickListener; }
    public String getAuthSDKInfo() { return authSDKInfo; }
    public AuthUIConfig getAuthUIConfig() { return uiConfig; }
    public List<AuthRegisterXmlConfig> getAuthRegisterXmlConfigs() { return new ArrayList<>(xmlConfigs); }
    public Map<String, AuthRegisterViewConfig> getAuthRegisterViewConfigs() { return new LinkedHashMap<>(viewConfigs); }
    public boolean isLoginLoadingVisible() { return loginLoadingVisible; }
    /** The open auth page, or null. */
    public LoginAuthActivity getLoginPage() { return page.get(); }

    // ---- used by LoginAuthActivity ----

    /** Returns false if quitLoginPage came before the page was created (it should finish). */
    boolean attach(LoginAuthActivity a) {
        if (quitRequested) { quitRequested = false; return false; }
        page = new WeakReference<>(a);
        success(ResultCode.CODE_START_AUTHPAGE_SUCCESS, "唤起授权页成功", null);
        return true;
    }

    void detach(LoginAuthActivity a) { if (page.get() == a) page = new WeakReference<>(null); }

    List<AuthRegisterXmlConfig> xmlConfigs() { return xmlConfigs; }

    Map<String, AuthRegisterViewConfig> viewConfigs() { return viewConfigs; }

    AuthUIConfig uiConfig() { return uiConfig; }

    void uiEvent(String code, Context ctx, String json) {
        AuthUIControlClickListener l = uiClickListener;
        if (l != null) l.onClick(code, ctx, json);
    }

    void loginClicked() {
        loginLoadingVisible = true;
        success(ResultCode.CODE_GET_TOKEN_SUCCESS, "获取token成功", sNextLoginToken);
    }

    // ---- internals ----

    private void noSim() { failed(ResultCode.CODE_ERROR_NO_SIM_FAIL, ResultCode.MSG_NO_SIM); }

    private void success(String code, String msg, String token) {
        final String s = ret(code, msg, token);
        main(() -> { TokenResultListener l = tokenListener; if (l != null) l.onTokenSuccess(s); });
    }

    private void failed(String code, String msg) {
        final String s = ret(code, msg, null);
        main(() -> { TokenResultListener l = tokenListener; if (l != null) l.onTokenFailed(s); });
    }

    private static String ret(String code, String msg, String token) {
        TokenRet r = new TokenRet(sEnvAvailable ? VENDOR : "", code, msg, token);
        r.setRequestId("stub-" + System.nanoTime());
        return r.toJsonString();
    }

    private static void main(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
