package app.raffle.module.core.base.ui.picker.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.date.DatePickerView;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.date.DateTimePicker;

/** The month column of the date picker: the chosen month goes into the selected time. */
public class MonthSelectListener implements DatePickerView.OnSelectListener {
    public final DateTimePicker picker;

    public MonthSelectListener(DateTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onSelect(String text) {
        picker.select(DateTimePicker.ShowType.MONTH, text);
    }
}
