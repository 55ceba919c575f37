package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.model.SectorItem;

import org.junit.Test;

import java.util.List;

import app.ui.dialog.CheckDialog;
import app.ui.dialog.ColorPickerDialog;
import app.ui.dialog.InputDialog2;
import app.ui.dialog.MessageDialog2;
import app.ui.dialog.UnsavedDialog;
import core.lib.media.source.extractor.AppUtils;

public class WheelEditorTest extends WheelTestBase {

    private NewWheelActivity openEmptyEditor(MainActivity main) {
        click(main.firstFragment.addButton);
        click(main.findViewById(R.id.w_empty));
        NewWheelActivity editor = openThroughAd(main, NewWheelActivity.class);
        idle(600);
        return editor;
    }

    @Test
    public void newWheelWithSlicesImportAndOptionsIsSavedSharedAndSpun() {
        MainActivity main = startApp();
        NewWheelActivity editor = openEmptyEditor(main);
        editor.titleEdit.setText("Lunch");

        // a slice through the slice dialog: title, label, number, background from the grid and a
        // text colour from the custom picker
        click(editor.addSliceView);
        ColorPickerDialog picker = (ColorPickerDialog) dialog();
        picker.titleInput.setText("Pizza");
        picker.labelInput.setText("hot");
        click(picker.numberInput.addButton);
        click(picker.numberInput.addButton);
        click(picker.bgColorButton);
        click(row(picker.bgRecyclerView, 2));
        int bg = picker.bgColors.get(2).getColor();
        click(picker.textColorButton);
        click(row(picker.textRecyclerView, 0));
        DialogFragment custom = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("color-picker-dialog");
        idle(100);
        GridView palette = custom.getDialog().findViewById(com.jaredrummler.android.colorpicker.R.id.gridView);
        int chosen = (int) palette.getAdapter().getItem(3);
        palette.getAdapter().getView(3, null, palette)
                .findViewById(com.jaredrummler.android.colorpicker.R.id.cpv_color_panel_view).performClick();
        ((AlertDialog) custom.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        click(picker.saveButton);
        assertFalse(picker.isShowing());
        assertEquals(1, editor.sliceList.getAdapter().getItemCount());

        // a pasted list adds one slice per entry
        click(editor.importView);
        InputDialog2 importDialog = (InputDialog2) dialog();
        importDialog.inputEdit.setText("Sushi,Tacos");
        click(importDialog.confirmButton);
        assertEquals(3, editor.sliceList.getAdapter().getItemCount());

        // options
        editor.textSizeSeekBar.setProgress(18);
        editor.spinTimeSeekBar.setProgress(6);
        editor.repeatSeekBar.setProgress(3);
        click(editor.fairModeSwitch);
        click(editor.textPathView);
        assertEquals(1, editor.repeatSeekBar.getProgress()); // a slice of number 3 allows no repeat

        // save: the data consent dialog first, agreed with "remember"
        clickMenu(editor, R.id.tb_main, R.id.action_spite);
        CheckDialog consent = (CheckDialog) dialog();
        click(consent.checkBox);
        click(consent.negativeButton);
        assertEquals(1, AppUtils.getPref(editor, "pk_agree_postdata", 0));
        waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        SpinWheelActivity spin = openThroughAd(editor, SpinWheelActivity.class);

        List<WheelBean> stored = storedWheels(editor);
        assertEquals(4, stored.size());
        WheelBean wheel = stored.get(3);
        assertEquals("Lunch", wheel.getTitle());
        assertEquals(18, wheel.getTextSize());
        assertEquals(6, wheel.getSpinTime());
        assertEquals(1, wheel.getRepeatTimes());
        assertTrue(wheel.isFairMode());
        assertFalse(wheel.isTextPath());
        SectorItem pizza = wheel.getSlices().get(0);
        assertEquals("Pizza", pizza.getTitle());
        assertEquals("hot", pizza.getLable());
        assertEquals(3, pizza.getNumber());
        assertEquals(bg, pizza.getBgColor());
        assertEquals(chosen, pizza.getTextColor());
        assertEquals("Sushi", wheel.getSlices().get(1).getTitle());
        assertEquals("Tacos", wheel.getSlices().get(2).getTitle());
        assertEquals("", AppUtils.getPref(editor, "pk_newwheel_draf", ""));

        // shared on the way: the code is stored, the server holds the wheel, the spin screen shows it
        assertEquals(1, wheel.getMyselfCreate());
        JsonObject shared = (JsonObject) serverWheel(editor, wheel.getShareCode());
        assertEquals("Lunch", shared.getAsJsonObject("content").get("title").getAsString());
        assertEquals("Lunch", spin.titleText.getText().toString());
        assertTrue(spin.shareCodeText.getText().toString().contains(wheel.getShareCode()));
    }

    @Test
    public void editingAWheelChangesAndDeletesSlicesAndTheConsentRulesHold() {
        MainActivity main = startApp();
        WheelBean original = ((app.picker.adapter.WheelListAdapter) main.firstFragment.wheelList.getAdapter()).wheels.get(0);
        click(row(main.firstFragment.wheelList, 0).findViewById(R.id.view5));
        NewWheelActivity editor = openNext(main, NewWheelActivity.class);
        idle(600);
        assertEquals(View.INVISIBLE, editor.overlayView.getVisibility());
        int count = original.getSlices().size();

        click(row(editor.sliceList, 0));
        ColorPickerDialog picker = (ColorPickerDialog) dialog();
        picker.titleInput.setText("Renamed");
        click(picker.saveButton);
        row(editor.sliceList, 1).performLongClick();
        MessageDialog2 confirm = (MessageDialog2) dialog();
        click(confirm.positiveButton);
        assertEquals(count - 1, editor.sliceList.getAdapter().getItemCount());

        // "disagree" goes to the purchase screen and saves nothing
        clickMenu(editor, R.id.tb_main, R.id.action_spite);
        click(((CheckDialog) dialog()).positiveButton);
        assertEquals(PayActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertEquals(count, storedWheels(editor).get(original.getId() - 1).getSlices().size());

        // "agree" without "remember" saves this time and asks again next time
        clickMenu(editor, R.id.tb_main, R.id.action_spite);
        click(((CheckDialog) dialog()).negativeButton);
        assertEquals(0, AppUtils.getPref(editor, "pk_agree_postdata", 0));
        waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        List<WheelBean> stored = storedWheels(editor);
        assertEquals(3, stored.size());
        WheelBean edited = stored.get(original.getId() - 1);
        assertEquals(count - 1, edited.getSlices().size());
        assertEquals("Renamed", edited.getSlices().get(0).getTitle());
        assertFalse(edited.getShareCode().isEmpty());
    }

    @Test
    public void aDraftIsKeptOfferedRestoredAndDroppedOnExit() {
        MainActivity main = startApp();
        NewWheelActivity editor = openEmptyEditor(main);
        editor.titleEdit.setText("Team");
        click(editor.importView);
        InputDialog2 importDialog = (InputDialog2) dialog();
        importDialog.inputEdit.setText("Ann\nBob\nCid");
        click(importDialog.confirmButton);

        // back asks first; "stay" keeps the editor open
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        UnsavedDialog unsaved = (UnsavedDialog) dialog();
        click(unsaved.confirmButton);
        assertFalse(unsaved.isShowing());
        assertFalse(editor.isFinishing());
        editor.finish(); // the user leaves without answering; the draft stays

        NewWheelActivity next = openEmptyEditor(main);
        MessageDialog2 offer = (MessageDialog2) dialog();
        assertEquals(main.getString(R.string.draft_tip_text), offer.titleView.getText().toString());
        click(offer.positiveButton);
        NewWheelActivity restored = openNext(next, NewWheelActivity.class);
        assertTrue(next.isFinishing());
        idle(600);
        assertEquals("Team", restored.titleEdit.getText().toString());
        assertEquals(3, restored.sliceList.getAdapter().getItemCount());
        assertEquals("Bob", restored.sectorItems.get(1).getTitle());

        // "do not keep" on exit drops the draft
        restored.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(((UnsavedDialog) dialog()).cancelButton);
        assertTrue(restored.isFinishing());
        assertEquals("", AppUtils.getPref(restored, "pk_newwheel_draf", ""));
    }

    @Test
    public void aListOnTheClipboardIsOfferedForImportAndASliceIsDeletedFromItsDialog() {
        MainActivity main = startApp();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("list", "Red\nGreen"));
        NewWheelActivity editor = openEmptyEditor(main);
        idle(600);
        InputDialog2 offer = (InputDialog2) dialog();
        assertEquals("Red\nGreen", offer.getInputText());
        assertEquals(main.getString(R.string.ignore_text), offer.cancelButton.getText().toString());
        click(offer.confirmButton);
        assertEquals(2, editor.sliceList.getAdapter().getItemCount());
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(row(editor.sliceList, 0));
        click(((ColorPickerDialog) dialog()).deleteButton);
        click(((MessageDialog2) dialog()).positiveButton);
        assertEquals(1, editor.sliceList.getAdapter().getItemCount());
        assertEquals("Green", editor.sectorItems.get(0).getTitle());
    }
}
