/*
 * Settings screen fragment for MainActivity. It builds the settings layout, routes taps on its
 * rows to upgrade, navigation, language, sharing, feedback and login actions, and refreshes
 * user-dependent views when resumed. onCreateView must run first, because it caches the host
 * activity and the views into fields that onClick, onResume, refreshProState and updateStars read.
 * onResume reloads the stored UserInfo from PrefStore to fill the name, avatar and star count, and
 * it shows or hides the upgrade views according to the stored pro flag. Every click comes back
 * through the single onClick, which branches on the view id.
 */
package app.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.UserInfo;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SpinCoinsActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SysRaffleInfoActivity;

import app.spin.helper.DebugLog;
import app.spin.helper.DeviceUtils;
import app.spin.helper.PrefStore;
import app.ui.dialog.LanguageDialog;
import app.util.text.AppHelpers;
import core.lib.media.source.extractor.AppUtils;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Host activity cast from getActivity in onCreateView. It is null until then, and it serves as
     * the Context for preferences, dialogs and intents.
     */
    public MainActivity activity;
    public RoundedImageView avatarView;
    public TextView nameView;

    public View loginButton;
    public View proBanner;
    public View proButton;

    public View languageButton;
    public View noAdsButton;
    public View privacyButton;
    public View rateButton;
    public View shareButton;
    public View emailButton;

    public View sysRaffleButton;
    public View freeCoinsButton;
    public View spinCoinsButton;

    public TextView versionView;
    /**
     * Filled only by updateStars with the formatted star count. It has no click listener.
     */
    public TextView starsView;

    public SettingsFragment() {
    }

    /**
     * Fills the stars_count string with the user's star total as text, so a total of 12 is passed
     * in as "12". When no UserInfo is stored, the method does nothing and the label keeps its
     * previous text.
     */
    public void updateStars() {
        final UserInfo userInfo = PrefStore.getInstance(this.activity).getUserInfo();
        if (userInfo != null) {
            this.starsView.setText(AppUtils.format(this.activity.getString(R.string.stars_count), new Object[] { String.valueOf(userInfo.getStars()) }));
        }
    }

    public void refreshProState() {
        // proButton is still null before onCreateView has run, so the method returns early instead
        // of touching views that are not built yet.
        if (this.proButton == null) {
            return;
        }
        final boolean proVersion = PrefStore.getInstance(this.activity).isProVersion();
        AppHelpers.logStringBoolean("SettingsFragment refresh isPro=", proVersion);
        // Pro users see neither the banner nor the upgrade row. Everyone else sees both.
        if (proVersion) {
            this.proBanner.setVisibility(View.GONE);
            this.proButton.setVisibility(View.GONE);
        }
        else {
            this.proBanner.setVisibility(View.VISIBLE);
            this.proButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(final View view) {
        // The login row and the name label are tested first. Every other id falls into the else-if
        // chain, and an id with no matching branch is ignored.
        final int id = view.getId();
        // Both the login row and the name label start the login
        if (id != R.id.mainLlLogin && id != R.id.tvName) {
            if (id == R.id.mainLlPro) {
                this.logEvent("main_ll_pro");
                AppUtils.showProPrompt(this.activity, 1);
            } else if (view.getId() == R.id.mainLlNoAds) {
                this.logEvent("main_ll_noads");
                AppUtils.openNoAds(this.activity);
            } else if (view.getId() == R.id.mainLlSpinCoins) {
                this.logEvent("main_ll_spin_coins");
                // Starts SpinCoinsActivity through an explicit intent that carries no extras.
                final Context context = this.activity;
                final Intent intent = new Intent();
                intent.setClass(context, SpinCoinsActivity.class);
                context.startActivity(intent);
            } else if (view.getId() == R.id.mainLlSysRaffle) {
                this.logEvent("main_click_sysraffle");
                final Context context = this.activity;
                final Intent intent = new Intent();
                // The extras go under the keys raffle_code and flag, so any change here has to
                // match the keys that SysRaffleInfoActivity reads.
                intent.putExtra("raffle_code", "system_raffle_code");
                intent.putExtra("flag", false);
                intent.setClass(context, SysRaffleInfoActivity.class);
                context.startActivity(intent);
            } else if (view.getId() == R.id.mainLlLanguage) {
                this.logEvent("main_click_language");
                final LanguageDialog languageDialog = new LanguageDialog(this.activity);
                languageDialog.show();
            } else if (view.getId() == R.id.mainLlPrivacy) {
                // Opens the privacy page in a web view titled with the privacy_title string.
                AppUtils.openWebView(this.activity, this.getString(R.string.privacy_title), "https://www.appmaker.example/privacy.html");
            } else if (view.getId() == R.id.mainLlRating) {
                this.logEvent("main_click_rate");
                AppUtils.rateUs(this.activity);
            } else if (view.getId() == R.id.mainLlShare) {
                this.logEvent("main_click_share");
                // The share text is app_share_text with this app's package name filled in. A
                // stored share counter is incremented after the share is started.
                final String string = this.getString(R.string.app_share_text, new Object[] { this.activity.getPackageName() });
                AppUtils.shareText(this.activity, string, this.getString(R.string.app_name));
                AppUtils.incrementPref(this.activity, "pk_cache_shareapp_times");
            } else if (view.getId() == R.id.mainLlEmail) {
                this.logEvent("main_click_email");
                final MainActivity activity2 = this.activity;
                final StringBuilder sb = new StringBuilder();
                // The device locale string and app version are filled into feedback_email_body. A
                // fixed tag line is then appended before the email is sent.
                sb.append(this.getString(R.string.feedback_email_body, new Object[]{DeviceUtils.getLocaleString(activity2), DeviceUtils.getAppVersion(this.activity)}));
                sb.append("\n #Pelnelio");
                final String string2 = this.getString(R.string.feedback_email_subject);
                AppUtils.sendEmail(this.activity, "support@appmaker.example", string2, sb.toString());
            } else if (view.getId() == R.id.mainLlFreeCoins) {
                this.logEvent("main_ll_freecoins");
                AppUtils.openForResult(this.activity, 16);
            }
        }
        else {
            this.logEvent("main_ll_login");
            AppUtils.ensureLoggedIn(this.activity);
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        DebugLog.log("SettingsFragment onCreateView");
        // The fragment assumes its host is a MainActivity. Any other host makes this cast throw
        // ClassCastException.
        this.activity = (MainActivity)this.getActivity();
        // attachToRoot is false, so the inflated view is returned unattached and the fragment
        // framework adds it to viewGroup.
        final View inflate = layoutInflater.inflate(R.layout.fragment_settings, viewGroup, false);
        DebugLog.log("SettingsFragment buildView");
        this.avatarView = inflate.findViewById(R.id.ivProfile);
        (this.nameView = inflate.findViewById(R.id.tvName)).setOnClickListener(this);
        (this.loginButton = inflate.findViewById(R.id.mainLlLogin)).setOnClickListener(this);
        // The banner gets no click listener. Only refreshProState touches it, toggling it together
        // with proButton.
        this.proBanner = inflate.findViewById(R.id.mainLlGoPro);
        (this.proButton = inflate.findViewById(R.id.mainLlPro)).setOnClickListener(this);
        (this.noAdsButton = inflate.findViewById(R.id.mainLlNoAds)).setOnClickListener(this);
        (this.spinCoinsButton = inflate.findViewById(R.id.mainLlSpinCoins)).setOnClickListener(this);
        (this.languageButton = inflate.findViewById(R.id.mainLlLanguage)).setOnClickListener(this);
        (this.privacyButton = inflate.findViewById(R.id.mainLlPrivacy)).setOnClickListener(this);
        (this.rateButton = inflate.findViewById(R.id.mainLlRating)).setOnClickListener(this);
        (this.shareButton = inflate.findViewById(R.id.mainLlShare)).setOnClickListener(this);
        (this.emailButton = inflate.findViewById(R.id.mainLlEmail)).setOnClickListener(this);
        (this.sysRaffleButton = inflate.findViewById(R.id.mainLlSysRaffle)).setOnClickListener(this);
        (this.versionView = inflate.findViewById(R.id.tvVersion)).setText(AppHelpers.newBuilder("V").append(DeviceUtils.getAppVersion(this.activity)).toString());
        // The star label is only looked up here. Its text is set later by updateStars, which runs
        // from onResume.
        this.starsView = inflate.findViewById(R.id.stars_text);
        (this.freeCoinsButton = inflate.findViewById(R.id.mainLlFreeCoins)).setOnClickListener(this);
        this.logEvent("Settings_ui_start");
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.log("SettingsFragment onResume");
        // Name and avatar are each updated only when the stored value is non-empty. A missing
        // value keeps whatever the layout or an earlier resume showed.
        final UserInfo userInfo = PrefStore.getInstance(this.activity).getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getGoogleName())) {
            this.nameView.setText(userInfo.getGoogleName());
        }
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getGooglePhoto())) {
            // The photo URL is logged, and then Glide loads it center-cropped into avatarView,
            // showing avatar_placeholder while the image loads.
            DebugLog.log(AppHelpers.newBuilder("SettingsFragment refresh=").append(userInfo.getGooglePhoto()).toString());
            ((RequestBuilder)((RequestBuilder)Glide.with(this.getContext()).load(userInfo.getGooglePhoto()).centerCrop()).placeholder(R.drawable.avatar_placeholder)).into(this.avatarView);
        }
        // Pro state and stars are refreshed on every resume, so changes made on other screens show
        // up when the user returns.
        this.refreshProState();
        this.updateStars();
    }
}
