/*
 * Language picker with radio buttons for the system default and eleven locales, with the stored
 * choice preselected. Tapping a row or its radio moves the selection and updates selectedLanguage
 * and selectedCountry. Save writes that pair to preferences and applies the matching Locale to
 * this activity and, if different, the application context. Unless opened with the "from" extra,
 * Save then restarts MainActivity in a fresh task. With that extra, the back button is hidden and
 * the back key skips its default handling.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import java.util.ArrayList;
import java.util.Locale;

import language.AppContextHolder;
import language.LanguageConstants;
import language.LocaleManager;
import language.LocaleUtils;

import core.lib.media.source.extractor.AppUtils;

import app.ui.listener.BaseActivity;

import app.spin.helper.DebugLog;

public class SetLanguageActivity extends BaseActivity implements View.OnClickListener {
    public View backButton;
    public View systemRow;
    public View enRow;
    public View deRow;
    public View esRow;
    public View frRow;
    public View inRow;
    public View jaRow;
    public View koRow;
    public View ptRow;
    public View thRow;
    public View zhCnRow;
    public View zhTwRow;
    public RadioButton systemRadio;
    public RadioButton enRadio;
    public RadioButton deRadio;
    public RadioButton esRadio;
    public RadioButton frRadio;
    public RadioButton inRadio;
    public RadioButton jaRadio;
    public RadioButton koRadio;
    public RadioButton ptRadio;
    public RadioButton thRadio;
    public RadioButton zhCnRadio;
    public RadioButton zhTwRadio;

    /**
     * Pending language code, taken from the clicked radio's tag or the stored preference, and
     * written back on save.
     */
    public String selectedLanguage;
    /**
     * Pending country; only zh choices set it, to "CN" or "TW".
     */
    public String selectedCountry;
    /**
     * True when the launching intent has the boolean extra "from". It hides the back button, stops
     * the back key, and skips the MainActivity restart after saving.
     */
    public boolean fromStart = false;

    /**
     * Holds all twelve language radios so highlightLanguage can check one and uncheck the rest.
     */
    public ArrayList languageRadios;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_language);

        AppUtils.setStatusBarColor(SetLanguageActivity.this, 16119543);
        AppUtils.setLightStatusBar(SetLanguageActivity.this);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra reads as false, which gives the ordinary back-enabled behavior.
            fromStart = intent.getBooleanExtra("from", false);
        }

        // The list must exist before the radios are added below.
        languageRadios = new ArrayList();


        backButton = this.findViewById(R.id.backBt);
        backButton.setOnClickListener(this);

        this.findViewById(R.id.saveChange).setOnClickListener(this);

        systemRow = this.findViewById(R.id.systemRow);
        enRow = this.findViewById(R.id.enRow);
        deRow = this.findViewById(R.id.deRow);
        esRow = this.findViewById(R.id.esRow);
        frRow = this.findViewById(R.id.frRow);
        inRow = this.findViewById(R.id.inRow);
        jaRow = this.findViewById(R.id.jaRow);
        koRow = this.findViewById(R.id.koRow);
        ptRow = this.findViewById(R.id.ptRow);
        thRow = this.findViewById(R.id.thRow);
        zhCnRow = this.findViewById(R.id.zhCnRow);
        zhTwRow = this.findViewById(R.id.zhTwRow);

        systemRow.setOnClickListener(this);
        enRow.setOnClickListener(this);
        deRow.setOnClickListener(this);
        esRow.setOnClickListener(this);
        frRow.setOnClickListener(this);
        inRow.setOnClickListener(this);
        jaRow.setOnClickListener(this);
        koRow.setOnClickListener(this);
        ptRow.setOnClickListener(this);
        thRow.setOnClickListener(this);
        zhCnRow.setOnClickListener(this);
        zhTwRow.setOnClickListener(this);


        systemRadio = findViewById(R.id.systemRadio);
        enRadio = findViewById(R.id.enRadio);
        deRadio = findViewById(R.id.deRadio);
        esRadio = findViewById(R.id.esRadio);
        frRadio = findViewById(R.id.frRadio);
        inRadio = findViewById(R.id.inRadio);
        jaRadio = findViewById(R.id.jaRadio);
        koRadio = findViewById(R.id.koRadio);
        ptRadio = findViewById(R.id.ptRadio);
        thRadio = findViewById(R.id.thRadio);
        zhCnRadio = findViewById(R.id.zhCnRadio);
        zhTwRadio = findViewById(R.id.zhTwRadio);

        // A radio left out of this list would never be unchecked when another language is picked.
        languageRadios.add(systemRadio);
        languageRadios.add(enRadio);
        languageRadios.add(deRadio);
        languageRadios.add(esRadio);
        languageRadios.add(frRadio);
        languageRadios.add(inRadio);
        languageRadios.add(jaRadio);
        languageRadios.add(koRadio);
        languageRadios.add(ptRadio);
        languageRadios.add(thRadio);
        languageRadios.add(zhCnRadio);
        languageRadios.add(zhTwRadio);

        // Radios get the listener as well as their rows, so tapping either reaches the same
        // highlightLanguage call in onClick.
        systemRadio.setOnClickListener(this);
        enRadio.setOnClickListener(this);
        deRadio.setOnClickListener(this);
        esRadio.setOnClickListener(this);
        frRadio.setOnClickListener(this);
        inRadio.setOnClickListener(this);
        jaRadio.setOnClickListener(this);
        koRadio.setOnClickListener(this);
        ptRadio.setOnClickListener(this);
        thRadio.setOnClickListener(this);
        zhCnRadio.setOnClickListener(this);
        zhTwRadio.setOnClickListener(this);

        // Only launches with the "from" extra log the extra event; "setlan_ui_start" is logged in
        // both cases.
        if (fromStart) {
            logEvent("setlan_ui_start_new");
            backButton.setVisibility(View.GONE);
        }
        logEvent("setlan_ui_start");
        // initData runs last because it checks radios that must already be bound.
        initData();
    }

    /**
     * Loads the stored language, default "system", and country, default "", and checks the
     * matching radio. A fresh layout needs no unchecking here. A stored value with no branch
     * leaves every radio unchecked.
     */
    private void initData() {
        // The pref results are cast, so both keys must hold strings.
        selectedLanguage = (String) AppUtils.getPref(SetLanguageActivity.this, "pk_current_language", "system");
        selectedCountry = (String) AppUtils.getPref(SetLanguageActivity.this, "pk_current_country", "");
        DebugLog.log("SetLanguageActivity initData language=" + selectedLanguage + ";country:" + selectedCountry);
        if ("system".equals(selectedLanguage)) {
            systemRadio.setChecked(true);
        } else if ("en".equals(selectedLanguage)) {
            enRadio.setChecked(true);
        } else if ("de".equals(selectedLanguage)) {
            deRadio.setChecked(true);
        } else if ("es".equals(selectedLanguage)) {
            esRadio.setChecked(true);
        } else if ("fr".equals(selectedLanguage)) {
            frRadio.setChecked(true);
        } else if ("in".equals(selectedLanguage)) {
            inRadio.setChecked(true);
        } else if ("ja".equals(selectedLanguage)) {
            jaRadio.setChecked(true);
        } else if ("ko".equals(selectedLanguage)) {
            koRadio.setChecked(true);
        } else if ("pt".equals(selectedLanguage)) {
            ptRadio.setChecked(true);
        } else if ("th".equals(selectedLanguage)) {
            thRadio.setChecked(true);
        } else if ("zh".equals(selectedLanguage) && "CN".equals(selectedCountry)) {
            zhCnRadio.setChecked(true);
        } else if ("zh".equals(selectedLanguage)) {
            zhTwRadio.setChecked(true);
        }
    }

    /**
     * Walks every radio, checks the one whose id equals checkRes and unchecks the others, so the
     * loop itself keeps a single selection. The checked radio's tag supplies the new language
     * code. If the tag is null, selectedLanguage keeps its old value, because the "system" default
     * is only a local. An id that matches no radio unchecks all of them and changes nothing else.
     */
    public final void highlightLanguage(int checkRes) {
        for (int i = 0; i < languageRadios.size(); i++) {
            RadioButton languageRadio = (RadioButton) languageRadios.get(i);
            if (checkRes == languageRadio.getId()) {
                languageRadio.setChecked(true);
                Object tag = languageRadio.getTag();
                String lang = "system";
                if (tag != null) {
                    lang = tag.toString();
                    DebugLog.log("SetLanguageActivity setLanguage lang=" + lang);
                    // For zh the radio id picks the country: zhCnRadio gives "CN" and zhTwRadio
                    // gives "TW". Other tags leave selectedCountry as it was.
                    if ("zh".equals(lang)) {
                        int id = languageRadio.getId();
                        if (id == R.id.zhCnRadio) {
                            selectedCountry = "CN";
                        } else {
                            selectedCountry = "TW";
                        }
                    }
                    selectedLanguage = lang;
                }
            } else {
                languageRadio.setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.systemRow || v.getId() == R.id.systemRadio) {
            highlightLanguage(R.id.systemRadio);
        } else if (v.getId() == R.id.enRow || v.getId() == R.id.enRadio) {
            highlightLanguage(R.id.enRadio);
        } else if (v.getId() == R.id.deRow || v.getId() == R.id.deRadio) {
            highlightLanguage(R.id.deRadio);
        } else if (v.getId() == R.id.esRow || v.getId() == R.id.esRadio) {
            highlightLanguage(R.id.esRadio);
        } else if (v.getId() == R.id.frRow || v.getId() == R.id.frRadio) {
            highlightLanguage(R.id.frRadio);
        } else if (v.getId() == R.id.inRow || v.getId() == R.id.inRadio) {
            highlightLanguage(R.id.inRadio);
        } else if (v.getId() == R.id.jaRow || v.getId() == R.id.jaRadio) {
            highlightLanguage(R.id.jaRadio);
        } else if (v.getId() == R.id.koRow || v.getId() == R.id.koRadio) {
            highlightLanguage(R.id.koRadio);
        } else if (v.getId() == R.id.ptRow || v.getId() == R.id.ptRadio) {
            highlightLanguage(R.id.ptRadio);
        } else if (v.getId() == R.id.thRow || v.getId() == R.id.thRadio) {
            highlightLanguage(R.id.thRadio);
        } else if (v.getId() == R.id.zhCnRow || v.getId() == R.id.zhCnRadio) {
            highlightLanguage(R.id.zhCnRadio);
        } else if (v.getId() == R.id.zhTwRow || v.getId() == R.id.zhTwRadio) {
            highlightLanguage(R.id.zhTwRadio);
        } else if (v.getId() == R.id.saveChange) {
            //保存修改
            AppUtils.savePref(SetLanguageActivity.this, "pk_current_language", selectedLanguage);
            AppUtils.savePref(SetLanguageActivity.this, "pk_current_country", selectedCountry);
            DebugLog.log("SetLanguageActivity changeLanguage 111language=" + selectedLanguage + ";country:" + selectedCountry);
            // "system" hands control back to LocaleManager. This activity's resources and context
            // are rewritten only when its current locale differs from
            // LanguageConstants.systemLocale.
            if ("system".equals(selectedLanguage)) {
                LocaleManager.useSystemLocale(this);

                if (!LocaleUtils.getLocale(SetLanguageActivity.this).equals(LanguageConstants.systemLocale)) {
                    LocaleUtils.updateResources(SetLanguageActivity.this.getResources(), LanguageConstants.systemLocale);
                    LocaleUtils.updateContext(SetLanguageActivity.this);
                    // The identity check avoids updating the same resources twice when this
                    // activity is the stored app context.
                    if (this != AppContextHolder.appContext) {
                        LocaleUtils.updateResources(AppContextHolder.appContext.getResources(), LanguageConstants.systemLocale);
                    }
                }
            } else {
                // Maps the code to a Locale. zh with CN gives zh_CN and other zh gives zh_TW. es,
                // in, pt and th are built as language-only locales with no country.
                Locale selType = null;
                if ("zh".equals(selectedLanguage) && "CN".equals(selectedCountry)) {
                    selType = Locale.SIMPLIFIED_CHINESE;
                } else if ("zh".equals(selectedLanguage)) {
                    selType = Locale.TRADITIONAL_CHINESE;
                } else if ("en".equals(selectedLanguage)) {
                    selType = Locale.ENGLISH;
                } else if ("de".equals(selectedLanguage)) {
                    selType = Locale.GERMAN;
                } else if ("es".equals(selectedLanguage)) {
                    selType = new Locale("es");
                } else if ("fr".equals(selectedLanguage)) {
                    selType = Locale.FRENCH;
                } else if ("in".equals(selectedLanguage)) {
                    selType = new Locale("in");
                } else if ("ja".equals(selectedLanguage)) {
                    selType = Locale.JAPANESE;
                } else if ("ko".equals(selectedLanguage)) {
                    selType = Locale.KOREAN;
                } else if ("pt".equals(selectedLanguage)) {
                    selType = new Locale("pt");
                } else if ("th".equals(selectedLanguage)) {
                    selType = new Locale("th");
                } else {
                    // Any other value falls back to English.
                    selType = Locale.ENGLISH;
                }

                // The choice is kept in LocaleManager and mirrored as separate language and
                // country strings. For example, SIMPLIFIED_CHINESE stores "zh" and "CN", and
                // ENGLISH stores "en" and "".
                LocaleManager.selectedLocale = selType;
                SharedPreferences sp = this.getSharedPreferences("language_setting", MODE_PRIVATE);
                sp.edit()
                        .putString("key_language", LocaleManager.selectedLocale.getLanguage())
                        .putString("key_country", LocaleManager.selectedLocale.getCountry())
                        .apply();

                // Resources change only when the current locale differs; choosing English while
                // already in English skips every update below.
                if (!LocaleUtils.getLocale(this).equals(selType)) {
                    LocaleUtils.getLocale(this);

                    LocaleUtils.updateResources(this.getResources(), selType);
                    if (this != AppContextHolder.appContext) {
                        LocaleUtils.updateResources(AppContextHolder.appContext.getResources(), selType);
                    }
                    LocaleUtils.updateContext(this);
                }
            }
            // NEW_TASK with CLEAR_TASK empties the back stack, so the new MainActivity is the only
            // screen and is built with the new locale. With the "from" extra, the activity only
            // finishes.
            if (!fromStart) {
                Intent mainIntent = new Intent();
                mainIntent.setClass(SetLanguageActivity.this, MainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainIntent);
                overridePendingTransition(R.anim.ease_out_translate, R.anim.ease_out_translate_exit);
            }
            SetLanguageActivity.this.finish();
        } else if (v.getId() == R.id.backBt) {
            SetLanguageActivity.this.finish();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the "from" extra, returning false skips the default back handling in
        // super.onKeyDown; all other keys and launches use the default.
        if (keyCode == KeyEvent.KEYCODE_BACK && fromStart) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
