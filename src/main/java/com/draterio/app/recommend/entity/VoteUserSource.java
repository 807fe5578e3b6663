/*
 * Holds one voting user's profile strings and serves as a barrage DataSource.
 */
package com.draterio.app.recommend.entity;

import com.orient.tea.barragephoto.model.DataSource;

public class VoteUserSource  implements DataSource {
    public String user_face;
    public String mobile_phone;
    public String nick_name;
    public String usr_name;
    public String usr_no;
    public String vip_type_num_id;
    public String user_id;

    /**
     * Every instance reports the same type, 0.
     */
    @Override
    public int getType() {
        return 0;
    }
}
