/*
 * Closes its TruthDareDialog on any click of the view it is attached to.
 */
package app.ui.dialog;

import android.view.View;

public class DismissListener implements View.OnClickListener {

    public final TruthDareDialog owner;

    public DismissListener(TruthDareDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
