/*
 * Declares one callback receiving a cart-add response wrapped as XEntity<Int>.
 */
package com.draterio.app.recommend.constract.view

import com.draterio.app.recommend.entity.XEntity

interface GoodsSelectView {

    fun rerunAddMallCartData(data: XEntity<Int>)


}
