/*
 * Copies each change in a player row's name field into its TDPlayer and saves the list.
 */
package app.picker.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TDPlayer;

public class PlayerNameWatcher implements TextWatcher {
    public final PlayerAdapter adapter;
    public final TDPlayer player;

    public PlayerNameWatcher(PlayerAdapter adapter2, TDPlayer tDPlayer) {
        this.adapter = adapter2;
        this.player = tDPlayer;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Runs on every keystroke, so each typed or deleted character causes a full savePlayers
        // call. Clearing the field makes the name empty, and that player then drops out of the
        // saved list.
        this.player.setName(charSequence.toString());
        this.adapter.savePlayers();
    }
}
