package app.raffle.module.core.base.ui.picker.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.date.DatePickerView;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.date.DateTimePicker;

/** The day column of the date picker: the chosen day goes into the selected time. */
public class DaySelectListener implements DatePickerView.OnSelectListener {
    public final DateTimePicker picker;

    public DaySelectListener(DateTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onSelect(String text) {
        picker.select(DateTimePicker.ShowType.DAY, text);
    }
}
