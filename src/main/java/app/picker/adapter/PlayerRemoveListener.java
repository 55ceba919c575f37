package app.picker.adapter;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TDPlayer;

import java.util.List;

/**
 * Removes a player from the list. When only one player is left, its name is cleared instead.
 */
public class PlayerRemoveListener implements View.OnClickListener {
    private final TDPlayer player;
    private final PlayerAdapter adapter;

    public PlayerRemoveListener(PlayerAdapter adapter, TDPlayer player) {
        this.adapter = adapter;
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (player != null) {
            List<TDPlayer> list = adapter.players;
            // The last remaining player is cleared instead of removed.
            if (list != null && list.size() <= 1) {
                player.setName("");
                adapter.notifyDataSetChanged();
                adapter.savePlayers();
            } else {
                // The adapter is notified before savePlayers, so the redraw and the follow-up
                // both see the shortened list.
                adapter.players.remove(player);
                adapter.notifyDataSetChanged();
                adapter.savePlayers();
            }
        }
    }
}
