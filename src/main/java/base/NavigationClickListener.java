package base;

import android.app.Activity;
import android.view.View;

/**
 * The toolbar's navigation icon closes the screen.
 */
public class NavigationClickListener implements View.OnClickListener {
    public final Activity activity;

    public NavigationClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
