package app.country.picker;

import app.country.picker.data.CountryPicker;

import com.sahooz.library.countrypicker.Language;
import com.sahooz.library.countrypicker.R;

import java.util.List;

/**
 * One country of the picker: its name, its calling code and its flag (a plain placeholder).
 */
public class Country {

    public String name;
    public int dialCode;
    public int flagRes = R.drawable.flag_placeholder;

    public Country(String name, int dialCode) {
        this.name = name;
        this.dialCode = dialCode;
    }

    /**
     * The list CountryPicker.setLanguage fills; filled in English here when it is empty.
     */
    public static List<Country> getAll() {
        if (CountryPicker.countries.isEmpty()) {
            CountryPicker.load(Language.ENGLISH);
        }
        return CountryPicker.countries;
    }
}
