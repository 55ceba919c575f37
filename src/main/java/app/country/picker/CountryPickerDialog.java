/*
 * Shows a title-less dialog with a search box above a country list, and reports the picked country
 * to listener. onCreateView loads every country, gives the adapter the filtered list, and
 * refilters that same list in place on each text change. A tap closes the dialog first, then calls
 * listener if set.
 */
package app.country.picker;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sahooz.library.countrypicker.R;

import java.util.ArrayList;

public class CountryPickerDialog extends DialogFragment {

    public ArrayList<Country> allCountries = new ArrayList<>();
    public ArrayList<Country> filteredCountries = new ArrayList<>();
    public OnCountryClickListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // requestFeature only works before the dialog gets its content, which DialogFragment
            // adds after onCreateDialog returns.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View main = inflater.inflate(R.layout.dialog_country_picker, container, false);
        EditText etSearch = main.findViewById(R.id.et_search);
        RecyclerView rvCountry = main.findViewById(R.id.rv_country);

        // Cleared first so a recreated view does not repeat entries.
        allCountries.clear();
        allCountries.addAll(Country.getAll());
        filteredCountries.clear();
        filteredCountries.addAll(allCountries);
        CountryAdapter adapter = new CountryAdapter(getContext());
        adapter.listener = country -> {
            dismiss();
            if (listener != null) {
                listener.onCountryClick(country);
            }
        };
        // The adapter holds this same list object, so clearing and refilling it below changes what
        // the list shows once notified.
        adapter.countries = filteredCountries;
        adapter.notifyDataSetChanged();
        rvCountry.setAdapter(adapter);
        rvCountry.setLayoutManager(new LinearLayoutManager(getContext()));

        etSearch.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable input) {
                        String search = input.toString();
                        filteredCountries.clear();
                        for (Country country : allCountries) {
                            // Matching ignores case and looks anywhere in the name, so "an"
                            // matches "Canada". An empty search matches every country and brings
                            // back the full list.
                            if (country.name.toLowerCase().contains(search.toLowerCase())) {
                                filteredCountries.add(country);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });

        return main;
    }
}
