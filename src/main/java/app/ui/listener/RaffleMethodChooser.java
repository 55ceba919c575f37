/*
 * Applies the raffle method picked from a two-item list dialog to CreateRaffleActivity. It stores
 * the method code on raffleBean and rewrites the method and reach rows to match.
 */
package app.ui.listener;

import android.content.DialogInterface;
import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.CreateRaffleActivity;

import app.util.text.AppHelpers;

public class RaffleMethodChooser implements DialogInterface.OnClickListener {
    public final CreateRaffleActivity activity;
    public final String[] options;

    public RaffleMethodChooser(CreateRaffleActivity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // Index 0 stores method 2 and fills the reach row with the current date-time, hiding its
        // input. Index 1 stores method 3 and shows an input capped at 6 characters. Any other
        // index only closes the dialog, and options needs at least which + 1 entries.
        if (which == 0) {
            activity.raffleBean.setRaffleMethod(2);
            activity.methodItem.setDesc(options[0]);
            activity.reachItem.setTitle(activity.getString(R.string.txt_reach_m1));
            activity.reachItem.setDesc(AppHelpers.formatDateTime(AppHelpers.now()));
            activity.reachItem.setEtVisibility(View.GONE);
        } else if (which == 1) {
            activity.raffleBean.setRaffleMethod(3);
            activity.methodItem.setDesc(options[1]);
            activity.reachItem.setTitle(activity.getString(R.string.txt_reach_m2));
            activity.reachItem.setEtHintText(activity.getString(R.string.txt_reach_hint));
            activity.reachItem.setEtMaxLength(6);
            activity.reachItem.setEtVisibility(View.VISIBLE);
        }
    }
}
