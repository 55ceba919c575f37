/*
 * Click handler that opens a delete confirmation dialog for one subject, taking the dialog's
 * context and strings from the adapter's context. The dialog's answer goes to a
 * SubjectDeleteHandler, which receives the adapter, the dialog, the subject and the index stored
 * when this listener was created.
 */
package app.picker.adapter;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TruthdareSubject;

import app.ui.dialog.MessageDialog2;

public class SubjectDialogClickListener implements View.OnClickListener {
    private final TruthdareSubject subject;
    private final int index;
    private final ReadOnlySubjectAdapter adapter;

    public SubjectDialogClickListener(ReadOnlySubjectAdapter adapter, TruthdareSubject subject, int index) {

        this.subject = subject;
        this.index = index;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        MessageDialog2 dialog = new MessageDialog2(adapter.context);
        dialog.titleText = adapter.context.getString(R.string.delete_confirm_title);
        dialog.messageText = adapter.context.getString(R.string.delete_confirm_message);
        dialog.listener = new SubjectDeleteHandler(adapter, dialog, subject, index);
        dialog.show();
    }
}
