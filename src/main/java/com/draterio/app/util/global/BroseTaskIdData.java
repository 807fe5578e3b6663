/*
 * Holds one task_id, its down_timer value, the need_down_timer flag and a taskType in static
 * fields. Each setter overwrites them for every reader.
 */
package com.draterio.app.util.global;

public class BroseTaskIdData {
    public static String task_id = "";
    public static int down_timer;
    public static boolean need_down_timer;
    public static  int taskType;
    public static void setTaskId(String task_id, int down_timer) {
        BroseTaskIdData.task_id = task_id;
        BroseTaskIdData.down_timer = down_timer;
    }
    public static void setNeed_down_timer(boolean need_down_timer){
        BroseTaskIdData.need_down_timer = need_down_timer;
    }
    public static void setTaskType(int type){
        BroseTaskIdData.taskType = type;
    }
}
