/*
 * Base screen for the app's activities. onCreate lays the window out behind a transparent status
 * bar, turns off the application's open-ad flag for screens other than MainActivity and
 * SplashActivity, and reapplies the stored language and country. The class also gives subclasses
 * Firebase event logging and a looping wobble animation for any view.
 */
package app.ui.listener;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MyApplication;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SplashActivity;

import core.lib.media.source.extractor.AppUtils;
import app.spin.helper.Analytics;

public class BaseActivity extends AppCompatActivity {
    /**
     * Set in onCreate from getApplication() and null until then, so subclasses should read it only
     * after super.onCreate has run.
     */
    public MyApplication application;

    /**
     * Logs an event named msg with an empty parameter Bundle. If the Analytics singleton has no
     * FirebaseAnalytics instance, the event is dropped without error.
     */
    public void logEvent(String msg) {
        Bundle bundle = new Bundle();
        FirebaseAnalytics firebaseAnalytics = Analytics.getInstance(this).firebaseAnalytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(msg, bundle);
        }
    }

    /**
     * The name the other screens use for logEvent.
     */
    public void trackEvent(String msg) {
        logEvent(msg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 21 and later can colour the status bar directly, and the layout flags let content
        // draw under it while keeping insets stable. Older versions fall back to the
        // translucent-status window flag.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        application = (MyApplication) getApplication();
        // Only MainActivity and SplashActivity leave showOpenAd untouched; opening any other
        // screen clears it on the shared application object.
        if (!(this instanceof MainActivity) && !(this instanceof SplashActivity) && application != null) {
            application.showOpenAd = false;
        }
        // Apply the saved locale, falling back to the system one
        final Configuration configuration = getResources().getConfiguration();
        // Stored preferences win, and with nothing saved the defaults come from the current
        // configuration's locale. For example, a device in en_US with no saved values passes
        // language en and country US to saveLocale.
        String curLanguage = (String) AppUtils.getPref(this, "pk_current_language", configuration.locale.getLanguage());
        String curCountry = (String) AppUtils.getPref(this, "pk_current_country", configuration.locale.getCountry());
        AppUtils.saveLocale(this, curLanguage, curCountry);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns null for a null view; otherwise it starts and returns an animator that repeats
     * forever, so the caller must keep it in order to cancel it. Scale runs 1, extraScale,
     * maxScale, maxScale, 1 at the quarter points. Rotation flips between -rotated and +rotated
     * degrees every tenth of the cycle and ends at 0, so with duration 1000 each swing lasts 100
     * ms.
     */
    public ObjectAnimator startWobbleAnimation(View v, float extraScale, float maxScale, float rotated, long duration) {
        if (v == null) {
            return null;
        }
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0, 1),
                Keyframe.ofFloat(1f / 4, extraScale), Keyframe.ofFloat(1f / 2, maxScale), Keyframe.ofFloat(3f / 4, maxScale),
                Keyframe.ofFloat(1, 1));
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0, 1),
                Keyframe.ofFloat(1f / 4, extraScale), Keyframe.ofFloat(1f / 2, maxScale), Keyframe.ofFloat(3f / 4, maxScale),
                Keyframe.ofFloat(1, 1));
        PropertyValuesHolder rotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0, 0),
                Keyframe.ofFloat(1f / 10, -rotated), Keyframe.ofFloat(2f / 10, rotated), Keyframe.ofFloat(3f / 10, -rotated),
                Keyframe.ofFloat(4f / 10, rotated), Keyframe.ofFloat(5f / 10, -rotated), Keyframe.ofFloat(6f / 10, rotated),
                Keyframe.ofFloat(7f / 10, -rotated), Keyframe.ofFloat(8f / 10, rotated), Keyframe.ofFloat(9f / 10, -rotated),
                Keyframe.ofFloat(1, 0));

        ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(v, scaleX, scaleY, rotate);
        oa.setDuration(duration);
        oa.setRepeatCount(ValueAnimator.INFINITE);
        oa.start();
        return oa;
    }
}
