/*
 * Drives the raffle creation form, opened from the raffle hub after a login. The test fills its
 * title and prize rows, a date wheel for the draw time, the sponsor's name and phone with its
 * country, the way winners reach the sponsor, a description typed in a separate input screen, and
 * the show-number switch. It then checks the JSON the form sends when saved and shared. Each
 * helper opens one dialog or picker, acts in it and confirms, so the tests chain them in the order
 * a user would. The second test covers the form's refusals and limits.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.date.DatePickerView;

import org.junit.Test;

import java.text.SimpleDateFormat;

import app.picker.adapter.AwardAdapter;
import app.ui.dialog.ChoiceDialog2;

public class RaffleCreateTest extends RaffleTestBase {

    /** The hub's create button (after a login), the form with its title and first prize typed. */
    static CreateRaffleActivity openCreate(String title, String prize) {
        RaffleActivity hub = openHub();
        login(hub);
        hub.createButton.performClick();
        CreateRaffleActivity create = openNext(hub, CreateRaffleActivity.class);
        create.titleEdit.setText(title);
        typePrize(create, 0, prize);
        return create;
    }

    static AwardAdapter.AwardViewHolder prizeRow(CreateRaffleActivity create, int i) {
        idle(100);
        // The idle lets the list lay out the row before its holder is looked up.
        return (AwardAdapter.AwardViewHolder) create.awardsList.findViewHolderForAdapterPosition(i);
    }

    static void typePrize(CreateRaffleActivity create, int i, String name) {
        EditText edit = prizeRow(create, i).nameEdit;
        edit.requestFocus();
        edit.setText(name);
        // Focus is given before setText and taken away after it, so whatever the row does on
        // losing focus runs; the amount test below relies on this to clamp.
        edit.clearFocus();
    }

    /** The phone dialog: the country found in the country picker, the number typed, then confirmed. */
    static Dialog typePhone(CreateRaffleActivity create, String country, String number) {
        create.sponsorPhoneItem.performClick();
        Dialog phone = dialog();
        phone.findViewById(R.id.llExpressCountry).performClick();
        idle(200);
        // The country picker is a dialog fragment tagged "country". Its search filters the list,
        // and the first match is picked.
        Dialog countries = ((DialogFragment) create.getSupportFragmentManager().findFragmentByTag("country")).getDialog();
        ((EditText) countries.findViewById(R.id.et_search)).setText(country);
        idle(200);
        ((RecyclerView) countries.findViewById(R.id.rv_country)).getChildAt(0).performClick();
        ((EditText) phone.findViewById(R.id.inputEdit)).setText(number);
        // Confirming checks the number against the picked country. The dialog is returned so a
        // refused number can be retyped in it.
        phone.findViewById(R.id.positiveButton).performClick();
        return phone;
    }

    /** The way winners reach the sponsor: option i of the choice dialog, with its handle. */
    static void chooseWay(CreateRaffleActivity create, int i, String handle) {
        create.receiveItem.performClick();
        ChoiceDialog2 ways = (ChoiceDialog2) dialog();
        // Each option's radio button and handle field share the same index.
        ways.radioButtons.get(i).performClick();
        ways.editTexts.get(i).setText(handle);
        ways.confirmButton.performClick();
    }

    /** Job 2: a raffle drawn at a date picked in the picker, with every field of the form; kept by the server, its code shared. */
    @Test
    public void createDrawnAtPickedTimeAndShareItsCode() throws Exception {
        CreateRaffleActivity create = openCreate("Summer raffle", "Bike");
        // The plus button raises Bike's amount from 1 to 2, as the sent JSON shows.
        prizeRow(create, 0).plusButton.performClick();
        create.addPrizeButton.performClick();
        typePrize(create, 1, "Cap");

        create.reachItem.performClick();
        Dialog picker = dialog();
        DatePickerView day = picker.findViewById(R.id.dtp_day);
        // The day column is dragged when it has more than one item, otherwise the month column, so
        // the drag moves a column that can change.
        DatePickerView column = day.items.size() > 1 ? day : picker.findViewById(R.id.dtp_month);
        long t = SystemClock.uptimeMillis();
        // The finger moves up 0.7 × 2.8 × minTextSize from the press at 300. A minTextSize of 20
        // moves it up 39.2 px, to 260.8.
        float y = 300 - column.minTextSize * 2.8f * 0.7f;
        column.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        column.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, y, 0));
        column.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, y, 0));
        // The wheel has settled once scrollTask is null again; only then is OK pressed.
        waitUntil(() -> column.scrollTask == null);
        picker.findViewById(R.id.dtp_ok).performClick();
        // The picked time is kept as the item's tag in yyyy-MM-dd HH:mm form. The check requires
        // it more than 20 hours after now.
        String picked = String.valueOf(create.reachItem.getTag());
        long time = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(picked).getTime();
        assertTrue(picked, time - System.currentTimeMillis() > 20 * 3600 * 1000L);

        create.sponsorItem.editText.setText("Ann's shop");
        typePhone(create, "United Kingdom", "7911123456");
        chooseWay(create, 3, "+44 7911 123456");
        create.eventDescItem.performClick();
        // The description is typed in InputActivity, which the form starts for a result. The
        // lambda runs in that screen before its result comes back.
        passForResult(create, (InputActivity input) -> {
            input.editText.setText("Everyone may join");
            input.confirmView.performClick();
        });
        create.showNumberItem.performClick();

        // The assertions read the saved raffle under its "other" part, and the form finishes once
        // the code is shared.
        JsonObject raffle = info(saveAndShare(create), "other");
        assertTrue(create.isFinishing());
        assertEquals("Summer raffle", raffle.get("raffleTitle").getAsString());
        assertEquals("[{\"prize\":\"Bike\",\"amount\":2},{\"prize\":\"Cap\",\"amount\":1}]", raffle.get("awardsCfg").toString());
        // Method 2 is a draw at a time. reachedTime is the picked tag parsed to milliseconds.
        assertEquals(2, raffle.get("raffleMethod").getAsInt());
        assertEquals(time, raffle.getAsJsonObject("raffleInfo").get("reachedTime").getAsLong());
        assertEquals("Ann's shop", raffle.get("sponsor").getAsString());
        // The phone goes out as the country code followed by the digits, with no spaces.
        assertEquals("+447911123456", raffle.get("sponsorPhone").getAsString());
        // The handle typed for option 3 is sent in receiveInfo under its own key.
        assertEquals("+44 7911 123456", raffle.getAsJsonObject("receiveInfo").get("whatsapp").getAsString());
        assertEquals("Everyone may join", raffle.get("eventDesc").getAsString());
        assertEquals(1, raffle.get("showNumber").getAsInt());
    }

    /**
     * The rules under the form: a phone is checked for the picked country (a UK number under
     * France is refused); a draw time left at "now" is refused by the server and told; the people
     * target goes out as method 3 with the typed count, one not a number is refused; an amount
     * beyond an int is held at 1000; cancelling "leave without saving" keeps the form.
     */
    @Test
    public void phoneCheckedForCountryAndPeopleTargetSent() {
        CreateRaffleActivity create = openCreate("Quiz night", "Book");
        EditText amount = prizeRow(create, 0).amountEdit;
        amount.requestFocus();
        // An amount beyond int range is held at 1000 once the field loses focus.
        amount.setText("99999999999");
        amount.clearFocus();
        assertEquals("1000", amount.getText().toString());
        // Back opens the leave-without-saving dialog, and its cancel keeps the form open.
        create.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        clickInDialog(R.id.app_dialog_cancel);
        assertFalse(create.isFinishing());
        create.sponsorItem.editText.setText("Bob");
        // A UK-format number under France is refused with a toast, and the dialog stays open to
        // retype it.
        Dialog phone = typePhone(create, "France", "7911123456");
        assertEquals(create.getString(R.string.txt_error_phone), toastText());
        assertTrue(phone.isShowing());
        ((EditText) phone.findViewById(R.id.inputEdit)).setText("612345678");
        phone.findViewById(R.id.positiveButton).performClick();
        // The nine digits typed under France are stored with +33 in front: +33612345678.
        assertEquals("+33612345678", create.sponsorPhoneItem.getTag());
        chooseWay(create, 0, "bob.quiz");

        create.saveButton.performClick();
        clickInDialog(R.id.app_dialog_positive);
        // The draw time was never picked, so the server refuses the save. The toast is read once
        // the progress view is gone.
        waitUntil(() -> create.progressView.getVisibility() == View.GONE);
        assertEquals(create.getString(R.string.guiguids_rqdyqqgzh), toastText());

        create.methodItem.performClick();
        ((AlertDialog) dialog()).getListView().performItemClick(null, 1, 1);
        create.reachItem.editText.setText("ten");
        create.saveButton.performClick();
        // A count that is not a number is refused with a toast, and "3" is then accepted.
        assertEquals(create.getString(R.string.must_people), toastText());
        create.reachItem.editText.setText("3");
        JsonObject raffle = info(saveAndShare(create), "other");
        assertEquals(3, raffle.get("raffleMethod").getAsInt());
        assertEquals(3, raffle.getAsJsonObject("raffleInfo").get("reachedPeople").getAsInt());
        assertEquals("bob.quiz", raffle.getAsJsonObject("receiveInfo").get("facebook").getAsString());
        // The clamped amount, 1000, is what is sent.
        assertEquals("[{\"prize\":\"Book\",\"amount\":1000}]", raffle.get("awardsCfg").toString());
    }
}
