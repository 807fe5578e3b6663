/*
 * Declares callbacks that report an auto-play position, either as an index or as a float array,
 * and that report when play is freed.
 */
package com.draterio.app.recommend.layoutmanager

interface AutoPlayItemListener {
    fun autoPlayPosition(position: Int)
    fun autoPlayPosition(position: FloatArray)
    fun draggingFreedPlayPosition()
    fun freedPlayPosition(position: Int)
}
