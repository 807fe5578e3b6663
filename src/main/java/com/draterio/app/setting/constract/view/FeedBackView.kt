package com.draterio.app.setting.constract.view

/**
 * 反馈 view
 */
interface FeedBackView {
}
