/*
 * Edits a wheel: its title, text size, repeat count, spin time, two switches and a list of slices.
 * Slices are added through a color picker or in bulk from pasted text, which the clipboard can
 * prefill. Slice changes go through buildSlicesView to redraw the preview and the grid, and most
 * also write a JSON draft that the next visit can offer back. The toolbar action and the exit
 * dialog's skip button run goSpinWheel, which may ask for data consent, then saveWheel, which
 * stores and uploads the wheel or opens the spin screen, possibly after an interstitial. A weakly
 * held Handler schedules the delayed work.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import core.lib.media.source.extractor.AppUtils;
import app.util.text.AppHelpers;
import app.spin.main.core.base.db.SpinDbHelper;
import app.ui.listener.BaseActivity;
import app.ui.listener.NewWheelBackClickListener;
import app.ui.listener.NewWheelCheckedListener;
import app.ui.listener.NewWheelAltCheckedListener;
import app.ui.listener.WheelDraftDialogListener;
import app.ui.listener.WheelDataCallback;
import app.ui.listener.ShareCodeCallback;
import app.ui.listener.DismissDialogTask;
import app.picker.adapter.NewWheelSectorAdapter;
import app.picker.adapter.ItemActionListener;
import app.picker.adapter.ItemClickCallback;
import ads.loader.InterstitialAdManager;
import app.ui.dialog.CheckDialog;
import app.ui.dialog.ColorPickerDialog;
import app.ui.dialog.InputDialog2;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.MessageDialog2;
import app.ui.dialog.UnsavedDialog;
import app.spin.helper.DebugLog;
import app.spin.helper.PrefStore;
import app.spin.helper.DeviceUtils;
import app.spin.helper.RetryConfig;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.ColorBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.model.SectorItem;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.wheel.LuckyWheelView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The activity listens for its own seek bars and clicks and for both of the slice adapter's item
 * callbacks, so all those events land in methods of this class.
 */
public class NewWheelActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, ItemClickCallback, View.OnClickListener, ItemActionListener {

    public TextView textSizeText, repeatText, spinTimeText;
    public SeekBar textSizeSeekBar, repeatSeekBar, spinTimeSeekBar;
    public View addSliceView, importView, shuffleView, textPathView, overlayView, tutorialView;
    public InputDialog2 importDialog;
    public LuckyWheelView wheelView;
    public EditText titleEdit;
    /**
     * fairModeSwitch mirrors the bean's fair mode. When unSaveSwitch is checked, saveWheel skips
     * the database and the upload, and goSpinWheel skips the consent dialog.
     */
    public Switch fairModeSwitch, unSaveSwitch;

    /**
     * Created on the first buildSlicesView call that has slices and then kept; later rebuilds only
     * call notifyDataSetChanged on it.
     */
    public NewWheelSectorAdapter sliceAdapter;
    public RecyclerView sliceList;
    public TextView emptyView;
    public TextView fairModeText;
    public TextView hintText;
    public LoadingDialog saveProgressDialog;
    /**
     * Holds the bean passed in the intent, or a new one. saveDraft and saveWheel copy the controls
     * back into it, and it is what gets stored, uploaded and handed to the spin screen.
     */
    public WheelBean wheelBean;
    /**
     * True only when the incoming bean has a nonzero database id; in that case the overlay view is
     * hidden.
     */
    public boolean isEdit = false;
    /**
     * Carries delayed messages 0, 1 and 2, which are handled in NewWheelHandler; onDestroy removes
     * all three.
     */
    public final NewWheelHandler handler = new NewWheelHandler(this);
    /**
     * Counts color picker openings for the pro prompt in openSlices.
     */
    public int playCount = 0;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is handled. It is consumed and replaced by the exit
        // dialog, so back closes the screen only through that dialog. Other keys return false
        // without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showExitDialog();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent data = getIntent();
        int flag = 0;
        if (data != null) {
            wheelBean = (WheelBean) data.getSerializableExtra("wheelBean");
            // An id of 0 marks a bean that was never inserted; saveWheel uses the same test to
            // choose insert over update.
            if (wheelBean != null && wheelBean.getId() != 0) {
                isEdit = true;
            }
            // A flag of 0, the default, schedules the draft prompt further down; any other value
            // skips it.
            flag = data.getIntExtra("flag", 0);
        }

        DebugLog.log("onCreate flag=" + flag + ";isEdit:" + isEdit);

        setContentView(R.layout.activity_new_wheel);
        DebugLog.log("buildView start...");
        addSliceView = findViewById(R.id.ll_add_slice);
        addSliceView.setOnClickListener(this);
        importView = findViewById(R.id.ll_import);
        importView.setOnClickListener(this);
        Toolbar toolbar = findViewById(R.id.tb_main);
        toolbar.setTitle("");

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new NewWheelBackClickListener(this));
        toolbar.setOnMenuItemClickListener(menuItemClickListener);

        fairModeText = findViewById(R.id.tv_fair_desc);
        titleEdit = findViewById(R.id.et_wheel_name);
        wheelView = findViewById(R.id.lucky_wheel);
        // The preview only displays the wheel; it is not spun on this screen.
        wheelView.setTouchDisabled(true);
        textSizeText = findViewById(R.id.tv_text_progress);
        // Placeholder text that is replaced by the bean's value further down.
        textSizeText.setText(String.valueOf(15));
        textSizeSeekBar = findViewById(R.id.sb_text_size);
        textSizeSeekBar.setOnSeekBarChangeListener(this);
        repeatText = findViewById(R.id.tv_repeat_progress);
        repeatSeekBar = findViewById(R.id.sb_repeat);
        repeatSeekBar.setOnSeekBarChangeListener(this);
        repeatText.setText(String.valueOf(repeatSeekBar.getProgress()));
        spinTimeText = findViewById(R.id.tv_spin_progress);
        spinTimeSeekBar = findViewById(R.id.sb_spin);
        spinTimeText.setText(String.valueOf(spinTimeSeekBar.getProgress()) + "X");
        spinTimeSeekBar.setOnSeekBarChangeListener(this);
        fairModeSwitch = findViewById(R.id.sw_fair_mode);
        unSaveSwitch = findViewById(R.id.sw_unsave);
        sliceList = findViewById(R.id.rv_slices);
        emptyView = findViewById(R.id.empty_view);
        hintText = findViewById(R.id.tv_debug);
        fairModeSwitch.setOnCheckedChangeListener(new NewWheelCheckedListener(this));
        unSaveSwitch.setOnCheckedChangeListener(new NewWheelAltCheckedListener(this));
        textPathView = findViewById(R.id.ll_textpath);
        textPathView.setOnClickListener(this);
        shuffleView = findViewById(R.id.ll_random);
        shuffleView.setOnClickListener(this);
        tutorialView = findViewById(R.id.ll_tutorial);
        tutorialView.setOnClickListener(this);
        overlayView = findViewById(R.id.overlay);
        if (isEdit) {
            overlayView.setVisibility(View.INVISIBLE);
        }
        if (wheelBean == null) {
            wheelBean = new WheelBean();
        }

        DebugLog.log("buildData mWheelBean=" + wheelBean.toString());
        titleEdit.setText(wheelBean.getTitle());
        textSizeText.setText(String.valueOf(wheelBean.getTextSize()));
        // The seek bar listeners are already attached, so each setProgress that changes a value
        // runs onProgressChanged. That clamps the value and may rebuild the preview, and because
        // sectorItems is still unset here, such a rebuild shows the blank placeholder.
        textSizeSeekBar.setProgress(wheelBean.getTextSize());
        repeatText.setText(String.valueOf(wheelBean.getRepeatTimes()));
        repeatSeekBar.setProgress(wheelBean.getRepeatTimes());
        spinTimeText.setText(String.valueOf(wheelBean.getSpinTime() + "X"));
        spinTimeSeekBar.setProgress(wheelBean.getSpinTime());
        fairModeSwitch.setChecked(wheelBean.isFairMode());
        // The description line is chosen to match the stored mode.
        if (wheelBean.isFairMode()) {
            fairModeText.setText(this.getText(R.string.algorithm_even_select_desc));
        } else {
            fairModeText.setText(this.getText(R.string.algorithm_ture_select_desc));
        }

        // The unsave switch always starts off, whatever the bean stored, so by default saveWheel
        // writes to the database.
        unSaveSwitch.setChecked(false);
        List<SectorItem> slices = wheelBean.getSlices();
        // A missing or empty list leaves sectorItems null and keeps the preview as the seek bar
        // callbacks left it.
        if (slices != null && !slices.isEmpty()) {
            sectorItems = slices;
            buildSlicesView(false);
        }

        logEvent("newwheel_ui_start");
        if (flag == 0) {
            // The draft prompt appears after 500 ms, and only for flag 0.
            handler.sendEmptyMessageDelayed(1, 500);
        }

        // Removing any pending message first leaves at most one preload queued; it fires 220
        // seconds later if the activity still exists.
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 220000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    /**
     * The toolbar's action item starts the same consent-and-save path as the exit dialog's skip
     * button. Every item click is reported as handled.
     */
    public Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {

            if (item.getItemId() == R.id.action_spite) {
                goSpinWheel(NewWheelActivity.this);
            }

            return true;
        }
    };

    /**
     * The handler is static and holds the activity through a WeakReference, so pending messages do
     * not keep a destroyed activity reachable. Each message first checks that the activity still
     * exists.
     */
    public static class NewWheelHandler extends Handler {
        public WeakReference<NewWheelActivity> activityRef;

        public NewWheelHandler(NewWheelActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewWheelActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // The clipboard check is skipped while an import dialog is already showing, so
                    // a resume does not stack a second dialog.
                    boolean shouldAlert = activity.importDialog != null && activity.importDialog.isShowing();
                    if (shouldAlert) {
                        break;
                    }

                    ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = cmb.getPrimaryClip();
                    String url = "";
                    if (clip != null && clip.getItemCount() > 0) {
                        ClipData.Item item = clip.getItemAt(0);
                        if (item != null && item.getText() != null) {
                            url = item.getText().toString();
                        }
                    }
                    if (AppHelpers.logAndCheckEmpty("copyClip url=", url, url)) {
                        break;
                    }

                    // Only text that looks like a list is offered for import: it must contain a
                    // newline, an ASCII comma or a full-width comma. For example "Tom,Ann" is
                    // offered and "Tom" is not.
                    boolean hasMatch = url.contains("\n") || url.contains(",") || url.contains("，");
                    if (hasMatch) {
                        activity.showAddListDialog(url);
                    }
                    break;
                case 1:
                    // Message 1 comes from onCreate when flag is 0.
                    activity.drafDialog();
                    break;

                case 2:
                    // Message 2 is sent only from onCreate, after the delay set there.
                    preloadAds(activity);
                    break;
            }
        }
    }

    private void drafDialog() {
        String drafWheel = (String) AppUtils.getPref(this, "pk_newwheel_draf", "");
        if (AppHelpers.logAndCheckEmpty("drafDialog drafWheel=", drafWheel, drafWheel)) {
            return;
        }

        // The buttons of this dialog are handled by WheelDraftDialogListener, which receives both
        // the activity and the dialog.
        MessageDialog2 dialog = new MessageDialog2(this);
        dialog.titleText = getString(R.string.draft_tip_text);
        dialog.messageText = getString(R.string.draft_tip_message_text);
        dialog.setPositiveText(getString(R.string.save_text));
        dialog.negativeText = getString(R.string.ignore_text);
        dialog.listener = new WheelDraftDialogListener(this, dialog);
        dialog.show();
    }

    public final void openSlices(SectorItem sectorItem) {
        // The counter is raised before the check and lowered again after a prompt. So a call that
        // reaches 5 leaves it at 4, and the next call reaches 5 and prompts again. The color
        // picker opens after the prompt either way.
        playCount++;
        AppHelpers.logBuilderInt(AppHelpers.newBuilder("openSlices countPlay="), playCount);
        if (playCount == 5 || playCount == 12 || playCount == 18) {
            AppUtils.showProPrompt(this, 8);
            DebugLog.log("openSlices result=false");
            playCount--;
        }

        logEvent("newwheel_openslices");
        DebugLog.log("openSlices sectorItem=" + (sectorItem != null));
        // A null sectorItem means a new slice is being added; a non-null one opens that slice for
        // editing.
        ColorPickerDialog dialog = new ColorPickerDialog(this, sectorItem);
        dialog.colorListener = new WheelDismissCallback(this, sectorItem);
        dialog.show();
    }

    /**
     * The color picker's listener: WheelDismissListener adds the new slice (editingItem null) or
     * keeps the edited one when the picker closes.
     */
    public static class WheelDismissCallback implements ColorPickerDialog.ColorDialogListener {
        public final NewWheelActivity activity;
        public final SectorItem editingItem;

        public WheelDismissCallback(NewWheelActivity activity, SectorItem editingItem) {
            this.activity = activity;
            this.editingItem = editingItem;
        }
    }

    public boolean modified;

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void refreshWheel() {
        // Rebuilds with isNewAdd true, which scrolls the grid to the last slice, then rewrites the
        // draft from the current list.
        buildSlicesView(true);
        saveDraft();
    }

    /**
     * The draft is the whole bean, with the typed title and the slices, as JSON under
     * pk_newwheel_draf. A null or empty slice list
     * stores "" instead, which drafDialog treats as no draft.
     */
    public final void saveDraft() {
        DebugLog.log("saveDraf start...");
        if (wheelBean == null) {
            return;
        }

        if (sectorItems != null && sectorItems.size() > 0) {
            // The title is read from the edit field only here and in saveWheel, so typing alone
            // does not update the bean or the draft.
            wheelBean.setTitle(titleEdit.getText().toString());
            wheelBean.setSlices(sectorItems);
            Gson gson = new Gson();
            String jsonStr = gson.toJson(wheelBean);
            if (AppHelpers.logAndCheckEmpty("saveDraf start jsonStr=", jsonStr, jsonStr)) {
                return;
            }
            AppUtils.savePref(this, "pk_newwheel_draf", jsonStr);
        } else {
            AppUtils.savePref(this, "pk_newwheel_draf", "");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_import: // list
                clearCurrentFocus();
                // A null url opens an empty import dialog with the plain cancel label and message.
                showAddListDialog(null);
                break;
            case R.id.ll_add_slice:
                clearCurrentFocus();
                openSlices(null);
                break;
            case R.id.ll_random:     // shuffle
                logEvent("newwheel_ui_ll_random");
                if (sectorItems != null && !sectorItems.isEmpty()) {
                    // Shuffles sectorItems in place, and the rebuild redraws the wheel and grid in
                    // the new order. The draft is not rewritten here.
                    Collections.shuffle(sectorItems);
                    buildSlicesView(false);
                }
                break;
            case R.id.ll_textpath:
                logEvent("newwheel_ui_ll_textpath");
                if (wheelBean == null) {
                    break;
                }
                // The bean stores textPath as an int; the toggle reads its boolean form and writes
                // back 1 or 0.
                boolean isTextPath = !wheelBean.isTextPath();
                AppHelpers.logStringBoolean("changePath mode=", isTextPath);

                wheelBean.setTextPath(isTextPath ? 1 : 0);
                wheelView.setTextPath(isTextPath);
                buildSlicesView(false);
                break;

            case R.id.ll_tutorial:
                String url = "https://app-help.example/tutorial1.html";
                AppUtils.openWebView(this, getString(R.string.view_tutorial_desc_text), url);
                break;
        }
    }

    /**
     * Stays null until slices come from the bean, an import or the picker. A null or empty list
     * makes buildSlicesView show the placeholder, and saveWheel needs at least two entries.
     */
    public List<SectorItem> sectorItems;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        DebugLog.log("onProgressChanged progress=" + progress);
        switch (seekBar.getId()) {
            case R.id.sb_spin:

                // Calling setProgress inside the listener re-enters this method with the clamped
                // value, so the label and wheel are also set from that nested call.
                if (progress <= 0) {
                    progress = 1;
                    seekBar.setProgress(progress);
                }
                spinTimeText.setText(progress + "X");
                wheelView.setSpinTime(progress);
                break;
            case R.id.sb_text_size:
                // Text sizes below 8 snap to 8. The size reaches only the preview here. wheelBean
                // takes it in saveWheel, and buildSlicesView resets the preview from the bean's
                // stored size.
                if (progress < 8) {
                    progress = 8;
                    seekBar.setProgress(progress);
                }
                textSizeText.setText(progress + "");
                wheelView.setTextSize(progress);
                break;
            case R.id.sb_repeat:
                // The repeat value is not stored here; buildSlicesView reads it back from the seek
                // bar and may cap it.
                if (progress <= 0) {
                    progress = 1;
                    seekBar.setProgress(progress);
                }

                repeatText.setText("" + progress);
                buildSlicesView(false);
                break;
        }
    }

    /**
     * This is the shared redraw for slice changes. It recalculates the repeat limit, shows either
     * the grid or the empty view, updates the adapter and feeds the preview wheel. isNewAdd only
     * decides whether the grid scrolls to its last item.
     */
    public final void buildSlicesView(boolean isNewAdd) {
        if (sectorItems == null || sectorItems.isEmpty()) {
            // show a single blank sector while the wheel has no slices
            ArrayList<SectorItem> placeholder = new ArrayList<>();
            SectorItem blankItem = new SectorItem();
            blankItem.setTitle("");
            blankItem.setTextSize(0);
            blankItem.setTextColor(0);
            blankItem.setBgColor(0);
            placeholder.add(blankItem);
            wheelView.sectorView.setData(placeholder);
            emptyView.setVisibility(View.VISIBLE);
            sliceList.setVisibility(View.GONE);
            return;
        }

        if (sectorItems != null && !sectorItems.isEmpty()) {
            // Repeating is allowed only when every slice has a number of at most 1; any slice with
            // a number above 1 fixes the repeat at 1.
            boolean isRepeat = true;
            for (int i = 0; i < sectorItems.size(); ++i) {
                if (sectorItems.get(i).getNumber() > 1) {
                    isRepeat = false;
                    break;
                }
            }
            int size = sectorItems.size();
            int repeat = 1;
            int progress = 1;
            if (isRepeat) {
                // The repeat maximum is 24 divided by the slice count, with a floor of 1. For
                // example, 5 slices give 4, while 30 slices give 0, which becomes 1; a slider at 6
                // with 5 slices is cut to 4.
                repeat = 24 / size;
                if (repeat <= 0) {
                    repeat = 1;
                }
                progress = repeatSeekBar.getProgress();
                if (progress > repeat) {
                    progress = repeat;
                }
            }
            DebugLog.log("calcRepeat repeat=" + repeat + ";size=" + size + ";progress:" + progress + ";isRepeat:" + isRepeat);

            // Both calls can run onProgressChanged, which calls back into this method. The nested
            // pass computes the same limit and progress, so nothing changes further.
            repeatSeekBar.setMax(repeat);
            repeatSeekBar.setProgress(progress);
            repeatText.setText(String.valueOf(progress));
        }

        emptyView.setVisibility(View.GONE);
        sliceList.setVisibility(View.VISIBLE);

        // A new two-column layout manager is set on every call, and the scroll below uses that new
        // manager.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        sliceList.setLayoutManager(layoutManager);

        if (sliceAdapter == null) {
            sliceAdapter = new NewWheelSectorAdapter(this, sliceList, sectorItems);
            sliceAdapter.clickListener = this;
            sliceAdapter.longClickListener = this;
            sliceList.setAdapter(sliceAdapter);
        } else {
            sliceAdapter.notifyDataSetChanged();

            if (isNewAdd) {
                // The last position is where imported and newly added slices are appended.
                int position = sliceAdapter.getItemCount() - 1;
                layoutManager.scrollToPositionWithOffset(position, Integer.MIN_VALUE);
            }
        }

        // This value is read after the cap above, so the preview uses the capped repeat. For
        // example, 3 slices with the slider at 10 draw with 8.
        int repeat = repeatSeekBar.getProgress();
        AppHelpers.logConcatInt("buildSlicesView repeat=", repeat);

        // Text size comes from wheelBean, so a slider change not yet copied by saveWheel is
        // replaced here by the stored size.
        wheelView.setTextSize(wheelBean.getTextSize());
        wheelView.setTextPath(wheelBean.isTextPath());
        wheelView.setSectorItems(sectorItems, repeat);
    }

    @Override
    public void onItemClick2(RecyclerView parent, View view, int position, Object data) {
        DebugLog.log("edit slice data=" + data);
        if (data == null) {
            return;
        }

        logEvent("newwheel_ui_editSlices");

        SectorItem item = (SectorItem) data;
        openSlices(item);
    }

    /**
     * A non-empty url means the text came from the clipboard. It is prefilled and the wording
     * changes, and either button then empties the clipboard so the next resume does not offer the
     * same text again.
     */
    public final void showAddListDialog(String url) {
        logEvent("newwheel_ui_addlist");

        importDialog = new InputDialog2(this);
        importDialog.inputHint = getString(R.string.import_hint_text);
        if (TextUtils.isEmpty(url)) {
            importDialog.cancelText = getString(R.string.cancel_text);
            importDialog.message = getString(R.string.import_message_text);
        } else {
            importDialog.cancelText = getString(R.string.ignore_text);
            importDialog.message = getString(R.string.import_paste_message_text);
            importDialog.inputText = url;
        }
        importDialog.title = getString(R.string.import_random_list_text);
        importDialog.confirmText = getString(R.string.affirm_text);
        importDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        // The import runs in the listener's onCancel, which reads the typed text; onConfirm only
        // closes the dialog.
        importDialog.listener = new InputDialog2.TDAddCateSaveCallback() {

            @Override
            public void onConfirm() {
                importDialog.dismiss();

                if (!TextUtils.isEmpty(url)) {
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("label", "");
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                }
            }

            @Override
            public void onCancel() {
                importDialog.dismiss();

                String text = importDialog.getInputText();
                doImport(text);

                if (!TextUtils.isEmpty(url)) {
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("label", "");
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                }
            }
        };
        importDialog.show();
    }

    private void doImport(String text) {
        if (AppHelpers.logAndCheckEmpty("doImport text=", text, text)) {
            return;
        }

        // Separators are tried in order, and only the first one found is used: ASCII comma, then
        // full-width comma, then newline. For "a,b\nc" the pieces are "a" and "b\nc". Text with
        // none of them, even a single name, is not imported.
        text = text.trim();
        String[] texts = null;
        if (text.contains(",")) { // 英文
            DebugLog.log("doImport text ,,,,");
            texts = text.split(",");
        } else if (text.contains("，")) {
            DebugLog.log("doImport text ，，，，");
            texts = text.split("，");
        } else if (text.contains("\n")) {
            DebugLog.log("doImport text enter");
            texts = text.split("\n");
        }

        if (texts == null || texts.length <= 0) {
            return;
        }

        AppHelpers.logBuilderInt(AppHelpers.newBuilder("doImport texts.length="), texts.length);
        if (sectorItems == null) {
            sectorItems = new ArrayList<>();
        }
        for (int i = 0; i < texts.length; ++i) {
            // An empty or blank piece ends the loop, so "a,,b" adds only "a". Non-empty pieces
            // keep their surrounding spaces, since only this check trims.
            if (TextUtils.isEmpty(texts[i].trim())) {
                break;
            }
            SectorItem sectorItem = new SectorItem();
            // Each imported slice gets number 1, text size 22 and white text.
            sectorItem.setNumber(1);
            sectorItem.setTitle(texts[i]);
            sectorItem.setTextSize(22);
            sectorItem.setTextColor(Color.WHITE);
            // The color list is rebuilt for every piece, and index 0 is never used because a draw
            // of 0 is moved to 1.
            List<ColorBean> beans = ColorBean.buildColors(this, false);
            int index = new Random().nextInt(beans.size());
            if (index == 0) {
                index = 1;
            }
            int bgColor = beans.get(index).getColor();
            sectorItem.setBgColor(bgColor);
            sectorItems.add(sectorItem);
        }

        // The draft is saved first, then the rebuild scrolls to the new last slice.
        saveDraft();
        buildSlicesView(true);
    }

    /**
     * A title and at least two slices are required; otherwise this shows a toast and returns
     * false. All control values are copied into wheelBean here (saveDraft copies title and slices).
     */
    public final boolean saveWheel() {
        logEvent("newwheel_ui_saveWheel");
        Editable title = titleEdit.getText();
        DebugLog.log("saveWheel title =" + title);
        if (title == null || TextUtils.isEmpty(title.toString())) {
            AppUtils.showToast(this, getString(R.string.type_title_hint_text));
            return false;
        }

        if (sectorItems == null || sectorItems.size() < 2) {
            AppUtils.showToast(this, getString(R.string.less_slices_hint_text));
            return false;
        }

        wheelBean.setTitle(title.toString());
        // Slider values are copied as they stand; onProgressChanged already keeps spin and repeat
        // at least 1 and text size at least 8.
        int textSize = textSizeSeekBar.getProgress();
        wheelBean.setTextSize(textSize);
        int repeat = repeatSeekBar.getProgress();
        wheelBean.setRepeatTimes(repeat);
        int spin = spinTimeSeekBar.getProgress();
        wheelBean.setSpinTime(spin);
        wheelBean.setSlices(sectorItems);
        int fairMode = fairModeSwitch.isChecked() ? 1 : 0;
        wheelBean.setFairMode(fairMode);

        boolean isSave = unSaveSwitch.isChecked();
        wheelBean.setUnSave(isSave);
        DebugLog.log("saveWheel mWheelBean =" + wheelBean.toString() + ";isSave:" + isSave);

        // With the unsave switch on, nothing goes to the database and no share code is requested;
        // the spin screen opens at once. The draft is cleared in both cases.
        if (!isSave) {
            // A nonzero id means the wheel came from the database and is updated. Otherwise it is
            // inserted as user-created, a counter preference is increased, and the new row id is
            // kept.
            if (wheelBean.getId() != 0) {
                SpinDbHelper.getInstance(this).updateWheel(wheelBean);
            } else {
                wheelBean.setMyselfCreate(1);
                long id = SpinDbHelper.getInstance(this).insertWheel(wheelBean);
                AppUtils.incrementPref(this, "pk_cache_newwheel_times");
                // The long row id is turned into an int through its decimal string; for example,
                // 42L becomes 42.
                wheelBean.setId(Integer.parseInt(id + ""));
            }

            PrefStore.getInstance(this).isProVersion();
            // ShareCodeCallback receives the upload result, and meanwhile the user can cancel the
            // loading dialog.
            if (wheelBean != null && sectorItems != null && sectorItems.size() > 0) {
                saveProgressDialog = new LoadingDialog(this);
                saveProgressDialog.show();
                saveProgressDialog.setCancelable(true);
                AppUtils.uploadWheel(this, wheelBean, new ShareCodeCallback(this));
            }
        } else {
            startSpinWheel(this);
        }

        // The draft is cleared as soon as saving starts, before any upload result arrives.
        AppUtils.savePref(this, "pk_newwheel_draf", "");
        return true;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, Object data) {
        DebugLog.log("delete slice data=" + data);
        if (data == null) {
            return;
        }

        confirmDeleteSlice((SectorItem) data);
    }

    /**
     * Called before dialogs open and on resume, so the title field loses focus.
     */
    public final void clearCurrentFocus() {
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
    }

    public final void showExitDialog() {
        boolean isSave = unSaveSwitch.isChecked();

        UnsavedDialog dialog = new UnsavedDialog(this);
        dialog.headline = getString(R.string.exit_dialog_header);
        dialog.body = getString(R.string.exit_dialog_message);

        // With the unsave switch on, the body text and two button labels change to suit a wheel
        // that will not be stored.
        if (isSave) {
            dialog.body = getString(R.string.exit_dialog_message_2);
            dialog.skipLabel = getString(R.string.exit_dialog_save_2);
            dialog.confirmLabel = getString(R.string.exit_dialog_ok);
        }
        dialog.callback = new UnsavedDialog.UnsavedDialogCallback() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onSkip() {
                dialog.dismiss();

                goSpinWheel(NewWheelActivity.this);
            }

            @Override
            public void onCancel() {
                dialog.dismiss();

                clearDraft(NewWheelActivity.this);
                finish();
            }
        };
        dialog.show();

    }

    public void confirmDeleteSlice(SectorItem sectorItem) {
        MessageDialog2 dialog = new MessageDialog2(this);
        dialog.titleText = getString(R.string.delete_slice_text);
        dialog.messageText = getString(R.string.delete_slice_desc_text);
        dialog.setPositiveText(getString(R.string.confirm_delete_slice_button));
        // Removal runs in onNegativeClick; onPositiveClick only closes the dialog.
        dialog.listener = new MessageDialog2.MessageListener() {

            @Override
            public void onPositiveClick() {
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                logEvent("newwheel_ui_deleteSlice");
                dialog.dismiss();
                if (sectorItems != null) {
                    // The slice is removed by equals. The rebuild passes isNewAdd true, so the
                    // grid scrolls to its end, and the draft is rewritten, or set empty if no
                    // slices remain.
                    sectorItems.remove(sectorItem);
                    buildSlicesView(true);
                    saveDraft();
                }
            }
        };
        dialog.show();
    }

    public static void goSpinWheel(NewWheelActivity activityRef) {
        activityRef.logEvent("newwheel_goSpinWheel");

        boolean isPro = PrefStore.getInstance(activityRef).isProVersion();
        int agree = (int) AppUtils.getPref(activityRef, "pk_agree_postdata", 0);
        boolean isSave = activityRef.unSaveSwitch.isChecked();
        AppHelpers.logConcatInt("goSpinWheel agree=", agree);
        // The consent dialog appears only when the stored answer is 0, the unsave switch is off
        // and the user is not pro; otherwise the wheel is saved at once. WheelDataCallback handles
        // the dialog's answer.
        if (agree == 0 && !isSave && !isPro) {
            CheckDialog checkDialog = new CheckDialog(activityRef);
            checkDialog.titleText = activityRef.getString(R.string.prtivacy_text);
            checkDialog.messageText = activityRef.getString(R.string.play_agreement_desc);
            checkDialog.positiveText = activityRef.getString(R.string.agree_text);
            checkDialog.negativeText = activityRef.getString(R.string.disagree_text);
            checkDialog.listener = new WheelDataCallback(activityRef, checkDialog);
            checkDialog.show();
        } else {
            activityRef.saveWheel();
        }
    }

    public static void saveAndSpin(NewWheelActivity activityRef, CheckDialog checkDialog, int agree) {
        // The answer is stored only when the dialog's checkbox is ticked, so without it the
        // question comes back next time. Saving goes ahead in both cases.
        if (checkDialog.checkBox.isChecked()) {
            AppUtils.savePref(activityRef, "pk_agree_postdata", agree);
        }

        DebugLog.log("saveAndSpin agree=" + agree);
        activityRef.saveWheel();
    }

    public static void clearDraft(NewWheelActivity activityRef) {
        AppUtils.savePref(activityRef, "pk_newwheel_draf", "");
    }

    public static void showExitDialogFor(NewWheelActivity activityRef) {
        activityRef.showExitDialog();
    }

    public static void postDismissTask(NewWheelActivity activityRef) {
        // Posts DismissDialogTask to the UI thread, so callers on other threads can use it.
        activityRef.runOnUiThread(new DismissDialogTask(activityRef));
    }

    public static void startSpinWheel(NewWheelActivity activityRef) {
        activityRef.logEvent("newwheel_ui_spinWheel");
        WheelBean copyWheel = activityRef.wheelBean;
        if (copyWheel != null) {
            long time = (long) AppUtils.getPref(activityRef, "pk_watch_ad_time", 0L);
            int times = (int) AppUtils.getPref(activityRef, "pk_watch_ad_times", 0);
            boolean hasLoadAd = InterstitialAdManager.getInstance(activityRef).isAdLoaded();
            DebugLog.log("InterstitialAd newwheel startSpinWheel time=" + time + ";times:" + times + ";hasLoadAd:" + hasLoadAd);
            // An ad is considered only when at least twice RetryConfig.timeoutMillis has passed
            // since the stored time and the stored count is within RetryConfig.maxRetries. With no
            // stored time, the elapsed value is the whole clock reading, so the time check passes.
            if (System.currentTimeMillis() - time >= RetryConfig.timeoutMillis * 2 && times <= RetryConfig.maxRetries) {
                // The ad also needs a network connection and an ad already loaded; failing either,
                // the spin screen opens directly.
                if (DeviceUtils.isNetworkAvailable(activityRef) && hasLoadAd) {
                    Intent intent = new Intent();
                    intent.putExtra("from", 8);
                    intent.setClass(activityRef, GGInterstitialAdActivity.class);
                    // The ad screen is started for a result with request code 8, and this activity
                    // stays open; onActivityResult opens the spin screen when it returns.
                    activityRef.startActivityForResult(intent, 8);
                    activityRef.overridePendingTransition(R.anim.open_next, R.anim.close_main);
                } else {
                    Intent intent = new Intent();
                    // Without an ad, the spin screen gets the bean and this screen closes.
                    intent.putExtra("wheelBean", copyWheel);
                    intent.setClass(activityRef, SpinWheelActivity.class);
                    activityRef.startActivity(intent);
                    activityRef.finish();
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("wheelBean", copyWheel);
                intent.setClass(activityRef, SpinWheelActivity.class);
                activityRef.startActivity(intent);
                activityRef.finish();
            }
        }
    }

    public static void preloadAds(NewWheelActivity activityRef) {
        long time = (long) AppUtils.getPref(activityRef, "pk_watch_ad_time", 0L);
        int times = (int) AppUtils.getPref(activityRef, "pk_watch_ad_times", 0);
        // 20000 ms are added to the elapsed time, so preloading passes this check earlier than
        // startSpinWheel's own time check. For example, 50000 ms after the last ad, the check uses
        // 70000 ms.
        long disTime = System.currentTimeMillis() - time + 20000;
        DebugLog.log("InterstitialAd newwheel canPreLoad time=" + time + ";times:" + times + ";disTime:" + disTime);
        // isFinishing stops a load for a screen that is already closing.
        if (disTime >= RetryConfig.timeoutMillis * 2 && times <= RetryConfig.maxRetries && !activityRef.isFinishing()) {
            activityRef.logEvent("SpinWheel_preloadAds");
            InterstitialAdManager.getInstance(activityRef).loadAds();
        }
    }

    @Override
    public void finish() {
        DebugLog.log("finish end");
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume schedules a clipboard check one second later.
        handler.sendEmptyMessageDelayed(0, 1000);
        clearCurrentFocus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are removed so that none run after destruction.
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int from = 0;
        if (data != null) {
            from = data.getIntExtra("from", 0);
        }

        DebugLog.log("onActivityResult requestCode=" + requestCode + ";from:" + from);
        boolean isOK = resultCode == RESULT_OK;
        // Only an OK result whose data carries from 8, the value startSpinWheel sends to the ad
        // screen, continues to the spin screen. The request code is not checked, and otherwise
        // this screen stays open.
        if (isOK && from == 8 && wheelBean != null) {
            Intent intent = new Intent();
            intent.putExtra("wheelBean", wheelBean);
            intent.setClass(NewWheelActivity.this, SpinWheelActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
