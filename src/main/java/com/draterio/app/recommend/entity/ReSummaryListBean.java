/*
 * Adapts a summary item, made of content, code and avatar, to the barrage library's DataSource.
 */
package com.draterio.app.recommend.entity;

import com.orient.tea.barragephoto.model.DataSource;

public class ReSummaryListBean implements DataSource {
    public String content;
    public String content_code;
    public String release_avatar;

    @Override // com.orient.tea.barragephoto.model.DataSource
    public int getType() {
        return 0;
    }
}
