/*
 * Click handler for the raffle winner list's email action: it records an analytics event and then
 * hands the activity to the static shareResult, so the event is logged before sharing starts.
 */
package app.ui.listener;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.RaffleWinListActivity;

public class RaffleEmailClickListener implements View.OnClickListener {
    public final RaffleWinListActivity raffleWinListActivity;

    public RaffleEmailClickListener(RaffleWinListActivity raffleWinListActivity) {
        this.raffleWinListActivity = raffleWinListActivity;
    }

    @Override
    public void onClick(View view) {
        this.raffleWinListActivity.logEvent("RafflewinList_ui_email");
        RaffleWinListActivity.shareResult(this.raffleWinListActivity);
    }
}
