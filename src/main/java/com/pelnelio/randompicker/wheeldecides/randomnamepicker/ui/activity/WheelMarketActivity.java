/*
 * Lists downloadable wheels in two tabs, All and Trending, both filled from one POST to
 * "/spin/wheels" with an empty body. The reply goes to WheelMarketCallback, and updateWheelLists
 * hands both lists to WheelListUpdateTask on the main thread. Until then both empty views show
 * loading, and their refresh listeners allow a retry. Tapping a wheel opens SpinWheelDialog and
 * keeps the wheel in selectedWheel. onActivityResult then saves that wheel to the database when
 * the returned extras report success.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import core.lib.media.source.extractor.AppUtils;
import app.util.text.AppHelpers;
import app.spin.main.core.base.db.SpinDbHelper;
import app.ui.listener.BaseActivity;
import app.ui.listener.EmptyRefreshListener;
import app.ui.listener.WheelListUpdateTask;
import app.ui.listener.WheelMarketCallback;
import app.ui.listener.WheelMarketDismissListener;
import app.ui.listener.WheelMarketRetryListener;
import app.picker.adapter.ItemClickCallback;
import app.picker.adapter.WheelPreviewAdapter;
import app.ui.dialog.SpinWheelDialog;
import app.spin.helper.DeviceUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.EmptyView;

import java.util.List;

public class WheelMarketActivity extends BaseActivity implements View.OnClickListener,
        ItemClickCallback {

    public View headerView;
    public TextView titleView;
    public EmptyView allEmptyView;
    public EmptyView trendingEmptyView;
    public View allContainer, trendingContainer;
    public TextView allTab;
    public TextView trendingTab;
    public RecyclerView allRecycler, trendingRecycler;
    public WheelPreviewAdapter allAdapter;
    public WheelPreviewAdapter trendingAdapter;
    public WheelBean selectedWheel;

    /**
     * Sends the same request that onCreate sends inline, with the callback bound to the given
     * activity.
     */
    public static void requestWheels(WheelMarketActivity activity) {
        AppUtils.postRequest(activity, "/spin/wheels", "", new WheelMarketCallback(activity));
    }

    /**
     * runOnUiThread runs the task at once on the main thread and posts it otherwise, so this can
     * be called from any thread. The lists are raw and their element type is not checked here.
     */
    public static void updateWheelLists(WheelMarketActivity activity, List allWheels, List trendingWheels) {
        activity.runOnUiThread(new WheelListUpdateTask(activity, allWheels, trendingWheels));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wheel_market);
        AppUtils.setStatusBarColor(this, Color.WHITE);
        AppUtils.setLightStatusBar(this);
        Toolbar toolbar = findViewById(R.id.toolBar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WheelMarketActivity.this.finish();
            }
        });

        logEvent("WheelMarket_start");
        // Being offline only shows a toast. The request is still sent, and the empty views keep
        // showing loading until the callback answers.
        if (!DeviceUtils.isNetworkAvailable(this)) {
            AppUtils.showToast(this, getString(R.string.network_unavailable));
        }

        titleView = findViewById(R.id.tv_title);
        headerView = findViewById(R.id.header_layout);
        allEmptyView = findViewById(R.id.all_empty_view);
        trendingEmptyView = findViewById(R.id.trending_empty_view);
        allContainer = findViewById(R.id.all_container);
        trendingContainer = findViewById(R.id.trending_container);
        allRecycler = findViewById(R.id.all_recycler);
        trendingRecycler = findViewById(R.id.trending_recycler);
        allTab = findViewById(R.id.tv_all);
        trendingTab = findViewById(R.id.tv_trending);

        allTab.setOnClickListener(this);
        trendingTab.setOnClickListener(this);
        allEmptyView.showLoading();
        trendingEmptyView.showLoading();

        AppUtils.postRequest(this, "/spin/wheels", "", new WheelMarketCallback(this));

        allEmptyView.setOnRefreshLitener(new EmptyRefreshListener(WheelMarketActivity.this));
        trendingEmptyView.setOnRefreshLitener(new WheelMarketRetryListener(WheelMarketActivity.this));
    }

    @Override
    public void onItemClick2(RecyclerView parent, View view, int position, Object object) {
        // A null item is ignored. Any other object is cast to WheelBean, so a different type would
        // throw here.
        if (object == null) {
            return;
        }
        logEvent("WheelMarket_onItemClick");
        // Overwritten on each tap, so a later result always applies to the most recently tapped
        // wheel.
        selectedWheel = (WheelBean) object;
        SpinWheelDialog wheelDialog = new SpinWheelDialog(this, selectedWheel);
        wheelDialog.setOnDismissListener(new WheelMarketDismissListener(this));
        wheelDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int from = 0;
        boolean result = false;
        // With no data, from stays 0 and result stays false, so nothing below runs.
        if (data != null) {
            from = data.getIntExtra("from", 0);
            result = data.getBooleanExtra("flag", false);
        }
        AppHelpers.logBuilderBoolean(AppHelpers.newBuilderMixed(
                "onActivityResult requestCode=",
                requestCode,
                ";from:",
                from, ";result:"),
                result);
        // Acts only for from 15 with flag true. Then RESULT_OK stores the wheel, and any other
        // result code, such as a cancel, shows the retry toast.
        if (from == 15 && result) {
            if (resultCode == Activity.RESULT_OK) {
                if (selectedWheel != null) {
                    // Records the current epoch milliseconds, then marks the wheel as downloaded
                    // before inserting it, so the stored row carries that flag.
                    AppUtils.savePref(this, "pk_watch_ad_time", Long.valueOf(System.currentTimeMillis()));
                    selectedWheel.setHasDL(true);
                    SpinDbHelper.getInstance(this).insertWheel(selectedWheel);
                    AppUtils.showToast(this, getString(R.string.get_wheel_success));
                    // Each adapter is null-checked and fully redrawn so either list can show the
                    // new download state.
                    if (allAdapter != null) {
                        allAdapter.notifyDataSetChanged();
                    }
                    if (trendingAdapter != null) {
                        trendingAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                AppUtils.showToast(this, getString(R.string.restart_download));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The two tabs mirror each other. GONE removes the hidden container from layout, so only
        // one list takes space.
        if (v.getId() == R.id.tv_all) {
            logEvent("WheelMarket_wheel_all");
            allTab.setTextColor(getResources().getColor(R.color.blackE));
            trendingTab.setTextColor(getResources().getColor(R.color.grey_light_text));
            allContainer.setVisibility(View.VISIBLE);
            trendingContainer.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tv_trending) {
            logEvent("WheelMarket_wheel_trending");
            allTab.setTextColor(getResources().getColor(R.color.grey_light_text));
            trendingTab.setTextColor(getResources().getColor(R.color.blackE));
            allContainer.setVisibility(View.GONE);
            trendingContainer.setVisibility(View.VISIBLE);
        }
    }
}
