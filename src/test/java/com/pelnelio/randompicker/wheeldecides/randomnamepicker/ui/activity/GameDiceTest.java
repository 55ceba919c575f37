/*
 * Robolectric test of the dice game. It rolls by button and by accelerometer shake and checks each
 * roll against the history the screen keeps. It then shows, hides and clears the history panel,
 * and confirms that the dice count is saved and capped at six. assertRoll ties together the last
 * history record, the visible dice, their labels and the shown sum, so it runs only after a roll
 * has finished. The class runs with the ThreadSleepClock shadow from GameTestBase.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.List;

import core.lib.media.source.extractor.AppUtils;

@Config(shadows = GameTestBase.ThreadSleepClock.class)
public class GameDiceTest extends GameTestBase {

    /**
     * Checks the newest history record against all six dice slots. Slots below count must be
     * visible with a label from 1 to 6 matching the record, and the rest must be hidden. The
     * result text is the sum of the shown dice, for example 2, 5, 1 and 6 give 14.
     */
    private static void assertRoll(DiceActivity dice, int count) {
        List<Integer> last = dice.historyRecords.get(dice.historyRecords.size() - 1);
        assertEquals(count, last.size());
        int sum = 0;
        for (int i = 0; i < 6; i++) {
            View die = dice.shakeLayout.diceHolder.diceViews.get(i);
            assertEquals(i < count, die.getVisibility() == View.VISIBLE);
            assertEquals(i < count, dice.diceTextViews.get(i).getVisibility() == View.VISIBLE);
            if (i < count) {
                int dots = last.get(i);
                assertTrue(dots >= 1 && dots <= 6);
                assertEquals(String.valueOf(dots), dice.diceTextViews.get(i).getText().toString());
                sum += dots;
            }
        }
        assertEquals(String.valueOf(sum), dice.resultText.getText().toString());
        assertTrue(dice.resultContainer.isShown());
    }

    @Test
    public void rollsTheChosenDiceByButtonAndShakeKeepsAndClearsTheHistory() {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        // The accelerometer is added before the game opens, so the screen has a sensor to listen
        // to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensors.addSensor(accelerometer);
        MainActivity main = startApp();
        main.findViewById(R.id.diceButton).performClick();
        DiceActivity dice = openGated(main, DiceActivity.class);
        // The count starts at 3, the same default the stored preference is read with.
        assertEquals(3, dice.diceCountInput.getText());

        // One add raises the count to 4 and stores it under pk_dice_num at once, before any roll.
        dice.diceCountInput.addButton.performClick();
        assertEquals(4, AppUtils.getPref(dice, "pk_dice_num", 3));
        dice.rollButton.performClick();
        // 1.5 s of idle lets the roll finish before its record is read.
        idle(1500);
        assertRoll(dice, 4);

        // a shake: three strong readings in a row
        for (int i = 0; i < 3; i++) {
            // An x reading of 25 is well above the 9.8 of gravity on z. Three such readings must
            // add exactly one roll, giving two records.
            shadowSensors.sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(accelerometer, new float[]{25f, 0f, 9.8f}).build());
        }
        idle(1500);
        assertEquals(2, dice.historyRecords.size());
        assertRoll(dice, 4);

        dice.historyButton.performClick();
        assertTrue(dice.historyPanel.isShown());
        // A short idle lets the list lay out, so both records get child views.
        idle(100);
        assertEquals(2, dice.historyList.getAdapter().getItemCount());
        assertEquals(2, dice.historyList.getChildCount());
        dice.toggleButton.performClick();
        assertTrue(!dice.historyPanel.isShown());
        dice.historyButton.performClick();
        dice.deleteButton.performClick();
        // Delete asks first, and only the dialog's positive button empties the history and hides
        // the panel.
        clickInDialog(R.id.app_dialog_positive);
        assertEquals(0, dice.historyRecords.size());
        assertTrue(!dice.historyPanel.isShown());

        // the count is kept, and no more than six dice roll
        dice.finish();
        main.findViewById(R.id.diceButton).performClick();
        DiceActivity again = openGated(main, DiceActivity.class);
        assertEquals(4, again.diceCountInput.getText());
        // Four more adds would reach 8, but the count must stop at 6.
        for (int i = 0; i < 4; i++) {
            again.diceCountInput.addButton.performClick();
        }
        assertEquals(6, again.diceCountInput.getText());
        again.rollButton.performClick();
        idle(1500);
        assertRoll(again, 6);
    }
}
