/*
 * Toggles a category's selection when its row is tapped, updating the bean and the check badge in
 * place. It then tells the adapter's ItemClickCallback, passing the category in its new state. For
 * ids 3 and 4 without pro, the tap shows ProPromptDialog instead and returns before any toggle, so
 * this tap never selects them.
 */
package app.picker.adapter;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TruthdareCategory;

import app.spin.helper.PrefStore;
import app.ui.dialog.ProPromptDialog;

public class TruthdareCategoryClickListener implements View.OnClickListener {

    public final TruthdareAdapter adapter;
    public final TruthdareCategory category;
    public final int position;
    public final TruthdareAdapter.TruthdareHolder holder;

    public TruthdareCategoryClickListener(TruthdareAdapter adapter, TruthdareCategory category, int position, TruthdareAdapter.TruthdareHolder holder) {
        this.adapter = adapter;
        this.category = category;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        boolean isPro = PrefStore.getInstance(adapter.activity).isProVersion();
        // Read before any change; it decides both the dialog contents and the toggle direction.
        boolean select = category.isSelect();
        // categories 3 and 4 can only be toggled with the pro version
        if (category.getCategoryId() == 3 || category.getCategoryId() == 4) {
            if (!isPro) {
                ProPromptDialog dialog = new ProPromptDialog(adapter.activity, 2);

                // The message and callback are set only when the category is not selected yet;
                // otherwise the dialog is shown without setting them.
                if (!select) {
                    dialog.message = adapter.activity.getString(R.string.adult_dialog_msg_tip);
                    dialog.callback = new DialogCallback(this) {
                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onUpgrade() {

                        }
                    };
                }
                dialog.show();
                // Returns before toggling, so neither the bean nor the badge changes.
                return;
            }
        }
        // Updates the badge directly instead of rebinding, keeping it in step with the bean.
        if (select) {
            holder.checkBadge.setVisibility(View.GONE);
            category.setSelect(false);
        } else {
            holder.checkBadge.setVisibility(View.VISIBLE);
            category.setSelect(true);
        }
        // The callback receives the category after its flag has changed.
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemClick2(adapter.recyclerView, holder.itemView, position, category);
        }
    }

    /**
     * The pro prompt's callback for a row: the prompt's trial button (PickerClickListener) reads the
     * row's activity and position from owner.
     */
    public abstract static class DialogCallback implements ProPromptDialog.ProDialogCallback {
        public final TruthdareCategoryClickListener owner;

        public DialogCallback(TruthdareCategoryClickListener owner) {
            this.owner = owner;
        }
    }
}
