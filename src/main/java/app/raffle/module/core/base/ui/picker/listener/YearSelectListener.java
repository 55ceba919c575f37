package app.raffle.module.core.base.ui.picker.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.date.DatePickerView;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.date.DateTimePicker;

/** The year column of the date picker: the chosen year goes into the selected time. */
public class YearSelectListener implements DatePickerView.OnSelectListener {
    public final DateTimePicker picker;

    public YearSelectListener(DateTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onSelect(String text) {
        picker.select(DateTimePicker.ShowType.YEAR, text);
    }
}
