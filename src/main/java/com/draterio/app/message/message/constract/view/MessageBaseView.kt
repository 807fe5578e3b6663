/*
 * Declares the callbacks that the message views shown here share: the outcome of deleting a
 * message at a list position, the outcome of a deletion, and request failures carried as a
 * CCResult.
 */
package com.draterio.app.message.message.constract.view

import com.billy.cc.core.component.CCResult

interface MessageBaseView {

    /**
     * 功能描述：按位置删除单条消息的结果
     */
    fun deleteMessageByIdState(success: Boolean, position: Int)

    /**
     * 功能描述：删除消息的结果
     */
    fun deleteMessageState(success: Boolean)

    /**
     * 功能描述：接口请求失败
     */
    fun onFailed(error: CCResult)
}
