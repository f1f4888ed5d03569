/*
 * Writes a sign-in reminder event to the system calendar and, on some paths, reports task 10 as
 * done. calendarPermission picks the path. Below Android 6.0, or on the model named in the note,
 * it writes the event and reports. Otherwise it writes without reporting when both calendar
 * permissions are granted, or asks for them. Each calendar write starts its own thread.
 */
package com.cyralin.tujivideo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.qmtv.lib.util.JsonUtils;
import com.qmtv.lib.util.PreferenceStore;
import com.cyralin.tujivideo.bean.UserTaskInfo;
import com.cyralin.tujivideo.event.H5RefreshEvent;
import com.cyralin.tujivideo.rest.RestObserver;

import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class CalendarPermissionUtil {

    /**
     * 编辑日历事件
     */
    public static void calendarPermission(final Context context) {
        //OPPO A57 不校验权限，其他机型在6.0及以上需要校验权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (AppUtils.getPhoneModel().equals("OPPO A57")) {
                editCalendarAndReport(context);
            }  else {
                // With both permissions granted, the :CHECK_REMINDER flag is stored in the SHOWING
                // preferences and the event is written, but reportTask is not called on this
                // branch.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                    PreferenceStore.getInstance(ConstantsCommon.SpNames.SHOWING).put(":CHECK_REMINDER",true);
                    editCalendar(context);
                } else {
                    // context must be an Activity here, or the cast throws. Request code 1 tags
                    // the permission result, which is handled outside this class.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, 1);
                }
            }
        } else {
            editCalendarAndReport(context);
        }
    }


    private static void editCalendar(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The same title goes to delete and then to add, so an earlier reminder with this
                // title is replaced rather than kept beside the new one.
                CalendarReminderUtils.deleteCalendarEvent(context, "【走不停】签到啦，一大波金币在等你拿~");
                CalendarReminderUtils.addCalendarEvent(context, "【走不停】签到啦，一大波金币在等你拿~", "", CalendarReminderUtils.getTomorrowEight(0), 0);
            }
        }).start();
    }

    private static void editCalendarAndReport(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CalendarReminderUtils.deleteCalendarEvent(context, "【走不停】签到啦，一大波金币在等你拿~");
                // The task is reported only when adding the event returns true.
                if (CalendarReminderUtils.addCalendarEvent(context, "【走不停】签到啦，一大波金币在等你拿~", "", CalendarReminderUtils.getTomorrowEight(0),0)) {
                    reportTask();
                }
            }
        }).start();
    }

    /**
     * Reports task id 10. With subscribeOn io and no observeOn, onSuccess posts H5RefreshEvent
     * from an io thread, and a non-null body is logged as JSON.
     */
    public static void reportTask() {
        UserTaskInfo userTaskInfo = new UserTaskInfo();
        userTaskInfo.setTaskId(String.valueOf(10));
        ApplicationComponentHelper.getApplicationComponent().getActivityApi()
                .reportTask(userTaskInfo)
                .subscribeOn(Schedulers.io())
                .subscribe(new RestObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        EventBus.getDefault().post(new H5RefreshEvent());
                        if (o != null) {
                            Log.d("taskReport", JsonUtils.toJson(o));
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
