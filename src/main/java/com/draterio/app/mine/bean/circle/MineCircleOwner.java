/*
 * Holds a user's certification record: user identity fields, certificate image fields, timestamps,
 * status and reason, all as strings.
 */
package com.draterio.app.mine.bean.circle;

public class MineCircleOwner {
    public String id; //：自增主键 ,
    public String user_code; //：用户key ,
    public String user_name;//：用户昵称 ,
    public String mobile; //：当前手机号 ,
    public String certification_type;// ：认证类型,
    public String region;// ：国家
    public String identification_number;// ：身份证号
    public String create_time;// ：创建时间 ,
    public String last_update_time;//：上次更新时间 ,
    public String front_certificate;// ：证件照正面,
    public String back_certificate;// ：证件照背面,
    public String status;// ：状态,
    public String reason;// ：原因

    @Override
    public String toString() {
        // Only user_code, status and reason are single-quoted here; every other field prints bare,
        // so a null field and the literal text null look the same in the output.
        return "MineCircleOwner{" +
                "id=" + id +
                ", user_code='" + user_code + '\'' +
                ", user_name=" + user_name +
                ", mobile=" + mobile +
                ", certification_type=" + certification_type +
                ", region=" + region +
                ", identification_number=" + identification_number +
                ", create_time=" + create_time +
                ", last_update_time=" + last_update_time +
                ", front_certificate=" + front_certificate +
                ", back_certificate=" + back_certificate +
                ", status='" + status + '\'' +
                ", reason='" + reason + '\'' +
                '}';
    }
}
