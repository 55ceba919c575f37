/*
 * Tests for the wheel's rules. In fair mode each winner is taken off a repeated wheel until only
 * two names remain, and the winner is kept in the hidden list. A wheel spun without saving is
 * neither stored nor editable. A direct LuckyWheelView test shows that a slice's number sets how
 * often it wins and that the winner is the slice under the pointer.
 */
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

public class WheelRulesTest extends WheelTestBase {

    @Test
    public void fairModeTakesEachWinnerOffTheRepeatedWheelUntilTwoRemain() {
        MainActivity main = startApp();
        NewWheelActivity editor = newWheel(main, R.id.w_empty);
        editor.titleEdit.setText("Fair");
        // Three names, so the repeat bar's maximum of 8 matches the 24-slice limit.
        importList(editor, "A,B,C");
        assertEquals(8, editor.repeatSeekBar.getMax()); // 24 drawn slices at most
        // Progress 2 draws each name twice: 3 × 2 = 6 slices.
        editor.repeatSeekBar.setProgress(2);
        click(editor.fairModeSwitch);
        saveAgreeing(editor);
        SpinWheelActivity spin = openThroughAd(editor, SpinWheelActivity.class);
        assertEquals(6, spin.wheelView.sectorView.slices.size());
        // In fair mode the manual remove button is hidden.
        assertEquals(View.GONE, spin.removeButton.getVisibility());

        SectorItem first = spinOnce(spin);
        // Both copies of the winner go at once, so 6 - 2 = 4.
        assertEquals(4, spin.wheelView.sectorView.slices.size());
        assertFalse(spin.wheelView.sectorView.slices.contains(first));
        // Tapping the overlay dismisses the result before the next spin.
        click(spin.overlayView);
        SectorItem second = spinOnce(spin);
        // With two names left, the winner stays on the wheel and the slice count holds at 4.
        assertTrue(spin.wheelView.sectorView.slices.contains(second));
        assertEquals(4, spin.wheelView.sectorView.slices.size());
        assertEquals(spin.getString(R.string.toast_hide_remove), toastText());
        WheelBean stored = storedWheels(spin).get(3);
        // The stored row keeps the two remaining names without their repeats. The first winner is
        // moved to the hidden slices, and both spins are counted.
        assertEquals(2, stored.getSlices().size());
        assertEquals(first.getTitle(), stored.getHideSlices().get(0).getTitle());
        assertEquals(2, stored.getSpins());
    }

    @Test
    public void aWheelSpunWithoutSavingIsNeitherStoredNorManaged() {
        MainActivity main = startApp();
        NewWheelActivity editor = newWheel(main, R.id.w_empty);
        editor.titleEdit.setText("Once");
        importList(editor, "X,Y,Z");
        // Turns on spin-without-saving. The save menu item then goes straight to the spin screen.
        click(editor.unSaveSwitch);
        clickMenu(editor, R.id.tb_main, R.id.action_spite);
        SpinWheelActivity spin = openThroughAd(editor, SpinWheelActivity.class);
        // The table still holds only the three wheels it started with.
        assertEquals(3, storedWheels(spin).size());
        assertEquals(View.GONE, spin.navDeleteButton.getVisibility());
        spinOnce(spin);
        click(spin.hideButton);
        // Hiding the winner changes only the wheel in memory (3 → 2). The stored count stays at 3.
        assertEquals(2, spin.wheelBean.getSlices().size());
        assertEquals(3, storedWheels(spin).size());
        clickMenu(spin, R.id.toolbar, R.id.menu_edit);
        // Editing is refused: no screen starts and an error toast is shown.
        assertNull(shadowOf(spin).getNextStartedActivity());
        assertEquals(spin.getString(R.string.tv_save_wheel_error), toastText());
    }

    @Test
    public void aSliceWinsAsOftenAsItsNumberSaysAndStopsUnderThePointer() {
        // The view is built on the application context and needs no activity.
        LuckyWheelView wheel = new LuckyWheelView(RuntimeEnvironment.getApplication());
        List<SectorItem> items = Arrays.asList(new SectorItem(), new SectorItem());
        // The first slice gets number 3, and the second keeps its default.
        items.get(0).setNumber(3);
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
                // The index given to onSpinEnd points at the same item, and that item is the slice
                // under the pointer.
                assertSame(items.get(index), winner);
                assertSame(winner, wheel.getPVRotation());
                wins[index]++;
            }
        });
        // Each click starts a turn, and idling the looper finishes it before the next click.
        for (int i = 0; i < 400; i++) {
            wheel.performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(400, wins[0] + wins[1]);
        // The window 250–350 is centred on 300, which is three quarters of 400 spins.
        assertTrue("big won " + wins[0], wins[0] > 250 && wins[0] < 350);
    }
}
