package app.ui.listener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

/**
 * Mode chooser. The fragment is itself the click listener for both mode buttons.
 */
public class GameModeFragment extends BaseFragment implements View.OnClickListener {

    public View coupleButton;      /** couple - mode */
    public View friendsButton;     /** friends - mode */
    /** text - Mode?*/
    public TextView titleView;
    /**
     * Set in onCreateView by casting getActivity(), so hosting this fragment in any other activity
     * throws ClassCastException.
     */
    public MainActivity mainActivity;

    @Override
    public void onClick(View v) {
        // Couple passes mode 1 and friends passes mode 2. Clicks on any other view do nothing.
        if (v.getId() == R.id.couple_mode_ll) {
            logEvent("td_ui_ll_fl_forcouple");
            /** open add player, 1 for the couple mode */
            mainActivity.openAddPlayer(getString(R.string.title_add_couple_names), 1);
        } else if(v.getId() == R.id.friends_mode_ll) {
            logEvent("td_ui_fl_forfriends");
            /** open add player, 2 for the friends mode */
            mainActivity.openAddPlayer(getString(R.string.title_add_players_name), 2);
        }
    }

    /**
     * inflates the mode chooser and wires its two buttons
     *
     * @param inflater  layout inflater
     * @param container parent view
     * @param savedInstanceState    saved state
     * @return  the inflated view
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /** get activity */
        mainActivity  = (MainActivity) getActivity();

        /** get template view */
        View template = inflater.inflate(R.layout.template_truthordare, container, false);
        coupleButton = template.findViewById(R.id.couple_mode_ll);
        friendsButton = template.findViewById(R.id.friends_mode_ll);

        coupleButton.setOnClickListener(this);
        friendsButton.setOnClickListener(this);

        /** set title text view - Game - Mode ? */
        titleView = template.findViewById(R.id.title_text);
        // The question mark is appended here and is not part of the string resource.
        titleView.setText(getString(R.string.label_choose_mode) + '?');

        return template;
    }
}
