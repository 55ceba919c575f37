/*
 * Runnable that applies the result of a raffle request to a RaffleInfoActivity's views and state.
 * The caller builds it with a result code, a success flag and an error code. run then takes one of
 * two paths chosen by the result code: one handles a join attempt and the other handles loading
 * the raffle itself.
 */
package app.ui.listener;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.RaffleInfoActivity;

public class RaffleJoinUpdate implements Runnable {
    public final RaffleInfoActivity activity;
    public final int resultCode;
    public final boolean success;
    public final int errorCode;

    public RaffleJoinUpdate(final RaffleInfoActivity activity, final int resultCode, final boolean success, final int errorCode) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.success = success;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // Result code 1 is the join path. Every other value is treated as the raffle load path.
        if (this.resultCode == 1) {
            if (this.success) {
                RaffleInfoActivity.showJoinDialog(this.activity);
                // The joined flag changes only on success, and it is set before
                // callUpdateRaffleState runs below.
                this.activity.raffleResp.setJoined(1);
            }
            else {
                RaffleInfoActivity.showToast(this.activity, this.activity.getString(R.string.raffle_join_failed));
            }
            // Runs after both success and failure, so the raffle state is refreshed either way.
            RaffleInfoActivity.callUpdateRaffleState(this.activity);
        }
        else {
            this.activity.loadingLayout.setVisibility(View.GONE);
            if (this.success) {
                this.activity.emptyView.setVisibility(View.GONE);
                this.activity.contentLayout.setVisibility(View.VISIBLE);
                this.activity.infoPanel.setVisibility(View.VISIBLE);
                this.activity.bindRaffle();
            }
            else {
                // Error code 13001 gets the raffle_not_found text. Any other failure gets the
                // generic raffle_load_failed text before the empty view is shown.
                if (this.errorCode == 13001) {
                    this.activity.emptyView.setMessage(this.activity.getString(R.string.raffle_not_found));
                }
                else {
                    this.activity.emptyView.setMessage(this.activity.getString(R.string.raffle_load_failed));
                }
                this.activity.emptyView.showEmpty();
            }
        }
    }
}
