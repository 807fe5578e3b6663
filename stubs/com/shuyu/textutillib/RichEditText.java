// Stand-in for com.shuyu.textutillib.RichEditText (RichText library, not served here), written
// from the app's calls: an EditText where typing "@" asks the jump listener for a user and the
// picked user is inserted as a coloured "@name " mention. A mention is one unit: editing into it
// deletes it whole. The user list given through RichEditBuilder holds exactly the mentioned users.
package com.shuyu.textutillib;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.shuyu.textutillib.listener.OnEditTextUtilJumpListener;
import com.shuyu.textutillib.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class RichEditText extends AppCompatEditText {

    private List<UserModel> mUserModels = new ArrayList<>();
    private int mAtColor = 0xFF3A9AD9;
    private OnEditTextUtilJumpListener mJumpListener;
    private boolean mSelfEdit;

    /** Marks one mention in the text. */
    private static final class AtUserSpan extends ForegroundColorSpan {
        final UserModel user;
        final String text;

        AtUserSpan(int color, UserModel user, String text) {
            super(color);
            this.user = user;
            this.text = text;
        }
    }

    public RichEditText(Context context) {
        this(context, null);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mSelfEdit || mJumpListener == null || count != 1) {
                    return;
                }
                char c = s.charAt(start);
                if (c == '@' || c == '＠') {
                    mJumpListener.notifyAt();
                } else if (c == '#' || c == '＃') {
                    mJumpListener.notifyTopic();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!mSelfEdit) {
                    dropBrokenMentions(s);
                }
            }
        });
    }

    void setup(List<UserModel> users, String atColor, OnEditTextUtilJumpListener listener) {
        if (users != null) {
            mUserModels = users;
        }
        if (atColor != null) {
            try {
                mAtColor = Color.parseColor(atColor);
            } catch (IllegalArgumentException ignored) {
                // keep the default colour
            }
        }
        mJumpListener = listener;
    }

    /** Inserts "@name " for the user at the cursor. */
    public void resolveAtResult(UserModel userModel) {
        if (userModel == null) {
            return;
        }
        Editable text = getText();
        if (text == null) {
            return;
        }
        String mention = "@" + (userModel.getUser_name() == null ? "" : userModel.getUser_name());
        int at = Math.max(0, getSelectionStart());
        mSelfEdit = true;
        try {
            text.insert(at, mention + " ");
            text.setSpan(new AtUserSpan(mAtColor, userModel, mention), at, at + mention.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } finally {
            mSelfEdit = false;
        }
        if (!mUserModels.contains(userModel)) {
            mUserModels.add(userModel);
        }
        setSelection(Math.min(text.length(), at + mention.length() + 1));
    }

    /** Like resolveAtResult, for a pick that started with a typed "@": that "@" becomes the mention. */
    public void resolveAtResultByEnterAt(UserModel userModel) {
        Editable text = getText();
        int at = getSelectionStart();
        if (text != null && at > 0 && (text.charAt(at - 1) == '@' || text.charAt(at - 1) == '＠')) {
            mSelfEdit = true;
            try {
                text.delete(at - 1, at);
            } finally {
                mSelfEdit = false;
            }
        }
        resolveAtResult(userModel);
    }

    /** Removes what is left of edited mentions and keeps the user list to the mentions present. */
    private void dropBrokenMentions(Editable s) {
        mSelfEdit = true;
        try {
            AtUserSpan[] spans = s.getSpans(0, s.length(), AtUserSpan.class);
            for (AtUserSpan span : spans) {
                int start = s.getSpanStart(span);
                int end = s.getSpanEnd(span);
                if (start < 0 || end <= start || !span.text.contentEquals(s.subSequence(start, end))) {
                    s.removeSpan(span);
                    if (start >= 0 && end > start) {
                        s.delete(start, end);
                    }
                }
            }
            List<UserModel> present = new ArrayList<>();
            for (AtUserSpan span : s.getSpans(0, s.length(), AtUserSpan.class)) {
                present.add(span.user);
            }
            for (int i = mUserModels.size() - 1; i >= 0; i--) {
                if (!present.contains(mUserModels.get(i))) {
                    mUserModels.remove(i);
                }
            }
        } finally {
            mSelfEdit = false;
        }
    }
}
