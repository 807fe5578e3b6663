/*
 * Forwards a non-null BaseVideoViewHolder through onViewAttachedToWindow.
 */
package com.draterio.app.recommend.callback

import com.draterio.app.recommend.viewholder.BaseVideoViewHolder

interface ViewHolderFromWindowCallBack {

    fun onViewAttachedToWindow( holder: BaseVideoViewHolder)

}
