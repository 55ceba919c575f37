/*
 * Binds subjects to rows that show the subject's text, a type label and a check mark, and lets a
 * tap toggle the check. The checked state lives in each subject. The bind redraws the mark from
 * that state, and the tap listener updates both the mark and the subject.
 */
package app.picker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TruthdareSubject;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.BeveLabelView;

import java.util.List;

import app.util.text.AppHelpers;

public class SubjectAdapter extends RecyclerView.Adapter {
    /**
     * Used to load the two type label strings.
     */
    public Context context;
    public RecyclerView recyclerView;
    public List<TruthdareSubject> subjects;

    public SubjectAdapter(Context context, RecyclerView recyclerView, List<TruthdareSubject> subjects) {

        this.context = context;
        this.subjects = subjects;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SubjectViewHolder dataHolder = (SubjectViewHolder) holder;
        TruthdareSubject subject = subjects.get(position);
        dataHolder.contentText.setText(subject.getC());
        // Only type 1 gets the truth label. Every other value, including unknown ones, shows the
        // dare label.
        if (subject.getT() == 1) {
            dataHolder.typeLabel.setText(context.getString(R.string.dialog_custom_module_truth));
        } else {
            dataHolder.typeLabel.setText(context.getString(R.string.td_dare));
        }
        // Visibility is set both ways on every bind so a recycled row does not keep the previous
        // subject's mark. INVISIBLE keeps the label's space in the layout.
        if (subject.isCheck()) {
            dataHolder.checkLabel.setVisibility(View.VISIBLE);
        } else {
            dataHolder.checkLabel.setVisibility(View.INVISIBLE);
        }

        // A new listener at each bind ties the tap to this row's current subject and holder.
        dataHolder.itemView.setOnClickListener(new SubjectCheckListener(SubjectAdapter.this, subject, dataHolder));
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppHelpers.inflateLayout(parent, R.layout.adapter_item_subject, parent, false);
        return new SubjectViewHolder(view);
    }

    /**
     * Holds the row's text view and its two labels, looked up once when the row is inflated.
     */
    public static class SubjectViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public BeveLabelView typeLabel;
        public BeveLabelView checkLabel;

        public SubjectViewHolder(@NonNull View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.adapter_subject_content);
            typeLabel = itemView.findViewById(R.id.adapter_subject_bve_type);
            checkLabel = itemView.findViewById(R.id.adapter_subject_bve_check);
        }
    }

}
