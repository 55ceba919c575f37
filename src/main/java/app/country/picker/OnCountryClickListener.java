/*
 * Callback for a country picked in the list or dialog.
 */
package app.country.picker;

public interface OnCountryClickListener {
    void onCountryClick(Country country);
}
