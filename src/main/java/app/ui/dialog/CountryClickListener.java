/*
 * Opens a country picker when the country area of PhoneDialog is clicked and feeds the picked
 * country back into that dialog. The picker is shown with the dialog's activity fragment manager
 * under the tag "country", and its listener calls PhoneDialog.setCountry, which writes the dial
 * code into the code field.
 */
package app.ui.dialog;

import android.view.View;

import app.country.picker.CountryPickerDialog;
import app.country.picker.OnCountryClickListener;

public class CountryClickListener implements View.OnClickListener {

    public final PhoneDialog owner;

    public CountryClickListener(PhoneDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PhoneDialog dialog = this.owner;
        if (dialog == null) {
            throw null;
        } else {
            OnCountryClickListener listener = country -> dialog.setCountry(country);
            CountryPickerDialog countryPickerDialog = new CountryPickerDialog();
            countryPickerDialog.listener = listener;
            countryPickerDialog.show(dialog.activity.getSupportFragmentManager(), "country");
        }
    }
}
