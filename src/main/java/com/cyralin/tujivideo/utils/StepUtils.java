/*
 * Converts step counts into distance, calorie and duration figures using a fixed 0.6 factor per
 * step, and keeps today's step total in shared Constant fields. calculateShowStep derives that
 * total from the device pedometer reading, compared with the last saved reading and time, and
 * handles counter resets and day changes. upStep starts one background thread that checks every 10
 * seconds and calls upDataSteps once calculateShowStep has set hasCalculate. upDataSteps clears
 * that flag and posts the total with its derived figures to the report client. The date helpers
 * work in seconds and the device's default time zone.
 */
package com.cyralin.tujivideo.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.qmtv.lib.util.DeviceUtils;
import android.support.shadow.utils.AdUtil;
import com.cyralin.tujivideo.application.AppCallback;
import com.cyralin.tujivideo.bean.UserFeetInfo;
import com.cyralin.tujivideo.rest.RestObserver;
import com.cyralin.tujivideo.manager.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StepUtils {

    /**
     * Shared scratch buffer for the two clock-text methods; each call clears it and returns a new
     * String from it.
     */
    static StringBuffer sb;

    public static String getCalorieByStep(long step) {
        // 1000 steps give 0.6 * 1000 * 60 * 1.036 / 1000 = 37.296, formatted as 37.3 with the
        // default locale's decimal separator.
        float totalCalorie = 0.6f * step * 60 * 1.036f / 1000;
        return String.format("%.1f", totalCalorie);
    }

    public static int getCarieByStep(long step) {
        // Same product without the division by 1000, truncated, so 1000 steps give 37296.
        float totalCalorie = 0.6f * step * 60 * 1.036f;
        return (int) totalCalorie;
    }

    public static String getDistanceByStep(long step) {
        // 1000 steps give 0.6, formatted as 0.60; getDisByStep returns the same figure times 1000,
        // truncated, so 600.
        float distance = 0.6f * step / 1000;
        return String.format("%.2f", distance);
    }

    public static int getDisByStep(long step) {
        float distance = 0.6f * step;
        return (int) distance;
    }

    public static String getStepHourTime(long step) {
        if (sb == null) {
            sb = new StringBuffer();
        }
        // The minute figure is distance / 1000 * 13.5; 10000 steps give 6 * 13.5 = 81, so hour is
        // 1 and the text is 01. Values of 10 or more are written without padding.
        int hour = (int) ((0.6f * step / 1000 * 13.5f) / 60);
        sb.setLength(0);
        if (hour < 10) {
            sb.append("0").append(hour);
        } else {
            sb.append(hour);
        }
        return sb.toString();
    }

    public static String getStepMinuteTime(long step) {
        if (sb == null) {
            sb = new StringBuffer();
        }
        // Remainder of the same minute figure, so 10000 steps give 81 % 60 = 21.
        int minute = (int) ((0.6f * step / 1000 * 13.5f) % 60);
        sb.setLength(0);
        if (minute < 10) {
            sb.append("0").append(minute);
        } else {
            sb.append(minute);
        }
        return sb.toString();
    }

    public static int getStepTime(long step) {
        // Same minute figure expressed in seconds and truncated: 10000 steps give 81 * 60 = 4860.
        return (int) (0.6f * step / 1000 * 13.5f * 60);
    }

    public static String getDate(long curTime) {
        // curTime is in seconds, hence the multiplication; formatting uses the default time zone.
        Date date = new Date(curTime * 1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    /**
     * 获取当前时间距该日6点的秒数
     */
    public static long getSixTime(String date, long current) {
        String middle = " 06:00";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date1 = null;
        try {
            // date must be yyyy-MM-dd and current is in seconds, so the result is negative before
            // 06:00 of that date; at 08:30 it is 9000.
            date1 = simpleDateFormat.parse(date + middle);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timeStamp = date1.getTime();
        return current - timeStamp / 1000;
    }

    public static long getZeroTime(String date, long current) {
        String middle = " 00:00";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date1 = null;
        try {
            // Same scheme from midnight; calculateShowStep compares the result with 21600, which
            // is six hours.
            date1 = simpleDateFormat.parse(date + middle);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timeStamp = date1.getTime();
        return current - timeStamp / 1000;
    }

    /**
     * Each target is searched from the end of the previous match, so targets must appear in the
     * given order and a repeated target styles its next occurrence. A missing or empty target is
     * skipped without moving the search position. Matches become bold, white and 25 dp; an empty
     * source or null targets give an empty builder.
     */
    public static SpannableStringBuilder formatString(String source, String[] targets) {
        SpannableStringBuilder result = null;
        if (!StringUtils.isEmpty(source) && targets != null) {
            result = new SpannableStringBuilder(source);
            int index = 0;
            int start;
            for (int i = 0; i < targets.length; i++) {
                if (!StringUtils.isEmpty(targets[i])) {
                    start = source.indexOf(targets[i], index);
                    if (start != -1) {
                        result.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, start + targets[i].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        result.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), start, start + targets[i].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        result.setSpan(new AbsoluteSizeSpan(AdUtil.dip2px(25)), start, start + targets[i].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        index = start + targets[i].length();
                    }
                }
            }
        } else {
            result = new SpannableStringBuilder("");
        }
        return result;
    }

    /**
     * 计算今天最新的步数
     */
    public static synchronized void calculateShowStep() {
        // Does nothing unless Constant.getFeet is set. A pedometer reading of 0 counts as a fresh
        // boot, and then the saved reading is kept rather than overwritten with 0.
        if (Constant.getFeet) {
            boolean isBoot = false;
            if (Constant.cur_passometer_step == 0) {
                isBoot = true;
            }
            long current_time = System.currentTimeMillis() / 1000;
            String current_date = StepUtils.getDate(current_time);
            long lastTime = Constant.last_up_time;
            String last_date = StepUtils.getDate(Constant.last_up_time);
            // last_up_time values -1 and 0 mark no earlier calculation. With -1 the total restarts
            // at DEFAULT_STEP; with 0 it restarts only if old_date is not today. Neither branch
            // sets hasCalculate, so no upload follows until a later call takes the last branch.
            if (lastTime == -1) {
                Constant.today_step = Constant.DEFAULT_STEP;
                if (!isBoot) {//有可能是重启不是第一次启动更新传感器时间，也有可能是第一次启动需要更新传感器时间
                    Constant.last_passometer_step = Constant.cur_passometer_step;
                }
                Constant.last_up_time = current_time;
            } else if (lastTime == 0) {
                if (!TextUtils.equals(current_date, Constant.old_date)) {
                    Constant.today_step = Constant.DEFAULT_STEP;
                }
                if (!isBoot) {
                    Constant.last_passometer_step = Constant.cur_passometer_step;
                }
                Constant.last_up_time = current_time;
            } else {
                //不是第一次启动
                if (TextUtils.equals(current_date, last_date)) {//如果是同一天
                    // Same day: a higher reading adds the difference; a lower one means the
                    // counter was reset, so the whole new reading is added unless it is 0; an
                    // equal reading adds nothing.
                    if (Constant.cur_passometer_step > Constant.last_passometer_step) {//没有重启手机
                        Constant.today_step = Constant.today_step + (Constant.cur_passometer_step - Constant.last_passometer_step);
                    } else if (Constant.cur_passometer_step < Constant.last_passometer_step) {
                        if (!isBoot) {
                            Constant.today_step = Constant.today_step + Constant.cur_passometer_step;
                        }
                    }
                } else {//日期变了，跨天计算步数
                    long date_time = getZeroTime(current_date, current_time);
                    // The date changed and it is still before 06:00 today, so counting restarts at
                    // DEFAULT_STEP.
                    if (date_time - 21600 < 0) {//如果登录时间小于6点
                        Constant.today_step = Constant.DEFAULT_STEP;
                    } else {
                        // Estimates today's steps from the average rate since the last save,
                        // leaving out six hours per elapsed day. For a last save yesterday at
                        // 14:00, now 10:00 and 5040 new steps: elapsed 72000 s, days = 0 + 1 = 1,
                        // take_time = 72000 - 21600 = 50400, rate 0.1 per second, times 14400 s
                        // since 06:00 gives 1440.
                        int days = (int) ((current_time - lastTime) / 60 / 60 / 24) + 1;
                        if (days < 7 && !isBoot) {//离上次登录小于7天并且不是重启手机
                            double stepsSinceLast = Constant.cur_passometer_step - Constant.last_passometer_step;
                            if (stepsSinceLast < 0) {//如果步数小于上次保存的步数，说明是重启手机之后立刻登录
                                stepsSinceLast = Constant.cur_passometer_step;
                            }
                            double take_time = (current_time - lastTime - days * 6 * 60 * 60);
                            Constant.today_step = (int) ((stepsSinceLast / take_time) * getSixTime(current_date, current_time));
                        } else {
                            Constant.today_step = Constant.DEFAULT_STEP;
                        }
                    }
                }
                // Saves this reading and time as the base for the next call and marks the total
                // ready for upload; negative totals are then clamped to DEFAULT_STEP.
                if (!isBoot) {
                    Constant.last_passometer_step = Constant.cur_passometer_step;
                }
                Constant.last_up_time = current_time;
                Constant.hasCalculate = true;
                if (Constant.today_step < 0) {
                    Constant.today_step = Constant.DEFAULT_STEP;
                }
            }
        }
    }

    public static void upDataSteps() {
        // Clearing the flag first means the polling thread in upStep sends again only after
        // calculateShowStep has run.
        Constant.hasCalculate = false;
        UserFeetInfo userFeetInfo = new UserFeetInfo();
        userFeetInfo.setUserId(UserManager.getUserId());
        userFeetInfo.setFeet(Constant.today_step);
        userFeetInfo.setFeetTs(getStepTime(Constant.today_step));
        userFeetInfo.setCalories(getCarieByStep(Constant.today_step));
        userFeetInfo.setMileage(getDisByStep(Constant.today_step));
        userFeetInfo.setPedometer(Constant.last_passometer_step);
        userFeetInfo.setImei(DeviceUtils.getImei());
        // The request runs on the io scheduler with callbacks on the main thread; success and
        // errors are only logged.
        ApplicationComponentHelper.getApplicationComponent().getReportRestClient().uploadFeetInfo(userFeetInfo).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RestObserver<Object>() {
            @Override
            public void onSuccess(Object response) {
                LogUtils.e("upDataSteps", "2321");
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                LogUtils.e("upDataSteps", "" + t.getMessage());
            }
        });
    }

    public static void upStep() {
        // threadIsRun keeps later calls from starting a second thread; the flag is set after
        // start().
        if (Constant.threadIsRun) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // Uploads only when counting is on, a fresh total exists and a non-zero
                        // base reading is saved, then sleeps 10 seconds. An interrupt is logged
                        // and the outer loop resumes polling, so the thread never exits.
                        while (true) {
                            if (Constant.getFeet && Constant.hasCalculate && Constant.last_passometer_step != 0) {
                                upDataSteps();
                            }
                            Thread.sleep(10000);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        Constant.threadIsRun = true;
    }
}
