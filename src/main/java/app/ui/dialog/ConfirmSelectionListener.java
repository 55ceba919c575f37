/*
 * Click handler for the search dialog's confirm button: it collects every subject the adapter
 * marks as checked and, when at least one is checked, dismisses the dialog and hands the subjects
 * to TDAddCateActivity through the dialog's result listener.
 */
package app.ui.dialog;

import android.view.View;

import app.picker.adapter.SubjectAdapter;
import app.ui.listener.TDAddCateDialogHandler;
import core.lib.media.source.extractor.AppUtils;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TruthdareSubject;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.TDAddCateActivity;

import java.util.ArrayList;

public class ConfirmSelectionListener implements View.OnClickListener {
    public final SearchDialog dialog;

    public ConfirmSelectionListener(SearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SubjectAdapter adapter = dialog.adapter;
        // With no adapter the click does nothing at all, not even the toast.
        if (adapter != null) {
            ArrayList<TruthdareSubject> list = new ArrayList<>();
            // A null or empty subject list leaves the selection empty, which leads to the toast
            // below.
            if (adapter.subjects != null && adapter.subjects.size() > 0) {
                for (int i = 0; i < (adapter.subjects.size()); i++) {
                    if (((TruthdareSubject) adapter.subjects.get(i)).isCheck()) {
                        list.add(adapter.subjects.get(i));
                    }
                }
            }

            // With nothing checked the dialog stays open and only a toast is shown; for example,
            // three subjects with none checked give an empty list and an early return.
            if (list.size() <= 0) {
                AppUtils.showToast(dialog.activity, dialog.activity.getString(R.string.err_no_subject_selected));
                return;
            }

            dialog.dismiss();
            if (dialog.resultListener != null) {
                // The cast expects the result listener to be a TDAddCateDialogHandler, whose
                // activity receives the checked subjects.
                TDAddCateDialogHandler handler = (TDAddCateDialogHandler) dialog.resultListener;
                if (list.size() > 0) {
                    TDAddCateActivity.addSubjectsToList(handler.activity, list);
                }
            }
        }
    }
}
