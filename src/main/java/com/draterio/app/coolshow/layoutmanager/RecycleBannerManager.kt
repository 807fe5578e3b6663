/*
 * Lays out a RecyclerView as a linear list that snaps page by page: each constructor creates a
 * PagerSnapHelper, and once the manager is attached to a RecyclerView the helper is hooked onto
 * that view and the view is kept in mRecyclerView.
 */
package com.draterio.app.coolshow.layoutmanager

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

class RecycleBannerManager: LinearLayoutManager {
    private var mPagerSnapHelper: PagerSnapHelper? = null
    private var mRecyclerView: RecyclerView? = null

    constructor(context: Context, orientation: Int) : super(context, orientation, false) {
        init()
    }

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout) {
        init()
    }

    private fun init() {
        mPagerSnapHelper = PagerSnapHelper()
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        // Both constructors create the helper in init, so the non-null assertion holds when the
        // view attaches.
        mPagerSnapHelper!!.attachToRecyclerView(view)
        mRecyclerView = view
    }
}
