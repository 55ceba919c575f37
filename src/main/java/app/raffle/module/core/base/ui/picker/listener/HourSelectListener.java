package app.raffle.module.core.base.ui.picker.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.date.DatePickerView;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.date.DateTimePicker;

/** The hour column of the date picker: the chosen hour goes into the selected time. */
public class HourSelectListener implements DatePickerView.OnSelectListener {
    public final DateTimePicker picker;

    public HourSelectListener(DateTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onSelect(String text) {
        picker.select(DateTimePicker.ShowType.HOUR, text);
    }
}
