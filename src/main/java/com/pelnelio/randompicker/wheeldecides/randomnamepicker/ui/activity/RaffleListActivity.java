/*
 * Shows the user's raffles in one of three modes picked by the "from" extra (joined, created, or
 * winning records), each posting to its own endpoint with its own callback type. onCreate reads
 * the extras, sets the title and bottom bar for the mode, and puts both empty views into loading.
 * It then calls requestList and attaches reload listeners that are given this activity. Results
 * come back through updateLists, which hands both lists to a RaffleListRefresher on the UI thread.
 * Two tabs switch between the join and win panes, and finish returns to MainActivity when the
 * screen was opened with the notify flag.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import app.util.text.AppHelpers;
import core.lib.media.source.extractor.AppUtils;
import app.ui.listener.BaseActivity;
import app.ui.listener.RaffleListReloadListener;
import app.ui.listener.RaffleListRetryListener;
import app.ui.listener.RaffleListCallback;
import app.ui.listener.RaffleGroupedListCallback;
import app.ui.listener.RaffleStateListCallback;
import app.ui.listener.RaffleListRefresher;
import app.picker.adapter.ItemClickCallback;
import app.spin.helper.DeviceUtils;
import app.spin.helper.DebugLog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleBeanResp;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.EmptyView;

import java.util.List;

public class RaffleListActivity extends BaseActivity implements View.OnClickListener, ItemClickCallback {
    public RecyclerView winRecyclerView;
    public RecyclerView joinRecyclerView;

    public TextView joinTab;
    public TextView winTab;

    public View joinContainer;
    public View winContainer;

    public View bottomBar;

    /**
     * Any value other than 2 or 3 is treated as the join list everywhere: in the title, the
     * request, and item routing.
     */
    public int fromType = 1;//1:join list, 2: create list, 3:winning list
    /**
     * The field defaults to false, but onCreate reads the "flag" extra with a default of true, so
     * an intent without "flag" counts as a notification launch.
     */
    public boolean isNotify = false;
    public EmptyView joinEmptyView;
    public EmptyView winEmptyView;
    public TextView titleText;

    // Reloads the list for the current source
    public static void refreshList(RaffleListActivity activity) {
        activity.requestList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raffle_list);
        AppUtils.setStatusBarColor(this, Color.WHITE);
        AppUtils.setLightStatusBar(this);
        Intent intent = getIntent();
        if (intent != null) {
            fromType = intent.getIntExtra("from", 1);
            isNotify = intent.getBooleanExtra("flag", true);
        }
        DebugLog.log("RaffleInfoActivity onCreate type=" + fromType + ";isNotify:" + isNotify);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        logEvent("RaffleList_ui_start");

        // This only warns the user; requestList below still runs without a connection.
        if (!DeviceUtils.isNetworkAvailable(this)) {
            AppUtils.showToast(this, getString(R.string.common_no_network));
        }
        titleText = findViewById(R.id.title_textview);
        if (fromType == 2) {
            logEvent("RaffleList_ui_create");
            titleText.setText(R.string.text_my_create_raffle);
        } else if (fromType == 3) {
            titleText.setText(R.string.text_winning_record);
            logEvent("RaffleList_ui_record");
        } else {
            titleText.setText(R.string.text_my_join_raffle);
            logEvent("RaffleList_ui_join");
        }
        bottomBar = findViewById(R.id.bottomBar);
        // Only winning records hide the bottom bar; join, create and unknown modes keep it
        // visible.
        if (fromType == 3) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
        }

        joinEmptyView = findViewById(R.id.joinEmptyView);
        winEmptyView = findViewById(R.id.winEmptyView);

        joinContainer = findViewById(R.id.join_container);
        winContainer = findViewById(R.id.win_container);

        winRecyclerView = findViewById(R.id.win_recyclerview);
        joinRecyclerView = findViewById(R.id.join_recyclerview);

        joinTab = findViewById(R.id.tab_join);
        winTab = findViewById(R.id.tab_win);
        joinTab.setOnClickListener(this);
        winTab.setOnClickListener(this);
        // performClick runs onClick synchronously, so a notification launch opens on the win pane
        // before any list has loaded.
        if (isNotify) {
            winTab.performClick();
        }

        // Both panes show loading before the request goes out, so neither appears blank while the
        // callback is pending.
        joinEmptyView.showLoading();
        winEmptyView.showLoading();

        requestList();
        // The two panes get different listener classes, and both are given this activity.
        joinEmptyView.setOnRefreshLitener(new RaffleListReloadListener(this));
        winEmptyView.setOnRefreshLitener(new RaffleListRetryListener(this));
    }

    @Override
    public void onItemClick2(RecyclerView parent, View view, int position, Object result) {
        // A null item is ignored, and any other value is cast to RaffleBeanResp. A different type
        // would throw ClassCastException.
        if (null == result) {
            return;
        }
        RaffleBeanResp bean = (RaffleBeanResp) result;
        String rCode = bean.getShareCode();
        if (!AppHelpers.logAndCheckEmpty("onItemClick shareCode=", rCode, rCode)) {
            // Raffle type 1 always opens SysRaffleInfoActivity with flag false, whatever the mode.
            // Other types route by mode: created raffles open RaffleInfoActivity with flag true,
            // while join and record go through AppUtils.openRaffleInfo.
            if (bean.getRaffleType() == 1) {
                Intent intent = new Intent();
                intent.putExtra("raffle_code", rCode);
                intent.putExtra("flag", false);
                intent.setClass(this, SysRaffleInfoActivity.class);
                startActivity(intent);
            } else {
                if (fromType == 2) {
                    logEvent("RaffleList_ui_c_create");

                    Intent raffleInfo = new Intent();
                    raffleInfo.putExtra("raffle_code", rCode);
                    raffleInfo.putExtra("flag", true);
                    raffleInfo.setClass(this, RaffleInfoActivity.class);
                    startActivity(raffleInfo);
                } else if (fromType == 3) {
                    logEvent("RaffleList_ui_c_record");
                    AppUtils.openRaffleInfo(this, rCode);
                } else {
                    logEvent("RaffleList_ui_c_join");
                    AppUtils.openRaffleInfo(this, rCode);
                }
            }
        }
    }

    /**
     * Sends an empty body to the endpoint for the mode. Create uses RaffleStateListCallback,
     * winning uses RaffleListCallback, and join or any other value uses RaffleGroupedListCallback.
     */
    public final void requestList() {
        if (fromType == 2) {
            AppUtils.postRequest(this, "/spin/raffle-list", "", new RaffleStateListCallback(this));
        } else if (fromType == 3) {
            AppUtils.postRequest(this, "/spin/winning-list", "", new RaffleListCallback(this));
        } else {
            AppUtils.postRequest(this, "/spin/join-list", "", new RaffleGroupedListCallback(this));
        }
    }

    /**
     * runOnUiThread runs the refresher at once when called on the main thread and otherwise posts
     * it there, so callers on any thread can pass results in.
     */
    public static void updateLists(RaffleListActivity activity, List joins, List wins, boolean isSuccess) {
        activity.runOnUiThread(new RaffleListRefresher(activity, joins, wins));
    }

    @Override
    public void finish() {
        AppHelpers.logBuilderBoolean(AppHelpers.newBuilder("finish isNotify="), isNotify);
        // MainActivity is started before super.finish, so both the toolbar back arrow (which calls
        // finish) and a normal close land on the main screen after a notification launch.
        if (isNotify) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
        }
        super.finish();
    }

    @Override
    public void onClick(View view) {
        // The selected tab gets color_ff725855 and the other gets color_ffa2a2ab, and only the
        // matching container stays visible.
        if (view.getId() == R.id.tab_join) {
            joinTab.setTextColor(getResources().getColor(R.color.color_ff725855));
            winTab.setTextColor(getResources().getColor(R.color.color_ffa2a2ab));
            joinContainer.setVisibility(View.VISIBLE);
            winContainer.setVisibility(View.GONE);
        } else if (view.getId() == R.id.tab_win) {
            joinTab.setTextColor(getResources().getColor(R.color.color_ffa2a2ab));
            winTab.setTextColor(getResources().getColor(R.color.color_ff725855));
            joinContainer.setVisibility(View.GONE);
            winContainer.setVisibility(View.VISIBLE);
        }
    }

}
