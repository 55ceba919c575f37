/*
 * Closes the owning RateDialog on click and does nothing else.
 */
package app.ui.dialog;

import android.view.View;

public class RateLaterClickListener implements View.OnClickListener {
    public final RateDialog owner;

    public RateLaterClickListener(RateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
