/*
 * Declares tag list, hot tag list and save-success callbacks; both tag results are non-null.
 */
package com.draterio.app.recommend.constract.view

import com.draterio.app.recommend.entity.ReTagListResult

interface ReListTagView {

    fun returnTagListData(result: ReTagListResult)

    fun returnHotTagListData(result: ReTagListResult)

    fun returnSaveTagSuccess()

}
