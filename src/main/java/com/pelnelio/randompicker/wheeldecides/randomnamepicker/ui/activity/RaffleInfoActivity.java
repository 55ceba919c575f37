/*
 * Shows one raffle, picked by the code in the launching intent, and lets the user join or share
 * it, redeem a prize, copy winner contact details, and report or edit the raffle. Each onResume
 * asks AppUtils.loadRaffleInfo for fresh data through RaffleInfoCallback. The shared raffleResp
 * field holds the current raffle; bindRaffle turns it into views, and updateRaffleState picks the
 * join, waiting, won or lost layout. Button taps go through onClick to startJoinAction, which for
 * raffle type 1 may first route the user through a rewarded ad activity and then resumes the
 * stored pendingAction in onActivityResult. Network results come back through static helpers that
 * post Runnable classes with runOnUiThread.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import core.lib.media.source.extractor.AppUtils;
import app.util.text.AppHelpers;
import com.google.gson.JsonObject;
import app.ui.listener.BaseActivity;
import app.ui.listener.RaffleInfoDialogListener;
import app.ui.listener.RaffleCountdownTimer;
import app.ui.listener.RaffleInfoRetryListener;
import app.ui.listener.RedeemStateRunnable;
import app.ui.listener.RaffleRedeemDialogListener;
import app.ui.listener.RaffleRedeemCallback;
import app.ui.listener.RaffleInfoCallback;
import app.ui.listener.RaffleJoinUpdate;
import app.picker.adapter.AwardsAdapter;
import app.picker.adapter.WinnerSimpleAdapter;
import app.ui.dialog.MessageDialog2;
import ui.animation.WaveResetTask;
import app.network.callback.RequestListener;
import app.spin.helper.PrefStore;
import app.spin.helper.RetryConfig;
import app.spin.helper.DeviceUtils;
import app.spin.helper.DebugLog;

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

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleAwards;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleBeanResp;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.EmptyView;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.WaveView;

import java.text.MessageFormat;
import java.util.List;

public class RaffleInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used twice: as the request code for the rewarded ad activity and as the value of the KEY_TAG
     * extra. onActivityResult requires the returned data to carry this same value before it
     * resumes a pending action.
     */
    private static final int AD_REQUEST_CODE = 11;
    /**
     * Request code for the report input screen opened from the nav action button. Its returned
     * text is read under the MSG_USER_ID extra key.
     */
    private static final int REQ_USER_ID = 1000;
    private static final String MSG_USER_ID = "content";
    private static final String KEY_TAG = "from";

    /**
     * Set once the user agrees to open the ad activity. From then on, startJoinAction skips the ad
     * prompt for the rest of this activity instance.
     */
    public boolean adWatched = false;
    /**
     * Action that is waiting for an ad to finish: 1 means join or share, 2 means redeem, and 0
     * means nothing is pending. onActivityResult reads it to decide what to run after an ad result
     * comes back.
     */
    public int pendingAction = 0;
    public String raffleCode;
    /**
     * Empty until updateRaffleState builds a winner or loser message. The share click handler
     * treats empty as "not built yet" and falls back to the generic template.
     */
    public String shareMessage = "";
    public EmptyView emptyView;
    public View contentLayout;
    public TextView countdownText;
    public TextView raffleTitleText;
    public TextView stateText;
    public TextView ruleText;
    public TextView conditionText;
    public TextView sponsorText;
    public View eventDescLayout;
    public View prizeDescLayout;
    public View awardsLayout;
    public View winnersLayout;
    public TextView eventDescText;
    public TextView prizeDescText;
    public TextView winnersCountText;
    public TextView playerCountText;
    public TextView disclaimerLink;
    public RecyclerView awardsList;
    public RecyclerView winnersList;

    public WaveView waveView;
    public Button joinButton;

    public View waitingLayout;
    public View endedLayout;
    public View redeemLayout;
    public View shareLayout;
    public View disclaimerButton;
    public View tutorialLink;
    public View infoPanel;
    public View loadingLayout;

    public TextView redeemHintText;
    public TextView prizeText;
    public TextView redeemCodeText;
    public TextView redeemDueDateText;
    public TextView phoneText;
    public TextView gmailText;
    public TextView socialText;
    public TextView noticeText;
    public TextView redeemButton;

    public ImageView resultImage;
    public ImageView headerImage;
    public View shareButton;
    public View navActionButton;

    /**
     * Taken from the "flag" intent extra. When true, the header and notice are restyled for
     * editing, and the nav action button opens the raffle editor instead of the report input.
     */
    public boolean updateMode;
    /**
     * Current raffle data. Rendering and action methods read it; several of them return early
     * while it is null.
     */
    public RaffleBeanResp raffleResp;
    /**
     * The only countdown this activity owns. bindRaffle cancels it before starting a new one, and
     * onDestroy cancels it, so an old timer does not keep ticking against a dead or rebound
     * screen.
     */
    public CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raffle_info);
        DebugLog.log("RaffleInfoActivity onCreate...");
        Intent it = getIntent();
        if (it != null) {
            raffleCode = it.getStringExtra("raffle_code");
            updateMode = it.getBooleanExtra("flag", false);
        }
        logEvent("RaffleInfo_ui_start");

        // Both early exits call finish() and return before any view lookup. Finishing inside
        // onCreate makes Android go straight to onDestroy and skip onResume, so the null view
        // fields are never touched.
        if (!DeviceUtils.isNetworkAvailable(this)) {
            AppUtils.showToast(this, getString(R.string.network_not_available));
            finish();
            return;
        }
        if (TextUtils.isEmpty(raffleCode)) {
            AppUtils.showToast(this, getString(R.string.get_raffle_tips));
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener((View v) -> finish());
        logEvent("RaffleInfo_click_start");

        emptyView = findViewById(R.id.empty_layout);
        emptyView.setMessage(getString(R.string.help_nothing_found));
        // The retry listener is attached before showLoading so a failed first load can be retried
        // from the empty view.
        emptyView.setOnRefreshLitener(new RaffleInfoRetryListener(this));
        emptyView.showLoading();

        contentLayout = findViewById(R.id.content_layout);
        countdownText = findViewById(R.id.countdown_text);
        raffleTitleText = findViewById(R.id.participate_title);
        stateText = findViewById(R.id.participate_state);
        ruleText = findViewById(R.id.participate_rule);
        conditionText = findViewById(R.id.participate_condition);
        sponsorText = findViewById(R.id.participate_sponsor);
        eventDescLayout = findViewById(R.id.event_description_layout);
        prizeDescLayout = findViewById(R.id.prize_description_layout);
        awardsLayout = findViewById(R.id.awards_layout);
        winnersLayout = findViewById(R.id.winners_layout);
        eventDescText = findViewById(R.id.event_description_text);
        prizeDescText = findViewById(R.id.prize_description_text);
        winnersCountText = findViewById(R.id.winners_count_text);
        playerCountText = findViewById(R.id.player_count_text);
        disclaimerLink = findViewById(R.id.disclaimer_link);
        disclaimerLink.setOnClickListener(this);
        awardsList = findViewById(R.id.recyclerview_awards);
        winnersList = findViewById(R.id.recyclerView_winners);
        waveView = findViewById(R.id.wave_view);
        joinButton = findViewById(R.id.join_action_button);
        joinButton.setOnClickListener(this);
        waitingLayout = findViewById(R.id.waiting_layout);
        endedLayout = findViewById(R.id.ended_layout);
        redeemLayout = findViewById(R.id.redeem_layout);
        resultImage = findViewById(R.id.result_imageview);
        redeemHintText = findViewById(R.id.redeem_hint);
        redeemCodeText = findViewById(R.id.winner_code);
        redeemDueDateText = findViewById(R.id.redeem_due_date);
        phoneText = findViewById(R.id.winner_telno);
        gmailText = findViewById(R.id.winner_gmail);
        prizeText = findViewById(R.id.prizes_text);
        shareLayout = findViewById(R.id.share_layout);
        shareLayout.setOnClickListener(this);
        shareButton = findViewById(R.id.share_button);
        shareButton.setOnClickListener(this);
        navActionButton = findViewById(R.id.nav_action_button);
        navActionButton.setOnClickListener(this);
        disclaimerButton = findViewById(R.id.disclaimer_button);
        disclaimerButton.setOnClickListener(this);
        tutorialLink = findViewById(R.id.tutorial_link);
        tutorialLink.setOnClickListener(this);
        infoPanel = findViewById(R.id.info_panel);
        socialText = findViewById(R.id.winner_social);
        loadingLayout = findViewById(R.id.loading_layout);
        headerImage = findViewById(R.id.header_imageview);
        noticeText = findViewById(R.id.save_information_notice);

        // The redeem code, phone, mail and social views all share onClick, which maps each of them
        // to a copyContactInfo flag.
        redeemButton = findViewById(R.id.winner_other);
        redeemButton.setOnClickListener(this);
        redeemCodeText.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        gmailText.setOnClickListener(this);
        socialText.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer may still be null if the activity finished early or no raffle time was ever
        // bound.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Android calls onNewIntent before onResume. This method redraws with the existing raffleResp,
     * and the following onResume then fetches data for the new code.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.log("RaffleInfoActivity onNewIntent...");

        if (intent != null) {
            raffleCode = intent.getStringExtra("raffle_code");
            updateMode = intent.getBooleanExtra("flag", false);
            bindRaffle();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        logEvent("RaffleInfo_click_Resume");
        // The load runs on every resume, including returns from the ad activity and the input
        // screen, so the page reflects server state after those flows. The 0 argument is passed
        // through as given.
        String raffleCode = this.raffleCode;
        loadingLayout.setVisibility(View.VISIBLE);
        AppUtils.loadRaffleInfo(this, raffleCode, 0, new RaffleInfoCallback(this));
    }

    /**
     * Fills the static parts of the page from raffleResp and then hands join and result state to
     * updateRaffleState. The updateMode styling runs before the null check, so it applies even
     * before any data has arrived.
     */
    public final void bindRaffle() {
        if (updateMode) {
            tutorialLink.setVisibility(View.GONE);
            headerImage.setImageDrawable(getResources().getDrawable(R.drawable.rcd_moon));
            noticeText.setText(R.string.updating_information);
        }

        RaffleBean raffle = raffleResp;
        if (raffle == null) {
            return;
        }

        raffleTitleText.setText(raffle.getRaffleTitle());
        // State 1 counts as open for joining; any other value is shown as ended.
        if (raffleResp.getState() == 1) {
            stateText.setBackgroundResource(R.drawable.rcd_background_green_stroke_shape);
            stateText.setText(R.string.joinable);
        } else {
            stateText.setBackgroundResource(R.drawable.rcd_background_primary_stroke_shape);
            stateText.setText(R.string.raffle_endead);
        }

        int raffleMethod = raffleResp.getRaffleMethod();

        // Method 2 shows the target time and method 3 the target number of people. For any other
        // method the condition text is left as it was.
        if (raffleMethod == 2) {
            String times = AppHelpers.formatDate(raffleResp.getRaffleInfo().reachedTime);
            times = AppHelpers.format(getString(R.string.time_value), times);
            conditionText.setText(times);
        } else if (raffleMethod == 3) {
            String people = AppHelpers.format(getString(R.string.people_value), String.valueOf(raffleResp.getRaffleInfo().reachedPeople));
            conditionText.setText(people);
        }

        sponsorText.setText(raffleResp.getSponsor());

        String eventDesc = raffleResp.getEventDesc();
        // TextUtils.isEmpty treats both null and "" as empty, so a missing description hides its
        // whole section rather than showing a blank label.
        if (TextUtils.isEmpty(eventDesc)) {
            eventDescLayout.setVisibility(View.GONE);
        } else {
            eventDescLayout.setVisibility(View.VISIBLE);
            eventDescText.setText(eventDesc);
        }

        String prizeDesc = raffleResp.getPrizeDesc();
        if (TextUtils.isEmpty(prizeDesc)) {
            prizeDescLayout.setVisibility(View.GONE);
        } else {
            prizeDescLayout.setVisibility(View.VISIBLE);
            prizeDescText.setText(prizeDesc);
        }

        List<RaffleAwards> awardsCfg = raffleResp.getAwardsCfg();
        // A new layout manager and adapter are created on every bind, so a re-fetch replaces the
        // list contents instead of appending to them.
        if (awardsCfg != null && awardsCfg.size() > 0) {
            awardsLayout.setVisibility(View.VISIBLE);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            awardsList.setLayoutManager(llm);
            boolean showNumber = raffleResp.isShowNumber();
            AwardsAdapter awardsAdapter = new AwardsAdapter(this, awardsList, awardsCfg, showNumber, raffleResp.getRaffleType());
            awardsList.setAdapter(awardsAdapter);
        } else {
            awardsLayout.setVisibility(View.GONE);
        }

        // The winner count is always shown, including 0, even when the winners list below is
        // hidden.
        int result = this.raffleResp.getWinnersNum();
        String winnersCount = AppHelpers.format(getString(R.string.drawn_result_value), String.valueOf(result));
        winnersCountText.setText(winnersCount);

        List<RaffleBeanResp.Winner> winnerList = raffleResp.getWinners();
        if (winnerList != null && winnerList.size() > 0) {
            winnersLayout.setVisibility(View.VISIBLE);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            winnersList.setLayoutManager(llm);
            WinnerSimpleAdapter awardsAdapter = new WinnerSimpleAdapter(this, awardsList, winnerList);
            winnersList.setAdapter(awardsAdapter);
        } else {
            winnersLayout.setVisibility(View.GONE);
        }

        updatePlayerCount();
        updateRaffleState();
        // The old timer is cancelled first so that two timers never update countdownText together
        // after a rebind.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // A raffle time of 0 or less hides the countdown. This method never sets it visible again.
        if (raffleResp != null && raffleResp.getRaffleTime() > 0) {
            long endTime = raffleResp.getRaffleTime();
            // A tick interval of 1000 ms updates the countdown once a second.
            countDownTimer = new RaffleCountdownTimer(this, endTime, 1000L).start();
        } else {
            countdownText.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws only the player count label. showJoinDialog calls it after bumping the count
     * locally, without re-fetching.
     */
    public final void updatePlayerCount() {
        int playerNum = raffleResp.getPlayerNum();
        String players = AppHelpers.format(getString(R.string.current_players_value), String.valueOf(playerNum));
        playerCountText.setText(players);
    }

    /**
     * Chooses the visible layout from two flags: joined == 1 and state == 1. Joined and open shows
     * waiting. Joined and ended shows the win or lose result. Not joined and open shows an enabled
     * join button with the wave. Not joined and ended shows a disabled "ended" button.
     */
    public final void updateRaffleState() {
        if (raffleResp.getJoined() == 1) {
            joinButton.setText(R.string.join_completed);
            joinButton.setEnabled(false);
            stopWaveAnimation();
            if (raffleResp.getState() == 1) {
                waitingLayout.setVisibility(View.VISIBLE);
                endedLayout.setVisibility(View.GONE);
            } else {
                waitingLayout.setVisibility(View.GONE);
                endedLayout.setVisibility(View.VISIBLE);
                // The redeem section is first shown for every ended, joined raffle; the loser
                // branch below hides it again.
                redeemLayout.setVisibility(View.VISIBLE);
                int result = raffleResp.getResult();
                if (result == 1) {
                    // The share message is fixed here from the result. A later tap on share reuses
                    // it rather than the generic template.
                    shareMessage = buildShareText(getString(R.string.winner_share_template));
                    resultImage.setImageResource(R.drawable.rcd_light_bulb);
                    redeemLayout.setVisibility(View.VISIBLE);
                    if (raffleResp.getRaffleType() == 1) {
                        // For type 1 the prize value is treated as a string resource name and
                        // resolved through getStringByName; other types show the prize value as it
                        // is.
                        prizeText.setText(AppUtils.getStringByName(this, String.valueOf(raffleResp.getPrize())) + " x 1");
                    } else {
                        prizeText.setText(raffleResp.getPrize() + " x 1");
                    }
                    redeemHintText.setText(getString(R.string.redeem_hint));

                    String redeemInfo = getString(R.string.raffle_redeem_info);
                    String redeemCode = String.valueOf(raffleResp.getRedeemCode());
                    redeemInfo = AppHelpers.format(redeemInfo, redeemCode);
                    redeemCodeText.setText(redeemInfo);

                    String deadline = getString(R.string.code_redeem_deadline);
                    String redeemDueDate = AppHelpers.formatDate(raffleResp.getRedeemDueDate());
                    deadline = AppHelpers.format(deadline, redeemDueDate);
                    redeemDueDateText.setText(deadline);

                    RaffleBean.ReceiveInfo receiveInfo = raffleResp.getReceiveInfo();
                    if (receiveInfo != null) {
                        // Contact lines are only ever made visible here, never hidden. A field
                        // that was non-empty in an earlier bind stays on screen.
                        if (!TextUtils.isEmpty(receiveInfo.phone)) {
                            phoneText.setVisibility(View.VISIBLE);
                            phoneText.setText("Tel: " + receiveInfo.phone);
                        }
                        if (!TextUtils.isEmpty(receiveInfo.gmail)) {
                            gmailText.setVisibility(View.VISIBLE);
                            gmailText.setText("Gmail: " + receiveInfo.gmail);
                        }

                        // Only the first non-empty social handle is shown, checked in this order.
                        // copyContactInfo(4) uses the same order, so the copied value matches the
                        // displayed one.
                        if (!TextUtils.isEmpty(receiveInfo.facebook)) {
                            socialText.setVisibility(View.VISIBLE);
                            socialText.setText("Fackbook: " + receiveInfo.facebook);
                        } else if (!TextUtils.isEmpty(receiveInfo.linkin)) {
                            socialText.setVisibility(View.VISIBLE);
                            socialText.setText("Linkin: " + receiveInfo.linkin);
                        } else if (!TextUtils.isEmpty(receiveInfo.twitter)) {
                            socialText.setVisibility(View.VISIBLE);
                            socialText.setText("Twitter: " + receiveInfo.twitter);
                        } else if (!TextUtils.isEmpty(receiveInfo.whatsapp)) {
                            socialText.setVisibility(View.VISIBLE);
                            socialText.setText("Whatsapp: " + receiveInfo.whatsapp);
                        }
                    }
                    // The redeem button appears only for raffle type 1. Redeem state 1 (done) and
                    // 2 (failed) lock it. State 0 enables it. Any other value leaves the button as
                    // it was.
                    if (raffleResp.getRaffleType() == 1) {
                        redeemButton.setVisibility(View.VISIBLE);
                        if (raffleResp.getRedeemState() == 1) {
                            redeemButton.setEnabled(false);
                            redeemButton.setText(R.string.exchanged);
                            redeemButton.setBackgroundResource(R.drawable.rcd_disabled_btn);
                        } else if (raffleResp.getRedeemState() == 2) {
                            redeemButton.setEnabled(false);
                            redeemButton.setText(R.string.exchange_failed);
                            redeemButton.setBackgroundResource(R.drawable.rcd_disabled_btn);
                        } else if (raffleResp.getRedeemState() == 0) {
                            redeemButton.setEnabled(true);
                            redeemButton.setText(R.string.exchange);
                            redeemButton.setBackgroundResource(R.drawable.rcd_light_green_btn_normal);
                        }
                    }
                } else {
                    shareMessage = buildShareText(getString(R.string.loser_share_template));
                    redeemLayout.setVisibility(View.GONE);
                    resultImage.setImageResource(R.drawable.rcd_blank_paper);
                    redeemHintText.setText(R.string.good_luck_next_time);
                }
            }
        } else {
            if (raffleResp.getState() == 1) {
                joinButton.setText(R.string.join);
                waitingLayout.setVisibility(View.VISIBLE);
                endedLayout.setVisibility(View.GONE);
                joinButton.setEnabled(true);
                waveView.setVisibility(View.VISIBLE);
                waveView.setDuration(3000);
                waveView.setStyle(Paint.Style.FILL);
                waveView.setMaxRadiusRate(1.2f);
                waveView.setColor(Color.parseColor("#E53C76"));
                waveView.setInterpolator(new AccelerateDecelerateInterpolator());
                // The running check means that calling updateRaffleState again while the wave is
                // active does not run waveRunnable a second time.
                WaveView view = waveView;
                if (!view.running) {
                    view.running = true;
                    view.waveRunnable.run();
                }
            } else {
                joinButton.setText(R.string.raffle_endead);
                joinButton.setEnabled(false);
                stopWaveAnimation();
            }
        }
    }

    /**
     * Requests the prize redemption, using the redeem code as the identifier. The redeem button is
     * disabled first so repeat taps cannot send duplicate requests. Every callback outcome goes
     * through postShareResult, which moves the result to the UI thread.
     */
    public final void fetchRedeemResult() {
        if (raffleResp == null) {
            return;
        }
        redeemButton.setEnabled(false);
        String raffleId = String.valueOf(raffleResp.getRedeemCode());
        AppUtils.payStars(this, 2, 0, 0, raffleId, new RequestListener() {
            @Override
            public void onFailure() {
                postShareResult(RaffleInfoActivity.this, false, null);
            }

            @Override
            public void onSuccess(BaseRes baseRes) {
                JsonObject response = (JsonObject) baseRes.getData();
                // Success is reported only when the response body is a non-null JsonObject with a
                // non-empty string form. Anything else is passed on as a failure with no response.
                if (response != null && !TextUtils.isEmpty(response.toString())) {
                    postShareResult(RaffleInfoActivity.this, true, response);
                    return;
                }
                postShareResult(RaffleInfoActivity.this, false, null);
            }
        });
    }

    /**
     * runOnUiThread runs the Runnable at once when already on the main thread and posts it
     * otherwise. This lets network callbacks safely update views through RedeemStateRunnable.
     */
    public static void postShareResult(RaffleInfoActivity raffleInfoActivity, boolean success, JsonObject response) {
        raffleInfoActivity.runOnUiThread(new RedeemStateRunnable(raffleInfoActivity, success, response));
    }

    /**
     * Static forms of instance methods that take the activity as a parameter, so other classes
     * holding the activity can call them.
     */
    public static void callUpdateRaffleState(RaffleInfoActivity raffleInfoActivity) {
        raffleInfoActivity.updateRaffleState();
    }

    public static void callStopWaveAnimation(RaffleInfoActivity raffleInfoActivity) {
        raffleInfoActivity.stopWaveAnimation();
    }

    /**
     * Shows the redeem outcome dialog. The message differs for success and for an uncertain
     * result. isFinishing is checked again right before show, so no dialog is attached to a
     * closing window.
     */
    public static void showShareDialog(RaffleInfoActivity raffleInfoActivity, boolean success) {
        if (!raffleInfoActivity.isFinishing()) {
            MessageDialog2 dialog = new MessageDialog2(raffleInfoActivity);
            dialog.titleText = raffleInfoActivity.getString(R.string.exchange);
            if (success) {
                dialog.messageText = raffleInfoActivity.getString(R.string.share_success_desc);
            } else {
                dialog.messageText = raffleInfoActivity.getString(R.string.share_success_mayby_desc);
            }
            dialog.hideNegative = true;
            dialog.setPositiveText(raffleInfoActivity.getString(R.string.ok));
            dialog.listener = new RaffleRedeemDialogListener(raffleInfoActivity, dialog);
            if (!raffleInfoActivity.isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Joins the raffle using its share code. For type 1 the join starts at once. For other types
     * an explanation dialog is shown first, and the join runs from its onNegativeClick. Before
     * each join the wave stops and the join button is disabled to block repeat taps.
     */
    public final void shareRaffle() {
        if (raffleResp.getRaffleType() == 1) {
            stopWaveAnimation();
            joinButton.setEnabled(false);
            RaffleBean raffle = raffleResp;
            if (raffle != null) {
                // RaffleRedeemCallback receives the join result for this activity.
                AppUtils.joinRaffle(this, raffle.getShareCode(), new RaffleRedeemCallback(this));
            }
        } else {
            MessageDialog2 dialog = new MessageDialog2(this);
            dialog.titleText = getString(R.string.raffle_share);
            dialog.messageText = getString(R.string.before_sharing_activity);
            dialog.hideNegative = true;
            dialog.setPositiveText(getString(R.string.ok));
            dialog.listener = new MessageDialog2.MessageListener() {
                @Override
                public void onPositiveClick() {
                    dialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    dialog.dismiss();
                    stopWaveAnimation();
                    joinButton.setEnabled(false);
                    RaffleBean raffle = raffleResp;
                    if (raffle != null) {
                        AppUtils.joinRaffle(RaffleInfoActivity.this, raffle.getShareCode(), new RaffleRedeemCallback(RaffleInfoActivity.this));
                    }
                }
            };
            dialog.show();
        }
    }

    /**
     * Entry point for both user actions: type 1 joins or shares, type 2 redeems. A redeem stops
     * here when ensureLoggedIn returns true. The type is saved in pendingAction so an ad result
     * can resume it later.
     */
    public final void startJoinAction(int type) {
        if (raffleResp == null) {
            return;
        }
        if (type == 2 && AppUtils.ensureLoggedIn(this)) {
            return;
        }
        pendingAction = type;
        if (raffleResp.getRaffleType() == 1) {
            // The ad gate reads two preferences: the time of the last watched ad and the number of
            // ads watched so far.
            long lastEnterTime = (long) AppUtils.getPref(this, "pk_watch_ad_time", 0L);
            long time = System.currentTimeMillis() - lastEnterTime;
            int maxTimes = AppUtils.getSpinMt(this);
            int count = (int) AppUtils.getPref(this, "pk_watch_read_times", 0);
            boolean isVip = PrefStore.getInstance(this).isNoAdActive();
            DebugLog.log("startAd" + " times:" + count + ";maxTimes:" + maxTimes + ";isVip:" + isVip + ";hasLookAd:" + adWatched + ";lastWtime:" + lastEnterTime + ";time:" + time);
            // The prompt is skipped, and the action runs directly, if any of these holds: the last
            // ad was less than timeoutMillis ago, more than maxTimes ads have been counted, there
            // is no network, ad-free status is active, or an ad was already started here. For
            // example, a count of 5 against a maxTimes of 3 skips the prompt.
            if (time < RetryConfig.timeoutMillis || count > maxTimes || !DeviceUtils.isNetworkAvailable(this) || isVip || adWatched) {
                if (type == 1) {
                    shareRaffle();
                } else {
                    fetchRedeemResult();
                }
            } else {
                logEvent("RaffleInfo__startAd_w");
                MessageDialog2 dialog = new MessageDialog2(this);
                if (type == 1) {
                    dialog.titleText = getString(R.string.request_ad_to_share);
                } else {
                    dialog.titleText = getString(R.string.exchange);
                }
                dialog.messageText = getString(R.string.request_ad_to_use);
                dialog.hideNegative = true;
                // The ad activity is launched from onNegativeClick. It is started for result with
                // AD_REQUEST_CODE placed in the KEY_TAG extra, which onActivityResult checks for.
                dialog.listener = new MessageDialog2.MessageListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                        Intent i = new Intent();
                        i.putExtra(KEY_TAG, AD_REQUEST_CODE);
                        i.setClass(RaffleInfoActivity.this, GGRewardedAdActivity.class);
                        startActivityForResult(i, AD_REQUEST_CODE);
                        overridePendingTransition(R.anim.side_right_in, R.anim.side_left_out);
                        adWatched = true;
                    }
                };
                if (!isFinishing()) {
                    dialog.show();
                }
            }
        } else if (type == 1) {
            shareRaffle();
        } else {
            fetchRedeemResult();
        }
    }

    /**
     * Handles two kinds of results. Report text from the input screen is submitted as a raffle
     * record. An OK result tagged with AD_REQUEST_CODE resumes the pending join (1) or redeem (2).
     * A result with no data Intent is ignored in both cases.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        String content = data.getStringExtra(MSG_USER_ID);
        // The report is sent only when the input result carries non-empty text and raffle data is
        // loaded. Otherwise the result falls through to the ad check below.
        if (requestCode == REQ_USER_ID && !TextUtils.isEmpty(content) && raffleResp != null) {
            AppUtils.submitRaffleRecord(this, raffleResp.getId(), content, null);
            AppUtils.showToast(this, getString(R.string.update_success));
        } else {
            int from = data.getIntExtra(KEY_TAG, 0);
            String logMessage = "onActivityResult requestCode=" + requestCode + ";from:" + from + ";result:" + false;
            // Both the result code and the "from" tag must match. A cancelled ad, or a result from
            // any other screen, leaves the pending action unrun.
            if (resultCode == RESULT_OK && from == AD_REQUEST_CODE) {
                logEvent("RaffleInfo__startAd_w_ok");
                if (pendingAction == 1) {
                    shareRaffle();
                } else if (pendingAction == 2) {
                    fetchRedeemResult();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_button:
            case R.id.share_layout:
                logEvent("RaffleInfo_ll_share");
                if (raffleResp == null) {
                    return;
                }
                // If no result-specific message has been built yet, the generic template is used,
                // so sharing also works before the user has joined.
                String success = getString(R.string.status);
                if (TextUtils.isEmpty(shareMessage)) {
                    shareMessage = buildShareText(getString(R.string.template));
                }
                AppUtils.shareText(this, shareMessage, success);
                break;
            case R.id.nav_action_button:
                // The same button either opens the raffle editor with the current data (update
                // mode) or opens text input for a report. The report's result comes back to
                // onActivityResult as REQ_USER_ID.
                if (updateMode) {
                    logEvent("RaffleInfo_nav_update");
                    AppUtils.openCreateRaffle(this, raffleResp);
                } else {
                    logEvent("RaffleInfo_nav_report");
                    AppUtils.openInput(this, 500, getString(R.string.activity_not_running), null, REQ_USER_ID);
                }
                break;
            case R.id.disclaimer_link:
            case R.id.disclaimer_button:
                logEvent("RaffleInfo_disclaimer");
                AppUtils.showMessageDialog(this);
                break;
            case R.id.tutorial_link:
                AppUtils.openWebView(this, getString(R.string.tutorial), "https://www.tutorials.example/tutorial2.html");
                break;
            // Each contact view copies its own value. The flag numbers must match the branches in
            // copyContactInfo.
            case R.id.winner_code:
                copyContactInfo(1);
                break;
            case R.id.winner_telno:
                copyContactInfo(2);
                break;
            case R.id.winner_gmail:
                copyContactInfo(3);
                break;
            case R.id.winner_social:
                copyContactInfo(4);
                break;
            case R.id.winner_other:
                logEvent("RaffleInfo_redeem_awards");
                startJoinAction(2);
                break;
            case R.id.join_action_button:
                logEvent("RaffleInfo_join_raffle");
                startJoinAction(1);
                break;
        }
    }

    /**
     * Moves the join result, the network flag and the redeem result onto the UI thread, where
     * RaffleJoinUpdate handles them.
     */
    public static void postRaffleUpdate(final RaffleInfoActivity raffleInfoActivity, final RaffleBeanResp raffleResp, boolean isNetworkAvailable, final int joinResult, final int redeemresult) {
        raffleInfoActivity.runOnUiThread(new RaffleJoinUpdate(raffleInfoActivity, joinResult, isNetworkAvailable, redeemresult));
    }


    /**
     * Fills a MessageFormat template with {0} app name, {1} raffle title, {2} the share code
     * wrapped in a fixed marker, and {3} a store link built from this package name. For example, a
     * template of "{1}: {2}" gives the title followed by the wrapped code. MessageFormat treats
     * single quotes in the template as escapes.
     */
    public final String buildShareText(String shareMessage) {
        String appName = getString(R.string.app_name);
        String packageName = getPackageName();
        String link = "https://play.google.com/store/apps/details?id=" + packageName;

        // AppHelpers.format places the share code into the fixed marker pattern.
        String code = AppHelpers.format("#\u00c0\u00c0 {} \u0160\u0160#", raffleResp.getShareCode());
        Object[] args = {appName, raffleResp.getRaffleTitle(), code, link};
        shareMessage = MessageFormat.format(shareMessage.toString(), args);
        return shareMessage;
    }


    /**
     * Confirms a successful join. The message names the raffle condition for method 2 (time) or 3
     * (people); otherwise it is the plain join-success text. The player count is also raised by
     * one locally, for example from 41 to 42, so the label updates without waiting for a re-fetch.
     */
    public static void showJoinDialog(final RaffleInfoActivity raffleInfoActivity) {
        String success = raffleInfoActivity.getString(R.string.join_success);
        RaffleBean raffle = raffleInfoActivity.raffleResp;
        if (raffle != null) {
            int raffleMethod = raffle.getRaffleMethod();
            if (raffleMethod == 2) {
                String times = AppHelpers.formatDate(raffleInfoActivity.raffleResp.getRaffleInfo().reachedTime);
                success = raffleInfoActivity.getString(R.string.raffle_condition) + ": " + AppHelpers.format(raffleInfoActivity.getString(R.string.time_value), times);
            } else if (raffleMethod == 3) {
                String people = AppHelpers.format(raffleInfoActivity.getString(R.string.people_value), String.valueOf(raffleInfoActivity.raffleResp.getRaffleInfo().reachedPeople));
                success = raffleInfoActivity.getString(R.string.raffle_condition) + ": " + people;
            }
            int players = raffleInfoActivity.raffleResp.getPlayerNum();
            players += 1;
            raffleInfoActivity.raffleResp.setPlayerNum(players);
            raffleInfoActivity.updatePlayerCount();
        }
        final MessageDialog2 dialog = new MessageDialog2(raffleInfoActivity);
        dialog.titleText = raffleInfoActivity.getString(R.string.join_success);
        dialog.messageText = success;
        dialog.hideNegative = true;
        dialog.listener = new RaffleInfoDialogListener(raffleInfoActivity, dialog);
        if (!raffleInfoActivity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * The reset task is posted to the view's queue, so it runs after the current message. The view
     * is hidden at once with INVISIBLE, which keeps its layout space.
     */
    public final void stopWaveAnimation() {
        WaveView view = waveView;
        view.post(new WaveResetTask(view));
        waveView.setVisibility(View.INVISIBLE);
    }

    /**
     * Copies one value to the clipboard: flag 1 is the redeem code, 2 the phone, 3 the mail, and 4
     * the first non-empty social handle. The copy-success toast shows for every flag, even when
     * flag 4 finds no handle and nothing is copied.
     */
    public final void copyContactInfo(int flag) {
        RaffleBean raffleBean = raffleResp;
        if (raffleBean == null) {
            return;
        }
        RaffleBean.ReceiveInfo receiveInfo = raffleBean.getReceiveInfo();
        if (flag == 1) {
            AppUtils.copyToClipboard(this, String.valueOf(raffleResp.getRedeemCode()));
        } else if (flag == 2) {
            AppUtils.copyToClipboard(this, String.valueOf(receiveInfo.phone));
        } else if (flag == 3) {
            AppUtils.copyToClipboard(this, String.valueOf(receiveInfo.gmail));
        } else if (flag == 4) {
            if (!TextUtils.isEmpty(receiveInfo.facebook)) {
                AppUtils.copyToClipboard(this, String.valueOf(receiveInfo.facebook));
            } else if (!TextUtils.isEmpty(receiveInfo.linkin)) {
                AppUtils.copyToClipboard(this, String.valueOf(receiveInfo.linkin));
            } else if (!TextUtils.isEmpty(receiveInfo.twitter)) {
                AppUtils.copyToClipboard(this, String.valueOf(receiveInfo.twitter));
            } else if (!TextUtils.isEmpty(receiveInfo.whatsapp)) {
                AppUtils.copyToClipboard(this, String.valueOf(receiveInfo.whatsapp));
            }
        }
        AppUtils.showToast(this, getString(R.string.copy_success));
    }

    /**
     * Static wrapper so code holding only the activity reference can show a toast.
     */
    public static void showToast(RaffleInfoActivity raffleInfoActivity, String string) {
        AppUtils.showToast(raffleInfoActivity, string);
    }
}
