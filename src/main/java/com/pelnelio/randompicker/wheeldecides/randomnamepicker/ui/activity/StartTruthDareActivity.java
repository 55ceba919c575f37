/*
 * Lets the user pick a couple or friends mode for truth or dare and opens TDAddPlayerActivity with
 * that mode and title through AppUtils.startForResult. The choice is remembered in fields and
 * saved in the instance state. When a result arrives with RESULT_OK and a "from" extra of 12,
 * TDAddPlayerActivity is started again with the remembered mode and title.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import core.lib.media.source.extractor.AppUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import app.ui.listener.BaseActivity;
import common.BackClickListener;

import app.spin.helper.DebugLog;

public class StartTruthDareActivity extends BaseActivity implements View.OnClickListener {
    public View coupleButton;
    public View friendsButton;
    /**
     * 0 until a button is chosen; 1 means couple and 2 means friends.
     */
    public int mode;
    /**
     * Null until a button is chosen, or after restoring a state saved before any choice.
     */
    public String modeTitle;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the choice only when the activity is recreated. A fresh start keeps 0 and null.
        if (savedInstanceState != null) {
            mode = savedInstanceState.getInt("td_mode", 0);
            modeTitle = savedInstanceState.getString("td_mode_title");
        }
        setContentView(R.layout.activity_truth_dare);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        coupleButton = findViewById(R.id.tdForcouple);
        friendsButton = findViewById(R.id.tdForfriends);
        coupleButton.setOnClickListener(this);
        friendsButton.setOnClickListener(this);

        TextView bTitle = findViewById(R.id.mainTxtTitle2);
        bTitle.setText(getString(R.string.truth_dare) + "?");

        logEvent("Settings_ui_start");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving both values lets the relaunch in onActivityResult still carry them after the
        // activity is recreated.
        outState.putInt("td_mode", mode);
        outState.putString("td_mode_title", modeTitle);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With null data these defaults stay 0 and false, so from == 12 cannot match and nothing
        // is launched.
        int from = 0;
        boolean flag = false;
        if (data != null) {
            from = data.getIntExtra("from", 0);
            flag = data.getBooleanExtra("flag", false);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("onActivityResult requestCode=");
        sb.append(requestCode);
        sb.append(";from:");
        sb.append(from);
        sb.append(";result:");
        sb.append(flag);
        DebugLog.log(sb.toString());
        // The check uses the "from" extra, not requestCode. For example, RESULT_OK with from 12
        // after choosing friends relaunches with mode 2 and the for_friends title.
        if (resultCode == RESULT_OK && from == 12) {
            Intent intent = new Intent();
            intent.setClass(this, TDAddPlayerActivity.class);
            intent.putExtra("title", modeTitle);
            intent.putExtra("mode", mode);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // These locals shadow the fields; the fields are set only in launchAddPlayer.
        int mode;
        String title;
        if (v.getId() == R.id.tdForcouple) {
            logEvent("td_ui_ll_fl_forcouple");
            mode = 1;
            title = getString(R.string.for_couple);
        } else if (v.getId() != R.id.tdForfriends) {
            return;
        } else {
            logEvent("td_ui_fl_forfriends");
            mode = 2;
            title = getString(R.string.for_friends);
        }
        launchAddPlayer(mode, title);
    }

    public final void launchAddPlayer(int mode, String title) {
        // Storing the choice before launching lets onActivityResult and onSaveInstanceState see
        // it.
        this.modeTitle = title;
        this.mode = mode;
        Intent intent = new Intent();
        intent.setClass(this, TDAddPlayerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("mode", mode);
        // Request code 12 comes back as "from" in onActivityResult.
        AppUtils.startForResult(this, intent, 12);
    }
}
