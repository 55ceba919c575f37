/*
 * Tests for sharing, pinning, editing and deleting, from the spin screen and from a home row.
 * Sharing uploads the wheel and stores a server code. The link in the share text carries that
 * code. serverWheel asks the server whether the code still resolves. Deleting a wheel that has a
 * code also removes the server copy. A wheel with no code is removed locally at once.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;

import org.junit.Test;

import app.ui.dialog.MessageDialog2;
import core.lib.media.source.extractor.AppUtils;

public class WheelShareTest extends WheelTestBase {

    /** The text handed to the share sheet last. */
    private static String sharedText(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void theSpinScreenSharesByCodePinsEditsAndDeletesAWheelWithItsServerCopy() {
        MainActivity main = startApp();
        String title = home(main).get(2).getTitle();
        SpinWheelActivity spin = spinScreen(main, title);
        int id = spin.wheelBean.getId();
        spinOnce(spin);
        click(spin.overlayView);

        click(spin.shareButton);
        // Gives the upload time to finish and the share sheet time to start.
        idle(300);
        String text = sharedText(spin);
        // Index id - 1 relies on _id order with no gaps.
        WheelBean stored = storedWheels(spin).get(id - 1);
        String code = stored.getShareCode();
        // A wheel shared from the app is flagged as created by the user.
        assertEquals(1, stored.getMyselfCreate());
        assertTrue(text, text.contains("http://share.example/?id=" + code));
        // The server returns the uploaded wheel, and its content title is the local title.
        assertEquals(title, serverWheel(spin, code).getAsJsonObject("content").get("title").getAsString());

        // a wheel with a code is shared again without a new upload
        click(spin.shareButton);
        idle(300);
        // Because the code already exists, the text is exactly the share template with the link
        // and no new upload.
        assertEquals(AppUtils.format(spin.getString(R.string.tv_share_content), "http://share.example/?id=" + code),
                sharedText(spin));

        clickMenu(spin, R.id.toolbar, R.id.menu_top);
        assertEquals(spin.getString(R.string.tv_toast_set_top), toastText());
        // Pinning sets pick to 1, and after a reload the wheel is at the top of the home list.
        assertEquals(1, storedWheels(spin).get(id - 1).getPick());
        main.firstFragment.loadWheels();
        assertEquals(title, home(main).get(0).getTitle());
        clickMenu(spin, R.id.toolbar, R.id.menu_edit);
        NewWheelActivity editor = openNext(spin, NewWheelActivity.class);
        // Edit opens the editor in edit mode with the same title.
        assertTrue(editor.isEdit);
        assertEquals(title, editor.titleEdit.getText().toString());

        click(spin.navDeleteButton);
        click(((MessageDialog2) dialog()).positiveButton);
        // The delete finishes the screen only after it completes, so the test waits before
        // checking the table and the server.
        waitUntil(spin::isFinishing);
        assertEquals(2, storedWheels(spin).size());
        assertNull(serverWheel(spin, code));
    }

    @Test
    public void theHomeListSharesALinkAndDeletesLocallyOrOnTheServerToo() {
        MainActivity main = startApp();
        // View2 on a row starts the share sheet, using the app-site link base.
        click(row(main.firstFragment.wheelList, 0).findViewById(R.id.view2));
        String text = sharedText(main);
        WheelBean first = home(main).get(0);
        // The code is read from the stored row, not the adapter bean.
        String code = storedWheels(main).get(first.getId() - 1).getShareCode();
        assertTrue(text, text.contains("http://app-site.example/?id=" + code));
        assertNotNull(serverWheel(main, code));

        // the shared wheel goes from the server and the list
        WheelBean shared = home(main).get(0);
        assertEquals(code, shared.getShareCode());
        click(row(main.firstFragment.wheelList, 0).findViewById(R.id.remove));
        click(((MessageDialog2) dialog()).positiveButton);
        // Deleting a shared wheel waits on the server, so the test polls until the list shrinks to
        // two.
        waitUntil(() -> main.firstFragment.wheelList.getAdapter().getItemCount() == 2);
        assertNull(serverWheel(main, code));

        // one never shared goes at once
        click(row(main.firstFragment.wheelList, 0).findViewById(R.id.remove));
        click(((MessageDialog2) dialog()).positiveButton);
        assertEquals(1, main.firstFragment.wheelList.getAdapter().getItemCount());
        assertEquals(1, storedWheels(main).size());
    }
}
