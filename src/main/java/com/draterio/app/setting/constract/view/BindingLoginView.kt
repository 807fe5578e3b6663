/*
 * MVP view callbacks that receive a query's success or error text.
 */
package com.draterio.app.setting.constract.view

import com.hannesdorfmann.mosby3.mvp.MvpView

interface BindingLoginView : MvpView {
    fun queryMannerSuccess(result: String?)
    fun queryMannerError(result: String?)
}
