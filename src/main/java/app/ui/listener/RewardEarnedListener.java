/*
 * Records an earned reward from the rewarded ad shown by the activity. It logs the event, marks
 * the ad closed, and stores the current time and an incremented reward count in preferences. It
 * then ends the activity as rewarded.
 */
package app.ui.listener;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.GGRewardedAdActivity;

import core.lib.media.source.extractor.AppUtils;
import app.spin.helper.DebugLog;

/**
 * Runs when the user earns the reward. It sets adClosed so the later dismissal does not end the
 * activity again as unrewarded.
 */
public class RewardEarnedListener implements OnUserEarnedRewardListener {

    public final GGRewardedAdActivity activity;

    public RewardEarnedListener(GGRewardedAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem reward) {
        activity.logEvent("rewardedAd_UserEarnedReward_" + activity.fromSource);
        // Handle the reward.
        activity.adClosed = true;
        DebugLog.log("onUserEarnedReward");
        reward.getAmount();
        reward.getType();
        AppUtils.savePref(activity.getApplication(), "pk_watch_read_time", System.currentTimeMillis());
        // A missing preference reads as 0, so the first reward stores 1.
        int readTimes = ((int) AppUtils.getPref(activity.getApplication(), "pk_watch_read_times", 0)) + 1;
        AppUtils.savePref(activity.getApplication(), "pk_watch_read_times", readTimes);

        // Passing true marks the result as rewarded, unlike the false that RewardedAdCallback
        // passes on a failed show or an unrewarded dismissal.
        activity.finishWithResult(true);
    }
}
