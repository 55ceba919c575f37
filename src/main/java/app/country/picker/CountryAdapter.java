/*
 * Shows a list of countries in a RecyclerView, one row per entry in countries, with flag, name and
 * a plus-prefixed dial code. onCreateViewHolder inflates a row and wraps it in a
 * CountryViewHolder, and onBindViewHolder fills it from the Country at that position. A row tap is
 * passed on to listener, if one is set.
 */
package app.country.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.text.AppHelpers;

import com.sahooz.library.countrypicker.R;

import java.util.ArrayList;

public class CountryAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    /**
     * Callers may replace this list but must call a notify method afterwards, since the adapter
     * keeps no copy of it.
     */
    public ArrayList<Country> countries = new ArrayList<>();
    public OnCountryClickListener listener = null;
    /**
     * -1 keeps the height from the row layout; any other value replaces the row height on every
     * bind.
     */
    public int itemHeight = -1;

    public CountryAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_country, parent, false);
        return new CountryViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CountryViewHolder vh = (CountryViewHolder) holder;
        Country country = countries.get(position);

        vh.flagView.setImageResource(country.flagRes);
        vh.nameView.setText(country.name);
        // For a dial code of 44 the row shows "+44".
        vh.codeView.setText(AppHelpers.newBuilder("+").append(country.dialCode).toString()); // add +
        if (itemHeight != -1) {
            ViewGroup.LayoutParams layoutParams = vh.itemView.getLayoutParams();
            layoutParams.height = itemHeight;
            vh.itemView.setLayoutParams(layoutParams);
        }
        // Set again on each bind because rows are recycled, so the listener must capture the
        // current country. listener is read at tap time, so it can be set or changed after
        // binding.
        vh.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCountryClick(country);
            }
        });
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }
}
