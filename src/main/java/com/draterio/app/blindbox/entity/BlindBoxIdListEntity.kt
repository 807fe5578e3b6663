package com.draterio.app.blindbox.entity

import java.util.ArrayList

/**
 * @Description 盲盒列表实体类
 */
data class BlindBoxIdListEntity(
    var big_box_imgs: BlindBoxDetailBgEntity,
    var goods_imgs_list: ArrayList<BlindBoxIdImgListEntity>? = ArrayList(),
    var box_suits:ArrayList<BlindBoxIdListItemEntity>?   =ArrayList()
)
