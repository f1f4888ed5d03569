/*
 * Keeps a lazily created shared instance holding named Runnable handlers and a list of activity
 * classes to skip, and turns accelerometer readings into shake events. start registers the
 * instance as an accelerometer listener and subscribes to a subject throttled to the first event
 * per 500 ms. onSensorChanged pushes into that subject whenever the computed shake speed reaches
 * the threshold. stop disposes the subscription and unregisters the listener, so start must run
 * first. showListDialog merges the stored handlers with ones contributed by the current activity
 * and its fragments through IRegisterDebug, lists their keys in a dialog, and runs the picked
 * handler.
 */
package com.cyralin.tujivideo.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.cyralin.tujivideo.activity.MainActivity;
import com.cyralin.tujivideo.application.AppCallback;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SensorManagerHelper implements SensorEventListener {

    private SensorManager sensorManager;
    private Sensor sensor;
    private static SensorManagerHelper mHelper;

    /**
     * Implemented by an activity or fragment to add or replace entries in the map handed to it
     * before the dialog is built; the keys become the dialog's item labels.
     */
    public interface IRegisterDebug {
        void registerDebug(Map<String, Runnable> handlers);
    }

    // 速度阈值，当摇晃速度达到这值后产生作用
    private final int SPEED_SHRESHOLD = 5000;
    // 两次检测的时间间隔
    private final int UPTATE_INTERVAL_TIME = 50;
    // 上次检测时间
    private long lastUpdateTime;
    // 上次检测时，加速度在x、y、z方向上的分量，用于和当前加速度比较求差
    private float lastX;
    private float lastY;
    private float lastZ;

    /**
     * Activity classes for which showListDialog shows nothing; matching is by exact class, so
     * subclasses are not skipped. The constructor seeds it with MainActivity.
     */
    private List<Class> ignoreList = new ArrayList<>();
    PublishSubject<String> subject;
    private Disposable mDisposable;

    /**
     * Set after the dialog is shown and cleared by its cancel or dismiss listener, so
     * showListDialog opens no second dialog while one is up.
     */
    private boolean isDialogShow = false;
    /**
     * Global handlers by key; as a HashMap its iteration order is not defined, and adding an
     * existing key replaces its handler.
     */
    private Map<String, Runnable> callBackHandler = new HashMap<>();


    private SensorManagerHelper() {
        ignoreList.add(MainActivity.class);
    }

    public static void init(Context context) {
    }

    public static void detach(Context context) {
    }

    /**
     * Creates the shared instance on first use; the constructor is private, so outside code
     * reaches the maps only through these static methods.
     */
    public static void addHandler(String key, Runnable handler) {
        if (mHelper == null) {
            mHelper = new SensorManagerHelper();
        }
        mHelper._addHandler(key, handler);
    }

    public static void removeHanlder(String key) {
        if (mHelper == null) {
            mHelper = new SensorManagerHelper();
        }
        mHelper._removeHandler(key);
    }

    /**
     * Reaches the shared instance without creating it, so addHandler or removeHanlder must have
     * run first; the same holds for removeIgnoreClass and hasIgnoreClass.
     */
    public static void addIgnoreClass(Class clazz) {
        mHelper.ignoreList.add(clazz);
    }

    public static void removeIgnoreClass(Class clazz) {
        mHelper.ignoreList.remove(clazz);
    }

    public static boolean hasIgnoreClass(Class clazz) {
        return mHelper.ignoreList.contains(clazz);
    }

    private void _removeHandler(String key) {
        callBackHandler.remove(key);
    }

    private void _addHandler(String key, Runnable handler) {
        callBackHandler.put(key, handler);
    }

    /**
     * Runs every stored handler in turn on the calling thread, skipping null values, in the map's
     * undefined order.
     */
    private void dispatchHandler() {
        for (String key : callBackHandler.keySet()) {
            Runnable r = callBackHandler.get(key);
            if (r != null) {
                r.run();
            }
        }
    }

    private void showListDialog() {
        if (isDialogShow) {
            return;
        }
        // Returns early, showing nothing, when no activity is tracked, the tracked one has been
        // collected, or its exact class is in ignoreList.
        WeakReference<Activity> weakReference = AppCallback.getInstance().getCurrentActivity();
        if (weakReference == null) {
            return;
        }
        Activity activity = weakReference.get();
        if (activity == null) {
            return;
        }
        for (Class ignoreClazz : ignoreList) {
            if (activity.getClass().equals(ignoreClazz)) {
                return;
            }
        }
        // A fresh LinkedHashMap keeps contributions from the activity and fragments out of
        // callBackHandler, so they last for this dialog only; keys added there follow the copied
        // ones.
        Map<String, Runnable> mergeCallbackHandler = new LinkedHashMap<>();
        mergeCallbackHandler.putAll(callBackHandler);

        if (activity instanceof IRegisterDebug) {
            ((IRegisterDebug) activity).registerDebug(mergeCallbackHandler);
        }
        // Each support-library fragment currently in the activity may also contribute after the
        // activity itself, so a fragment can overwrite an activity's entry with the same key.
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            List<Fragment> list = fragmentActivity.getSupportFragmentManager().getFragments();
            for (Fragment fragment : list) {
                if (fragment instanceof IRegisterDebug) {
                    ((IRegisterDebug) fragment).registerDebug(mergeCallbackHandler);
                }
            }
        }

        // The click listener captures this array, so the item index which maps back to the same
        // key that labelled the row.
        String[] keys = mergeCallbackHandler.keySet().toArray(new String[mergeCallbackHandler.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("DEBUG包测试弹窗");
        builder.setItems(keys, (dialog, which) -> {
            String key = keys[which];
            Runnable handler = mergeCallbackHandler.get(key);
            if (handler != null) {
                handler.run();
            }
        });
        builder.setOnCancelListener(dialog -> {
            isDialogShow = false;
        });
        builder.setOnDismissListener(dialog -> {
            isDialogShow = false;
        });
        builder.show();
        // Set after show(); the two listeners above reset it when the dialog goes away.
        isDialogShow = true;
    }

    /**
     * Returns one input unchanged, not a copy, when the other is empty; otherwise a new array with
     * a's elements then b's, e.g. [x] and [y, z] give [x, y, z].
     */
    public static String[] concat(String[] a, String[] b) {
        if (a.length == 0) {
            return b;
        }
        if (b.length == 0) {
            return a;
        }
        String[] c = new String[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    /**
     * Disposes any earlier subscription so repeated starts leave only one; each call also replaces
     * the subject, so later shake events go to the newest one.
     */
    public void start(Context context) {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        subject = PublishSubject.create();

        // 获得传感器管理器
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        if (sensorManager != null) {
            // 得到一个加速传感器
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        // 注册listener，第三个参数是采样频率
        if (sensor != null) {
            // Skipped when the system offers no accelerometer, in which case onSensorChanged never
            // fires.
            sensorManager.registerListener(this, sensor, sensorManager.SENSOR_DELAY_GAME);
        }

        // throttleFirst passes the first shake and drops any others arriving within the next 500
        // ms.
        mDisposable = subject.throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                    }
                });
    }

    /**
     * Relies on sensorManager having been set by start.
     */
    public void stop(Context context) {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // 注销传感器监听
        sensorManager.unregisterListener(this);
    }

    /**
     * 加速度传感器数据变化时回调
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings closer than 50 ms to the last accepted one are dropped without touching the
        // stored values, so the interval is always measured from the last accepted reading.
        long currentUpdateTime = System.currentTimeMillis();
        // 两次检测的时间间隔
        long timeInterval = currentUpdateTime - lastUpdateTime;
        // 判断是否达到了检测时间间隔
        if (timeInterval < UPTATE_INTERVAL_TIME) {
            return;
        }
        // 现在的时间变成last时间
        lastUpdateTime = currentUpdateTime;

        // 获得x,y,z坐标
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // 获得x,y,z的变化值
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        // 赋值
        lastX = x;
        lastY = y;
        lastZ = z;

        // Change magnitude over elapsed milliseconds, scaled by 10000: with a 50 ms interval, a
        // change of 25 along one axis gives 25 / 50 * 10000 = 5000, just reaching the threshold.
        // On the first reading lastUpdateTime is 0, so the interval is huge and the speed near
        // zero.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
                * deltaZ)
                / timeInterval * 10000;
        // 达到速度阀值，发送事件
        if (speed >= SPEED_SHRESHOLD) {
            subject.onNext("1");
        }
    }

    /**
     * 当传感器精度改变时回调该方法，Do nothing.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
