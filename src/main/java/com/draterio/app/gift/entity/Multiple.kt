package com.draterio.app.gift.entity

/**
 * 多类型列表的基类
 */
open class Multiple(){
    /**
     * View-type constants shared by multi-type list subclasses; values must stay distinct.
     */
    companion object {
        const val TYPE_VIEW_TITLE = 1
        const val TYPE_VIEW_CONTENT = 2
    }
}
