/*
 * Tests for the spin screen. A touch spins the wheel to a winner, which is counted, shown on its
 * bar, hidden and restored. The history statistics are sorted, copied, mailed and cleared. A song
 * from a fake music provider becomes background music, and mute silences the result sound. Each
 * test opens a seeded wheel through the home list and checks the view, the stored row and the
 * preferences together.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ui.dialog.MessageDialog2;
import core.lib.media.source.extractor.AppUtils;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.SpinHisBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.model.SectorItem;

import org.junit.Test;

public class WheelSpinTest extends WheelTestBase {

    @Test
    public void aSeededWheelSpinsToTheWinnerWhichIsCountedHiddenAndRestored() {
        MainActivity main = startApp();
        // The three seeded titles are compared as a set because their order can vary.
        Set<String> titles = new HashSet<>();
        home(main).forEach(wheel -> titles.add(wheel.getTitle()));
        assertEquals(Set.of(main.getString(R.string.wheel_best_pick_title), main.getString(R.string.wheel_whos_next_title),
                main.getString(R.string.wheel_who_title)), titles);
        SpinWheelActivity spin = spinScreen(main, main.getString(R.string.wheel_who_title));
        int wheelId = spin.wheelBean.getId();

        // a finger tap in the middle of the wheel, as the screen passes it down
        int[] at = new int[2];
        // Wheel centre in window coordinates: origin plus half the width and half the height.
        spin.wheelView.getLocationInWindow(at);
        float x = at[0] + spin.wheelView.getWidth() / 2f;
        float y = at[1] + spin.wheelView.getHeight() / 2f;
        // The touch goes to the decor view so the view hierarchy routes it down to the wheel, as a
        // real finger would.
        View screen = spin.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down then up at the same point, 50 ms apart, makes a tap.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the turn and the result card finish.
        idle(600);
        SectorItem winner = spin.resultSector;
        assertNotNull(winner);
        // The result is the slice under the pointer.
        assertSame(winner, spin.wheelView.getPVRotation());
        assertEquals(View.VISIBLE, spin.resultPanel.getVisibility());
        assertEquals(winner.getTitle(), spin.resultSectorTitle.getText().toString());
        // the winner's title reads on its own coloured bar
        int[] bar = new int[2];
        int[] title = new int[2];
        View barView = spin.findViewById(R.id.select_sector_item);
        barView.getLocationInWindow(bar);
        spin.resultSectorTitle.getLocationInWindow(title);
        // The title's top and bottom both lie inside the coloured bar's vertical bounds.
        assertTrue(title[1] >= bar[1] && title[1] + spin.resultSectorTitle.getHeight() <= bar[1] + barView.getHeight());
        assertEquals(View.VISIBLE, spin.sparkleView1.getVisibility());
        WheelBean stored = storedWheels(spin).get(wheelId - 1);
        assertEquals(1, stored.getSpins());
        assertEquals(1, AppUtils.getPref(spin, "pk_cache_spinwheel_times", 0)); // counted for the usage report
        main.firstFragment.loadWheels(); // as on the return to the home list
        View homeRow = row(main.firstFragment.wheelList, 0);
        assertEquals(stored.getTitle(), ((TextView) homeRow.findViewById(R.id.title_text)).getText().toString());
        // The home row shows the title and the spin count.
        assertEquals("1 spins", ((TextView) homeRow.findViewById(R.id.spins_text)).getText().toString());

        click(spin.hideButton);
        // The wheel had 11 slices. Hiding the winner leaves 10, in the view and in the table.
        assertEquals(10, spin.wheelView.sectorView.slices.size());
        assertFalse(spin.wheelView.sectorView.slices.contains(winner));
        stored = storedWheels(spin).get(wheelId - 1);
        assertEquals(10, stored.getSlices().size());
        assertEquals(winner.getTitle(), stored.getHideSlices().get(0).getTitle());
        click(spin.navHideButton);
        click(row(spin.hideRecycler, 0));
        // Picking the hidden slice closes the panel and puts it back, so there are 11 again.
        assertEquals(View.GONE, spin.hidePanel.getVisibility());
        assertEquals(11, spin.wheelView.sectorView.slices.size());
        assertEquals(11, storedWheels(spin).get(wheelId - 1).getSlices().size());
    }

    @Test
    public void historyShowsStatisticsAndIsCopiedMailedAndCleared() {
        MainActivity main = startApp();
        String title = main.getString(R.string.wheel_best_pick_title);
        SpinWheelActivity spin = spinScreen(main, title);
        // Three spins, each result dismissed by the overlay before the next one.
        for (int i = 0; i < 3; i++) {
            spinOnce(spin);
            click(spin.overlayView);
        }
        click(spin.navHistoryButton);
        assertEquals(View.VISIBLE, spin.historyPanel.getVisibility());
        click(spin.staticButton);
        List<SpinHisBean> counts = spin.historyList;
        int total = 0;
        // The statistics list must add up to 3 spins and be sorted by count, highest first.
        for (int i = 0; i < counts.size(); i++) {
            total += counts.get(i).getTimes();
            if (i > 0) {
                assertTrue(counts.get(i - 1).getTimes() >= counts.get(i).getTimes());
            }
        }
        assertEquals(3, total);

        click(spin.copyButton);
        String copied = ((ClipboardManager) spin.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
        // Each copied line starts with its rank, three spaces and a tab, then the title. The top
        // count is rank 1.
        assertTrue(copied.startsWith("1   \t" + counts.get(0).getSectorItem().getTitle()));
        click(spin.emailButton);
        // The mail chooser wraps the mail intent. Its subject names the wheel and its body is the
        // copied text.
        Intent mail = shadowOf(spin).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains(title));
        assertEquals(copied, mail.getStringExtra(Intent.EXTRA_TEXT));

        click(spin.deleteButton);
        click(((MessageDialog2) dialog()).positiveButton);
        // Clearing closes the panel. Reopening it shows the no-history toast instead.
        assertEquals(View.GONE, spin.historyPanel.getVisibility());
        click(spin.navHistoryButton);
        assertEquals(View.GONE, spin.historyPanel.getVisibility());
        assertEquals(spin.getString(R.string.tv_no_history), toastText());
    }

    /** The device's music library: one song long enough to be listed, one too short. */
    public static class Songs extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.SIZE});
            // 200000 ms and 900000 bytes. The title joins artist and song with a hyphen, and the
            // panel shows them split.
            c.addRow(new Object[]{"Band-Tune", "unknown", "Album", "/sdcard/Music/tune.mp3", 200000, 900000L});
            // 1000 ms and 2000 bytes, the short entry.
            c.addRow(new Object[]{"Beep", "x", "y", "/sdcard/beep.mp3", 1000, 2000L});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aSongIsChosenAsBackgroundMusicAndMuteSilencesTheResult() {
        MainActivity main = startApp();
        SpinWheelActivity spin = spinScreen(main, main.getString(R.string.wheel_who_title));
        spinOnce(spin);
        // The congrats sound plays when there is a result.
        assertTrue(shadowOf(spin.soundPool).wasResourcePlayed(R.raw.sound_congrats));
        click(spin.overlayView);

        // Registering under the media authority makes MediaStore queries reach Songs.
        ShadowContentResolver.registerProviderInternal("media", new Songs());
        // Gives the player a 200000 ms duration for the tune's path so it can prepare the file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/tune.mp3"), new ShadowMediaPlayer.MediaInfo(200000, 0));
        // The permission is granted in advance so the panel lists songs without asking.
        shadowOf(spin.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(spin.navMusicButton);
        assertEquals(View.VISIBLE, spin.musicPanel.getVisibility());
        assertEquals(2, spin.musicRecycler.getAdapter().getItemCount());
        // Row 1 is the tune. The panel shows its song and singer, stores its path under
        // pk_wheel_bgmusic and switches to the music player.
        click(row(spin.musicRecycler, 1));
        assertEquals("Tune", spin.musicSongText.getText().toString());
        assertEquals("Band", spin.musicSingerText.getText().toString());
        assertTrue(((String) AppUtils.getPref(spin, "pk_wheel_bgmusic", "")).contains("/sdcard/Music/tune.mp3"));
        assertTrue(spin.usingMusicPlayer);

        clickMenu(spin, R.id.toolbar, R.id.menu_sound);
        // The sound menu item sets pk_play_sound_mute to true.
        assertEquals(true, AppUtils.getPref(spin, "pk_play_sound_mute", false));
        // The played record is cleared so the next check only sees this spin.
        shadowOf(spin.soundPool).clearPlayed();
        spinOnce(spin);
        assertFalse(shadowOf(spin.soundPool).wasResourcePlayed(R.raw.sound_congrats));
    }
}
