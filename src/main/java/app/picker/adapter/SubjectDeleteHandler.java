/*
 * Reacts to the buttons of a MessageDialog2 about one subject. The positive button only closes the
 * dialog. The negative button closes it, deletes the subject and refreshes the list.
 */
package app.picker.adapter;

import app.util.text.AppHelpers;
import app.spin.main.core.base.db.SpinDbHelper;
import app.spin.helper.DebugLog;
import app.ui.dialog.MessageDialog2;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TruthdareSubject;
import java.util.List;

public class SubjectDeleteHandler implements MessageDialog2.MessageListener {
    public final ReadOnlySubjectAdapter adapter;
    public final MessageDialog2 dialog;
    public final int position;
    public final TruthdareSubject subject;

    public SubjectDeleteHandler(ReadOnlySubjectAdapter adapter, MessageDialog2 dialog, TruthdareSubject subject, int position) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.subject = subject;
        this.position = position;
    }

    @Override
    public void onPositiveClick() {
        this.dialog.dismiss();
    }

    @Override
    public void onNegativeClick() {
        this.dialog.dismiss();
        if (this.subject != null) {
            DebugLog.log(AppHelpers.newBuilder("delete id=").append(this.subject.getId()).toString());
            // The database row is deleted by id before the list is touched, so the stored data
            // changes even when the list is null or empty.
            SpinDbHelper.getInstance(this.adapter.context).deleteDare(this.subject.getId());
            List<TruthdareSubject> list = this.adapter.subjects;
            if (list != null && list.size() > 0) {
                // Removes by the index stored at construction, not by object. With subjects A, B,
                // C and position 1, B goes and C moves to index 1.
                this.adapter.subjects.remove(this.position);
            }
            // Rebinds every row, which also gives the shifted rows click listeners with their new
            // positions.
            this.adapter.notifyDataSetChanged();
        }
    }
}
