/*
 * Shows one raffle fetched by its code. onResume asks AppUtils.loadRaffleInfo for the raffle,
 * requestRaffle stores the parsed RaffleBeanResp in raffleInfo, and posted result tasks lead to
 * bindRaffleInfo, which fills the texts, lists, countdown and section visibility. Join and redeem
 * taps pass through joinRaffle, which for raffle type 1 may first open a rewarded ad screen;
 * onActivityResult then resumes the action kept in pendingAction. requestJoin and redeemAward make
 * the network calls, and their results come back through static helpers that post UI work with
 * runOnUiThread. updateActionState maps the joined, state, result and redeem flags onto the join
 * button, result panels and wave animation, and needs raffleInfo to be non-null.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import app.util.text.AppHelpers;
import core.lib.media.source.extractor.AppUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import app.spin.helper.RetryConfig;
import app.spin.helper.DebugLog;
import app.spin.helper.DeviceUtils;
import app.spin.helper.PrefStore;
import app.network.callback.RequestListener;
import app.picker.adapter.AwardsAdapter;
import app.picker.adapter.WinnerSimpleAdapter;
import ui.animation.WaveResetTask;
import app.ui.listener.BaseActivity;
import app.ui.listener.SysRaffleCountdownTimer;
import app.ui.listener.SysRaffleDialogDismissListener;
import app.ui.listener.SysRaffleDialogListener;
import app.ui.listener.SysRaffleRequestCallback;
import app.ui.listener.SysRaffleJoinResultTask;
import app.ui.listener.SysRaffleRedeemTask;
import app.ui.listener.SysRaffleRetryListener;
import app.ui.dialog.MessageDialog2;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleAwards;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleBeanResp;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.EmptyView;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.WaveView;

import java.text.MessageFormat;
import java.util.List;

public class SysRaffleInfoActivity extends BaseActivity implements View.OnClickListener {

    public WaveView waveView;
    public RecyclerView awardsList;
    public RecyclerView winnersList;
    public TextView titleText;
    public Button joinButton;
    public View centerLayout;
    public TextView stateText;
    public TextView shareLabelText;
    public TextView conditionText;
    public TextView sponsorText;
    public TextView disclaimerText;
    public View eventLayout;
    public TextView eventDescText;
    public TextView prizeDescText;
    public TextView playerNumText;
    public View awardsLayout;
    public View winnersLayout;
    public TextView winnersNumText;
    public ImageView headerImage;
    public EmptyView emptyView;

    /**
     * Code taken from the raffle_code extra. The value system_raffle_code makes requestRaffle ask
     * for type 1, and any other non-empty code asks for type 0.
     */
    public String raffleCode;
    /**
     * Cached share message. While it is empty, a share tap builds the default message.
     * updateActionState replaces it with a win or no-win message once a joined raffle has a
     * result.
     */
    public String shareContent = "";
    /**
     * Latest parsed raffle, assigned only after a successful fetch. Most handlers return early
     * while it is still null.
     */
    public RaffleBeanResp raffleInfo;
    /**
     * At most one countdown exists at a time, because bindRaffleInfo and onDestroy cancel and
     * clear it before replacing or dropping it.
     */
    public CountDownTimer countdownTimer;
    /**
     * Read from the flag extra. When true, the nav button opens the raffle editor instead of the
     * feedback input, and bindRaffleInfo swaps in the flag header image and empty text.
     */
    public boolean fromFlag;
    public View loadingView;
    public View contentLayout;
    public TextView resultTitleText;
    public TextView redeemCodeText;
    public TextView redeemDueText;
    public TextView phoneText;
    public TextView gmailText;
    public TextView socialText;
    public TextView prizeNameText;
    public View shareButtonAlt;
    public View shareButtonView;
    public View navUpdateView;
    public View reportButton;
    public View disclaimerButton;
    public View resultLayout;
    public View pendingLayout;
    public ImageView statusIcon;
    public View rewardLayout;
    public View listButton;
    public TextView emptyStateText;
    public TextView emptyHintText;
    public TextView redeemButtonText;
    public View rulesLayout;
    public View prizeLayout;
    public View infoLayout;
    public View tipsLayout;
    public View footerLayout;
    /**
     * Set when the ad screen is launched, not when it completes. Every later join or redeem in
     * this activity instance therefore skips the ad offer.
     */
    public boolean adWatched = false;
    /**
     * Action to resume after the ad returns: 1 joins, 2 redeems, and 0 means joinRaffle has not
     * chosen one yet.
     */
    public int pendingAction = 0;

    /**
     * The fetch happens here rather than in onCreate, so the raffle is reloaded each time the
     * screen returns to the front. This picks up changes after the ad, editor or feedback screen
     * closes, and also a code replaced by onNewIntent. onActivityResult runs before onResume, so a
     * resumed join or redeem and this reload can be in flight together.
     */
    @Override public void onResume() {
        super.onResume();
        logEvent("RaffleInfo_click_Resume");
        requestRaffle(raffleCode);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_raffle_info);
        DebugLog.log("RaffleInfoActivity onCreate...");

        // Both extras are read before the checks below, so a missing or empty raffle_code is
        // caught there rather than later in requestRaffle.
        Intent bundle = this.getIntent();
        if (bundle != null) {
            this.raffleCode = bundle.getStringExtra("raffle_code");
            this.fromFlag = bundle.getBooleanExtra("flag", false);
        }
        logEvent("RaffleInfo_ui_start");

        // Without a network connection the screen closes at once with a toast, and none of the
        // view setup below runs.
        boolean isConnected = DeviceUtils.isNetworkAvailable(this);
        if (!isConnected) {
            AppUtils.showToast(this, getString(R.string.net_error));
            finish();
            return;
        }
        // An empty code also closes the screen with an invalid-link toast, since there would be
        // nothing to fetch.
        if (TextUtils.isEmpty(this.raffleCode)) {
            AppUtils.showToast(this, getString(R.string.lb_invalid_link));
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        this.setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                SysRaffleInfoActivity.this.finish();
            }
        });

        logEvent("RaffleInfo_click_start");

        // The empty view starts in its loading state until a posted result task changes it. Its
        // refresh callback is a SysRaffleRetryListener that holds this activity.
        emptyView = findViewById(R.id.empty_view);
        emptyView.setMessage(getString(R.string.get_raffle_info));
        emptyView.setOnRefreshLitener(new SysRaffleRetryListener(SysRaffleInfoActivity.this));
        emptyView.showLoading();

        contentLayout = findViewById(R.id.content_layout);
        emptyStateText = findViewById(R.id.empty_title);
        titleText = findViewById(R.id.title_text);
        stateText = findViewById(R.id.state_text);
        shareLabelText = findViewById(R.id.share_label);
        conditionText = findViewById(R.id.condition_text);
        sponsorText = findViewById(R.id.sponsor_text);
        eventLayout = findViewById(R.id.event_layout);
        prizeLayout = findViewById(R.id.prize_layout);
        awardsLayout = findViewById(R.id.awards_layout);
        winnersLayout = findViewById(R.id.winners_layout);
        eventDescText = findViewById(R.id.event_text);
        prizeDescText = findViewById(R.id.prize_text);
        winnersNumText = findViewById(R.id.winners_num_text);
        playerNumText = findViewById(R.id.player_num_text);
        disclaimerText = findViewById(R.id.disclaimer_text);
        // Each clickable view registers this activity as its listener, so all taps meet in
        // onClick's switch on the view id.
        disclaimerText.setOnClickListener(this);
        awardsList = findViewById(R.id.awards_list);
        winnersList = findViewById(R.id.winners_list);
        waveView = findViewById(R.id.wave_view);
        joinButton = findViewById(R.id.join_button);
        joinButton.setOnClickListener(this);
        resultLayout = findViewById(R.id.result_layout);
        pendingLayout = findViewById(R.id.pending_layout);
        rewardLayout = findViewById(R.id.reward_layout);
        statusIcon = findViewById(R.id.status_icon);
        resultTitleText = findViewById(R.id.result_title);
        redeemCodeText = findViewById(R.id.redeem_code_text);
        redeemDueText = findViewById(R.id.redeem_due_text);
        phoneText = findViewById(R.id.phone_text);
        gmailText = findViewById(R.id.gmail_text);
        prizeNameText = findViewById(R.id.prize_name_text);
        shareButtonAlt = findViewById(R.id.tv_share_alt);
        shareButtonAlt.setOnClickListener(this);
        shareButtonView = findViewById(R.id.tv_share);
        shareButtonView.setOnClickListener(this);
        navUpdateView = findViewById(R.id.nav_update);
        navUpdateView.setOnClickListener(this);
        disclaimerButton = findViewById(R.id.tv_disclaimer_alt);
        disclaimerButton.setOnClickListener(this);
        reportButton = findViewById(R.id.tv_report);
        reportButton.setOnClickListener(this);
        centerLayout = findViewById(R.id.center_layout);
        socialText = findViewById(R.id.social_text);
        loadingView = findViewById(R.id.pb_progress);
        headerImage = findViewById(R.id.iv_header);
        emptyHintText = findViewById(R.id.empty_desc);
        redeemButtonText = findViewById(R.id.redeem_button);
        redeemButtonText.setOnClickListener(this);
        redeemCodeText.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        gmailText.setOnClickListener(this);
        socialText.setOnClickListener(this);
        rulesLayout = findViewById(R.id.rules_layout);
        infoLayout = findViewById(R.id.info_layout);
        tipsLayout = findViewById(R.id.cv_tips);
        footerLayout = findViewById(R.id.ll_footer);
        listButton = findViewById(R.id.ll_raffle_list);
        listButton.setOnClickListener(this);
    }

    /**
     * Replaces the code and flag, then rebinds the current raffleInfo so the flag-dependent header
     * and empty text change at once. The raffle for the new code is fetched by the onResume that
     * follows.
     */
    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.log("RaffleInfoActivity onNewIntent...");
        if (intent != null) {
            this.raffleCode = intent.getStringExtra("raffle_code");
            this.fromFlag = intent.getBooleanExtra("flag", false);
            bindRaffleInfo();
        }
    }

    /**
     * Cancelling here stops further countdown ticks from reaching the views of a destroyed
     * activity.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent is ignored, so a screen that closes without returning data
        // never resumes a join or redeem.
        if (null == data) {
            return;
        }
        String content = data.getStringExtra("content");
        // Request code 1000 is the feedback input opened from the nav button. Non-empty text is
        // submitted as a record for this raffle id, a thank-you toast is shown, and the handler
        // stops. If raffleInfo is null, control falls through to the ad check below.
        if (requestCode == 1000 && !TextUtils.isEmpty(content)) {
            if (this.raffleInfo != null) {
                AppUtils.submitRaffleRecord(this, this.raffleInfo.getId(), content, null);
                AppUtils.showToast(this, getString(R.string.tips_feedback));
                return;
            }
        }

        int from = data.getIntExtra("from", 0);
        AppHelpers.logBuilderBoolean(AppHelpers.newBuilderMixed("onActivityResult requestCode=", requestCode, ";from:", from, ";result:"), false);
        // -1 is Activity.RESULT_OK, and from 11 matches the extra placed on the rewarded ad intent
        // in joinRaffle. So only a successful return from that screen resumes pendingAction, which
        // is 1 for requestJoin or 2 for redeemAward.
        if (resultCode == -1 && from == 11) {
            logEvent("RaffleInfo__startAd_w_ok");
            if (this.pendingAction == 1) {
                requestJoin();
            } else if (this.pendingAction == 2) {
                redeemAward();
            }
        }
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            // Join and redeem both go through joinRaffle, with action 1 or 2, so the login and ad
            // checks apply to both.
            case R.id.join_button:
                logEvent("RaffleInfo_join_raffle");
                joinRaffle(1);
                break;
            case R.id.redeem_button:
                logEvent("RaffleInfo_redeem_awards");
                joinRaffle(2);
                break;
            case R.id.tv_share:
            case R.id.tv_share_alt: {
                logEvent("RaffleInfo_ll_share");
                // Sharing needs a loaded raffle, because buildShareText reads its share code and
                // title.
                if (this.raffleInfo == null) {
                    return;
                }
                String title = getString(R.string.raffle_share_title);
                // The default message is built only once and cached. A win or no-win message set
                // earlier by updateActionState takes priority.
                if (TextUtils.isEmpty(shareContent)) {
                    shareContent = buildShareText(getString(R.string.raffle_shard_text4));
                }
                AppUtils.shareText(this, shareContent, title);
                break;
            }
            case R.id.tv_disclaimer_alt:
            case R.id.disclaimer_text:
                logEvent("RaffleInfo_disclaimer");
                AppUtils.showMessageDialog(this);
                break;
            case R.id.tv_report:
                AppUtils.openWebView(this, this.getString(R.string.how_to_play), "https://www.raffle-app.example/tutorial2.html");
                break;
            case R.id.ll_raffle_list: {
                logEvent("RaffleInfo_ll_raffle_list");
                AppUtils.openRaffleList(this, 1);
                break;
            }
            case R.id.nav_update: {
                // With the flag set, the current raffle is handed to the editor. Otherwise a
                // feedback input opens under request code 1000, which onActivityResult checks.
                if (fromFlag) {
                    logEvent("RaffleInfo_nav_update");
                    AppUtils.openCreateRaffle(this, this.raffleInfo);
                } else {
                    logEvent("RaffleInfo_nav_report");
                    AppUtils.openInput(this, 500, getString(R.string.tips_feedback_hint), null, 1000);
                }
                break;
            }
            // The four copy targets map to types 1 to 4: redeem code, phone, gmail, then the first
            // non-empty social handle.
            case R.id.redeem_code_text: {
                copyContactInfo(1);
                break;
            }
            case R.id.phone_text: {
                copyContactInfo(2);
                break;
            }
            case R.id.gmail_text: {
                copyContactInfo(3);
                break;
            }
            case R.id.social_text: {
                copyContactInfo(4);
                break;
            }
        }
    }

    /**
     * Fills every raffle view from raffleInfo. The flag branch runs before the null check, so the
     * flag header and empty text apply even before data has arrived, as after onNewIntent.
     */
    public final void bindRaffleInfo() {
        if (this.fromFlag) {
            reportButton.setVisibility(View.GONE);
            headerImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_flag));
            emptyHintText.setText(R.string.raffle_flag_empty_desc);
        }
        if (this.raffleInfo == null) {
            return;
        }

        titleText.setText(this.raffleInfo.getRaffleTitle());

        // State 1 gets the raffle_state_1 text and background. Every other state value shares the
        // second look.
        if (this.raffleInfo.getState() == 1) {
            stateText.setBackgroundResource(R.drawable.bg_raffle_state);
            stateText.setText(R.string.raffle_state_1);
        } else {
            stateText.setBackgroundResource(R.drawable.bg_raffle_state_2);
            stateText.setText(R.string.raffle_state_2);
        }

        // Method 2 shows the time at which the draw condition is reached, and method 3 shows the
        // number of people needed. Any other method leaves conditionText as it was.
        int method = this.raffleInfo.getRaffleMethod();
        if (method == 2) {
            String time = AppHelpers.formatDateTime(this.raffleInfo.getRaffleInfo().reachedTime);
            String template = AppUtils.format(getString(R.string.raffle_condition_1), new Object[]{time});
            conditionText.setText(template);
        } else if (method == 3) {
            String count = String.valueOf(this.raffleInfo.getRaffleInfo().reachedPeople);
            String template = AppUtils.format(getString(R.string.raffle_condition_2), new Object[]{count});
            conditionText.setText(template);
        }

        sponsorText.setText(this.raffleInfo.getSponsor());

        // The visibility chosen for the event and prize sections is later overridden by the
        // raffle-type block at the end, which hides both for type 1 and shows both otherwise.
        String text0 = this.raffleInfo.getEventDesc();
        if (TextUtils.isEmpty(text0)) {
            eventLayout.setVisibility(View.GONE);
        } else {
            eventLayout.setVisibility(View.VISIBLE);
            eventDescText.setText(text0);
        }

        String text1 = this.raffleInfo.getPrizeDesc();
        if (TextUtils.isEmpty(text1)) {
            prizeLayout.setVisibility(View.GONE);
        } else {
            prizeLayout.setVisibility(View.VISIBLE);
            prizeDescText.setText(text1);
        }

        // Each bind builds a new layout manager and adapter, replacing the award list wholesale.
        // An empty or null list hides the section.
        List<RaffleAwards> awards = this.raffleInfo.getAwardsCfg();
        if (awards != null && awards.size() > 0) {
            awardsLayout.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            awardsList.setLayoutManager(layoutManager);
            boolean isAssignWinner = this.raffleInfo.isShowNumber();
            AwardsAdapter adapter = new AwardsAdapter(SysRaffleInfoActivity.this, awardsList, awards, isAssignWinner, this.raffleInfo.getRaffleType());
            awardsList.setAdapter(adapter);
        } else {
            awardsLayout.setVisibility(View.GONE);
        }

        // The winner count is written even when there are no winners, so a count of 0 still shows
        // the formatted text with "0".
        int winNum = this.raffleInfo.getWinnersNum();
        String template = AppUtils.format(getString(R.string.raffle_winners_1), new Object[]{String.valueOf(winNum)});
        winnersNumText.setText(template);

        List<RaffleBeanResp.Winner> winners = this.raffleInfo.getWinners();
        if (winners != null && winners.size() > 0) {
            winnersLayout.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            winnersList.setLayoutManager(layoutManager);
            WinnerSimpleAdapter adapter = new WinnerSimpleAdapter(SysRaffleInfoActivity.this, awardsList, winners);
            winnersList.setAdapter(adapter);
        } else {
            winnersLayout.setVisibility(View.GONE);
        }

        // Both calls dereference raffleInfo; the early return above guarantees it is non-null
        // here.
        updatePlayerCount();
        updateActionState();

        // Any running countdown is cancelled first, so a rebind never leaves two timers ticking.
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }
        // A positive raffle time starts a SysRaffleCountdownTimer built from that time and 1000.
        // Zero or a negative time instead shows the raffle_state_2 text in the empty state view.
        if (this.raffleInfo != null && this.raffleInfo.getRaffleTime() > 0) {
            long time = this.raffleInfo.getRaffleTime();
            this.countdownTimer = new SysRaffleCountdownTimer(SysRaffleInfoActivity.this, time, 1000);
            this.countdownTimer.start();
        } else {
            this.emptyStateText.setVisibility(View.VISIBLE);
            this.emptyStateText.setText(R.string.raffle_state_2);
        }

        // Type 1 hides the rules, descriptive sections, footer and extra buttons, and shows the
        // raffle list button. Every other type shows them all and hides the list button.
        if (this.raffleInfo.getRaffleType() == 1) {
            rulesLayout.setVisibility(View.GONE);
            eventLayout.setVisibility(View.GONE);
            prizeLayout.setVisibility(View.GONE);
            disclaimerText.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            tipsLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
            listButton.setVisibility(View.VISIBLE);
            disclaimerButton.setVisibility(View.GONE);
            reportButton.setVisibility(View.GONE);
            shareButtonAlt.setVisibility(View.GONE);
        } else {
            rulesLayout.setVisibility(View.VISIBLE);
            eventLayout.setVisibility(View.VISIBLE);
            prizeLayout.setVisibility(View.VISIBLE);
            disclaimerText.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
            tipsLayout.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.VISIBLE);
            listButton.setVisibility(View.GONE);
            disclaimerButton.setVisibility(View.VISIBLE);
            reportButton.setVisibility(View.VISIBLE);
            shareButtonAlt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires a non-null raffleInfo. For example, 41 players fill the raffle_players template
     * with "41".
     */
    public final void updatePlayerCount() {
        int count = this.raffleInfo.getPlayerNum();
        String template = AppUtils.format(getString(R.string.raffle_players), new Object[]{String.valueOf(count)});
        playerNumText.setText(template);
    }

    /**
     * Fills a MessageFormat template whose slots are {0} app name, {1} raffle title, {2} tagged
     * share code and {3} store listing link. For example, "{1} - {2}" yields the title, a dash and
     * the tagged code. MessageFormat treats single quotes in the template as quoting characters.
     */
    public final String buildShareText(String content) {
        String app = getString(R.string.app_name);
        String code = raffleInfo.getShareCode();
        // This local raffleInfo holds only the title and shadows the field, which is why the field
        // is reached through this.
        String raffleInfo = this.raffleInfo.getRaffleTitle();
        // The store link is built from this app's package name, not from a stored value.
        String download = "https://play.google.com/store/apps/details?id=" + this.getPackageName();
        // The share code fills the {} slot of a fixed marker pattern before it goes into slot {2}.
        String infoCode = AppHelpers.format("#\u00c0\u00c0 {} \u0160\u0160#", new Object[]{code});
        return MessageFormat.format(content.toString(), app, raffleInfo, infoCode, download);
    }

    /**
     * Shows the loading view, then asks for the raffle. The callbacks report back only through
     * showRequestResult, always with type 2.
     */
    public final void requestRaffle(String raffleCode) {
        int type = 0;
        if ("system_raffle_code".equals(raffleCode)) {
            type = 1;
        }
        AppHelpers.logConcatInt("requestRaffle type=", type);
        loadingView.setVisibility(View.VISIBLE);

        AppUtils.loadRaffleInfo(this, raffleCode, type, new RequestListener() {
            // A transport failure is reported with exception code 0, which keeps it apart from
            // server codes.
            @Override public void onFailure() {
                showRequestResult(SysRaffleInfoActivity.this, null, false, 2, 0);
            }

            @Override public void onSuccess(BaseRes baseRes) {
                int code = baseRes.getCode();
                // Code 13001 is passed on as a failure without reading the data.
                if (code == 13001) {
                    showRequestResult(SysRaffleInfoActivity.this, null, false, 2, code);
                    return;
                }
                JsonElement data = (JsonObject) baseRes.getData();
                // Missing or empty data counts as a failure and forwards the server code.
                if (data == null || TextUtils.isEmpty(data.toString())) {
                    showRequestResult(SysRaffleInfoActivity.this, null, false, 2, code);
                    return;
                }
                try {
                    Gson gson = new Gson();

                    // Any parse or name-lookup exception is caught below and reported as a failure
                    // with the server code.
                    RaffleBeanResp raffle = gson.fromJson(data.toString(), RaffleBeanResp.class);
                    if (raffle != null) {
                        // system raffles carry resource names that are resolved to local strings
                        if (raffle.getRaffleType() == 1) {
                            // Each lookup replaces a field only when it resolves to non-empty
                            // text, so a name with no matching string stays as sent. The same rule
                            // applies to the title, descriptions, each award's prize and each
                            // winner's prize.
                            String title = AppUtils.getStringByName(getApplication(), raffle.getRaffleTitle());
                            if (!TextUtils.isEmpty(title)) {
                                raffle.setRaffleTitle(title);
                            }
                            String eventDesc = AppUtils.getStringByName(getApplication(), raffle.getEventDesc());
                            if (!TextUtils.isEmpty(eventDesc)) {
                                raffle.setEventDesc(eventDesc);
                            }
                            String prizeDesc = AppUtils.getStringByName(getApplication(), raffle.getPrizeDesc());
                            if (!TextUtils.isEmpty(prizeDesc)) {
                                raffle.setPrizeDesc(prizeDesc);
                            }
                            List<RaffleAwards> awards = raffle.getAwardsCfg();
                            if (awards != null) {
                                for (int i = 0; i < awards.size(); i++) {
                                    RaffleAwards ra = awards.get(i);
                                    String prize = AppUtils.getStringByName(getApplication(), ra.getPrize());
                                    if (!TextUtils.isEmpty(prize)) {
                                        ra.setPrize(prize);
                                    }
                                }
                            }
                            List<RaffleBeanResp.Winner> winners = raffle.getWinners();
                            if (winners != null) {
                                for (int i = 0; i < winners.size(); i++) {
                                    RaffleBeanResp.Winner ra = winners.get(i);
                                    String prize = AppUtils.getStringByName(getApplication(), ra.prize);
                                    if (!TextUtils.isEmpty(prize)) {
                                        ra.prize = prize;
                                    }
                                }
                            }
                        }
                        // raffleInfo is assigned before the result is posted, so the posted task
                        // can reach the new data through the activity. If Gson returns null, no
                        // result is posted at all.
                        raffleInfo = raffle;
                        showRequestResult(SysRaffleInfoActivity.this, raffleInfo, true, 2, code);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showRequestResult(SysRaffleInfoActivity.this, null, false, 2, code);
                }
            }
        });
    }

    /**
     * Entry point for both buttons, with action 1 for join and 2 for redeem. It returns early
     * while the raffle is not loaded.
     */
    public final void joinRaffle(int action) {
        if (this.raffleInfo == null) {
            return;
        }
        if (action == 2) {
            // Redeeming needs a login. When ensureLoggedIn returns true, the redeem stops here and
            // pendingAction stays unchanged.
            if (AppUtils.ensureLoggedIn(this)) {
                return;
            }
        }
        // Stored before the ad gate, so onActivityResult knows which call to resume if the ad is
        // shown.
        this.pendingAction = action;

        if (this.raffleInfo.getRaffleType() == 1) {
            // The last ad time and the ad count come from preferences, and the allowed maximum
            // comes from getSpinMt. The elapsed time is measured from now.
            long lastWt = (long) AppUtils.getPref(this, "pk_watch_ad_time", 0L);
            long time = System.currentTimeMillis() - lastWt;
            int maxTimes = AppUtils.getSpinMt(this);
            int times = (int) AppUtils.getPref(this, "pk_watch_read_times", 0);
            boolean isVip = PrefStore.getInstance(this).isNoAdActive();
            DebugLog.log(AppHelpers.newBuilderMixed("startAd times:", times, ";maxTimes:", maxTimes, ";isVip:").append(isVip).append(";hasLookAd:").append(this.adWatched).append(";lastWtime:").append(lastWt).append(";time:").append(time).toString());
            // a rewarded ad is offered only once the interval has passed and the limit is not reached
            if (time < RetryConfig.timeoutMillis || times > maxTimes || !DeviceUtils.isNetworkAvailable(this) || isVip || adWatched) {
                if (action == 1) {
                    requestJoin();
                } else {
                    redeemAward();
                }
            } else {
                logEvent("RaffleInfo__startAd_w");
                // The dialog title follows the action. Its positive callback only dismisses, and
                // its negative callback launches the ad screen.
                final MessageDialog2 dialog = new MessageDialog2(this);
                if (action == 1) {
                    dialog.titleText = getString(R.string.raffle_join);
                } else {
                    dialog.titleText = getString(R.string.raffle_redeem_btn);
                }
                dialog.messageText = getString(R.string.coin_detail_des_8);
                dialog.hideNegative = true;
                dialog.listener = new MessageDialog2.MessageListener() {
                    @Override public void onPositiveClick() {
                        dialog.dismiss();
                    }

                    @Override public void onNegativeClick() {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        // Request code 11 and the from extra 11 are what onActivityResult matches
                        // before resuming pendingAction.
                        intent.putExtra("from", 11);
                        intent.setClass(SysRaffleInfoActivity.this, GGRewardedAdActivity.class);
                        SysRaffleInfoActivity.this.startActivityForResult(intent, 11);
                        SysRaffleInfoActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        // Set as soon as the ad screen starts, so the gate is skipped on later
                        // taps even if the ad is not completed.
                        adWatched = true;
                    }
                };
                // The dialog is not shown while the activity is finishing.
                if (!isFinishing()) {
                    dialog.show();
                }
            }
        } else {
            // Other raffle types have no ad gate and go straight to the join or redeem call.
            if (action == 1) {
                requestJoin();
            } else {
                redeemAward();
            }
        }
    }

    /**
     * Shows a one-button redeem dialog whose text depends on success. Nothing is shown if the
     * activity is finishing, and this is checked both before building the dialog and again before
     * showing it.
     */
    public static void showRedeemDialog(SysRaffleInfoActivity activity, boolean success) {
        if (!activity.isFinishing()) {
            final MessageDialog2 dialog = new MessageDialog2(activity);
            dialog.titleText = activity.getString(R.string.raffle_redeem_btn);
            if (success) {
                dialog.messageText = activity.getString(R.string.raffle_redeem_result_1);
            } else {
                dialog.messageText = activity.getString(R.string.raffle_redeem_result_2);
            }
            dialog.hideNegative = true;
            dialog.setPositiveText(activity.getString(R.string.r_got_it));
            dialog.listener = new SysRaffleDialogDismissListener(activity, dialog);
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Disables the redeem button before the request, so a second tap cannot send another redeem
     * while the first is pending. The redeem code goes to payStars as a string, with the fixed
     * arguments 2, 0 and 0.
     */
    public final void redeemAward() {
        if (this.raffleInfo == null) {
            return;
        }

        this.redeemButtonText.setEnabled(false);
        AppUtils.payStars(this, 2, 0, 0, String.valueOf(this.raffleInfo.getRedeemCode()), new RequestListener() {
            @Override public void onFailure() {
                showRedeemResult(SysRaffleInfoActivity.this, false, null);
            }

            @Override public void onSuccess(BaseRes baseRes) {
                JsonObject response = (JsonObject) baseRes.getData();
                // Only a non-empty JSON object counts as success. Either way, the outcome reaches
                // the UI through showRedeemResult.
                if (response != null && !TextUtils.isEmpty(response.toString())) {
                    showRedeemResult(SysRaffleInfoActivity.this, true, response);
                } else {
                    showRedeemResult(SysRaffleInfoActivity.this, false, null);
                }
            }
        });
    }

    /**
     * Requires a non-null raffleInfo, since the type is read before any check; joinRaffle ensures
     * this for its callers. Type 1 joins at once. Other types first show a confirmation dialog.
     */
    public final void requestJoin() {
        if (this.raffleInfo.getRaffleType() == 1) {
            // The wave stops and the button is disabled before the call, so the join cannot be
            // sent twice. SysRaffleRequestCallback receives the outcome.
            stopWaveAnimation();
            joinButton.setEnabled(false);
            RaffleBean bean = this.raffleInfo;
            if (bean != null) {
                AppUtils.joinRaffle(this, bean.getShareCode(), new SysRaffleRequestCallback(this));
            }
        } else {
            final MessageDialog2 dialog = new MessageDialog2(this);
            dialog.titleText = getString(R.string.raffle_join_confirm_title);
            dialog.messageText = getString(R.string.raffle_join_confirm_msg);
            dialog.hideNegative = true;
            dialog.setPositiveText(getString(R.string.r_got_it));
            // Only the negative callback performs the join. The positive button just closes the
            // dialog.
            dialog.listener = new MessageDialog2.MessageListener() {
                @Override public void onPositiveClick() {
                    dialog.dismiss();
                }

                @Override public void onNegativeClick() {
                    dialog.dismiss();
                    stopWave(SysRaffleInfoActivity.this);
                    joinButton.setEnabled(false);
                    SysRaffleInfoActivity activity = SysRaffleInfoActivity.this;
                    RaffleBean bean = activity.raffleInfo;
                    if (bean != null) {
                        AppUtils.joinRaffle(activity, bean.getShareCode(), new SysRaffleRequestCallback(activity));
                    }
                }
            };
            dialog.show();
        }
    }

    /**
     * Chooses the action area from the flags. Joined raffles show either the result panel (state
     * 1) or the pending panel with win or no-win details. Unjoined raffles in state 1 get an
     * enabled join button and the wave. Any other case gets a disabled button showing
     * raffle_state_2.
     */
    public final void updateActionState() {
        if (this.raffleInfo.getJoined() == 1) {
            joinButton.setText(R.string.joined);
            joinButton.setEnabled(false);
            stopWaveAnimation();
            if (this.raffleInfo.getState() == 1) {
                resultLayout.setVisibility(View.VISIBLE);
                pendingLayout.setVisibility(View.GONE);
            } else {
                resultLayout.setVisibility(View.GONE);
                pendingLayout.setVisibility(View.VISIBLE);
                // The reward layout is shown first and hidden again in the no-win branch below.
                rewardLayout.setVisibility(View.VISIBLE);
                // A result of 1 means a win. It sets the win share message, the prize line, the
                // redeem code, the due date and the contact lines.
                if (this.raffleInfo.getResult() == 1) {
                    String content1 = getString(R.string.raffle_shard_text6);
                    shareContent = buildShareText(content1);
                    statusIcon.setImageResource(R.drawable.bg_raffle_status_1);
                    rewardLayout.setVisibility(View.VISIBLE);

                    if (this.raffleInfo.getRaffleType() == 1) {
                        // For type 1, the prize is stored as a string resource name and resolved
                        // here. Either way the label reads like "<prize> x 1".
                        prizeNameText.setText(AppUtils.getStringByName(SysRaffleInfoActivity.this, String.valueOf(this.raffleInfo.getPrize())) + " " + "x 1");
                    } else {
                        prizeNameText.setText(this.raffleInfo.getPrize() + " " + "x 1");
                    }

                    resultTitleText.setText(getString(R.string.raffle_redeem_win));

                    String redeemText1 = AppUtils.format(getString(R.string.raffle_redeem_code), new Object[]{String.valueOf(this.raffleInfo.getRedeemCode())});
                    redeemCodeText.setText(redeemText1);

                    String redeemText2 = AppUtils.format(getString(R.string.raffle_redeem_due), new Object[]{AppHelpers.formatDateTime(raffleInfo.getRedeemDueDate())});
                    redeemDueText.setText(redeemText2);

                    RaffleBean.ReceiveInfo info = raffleInfo.getReceiveInfo();
                    // Each contact line is shown only when its value is non-empty. The social line
                    // uses the first non-empty value of facebook, linkin, twitter and whatsapp,
                    // which is the same order copyContactInfo uses for type 4.
                    if (info != null) {
                        if (!TextUtils.isEmpty(info.phone)) {
                            phoneText.setVisibility(View.VISIBLE);
                            phoneText.setText(AppHelpers.newBuilder("Tel: ").append(info.phone).toString());
                        }
                        if (!TextUtils.isEmpty(info.gmail)) {
                            gmailText.setVisibility(View.VISIBLE);
                            gmailText.setText(AppHelpers.newBuilder("Gmail: ").append(info.gmail).toString());
                        }
                        if (!TextUtils.isEmpty(info.facebook)) {
                            socialText.setVisibility(View.VISIBLE);
                            socialText.setText(AppHelpers.newBuilder("Fackbook: ").append(info.facebook).toString());
                        } else if (!TextUtils.isEmpty(info.linkin)) {
                            socialText.setVisibility(View.VISIBLE);
                            socialText.setText(AppHelpers.newBuilder("Linkin: ").append(info.linkin).toString());
                        } else if (!TextUtils.isEmpty(info.twitter)) {
                            socialText.setVisibility(View.VISIBLE);
                            socialText.setText(AppHelpers.newBuilder("Twitter: ").append(info.twitter).toString());
                        } else if (!TextUtils.isEmpty(info.whatsapp)) {
                            socialText.setVisibility(View.VISIBLE);
                            socialText.setText(AppHelpers.newBuilder("Whatsapp: ").append(info.whatsapp).toString());
                        }
                    }

                    // Only type 1 raffles get the redeem button. State 1 shows it as pending and
                    // state 2 as done, both disabled and gray, while state 0 enables it. Any other
                    // state leaves the button as it was.
                    if (this.raffleInfo.getRaffleType() == 1) {
                        redeemButtonText.setVisibility(View.VISIBLE);
                        if (this.raffleInfo.getRedeemState() == 1) {
                            redeemButtonText.setEnabled(false);
                            redeemButtonText.setText(R.string.raffle_redeem_pending);
                            redeemButtonText.setBackgroundResource(R.drawable.bg_button_gray);
                        } else if (this.raffleInfo.getRedeemState() == 2) {
                            redeemButtonText.setEnabled(false);
                            redeemButtonText.setText(R.string.raffle_done);
                            redeemButtonText.setBackgroundResource(R.drawable.bg_button_gray);
                        } else if (this.raffleInfo.getRedeemState() == 0) {
                            redeemButtonText.setEnabled(true);
                            redeemButtonText.setText(R.string.raffle_redeem_btn);
                            redeemButtonText.setBackgroundResource(R.drawable.bg_button_yellow_selector);
                        }
                    }
                } else {
                    // No win: the no-win share message, the status icon and the no-winner title
                    // are set, and the reward details are hidden.
                    String content2 = getString(R.string.raffle_shard_text5);
                    shareContent = buildShareText(content2);

                    rewardLayout.setVisibility(View.GONE);
                    statusIcon.setImageResource(R.drawable.bg_raffle_status_2);
                    resultTitleText.setText(R.string.raffle_no_winner);
                }
            }
        } else if (this.raffleInfo.getState() == 1) {
            // Not joined and in state 1, so joining is allowed. The wave is configured for a 3000
            // duration, a fill style, 1.2 times the maximum radius and a fixed pink color before
            // it is started.
            joinButton.setText(R.string.join);

            resultLayout.setVisibility(View.VISIBLE);
            pendingLayout.setVisibility(View.GONE);
            joinButton.setEnabled(true);

            waveView.setVisibility(View.VISIBLE);
            waveView.setDuration(3000);
            waveView.setStyle(Paint.Style.FILL);
            waveView.setMaxRadiusRate(1.2f);
            waveView.setColor(Color.parseColor("#E53C76"));
            waveView.setInterpolator(new AccelerateDecelerateInterpolator());
            // start the wave animation unless it is already running
            WaveView view = waveView;
            // running is set before the runnable starts, so a second bind while the wave is
            // running does not start another loop.
            if (!view.running) {
                view.running = true;
                view.waveRunnable.run();
            }
        } else {
            // Not joined and not in state 1, so the button shows raffle_state_2, stays disabled
            // and the wave stops.
            joinButton.setText(R.string.raffle_state_2);
            joinButton.setEnabled(false);
            stopWaveAnimation();
        }
    }

    /**
     * Copies one value to the clipboard by type, with 1 for redeem code, 2 for phone, 3 for gmail
     * and 4 for social handle. The success toast is shown after any type, even when type 4 finds
     * no non-empty handle.
     */
    public final void copyContactInfo(int type) {
        if (this.raffleInfo == null) {
            return;
        }
        RaffleBean.ReceiveInfo info = raffleInfo.getReceiveInfo();
        if (type == 1) {
            AppUtils.copyToClipboard(this, String.valueOf(raffleInfo.getRedeemCode()));
        } else if (type == 2) {
            AppUtils.copyToClipboard(this, String.valueOf(info.phone));
        } else if (type == 3) {
            AppUtils.copyToClipboard(this, String.valueOf(info.gmail));
        } else if (type == 4) {
            if (!TextUtils.isEmpty(info.facebook)) {
                AppUtils.copyToClipboard(this, String.valueOf(info.facebook));
            } else if (!TextUtils.isEmpty(info.linkin)) {
                AppUtils.copyToClipboard(this, String.valueOf(info.linkin));
            } else if (!TextUtils.isEmpty(info.twitter)) {
                AppUtils.copyToClipboard(this, String.valueOf(info.twitter));
            } else if (!TextUtils.isEmpty(info.whatsapp)) {
                AppUtils.copyToClipboard(this, String.valueOf(info.whatsapp));
            }
        }
        AppUtils.showToast(this, getString(R.string.copy_success));
    }

    /**
     * throw null raises a NullPointerException for a null activity. Otherwise a
     * SysRaffleRedeemTask is posted with the success flag and response; runOnUiThread runs it at
     * once when already on the main thread.
     */
    public static void showRedeemResult(final SysRaffleInfoActivity activity, final boolean success, final JsonObject response) {
        if (activity == null) {
            throw null;
        }
        activity.runOnUiThread(new SysRaffleRedeemTask(activity, success, response));
    }

    /**
     * Builds the description from the draw condition, using method 2 for time and method 3 for
     * people, and falls back to the raffle_state_3 text. It also raises the local player count by
     * one, for example from 41 to 42, and redraws that label without a new fetch.
     */
    public static void showWinnerDialog(final SysRaffleInfoActivity activity) {
        String desc = activity.getString(R.string.raffle_state_3);
        if (activity.raffleInfo != null) {
            int method = activity.raffleInfo.getRaffleMethod();
            if (method == 2) {
                String time = AppHelpers.formatDateTime(activity.raffleInfo.getRaffleInfo().reachedTime);
                String template = activity.getString(R.string.raffle_condition_1);
                template = AppUtils.format(template, new Object[]{time});
                desc = activity.getString(R.string.activity_raffle_detail_1) + ": " + template;
            } else if (method == 3) {
                String count = String.valueOf(activity.raffleInfo.getRaffleInfo().reachedPeople);
                String template = activity.getString(R.string.raffle_condition_2);
                template = AppUtils.format(template, new Object[]{count});
                desc = activity.getString(R.string.activity_raffle_detail_1) + ": " + template;
            }
            int playerNum = activity.raffleInfo.getPlayerNum() + 1;
            activity.raffleInfo.setPlayerNum(playerNum);
            activity.updatePlayerCount();
        }

        final MessageDialog2 dialog = new MessageDialog2(activity);
        dialog.titleText = activity.getString(R.string.raffle_state_3);
        dialog.messageText = desc;
        dialog.hideNegative = true;
        dialog.listener = new SysRaffleDialogListener(activity, dialog);

        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Posts a SysRaffleJoinResultTask with the activity, type, success flag and code.
     * requestRaffle stores any parsed raffle in raffleInfo before calling this.
     */
    public static void showRequestResult(final SysRaffleInfoActivity activity, final RaffleBeanResp raffle, final boolean success, final int type, final int exception) {
        if (activity == null) {
            throw null;
        }
        activity.runOnUiThread(new SysRaffleJoinResultTask(activity, type, success, exception));
    }

    /**
     * The reset is posted to the wave view's queue, so it runs later on the main thread, while
     * hiding the view takes effect at once.
     */
    public final void stopWaveAnimation() {
        if (waveView == null) {
            throw null;
        }
        waveView.post(new WaveResetTask(waveView));

        this.waveView.setVisibility(View.INVISIBLE);
    }

    /**
     * Static toast entry that throws a NullPointerException for a null activity before calling
     * AppUtils.showToast.
     */
    public static void showToast(final SysRaffleInfoActivity activity, final String text) {
        if (activity == null) {
            throw null;
        }
        AppUtils.showToast(activity, text);
    }

    /**
     * Static forwarder to stopWaveAnimation; requestJoin's confirmation dialog uses it.
     */
    public static void stopWave(final SysRaffleInfoActivity activity) {
        activity.stopWaveAnimation();
    }

    /**
     * Static forwarder to updateActionState, so it carries the same requirement that raffleInfo is
     * non-null.
     */
    public static void refreshActionState(final SysRaffleInfoActivity activity) {
        activity.updateActionState();
    }
}
