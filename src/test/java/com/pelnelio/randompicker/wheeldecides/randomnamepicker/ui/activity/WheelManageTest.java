/*
 * Robolectric tests for the overflow menu on each home row and for the search results. The menu
 * pins, copies and spins a wheel, and a search result can be spun or deleted. Each test starts the
 * app with three stored wheels. It checks the home adapter and the wheel table, which is read in
 * _id order.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.PopupMenu;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;

import app.ui.dialog.MessageDialog2;

public class WheelManageTest extends WheelTestBase {

    /**
     * Clicking view3 opens a PopupMenu. The test takes the newest one from ShadowPopupMenu and
     * calls its item listener directly, then idles the main looper so any work the handler posted
     * also runs.
     */
    private static void moreMenu(MainActivity main, int position, int item) {
        click(row(main.firstFragment.wheelList, position).findViewById(R.id.view3));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theHomeMenuPinsDuplicatesAndSpinsAWheel() {
        MainActivity main = startApp();
        // The bean is kept so its title can still be compared after pinning moves it to row 0.
        WheelBean last = home(main).get(2);
        moreMenu(main, 2, R.id.more_top);
        assertEquals(last.getTitle(), home(main).get(0).getTitle());

        moreMenu(main, 0, R.id.more_copy);
        NewWheelActivity editor = openNext(main, NewWheelActivity.class);
        // The copy's title is the localized prefix, one space, then the source title.
        String copyTitle = main.getString(R.string.localizCopied) + " " + last.getTitle();
        assertEquals(copyTitle, editor.titleEdit.getText().toString());
        saveAgreeing(editor);
        List<WheelBean> stored = storedWheels(main);
        // Three stored wheels plus the copy make four, and the _id order puts the copy last, at
        // index 3.
        assertEquals(4, stored.size());
        assertEquals(copyTitle, stored.get(3).getTitle());
        assertEquals(last.getSlices().size(), stored.get(3).getSlices().size());
        // Index id - 1 assumes the ids run 1, 2, 3 without gaps.
        assertEquals(last.getTitle(), stored.get(last.getId() - 1).getTitle());

        main.firstFragment.loadWheels(); // the copy keeps the pin and is the newest
        // After the reload the pinned copy is on row 0, so the spin screen should show the copy's
        // title.
        moreMenu(main, 0, R.id.more_spin);
        SpinWheelActivity spin = openThroughAd(main, SpinWheelActivity.class);
        assertEquals(copyTitle, spin.titleText.getText().toString());
    }

    @Test
    public void searchResultsSpinAndDeleteWheels() {
        MainActivity main = startApp();
        String title = main.getString(R.string.wheel_best_pick_title);
        click(main.searchButton);
        main.searchEditText.setText(main.getString(R.string.wheel_yes_text));
        // This sends the keyboard's search action. Idling lets the results be posted.
        main.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        // Only one stored wheel matches the yes text.
        assertEquals(1, main.searchResultList.getAdapter().getItemCount());

        click(row(main.searchResultList, 0));
        SpinWheelActivity spin = openThroughAd(main, SpinWheelActivity.class);
        assertEquals(title, spin.titleText.getText().toString());

        // Clicking remove and then confirming deletes the wheel from the table and from the home
        // list, so both counts drop from 3 to 2.
        click(row(main.searchResultList, 0).findViewById(R.id.remove));
        click(((MessageDialog2) dialog()).positiveButton);
        assertEquals(2, storedWheels(main).size());
        assertEquals(2, main.firstFragment.wheelList.getAdapter().getItemCount());
    }
}
