package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.model.SectorItem;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.wheel.LuckyWheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import app.ui.dialog.CheckDialog;
import app.ui.dialog.InputDialog2;

public class WheelRulesTest extends WheelTestBase {

    private static NewWheelActivity editorWithList(MainActivity main, String title, String list) {
        click(main.firstFragment.addButton);
        click(main.findViewById(R.id.w_empty));
        NewWheelActivity editor = openThroughAd(main, NewWheelActivity.class);
        idle(600);
        editor.titleEdit.setText(title);
        click(editor.importView);
        InputDialog2 importDialog = (InputDialog2) dialog();
        importDialog.inputEdit.setText(list);
        click(importDialog.confirmButton);
        return editor;
    }

    @Test
    public void fairModeTakesEachWinnerOffTheRepeatedWheelUntilTwoRemain() {
        MainActivity main = startApp();
        NewWheelActivity editor = editorWithList(main, "Fair", "A,B,C");
        assertEquals(8, editor.repeatSeekBar.getMax()); // 24 drawn slices at most
        editor.repeatSeekBar.setProgress(2);
        click(editor.fairModeSwitch);
        clickMenu(editor, R.id.tb_main, R.id.action_spite);
        click(((CheckDialog) dialog()).negativeButton);
        waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        SpinWheelActivity spin = openThroughAd(editor, SpinWheelActivity.class);
        assertEquals(6, spin.wheelView.sectorView.slices.size());
        assertEquals(View.GONE, spin.removeButton.getVisibility());

        SectorItem first = spinOnce(spin);
        assertEquals(4, spin.wheelView.sectorView.slices.size());
        assertFalse(spin.wheelView.sectorView.slices.contains(first));
        click(spin.overlayView);
        SectorItem second = spinOnce(spin);
        assertTrue(spin.wheelView.sectorView.slices.contains(second));
        assertEquals(4, spin.wheelView.sectorView.slices.size());
        assertEquals(spin.getString(R.string.toast_hide_remove), toastText());
        WheelBean stored = storedWheels(spin).get(3);
        assertEquals(2, stored.getSlices().size());
        assertEquals(first.getTitle(), stored.getHideSlices().get(0).getTitle());
        assertEquals(2, stored.getSpins());
    }

    @Test
    public void aWheelSpunWithoutSavingIsNeitherStoredNorManaged() {
        MainActivity main = startApp();
        NewWheelActivity editor = editorWithList(main, "Once", "X,Y,Z");
        click(editor.unSaveSwitch);
        clickMenu(editor, R.id.tb_main, R.id.action_spite);
        SpinWheelActivity spin = openThroughAd(editor, SpinWheelActivity.class);
        assertEquals(3, storedWheels(spin).size());
        assertEquals(View.GONE, spin.navDeleteButton.getVisibility());
        spinOnce(spin);
        click(spin.hideButton);
        assertEquals(2, spin.wheelBean.getSlices().size());
        assertEquals(3, storedWheels(spin).size());
        clickMenu(spin, R.id.toolbar, R.id.menu_edit);
        assertNull(shadowOf(spin).getNextStartedActivity());
        assertEquals(spin.getString(R.string.tv_save_wheel_error), toastText());
    }

    private static SectorItem slice(String title, int number) {
        SectorItem item = new SectorItem();
        item.setTitle(title);
        item.setNumber(number);
        return item;
    }

    @Test
    public void aSliceWinsAsOftenAsItsNumberSaysAndStopsUnderThePointer() {
        MainActivity main = startApp();
        LuckyWheelView wheel = new LuckyWheelView(main);
        SectorItem big = slice("big", 3);
        SectorItem small = slice("small", 1);
        List<SectorItem> items = Arrays.asList(big, small);
        wheel.setSectorItems(items, 2);
        int[] wins = new int[2];
        wheel.setLuckyRoundItemSelectedListener(new LuckyWheelView.SpinListener() {
            @Override
            public boolean onSpinRequest() {
                return false;
            }

            @Override
            public void onSpinStart(int index, SectorItem item) {
            }

            @Override
            public void onSpinEnd(int index, SectorItem winner) {
                assertSame(items.get(index), winner);
                assertSame(winner, wheel.getPVRotation());
                wins[index]++;
            }
        });
        for (int i = 0; i < 400; i++) {
            wheel.performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(400, wins[0] + wins[1]);
        assertTrue("big won " + wins[0], wins[0] > 250 && wins[0] < 350);
    }
}
