/*
 * Reacts to page changes in the main ViewPager. It logs the new position and drops focus from
 * whichever view held it. It then shows the input and search buttons only on the first page.
 */
package app.spin.controller;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.util.text.AppHelpers;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        AppHelpers.logConcatInt("bindView onPageSelected position=", i);
        View view = activity.getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
        // Page 0 shows both buttons; every other page sets them to GONE, so they also give up
        // their layout space.
        if (i == 0) {
            activity.inputButton.setVisibility(View.VISIBLE);
            activity.searchButton.setVisibility(View.VISIBLE);
        } else {
            activity.inputButton.setVisibility(View.GONE);
            activity.searchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
