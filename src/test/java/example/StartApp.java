package example;

import android.widget.TextView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;

import org.junit.Test;

import java.util.List;

import app.picker.adapter.WheelListAdapter;
import testsupport.AppTestBase;

/**
 * The program's start here: opens the launcher (SplashActivity), waits through the splash and the
 * app-open ad as a user would, lands on MainActivity and prints what the main screen shows.
 * Run it with: mvn -B -q test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void run() {
        MainActivity main = startApp();
        int tab = main.viewPager.getCurrentItem();
        TextView tabLabel = (TextView) main.bottomBar.getChildAt(tab);
        System.out.println("Main screen, tab " + (tab + 1) + " of " + main.bottomBar.getChildCount()
                + ": " + tabLabel.getText());
        List<WheelBean> wheels = ((WheelListAdapter) main.firstFragment.wheelList.getAdapter()).wheels;
        System.out.println("Wheels on the home tab (" + wheels.size() + "):");
        for (WheelBean wheel : wheels) {
            System.out.println("  - " + wheel.getTitle() + " (" + wheel.getSlices().size() + " slices)");
        }
        System.out.println("Stars: " + main.fourthFragment.starsView.getText());
    }
}
