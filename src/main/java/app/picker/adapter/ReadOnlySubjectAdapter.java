/*
 * Shows truth-or-dare subjects as rows that cannot be edited, each with text, a type label and a
 * clickable container. Each bind reads one TruthdareSubject from the subjects list, sets the text
 * and the label, and gives the container a SubjectDialogClickListener that holds this adapter, the
 * subject and its position. SubjectDeleteHandler removes entries from the same list by a stored
 * position and then refreshes every row.
 */
package app.picker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import app.util.text.AppHelpers;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TruthdareSubject;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.BeveLabelView;
import java.util.List;

public class ReadOnlySubjectAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    public Context context;
    public RecyclerView recyclerView;
    /**
     * SubjectDeleteHandler removes entries from this list. It must not be null, because
     * getItemCount reads its size.
     */
    public List<TruthdareSubject> subjects;

    public static class ReadOnlySubjectViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        public View container;
        public TextView text;
        public BeveLabelView typeLabel;

        public ReadOnlySubjectViewHolder(final View view) {
            super(view);
            this.text = view.findViewById(R.id.td_subject);
            this.container = view.findViewById(R.id.node);
            this.typeLabel = view.findViewById(R.id.type_name);
        }
    }

    public ReadOnlySubjectAdapter(Context context2, RecyclerView recyclerView2, List<TruthdareSubject> list) {
        this.context = context2;
        this.subjects = list;
        this.recyclerView = recyclerView2;
    }

    @Override
    public int getItemCount() {
        return this.subjects.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ReadOnlySubjectViewHolder readOnlySubjectViewHolder = (ReadOnlySubjectViewHolder) viewHolder;
        TruthdareSubject truthdareSubject = this.subjects.get(position);
        readOnlySubjectViewHolder.text.setText(truthdareSubject.getC());
        // Type 2 gets the challenge label, and every other value gets the truth label. These are
        // the same values that SubjectTypeListener writes.
        if (truthdareSubject.getT() == 2) {
            readOnlySubjectViewHolder.typeLabel.setText(this.context.getString(R.string.challenge));
        } else {
            readOnlySubjectViewHolder.typeLabel.setText(this.context.getString(R.string.truth1));
        }
        // The position is the row index at this bind. A full refresh rebinds the rows and so
        // rebuilds these listeners with current positions.
        readOnlySubjectViewHolder.container.setOnClickListener(new SubjectDialogClickListener(this, truthdareSubject, position));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // RecyclerView passes the view type in this argument. It is ignored, so all rows share one
        // layout.
        return new ReadOnlySubjectViewHolder(AppHelpers.inflateLayout(viewGroup, R.layout.td_subject_item_le, viewGroup, false));
    }
}
