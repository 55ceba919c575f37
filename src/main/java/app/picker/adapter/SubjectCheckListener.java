/*
 * Toggles one subject's checked state on a tap. It changes the row's check label and the model
 * flag directly, without notifying the adapter.
 */
package app.picker.adapter;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TruthdareSubject;

public class SubjectCheckListener implements View.OnClickListener {
    private final SubjectAdapter.SubjectViewHolder holder;
    private final TruthdareSubject subject;

    public SubjectCheckListener(SubjectAdapter adapter, TruthdareSubject subject, SubjectAdapter.SubjectViewHolder holder) {

        this.subject = subject;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (subject.isCheck()) {
            // The label is hidden here with GONE, while the bind uses INVISIBLE, so the label's
            // space is dropped until the row is next bound.
            holder.checkLabel.setVisibility(View.GONE);
            subject.setCheck(false);
        } else {
            holder.checkLabel.setVisibility(View.VISIBLE);
            subject.setCheck(true);
        }
    }
}
