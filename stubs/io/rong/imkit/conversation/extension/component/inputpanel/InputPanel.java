/*
 * Stand-in for RongCloud IM (IMKit 5.x is not served by Maven Central; the service can't be had;
 * an in-memory store, the other side's messages only through RongIMClient.deliverIncoming): the text-input row. getRootView() is the app's
 * inflated "rc_extension_input_panel" layout if the app defines one (its "edit_btn" field and
 * "input_panel_send_btn" button are wired; "input_panel_add_btn" swaps with the send button as text is
 * typed), else a plain RongEditText + "发送" button built in code. The app may add views to the root.
 */
package io.rong.imkit.conversation.extension.component.inputpanel;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.widget.RongEditText;

public class InputPanel {
    public static final String OVERRIDE_LAYOUT = "rc_extension_input_panel";

    private ViewGroup rootView;
    private EditText editText;
    private View sendButton;
    private View addButton;

    public InputPanel(final RongExtension extension) {
        Context ctx = extension.getContext();
        try {
            int layout = ctx.getResources().getIdentifier(OVERRIDE_LAYOUT, "layout", ctx.getPackageName());
            if (layout != 0) {
                View v = LayoutInflater.from(ctx).inflate(layout, extension, false);
                if (v instanceof ViewGroup) {
                    rootView = (ViewGroup) v;
                    View e = find(ctx, "edit_btn");
                    editText = e instanceof EditText ? (EditText) e : null;
                    sendButton = find(ctx, "input_panel_send_btn");
                    addButton = find(ctx, "input_panel_add_btn");
                }
            }
        } catch (RuntimeException ignored) {
            rootView = null;
        }
        if (rootView == null) {
            LinearLayout row = new LinearLayout(ctx);
            row.setOrientation(LinearLayout.HORIZONTAL);
            editText = new RongEditText(ctx);
            editText.setHint("输入消息");
            row.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            Button send = new Button(ctx);
            send.setText("发送");
            row.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            sendButton = send;
            addButton = null;
            rootView = row;
        }
        if (sendButton != null) sendButton.setOnClickListener(v -> extension.sendText());
        // The add button gets no click handler in this stub; in the kit it opens the plugin board.
        // No voice or emoji toggles are wired either.
        if (editText != null && addButton != null && sendButton != null) {
            updateButtons();
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateButtons();
                }
            });
        }
    }

    private View find(Context ctx, String idName) {
        int id = ctx.getResources().getIdentifier(idName, "id", ctx.getPackageName());
        return id == 0 ? null : rootView.findViewById(id);
    }

    private void updateButtons() {
        boolean hasText = editText.getText() != null && editText.getText().length() > 0;
        sendButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
        addButton.setVisibility(hasText ? View.GONE : View.VISIBLE);
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public EditText getEditText() {
        return editText;
    }
}
