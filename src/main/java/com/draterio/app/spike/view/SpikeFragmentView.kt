/*
 * Callbacks a presenter uses to hand list data, cart counts and add-to-cart results back to a
 * screen.
 */
package com.draterio.app.spike.view

import com.draterio.app.spike.entity.MallCardEntity
import com.draterio.app.spike.entity.SpikeEntity

interface SpikeFragmentView {

    fun returnDataList(entity: SpikeEntity)

    fun returnShopNumber(number: String?)

    fun noSpike()

    fun returnAddShop(bean: MallCardEntity)
}
