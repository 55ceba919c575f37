/*
 * Binds the editable list of raffle awards, one row each with a prize name, an amount with minus
 * and plus buttons, and a delete button. Each bind wires the row to its award through new listener
 * objects from this package, which share this adapter's awards list and context; the delete path
 * removes from that list and rebinds every row. Text watchers copy edits into the award, and the
 * locked flag disables the controls of rows bound while it is set.
 */
package app.picker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleAwards;

import java.util.List;

import app.util.text.AppHelpers;

public class AwardAdapter extends RecyclerView.Adapter {
    public Context context;
    public RecyclerView recyclerView;
    /**
     * Stored by reference, not copied: the delete listener reads this same list and the confirm
     * callback removes from it.
     */
    public List<RaffleAwards> awards;
    /**
     * Read only at bind time, so changing it affects rows only when they are next bound.
     */
    public boolean locked;

    public AwardAdapter(Context context, RecyclerView recyclerView, List<RaffleAwards> list) {

        this.context = context;
        this.awards = list;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return awards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AwardViewHolder dataHolder = (AwardViewHolder) holder;
        RaffleAwards award = awards.get(position);
        // A recycled holder still carries the watchers from the award it showed before. They are
        // detached before setText so the new text is not written into that old award. Both
        // watchers are assigned together, so checking one covers both.
        if (dataHolder.nameWatcher != null) {
            dataHolder.nameEdit.removeTextChangedListener(dataHolder.nameWatcher);
            dataHolder.amountEdit.removeTextChangedListener(dataHolder.amountWatcher);
        }
        dataHolder.nameEdit.setText(award.getPrize());
        PrizeTextWatcher prizeTextWatcher = new PrizeTextWatcher(AwardAdapter.this, award);
        dataHolder.nameWatcher = prizeTextWatcher;
        // The text watchers are handed to focus listeners, and added here only to a focused field.
        dataHolder.nameEdit.setOnFocusChangeListener(new TextWatcherFocusListener(AwardAdapter.this, dataHolder, prizeTextWatcher));
        if (dataHolder.nameEdit.hasFocus()) {
            dataHolder.nameEdit.addTextChangedListener(prizeTextWatcher);
        }
        dataHolder.deleteButton.setOnClickListener(new AwardDeleteListener(AwardAdapter.this, award));

        // The int is turned into a String because setText(int) would look the number up as a
        // string resource id.
        dataHolder.amountEdit.setText(String.valueOf(award.getAmount()));
        AwardAmountWatcher amountTextWatcher = new AwardAmountWatcher(AwardAdapter.this, award);
        dataHolder.amountWatcher = amountTextWatcher;
        dataHolder.amountEdit.setOnFocusChangeListener(new MaxValueFocusListener(AwardAdapter.this, dataHolder, amountTextWatcher));
        if (dataHolder.amountEdit.hasFocus()) {
            dataHolder.amountEdit.addTextChangedListener(amountTextWatcher);
        }

        dataHolder.reduceButton.setOnClickListener(new AmountDecreaseListener(AwardAdapter.this, award, dataHolder));

        dataHolder.plusButton.setOnClickListener(new AmountIncreaseListener(AwardAdapter.this, award, dataHolder));
        // When locked, all five controls are disabled after their listeners are set, so the
        // listeners stay attached but the controls cannot be used.
        if (locked) {
            dataHolder.nameEdit.setEnabled(false);
            dataHolder.deleteButton.setEnabled(false);
            dataHolder.amountEdit.setEnabled(false);
            dataHolder.reduceButton.setEnabled(false);
            dataHolder.plusButton.setEnabled(false);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppHelpers.inflateLayout(parent, R.layout.adapter_item_award, parent, false);
        return new AwardViewHolder(view);
    }

    /**
     * Holds the row's views, looked up once per inflated row, and the two watchers attached at the
     * last bind so the next bind can detach them.
     */
    public static class AwardViewHolder extends RecyclerView.ViewHolder {
        public EditText numberEdit;
        public EditText nameEdit;
        public ImageView iconView;
        public View deleteButton;
        public EditText amountEdit;
        public PrizeTextWatcher nameWatcher;
        public AwardAmountWatcher amountWatcher;
        public View reduceButton;
        public View plusButton;

        public AwardViewHolder(@NonNull View itemView) {
            super(itemView);
            //RAFFLE PART;
            numberEdit = itemView.findViewById(R.id.adapter_award_number);
            nameEdit = itemView.findViewById(R.id.adapter_award_edit_name);
            iconView = itemView.findViewById(R.id.adapter_award_icon);
            deleteButton = itemView.findViewById(R.id.adapter_award_btn_delete);
            amountEdit = itemView.findViewById(R.id.adapter_award_edit_amount);
            reduceButton = itemView.findViewById(R.id.adapter_award_btn_reduce);
            plusButton = itemView.findViewById(R.id.adapter_award_btn_plus);
        }
    }

}
