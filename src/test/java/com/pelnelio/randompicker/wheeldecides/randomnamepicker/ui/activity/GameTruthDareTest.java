/*
 * Walks the truth-or-dare flow from subjects the server put into the local dares table, grouped by
 * grade, through the add-players screen and the players' wheel to the subject screen with its
 * truth and dare buttons. The helpers share one pattern: scroll a row into place and idle before
 * touching it, open each next screen through openGated so ad gates pass, and read stored rows back
 * from SpinDbHelper by grade. The tests check that subjects fit the spun player's gender and the
 * game mode, and cover likes, unlikes and collecting into grade 100, a dare timer, pro categories
 * unlocked by a rewarded ad, and an own category kept at grade 100 plus its id that is built,
 * played and deleted.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TDPlayer;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TruthdareCategory;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TruthdareSubject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import app.spin.helper.PrefStore;
import app.spin.helper.TimeFormatter;
import app.spin.main.core.base.db.SpinDbHelper;
import app.ui.dialog.ProPromptDialog;
import app.ui.dialog.TruthDareDialog;
import core.lib.media.source.extractor.AppUtils;

public class GameTruthDareTest extends GameTestBase {

    /** The app at its start, with the subjects of /spin/v2/truth in its dares table. */
    private static MainActivity startWithSubjects() {
        MainActivity main = startApp();
        SpinDbHelper db = SpinDbHelper.getInstance(main);
        // Rows under grade 4 mark the download as stored; the counts below then check every grade.
        waitUntil(() -> db.queryDaresByGrade(4).size() > 0);
        // the server's 26 subjects: 9 couple, 8 adult, 9 party
        assertEquals(9, db.queryDaresByGrade(2).size());
        assertEquals(8, db.queryDaresByGrade(3).size());
        assertEquals(9, db.queryDaresByGrade(4).size());
        return main;
    }

    private static TDAddPlayerActivity openPlayers(MainActivity main, int modeButton) {
        ((ViewGroup) main.findViewById(R.id.bottomBarLayout)).getChildAt(1).performClick();
        idle(100);
        main.findViewById(modeButton).performClick();
        return openGated(main, TDAddPlayerActivity.class);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition finds only rows that are laid out, so the list is
        // scrolled and idled first.
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
    }

    private static void addFriends(TDAddPlayerActivity add) {
        type(row(add.playerRecycler, 0).findViewById(R.id.td_player), "Ann");
        // The add button appends row 1 for the second player.
        add.addPlayerButton.performClick();
        type(row(add.playerRecycler, 1).findViewById(R.id.td_player), "Bob");
        // new rows start as female; Bob's switch makes him male
        row(add.playerRecycler, 1).findViewById(R.id.sw_gender).performClick();
        // This button saves the players and shows the category list (listPanel) without starting a
        // game; startTruthDareButton in startGame does that.
        add.startGameButton.performClick();
        idle(100);
    }

    private static TruthOrDareActivity startGame(TDAddPlayerActivity add) {
        add.startTruthDareButton.performClick();
        return openGated(add, TruthOrDareActivity.class);
    }

    /** Spins the wheel of players and returns the index it stopped on. */
    private static int spin(TruthOrDareActivity td) {
        td.wheelView.performClick();
        // The wheel gets 4.5 seconds to stop before the choice layout must show.
        idle(4500);
        assertTrue(td.choiceLayout.isShown());
        int player = td.selectedPlayerIndex;
        assertEquals(td.players.get(player).getName(), td.wheelResultText.getText().toString());
        return player;
    }

    /** The subject shown fits the spun player and the game's mode and names the players. */
    private static TruthdareSubject assertSubject(TruthOrDareActivity td, int player, int type) {
        TruthdareSubject subject = td.currentSubject;
        assertTrue(td.subjectLayout.isShown());
        assertEquals(type, subject.getT());
        TDPlayer spun = td.players.get(player);
        // An S or M of 0 means the subject fits any gender or any mode. Otherwise S must equal the
        // player's stored male value (1 for a switched row, 2 for a default one) and M the game's
        // mode.
        assertTrue(subject.getS() == 0 || subject.getS() == spun.getMale());
        assertTrue(subject.getM() == 0 || subject.getM() == td.mode);
        // 1 - player is the other of exactly two players, so this helper only works in a
        // two-player game.
        String other = td.players.get(1 - player).getName();
        // The first %s becomes the spun player and any later %s the other player: with spun X and
        // other Y, "%s asks %s" reads "X asks Y".
        String expected = subject.getC().replaceFirst("%s", spun.getName()).replace("%s", other);
        assertEquals(expected, td.subjectText.getText().toString());
        return subject;
    }

    private static TruthdareSubject stored(SpinDbHelper db, TruthdareSubject subject) {
        // The subject is looked up again by its grade and id, so the like counts come from the
        // table and not from the subject object in memory.
        for (TruthdareSubject s : db.queryDaresByGrade(subject.getG())) {
            if (s.getId() == subject.getId()) {
                return s;
            }
        }
        throw new AssertionError("not stored: " + subject.getC());
    }

    @Test
    public void friendsSpinForAPlayerAndPlayASubjectWithTimerLikesAndCollection() {
        MainActivity main = startWithSubjects();
        TDAddPlayerActivity add = openPlayers(main, R.id.friends_mode_ll);
        assertEquals(main.getString(R.string.title_add_players_name), add.titleText.getText().toString());
        addFriends(add);
        List<TDPlayer> saved = PrefStore.getInstance(add).getTdPlayers();
        assertEquals("Ann", saved.get(0).getName());
        // A row left at its default is stored with male value 2; a row whose switch was clicked is
        // stored with 1.
        assertEquals(2, saved.get(0).getMale());
        assertEquals(1, saved.get(1).getMale());
        assertTrue(add.listPanel.isShown());
        // Row 0 is the couple category played below.
        row(add.categoryRecycler, 0).performClick();
        assertEquals("1 selected", add.categoryCountText.getText().toString());

        TruthOrDareActivity td = startGame(add);
        assertEquals(1, AppUtils.getPref(td, "pk_cache_truth_times", 0)); // counted for the usage report
        // friends play the couple category without its couple-only subjects
        assertEquals(4, td.truthSubjects.size());
        assertEquals(3, td.dareSubjects.size());
        SpinDbHelper db = SpinDbHelper.getInstance(td);
        int player = spin(td);
        td.truthButton.performClick();
        TruthdareSubject truth = assertSubject(td, player, 1);
        assertEquals(td.getString(R.string.label_truth), td.subjectTypeText.getText().toString());

        td.likeImage.performClick();
        // The shown like count is the subject's K plus one. Liking stores one like, and unliking
        // then moves it to unlikes instead of keeping both.
        assertEquals(String.valueOf(truth.getK() + 1), td.likeCountText.getText().toString());
        assertEquals(1, stored(db, truth).getLikes());
        td.unlikeImage.performClick();
        assertEquals(0, stored(db, truth).getLikes());
        assertEquals(1, stored(db, truth).getUnlikes());
        td.collectImage.performClick();
        // Collecting copies the subject into grade 100, found here by its text.
        assertEquals(1, db.queryDaresByGradeAndMark(100, truth.getC()).size());

        // dares until one with a timer comes up
        TruthdareSubject dare = null;
        // Each of up to 30 rounds goes back to the wheel, spins and takes a dare, stopping at the
        // first dare with a U above zero. The time layout shows exactly for those dares. U is in
        // seconds, as the idle below multiplies it by 1000.
        for (int round = 0; round < 30 && (dare == null || dare.getU() == 0); round++) {
            td.backImage.performClick();
            assertTrue(td.wheelLayout.isShown());
            player = spin(td);
            td.dareButton.performClick();
            dare = assertSubject(td, player, 2);
            assertEquals(dare.getU() > 0, td.timeLayout.isShown());
        }
        String full = TimeFormatter.formatDuration(dare.getU());
        assertEquals(full, td.timeText.getText().toString());
        // Tapping the time layout starts the countdown, so the text has changed after 5 s. After U
        // more seconds the timer stops and the text returns to the full duration.
        td.timeLayout.performClick();
        idle(5000);
        assertTrue(td.timerRunning);
        assertTrue(!full.equals(td.timeText.getText().toString()));
        idle(dare.getU() * 1000L);
        assertTrue(!td.timerRunning);
        assertEquals(full, td.timeText.getText().toString());
        td.finish();
        // returnTo pauses and resumes the players screen, as when the game screen above it closes.
        returnTo(add);

        // the collected subjects, listed under the players' own row
        row(add.categoryRecycler, 3).findViewById(R.id.action_button).performClick();
        TruthDareDialog collected = (TruthDareDialog) dialog();
        idle(100);
        RecyclerView list = collected.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // Clicking the only collected item and confirming removes it, which leaves grade 100
        // empty.
        list.getChildAt(0).performClick();
        clickInDialog(R.id.app_dialog_positive);
        assertEquals(0, db.queryDaresByGrade(100).size());
    }

    @Test
    public void coupleSubjectsFitTheSpunPlayersGenderAndTheCoupleMode() {
        MainActivity main = startWithSubjects();
        // the other version's start screen, reached by intent, opens the same players screen
        StartTruthDareActivity start = Robolectric.buildActivity(StartTruthDareActivity.class,
                new Intent(main, StartTruthDareActivity.class)).setup().get();
        // The couple button opens the players screen in mode 1, with its two-name panel shown.
        start.coupleButton.performClick();
        TDAddPlayerActivity add = openGated(start, TDAddPlayerActivity.class);
        assertEquals(1, add.mode);
        assertTrue(add.couplePanel.isShown());
        add.firstNameInput.setText("Ann");
        // With only the first name typed, starting shows the second-name toast and nothing else
        // happens.
        add.coupleStartButton.performClick();
        assertEquals(add.getString(R.string.please_enter_the_second_name), toastText());
        add.secondNameInput.setText("Bob");
        add.coupleStartButton.performClick();
        idle(100);
        row(add.categoryRecycler, 0).performClick();
        TruthOrDareActivity td = startGame(add);
        // Couple mode stores the first name as male (1) and the second as female (2).
        assertEquals(1, td.players.get(0).getMale());
        assertEquals(2, td.players.get(1).getMale());
        assertEquals(5, td.truthSubjects.size());
        assertEquals(4, td.dareSubjects.size());

        boolean[] spun = new boolean[2];
        // Across 24 spins each truth must fit the player spun, and each of the two players must
        // have been spun at least once.
        for (int round = 0; round < 24; round++) {
            int player = spin(td);
            spun[player] = true;
            td.truthButton.performClick();
            assertSubject(td, player, 1);
            td.backImage.performClick();
        }
        assertTrue(spun[0] && spun[1]);
    }

    @Test
    public void proCategoriesOpenAfterTheRewardedAdAndOwnCategoriesAreMadePlayedAndDeleted() {
        MainActivity main = startWithSubjects();
        TDAddPlayerActivity add = openPlayers(main, R.id.friends_mode_ll);
        // the only player is cleared on its screen and in the stored list, not removed
        type(row(add.playerRecycler, 0).findViewById(R.id.td_player), "Zed");
        row(add.playerRecycler, 0).findViewById(R.id.node).performClick();
        idle(100);
        assertEquals("", ((TextView) row(add.playerRecycler, 0).findViewById(R.id.td_player)).getText().toString());
        assertEquals(null, PrefStore.getInstance(add).getTdPlayers());
        addFriends(add);
        View adults = row(add.categoryRecycler, 1);
        // Row 1 is the adult category, marked with the pro badge.
        assertTrue(adults.findViewById(R.id.pro_badge).isShown());
        adults.performClick();
        // A pro category answers a click with the pro dialog and stays unselected. After
        // cancelling, passing the rewarded ad selects it, so the count reads one.
        assertTrue(dialog() instanceof ProPromptDialog);
        assertTrue(!add.categoryAdapter.categories.get(1).isSelect());
        clickInDialog(R.id.btn_cancel);
        passAd(add);
        assertTrue(add.categoryAdapter.categories.get(1).isSelect());
        assertEquals("1 selected", add.categoryCountText.getText().toString());

        // an own category: its first row left blank, imports of lines and of one line, typed rows, a search result
        add.addCategoryButton.performClick();
        // The category editor opens by asking for a title in an input dialog.
        TDAddCateActivity cate = openGated(add, TDAddCateActivity.class);
        EditText title = dialog().findViewById(R.id.input);
        title.setText("Mine");
        clickInDialog(R.id.app_dialog_positive);
        assertEquals("Mine", cate.titleView.getText().toString());
        // Each import splits its text into lines and skips blank ones. After the blank first row,
        // "One\n\nTwo" adds two subjects and "Three" adds one.
        for (String list : new String[] {"One\n\nTwo", "Three"}) {
            cate.addListButton.performClick();
            ((EditText) dialog().findViewById(R.id.inputEdit)).setText(list);
            clickInDialog(R.id.positiveButton);
        }
        cate.addCateButton.performClick();
        View sing = row(cate.recyclerView, 4);
        type(sing.findViewById(R.id.subject), "%s, sing a song");
        // New typed rows are dares; this switch makes the song row a truth.
        sing.findViewById(R.id.switch1).performClick();
        cate.addCateButton.performClick();
        type(row(cate.recyclerView, 5).findViewById(R.id.subject), "Dance");
        cate.searchButton.performClick();
        ((EditText) dialog().findViewById(R.id.search_input)).setText("compliment");
        clickInDialog(R.id.search_act);
        RecyclerView found = dialog().findViewById(R.id.search_result);
        // The search for "compliment" finds one subject, added as the seventh row.
        assertEquals(1, found.getAdapter().getItemCount());
        found.getChildAt(0).performClick();
        clickInDialog(R.id.search_confirm);
        // The seven rows are the blank first row, three imported lines, two typed rows and the
        // found subject.
        assertEquals(7, cate.subjects.size());
        cate.startGameButton.performClick();
        assertTrue(cate.isFinishing());
        returnTo(add);

        TruthdareCategory mine = add.categoryAdapter.categories.get(4);
        assertEquals("Mine", mine.getTitle());
        SpinDbHelper db = SpinDbHelper.getInstance(add);
        List<TruthdareSubject> rows = db.queryDaresByGrade(100 + mine.getId());
        // Only six rows are stored because the blank row is dropped. Own categories are kept under
        // grade 100 plus the category id.
        assertEquals(6, rows.size());
        View mineRow = row(add.categoryRecycler, 4);
        assertEquals("Mine", ((TextView) mineRow.findViewById(R.id.title)).getText().toString());
        mineRow.performClick();
        TruthOrDareActivity td = startGame(add);
        // the sung song and the import are truths, the typed dance and the found dare are dares
        assertEquals(4, td.truthSubjects.size());
        assertEquals(2, td.dareSubjects.size());
        td.finish();
        returnTo(add);

        row(add.categoryRecycler, 4).findViewById(R.id.action_button).performClick();
        TDAddCateActivity edit = openGated(add, TDAddCateActivity.class);
        // The action button reopens the editor with the six stored subjects and shows the delete
        // button.
        assertEquals(6, edit.subjects.size());
        assertTrue(edit.deleteButton.isShown());
        edit.deleteButton.performClick();
        clickInDialog(R.id.app_dialog_positive);
        assertTrue(edit.isFinishing());
        assertEquals(0, db.queryDaresByGrade(100 + mine.getId()).size());
        returnTo(add);
        // After the deletion the list holds four rows again: the three server categories and the
        // collected row.
        assertEquals(4, add.categoryAdapter.getItemCount());
        assertNotNull(add.categoryAdapter.categories.get(3));
    }
}
