/*
 * Applies the outcome of a system raffle request on the activity, branching on mode. Mode 1
 * handles a join attempt, and any other mode handles loading the raffle details into the screen.
 */
package app.ui.listener;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SysRaffleInfoActivity;

public class SysRaffleJoinResultTask implements Runnable {

    public final SysRaffleInfoActivity activity;
    public final int mode;
    public final boolean success;
    public final int errorCode;

    public SysRaffleJoinResultTask(SysRaffleInfoActivity sysRaffleInfoActivity, int mode, boolean success, int errorCode) {
        this.activity = sysRaffleInfoActivity;
        this.mode = mode;
        this.success = success;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // In mode 1, success shows the winner dialog and marks raffleInfo as joined (1), while
        // failure shows the raffle_join_failed toast. Both paths refresh the action state and
        // return, so the loading and empty views are left untouched.
        int i = this.mode;
        if (i == 1) {
            if (this.success) {
                SysRaffleInfoActivity.showWinnerDialog(this.activity);
                this.activity.raffleInfo.setJoined(1);
            } else {
                SysRaffleInfoActivity.showToast(this.activity, this.activity.getString(R.string.raffle_join_failed));
            }
            SysRaffleInfoActivity.refreshActionState(this.activity);
            return;
        }

        // The loading view is hidden whatever the outcome, before the result decides between
        // content and an empty message.
        this.activity.loadingView.setVisibility(View.GONE);

        if (this.success) {
            this.activity.emptyView.setVisibility(View.GONE);
            this.activity.contentLayout.setVisibility(View.VISIBLE);
            this.activity.centerLayout.setVisibility(View.VISIBLE);
            this.activity.bindRaffleInfo();
        } else if (this.errorCode == 13001) {
            this.activity.emptyView.setMessage(this.activity.getString(R.string.raffle_not_found));
            this.activity.emptyView.showEmpty();
        } else {
            this.activity.emptyView.setMessage(this.activity.getString(R.string.raffle_load_failed));
            this.activity.emptyView.showEmpty();
        }
    }
}
