/*
 * Reacts to a radio choice in LanguageDialog by logging an analytics event and passing a language
 * code, plus a region code for the Chinese variants, to LanguageDialog.restartWithLanguage. Each
 * radio id maps to exactly one code pair, and an unrecognised id only logs the event.
 */
package app.ui.dialog;

import android.widget.RadioGroup;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import app.spin.helper.Analytics;

// Switches the app language to the checked option
public class LanguageSelectListener implements RadioGroup.OnCheckedChangeListener {
    public final LanguageDialog languageDialog;
    public LanguageSelectListener(LanguageDialog languageDialog) {
        this.languageDialog = languageDialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The event is logged before the id is checked, so it is recorded even when no language
        // branch matches.
        Analytics.getInstance(languageDialog.ownerActivity).logEvent("LanguageDialog_change");
        if (checkedId == R.id.radio_en) {
            LanguageDialog.restartWithLanguage(languageDialog, "en", "");
        } else if (checkedId == R.id.radio_de) {
            LanguageDialog.restartWithLanguage(languageDialog, "de", "");
        } else if (checkedId == R.id.radio_es) {
            LanguageDialog.restartWithLanguage(languageDialog, "es", "");
        } else if (checkedId == R.id.radio_fr) {
            LanguageDialog.restartWithLanguage(languageDialog, "fr", "");
        } else if (checkedId == R.id.radio_in) {
            LanguageDialog.restartWithLanguage(languageDialog, "in", "");
        } else if (checkedId == R.id.radio_ja) {
            LanguageDialog.restartWithLanguage(languageDialog, "ja", "");
        } else if (checkedId == R.id.radio_ko) {
            LanguageDialog.restartWithLanguage(languageDialog, "ko", "");
        } else if (checkedId == R.id.radio_pt) {
            LanguageDialog.restartWithLanguage(languageDialog, "pt", "");
        } else if (checkedId == R.id.radio_th) {
            LanguageDialog.restartWithLanguage(languageDialog, "th", "");
        } else if (checkedId == R.id.radio_zh_CN) {
            // Chinese is split by region: radio_zh_CN passes zh with CN and radio_zh_TW passes zh
            // with TW, while every other option passes an empty region.
            LanguageDialog.restartWithLanguage(languageDialog, "zh", "CN");
        } else if (checkedId == R.id.radio_zh_TW) {
            LanguageDialog.restartWithLanguage(languageDialog, "zh", "TW");
        }
    }
}
