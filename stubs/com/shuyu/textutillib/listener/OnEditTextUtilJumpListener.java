// Stand-in for com.shuyu.textutillib.listener.OnEditTextUtilJumpListener (RichText library, not
// served here): told when the user types "@" (pick a user) or "#" (pick a topic).
package com.shuyu.textutillib.listener;

public interface OnEditTextUtilJumpListener {
    void notifyAt();

    void notifyTopic();
}
