/*
 * Shows a full-width search sheet at the screen bottom that lists dare subjects whose content
 * contains the typed text. onCreate binds the views, then wires the keyboard Done action and the
 * search button to performSearch. performSearch queries the "dares" table filtered by grade and
 * switches between the result list and the empty view. The clear, back, keyboard-hide and confirm
 * buttons act on the same views, and confirm hands the dialog to ConfirmSelectionListener.
 * onCreate must run before performSearch, because it assigns every view that performSearch reads.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.picker.adapter.SubjectAdapter;
import app.spin.main.core.base.db.SpinDbHelper;
import app.spin.helper.DebugLog;
import app.spin.helper.PrefStore;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TruthdareSubject;

import java.util.ArrayList;

public class SearchDialog extends Dialog {
    
    public EditText searchInput;
    public View searchButton;
    public View emptyView;
    public View backButton;
    public RecyclerView resultList;
    public View clearButton;

    public View voiceButton;
    public Activity activity;

    public SearchResultListener resultListener;
    public SubjectAdapter adapter;

    public SearchDialog(Activity c) {
        super(c, R.style.SearchDialog);
        this.activity = c;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        searchInput = findViewById(R.id.search_input);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed; returning false for any other action lets the
                // editor run its default handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        performSearch();
                        return true;
                }
                return false;
            }
        });
        searchButton = findViewById(R.id.search_act);
        emptyView = findViewById(R.id.search_empty);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });

        resultList = findViewById(R.id.search_result);

        backButton = findViewById(R.id.search_cancel);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        clearButton = findViewById(R.id.search_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text does not rerun the search, so the last results stay listed
                // until the next search runs.
                searchInput.setText("");
                clearButton.setVisibility(View.GONE);
            }
        });

        voiceButton = findViewById(R.id.search_voice);
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the soft keyboard for the search field; HIDE_NOT_ALWAYS leaves it up
                // if the user opened it explicitly.
                InputMethodManager imm = (InputMethodManager)
                        getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        findViewById(R.id.search_confirm).setOnClickListener(new ConfirmSelectionListener(this));

        // Unless the layout gives the field initial text, the query is empty here, so this returns
        // at once and both views keep their layout visibility.
        performSearch();
    }

    /**
     * Matches the typed text anywhere in the content column with LIKE '%text%' and keeps rows
     * whose grade is in the allowed set. It then replaces the list adapter with the rows found, or
     * shows the empty view. An empty query returns early and leaves what is on screen unchanged.
     */
    public final void performSearch() {
        String queryText = searchInput.getText().toString();
        if (TextUtils.isEmpty(queryText)) {
            return;
        }

        DebugLog.log("buildSearchContent query=" + queryText);

        // Higher grades are only searchable in the pro version
        int[] grades = {2};
        if (PrefStore.getInstance(activity).isProVersion()) {
            grades = new int[]{2,3,4};
        }

        SpinDbHelper dbHelper = SpinDbHelper.getInstance(activity);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        ArrayList<TruthdareSubject> dataList = new ArrayList<>();
        try {
            // Builds the "(2,3,4)" list for the "in" clause
            StringBuffer arr = new StringBuffer();
            arr.append("(");
            int len = grades.length;
            // With the single grade the comma check never passes, giving "(2)"; with three grades
            // a comma follows indices 0 and 1 only.
            for(int i = 0; i < len; i++) {
                int grade = grades[i];
                arr.append(grade);
                if(len > 1 && i < len - 1) {
                    arr.append(",");
                }
            }
            arr.append(")");

            // The query text goes in as a bound argument, while the grade list is inlined because
            // it holds only ints from the array above.
            String selection = "content like ? and grade in " + arr.toString();
            DebugLog.log("searchTDSubjectAllByGrade selection=" + selection);
            cursor = db.query("dares", null, selection, new String[]{"%" + queryText + "%"}, null, null, null);
            // A null cursor sets dataList to null, which the display step treats the same as no
            // matches.
            if (cursor == null) {
                dataList = null;
            } else {
                while (cursor.moveToNext()) {
                    TruthdareSubject subject = dbHelper.cursorToSubject(cursor);
                    dataList.add(subject);
                }
            }
        } catch(Exception e) {
            // After an exception, the rows read before it stay in dataList and are still shown
            // below.
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after a failed read.
            if (cursor != null) {
                cursor.close();
            }
        }

        if(dataList == null || dataList.isEmpty()) {
            resultList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            resultList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            // Each search builds a new adapter and layout manager rather than updating the old
            // ones, and keeps the adapter in the field.
            adapter = new SubjectAdapter(activity, resultList, dataList);
            LinearLayoutManager llm = new LinearLayoutManager(activity);
            resultList.setLayoutManager(llm);
            resultList.setAdapter(adapter);
        }
    }

    public interface SearchResultListener {
    }

}
