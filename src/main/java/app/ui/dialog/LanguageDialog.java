/*
 * Lets the user pick the app language from a radio group. onCreate preselects the radio that
 * matches the saved language and country, falling back to the current locale. restartWithLanguage
 * stores a choice, finishes the owner activity and starts MainActivity in its place.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import core.lib.media.source.extractor.AppUtils;

public class LanguageDialog extends Dialog
{

    public LanguageDialog(Activity activity)
    {
        super(activity, R.style.app_dialog);
        this.ownerActivity = activity;
    }

    public TextView titleView;
    public Button cancelButton;
    public Button okButton;
    public RadioGroup languageGroup;

    /**
     * Used for preferences, resources and the restart; it is set only by the constructor.
     */
    public Activity ownerActivity;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_language);

        setCanceledOnTouchOutside(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        titleView = findViewById(R.id.app_dialog_title);
        if(!TextUtils.isEmpty(null))
        {
            titleView.setText(null);
        }

        okButton = findViewById(R.id.app_dialog_positive);
        if(!TextUtils.isEmpty(null))
        {
            okButton.setText(null);
        }
        okButton.setOnClickListener(new LanguageDialogCancelListener(this));

        cancelButton = findViewById(R.id.app_dialog_close);
        cancelButton.setOnClickListener(new LanguageDialogDismissListener(this));

        languageGroup = findViewById(R.id.language_group);
        // These defaults apply when nothing has been saved yet: the locale the screen shows, as
        // BaseActivity applies it.
        String code = (String) AppUtils.getPref(ownerActivity, "pk_current_language", ownerActivity.getResources().getConfiguration().locale.getLanguage());
        String country = (String) AppUtils.getPref(ownerActivity, "pk_current_country", ownerActivity.getResources().getConfiguration().locale.getCountry());
        // A code with no matching radio leaves nothing checked; for example, a saved "it" or an
        // Italian device locale shows no selection.
        if("en".equals(code))
        {
            languageGroup.check(R.id.radio_en);
        }
        else if("de".equals(code))
        {
            languageGroup.check(R.id.radio_de);
        }
        else if("es".equals(code))
        {
            languageGroup.check(R.id.radio_es);
        }
        else if("fr".equals(code))
        {
            languageGroup.check(R.id.radio_fr);
        }
        else if("in".equals(code))
        {
            // Java's Locale reports Indonesian as "in", so this branch matches that locale.
            languageGroup.check(R.id.radio_in);
        }
        else if("ja".equals(code))
        {
            languageGroup.check(R.id.radio_ja);
        }
        else if("ko".equals(code))
        {
            languageGroup.check(R.id.radio_ko);
        }
        else if("pt".equals(code))
        {
            languageGroup.check(R.id.radio_pt);
        }
        else if("th".equals(code))
        {
            languageGroup.check(R.id.radio_th);
        }
        else if("zh".equals(code))
        {
            // Chinese also needs the country: zh with CN or TW checks the matching radio, while zh
            // with any other country, such as HK, or with none checks nothing.
            if("CN".equals(country))
            {
                languageGroup.check(R.id.radio_zh_CN);
            }
            else if("TW".equals(country))
            {
                languageGroup.check(R.id.radio_zh_TW);
            }
        }

        // check() calls made before this point reach no listener, so restoring the current choice
        // never triggers LanguageSelectListener.
        languageGroup.setOnCheckedChangeListener(new LanguageSelectListener(this));
    }

    /**
     * Saves code and country through AppUtils, closes the dialog before finishing the activity
     * that owns its window, then starts MainActivity from that activity.
     */
    public static void restartWithLanguage(LanguageDialog dialog, String code, String country)
    {
        AppUtils.saveLanguage(dialog.ownerActivity, code, country);
        dialog.dismiss();
        dialog.ownerActivity.finish();
        Intent intent = new Intent();
        intent.setClass(dialog.ownerActivity, MainActivity.class);
        dialog.ownerActivity.startActivity(intent);
        // This call must come directly after startActivity to replace the default animation for
        // this switch.
        dialog.ownerActivity.overridePendingTransition(R.anim.slide_down_in, R.anim.slide_down_out);
    }
}
