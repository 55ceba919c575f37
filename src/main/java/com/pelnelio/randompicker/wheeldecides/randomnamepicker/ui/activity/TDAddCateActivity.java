/*
 * Screen for creating or editing one custom truth-or-dare category and its list of subjects. The
 * intent extra "cate_bean" selects edit mode and supplies the category. Otherwise a new category
 * is built with isSystem 0 and categoryId 100, and the title dialog opens at once. Subjects of an
 * edited category are loaded from SpinDbHelper by grade (category id + 100) into the list that
 * backs TruthDareAdapter. The toolbar buttons add a blank row, save, rename, delete, import typed
 * text or search, and static helpers take the activity as a parameter to append search results,
 * import text, save or show a toast. Saving validates the title and content first. It then stores
 * the category and replaces every subject row under the new grade with the non-empty rows in the
 * list.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import core.lib.media.source.extractor.AppUtils;
import app.util.text.AppHelpers;
import app.ui.listener.BaseActivity;
import app.ui.listener.TDCategoryDeleteListener;
import app.ui.listener.TDAddCateCloseListener;
import app.ui.listener.TDAddCateDialogHandler;
import app.ui.listener.TDAddCateSaveListener;
import app.ui.listener.TDAddCateConfirmListener;
import app.ui.listener.AddCategoryCancelListener;
import app.picker.adapter.TruthDareAdapter;
import app.ui.dialog.MessageDialog2;
import app.ui.dialog.InputDialog;
import app.ui.dialog.InputDialog2;
import app.ui.dialog.UnsavedDialog;
import app.ui.dialog.SearchDialog;
import app.spin.helper.DebugLog;
import app.spin.main.core.base.db.SpinDbHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TruthdareCategory;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TruthdareSubject;

import java.util.ArrayList;
import java.util.List;

public class TDAddCateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The category being edited or created. Its title is changed only through the title dialog.
     */
    public TruthdareCategory category;
    public boolean isEdit;
    /**
     * Rows shown in the list. saveCategory validates and stores them, and addSubjectsToList and
     * importSubjects append to them.
     */
    public List<TruthdareSubject> subjects;

    public RecyclerView recyclerView;
    public TruthDareAdapter adapter;
    public LinearLayoutManager layoutManager;

    public View addCateButton;
    public View startGameButton;
    public View editTitleButton;
    public View deleteButton;
    public View addListButton;
    public View searchButton;

    public TextView titleView;

    public InputDialog2 addListDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.td_activity_add_category);

        logEvent("TDAddCate_start");
        AppUtils.setStatusBarColor(this, Color.WHITE);
        AppUtils.setLightStatusBar(this);

        // A missing intent and an intent without "cate_bean" both produce the same fresh category
        // with isSystem 0 and categoryId 100.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("cate_bean")) {
                isEdit = true;
                category = (TruthdareCategory) intent.getSerializableExtra("cate_bean");
            } else {
                isEdit = false;
                category = new TruthdareCategory();
                category.setIsSystem(0);
                category.setCategoryId(100);
            }
        } else {
            isEdit = false;
            category = new TruthdareCategory();
            category.setIsSystem(0);
            category.setCategoryId(100);
        }
        DebugLog.log("TDAddCateActivity truthdareCategory=" + category.toString() + ";isEdit:" + isEdit);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new TDAddCateCloseListener(this));

        titleView = findViewById(R.id.td_add_cate_title);
        if (!TextUtils.isEmpty(category.getTitle())) {
            titleView.setText(category.getTitle());
        }
        recyclerView = findViewById(R.id.ry_add_categroy);
        addCateButton = findViewById(R.id.ll_add_cate);
        startGameButton = findViewById(R.id.td_start_game);
        editTitleButton = findViewById(R.id.ll_edit_title);
        deleteButton = findViewById(R.id.td_detail_nav_delete);
        addListButton = findViewById(R.id.td_detail_nav_add_list);

        addCateButton.setOnClickListener(this);
        startGameButton.setOnClickListener(this);
        editTitleButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // A new category has nothing stored yet, so the delete action is hidden.
        if (!isEdit) {
            deleteButton.setVisibility(View.GONE);
        }
        addListButton.setOnClickListener(this);

        searchButton = findViewById(R.id.td_add_cate_search);
        searchButton.setOnClickListener(this);

        subjects = new ArrayList<>();
        adapter = new TruthDareAdapter(this, recyclerView, subjects);
        // Stays empty for a new category, so the else branch below seeds the list.
        List<TruthdareSubject> subjectDtoList = new ArrayList<>();

        if (isEdit) {
            // Subjects of a custom category are stored under grade = category id + 100
            int gradeId = category.getId() + 100;
            DebugLog.log("buildData gradeId=" + gradeId);
            // For example, a category with id 5 loads the subjects stored under grade 105.
            subjectDtoList = SpinDbHelper.getInstance(this).queryDaresByGrade(gradeId);
        }

        if (subjectDtoList != null && subjectDtoList.size() > 0) {
            subjects.addAll(subjectDtoList);
        } else {
            // An empty or missing result leaves one blank row of type 2, so the list always shows
            // somewhere to type. This is the same type the add button uses for new rows.
            if (adapter.subjects != null) {
                TruthdareSubject truthdareSubject = new TruthdareSubject();
                truthdareSubject.setT(2);
                adapter.subjects.add(truthdareSubject);
            }
        }

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // A new category needs a title first, so the non-cancelable title dialog opens as soon as
        // the screen is built.
        if (!isEdit) {
            showTitleDialog();
        }
    }

    /**
     * Title input limited to 20 characters that cannot be dismissed by cancel. The positive button
     * only closes the dialog, and it also closes the screen when no title has been stored yet. The
     * typed text is applied from onNegativeClick, whose label is the current title when one
     * exists.
     */
    public final void showTitleDialog() {
        InputDialog inputDialog = new InputDialog(this);
        inputDialog.titleText = getString(R.string.td_category_title);
        inputDialog.messageText = getString(R.string.td_category_title_not_allow_empty);
        inputDialog.hint = getString(R.string.td_category_title_not_allow_empty);

        inputDialog.positiveText = getString(R.string.ok);
        inputDialog.maxLength = 20;
        inputDialog.setCancelable(false);
        if (!TextUtils.isEmpty(category.getTitle())) {
            inputDialog.negativeText = category.getTitle();
        }
        inputDialog.listener = new InputDialog.InputListener() {
            @Override
            public void onPositiveClick() {
                inputDialog.dismiss();
                if (TextUtils.isEmpty(category.getTitle())) {
                    finish();
                }
            }

            @Override
            public void onNegativeClick() {
                // Empty or null input shows a toast and leaves the dialog open, so the title is
                // never set to an empty string from here.
                String text = "";
                Editable editable = inputDialog.input.getText();
                if (editable != null) {
                    text = editable.toString();
                }
                if (TextUtils.isEmpty(text)) {
                    showToast(TDAddCateActivity.this, getString(R.string.td_category_title_not_allow_empty));
                    return;
                }
                category.setTitle(text);
                titleView.setText(text);
                inputDialog.dismiss();
            }
        };

        inputDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back is handled. It opens an unsaved-changes dialog and consumes
        // the event. All other keys return false without being passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            UnsavedDialog dialog = new UnsavedDialog(this);
            dialog.headline = getString(R.string.td_quit_game);
            dialog.body = getString(R.string.not_saved);
            dialog.callback = new TDAddCateConfirmListener(TDAddCateActivity.this, dialog);
            dialog.show();

            return true;
        }

        return false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_add_cate) {
            logEvent("TDAddCate_ll_add_cate");
            if (adapter != null && layoutManager != null) {
                // An empty list adds nothing here but still scrolls to the last position below.
                if (adapter.subjects != null && adapter.subjects.size() > 0) {
                    int beforeCount = adapter.subjects.size();
                    // Only add a new row once the last one has content
                    if (TextUtils.isEmpty(adapter.subjects.get(beforeCount - 1).getC())) {
                        Context context = adapter.context;
                        AppUtils.showToast(context, context.getString(R.string.td_add_truth_dare_tips));
                    } else {
                        TruthdareSubject truthdareSubject = new TruthdareSubject();
                        truthdareSubject.setT(2);

                        adapter.subjects.add(truthdareSubject);
                        // Sets the adapter's pendingFocus flag before the refresh that shows the
                        // new row.
                        adapter.pendingFocus = true;
                        adapter.notifyDataSetChanged();
                    }
                }
                // Runs whether or not a row was added, so the last row is scrolled into view even
                // after the empty-row toast.
                layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
            }
        } else if (view.getId() == R.id.td_start_game) {
            logEvent("TDAddCate_start_game");
            // Any focused view loses focus before saveCategory validates and stores the rows.
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();
            }

            saveCategory();
        } else if (view.getId() == R.id.ll_edit_title) {
            showTitleDialog();
        } else if (view.getId() == R.id.td_detail_nav_delete) {
            logEvent("TDAddCate_nav_delete");
            MessageDialog2 dialog = new MessageDialog2(this);
            dialog.titleText = getString(R.string.delete);
            dialog.messageText = getString(R.string.td_delete_tips);
            // The delete confirmation goes to TDCategoryDeleteListener, which receives the
            // activity and the dialog.
            dialog.listener = new TDCategoryDeleteListener(TDAddCateActivity.this, dialog);
            dialog.show();
        } else if (view.getId() == R.id.td_detail_nav_add_list) {
            logEvent("TDAddCate_nav_addlist");
            // The dialog is kept in a field, not a local, and gets separate listeners for cancel
            // and confirm.
            addListDialog = new InputDialog2(this);
            addListDialog.inputHint = getString(R.string.enter_text_placeholder);
            addListDialog.cancelText = getString(R.string.cancel);
            addListDialog.message = getString(R.string.nav_enter_your_texts_below);
            addListDialog.title = getString(R.string.nav_add_list);
            addListDialog.confirmText = getString(R.string.import_);
            addListDialog.setOnCancelListener(new AddCategoryCancelListener(TDAddCateActivity.this));
            addListDialog.listener = new TDAddCateSaveListener(TDAddCateActivity.this);
            addListDialog.show();
        } else if (view.getId() == R.id.td_add_cate_search) {
            logEvent("TDAddCate_nav_search");
            SearchDialog dialog = new SearchDialog(this);
            dialog.resultListener = new TDAddCateDialogHandler(TDAddCateActivity.this);
            dialog.show();
        }
    }

    /**
     * Static wrapper that saves through the given activity.
     */
    public static void saveCategory(TDAddCateActivity activity) {
        activity.saveCategory();
    }

    /**
     * Checks run in order and stop at the first failure with a toast: a non-empty title, then at
     * least one subject with content. Only after both pass is anything written.
     */
    public final void saveCategory() {
        if (TextUtils.isEmpty(category.getTitle())) {
            AppUtils.showToast(this, getString(R.string.td_category_title_not_allow_empty));
            return;
        }

        // At least one subject must have content. Empty rows are tolerated and dropped during
        // the save loop.
        if (subjects != null && subjects.size() > 0) {
            boolean hasContent = false;
            for (TruthdareSubject s : subjects) {
                if (!TextUtils.isEmpty(s.getC())) {
                    hasContent = true;
                }
            }
            if (!hasContent) {
                AppUtils.showToast(this, getString(R.string.td_must_exist_one_truth_dare));
                return;
            }
        } else {
            AppUtils.showToast(this, getString(R.string.td_must_exist_one_truth_dare));
            return;
        }

        // A non-zero result is used as the category id, cast to int. Zero falls back to the
        // category's own id. Example: result 12 gives grade 112, and result 0 with id 7 gives
        // grade 107.
        long result = SpinDbHelper.getInstance(this).saveCategory(category);
        int categoryId = (int) result;
        if (result == 0L) {
            categoryId = category.getId();
        }

        int newGrade = categoryId + 100;
        DebugLog.log("save result=" + result + ";id:" + categoryId + ";newGrade:" + newGrade);
        DebugLog.log("save truthdareSubjects.size()=" + subjects.size());

        // Every stored row under this grade is deleted before the current list is written back, so
        // saving replaces the old subjects instead of adding to them.
        SpinDbHelper.getInstance(this).getWritableDatabase().delete("dares", "grade=" + newGrade, null);

        // Rows with empty content are skipped, so a list holding "a", "" and "b" stores two
        // subjects. Each stored row is regraded to newGrade and has its id and M reset to 0 before
        // saveSubject.
        for (int i = 0; i < subjects.size(); i++) {
            TruthdareSubject truthdareSubject = subjects.get(i);
            DebugLog.log("save truthdareSubject=" + truthdareSubject.toString());
            if (!TextUtils.isEmpty(truthdareSubject.getC())) {
                truthdareSubject.setG(newGrade);
                truthdareSubject.setId(0);
                truthdareSubject.setM(0);
                SpinDbHelper.getInstance(this).saveSubject(truthdareSubject);
            }
        }

        AppUtils.showToast(this, getString(R.string.toast_save_success));
        finish();
    }

    /**
     * Appends a clone of each incoming subject, with the clone's id set to 0, then refreshes the
     * adapter. An empty input appends nothing but still triggers the refresh.
     */
    public static void addSubjectsToList(TDAddCateActivity activity, List<TruthdareSubject> subjects1) {
        DebugLog.log("addToList list=" + subjects1.size());
        for (int i = 0; i < subjects1.size(); i++) {
            TruthdareSubject subject = subjects1.get(i);
            subject = (TruthdareSubject) subject.clone();
            subject.setId(0);
            activity.subjects.add(subject);
        }

        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }

    }

    /**
     * Adds subjects of the given type from free text. Nothing is imported when
     * AppHelpers.logAndCheckEmpty returns true for the content.
     */
    public static void importSubjects(TDAddCateActivity activity, int subType, String content) {
        String[] subjects1 = null;
        if (!AppHelpers.logAndCheckEmpty("doImport text=", content, content)) {
            content = content.trim();

            // Only text containing a newline is split. Single-line text imports one subject. Example:
            // "a\n\nb" adds two subjects because blank lines are skipped. Kept lines are stored
            // untrimmed, though leading and trailing whitespace of the whole text was trimmed
            // first.
            if (content.contains("\n")) {
                DebugLog.log("doImport text enter");
                subjects1 = content.split("\n");
            } else {
                subjects1 = new String[]{content};
            }

            if (subjects1 != null && subjects1.length > 0) {
                int len = subjects1.length;
                AppHelpers.logBuilderInt(AppHelpers.newBuilder("doImport texts.length="), len);

                for (int i = 0; i < subjects1.length; i++) {
                    String text = subjects1[i];
                    if (TextUtils.isEmpty(text.trim())) {
                        continue;
                    }
                    TruthdareSubject subject = new TruthdareSubject();
                    // Imported rows take the caller's subType, unlike the blank rows created on
                    // this screen, which always use type 2.
                    subject.setT(subType);
                    subject.setC(text);
                    activity.subjects.add(subject);
                }
                // The adapter is refreshed even when every line was blank and nothing was added.
                activity.adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Static toast helper that the title dialog's anonymous listener uses with
     * TDAddCateActivity.this.
     */
    public static void showToast(TDAddCateActivity activity, String string) {
        AppUtils.showToast(activity, string);
    }

}
