/*
 * Runs when the coin lottery wheel stops. It reads the bean at the wheel's current index and, if
 * the owning activity is still open, logs an end event, applies that bean as the spin result and
 * pauses the spin sound.
 */
package ui.animation;

import android.media.SoundPool;

import app.ui.listener.SpinCoinsLotteryListener;
import app.util.text.AppHelpers;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.SpinBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SpinCoinsActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.LotteryViewNew;

public class LotterySpinEndTask implements Runnable {
	public final LotteryViewNew lotteryView;

	public LotterySpinEndTask(LotteryViewNew lotteryView) {
		this.lotteryView = lotteryView;
	}

	@Override
	public void run() {
		AppHelpers.logBuilderInt(AppHelpers.newBuilder("controllerTransfer current="), this.lotteryView.currentIndex);
		LotteryViewNew lotteryView = this.lotteryView;
		// currentIndex must be a valid index into spinBeans at this point, or get throws.
		SpinBean bean = lotteryView.spinBeans.get(lotteryView.currentIndex);
		// The cast needs the wheel's transfer listener to be a SpinCoinsLotteryListener; any other
		// type throws ClassCastException.
		SpinCoinsLotteryListener listener = (SpinCoinsLotteryListener) this.lotteryView.transferListener;
		if (!listener.activity.isFinishing()) {
			listener.activity.logEvent("SpinCoins_end");
			SpinCoinsActivity.applySpinResult(listener.activity, bean);
			SoundPool soundPool = listener.activity.soundPool;
			if (soundPool != null) {
				soundPool.pause(listener.activity.streamId);
			}
		}
	}
}
