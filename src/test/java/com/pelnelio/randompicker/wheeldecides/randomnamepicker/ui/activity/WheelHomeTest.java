package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import app.picker.adapter.WheelListAdapter;

public class WheelHomeTest extends WheelTestBase {

    @Test
    public void homeListShowsTheSeededWheelsAndATapSpinsOne() {
        MainActivity main = startApp();
        RecyclerView list = main.firstFragment.wheelList;
        WheelListAdapter adapter = (WheelListAdapter) list.getAdapter();
        Set<String> titles = new HashSet<>();
        for (WheelBean wheel : adapter.wheels) {
            titles.add(wheel.getTitle());
        }
        assertEquals(Set.of(main.getString(R.string.wheel_best_pick_title), main.getString(R.string.wheel_whos_next_title),
                main.getString(R.string.wheel_who_title)), titles);

        WheelBean first = adapter.wheels.get(0);
        click(row(list, 0));
        SpinWheelActivity spin = openThroughAd(main, SpinWheelActivity.class);
        assertEquals(first.getTitle(), spin.titleText.getText().toString());
        assertEquals(first.getSlices().size() * first.getRepeatTimes(), spin.wheelView.sectorView.slices.size());
    }

    @Test
    public void templateOpensTheEditorWithItsSlices() {
        MainActivity main = startApp();
        click(main.firstFragment.addButton);
        assertEquals(View.VISIBLE, main.menuOverlay.getVisibility());
        click(main.findViewById(R.id.w_colorful));
        assertEquals(View.GONE, main.menuOverlay.getVisibility());
        NewWheelActivity editor = openThroughAd(main, NewWheelActivity.class);
        assertEquals(16, editor.sliceList.getAdapter().getItemCount());
        assertTrue(editor.titleEdit.getText().toString().isEmpty());
    }
}
