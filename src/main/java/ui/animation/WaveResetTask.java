/*
 * Clears the wave view's running flag when run, marking the wave as stopped, and changes nothing
 * else.
 */
package ui.animation;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.WaveView;

public class WaveResetTask implements Runnable {
		public final WaveView waveView;

		public WaveResetTask(WaveView waveView) {
			this.waveView = waveView;
		}

		@Override
		public void run() {
			this.waveView.running = false;
		}
	}
