/*
 * Handles the buttons of a confirmation dialog on the truth-or-dare add-player screen. The
 * negative button wipes the player list, saves it and leaves one blank player row. The positive
 * button only closes the dialog.
 */
package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TDPlayer;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.TDAddPlayerActivity;

import app.picker.adapter.PlayerAdapter;
import app.ui.dialog.MessageDialog2;

import java.util.List;

public class TruthOrDarePlayerReset implements MessageDialog2.MessageListener {
    public final TDAddPlayerActivity activity;
    public final MessageDialog2 dialog;

    public TruthOrDarePlayerReset(final TDAddPlayerActivity activity, final MessageDialog2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onNegativeClick() {
        this.dialog.dismiss();
        final PlayerAdapter playerAdapter = this.activity.playerAdapter;
        // The adapter or its list may be null. In either case the dialog still closes, but nothing
        // else changes.
        if (playerAdapter == null) {
            return;
        }
        final List<TDPlayer> players = playerAdapter.players;
        if (players == null) {
            return;
        }
        players.clear();
        // savePlayers is called while the list is empty, before the blank row is added below.
        playerAdapter.savePlayers();
        // Leave one empty player row after clearing
        if (playerAdapter.players != null) {
            final TDPlayer player = new TDPlayer();
            playerAdapter.players.add(player);
        }
        playerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPositiveClick() {
        this.dialog.dismiss();
    }
}
