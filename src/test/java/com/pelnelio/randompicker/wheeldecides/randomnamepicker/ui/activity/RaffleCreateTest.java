package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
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

    static CreateRaffleActivity openCreate() {
        RaffleActivity hub = openHub();
        login(hub);
        hub.createButton.performClick();
        return openNext(hub, CreateRaffleActivity.class);
    }

    static AwardAdapter.AwardViewHolder prizeRow(CreateRaffleActivity create, int i) {
        idle(100);
        return (AwardAdapter.AwardViewHolder) create.awardsList.findViewHolderForAdapterPosition(i);
    }

    static void typePrize(CreateRaffleActivity create, int i, String name) {
        EditText edit = prizeRow(create, i).nameEdit;
        edit.requestFocus();
        edit.setText(name);
        edit.clearFocus();
    }

    /** Drags a picker column up by one value, as a finger would. */
    static void dragUp(View column) {
        long t = SystemClock.uptimeMillis();
        float step = ((DatePickerView) column).minTextSize * 2.8f;
        column.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        column.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 300 - step * 0.7f, 0));
        column.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 300 - step * 0.7f, 0));
        waitUntil(() -> ((DatePickerView) column).scrollTask == null);
    }

    /** The phone dialog: the country picked in the country picker, the number typed, then confirmed. */
    static Dialog typePhone(CreateRaffleActivity create, String country, String number) {
        create.sponsorPhoneItem.performClick();
        Dialog phone = dialog();
        phone.findViewById(R.id.llExpressCountry).performClick();
        idle(200);
        DialogFragment countries = (DialogFragment) create.getSupportFragmentManager().findFragmentByTag("country");
        ((EditText) countries.getDialog().findViewById(R.id.et_search)).setText(country);
        idle(200);
        ((RecyclerView) countries.getDialog().findViewById(R.id.rv_country)).getChildAt(0).performClick();
        idle(100);
        ((EditText) phone.findViewById(R.id.inputEdit)).setText(number);
        phone.findViewById(R.id.positiveButton).performClick();
        return phone;
    }

    /** Job 2: a raffle drawn at a picked date, with every field the form has; the server keeps it and the code is shared. */
    @Test
    public void createDrawnAtPickedTimeAndShareItsCode() throws Exception {
        CreateRaffleActivity create = openCreate();
        create.titleEdit.setText("Summer raffle");
        typePrize(create, 0, "Bike");
        prizeRow(create, 0).plusButton.performClick();
        create.addPrizeButton.performClick();
        typePrize(create, 1, "Cap");

        create.reachItem.performClick();
        Dialog picker = dialog();
        DatePickerView day = picker.findViewById(R.id.dtp_day);
        dragUp(day.items.size() > 1 ? day : picker.findViewById(R.id.dtp_month));
        picker.findViewById(R.id.dtp_ok).performClick();
        String picked = String.valueOf(create.reachItem.getTag());

        create.sponsorItem.editText.setText("Ann's shop");
        typePhone(create, "United Kingdom", "7911123456");
        assertEquals("+447911123456", create.sponsorPhoneItem.getTag());

        create.receiveItem.performClick();
        ChoiceDialog2 ways = (ChoiceDialog2) dialog();
        ways.radioButtons.get(3).performClick();
        ways.editTexts.get(3).setText("+44 7911 123456");
        ways.confirmButton.performClick();

        create.eventDescItem.performClick();
        followForResult(create, (InputActivity input) -> {
            input.editText.setText("Everyone may join");
            input.confirmView.performClick();
        });
        create.showNumberItem.performClick();

        String code = saveAndShare(create);
        JsonObject raffle = api("/spin/raffle-info", "{\"code\":\"" + code + "\",\"type\":0}", "other").getAsJsonObject();
        assertEquals("Summer raffle", raffle.get("raffleTitle").getAsString());
        assertEquals("[{\"prize\":\"Bike\",\"amount\":2},{\"prize\":\"Cap\",\"amount\":1}]", raffle.get("awardsCfg").toString());
        assertEquals(2, raffle.get("raffleMethod").getAsInt());
        long time = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(picked).getTime();
        assertTrue(picked, time - System.currentTimeMillis() > 20 * 3600 * 1000L);
        assertEquals(time, raffle.getAsJsonObject("raffleInfo").get("reachedTime").getAsLong());
        assertEquals("Ann's shop", raffle.get("sponsor").getAsString());
        assertEquals("+447911123456", raffle.get("sponsorPhone").getAsString());
        assertEquals("+44 7911 123456", raffle.getAsJsonObject("receiveInfo").get("whatsapp").getAsString());
        assertEquals("Everyone may join", raffle.get("eventDesc").getAsString());
        assertEquals(1, raffle.get("showNumber").getAsInt());
        assertTrue(create.isFinishing());
    }

    /**
     * The rules under the form: a phone is checked for the picked country (a UK number under
     * France is refused); a draw time left at "now" is refused by the server and told; the
     * people target goes out as method 3 with the typed count.
     */
    @Test
    public void phoneCheckedForCountryAndPeopleTargetSent() {
        CreateRaffleActivity create = openCreate();
        create.titleEdit.setText("Quiz night");
        typePrize(create, 0, "Book");
        create.sponsorItem.editText.setText("Bob");
        Dialog phone = typePhone(create, "France", "7911123456");
        assertEquals(create.getString(R.string.txt_error_phone), toast());
        assertTrue(phone.isShowing());
        ((EditText) phone.findViewById(R.id.inputEdit)).setText("612345678");
        phone.findViewById(R.id.positiveButton).performClick();
        assertEquals("+33612345678", create.sponsorPhoneItem.getTag());
        create.receiveItem.performClick();
        ChoiceDialog2 ways = (ChoiceDialog2) dialog();
        ways.editTexts.get(0).setText("bob.quiz");
        ways.confirmButton.performClick();

        create.saveButton.performClick();
        click(R.id.app_dialog_positive);
        waitUntil(() -> create.progressView.getVisibility() == View.GONE);
        assertEquals(create.getString(R.string.guiguids_rqdyqqgzh), toast());

        create.methodItem.performClick();
        AlertDialog methods = (AlertDialog) dialog();
        methods.getListView().performItemClick(null, 1, 1);
        idle(100);
        create.reachItem.editText.setText("3");
        String code = saveAndShare(create);
        JsonObject raffle = api("/spin/raffle-info", "{\"code\":\"" + code + "\",\"type\":0}", "other").getAsJsonObject();
        assertEquals(3, raffle.get("raffleMethod").getAsInt());
        assertEquals(3, raffle.getAsJsonObject("raffleInfo").get("reachedPeople").getAsInt());
        assertEquals("bob.quiz", raffle.getAsJsonObject("receiveInfo").get("facebook").getAsString());
    }
}
