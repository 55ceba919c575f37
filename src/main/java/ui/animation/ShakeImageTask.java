/*
 * Flickers one die image through alternative faces while the layout's shaking flag is false,
 * posting each change to the image view and sleeping between changes.
 */
package ui.animation;

import android.os.SystemClock;
import android.widget.ImageView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.ShakeLayout;

public class ShakeImageTask implements Runnable {
        public final ShakeLayout layout;
        public final ImageView imageView;

        public ShakeImageTask(ShakeLayout layout, ImageView imageView) {
            this.layout = layout;
            this.imageView = imageView;
        }

        @Override
        public void run() {
            // Shows a random face every 80 ms until the shake animation has ended
            while (!this.layout.shaking) {
                this.imageView.post(new Runnable() {

                    @Override
                    public void run() {
                        // nextInt(4) yields 0 to 3, so altFaceResIds needs at least four entries.
                        int nextInt = ShakeImageTask.this.layout.random.nextInt(4);
                        ShakeImageTask.this.imageView.setImageResource(ShakeImageTask.this.layout.altFaceResIds[nextInt]);
                    }
                });
                SystemClock.sleep(80L);
            }
        }
    }
