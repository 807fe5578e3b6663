/*
 * Keeps the FeedBackView it is given in a mutable property and defines no methods of its own.
 */
package com.draterio.app.setting.constract

import com.draterio.app.setting.constract.view.FeedBackView

class FeedBackPresenter(var mFeedBackView: FeedBackView) {
}
