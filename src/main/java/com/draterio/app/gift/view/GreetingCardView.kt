/*
 * Holds a single callback with no parameters, returnData, for the greeting card screen.
 */
package com.draterio.app.gift.view

import com.hannesdorfmann.mosby3.mvp.MvpView

interface GreetingCardView : MvpView {
    fun returnData()
}
