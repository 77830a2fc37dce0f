/*
 * Turns accelerometer readings into shake events. The constructor registers the listener at once,
 * stop unregisters it and start registers it again. A reading with any axis at or above the
 * threshold calls onShake, unless one was reported within the gap.
 */
package com.zenlaria.tenement.utils.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Listens to the accelerometer from construction until stop() and reports shakes. */
public class SensorManagerHelper implements SensorEventListener {
    /** Acceleration (m/s²) on any axis above which the phone counts as shaken; gravity alone is 9.8. */
    private static final float SHAKE_THRESHOLD = 17f;
    /** Shakes closer together than this (ms) count as one. */
    private static final long SHAKE_GAP = 1500;
    private final SensorManager sensorManager;
    private OnShakeListener listener;
    private long lastShake;

    public SensorManagerHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        start();
    }

    public void start() {
        // Without a sensor service or an accelerometer nothing is registered, and onShake never
        // fires.
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        if (sensorManager != null) sensorManager.unregisterListener(this);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] v = event.values;
        // An axis counts only at 17 or more in either direction, e.g. values 3, -18, 9 pass on the
        // middle one.
        if (Math.abs(v[0]) < SHAKE_THRESHOLD && Math.abs(v[1]) < SHAKE_THRESHOLD && Math.abs(v[2]) < SHAKE_THRESHOLD) return;
        long now = System.currentTimeMillis();
        // lastShake starts at 0, so the first strong reading passes; later ones pass only 1500 ms
        // or more after the last reported shake.
        if (now - lastShake < SHAKE_GAP) return;
        lastShake = now;
        if (listener != null) listener.onShake();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
