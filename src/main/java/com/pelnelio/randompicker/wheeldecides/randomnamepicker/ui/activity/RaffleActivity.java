/*
 * Hub screen for raffles: it shows the signed-in user's name and photo and routes taps to joining
 * by code, creating a raffle, or one of three raffle lists. The disclaimer and help entries work
 * offline, but every other tap first needs a network connection. Create and list taps record the
 * tapped view in selectedViewId and launch their screen with request code 13. When a result comes
 * back OK carrying "from" 13, onActivityResult opens the same kind of target again through
 * AppUtils. User details are read again from PrefStore on each resume.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import core.lib.media.source.extractor.AppUtils;
import app.ui.listener.BaseActivity;
import app.ui.listener.CancelDismissListener;
import app.ui.listener.FinishClickListener;
import app.ui.listener.RaffleCodeInputListener;
import app.ui.dialog.InputDialog2;
import app.spin.helper.DebugLog;
import app.spin.helper.DeviceUtils;
import app.spin.helper.PrefStore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.UserInfo;

import java.io.Serializable;

public class RaffleActivity extends BaseActivity implements View.OnClickListener {
    public View joinButton;
    public View createButton;
    public RoundedImageView avatarImage;
    public TextView userNameText;
    public View joinLayout;
    public View createLayout;
    public View recordLayout;
    public View loginView;
    public View disclaimerView;
    public View helpView;
    /**
     * Built anew on every join tap, replacing any earlier dialog instance.
     */
    public InputDialog2 joinDialog;
    /**
     * Id of the last create or list view tapped, read back in onActivityResult to choose what to
     * open.
     */
    public int selectedViewId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raffle);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new FinishClickListener(this));
        joinButton = findViewById(R.id.rl_join);
        // All nine clickable views share this activity's onClick, which branches on the view id.
        joinButton.setOnClickListener(this);
        createButton = findViewById(R.id.rl_create);
        createButton.setOnClickListener(this);
        avatarImage = findViewById(R.id.avatarImage);
        userNameText = findViewById(R.id.userNameText);
        userNameText.setOnClickListener(this);
        joinLayout = findViewById(R.id.join_ll);
        joinLayout.setOnClickListener(this);
        createLayout = findViewById(R.id.create_ll);
        createLayout.setOnClickListener(this);
        recordLayout = findViewById(R.id.record_ll);
        recordLayout.setOnClickListener(this);
        disclaimerView = findViewById(R.id.rl_disclaimer);
        disclaimerView.setOnClickListener(this);
        loginView = findViewById(R.id.ll_login);
        loginView.setOnClickListener(this);
        helpView = findViewById(R.id.rl_help);
        helpView.setOnClickListener(this);
        logEvent("Raffle_ui_start");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each resume, so a name or photo saved while another screen was on top
        // shows up here.
        PrefStore prefStore = PrefStore.getInstance(this);
        UserInfo userInfo = prefStore.getUserInfo();
        // An empty or missing name leaves the layout's own text unchanged.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getGoogleName())) {
            userNameText.setText(userInfo.getGoogleName());
        }
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getGooglePhoto())) {
            DebugLog.log("RaffleFragment refresh=" + userInfo.getGooglePhoto());
            // The photo is cropped to fill avatarImage, with the person drawable shown until it
            // loads.
            Glide.with(this).load(userInfo.getGooglePhoto())
                    .centerCrop().placeholder(R.drawable.person)
                    .into(avatarImage);
        }
        DebugLog.log("RaffleFragment onResume");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays 0 when no data comes back, which fails the check below.
        int from = 0;
        if (data != null) {
            from = data.getIntExtra("from", 0);
        }
        DebugLog.log("onActivityResult requestCode=" + requestCode + ";from:" + from);
        // requestCode is not checked. Only an OK result whose data carries from=13 reopens the
        // entry chosen in onClick; for example, record_ll opens list mode 3.
        if (resultCode == Activity.RESULT_OK && from == 13) {
            if (selectedViewId == R.id.rl_create) {
                logEvent("Raffle_rl_create");
                AppUtils.openCreateRaffle(this, null);
            } else if (selectedViewId == R.id.join_ll) {
                logEvent("Raffle_join_ll");
                AppUtils.openRaffleList(this, 1);
            } else if (selectedViewId == R.id.create_ll) {
                logEvent("Raffle_create_ll");
                AppUtils.openRaffleList(this, 2);
            } else if (selectedViewId == R.id.record_ll) {
                logEvent("Raffle_record_ll");
                AppUtils.openRaffleList(this, 3);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Disclaimer and help are handled before the network check, so they work offline.
        if (v.getId() == R.id.rl_disclaimer) {
            logEvent("Raffle_rl_disclaimer");
            AppUtils.showMessageDialog(this);
            return;
        } else if (v.getId() == R.id.rl_help) {
            logEvent("Raffle_nav_help");
            AppUtils.openWebView(this, getString(R.string.text_help), "https://www.decider.example/tutorial2.html");
            return;
        }
        // Every remaining entry needs a connection; when offline, only a toast appears.
        if (!DeviceUtils.isNetworkAvailable(this)) {
            AppUtils.showToast(this, getString(R.string.tip_offline));
            return;
        }
        if (v.getId() == R.id.rl_join) {
            logEvent("Raffle_rl_join");
            joinDialog = new InputDialog2(this);
            joinDialog.cancelText = getString(R.string.cancel);
            joinDialog.message = getString(R.string.raffle_join_message);
            joinDialog.inputHint = getString(R.string.raffle_join_hint);
            joinDialog.inputType = InputType.TYPE_CLASS_NUMBER;
            String password = null;
            if (!TextUtils.isEmpty(password)) {
                joinDialog.inputText = password;
            }
            joinDialog.title = getString(R.string.join_text);
            joinDialog.confirmText = getString(R.string.ok);
            joinDialog.setOnCancelListener(new CancelDismissListener(this));
            // Input from the numeric dialog is handled by RaffleCodeInputListener, which is given
            // this activity.
            RaffleCodeInputListener listener=new RaffleCodeInputListener(this);
            joinDialog.listener = listener;
            joinDialog.show();
        } else if (v.getId() == R.id.ll_login || v.getId() == R.id.userNameText) {
            logEvent("Raffle_ll_login");
            // Tapping either the login row or the user name runs the same login step.
            AppUtils.ensureLoggedIn(this);
        } else {
            // Saved before launching, so that onActivityResult knows which entry to repeat.
            selectedViewId = v.getId();
            Intent intent = new Intent();
            if (selectedViewId == R.id.rl_create) {
                logEvent("Raffle_rl_create");
                intent.setClass(this, CreateRaffleActivity.class);
                // Passes an explicit null raffleBean, matching openCreateRaffle(this, null) in
                // onActivityResult.
                intent.putExtra("raffleBean", (Serializable) null);
            } else if (selectedViewId == R.id.join_ll) {
                logEvent("Raffle_join_ll");
                // The list screen gets mode 1, 2 or 3 for join, create or record, which are the
                // same values onActivityResult passes to openRaffleList; "flag" is false in each
                // case.
                intent.putExtra("from", 1);
                intent.putExtra("flag", false);
                intent.setClass(this, RaffleListActivity.class);
            } else if (selectedViewId == R.id.create_ll) {
                logEvent("Raffle_create_ll");
                intent.putExtra("from", 2);
                intent.putExtra("flag", false);
                intent.setClass(this, RaffleListActivity.class);
            } else if (selectedViewId == R.id.record_ll) {
                logEvent("Raffle_record_ll");
                intent.putExtra("from", 3);
                intent.putExtra("flag", false);
                intent.setClass(this, RaffleListActivity.class);
            }
            // Launches with request code 13, but the result handling relies on the "from" value in
            // the returned data rather than on this code.
            AppUtils.startForResult(this, intent, 13);
        }
    }


}
