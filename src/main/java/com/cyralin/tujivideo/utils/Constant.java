/*
 * Mutable static fields hold the step counter's shared state (previous and current step counts,
 * today's steps, last report date and time, progress) beside fixed keys and ARouter paths; any
 * class reads or writes them directly, with no locking.
 */
package com.cyralin.tujivideo.utils;

public class Constant {

    public static final int DEFAULT_STEP = 80;

    public static boolean getFeet = false;

    public static long last_up_time;//上次更新的时间

    public static float PROGRESS;//进度

    public static int last_passometer_step = 0; //上一次上报的步数

    public static int cur_passometer_step = 0;    //当前步数

    public static int today_step = 0;   //今日步数

    public static String old_date = null; //上次上报的日期

    /**
     * The only volatile field, so a write is seen by other threads at once; the other mutable
     * fields carry no such guarantee.
     */
    public static volatile boolean hasCalculate = false;

    public static boolean threadIsRun = false;  //判断线程是否存活

    public static final String TASK_XINREN="xinrenrenwu";//新人任务

    public class SaveKeys {
    }

    public class IntentParams {

    }

    public class ErrorType{
        public static final int ERROR_NORMAL_TYPE = 0x000000;
        public static final int ERROR_NODATA_TYPE = 0x000001;
    }

    public class ARounterPath{
        public static final String MAINACTIVITY_PATH = "/main/mainactivity";
        public static final String TEST_PATH = "/test/testactivity";
        public static final String TEST_FRAGMENT_PATH = "/test/testfragmentactivity";
    }

    public static final String FEET_TASK="feetTask";
    public static final String LUCKY_TASK="LuckyTask";
}
