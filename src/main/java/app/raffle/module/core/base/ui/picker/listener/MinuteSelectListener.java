package app.raffle.module.core.base.ui.picker.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.date.DatePickerView;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.date.DateTimePicker;

/** The minute column of the date picker: the chosen minute goes into the selected time. */
public class MinuteSelectListener implements DatePickerView.OnSelectListener {
    public final DateTimePicker picker;

    public MinuteSelectListener(DateTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onSelect(String text) {
        picker.select(DateTimePicker.ShowType.MINUTE, text);
    }
}
