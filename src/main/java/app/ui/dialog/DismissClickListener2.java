package app.ui.dialog;

import android.view.View;

public class DismissClickListener2 implements View.OnClickListener {
    public final RateDialog owner;

    public DismissClickListener2(RateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Only closes the rate dialog; no callback fires and no state is saved.
        owner.dismiss();
    }
}
