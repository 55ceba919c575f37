/*
 * Base fragment that gives subclasses the same Firebase event logging as BaseActivity, reaching
 * the Analytics singleton through the fragment's context.
 */
package app.ui.listener;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.spin.helper.Analytics;

public class BaseFragment extends Fragment {

    /**
     * getContext() is null when the fragment is not attached, so this is meant to be called while
     * attached.
     */
    public void logEvent(String msg) {
        Bundle bundle = new Bundle();
        FirebaseAnalytics firebaseAnalytics = Analytics.getInstance(getContext()).firebaseAnalytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(msg, bundle);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
