/*
 * Shows an editable list of truth-or-dare subjects, one row per TruthdareSubject in the shared
 * subjects list. onCreateViewHolder inflates a row, and TruthDareViewHolder caches its edit field,
 * remove button, switch and label. onBindViewHolder fills those views from the subject at that
 * position and attaches new listeners, each holding the adapter and that subject. Setting
 * pendingFocus makes the next bind of the last row request keyboard focus.
 */
package app.picker.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.text.AppHelpers;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TruthdareSubject;

import java.util.ArrayList;
import java.util.List;

public class TruthDareAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<TruthdareSubject> subjects;
    public RecyclerView recyclerView;
    /**
     * Stays true until the row at the last position is bound; only that bind clears it.
     */
    public boolean pendingFocus = false;

    public TruthDareAdapter(Context context, RecyclerView recyclerView, List<TruthdareSubject> subjects) {
        this.context = context;
        this.subjects = subjects;
        this.recyclerView = recyclerView;
    }

    // Collects the subjects with non-empty text; the result is not used.
    public void getNonEmptySubjects() {
        List<TruthdareSubject> list = new ArrayList<>();

        if (subjects == null || subjects.isEmpty()) {
            return;
        }

        for (int i = 0; i < subjects.size(); i++) {
            TruthdareSubject sub = subjects.get(i);
            if (!TextUtils.isEmpty(sub.getC())) {
                list.add(sub);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The subjects list must be non-null whenever RecyclerView asks for the count.
        return subjects.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TruthDareViewHolder viewHolder = (TruthDareViewHolder) holder;
        TruthdareSubject subject = subjects.get(position);

        // Set label
        viewHolder.subjectEdit.setText(subject.getC());

        // On text change
        SubjectTextWatcher inputWatcher = new SubjectTextWatcher(this, subject);
        // On focus change
        viewHolder.subjectEdit.setOnFocusChangeListener(
                new PlayerFocusWatcher(this, viewHolder, inputWatcher));

        // On switch change
        viewHolder.typeSwitch.setOnCheckedChangeListener(
                new SubjectTypeListener(this, subject, viewHolder));

        // Set switch, label
        if (subject.getT() == 1) {
            // The switch listener is installed before this point, so these setChecked calls report
            // to the current subject's listener rather than one left over from the row a recycled
            // holder showed before. A getT() of 1 means truth with the switch off; any other value
            // means dare with the switch on.
            viewHolder.typeSwitch.setChecked(false);
            viewHolder.typeLabel.setText(context.getString(R.string.label_truth));
        } else {
            viewHolder.typeSwitch.setChecked(true);
            viewHolder.typeLabel.setText(context.getString(R.string.label_dare));
        }

        // Focus last item on add
        if (pendingFocus) {
            // Check if last item
            if (position == getItemCount() - 1) {
                // The flag is cleared before focus is requested, so later binds of the last row do
                // not take focus again. Example: with three subjects and pendingFocus true,
                // binding positions 0 and 1 leaves it set, while binding position 2 clears it and
                // focuses that row's edit field.
                pendingFocus = false;
                viewHolder.subjectEdit.requestFocus();
            }
        }

        // Remove click
        viewHolder.removeView.setOnClickListener(new SubjectRemoveClickListener(this, subject));

        // Rows whose getI() is above zero get a locked switch and edit field. Both branches set
        // enabled explicitly, because a recycled holder would otherwise keep the state of the row
        // it showed before.
        if (subject.getI() > 0) {
            viewHolder.typeSwitch.setEnabled(false);
            viewHolder.subjectEdit.setEnabled(false);
        } else {
            viewHolder.typeSwitch.setEnabled(true);
            viewHolder.subjectEdit.setEnabled(true);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppHelpers.inflateLayout(parent, R.layout.view_truthdare_item, parent, false);
        return new TruthDareViewHolder(view);
    }
    /**
     * Holds the row views, looked up once per inflated layout, so each bind reuses them without
     * searching the view tree again.
     */
    public static class TruthDareViewHolder extends RecyclerView.ViewHolder {
        public EditText subjectEdit;
        public View removeView;
        public Switch typeSwitch;
        public TextView typeLabel;

        public TruthDareViewHolder(View view) {
            super(view);

            subjectEdit = view.findViewById(R.id.subject);
            removeView = view.findViewById(R.id.remove);
            typeSwitch = view.findViewById(R.id.switch1);
            typeLabel = view.findViewById(R.id.option_text);
        }
    }


}
