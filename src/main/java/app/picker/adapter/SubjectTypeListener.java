/*
 * Handles an editable subject row's type switch. Checked stores type 2 with the challenge label,
 * and unchecked stores type 1 with the truth label. getNonEmptySubjects is then called.
 */
package app.picker.adapter;

import android.widget.CompoundButton;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TruthdareSubject;

public class SubjectTypeListener implements CompoundButton.OnCheckedChangeListener {
    public final TruthDareAdapter adapter;
    public final TruthDareAdapter.TruthDareViewHolder holder;
    public final TruthdareSubject subject;

    public SubjectTypeListener(TruthDareAdapter adapter2, TruthdareSubject truthdareSubject, TruthDareAdapter.TruthDareViewHolder truthDareViewHolder) {
        this.adapter = adapter2;
        this.subject = truthdareSubject;
        this.holder = truthDareViewHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // ReadOnlySubjectAdapter reads these same values, where 2 shows the challenge label
            // and any other value shows the truth label.
            this.subject.setT(2);
            this.holder.typeLabel.setText(this.adapter.context.getString(R.string.challenge));
        } else {
            this.subject.setT(1);
            this.holder.typeLabel.setText(this.adapter.context.getString(R.string.truth1));
        }
        this.adapter.getNonEmptySubjects();
    }
}
