package com.draterio.app.setting.constract.view

/**
 * 修改手机号
 */
interface ModifyMobileView {
}
