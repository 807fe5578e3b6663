/*
 * Plain bean for one joined-user record: user_num_id, the is_head flag, the_group_owner_head and
 * group_code, with getters and setters only.
 */
package com.draterio.app.group.data;

public class JoinUser {
    private long user_num_id;
    private int is_head;//1是团长
    private String the_group_owner_head;
    /**
     * GroupBuyData.getGroupCode reads this from the first joined entry, and that value feeds share
     * file names and the QR request.
     */
    private String group_code;

    public long getUser_num_id() {
        return user_num_id;
    }

    public void setUser_num_id(long user_num_id) {
        this.user_num_id = user_num_id;
    }

    public int getIs_head() {
        return is_head;
    }

    public void setIs_head(int is_head) {
        this.is_head = is_head;
    }

    public String getThe_group_owner_head() {
        return the_group_owner_head;
    }

    public void setThe_group_owner_head(String the_group_owner_head) {
        this.the_group_owner_head = the_group_owner_head;
    }

    public String getGroup_code() {
        return group_code;
    }

    public void setGroup_code(String group_code) {
        this.group_code = group_code;
    }
}
