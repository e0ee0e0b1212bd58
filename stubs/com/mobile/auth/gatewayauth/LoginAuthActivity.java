/*
 * Stand-in for Aliyun number auth's one-key login page (the SDK's own page can't run here). A plain
 * Activity built from what the app gave PhoneNumberAuthHelper: its AuthRegisterXmlConfig layouts
 * (inflated underneath, then handed to the delegate's onViewCreated), the masked number, the
 * login button, the privacy checkbox and line, and its AuthRegisterViewConfig views. Events go to
 * the app's UI click listener: 700000 back, 700002 login click {"isChecked"}, 700003 checkbox
 * {"isChecked"}, 700004 protocol click {"name","url"}, 700006/700007/700008 privacy alert shown /
 * closed / agreed. A login click with the box ticked shows the loading veil and reports 600000.
 * The app's manifest must declare com.mobile.auth.gatewayauth.LoginAuthActivity.
 */
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Builds the one-key login page from the UI settings stored in the helper and forwards each user
 * action to the helper, which passes it on to the app's listeners. The SDK's own page shows the
 * masked number that the carrier returns during pre-login. This page instead shows whatever string
 * PhoneNumberAuthHelper.setMaskedNumber last set, or its default.
 */
public class LoginAuthActivity extends Activity {
    private static final String TAG = "LoginAuthActivity";
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT, MATCH = ViewGroup.LayoutParams.MATCH_PARENT;

    private PhoneNumberAuthHelper helper;
    private AuthUIConfig c;
    private FrameLayout root;
    private RelativeLayout body;
    private LinearLayout navBar;
    private TextView numberView, loginButton, alertConfirm;
    private CheckBox checkBox;
    private View loading, alert;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = PhoneNumberAuthHelper.peekInstance();
        if (helper == null || !helper.attach(this)) { finish(); return; }
        c = helper.uiConfig();
        if (c.screenOrientation != -1) try { setRequestedOrientation(c.screenOrientation); } catch (RuntimeException ignored) { }
        getWindow().setStatusBarColor(c.statusBarColor);
        if (c.statusBarUIFlag != 0) getWindow().getDecorView().setSystemUiVisibility(c.statusBarUIFlag);

        root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);
        for (AuthRegisterXmlConfig x : helper.xmlConfigs()) {
            View v;
            try {
                v = LayoutInflater.from(this).inflate(x.getLayoutId(), root, false);
            } catch (RuntimeException e) {
                Log.w(TAG, "can't inflate registered layout " + x.getLayoutId(), e);
                continue;
            }
            root.addView(v);
            AbstractPnsViewDelegate d = x.getDelegate();
            if (d != null) { d.setRootView(v); d.onViewCreated(v); }
        }
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        root.addView(column, new FrameLayout.LayoutParams(MATCH, MATCH));
        if (!c.navHidden) {
            navBar = new LinearLayout(this);
            navBar.setGravity(Gravity.CENTER_VERTICAL);
            TextView back = text("←", 0xFF21252D, 20);
            back.setPadding(dp(16), 0, dp(16), 0);
            back.setOnClickListener(v -> back());
            navBar.addView(back, new LinearLayout.LayoutParams(WRAP, MATCH));
            navBar.addView(text(c.navText, 0xFF21252D, 17), new LinearLayout.LayoutParams(WRAP, WRAP));
            column.addView(navBar, new LinearLayout.LayoutParams(MATCH, dp(48)));
        }
        body = new RelativeLayout(this);
        column.addView(body, new LinearLayout.LayoutParams(MATCH, 0, 1f));
        buildBody();
        loading = buildLoading();
        root.addView(loading, new FrameLayout.LayoutParams(MATCH, MATCH));
        setContentView(root);
    }

    private void buildBody() {
        numberView = text(PhoneNumberAuthHelper.getMaskedNumber(), c.numberColor, c.numberSizeDp);
        if (c.numberTypeface != null) numberView.setTypeface(c.numberTypeface);
        body.addView(numberView, below(c.numFieldOffsetY >= 0 ? c.numFieldOffsetY : 200, WRAP, WRAP));
        if (!c.sloganHidden)
            body.addView(text("认证服务由运营商提供", 0xFF9DA3AC, 12), below((c.numFieldOffsetY >= 0 ? c.numFieldOffsetY : 200) + 40, WRAP, WRAP));

        loginButton = text(c.logBtnText, Color.WHITE, c.logBtnTextSizeDp);
        loginButton.setGravity(Gravity.CENTER);
        if (c.logBtnTypeface != null) loginButton.setTypeface(c.logBtnTypeface);
        Drawable bg = drawable(c.logBtnBackgroundPath);
        if (bg != null) loginButton.setBackground(bg); else loginButton.setBackgroundColor(0xFFFF745B);
        int btnTop = c.logBtnOffsetY >= 0 ? c.logBtnOffsetY : 260;
        RelativeLayout.LayoutParams lp = below(btnTop, MATCH, dp(c.logBtnHeight));
        lp.leftMargin = lp.rightMargin = dp(28);
        body.addView(loginButton, lp);
        loginButton.setOnClickListener(v -> clickLogin());

        if (!c.switchAccHidden) {
            TextView sw = text("切换到其他方式", 0xFF434C5C, 14);
            sw.setOnClickListener(v -> helper.uiEvent(ResultCode.CODE_ERROR_USER_SWITCH, this, null));
            body.addView(sw, below(btnTop + c.logBtnHeight + 16, WRAP, WRAP));
        }

        LinearLayout privacy = new LinearLayout(this);
        privacy.setGravity(Gravity.CENTER_VERTICAL);
        privacy.setPadding(dp(24), 0, dp(24), 0);
        checkBox = new CheckBox(this);
        Drawable on = drawable(c.checkedImgPath), off = drawable(c.uncheckedImgPath);
        if (on != null && off != null) {
            StateListDrawable s = new StateListDrawable();
            s.addState(new int[]{android.R.attr.state_checked}, on);
            s.addState(new int[]{}, off);
            checkBox.setButtonDrawable(s);
        }
        checkBox.setOnCheckedChangeListener((b, checked) -> helper.uiEvent(ResultCode.CODE_ERROR_USER_CHECKBOX, this, json("isChecked", checked)));
        privacy.addView(checkBox, new LinearLayout.LayoutParams(WRAP, WRAP));
        TextView line = text("", c.appPrivacyBaseColor, c.privacyTextSizeDp);
        line.setText(privacyText(c.appPrivacyColor));
        line.setMovementMethod(LinkMovementMethod.getInstance());
        privacy.addView(line, new LinearLayout.LayoutParams(0, WRAP, 1f));
        RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(MATCH, WRAP);
        pp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pp.bottomMargin = dp(c.privacyOffsetY_B >= 0 ? c.privacyOffsetY_B : 28);
        body.addView(privacy, pp);

        for (Map.Entry<String, AuthRegisterViewConfig> e : helper.viewConfigs().entrySet()) {
            AuthRegisterViewConfig cfg = e.getValue();
            View v = cfg == null ? null : cfg.getView();
            if (v == null) continue;
            if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
            ViewGroup target = cfg.getRootViewId() == AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_TITLE_BAR && navBar != null ? navBar : body;
            if (v.getLayoutParams() != null) target.addView(v); else target.addView(v, WRAP, WRAP);
            CustomInterface ci = cfg.getCustomInterface();
            if (ci != null) v.setOnClickListener(x -> ci.onClick(this));
        }
    }

    private CharSequence privacyText(int linkColor) {
        SpannableStringBuilder sb = new SpannableStringBuilder(c.privacyBefore == null ? "" : c.privacyBefore);
        link(sb, c.appPrivacyOneName, c.appPrivacyOneUrl, linkColor);
        if (c.appPrivacyTwoName != null) sb.append("、");
        link(sb, c.appPrivacyTwoName, c.appPrivacyTwoUrl, linkColor);
        sb.append("和");
        int start = sb.length();
        sb.append(c.vendorPrivacyPrefix == null ? "" : c.vendorPrivacyPrefix).append("运营商认证服务条款")
                .append(c.vendorPrivacySuffix == null ? "" : c.vendorPrivacySuffix);
        sb.setSpan(new ForegroundColorSpan(linkColor), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    private void link(SpannableStringBuilder sb, String name, String url, int color) {
        if (name == null) return;
        int start = sb.length();
        sb.append(name);
        sb.setSpan(new ClickableSpan() {
            @Override public void onClick(View widget) { clickProtocol(name, url); }

            @Override public void updateDrawState(TextPaint ds) { ds.setColor(color); ds.setUnderlineText(false); }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private View buildLoading() {
        FrameLayout veil = new FrameLayout(this);
        veil.setBackgroundColor(0x33000000);
        veil.setClickable(true);
        veil.addView(new ProgressBar(this), new FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER));
        veil.setVisibility(helper.isLoginLoadingVisible() ? View.VISIBLE : View.GONE);
        return veil;
    }

    private void showPrivacyAlert() {
        if (alert != null) return;
        FrameLayout mask = new FrameLayout(this);
        mask.setBackgroundColor(Color.argb(Math.round(255 * Math.max(0f, Math.min(1f, c.privacyAlertMaskAlpha))), 0, 0, 0));
        mask.setClickable(true);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setBackgroundColor(c.privacyAlertBackgroundColor);
        box.setPadding(dp(c.privacyAlertContentHorizontalMargin), dp(c.privacyAlertTitleOffsetY), dp(c.privacyAlertContentHorizontalMargin), dp(16));
        View close;
        if (c.privacyAlertCloseImgDrawable != null) {
            ImageView iv = new ImageView(this);
            iv.setImageDrawable(c.privacyAlertCloseImgDrawable);
            close = iv;
        } else close = text("×", 0xFF9DA3AC, 20);
        close.setOnClickListener(v -> closePrivacyAlert(false));
        LinearLayout.LayoutParams closeLp = new LinearLayout.LayoutParams(WRAP, WRAP);
        closeLp.gravity = Gravity.END;
        box.addView(close, closeLp);
        TextView title = text("请阅读并同意以下条款", c.privacyAlertTitleColor, c.privacyAlertTitleTextSize);
        if (c.privacyAlertTitleTypeface != null) title.setTypeface(c.privacyAlertTitleTypeface);
        box.addView(title, new LinearLayout.LayoutParams(WRAP, WRAP));
        TextView content = text("", c.privacyAlertContentBaseColor != 0 ? c.privacyAlertContentBaseColor : c.appPrivacyBaseColor, c.privacyAlertContentTextSize);
        content.setText(privacyText(c.privacyAlertOneColor != 0 ? c.privacyAlertOneColor : c.appPrivacyColor));
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setGravity(c.privacyAlertContentAlignment != 0 ? c.privacyAlertContentAlignment : Gravity.CENTER);
        LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(MATCH, WRAP);
        cp.topMargin = cp.bottomMargin = dp(c.privacyAlertContentVerticalMargin);
        box.addView(content, cp);
        alertConfirm = text("同意并继续", c.privacyAlertBtnTextColor, c.privacyAlertBtnTextSize);
        alertConfirm.setGravity(Gravity.CENTER);
        if (c.privacyAlertBtnBackgroundImgDrawable != null) alertConfirm.setBackground(c.privacyAlertBtnBackgroundImgDrawable);
        else alertConfirm.setBackgroundColor(0xFFFF745B);
        alertConfirm.setOnClickListener(v -> closePrivacyAlert(true));
        box.addView(alertConfirm, new LinearLayout.LayoutParams(c.privacyAlertBtnWidth > 0 ? dp(c.privacyAlertBtnWidth) : MATCH,
                c.privacyAlertBtnHeight > 0 ? dp(c.privacyAlertBtnHeight) : dp(44)));
        mask.addView(box, new FrameLayout.LayoutParams(c.privacyAlertWidth > 0 ? dp(c.privacyAlertWidth) : dp(300),
                c.privacyAlertHeight > 0 ? dp(c.privacyAlertHeight) : WRAP,
                c.privacyAlertAlignment != 0 ? c.privacyAlertAlignment : Gravity.CENTER));
        alert = mask;
        root.addView(alert, new FrameLayout.LayoutParams(MATCH, MATCH));
        helper.uiEvent(ResultCode.CODE_PRIVACY_ALERT_SHOW, this, null);
    }

    private void closePrivacyAlert(boolean agreed) {
        if (alert == null) return;
        root.removeView(alert);
        alert = null;
        alertConfirm = null;
        if (!agreed) { helper.uiEvent(ResultCode.CODE_PRIVACY_ALERT_CLOSE, this, null); return; }
        helper.uiEvent(ResultCode.CODE_PRIVACY_ALERT_CONFIRM, this, null);
        checkBox.setChecked(true);
        if (c.privacyAlertIsNeedAutoLogin) clickLogin();
    }

    private void back() {
        if (alert != null) { closePrivacyAlert(false); return; }
        helper.uiEvent(ResultCode.CODE_ERROR_USER_CANCEL, this, null);
        finish();
    }

    @SuppressWarnings("deprecation")
    @Override public void onBackPressed() { back(); }

    @Override protected void onDestroy() {
        if (helper != null) helper.detach(this);
        super.onDestroy();
    }

    // ---- used by PhoneNumberAuthHelper, and by tests ----

    void showLoading(boolean show) { if (loading != null) loading.setVisibility(show ? View.VISIBLE : View.GONE); }

    /** Same as tapping the login button. */
    public void clickLogin() {
        boolean checked = checkBox.isChecked();
        helper.uiEvent(ResultCode.CODE_ERROR_USER_LOGIN_BTN, this, json("isChecked", checked));
        if (checked) {
            showLoading(true);
            // The SDK asks the carrier for a login token at this point. Here the helper makes no
            // network call: it only marks the loading veil visible and posts 600000 with the
            // preset token from setNextLoginToken, so a ticked login click always reports success.
            helper.loginClicked();
        } else if (c.privacyAlertIsNeedShow) {
            showPrivacyAlert();
        } else if (!c.logBtnToastHidden) {
            Toast.makeText(this, "请先阅读并勾选协议", Toast.LENGTH_SHORT).show();
        }
    }

    /** Same as tapping a protocol link of the privacy line. */
    public void clickProtocol(String name, String url) {
        JSONObject o = new JSONObject();
        try { o.put("name", name); o.put("url", url == null ? "" : url); } catch (JSONException ignored) { }
        helper.uiEvent(ResultCode.CODE_ERROR_USER_PROTOCOL_CONTROL, this, o.toString());
    }

    public TextView getNumberView() { return numberView; }
    public TextView getLoginButton() { return loginButton; }
    public CheckBox getPrivacyCheckBox() { return checkBox; }
    public RelativeLayout getBodyView() { return body; }
    public boolean isLoadingShown() { return loading != null && loading.getVisibility() == View.VISIBLE; }
    public boolean isPrivacyAlertShown() { return alert != null; }
    /** The privacy alert's agree button, or null when the alert is not shown. */
    public TextView getPrivacyAlertConfirmButton() { return alertConfirm; }

    // ---- helpers ----

    private TextView text(String s, int color, int sizeDp) {
        TextView t = new TextView(this);
        t.setText(s);
        t.setTextColor(color);
        t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        return t;
    }

    private RelativeLayout.LayoutParams below(int topDp, int w, int h) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.topMargin = dp(topDp);
        return lp;
    }

    private Drawable drawable(String name) {
        if (name == null || name.isEmpty()) return null;
        int id = getResources().getIdentifier(name, "drawable", getPackageName());
        if (id == 0) return null;
        try { return getDrawable(id); } catch (RuntimeException e) { return null; }
    }

    private int dp(int v) { return Math.round(v * getResources().getDisplayMetrics().density); }

    private static String json(String key, boolean value) {
        JSONObject o = new JSONObject();
        try { o.put(key, value); } catch (JSONException ignored) { }
        return o.toString();
    }
}
