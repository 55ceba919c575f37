/*
 * Shows a score table with one row per inner list: a 1-based row number, up to six values and
 * their sum. ScoreHolder gathers the six value TextViews into an ordered list, and
 * onBindViewHolder walks that list against the row's data, hiding the cells it does not need.
 * There is no click handling.
 */
package app.picker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import java.util.ArrayList;
import java.util.List;

import app.util.text.AppHelpers;

public class ScoreAdapter extends RecyclerView.Adapter {

    public List<List<Integer>> scores;
    public RecyclerView recyclerView;

    public ScoreAdapter(Context context, RecyclerView recyclerView, List<List<Integer>> scores) {
        this.scores = scores;
        this.recyclerView = recyclerView;
    }


    @Override
    public int getItemCount() {
        return scores.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ScoreHolder scoreHolder = (ScoreHolder) holder;
        List<Integer> datas = scores.get(position);
        // Rows are recycled, so visibility is set on every bind rather than assumed from the
        // layout.
        scoreHolder.rowNumber.setVisibility(View.VISIBLE);
        int rowNum = position + 1;
        scoreHolder.rowNumber.setText(String.valueOf(rowNum));
        int total = 0;
        // A null or empty row hides all six cells and shows a total of 0.
        if (datas != null && datas.size() > 0) {
            // Loops over the six views, not over the data. For example, [3, 5] shows 3 and 5,
            // hides the other four cells and totals 8, while a row of eight values shows and sums
            // only the first six.
            for (int i = 0; i < scoreHolder.valueViews.size(); i++) {
                TextView textView = scoreHolder.valueViews.get(i);
                if (i < datas.size()) {
                    int value = datas.get(i);
                    total += value;
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(String.valueOf(value));
                } else {
                    // GONE rather than INVISIBLE, so hidden cells take no width.
                    textView.setVisibility(View.GONE);
                }
            }
        } else {
            for (TextView textView : scoreHolder.valueViews) {
                textView.setVisibility(View.GONE);
            }
        }
        scoreHolder.totalView.setText(String.valueOf(total));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppHelpers.inflateLayout(parent, R.layout.item_score, parent, false);
        return new ScoreAdapter.ScoreHolder(view);
    }

    public static class ScoreHolder extends RecyclerView.ViewHolder {

        public TextView rowNumber;
        public TextView totalView;
        public TextView firstValue;
        public TextView secondValue;
        public TextView thirdValue;
        public TextView fourthValue;
        public TextView fifthValue;
        public TextView sixthValue;
        /**
         * Ordered first to sixth: the order decides which value lands in which cell, and the size
         * caps how many values are shown and summed.
         */
        public List<TextView> valueViews;

        public ScoreHolder(@NonNull View itemView) {
            super(itemView);
            rowNumber = itemView.findViewById(R.id.text_number);
            totalView = itemView.findViewById(R.id.text_total);
            firstValue = itemView.findViewById(R.id.text_first);
            secondValue = itemView.findViewById(R.id.text_second);
            thirdValue = itemView.findViewById(R.id.text_third);
            fourthValue = itemView.findViewById(R.id.text_fourth);
            fifthValue = itemView.findViewById(R.id.text_fifth);
            sixthValue = itemView.findViewById(R.id.text_sixth);
            valueViews = new ArrayList<>();
            valueViews.add(firstValue);
            valueViews.add(secondValue);
            valueViews.add(thirdValue);
            valueViews.add(fourthValue);
            valueViews.add(fifthValue);
            valueViews.add(sixthValue);
        }
    }

}
