/*
 * Copies each edit of a subject's text field into its TruthdareSubject through setC, then calls
 * the adapter's getNonEmptySubjects.
 */
package app.picker.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TruthdareSubject;

public class SubjectTextWatcher implements TextWatcher {
    public final TruthDareAdapter adapter;
    public final TruthdareSubject subject;

    public SubjectTextWatcher(TruthDareAdapter adapter2, TruthdareSubject truthdareSubject) {
        this.adapter = adapter2;
        this.subject = truthdareSubject;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Fires on every keystroke, so getNonEmptySubjects runs once for each typed or deleted
        // character, and it runs after the new text is stored.
        this.subject.setC(charSequence.toString());
        this.adapter.getNonEmptySubjects();
    }
}
