/*
 * Fragment showing a menu of buttons that open game activities from the hosting MainActivity.
 * onCreateView inflates the layout, caches the host and the five buttons, and registers this
 * fragment as the one click listener for all of them. onClick then branches on the view id. The
 * four game buttons write their target class into the host's pendingClass and launch with request
 * code 2. The raffle button launches with code 13 and leaves pendingClass unchanged.
 */
package app.ui.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.DiceActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NumberActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.RaffleActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.RockPaperScissorsActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.TossCoinActivity;
import core.lib.media.source.extractor.AppUtils;

public class MainMenuFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set from getActivity in onCreateView and null before that, so onClick depends on the view
     * having been created.
     */
    public MainActivity mainActivity;
    public View rpsButton;
    public View numberButton;
    public View diceButton;
    public View tossCoinButton;
    public View raffleButton;

    @Override
    public void onClick(View view) {
        // Each branch logs its own analytics event before launching. A click from any view not
        // matched here does nothing.
        if (view.getId() == R.id.rpsButton) {
            logEvent("moreui_rps_menu");
            // pendingClass is written before the launch, so it already holds the target class when
            // startForResult runs.
            mainActivity.pendingClass = RockPaperScissorsActivity.class;
            Intent intent = new Intent();

            intent.setClass(mainActivity, RockPaperScissorsActivity.class);
            AppUtils.startForResult(mainActivity, intent, 2);
        } else if (view.getId() == R.id.numberButton) {
            logEvent("moreui_number_menu");
            mainActivity.pendingClass = NumberActivity.class;
            Intent intent = new Intent();
            intent.setClass(mainActivity, NumberActivity.class);
            AppUtils.startForResult(mainActivity, intent, 2);
        } else if (view.getId() == R.id.diceButton) {
            logEvent("moreui_dice_menu");
            mainActivity.pendingClass = DiceActivity.class;
            Intent intent = new Intent();
            intent.setClass(mainActivity, DiceActivity.class);
            AppUtils.startForResult(mainActivity, intent, 2);
        } else if (view.getId() == R.id.tossCoinButton) {
            logEvent("moreui_tosscoins_menu");
            mainActivity.pendingClass = TossCoinActivity.class;
            Intent intent = new Intent();
            intent.setClass(mainActivity, TossCoinActivity.class);
            AppUtils.startForResult(mainActivity, intent, 2);
        } else if (view.getId() == R.id.raffleButton) {
            logEvent("moreui_raffle_menu");
            Intent intent = new Intent();
            intent.setClass(mainActivity, RaffleActivity.class);
            AppUtils.startForResult(mainActivity, intent, 13);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        mainActivity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_menumore, container, false);

        rpsButton = view.findViewById(R.id.rpsButton);
        numberButton = view.findViewById(R.id.numberButton);
        diceButton = view.findViewById(R.id.diceButton);
        tossCoinButton = view.findViewById(R.id.tossCoinButton);

        rpsButton.setOnClickListener(this);
        numberButton.setOnClickListener(this);
        diceButton.setOnClickListener(this);
        tossCoinButton.setOnClickListener(this);

        raffleButton = view.findViewById(R.id.raffleButton);
        raffleButton.setOnClickListener(this);

        return view;
    }

}
