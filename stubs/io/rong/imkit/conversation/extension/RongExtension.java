/*
 * Stand-in for RongCloud IM (IMKit 5.x is not served by Maven Central; the service can't be had;
 * an in-memory store, the other side's messages only through RongIMClient.deliverIncoming): the input area under a conversation. Its
 * InputPanel root is the app's own layout "rc_extension_input_panel" when the app has one (as the real
 * kit lets an app override that layout), else a RongEditText and a send button built in code.
 */
package io.rong.imkit.conversation.extension;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.extension.component.inputpanel.InputPanel;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongExtension extends LinearLayout {
    private final InputPanel inputPanel;
    private Fragment fragment;
    private ConversationIdentifier conversationIdentifier;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inputPanel = new InputPanel(this);
        addView(inputPanel.getRootView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * disableSystemEmoji is ignored in this stub, unlike the kit, where it turns off the system
     * emoji in the input.
     */
    public void bindToConversation(Fragment fragment, ConversationIdentifier identifier, boolean disableSystemEmoji) {
        this.fragment = fragment;
        this.conversationIdentifier = identifier;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public ConversationIdentifier getConversationIdentifier() {
        return conversationIdentifier;
    }

    public InputPanel getInputPanel() {
        return inputPanel;
    }

    public EditText getInputEditText() {
        return inputPanel.getEditText();
    }

    /** Sends the typed text as a TextMessage through IMCenter (so the app's interceptor sees it) and clears the field. */
    public void sendText() {
        EditText edit = inputPanel.getEditText();
        if (edit == null || conversationIdentifier == null) return;
        String text = edit.getText() == null ? "" : edit.getText().toString();
        if (text.trim().isEmpty()) return;
        IMCenter.getInstance().sendMessage(Message.obtain(conversationIdentifier.getTargetId(), conversationIdentifier.getType(),
                TextMessage.obtain(text)), null, null, null);
        edit.setText("");
    }
}
