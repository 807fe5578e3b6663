/*
 * Receives the comment presenter's parsed page, with its refresh flag, or the failure message.
 */
package com.draterio.app.message.message.constract.view;

import com.draterio.app.message.message.entity.MsgCommentResult;

public interface MgCommentView extends MessageBaseView {


    void onSuccessData(MsgCommentResult msgCommentResult, boolean isRefresh);

    void onErrorData(String message);


}
