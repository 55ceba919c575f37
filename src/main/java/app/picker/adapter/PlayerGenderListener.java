/*
 * Handles a player row's gender switch. On stores 2 and shows the female label, and off stores 1
 * and shows the male label.
 */
package app.picker.adapter;

import android.widget.CompoundButton;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TDPlayer;

public class PlayerGenderListener implements CompoundButton.OnCheckedChangeListener {
    public final PlayerAdapter.PlayerViewHolder holder;
    public final PlayerAdapter adapter;
    public final TDPlayer player;

    public PlayerGenderListener(PlayerAdapter adapter2, TDPlayer tDPlayer, PlayerAdapter.PlayerViewHolder playerViewHolder) {
        this.adapter = adapter2;
        this.player = tDPlayer;
        this.holder = playerViewHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.player.setMale(2);
            this.holder.genderLabel.setText(this.adapter.context.getString(R.string.female1));
        } else {
            this.player.setMale(1);
            this.holder.genderLabel.setText(this.adapter.context.getString(R.string.male));
        }
        // Saves on every change of the switch, including the changes that PlayerAdapter's
        // setChecked causes when it rebinds a recycled row whose switch state differs.
        this.adapter.savePlayers();
    }
}
