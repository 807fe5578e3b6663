package com.tencent.qcloud.live.bean;

public class LiveGoodsSortBean  {
    public String room_no;		//直播间编号
        public String series;//	String	系列号
    /**
     * Category is a string level "1", "2" or "3".
     */
    public String category;//	String	讲解顺序:1.1级，2.2级，3.3级
    public String sort;//	String	序号
    /**
     * Client-side selection flag, not from the server.
     */
    public boolean is_select = false;

}
