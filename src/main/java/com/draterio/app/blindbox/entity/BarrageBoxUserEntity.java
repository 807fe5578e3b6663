/*
 * One barrage entry holding a time, head image, names and a goods title.
 */
package com.draterio.app.blindbox.entity;

import com.orient.tea.barragephoto.model.DataSource;

public class BarrageBoxUserEntity implements DataSource {

    public String createTime;
    public String headImageUrl;
    public String nickname;
    public String userName;
    public String goodsTitle;

    /**
     * Always returns 0, so every entry reports the same type.
     */
    @Override
    public int getType() {
        return 0;
    }
}
