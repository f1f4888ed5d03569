/*
 * Shows today's step count and the distance, calories and walking time derived from it, fed by the
 * hardware step counter. initView registers this fragment for counter events when the sensor
 * exists, calls StepUtils.upStep and draws the current count. Each sensor event writes the raw
 * reading into Constant, calls StepUtils.calculateShowStep and redraws from Constant.today_step.
 * All step state lives in Constant's static fields, which StepUtils shares.
 */
package com.cyralin.tujivideo.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.cyralin.tujivideo.utils.Constant;
import com.cyralin.tujivideo.utils.StepUtils;
import com.zoubuting.zbt.R;

import butterknife.BindView;

/**
 * 走路页：计步器读数换算成今日步数、距离、热量与时长，并定时上报
 */
public class StepFragment extends BaseFragment implements SensorEventListener {
    @BindView(R.id.tv_today_step)
    TextView tvTodayStep;
    @BindView(R.id.tv_step_info)
    TextView tvStepInfo;

    private SensorManager sensorManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step;
    }

    @Override
    protected void initView() {
        sensorManager = (SensorManager) getActivity().getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        // Devices without a step counter get null; the page then shows only the stored count and
        // is never updated by sensor events.
        Sensor counter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null) {
            sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
        // This runs even without a sensor, before the first draw.
        StepUtils.upStep();
        showSteps();
    }

    /**
     * 走路页金币开关（zz_coin）；走路页上没有金币入口，开关不改变什么
     */
    public void setZzCoinEnabled(boolean enabled) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The counter reports a float total since the last reboot in values[0]; the cast truncates
        // it, so 1234.0 becomes 1234.
        Constant.cur_passometer_step = (int) event.values[0];
        // Set on every event, so the flag stays true once any reading has arrived.
        Constant.getFeet = true;
        StepUtils.calculateShowStep();
        showSteps();
    }

    private void showSteps() {
        int step = Constant.today_step;
        // All four figures come from the same step value and are passed twice: as format arguments
        // to step_info and again to formatString.
        String[] figures = {StepUtils.getDistanceByStep(step), StepUtils.getCalorieByStep(step),
                StepUtils.getStepHourTime(step), StepUtils.getStepMinuteTime(step)};
        tvTodayStep.setText(String.valueOf(step));
        tvStepInfo.setText(StepUtils.formatString(getString(R.string.step_info, (Object[]) figures), figures));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super.onDestroyView unbinds the text views keeps a late event from
        // reaching showSteps with null views.
        sensorManager.unregisterListener(this);
        super.onDestroyView();
    }
}
