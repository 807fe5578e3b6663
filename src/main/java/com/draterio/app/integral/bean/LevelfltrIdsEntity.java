/*
 * Groups the AvailableGoodsItem entries under the key items.
 */
package com.draterio.app.integral.bean;

import java.util.List;

public class LevelfltrIdsEntity {

    public List<AvailableGoodsItem> items;

}
