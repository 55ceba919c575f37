package app.country.picker.data;

import android.content.Context;

import app.country.picker.Country;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.sahooz.library.countrypicker.Language;

import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The countries of the picker, one list shared with Country.getAll(): every region libphonenumber
 * knows, with its calling code, named in English (the one Language there is) and sorted by name.
 */
public class CountryPicker {

    public static final List<Country> countries = new ArrayList<>();

    public static void setLanguage(Context context, Language language) throws IOException, JSONException {
        load(language);
    }

    public static void load(Language language) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        List<Country> list = new ArrayList<>();
        for (String region : util.getSupportedRegions()) {
            list.add(new Country(new Locale("", region).getDisplayCountry(Locale.ENGLISH), util.getCountryCodeForRegion(region)));
        }
        Collections.sort(list, new Comparator<Country>() {
            @Override
            public int compare(Country a, Country b) {
                return a.name.compareTo(b.name);
            }
        });
        countries.clear();
        countries.addAll(list);
    }
}
