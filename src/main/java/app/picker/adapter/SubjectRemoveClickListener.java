/*
 * On click, removes a subject from an editable truth-or-dare adapter's list, but keeps at least
 * one entry by clearing the last one instead.
 */
package app.picker.adapter;

import android.view.View;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TruthdareSubject;

public class SubjectRemoveClickListener implements View.OnClickListener {
    public final TruthDareAdapter adapter;
    public final TruthdareSubject subject;

    public SubjectRemoveClickListener(TruthDareAdapter adapter2, TruthdareSubject truthdareSubject) {
        this.adapter = adapter2;
        this.subject = truthdareSubject;
    }

    @Override
    public void onClick(View view) {
        TruthDareAdapter adapter2 = this.adapter;
        TruthdareSubject subject2 = this.subject;
        if (adapter2 == null) {
            throw null;
        } else if (subject2 == null) {
            return;
        } else {
            // With two or more subjects, the clicked one is removed from the list by object
            // equality, and a null subject does nothing.
            if (adapter2.subjects == null || adapter2.subjects.size() > 1) {
                adapter2.subjects.remove(subject2);
                adapter2.notifyDataSetChanged();
                // getNonEmptySubjects runs after a removal, as SubjectTextWatcher and
                // SubjectTypeListener do after their own changes.
                adapter2.getNonEmptySubjects();
                return;
            }
            // The last remaining subject is cleared instead of removed.
            subject2.setC("");
            // Only the text is emptied. The type stays as it was, and getNonEmptySubjects is not
            // called on this path.
            adapter2.notifyDataSetChanged();
        }
    }
}
