/*
 * Click handler for the raffle-win list that logs a copy event on the activity and then calls
 * RaffleWinListActivity's static copyResult with that same activity.
 */
package app.ui.listener;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.RaffleWinListActivity;

public class RaffleWinCopyListener implements View.OnClickListener {

    public final RaffleWinListActivity winActivity;

    public RaffleWinCopyListener(RaffleWinListActivity raffleWinListActivity) {
        this.winActivity = raffleWinListActivity;
    }

    @Override
    public void onClick(View view) {
        winActivity.logEvent("RafflewinList_ui_copy");
        RaffleWinListActivity.copyResult(winActivity);
    }
}
