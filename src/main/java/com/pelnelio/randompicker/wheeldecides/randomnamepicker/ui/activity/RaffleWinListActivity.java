/*
 * Shows the winners of one raffle, passed in as the serializable "raffleBean" extra. The winners
 * appear through WinnerListAdapter, or an empty view is shown when there are none. The copy and
 * share buttons get listeners that are given this activity. copyResult and shareResult both build
 * their text through buildWinnersText and do nothing when it returns null or empty.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import core.lib.media.source.extractor.AppUtils;
import app.ui.listener.BaseActivity;
import app.ui.listener.RaffleWinCopyListener;
import app.ui.listener.RaffleEmailClickListener;
import app.picker.adapter.WinnerListAdapter;
import app.spin.helper.DebugLog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleBeanResp;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.EmptyView;

import java.util.List;

public class RaffleWinListActivity extends BaseActivity {
    public RecyclerView winnersList;
    public EmptyView emptyView;
    public View copyButton;
    public View shareButton;
    public RaffleBeanResp raffleBean;
    public View resultContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raffle_win_list);
        DebugLog.log("RaffleWinListActivity onCreate...");
        AppUtils.setStatusBarColor(this, Color.WHITE);
        AppUtils.setLightStatusBar(this);
        Intent intent = getIntent();
        if (intent != null) {
            raffleBean = (RaffleBeanResp) intent.getSerializableExtra("raffleBean");
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        logEvent("RafflewinList_ui_start");

        // This layout's empty view uses the joinEmptyView id.
        emptyView = findViewById(R.id.joinEmptyView);
        winnersList = findViewById(R.id.win_recyclerview);

        copyButton = findViewById(R.id.copy_button);
        copyButton.setOnClickListener(new RaffleWinCopyListener(this));

        shareButton = findViewById(R.id.share_button);
        shareButton.setOnClickListener(new RaffleEmailClickListener(this));

        resultContainer = findViewById(R.id.winner_container);

        // A missing bean, a null winners list and an empty list all fall through to the empty
        // view.
        if (null != raffleBean && raffleBean.getWinners() != null && raffleBean.getWinners().size() > 0) {
            emptyView.setVisibility(View.GONE);
            resultContainer.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            winnersList.setLayoutManager(linearLayoutManager);
            // The raffle type is passed to the adapter along with the winners.
            WinnerListAdapter winnerAdapter = new WinnerListAdapter(this, winnersList, raffleBean.getWinners(), raffleBean.getRaffleType());
            winnersList.setAdapter(winnerAdapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            resultContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Writes one line per winner: player name, prize and redeem code, separated by three spaces
     * and a tab, ending in a newline. For example, two winners give two lines. It returns null
     * rather than an empty string when there are no winners, and a null field is appended as the
     * text "null".
     */
    public final String buildWinnersText() {
        if (null == raffleBean || raffleBean.getWinners() == null || raffleBean.getWinners().size() <= 0) {
            return null;
        }
        List<RaffleBeanResp.Winner> winners = raffleBean.getWinners();
        StringBuffer email = new StringBuffer();
        for (int i = 0; i < winners.size(); i++) {
            RaffleBeanResp.Winner bean = winners.get(i);
            email.append(bean.playerName);
            email.append("   \t");
            email.append(bean.prize);
            email.append("   \t");
            email.append(bean.redeemCode);
            email.append("\n");
        }
        return email.toString();
    }

    public static void copyResult(RaffleWinListActivity activity) {
        String result = activity.buildWinnersText();
        // TextUtils.isEmpty covers the null returned for no winners, so nothing is copied and no
        // toast is shown.
        if (!TextUtils.isEmpty(result)) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", result);
            clipboard.setPrimaryClip(clip);
            AppUtils.showToast(activity, activity.getString(R.string.text_copy_finish));
        }
    }

    public static void shareResult(RaffleWinListActivity activity) {
        String email = activity.buildWinnersText();
        if (!TextUtils.isEmpty(email)) {
            // raffleBean is non-null here, because a non-empty text can only come from a bean that
            // has winners.
            String title = AppUtils.format(activity.getString(R.string.text_share_result_title), new Object[]{activity.raffleBean.getRaffleTitle()});
            // The recipient is left empty, so the user picks the address.
            AppUtils.sendEmail(activity.getApplicationContext(), "", title, email);
        }
    }
}
