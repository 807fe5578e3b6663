// Stand-in for com.shuyu.textutillib.RichEditBuilder (RichText library, not served here), written
// from the app's calls: hands the mention list, mention colour and jump listener to a RichEditText.
package com.shuyu.textutillib;

import com.shuyu.textutillib.listener.OnEditTextUtilJumpListener;
import com.shuyu.textutillib.model.UserModel;

import java.util.List;

public class RichEditBuilder {

    private RichEditText mEditText;
    private List<UserModel> mUserModels;
    private String mColorAtUser;
    private OnEditTextUtilJumpListener mJumpListener;

    public RichEditBuilder setEditText(RichEditText editText) {
        mEditText = editText;
        return this;
    }

    /** The list the edit text keeps in step with the mentions in its text. */
    public RichEditBuilder setUserModels(List<UserModel> userModels) {
        mUserModels = userModels;
        return this;
    }

    /** Colour of mentions, e.g. "#FFC832". */
    public RichEditBuilder setColorAtUser(String color) {
        mColorAtUser = color;
        return this;
    }

    public RichEditBuilder setEditTextAtUtilJumpListener(OnEditTextUtilJumpListener listener) {
        mJumpListener = listener;
        return this;
    }

    public RichEditText builder() {
        if (mEditText != null) {
            mEditText.setup(mUserModels, mColorAtUser, mJumpListener);
        }
        return mEditText;
    }
}
