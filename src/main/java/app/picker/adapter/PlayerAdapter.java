/*
 * Binds an editable list of players to RecyclerView rows, each with a name field, a gender switch
 * and a clickable container. Each bind builds row listeners around the same TDPlayer object taken
 * from the players list. Edits in the name field or the switch change that object in place and
 * then call savePlayers, which passes every named player to PrefStore. The name watcher is
 * attached only while the field has focus. The public pendingFocus flag lets the next bind of the
 * last row request focus one time.
 */
package app.picker.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import app.util.text.AppHelpers;
import app.spin.helper.PrefStore;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TDPlayer;
import java.util.ArrayList;
import java.util.List;

public class PlayerAdapter extends RecyclerView.Adapter {
    /**
     * When true, the next bind of the last position requests focus on its name field and resets
     * this to false.
     */
    public boolean pendingFocus = false;
    public Context context;
    public RecyclerView recyclerView;
    /**
     * The row listeners change these TDPlayer elements in place, and getItemCount reads its size,
     * so it must not be null.
     */
    public List<TDPlayer> players;

    public static class PlayerViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public TextView genderLabel;
        public Switch genderSwitch;
        public EditText name;
        /**
         * The watcher from the last bind of this row is kept here so that a rebind can detach it
         * before setting new text.
         */
        public PlayerNameWatcher nameWatcher;

        public PlayerViewHolder(final View view) {
            super(view);
            this.name = view.findViewById(R.id.td_player);
            this.container = view.findViewById(R.id.node);
            this.genderSwitch = view.findViewById(R.id.sw_gender);
            this.genderLabel = view.findViewById(R.id.gender_switch_label);
        }
    }

    public PlayerAdapter(Context context2, RecyclerView recyclerView2, List<TDPlayer> list) {
        this.context = context2;
        this.players = list;
        this.recyclerView = recyclerView2;
    }

    // Stores only the players that have a name.
    public void savePlayers() {
        // Example: names "Ann", "" and "Bo" save Ann and Bo only. A null or empty list still ends
        // in a save of an empty list.
        ArrayList<TDPlayer> arrayList = new ArrayList<>();
        List<TDPlayer> list = this.players;
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < this.players.size(); i++) {
                TDPlayer tDPlayer = this.players.get(i);
                if (!TextUtils.isEmpty(tDPlayer.getName())) {
                    arrayList.add(tDPlayer);
                }
            }
        }
        PrefStore.getInstance(this.context).saveTdPlayers(arrayList, "pk_td_player");
    }

    @Override
    public int getItemCount() {
        return this.players.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        PlayerViewHolder playerViewHolder = (PlayerViewHolder) viewHolder;
        TDPlayer tDPlayer = this.players.get(position);
        // Detach the old watcher first. Otherwise setText on a focused, recycled row would fire it
        // and write this player's name into the player the row showed before.
        if (playerViewHolder.nameWatcher != null) {
            playerViewHolder.name.removeTextChangedListener(playerViewHolder.nameWatcher);
        }
        playerViewHolder.name.setText(tDPlayer.getName());
        PlayerNameWatcher playerNameWatcher = new PlayerNameWatcher(this, tDPlayer);
        playerViewHolder.nameWatcher = playerNameWatcher;
        playerViewHolder.name.setOnFocusChangeListener(new PlayerFocusListener(this, playerViewHolder, playerNameWatcher));
        // The focus listener reacts only to focus changes, so a row that is already focused when
        // bound gets the new watcher here.
        if (playerViewHolder.name.hasFocus()) {
            playerViewHolder.name.addTextChangedListener(playerNameWatcher);
        }
        // The listener is set before setChecked, so a recycled switch whose state changes below
        // fires it. For example, a male value of 0 turns the switch on, and the listener then
        // stores 2 and saves.
        playerViewHolder.genderSwitch.setOnCheckedChangeListener(new PlayerGenderListener(this, tDPlayer, playerViewHolder));
        // Value 1 shows the male label with the switch off. Any other value shows the female label
        // with the switch on, which matches the 1 and 2 that PlayerGenderListener writes.
        if (tDPlayer.getMale() == 1) {
            playerViewHolder.genderSwitch.setChecked(false);
            playerViewHolder.genderLabel.setText(this.context.getString(R.string.male));
        } else {
            playerViewHolder.genderSwitch.setChecked(true);
            playerViewHolder.genderLabel.setText(this.context.getString(R.string.female1));
        }
        // A newly added player (the last row) takes the focus once.
        if (this.pendingFocus && position == getItemCount() - 1) {
            // The flag is cleared before requestFocus so that a later rebind of the same position
            // does not take focus again.
            this.pendingFocus = false;
            playerViewHolder.name.requestFocus();
        }
        playerViewHolder.container.setOnClickListener(new PlayerRemoveListener(this, tDPlayer));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // RecyclerView passes the view type in this argument. It is ignored, so every row uses one
        // layout.
        return new PlayerViewHolder(AppHelpers.inflateLayout(viewGroup, R.layout.td_player_item_le, viewGroup, false));
    }
}
