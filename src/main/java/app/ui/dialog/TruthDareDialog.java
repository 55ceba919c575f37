/*
 * Bottom-anchored, full-width dialog that lists truth-or-dare subjects from the local database in
 * a read-only list. When there are none, it shows an empty-state view instead. The query runs in
 * onCreate, so the content is loaded once, when the dialog is first created.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TruthdareSubject;

import app.picker.adapter.ReadOnlySubjectAdapter;
import app.spin.main.core.base.db.SpinDbHelper;
import app.spin.helper.DebugLog;

import java.util.List;

public class TruthDareDialog extends Dialog {
    public View closeButton;

    public Activity mContext;
    public RecyclerView listView;
    public View emptyView;

    public TruthDareDialog(Activity ownerActivity) {
        super(ownerActivity, R.style.AppDialogTheme);
        this.mContext = ownerActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_show_td);
        // Bottom gravity with MATCH_PARENT width makes the dialog sit as a sheet along the bottom
        // edge.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout((int) WindowManager.LayoutParams.MATCH_PARENT, (int)WindowManager.LayoutParams.WRAP_CONTENT);
        this.closeButton = findViewById(R.id.back_btn);
        this.emptyView = findViewById(R.id.empty_view);
        this.closeButton.setOnClickListener(new DismissListener(this));

        listView = findViewById(R.id.list_view);
        DebugLog.log("loadTDSubject truthdareCategory");
        // 100 is passed as it stands to queryDaresByGrade. The call runs synchronously inside
        // onCreate, before the list is shown.
        List<TruthdareSubject> truthDareList = SpinDbHelper.getInstance(mContext).queryDaresByGrade(100);
        // A null result is treated like an empty one; exactly one of the list and the empty view
        // ends up visible.
        if(truthDareList!=null&&!truthDareList.isEmpty()) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            ReadOnlySubjectAdapter tdAdapter=new ReadOnlySubjectAdapter(mContext, listView, truthDareList);
            // A plain LinearLayoutManager gives a vertical list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            listView.setLayoutManager(layoutManager);
            listView.setAdapter(tdAdapter);

        }else{
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
