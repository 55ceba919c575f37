package app.spin.controller;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.text.AppHelpers;
import app.picker.adapter.WheelListAdapter;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;

/**
 * Click Wheel item
 */
public class WheelItemActionListener implements WheelListAdapter.OnItemClickListener {
    public final MainActivity activity;

    public WheelItemActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, Object dataItem, int type) {
        AppHelpers.logConcatInt("Main onWheelClick type=", type);
        // empty bean
        if (dataItem == null) return;
        // valid fragment
        if (activity.firstFragment == null) return;
        // Returns without logging when no first fragment is attached.
        WheelBean bean = (WheelBean) dataItem;
        // Type 1 shares, 2 opens the more menu, 3 opens the editor, 4 removes and 5 shares;
        // any other value does nothing. Types 1 and 5 log the same event name, so the two share
        // actions cannot be told apart in that event.
        if (type == 2) {
            activity.logEvent("main_click_iconmore");
            activity.firstFragment.showWheelMenu(view, bean);
        } else if (type == 3) {
            activity.logEvent("main_click_iconset");
            activity.firstFragment.editWheel(bean);
        } else if (type == 5) {
            activity.logEvent("main_click_iconshare");
            activity.firstFragment.shareWheel(bean);
        } else if (type == 4) {
            activity.logEvent("main_click_icondelete");
            activity.firstFragment.confirmDelete(bean);
        } else if (type == 1) {
            activity.logEvent("main_click_iconshare");
            activity.firstFragment.shareWheel(bean);
        }
    }
}
