/*
 * Shows a three-page introduction in a pager whose dot indicators are kept in step by
 * onPageSelected. Pages advance only through the next button. Next on the last page, finish and
 * skip all call startMainActivity, which launches the subscription screen or the main screen
 * through AppUtils.startForResult with type 26. When that call returns false, the screen stays
 * open and onActivityResult later starts the same choice of screen on an OK result that carries
 * 26. The back key is swallowed.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import app.spin.helper.DeviceUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.util.text.AppHelpers;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.NoScrollViewPager;

import java.util.ArrayList;

import core.lib.media.source.extractor.AppUtils;

import app.spin.helper.DebugLog;

import app.ui.listener.BaseActivity;

import adapter.ViewPagerAdapter;


import app.spin.helper.PrefStore;

/**
 * Intro pager. Every exit path sets the first-open preference and picks either the subscription or
 * the main screen.
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Holds one dot per page at the same index as pageViews, and onPageSelected indexes it
     * directly.
     */
    public ImageView[] indicators;
    public ViewGroup indicatorContainer;
    public ArrayList pageViews;
    /**
     * Its length of three sets how many times the page-building loop runs.
     */
    public int[] pageBackgrounds;
    /**
     * After onCreate this holds the last dot that was created.
     */
    public ImageView indicator;
    public NoScrollViewPager viewPager;
    public View skipButton;
    public View finishButton;
    public View nextButton;
    public View headerView;

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Each pass re-marks the chosen dot and resets every other one. For example, with arg0 = 1
        // and three dots, dots 0 and 2 become default and dot 1 becomes selected.
        for (int i = 0; i < indicators.length; i++) {
            indicators[arg0].setBackgroundResource(R.drawable.shape_indicator_selected);
            if (arg0 != i) {
                indicators[i].setBackgroundResource(R.drawable.shape_indicator_default);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logEvent("guide_ui_start");
        setContentView(R.layout.activity_guide);
        AppUtils.setStatusBarColor(GuideActivity.this, Color.WHITE);
        AppUtils.setLightStatusBar(GuideActivity.this);
        headerView = findViewById(R.id.view_header);
        nextButton = findViewById(R.id.button_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last page, index 2 gives nextIndex 3, which is not below the count of 3,
                // so the screen leaves through startMainActivity.
                int nextIndex = viewPager.getCurrentItem() + 1;
                if (nextIndex < viewPager.getAdapter().getCount()) {
                    viewPager.setCurrentItem(nextIndex);
                } else {
                    startMainActivity();
                }
            }
        });
        finishButton = findViewById(R.id.button_finish);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMainActivity();
            }
        });
        skipButton = findViewById(R.id.text_view_skip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMainActivity();
            }
        });
        viewPager = findViewById(R.id.view_pager);
        // Swiping is turned off, so within this code the page changes only through the next
        // button.
        viewPager.setScrollable(false);
        pageBackgrounds = new int[]{R.drawable.shape_gradient_guide_1, R.drawable.shape_gradient_guide_1, R.drawable.shape_gradient_guide_1};
        // 加载底部页面
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        pageViews = new ArrayList();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Only indices 0 to 2 add a page, so a longer background array would not add pages. The
        // dots below follow pageViews.size() rather than the array length.
        for (int i = 0; i < pageBackgrounds.length; i++) {
            ImageView pageView = new ImageView(GuideActivity.this);
            pageView.setLayoutParams(params);
            pageView.setBackgroundResource(pageBackgrounds[i]);
            if (i == 0) {
                pageViews.add(layoutInflater.inflate(R.layout.layout_guide_1, null, false));
            } else if (i == 1) {
                pageViews.add(layoutInflater.inflate(R.layout.layout_guide_2, null, false));
            } else if (i == 2) {
                pageViews.add(layoutInflater.inflate(R.layout.layout_guide_3, null, false));
            }
        }

        // viewpager滑动事件监听
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        // The indicators array is filled further down in onCreate, before any page change can
        // reach onPageSelected.
        viewPager.addOnPageChangeListener(this);
        // 初始化底部小点
        indicatorContainer = findViewById(R.id.indicator_container);

        indicators = new ImageView[pageViews.size()];
        // The 5 dp margin is applied on both sides of each dot, so neighbouring dots sit 10 dp
        // apart.
        int indicatorMargin = (int) DeviceUtils.dpToPx(this, 5.0f);
        for (int i = 0; i < pageViews.size(); i++) {
            indicator = new ImageView(GuideActivity.this);
            LinearLayout.LayoutParams linerLayotParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linerLayotParams.gravity = Gravity.CENTER;
            linerLayotParams.setMargins(indicatorMargin, 0, indicatorMargin, 0);
            indicator.setLayoutParams(linerLayotParams);
            indicators[i] = indicator;
            // The first dot starts selected to match the pager's initial item 0.
            indicators[i]
                    .setBackgroundResource(i == 0 ? R.drawable.shape_indicator_selected : R.drawable.shape_indicator_default);
            indicatorContainer.addView(indicators[i]);
        }
    }

    public void startMainActivity() {
        AppUtils.savePref(this, "pk_cache_frist_open", Boolean.TRUE);
        Intent intent = new Intent();
        intent.putExtra("from", true);
        // A non-pro user goes to SubsTipsActivity and a pro user goes to MainActivity, and both
        // launches carry the boolean extra from=true.
        if (!PrefStore.getInstance(getApplication()).isProVersion()) {
            logEvent("guide_ui_jump_subs");
            intent.setClass(this, SubsTipsActivity.class);
        } else {
            logEvent("guide_ui_jump_lottery");
            intent.setClass(this, MainActivity.class);
        }
        // The boolean result decides whether this screen finishes here. When it is false, the
        // screen stays open and onActivityResult handles the return.
        boolean result = AppUtils.startForResult(this, intent, INTER_ADS_TYPE);
        AppHelpers.logStringBoolean("startMainActivityWithAds result=", result);
        if (result)
            finish();
    }

    /**
     * This is the type passed to startForResult, and onActivityResult expects it back in the
     * result's int "from" extra.
     */
    public static final int INTER_ADS_TYPE = 26;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A default of 0 means null data or a missing extra can never match 26.
        int from = 0;
        if (data != null) {
            from = data.getIntExtra("from", 0);
        }
        DebugLog.log("onActivityResult requestCode=" + requestCode + ";from:" + from);
        // Any other result code or "from" value leaves the user on the guide.
        if (resultCode == RESULT_OK && from == INTER_ADS_TYPE) {
            if (!PrefStore.getInstance(getApplication()).isProVersion()) {
                //跳转订阅页面
                Intent intent = new Intent();
                // Only the subscription launch on this path adds FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("from", true);
                intent.setClass(this, SubsTipsActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                intent.putExtra("from", true);
                startActivity(intent);
            }
            // The guide finishes after either launch so that it does not stay beneath the next
            // screen.
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.log("GuideActivity onResume");
    }

    @Override
    public void onPause() {
        DebugLog.log("GuideActivity onPause");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        DebugLog.log("GuideActivity onDestroy");

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false for back without calling super skips the default back handling here,
        // while every other key goes to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
