/*
 * Button listener that only dismisses the dialog it was clicked in.
 */
package com.draterio.app.recommend.activity

import android.content.DialogInterface

internal object DeleteContentDismissListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }
