package com.draterio.app.confirmorder.bean;

public class DateSelectEntity {
    public String date;
    // 0 未过期 1 已过期
    public int is_overdue = 0;
    // 0 未选中 1 已选择
    public int is_select = 0;

//   日期选择弹窗的逻辑需求为：不能预约当前时间，至少提前一天，预约从第一天开始可选。
//   所以需要用此字段做逻辑标识变量，标记为0标识第一天不可选，标记为1标识第一天可选。
    public int is_today = 1;
}
