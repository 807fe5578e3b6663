/*
 * A single shared adapter listener whose barrage item-click callback has an empty body, so tapping
 * a barrage item does nothing.
 */
package com.draterio.app.blindbox.fragment

import com.orient.tea.barragephoto.adapter.AdapterListener
import com.orient.tea.barragephoto.adapter.BarrageAdapter

object BarrageItemClickListener : AdapterListener<Any?> {
    override fun onItemClick(holder: BarrageAdapter.BarrageViewHolder<Any?>, item: Any?) {
        //弹幕点击不做处理
    }
}
