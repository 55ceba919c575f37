package app.picker.adapter;

import android.text.TextWatcher;
import android.view.View;

public class PlayerFocusListener implements View.OnFocusChangeListener {
    public final TextWatcher watcher;
    public final PlayerAdapter.PlayerViewHolder holder;

    public PlayerFocusListener(PlayerAdapter adapter, PlayerAdapter.PlayerViewHolder holder2, TextWatcher textWatcher) {
        this.holder = holder2;
        this.watcher = textWatcher;
    }

    // The watcher is attached only while the field is focused, so rebinding the text does not count as an edit.
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.holder.name.addTextChangedListener(this.watcher);
        } else {
            // Detaching on focus loss lets the rebinding setText on a recycled row skip the
            // watcher. The watcher still points at the player it was built for.
            this.holder.name.removeTextChangedListener(this.watcher);
        }
    }
}
