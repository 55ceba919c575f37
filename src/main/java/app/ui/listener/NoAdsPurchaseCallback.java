/*
 * Request listener for buying an ad-free period. It is built with the user info, the star balance
 * to store and the chosen NoAds plan. Both outcomes switch to the UI thread, re-enable the close
 * control and hide the progress bar. On success it writes the star count, saves and refreshes the
 * stored user info, passes ads.getD() to addNoadDays, shows a toast and closes the screen. On
 * failure it shows a different toast and keeps the screen open.
 */
package app.ui.listener;

import android.view.View;

import app.network.callback.RequestListener;
import app.spin.helper.PrefStore;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.NoAds;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.UserInfo;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NoAdsActivity;
import core.lib.media.source.extractor.AppUtils;

public class NoAdsPurchaseCallback implements RequestListener {
    public final NoAdsActivity activity;
    public final UserInfo userInfo;
    /**
     * The balance is computed by the caller and stored as given on success; this callback
     * subtracts nothing itself.
     */
    public final int stars;
    public final NoAds ads;

    public NoAdsPurchaseCallback(NoAdsActivity activity, UserInfo userInfo, int stars, NoAds ads) {
        this.activity = activity;
        this.userInfo = userInfo;
        this.stars = stars;
        this.ads = ads;
    }

    @Override
    public void onSuccess(BaseRes mBaseRes) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.closeView.setEnabled(true);
                activity.progressBar.setVisibility(View.GONE);
                userInfo.setStars(stars);
                PrefStore.getInstance(activity).saveUserInfo();
                PrefStore.getInstance(activity).refreshUserInfo();
                PrefStore.getInstance(activity).addNoadDays(ads.getD());
                AppUtils.showToast(activity, activity.getString(R.string.noadsdalog15));
                activity.finish();
            }
        });
    }

    @Override
    public void onFailure() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.closeView.setEnabled(true);
                activity.progressBar.setVisibility(View.GONE);
                AppUtils.showToast(activity, activity.getString(R.string.message30));
            }
        });
    }
}
