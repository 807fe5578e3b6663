/*
 * Builds a chat input bar in code (a picture button, a weighted text field and a send button) and
 * turns what the user does into calls on a MessageHandler set from outside. Text goes out through
 * send, either as a plain message or, when the chat is a group and members were picked, as an @
 * message with a copy of atUsers. In a group, typing "@" as the last character opens a member
 * picker through the host fragment, and the picks are appended to the text and to atUsers.
 * setGroupId must run with an attached fragment before the picture button does anything, since it
 * registers the picker whose results reach onPicturePicked. The picker is unregistered when the
 * view is detached.
 */
package com.tencent.qcloud.im.tuikit.business.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.tencent.qcloud.im.bean.ImGroupMemberListEntity;
import com.tencent.qcloud.im.pop.AtFriendBottomFragment;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The input bar of a chat: the text, 图片 (a picture from the phone) and 发送. In a group chat an
 * "@" typed at the end opens the group's members; the picked ones go into the text and into
 * atUsers, and the message is then sent as an @ message.
 */
public class ChatBottomInputGroup extends LinearLayout {

    public EditText msgEditor;
    /**
     * The users the message being typed @s.
     */
    public List<String> atUsers = new ArrayList<>();

    private TextView mPictureBtn;
    private TextView mSendBtn;
    private MessageHandler mMsgHandler;
    private ChatInputHandler mInputHandler;
    private Fragment mFragment;
    private String mGroupId;
    /**
     * Set only by setGroupId and false until then, so before that call "@" opens nothing and send
     * always sends plain text.
     */
    private boolean mIsGroup;
    /**
     * Registered in setGroupId, then unregistered and cleared on detach; while it is null the
     * picture button does nothing.
     */
    private ActivityResultLauncher<String> mPicker;

    public ChatBottomInputGroup(Context context) {
        this(context, null);
    }

    public ChatBottomInputGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp converted to pixels and rounded, e.g. 16 px at a density of 2.0.
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        mPictureBtn = button(context, "图片");
        addView(mPictureBtn);
        msgEditor = new EditText(context);
        msgEditor.setHint("说点什么...");
        // A width of 0 with weight 1 makes the editor take all the width left between the two
        // buttons.
        addView(msgEditor, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mSendBtn = button(context, "发送");
        addView(mSendBtn);

        mSendBtn.setOnClickListener(v -> send());
        mPictureBtn.setOnClickListener(v -> {
            if (mPicker != null) {
                mPicker.launch("image/*");
            }
        });
        // The host's popup area follows the editor's focus, so hideSoftInput, which clears focus,
        // also hides it.
        msgEditor.setOnFocusChangeListener((v, hasFocus) -> {
            if (mInputHandler == null) {
                return;
            }
            if (hasFocus) {
                mInputHandler.popupAreaShow();
            } else {
                mInputHandler.popupAreaHide();
            }
        });
        msgEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires only when one character is inserted with nothing replaced, that character
                // is '@', and it sits at the very end. Typing "@" after "hi " opens the picker. An
                // "@" typed in the middle does not, and neither do the names appended by
                // showAtMembers, because they arrive many characters at once.
                if (mIsGroup && count == 1 && before == 0 && s.charAt(start) == '@'
                        && start + 1 == s.length()) {
                    showAtMembers();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the text by hand also forgets the picked users, so a later message is
                // not sent as an @ message.
                if (TextUtils.isEmpty(s)) {
                    atUsers.clear();
                }
            }
        });
    }

    private TextView button(Context context, String word) {
        TextView button = new TextView(context);
        button.setText(word);
        button.setTextColor(Color.parseColor("#FF333333"));
        int padding = Math.round(10 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    /**
     * The chat this bar sends to; the fragment's "INTENT_DATA" tells whether it is a group.
     */
    public void setGroupId(Fragment fragment, String groupId) {
        this.mFragment = fragment;
        this.mGroupId = groupId;
        try {
            // INTENT_DATA is read as JSON; missing arguments, a missing key or an absent isGroup
            // all give false.
            String data = fragment.getArguments() == null ? null : fragment.getArguments().getString("INTENT_DATA");
            mIsGroup = data != null && new JSONObject(data).optBoolean("isGroup");
        } catch (Exception e) {
            mIsGroup = false;
        }
        // Registered at most once per view, and only while the fragment has an activity. The key
        // holds this view's identity hash, so two bars in one activity get distinct keys. It is
        // registered on the registry directly, without a lifecycle owner, which is why
        // onDetachedFromWindow unregisters it by hand.
        if (mPicker == null && fragment.getActivity() != null) {
            mPicker = fragment.requireActivity().getActivityResultRegistry().register(
                    "chat_picture_" + System.identityHashCode(this), new ActivityResultContracts.GetContent(),
                    this::onPicturePicked);
        }
    }

    public void setMsgHandler(MessageHandler handler) {
        this.mMsgHandler = handler;
    }

    public void setInputHandler(ChatInputHandler handler) {
        this.mInputHandler = handler;
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(msgEditor.getWindowToken(), 0);
        }
        // Clearing focus also fires the focus listener, which hides the host's popup area.
        msgEditor.clearFocus();
    }

    private void send() {
        String text = msgEditor.getText().toString().trim();
        // Blank text after trimming, or no handler, returns early and leaves the editor's text as
        // it is.
        if (TextUtils.isEmpty(text) || mMsgHandler == null) {
            return;
        }
        if (mIsGroup && !atUsers.isEmpty()) {
            // A copy is handed over because atUsers is cleared right after.
            mMsgHandler.atFriendChange(new ArrayList<>(atUsers), text);
        } else {
            mMsgHandler.sendTextMessage(text);
        }
        // Resets for the next message; setText("") below would also empty atUsers through the
        // watcher.
        atUsers.clear();
        msgEditor.setText("");
    }

    private void showAtMembers() {
        // The picker is shown through the fragment's child fragment manager, which needs the
        // fragment to be added.
        if (mFragment == null || !mFragment.isAdded()) {
            return;
        }
        new AtFriendBottomFragment().showFragment(getContext(), mFragment.getChildFragmentManager(), mGroupId,
                members -> {
                    StringBuilder names = new StringBuilder();
                    for (int i = 0; i < members.size(); i++) {
                        ImGroupMemberListEntity member = members.get(i);
                        // The first name gets no "@" because the one the user typed already comes
                        // before it. Picking A and then B turns "@" into "@A @B ". Each picked id
                        // is added to atUsers in the same order.
                        names.append(i == 0 ? "" : "@").append(member.user_name).append(' ');
                        atUsers.add(member.usr_num_id);
                    }
                    msgEditor.append(names);
                });
    }

    /**
     * The picked picture is copied into the app's cache and sent from there.
     */
    private void onPicturePicked(Uri uri) {
        // A null uri means the user left the picker without choosing anything.
        if (uri == null || mMsgHandler == null) {
            return;
        }
        File dir = new File(getContext().getCacheDir(), "chat_pictures");
        dir.mkdirs();
        // Named by the current milliseconds, so each picture gets its own file under
        // cache/chat_pictures.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the copy.
            while (in != null && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // The partly written file is removed and no message is sent.
            file.delete();
            Toast.makeText(getContext(), "图片发送失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sent only after the copy has finished, by the cached file's absolute path.
        mMsgHandler.sendImageMessage(file.getAbsolutePath());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // It was registered without a lifecycle, so it is released here; a later setGroupId
        // registers a new one.
        if (mPicker != null) {
            mPicker.unregister();
            mPicker = null;
        }
    }

    /**
     * What the bar sends.
     */
    public interface MessageHandler {
        void sendTextMessage(String text);

        void sendImageMessage(String path);

        /**
         * A group message that @s these users.
         */
        void atFriendChange(List<String> faceNumIds, String content);
    }

    /**
     * The bar's input area showing and hiding, and voice recording.
     */
    public interface ChatInputHandler {
        void popupAreaShow();

        void popupAreaHide();

        void startRecording();

        void stopRecording();

        void cancelRecording();

        void tooShortRecording();
    }
}
