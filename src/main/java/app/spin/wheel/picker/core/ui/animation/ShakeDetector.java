/*
 * Detects shakes by counting accelerometer readings whose magnitude reaches SHAKE_G times gravity.
 * SHAKE_HITS such readings within WINDOW_MS of the first one fire shakeListener once and reset the
 * count. The constructor already registers for events, so events can arrive before shakeListener
 * is set; those hits still count, but a completed shake then fires nothing.
 */
package app.spin.wheel.picker.core.ui.animation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Reports a shake of the phone: the accelerometer reads over SHAKE_G times gravity SHAKE_HITS
 * times within WINDOW_MS. It listens from construction on; the owner unregisters it through
 * sensorManager and calls register() to listen again.
 */
public class ShakeDetector implements SensorEventListener {

    public static final float SHAKE_G = 2.0f;
    public static final int SHAKE_HITS = 3;
    public static final long WINDOW_MS = 800;

    public ShakeListener shakeListener;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public long firstHitTime;
    public int hits;

    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Null on a device without an accelerometer; register then registers nothing.
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        register();
    }

    public void register() {
        // Resets the count so hits from before a pause do not join new ones.
        hits = 0;
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Magnitude in units of g, about 1 at rest. For example, x=0, y=0, z=20 gives about 2.04,
        // which counts as a hit.
        double force = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        if (force < SHAKE_G) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Opens a new window on the first hit or once the window has expired. For example, with
        // hits at 0, 500 and 900 ms, the third comes 900 ms after the first, so the count restarts
        // at 1 and no shake fires.
        if (hits == 0 || now - firstHitTime > WINDOW_MS) {
            firstHitTime = now;
            hits = 0;
        }
        hits++;
        if (hits >= SHAKE_HITS) {
            // Reset before notifying, so the next hit starts a new window.
            hits = 0;
            if (shakeListener != null) {
                shakeListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface ShakeListener {
        void onShake();
    }
}
