/*
 * Tests the wheel editor through the app's screens: opening it from a template, building slices in
 * the colour picker dialog, importing lists, editing and deleting slices, saving behind the data
 * consent dialog, and keeping a draft. Saves are checked against the stored wheel list, prefs and,
 * for a new wheel, the server copy found by its share code. Each test starts the app afresh, and
 * three wheels are stored at the start, so a new save makes four and an edit keeps three. Dialog
 * helpers act on whichever dialog is showing, so each step must close or answer the current dialog
 * before the next one opens.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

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

    @Test
    public void aTemplateOpensTheEditorWithItsSlices() {
        MainActivity main = startApp();
        click(main.firstFragment.addButton);
        assertEquals(View.VISIBLE, main.menuOverlay.getVisibility());
        NewWheelActivity editor = newWheel(main, R.id.w_colorful);
        assertEquals(View.GONE, main.menuOverlay.getVisibility());
        // The colourful template fills the editor with 16 slices but leaves the title empty.
        assertEquals(16, editor.sliceList.getAdapter().getItemCount());
        assertEquals("", editor.titleEdit.getText().toString());
    }

    @Test
    public void aNewWheelWithSlicesAndOptionsIsSavedSharedAndSpun() {
        MainActivity main = startApp();
        NewWheelActivity editor = newWheel(main, R.id.w_empty);
        editor.titleEdit.setText("Lunch");

        // title, label, number, background from the grid, text colour from the custom picker
        click(editor.addSliceView);
        ColorPickerDialog picker = (ColorPickerDialog) dialog();
        picker.titleInput.setText("Pizza");
        picker.labelInput.setText("hot");
        // Two taps on add take the slice's number from 1 to 3; that number of 3 later limits
        // repeats.
        click(picker.numberInput.addButton);
        click(picker.numberInput.addButton);
        click(picker.bgColorButton);
        click(row(picker.bgRecyclerView, 2));
        // The background colour is read from the grid's own list at the clicked position, so the
        // check does not depend on a fixed colour value.
        int bg = picker.bgColors.get(2).getColor();
        click(picker.textColorButton);
        click(row(picker.textRecyclerView, 0));
        // Cell 0 of the text colour grid opens the custom picker as a fragment tagged
        // "color-picker-dialog"; the idle lets it attach before its arguments and dialog are read.
        DialogFragment custom = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("color-picker-dialog");
        idle(100);
        assertEquals(0xFF, Color.alpha(custom.getArguments().getInt("color"))); // the custom cell opens opaque
        EditText hex = custom.getDialog().findViewById(com.jaredrummler.android.colorpicker.R.id.cpv_hex);
        int chosen = 0x80336699; // the custom picker takes alpha too
        hex.requestFocus();
        // Hex input is ARGB, so 80336699 gives alpha 0x80; the saved colour keeps that alpha,
        // unlike the opaque value the picker opened with.
        hex.setText("80336699");
        ((AlertDialog) custom.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        click(picker.saveButton);
        assertFalse(picker.isShowing());
        // A comma-separated import adds two slices after Pizza, making 3, in the order given.
        importList(editor, "Sushi,Tacos");
        assertEquals(3, editor.sliceList.getAdapter().getItemCount());

        editor.textSizeSeekBar.setProgress(18);
        editor.spinTimeSeekBar.setProgress(6);
        editor.repeatSeekBar.setProgress(3);
        click(editor.fairModeSwitch);
        click(editor.textPathView);
        assertEquals(1, editor.repeatSeekBar.getProgress()); // a slice of number 3 allows no repeat

        // the data consent, agreed with "remember"
        clickMenu(editor, R.id.tb_main, R.id.action_spite);
        CheckDialog consent = (CheckDialog) dialog();
        click(consent.checkBox);
        // In this consent dialog the negative button is the agree action; with the box ticked,
        // agreement is stored as 1 and the dialog will not be shown again.
        click(consent.negativeButton);
        assertEquals(1, AppUtils.getPref(editor, "pk_agree_postdata", 0));
        // The save and share run before the spin screen starts, so the test waits for the started
        // intent before passing the ad.
        waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        SpinWheelActivity spin = openThroughAd(editor, SpinWheelActivity.class);

        List<WheelBean> stored = storedWheels(editor);
        // Three wheels are stored before the test, so the new wheel is the fourth, at index 3.
        assertEquals(4, stored.size());
        WheelBean wheel = stored.get(3);
        assertEquals("Lunch", wheel.getTitle());
        assertEquals(1, AppUtils.getPref(editor, "pk_cache_newwheel_times", 0)); // counted for the usage report
        assertEquals(18, wheel.getTextSize());
        assertEquals(6, wheel.getSpinTime());
        assertEquals(1, wheel.getRepeatTimes());
        assertTrue(wheel.isFairMode());
        // Text path is on by default in this editor state, so the single click turns it off.
        assertFalse(wheel.isTextPath());
        SectorItem pizza = wheel.getSlices().get(0);
        assertEquals("Pizza hot 3", pizza.getTitle() + " " + pizza.getLable() + " " + pizza.getNumber());
        assertEquals(bg, pizza.getBgColor());
        assertEquals(chosen, pizza.getTextColor());
        assertEquals("Tacos", wheel.getSlices().get(2).getTitle());
        // A finished save clears the saved draft, so the next new wheel will not offer one.
        assertEquals("", AppUtils.getPref(editor, "pk_newwheel_draf", ""));

        // shared on the way: the server holds it under the stored code, the spin screen shows it
        assertEquals(1, wheel.getMyselfCreate());
        assertEquals("Lunch", serverWheel(editor, wheel.getShareCode()).getAsJsonObject("content").get("title").getAsString());
        assertEquals("Lunch", spin.titleText.getText().toString());
        assertTrue(spin.shareCodeText.getText().toString().contains(wheel.getShareCode()));
    }

    @Test
    public void editingAWheelChangesAndDeletesSlicesAndTheConsentRulesHold() {
        MainActivity main = startApp();
        // The chosen wheel is found on the home list by its title, and it has enough slices that
        // deleting one still leaves a valid wheel.
        int at = homeRow(main, main.getString(R.string.wheel_who_title)); // one with slices to spare
        WheelBean original = home(main).get(at);
        int count = original.getSlices().size();
        click(row(main.firstFragment.wheelList, at).findViewById(R.id.view5));
        NewWheelActivity editor = openNext(main, NewWheelActivity.class);
        // The editor's overlay is checked only after 600 ms of idle time, by which point it is
        // INVISIBLE.
        idle(600);
        assertEquals(View.INVISIBLE, editor.overlayView.getVisibility());

        click(row(editor.sliceList, 0));
        ColorPickerDialog picker = (ColorPickerDialog) dialog();
        picker.titleInput.setText("Renamed");
        click(picker.saveButton);
        // A long press on a slice asks to delete it; the confirm removes it, so count drops by one
        // before any save.
        row(editor.sliceList, 1).performLongClick();
        click(((MessageDialog2) dialog()).positiveButton);
        assertEquals(count - 1, editor.sliceList.getAdapter().getItemCount());

        // "disagree" goes to the purchase screen and saves nothing
        clickMenu(editor, R.id.tb_main, R.id.action_spite);
        // Here the positive button means disagree: it starts the purchase screen and the stored
        // wheel keeps all its slices.
        click(((CheckDialog) dialog()).positiveButton);
        assertEquals(PayActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // Wheel ids are 1-based while the stored list is 0-based, hence getId() - 1.
        assertEquals(count, storedWheels(editor).get(original.getId() - 1).getSlices().size());

        // "agree" without "remember" saves (an update) and asks again next time
        saveAgreeing(editor);
        // Agreeing without the box ticked leaves the pref at 0, so consent will be asked on the
        // next save.
        assertEquals(0, AppUtils.getPref(editor, "pk_agree_postdata", 0));
        List<WheelBean> stored = storedWheels(editor);
        // The count stays at three because an existing wheel is updated in place, not added again.
        assertEquals(3, stored.size());
        WheelBean edited = stored.get(original.getId() - 1);
        assertEquals(count - 1, edited.getSlices().size());
        assertEquals("Renamed", edited.getSlices().get(0).getTitle());
        assertFalse(edited.getShareCode().isEmpty());
    }

    @Test
    public void aDraftIsKeptOfferedRestoredAndDroppedOnExit() {
        MainActivity main = startApp();
        NewWheelActivity editor = newWheel(main, R.id.w_empty);
        editor.titleEdit.setText("Team");
        // A newline-separated import gives three slices, the same as the comma form.
        importList(editor, "Ann\nBob\nCid");

        // back asks first; "stay" keeps the editor open
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        UnsavedDialog unsaved = (UnsavedDialog) dialog();
        // In the unsaved dialog, confirm means stay: the dialog closes and the editor keeps
        // running with its draft.
        click(unsaved.confirmButton);
        assertFalse(unsaved.isShowing());
        assertFalse(editor.isFinishing());
        editor.finish(); // the user leaves without answering; the draft stays

        // Opening a new empty editor while a draft exists shows the restore offer before anything
        // else.
        NewWheelActivity next = newWheel(main, R.id.w_empty);
        MessageDialog2 offer = (MessageDialog2) dialog();
        assertEquals(main.getString(R.string.draft_tip_text), offer.titleView.getText().toString());
        click(offer.positiveButton);
        NewWheelActivity restored = openNext(next, NewWheelActivity.class);
        // Accepting the offer starts a fresh editor with the draft and closes the one that asked.
        assertTrue(next.isFinishing());
        idle(600);
        assertEquals("Team", restored.titleEdit.getText().toString());
        assertEquals(3, restored.sliceList.getAdapter().getItemCount());
        assertEquals("Bob", restored.sectorItems.get(1).getTitle());

        // "do not keep" on exit drops the draft
        restored.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Cancel means leave without keeping: the editor finishes and the draft pref is emptied.
        click(((UnsavedDialog) dialog()).cancelButton);
        assertTrue(restored.isFinishing());
        assertEquals("", AppUtils.getPref(restored, "pk_newwheel_draf", ""));
    }

    @Test
    public void aListOnTheClipboardIsOfferedForImportAndASliceIsDeletedFromItsDialog() {
        MainActivity main = startApp();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // A two-line list is on the clipboard before the editor opens; the editor offers it after
        // a short delay, hence the idle.
        clipboard.setPrimaryClip(ClipData.newPlainText("list", "Red\nGreen"));
        NewWheelActivity editor = newWheel(main, R.id.w_empty);
        idle(600);
        InputDialog2 offer = (InputDialog2) dialog();
        assertEquals("Red\nGreen", offer.getInputText());
        // The offer's cancel button reads as ignore; confirming imports one slice per line.
        assertEquals(main.getString(R.string.ignore_text), offer.cancelButton.getText().toString());
        click(offer.confirmButton);
        assertEquals(2, editor.sliceList.getAdapter().getItemCount());
        // After the import the clipboard is set to an empty string, so the same list is not
        // offered again.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(row(editor.sliceList, 0));
        // Deleting from the slice dialog asks for confirmation in a second dialog; only after it
        // does the slice go, leaving Green as the first slice.
        click(((ColorPickerDialog) dialog()).deleteButton);
        click(((MessageDialog2) dialog()).positiveButton);
        assertEquals(1, editor.sliceList.getAdapter().getItemCount());
        assertEquals("Green", editor.sectorItems.get(0).getTitle());
    }
}
