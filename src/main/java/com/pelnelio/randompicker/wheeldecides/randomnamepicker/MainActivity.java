/*
 * Drives the app's home screen: it wires a four-page ViewPager to a bottom bar, a search panel,
 * preset wheel shortcuts and promotional badges, and on first launch seeds default preferences,
 * three wheels and four truth-or-dare categories into the local database. Startup work is
 * staggered through MainHandler, whose numbered messages show a draft-restore prompt, animate the
 * gift icon, look for a raffle code on the clipboard, and run the rate prompt together with a
 * purchase or server-config check. requestSpinConfig writes the server reply into preferences and
 * then posts message 0, which compares app versions and refreshes the pro-dependent views. Screens
 * started for a result come back through onActivityResult, which reads the returned "from" code
 * and the pending* fields stored beforehand to pick the next screen.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker;

import app.service.call.BillingClientBase;
import app.service.call.BillingClientImpl;
import app.service.call.BillingResponseCode;
import app.service.call.NullHandlerTask;
import app.service.call.PurchaseHistoryTask;
import app.util.text.AppHelpers;
import app.sdk.config.ConfigHub;
import core.lib.media.source.extractor.AppUtils;
import app.sdk.config.remote.FetchSettings;
import app.sdk.config.remote.RemoteConfigClient;
import app.sdk.config.remote.RemoteConfigRegistry;
import app.sdk.config.remote.fetch.ConfigFetcher;
import com.google.gson.JsonObject;
import app.spin.controller.ActionClickListener;
import app.spin.controller.AdCountdownListener;
import app.spin.controller.AdDialogBinder;
import app.spin.controller.AdHelperBinder;
import app.spin.controller.ClipboardCopyListener;
import app.spin.controller.ConfirmDialogBinder;
import app.spin.controller.DialogDismissHandler;
import app.spin.controller.HideViewClickListener;
import app.spin.controller.MainPageChangeListener;
import app.spin.controller.PaymentReportCallback;
import app.spin.controller.PurchaseHistoryCallback;
import app.spin.controller.RemoteAdConfigListener;
import app.spin.controller.ResultToastRunnable;
import app.spin.controller.ShareCodeDialogListener;
import app.spin.controller.SubmitEditorActionListener;
import app.spin.controller.ProgressDialogHandler;
import app.spin.controller.WheelItemActionListener;
import app.spin.controller.WheelItemClickListener;
import app.spin.controller.WheelResponseHandler;
import app.spin.main.core.base.db.SpinDbHelper;
import app.spin.helper.DebugLog;
import app.spin.helper.DeviceUtils;
import app.spin.helper.PrefStore;
import app.spin.helper.TruthDareLoader;
import app.network.callback.BillingManager;
import app.network.callback.RequestListener;
import app.picker.adapter.FragmentListAdapter;
import app.picker.adapter.WheelListAdapter;
import app.ui.listener.BaseActivity;
import app.ui.listener.GameModeFragment;
import app.ui.listener.HomeFragment;
import app.ui.listener.MainMenuFragment;
import app.ui.listener.SettingsFragment;
import app.ui.dialog.ChoiceDialog;
import app.ui.dialog.ExitAppDialog;
import app.ui.dialog.RateAppDialog;
import app.ui.dialog.InputDialog;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.MessageDialog2;
import app.ui.dialog.RateDialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chaychan.library.BottomBarLayout;
import com.google.android.gms.tasks.Tasks;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.SpinInfo;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TruthdareCategory;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.UserInfo;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.model.SectorItem;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NewWheelActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.RaffleActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SpinCoinsActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SpinWheelActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.TDAddPlayerActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.WheelMarketActivity;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every click target registered in onCreate routes into onClick through the View.OnClickListener
 * this class implements, so adding a new button means both registering it there and adding a
 * branch in onClick.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    public View vipBadgeView;
    public Toolbar toolbar;
    /**
     * Set by requestMyWheels just before it posts /spin/list-wheels, so a second call while that
     * request is in flight is skipped; it lives only in this instance and starts as false for each
     * new activity.
     */
    public boolean isLoadingWheel;
    /**
     * pendingFlag and pendingWheel keep the arguments of the last openNewWheel call so
     * onActivityResult can reopen NewWheelActivity with the same values when a result arrives with
     * from == 1.
     */
    public int pendingFlag;
    public ImageView noAdsImage;
    public View raffleView;
    public View menuOverlay;
    public WheelBean pendingWheel;
    /**
     * Activity class opened by onActivityResult for a result with from == 2; while it is null that
     * branch does nothing.
     */
    public Class pendingClass;
    public View navContainer;
    public View searchButton;
    public View searchPanel;
    public View searchClearButton;
    public EditText searchEditText;
    public View inputButton;
    public RecyclerView searchResultList;
    public View adBannerView;
    public View searchBackButton;
    public View emptySearchView;
    public View colorfulWheelView;
    public View darkWheelView;
    public View yesNoWheelView;
    public View emptyWheelView;
    public View colorfulDarkWheelView;
    public View fullLightWheelView;
    public View placeholderView;
    /**
     * Wheel handed to SpinWheelActivity when a result comes back with from == 7.
     */
    public WheelBean pendingSpinWheel;
    public View giftView;
    /**
     * pendingMode and pendingTitle mirror the last openAddPlayer arguments and are replayed by the
     * from == 12 branch of onActivityResult.
     */
    public int pendingMode;
    public String pendingTitle;
    /**
     * Upgrade dialog created by handler message 0; message 0 checks whether it is still showing,
     * so a second upgrade dialog is not stacked on top of the first.
     */
    public MessageDialog2 currentDialog;
    public HomeFragment firstFragment;
    public GameModeFragment secondFragment;
    public MainMenuFragment thirdFragment;
    public SettingsFragment fourthFragment;
    public ViewPager viewPager;
    public BottomBarLayout bottomBar;
    /**
     * The adapter receives this list, so list position is page position: 0 home, 1 game mode, 2
     * main menu, 3 settings.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * One handler per activity instance; msg.what selects the delayed UI task, and the handler
     * reaches the activity only through a weak reference.
     */
    public final MainHandler handler = new MainHandler(this);
    /**
     * Set to true before the cached purchase is reported from onResume, so later resumes do not
     * start a second upload while this flag stays true.
     */
    public boolean isReportingOrder = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the UI, seeds first-run data, starts remote config and schedules the delayed
        // handler messages; each seeding block runs on the main thread behind its own preference
        // flag, so it normally runs once per install.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        menuOverlay = findViewById(R.id.fl_menu);
        darkWheelView = findViewById(R.id.w_dark);
        yesNoWheelView = findViewById(R.id.w_yes_no);
        colorfulWheelView = findViewById(R.id.w_colorful);
        emptyWheelView = findViewById(R.id.w_empty);
        colorfulDarkWheelView = findViewById(R.id.w_colorful_dark);
        fullLightWheelView = findViewById(R.id.w_fullcolorful_light);
        // The preset wheel shortcuts and the overlay that holds them all share this activity as
        // their click listener.
        menuOverlay.setOnClickListener(this);
        darkWheelView.setOnClickListener(this);
        yesNoWheelView.setOnClickListener(this);
        colorfulWheelView.setOnClickListener(this);
        emptyWheelView.setOnClickListener(this);
        colorfulDarkWheelView.setOnClickListener(this);
        fullLightWheelView.setOnClickListener(this);
        navContainer = findViewById(R.id.main_nav);
        giftView = findViewById(R.id.fl_gift);
        adBannerView = findViewById(R.id.container_ad_banner);
        noAdsImage = findViewById(R.id.iv_no_ads);
        giftView.setOnClickListener(this);
        noAdsImage.setOnClickListener(this);
        vipBadgeView = findViewById(R.id.iv_vip_badge);
        vipBadgeView.setOnClickListener(this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        viewPager = findViewById(R.id.vp_home);
        bottomBar = findViewById(R.id.bottomBarLayout);
        firstFragment = new HomeFragment();
        fragments.add(firstFragment);
        secondFragment = new GameModeFragment();
        fragments.add(secondFragment);
        thirdFragment = new MainMenuFragment();
        fragments.add(thirdFragment);
        fourthFragment = new SettingsFragment();
        fragments.add(fourthFragment);

        // Setting the offscreen limit to the page count keeps all four pages attached, so
        // firstFragment and fourthFragment still have live views when handler messages and results
        // update them off screen.
        viewPager.setAdapter(new FragmentListAdapter(this.getSupportFragmentManager(), this.fragments));
        viewPager.setOffscreenPageLimit(this.fragments.size());
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        // Linking the bottom bar to the pager keeps the selected tab and the current page in step
        // in both directions.
        bottomBar.setViewPager(viewPager);

        raffleView = findViewById(R.id.container_raffle);
        raffleView.setOnClickListener(this);
        searchPanel = findViewById(R.id.main_search_panel);
        emptySearchView = findViewById(R.id.main_empty_search);
        searchResultList = findViewById(R.id.search_result_list);

        searchButton = findViewById(R.id.nav_search);
        searchButton.setOnClickListener(this);
        inputButton = findViewById(R.id.nav_input);
        inputButton.setOnClickListener(this);
        placeholderView = findViewById(R.id.main_ph_list);
        searchEditText = findViewById(R.id.main_edit_search);
        searchClearButton = findViewById(R.id.search_clear_input);
        searchBackButton = findViewById(R.id.search_btn_back);
        // Billing setup must stay ahead of handler message 4, which runs two seconds later and
        // throws IllegalArgumentException when BillingManager.billingClient is still null.
        BillingManager.init2(this, null);
        // initData 数据初始化
        String userInfoJson = (String) AppUtils.getPref(this, "pk_user_info", "");
        // When no user JSON is stored, the default built by UserInfo.buildData is persisted only
        // if AppHelpers.logAndCheckEmpty returns false for it; otherwise nothing is written and
        // the next launch builds it again.
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = UserInfo.buildData();
            if (!AppHelpers.logAndCheckEmpty("buildBaseData user jsonStr=", userInfoJson, userInfoJson)) {
                AppUtils.savePref(this, "pk_user_info", userInfoJson);
            }
        }
        // Same rule for the spin configuration; requestSpinConfig later overwrites pk_spin_info
        // with the server's data when a reply arrives.
        String spinInfoJson = (String) AppUtils.getPref(this, "pk_spin_info", "");
        if (TextUtils.isEmpty(spinInfoJson)) {
            spinInfoJson = SpinInfo.buildData();
            if (!AppHelpers.logAndCheckEmpty("buildBaseData spincfg jsonStr=", spinInfoJson, spinInfoJson)) {
                AppUtils.savePref(this, "pk_spin_info", spinInfoJson);
            }
        }

        // Seeds three default wheels once; pk_initdata is written only after all three inserts, so
        // a launch that stops before that point repeats the whole block next time.
        boolean hasInitData = ((Boolean) AppUtils.getPref(this, "pk_initdata", false)).booleanValue();
        AppHelpers.logStringBoolean("DBUtils initData hasInit=", hasInitData);
        if (!hasInitData) {
            // Yes/no style wheel: text size 16, text path 1, spin time 4 and repeat count 7.
            WheelBean bestPickWheel = new WheelBean();
            bestPickWheel.setTitle(getString(R.string.wheel_best_pick_title));
            bestPickWheel.setTextSize(16);
            bestPickWheel.setTextPath(1);
            bestPickWheel.setSpinTime(4);
            bestPickWheel.setRepeatTimes(7);
            // Each setSizeAndAdd call sizes the sector just styled, adds it to the list and
            // returns the sector that is styled next; the last sector is sized and added by hand,
            // which gives two sectors here.
            ArrayList<SectorItem> bestPickSlices = new ArrayList<>();
            SectorItem bestPickItem = new SectorItem();
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_no_text, bestPickItem, R.color.YesNo, -1);
            SectorItem bestPickItem2 = AppHelpers.setSizeAndAdd(bestPickItem, 16, bestPickSlices, bestPickItem);
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_yes_text, bestPickItem2, R.color.colorWheelBgYesNo, -1);
            bestPickItem2.setTextSize(16);
            bestPickSlices.add(bestPickItem2);
            bestPickWheel.setSlices(bestPickSlices);

            // Second default wheel: sixteen sectors at text size 12 and repeat count 1, built with
            // the same style, setSizeAndAdd, style chain and closed by adding devChoiceItem16 by
            // hand.
            WheelBean devChoiceWheel = new WheelBean();
            devChoiceWheel.setTitle(getString(R.string.wheel_whos_next_title));
            devChoiceWheel.setTextSize(12);
            devChoiceWheel.setTextPath(1);
            devChoiceWheel.setSpinTime(4);
            devChoiceWheel.setRepeatTimes(1);
            ArrayList<SectorItem> devChoiceSlices = new ArrayList<>();
            SectorItem devChoiceItem = new SectorItem();
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_your_name_text, devChoiceItem, R.color.Blue, -1);
            SectorItem devChoiceItem2 = AppHelpers.setSizeAndAdd(devChoiceItem, 12, devChoiceSlices, devChoiceItem);
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_colleague_text, devChoiceItem2, R.color.Green, -1);
            SectorItem devChoiceItem3 = AppHelpers.setSizeAndAdd(devChoiceItem2, 12, devChoiceSlices, devChoiceItem2);
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_roommate_text, devChoiceItem3, R.color.Turquoise, -1);
            SectorItem devChoiceItem4 = AppHelpers.setSizeAndAdd(devChoiceItem3, 12, devChoiceSlices, devChoiceItem3);
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_team_leader_text, devChoiceItem4, R.color.Pink, -1);
            SectorItem devChoiceItem5 = AppHelpers.setSizeAndAdd(devChoiceItem4, 12, devChoiceSlices, devChoiceItem4);
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_custom_text, devChoiceItem5, R.color.Red, -1);
            SectorItem devChoiceItem6 = AppHelpers.setSizeAndAdd(devChoiceItem5, 12, devChoiceSlices, devChoiceItem5);
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_friend_text, devChoiceItem6, R.color.Violet, -1);
            SectorItem devChoiceItem7 = AppHelpers.setSizeAndAdd(devChoiceItem6, 12, devChoiceSlices, devChoiceItem6);
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_family_text, devChoiceItem7, R.color.Orange, -1);
            SectorItem devChoiceItem8 = AppHelpers.setSizeAndAdd(devChoiceItem7, 12, devChoiceSlices, devChoiceItem7);
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_committees_text, devChoiceItem8, R.color.Lavender, -1);
            SectorItem devChoiceItem9 = AppHelpers.setSizeAndAdd(devChoiceItem8, 12, devChoiceSlices, devChoiceItem8);
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_class_text, devChoiceItem9, R.color.LightCoral, -1);
            SectorItem devChoiceItem10 = AppHelpers.setSizeAndAdd(devChoiceItem9, 12, devChoiceSlices, devChoiceItem9);
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_project_text, devChoiceItem10, R.color.Yellow, -1);
            SectorItem devChoiceItem11 = AppHelpers.setSizeAndAdd(devChoiceItem10, 12, devChoiceSlices, devChoiceItem10);
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_school_text, devChoiceItem11, R.color.PrimaryColor, -1);
            SectorItem devChoiceItem12 = AppHelpers.setSizeAndAdd(devChoiceItem11, 12, devChoiceSlices, devChoiceItem11);
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_group_activity_text, devChoiceItem12, R.color.Greenyellow, -1);
            SectorItem devChoiceItem13 = AppHelpers.setSizeAndAdd(devChoiceItem12, 12, devChoiceSlices, devChoiceItem12);
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_hometown_text, devChoiceItem13, R.color.LightBlue, -1);
            SectorItem devChoiceItem14 = AppHelpers.setSizeAndAdd(devChoiceItem13, 12, devChoiceSlices, devChoiceItem13);
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_neighbor_text, devChoiceItem14, R.color.PaleGreen, -1);
            SectorItem devChoiceItem15 = AppHelpers.setSizeAndAdd(devChoiceItem14, 12, devChoiceSlices, devChoiceItem14);
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_sibling_text, devChoiceItem15, R.color.YellowDark, -1);
            SectorItem devChoiceItem16 = AppHelpers.setSizeAndAdd(devChoiceItem15, 12, devChoiceSlices, devChoiceItem15);
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_partner_text, devChoiceItem16, R.color.Palegoldenrod, -1);
            devChoiceItem16.setTextSize(12);
            devChoiceSlices.add(devChoiceItem16);

            devChoiceWheel.setSlices(devChoiceSlices);

            // Third default wheel: eleven sectors, item7 through item17, at text size 12 with
            // white text (-1) on per-role colours.
            WheelBean whoWheel = new WheelBean();
            whoWheel.setTitle(getString(R.string.wheel_who_title));
            whoWheel.setTextSize(12);
            whoWheel.setTextPath(1);
            whoWheel.setSpinTime(4);
            whoWheel.setRepeatTimes(1);
            ArrayList<SectorItem> slices2 = new ArrayList<>();
            SectorItem item7 = new SectorItem();
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_I_text, item7, R.color.I_am, -1);
            SectorItem item8 = AppHelpers.setSizeAndAdd(item7, 12, slices2, item7);
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_student_text, item8, R.color.Student, -1);
            SectorItem item9 = AppHelpers.setSizeAndAdd(item8, 12, slices2, item8);
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_teacher_text, item9, R.color.Teacher, -1);
            SectorItem item10 = AppHelpers.setSizeAndAdd(item9, 12, slices2, item9);
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_programmer_text, item10, R.color.Programmer, -1);
            SectorItem item11 = AppHelpers.setSizeAndAdd(item10, 12, slices2, item10);
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_chef_text, item11, R.color.Chef, -1);
            SectorItem item12 = AppHelpers.setSizeAndAdd(item11, 12, slices2, item11);
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_food_at_home_text, item12, R.color.Food_At_Home, -1);
            SectorItem item13 = AppHelpers.setSizeAndAdd(item12, 12, slices2, item12);
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_food_for_later_text, item13, R.color.Food_For_Later, -1);
            SectorItem item14 = AppHelpers.setSizeAndAdd(item13, 12, slices2, item13);
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_stay_another_night_text, item14, R.color.Stay_Another_Night, -1);
            SectorItem item15 = AppHelpers.setSizeAndAdd(item14, 12, slices2, item14);
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_find_my_passport_text, item15, R.color.Find_My_Passport, -1);
            SectorItem item16 = AppHelpers.setSizeAndAdd(item15, 12, slices2, item15);
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_food_poisoning_text, item16, R.color.Food_Poisoning, -1);
            SectorItem item17 = AppHelpers.setSizeAndAdd(item16, 12, slices2, item16);
            AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_tip_kindly_text, item17, R.color.Travel_Tip_Kindly, -1);
            item17.setTextSize(12);
            slices2.add(item17);
            whoWheel.setSlices(slices2);
            // All three wheels are written through the one SpinDbHelper instance before the flag
            // is set.
            SpinDbHelper dbHelper = SpinDbHelper.getInstance(this);
            dbHelper.insertWheel(bestPickWheel);
            dbHelper.insertWheel(devChoiceWheel);
            dbHelper.insertWheel(whoWheel);
            AppUtils.savePref(this, "pk_initdata", true);
        }
        // Creates the four system truth-or-dare categories with fixed ids 2, 3, 4 and 100 and
        // isSystem 1; the flag is written after the fourth save, so a failure part-way repeats all
        // four saves on the next launch.
        boolean hasInitDareCate = ((Boolean) AppUtils.getPref(this, "pk_init_dares_cate", false)).booleanValue();
        AppHelpers.logStringBoolean("DBUtils buildDaresCate hasInit=", hasInitDareCate);
        if (!hasInitDareCate) {
            TruthdareCategory softCate = new TruthdareCategory();
            softCate.setCategoryId(2);
            softCate.setIsSystem(1);
            softCate.setTitle("Soft");
            SpinDbHelper.getInstance(this).saveCategory(softCate);

            TruthdareCategory hotCate = new TruthdareCategory();
            hotCate.setCategoryId(3);
            hotCate.setIsSystem(1);
            hotCate.setTitle("Hot");
            SpinDbHelper.getInstance(this).saveCategory(hotCate);

            TruthdareCategory hardCate = new TruthdareCategory();
            hardCate.setCategoryId(4);
            hardCate.setIsSystem(1);
            hardCate.setTitle("Hard");
            SpinDbHelper.getInstance(this).saveCategory(hardCate);


            TruthdareCategory ownCate = new TruthdareCategory();
            ownCate.setCategoryId(100);
            ownCate.setIsSystem(1);
            ownCate.setTitle("myself");
            SpinDbHelper.getInstance(this).saveCategory(ownCate);
            AppUtils.savePref(this, "pk_init_dares_cate", true);
        }

        // Remote config is set up only when a network is present; offline launches skip it and
        // show the failure dialog further down.
        if (DeviceUtils.isNetworkAvailable(this)) {
            ConfigHub configHub = ConfigHub.getInstance();
            configHub.init();
            RemoteConfigClient remoteConfig = configHub.container.get(RemoteConfigRegistry.class).get("firebase");
            FetchSettings.Builder settingsBuilder = new FetchSettings.Builder();
            // Limits fetching to at most once per 3600 seconds, one hour.
            settingsBuilder.minimumFetchIntervalInSeconds = 3600L;
            FetchSettings settings = new FetchSettings(settingsBuilder, null);
            // The settings are applied on the remote config client's own executor, not on the main
            // thread.
            Tasks.call(remoteConfig.executor, () -> remoteConfig.applySettings(settings));
            // fetch the remote config, then activate it
            ConfigFetcher fetcher = remoteConfig.fetcher;
            // The interval for this fetch comes from the fetcher's stored metadata and falls back
            // to ConfigFetcher.DEFAULT_MINIMUM_FETCH_INTERVAL when no value is stored.
            long minimumInterval = fetcher.metadata.preferences.getLong("minimum_fetch_interval_in_seconds",
                    ConfigFetcher.DEFAULT_MINIMUM_FETCH_INTERVAL);
            // Loads the cached config, fetches only if it is older than the interval, turns the
            // result into a void task, activates it, then hands the outcome to
            // RemoteAdConfigListener. A failure at any step skips the remaining onSuccessTask
            // stages and goes straight to the completion listener, which is registered against
            // this activity and so is scoped to its lifecycle.
            fetcher.cache.get().continueWithTask(fetcher.executor, task -> fetcher.fetchIfExpired(minimumInterval, task))
                    .onSuccessTask(RemoteConfigClient::toVoidTask)
                    .onSuccessTask(remoteConfig.executor, unused -> remoteConfig.activate((Void) unused))
                    .addOnCompleteListener(this, new RemoteAdConfigListener(this, remoteConfig));
        }
        logEvent("main_ui_start");
        // Delays: gift wobble (message 2) at 1.5 s, then the draft prompt (1) and the rate and
        // purchase check (4) at 2 s; messages 1 and 4 have the same delay and run in the order
        // they were sent.
        handler.sendEmptyMessageDelayed(1, 2000);
        handler.sendEmptyMessageDelayed(2, 1500);
        handler.sendEmptyMessageDelayed(4, 2000);
        // Offline launch: a single-button dialog (hideNegative) explains the failure, and
        // isFinishing is checked so show() is not called on a closing activity.
        if (!DeviceUtils.isNetworkAvailable(this)) {
            logEvent("main_ui_nonet");
            MessageDialog2 dialog = new MessageDialog2(this);
            dialog.titleText = getString(R.string.dialog_net_failure_title);
            dialog.messageText = getString(R.string.dialog_net_failure);
            dialog.hideNegative = true;
            dialog.listener = new DialogDismissHandler(this, dialog);
            if (!isFinishing()) {
                dialog.show();
            }
        }
        // Truth-or-dare content is loaded on every launch, after the one-time category seed above.
        TruthDareLoader.loadTruthDares(this);
    }

    @Override
    public void onDestroy() {
        // Removing every pending message and callback keeps delayed dialogs and animations from
        // firing after the activity is gone; MainHandler's weak reference and isDestroyed check
        // are a second guard.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        MyApplication application = this.application;
        // Logs an extra analytics event when the application object reports the user as idle at
        // the moment the main screen is destroyed.
        if (application != null && application.userIdle) {
            DebugLog.log("BaseActivity user do noting");
            logEvent("main_ui_user_donoting");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes layers in order: first the preset menu overlay, then the search panel, and
        // only when neither is visible does it ask to exit. Repeat events from a held key and
        // every other key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (menuOverlay.getVisibility() == View.VISIBLE) {
                menuOverlay.setVisibility(View.GONE);
            } else if (searchPanel.getVisibility() == View.VISIBLE) {
                searchPanel.setVisibility(View.GONE);
            } else {
                ExitAppDialog dialog = new ExitAppDialog(this);
                dialog.message = getString(R.string.dialog_exit_app);
                dialog.title = getString(R.string.dialog_exit_app_title);
                // AdHelperBinder receives the dialog's button actions, so the exit itself happens
                // there rather than in this method.
                dialog.listener = new AdHelperBinder(this, dialog);
                dialog.show();
            }
            // Returns false after handling back itself, without passing the event to super.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // Runs the once-per-day counter reset, refreshes ad and pro views, reschedules the
        // clipboard check and retries any purchase that was not reported yet.
        super.onResume();
        // Day change is found by comparing yyyy-MM-dd strings in the device's default time zone: a
        // resume on the same calendar day leaves the counters alone, while the first resume on a
        // new day clears them.
        String currDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String lastDay = (String) AppUtils.getPref(this, "pk_reset_time", "");
        DebugLog.log("AppUtils isToday currDay=" + currDay + ";lastDay:" + lastDay);
        if (!currDay.equals(lastDay)) {
            DebugLog.log("AppUtils resetInit start...");
            // Clears the ad-watch and reading counters and the daily spin and dare-load flags so
            // each starts over on a new day.
            AppUtils.savePref(this, "pk_watch_ad_time", 0L);
            AppUtils.savePref(this, "pk_watch_ad_times", 0);
            AppUtils.savePref(this, "pk_watch_read_times", 0);
            AppUtils.savePref(this, "pk_watch_read_time", 0L);
            // This flag is written through PrefStore's context instead of the activity.
            AppUtils.savePref(PrefStore.getInstance(this).context, "pk_get_spin_times", false);
            AppUtils.savePref(this, "pk_is_load_dares", false);
        }
        // Today's date is saved on every resume, so the reset above happens at most once per
        // calendar day.
        AppUtils.savePref(this, "pk_reset_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // Users with spin times get the banner hidden with INVISIBLE, which keeps its layout space
        // so the rest of the screen does not shift.
        if (PrefStore.getInstance(this).hasSpinTimes()) {
            adBannerView.setVisibility(View.INVISIBLE);
        } else {
            adBannerView.setVisibility(View.VISIBLE);
        }
        // Removing message 3 before posting it again stops repeated resumes from queueing several
        // clipboard checks; only one, 2.5 s after the latest resume, runs.
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, 2500L);
        updateMainButtons();
        updateRaffleView();
        String cachedPayId = (String) AppUtils.getPref(this, "pk_cache_payid", "");
        DebugLog.log("reportOrderId orderId=" + cachedPayId + ";isReporting:" + isReportingOrder);
        // A purchase id cached in pk_cache_payid is reported with its cached token;
        // isReportingOrder is set first so another resume cannot start a parallel report.
        if (!TextUtils.isEmpty(cachedPayId) && !isReportingOrder) {
            isReportingOrder = true;
            AppUtils.reportPurchase(this, cachedPayId, "", "",
                    (String) AppUtils.getPref(this, "pk_cache_paytoken", ""), new PaymentReportCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        // The overlay is checked before the switch so a tap on its background only closes the menu
        // and never falls into the preset branch.
        if (v.getId() == R.id.fl_menu) {
            menuOverlay.setVisibility(View.GONE);
            return;
        }
        switch (v.getId()) {
            // Each navigation click logs its own analytics event before acting.
            case R.id.fl_gift: {
                logEvent("main_click_fl_gift");
                Intent intent = new Intent();
                intent.setClass(this, SpinCoinsActivity.class);
                startActivity(intent);
                return;
            }
            case R.id.nav_input: {
                logEvent("main_click_nav_input");
                // Share-code entry limited to 10 characters; setCancelable(false) means the back
                // key and outside taps do not dismiss it, and ShareCodeDialogListener handles its
                // buttons.
                InputDialog inputDialog = new InputDialog(this);
                inputDialog.titleText = getString(R.string.wheel_share_code_title);
                inputDialog.messageText = getString(R.string.wheel_share_code_message);
                inputDialog.hint = getString(R.string.wheel_share_code_title);
                inputDialog.positiveText = getString(R.string.dialog_get);
                inputDialog.maxLength = 10;
                inputDialog.setCancelable(false);
                inputDialog.listener = new ShareCodeDialogListener(this, inputDialog);
                if (!isFinishing()) {
                    inputDialog.show();
                }
                return;
            }
            case R.id.iv_no_ads:
                logEvent("main_click_nav_noads");
                AppUtils.openNoAds(this);
                return;
            case R.id.nav_search:
                logEvent("main_click_nav_search");
                // Opening search clears the previous query and hides old results; the clear, back
                // and keyboard-submit listeners are attached again on each opening.
                searchEditText.setText("");
                searchPanel.setVisibility(View.VISIBLE);
                searchResultList.setVisibility(View.GONE);
                searchClearButton.setOnClickListener(new HideViewClickListener(this));
                searchBackButton.setOnClickListener(new ActionClickListener(this));
                searchEditText.setOnEditorActionListener(new SubmitEditorActionListener(this));
                return;
            // The VIP badge and the raffle banner both open the pro prompt with argument 0 and
            // differ only in the event they log (the badge logs none).
            case R.id.iv_vip_badge:
                AppUtils.showProPrompt(this, 0);
                return;
            case R.id.container_raffle:
                logEvent("main_click_join_vip");
                AppUtils.showProPrompt(this, 0);
                return;
            default: {
                // Remaining ids are the preset wheel shortcuts, each building an unsaved WheelBean
                // template that opens in the editor. w_yes_no is tested before the inner switch,
                // and the empty wheel and any unmatched id leave bean null.
                int id = v.getId();
                WheelBean bean = null;
                if (id != R.id.w_yes_no) {
                    switch (id) {
                        // Sixteen sectors at text size 12 with white text (-1), each on its own
                        // colour and with no title set here; addSectorItem adds the styled sector
                        // and returns the next one to style, and s15 is added by hand.
                        case R.id.w_colorful: {
                            logEvent("main_click_wcolorful");
                            bean = new WheelBean();
                            bean.setTextSize(12);
                            bean.setTextPath(1);
                            bean.setSpinTime(4);
                            bean.setRepeatTimes(1);
                            ArrayList<SectorItem> slices = new ArrayList<>();
                            SectorItem it = new SectorItem();
                            AppHelpers.styleSectorItem(this, R.color.Blue, it, -1, 12);
                            SectorItem s1 = AppHelpers.addSectorItem(slices, it);
                            AppHelpers.styleSectorItem(this, R.color.Green, s1, -1, 12);
                            SectorItem s2 = AppHelpers.addSectorItem(slices, s1);
                            AppHelpers.styleSectorItem(this, R.color.Turquoise, s2, -1, 12);
                            SectorItem s3 = AppHelpers.addSectorItem(slices, s2);
                            AppHelpers.styleSectorItem(this, R.color.Pink, s3, -1, 12);
                            SectorItem s4 = AppHelpers.addSectorItem(slices, s3);
                            AppHelpers.styleSectorItem(this, R.color.Red, s4, -1, 12);
                            SectorItem s5 = AppHelpers.addSectorItem(slices, s4);
                            AppHelpers.styleSectorItem(this, R.color.Violet, s5, -1, 12);
                            SectorItem s6 = AppHelpers.addSectorItem(slices, s5);
                            AppHelpers.styleSectorItem(this, R.color.Orange, s6, -1, 12);
                            SectorItem s7 = AppHelpers.addSectorItem(slices, s6);
                            AppHelpers.styleSectorItem(this, R.color.Lavender, s7, -1, 12);
                            SectorItem s8 = AppHelpers.addSectorItem(slices, s7);
                            AppHelpers.styleSectorItem(this, R.color.LightCoral, s8, -1, 12);
                            SectorItem s9 = AppHelpers.addSectorItem(slices, s8);
                            AppHelpers.styleSectorItem(this, R.color.Yellow, s9, -1, 12);
                            SectorItem s10 = AppHelpers.addSectorItem(slices, s9);
                            AppHelpers.styleSectorItem(this, R.color.PrimaryColor, s10, -1, 12);
                            SectorItem s11 = AppHelpers.addSectorItem(slices, s10);
                            AppHelpers.styleSectorItem(this, R.color.Greenyellow, s11, -1, 12);
                            SectorItem s12 = AppHelpers.addSectorItem(slices, s11);
                            AppHelpers.styleSectorItem(this, R.color.LightBlue, s12, -1, 12);
                            SectorItem s13 = AppHelpers.addSectorItem(slices, s12);
                            AppHelpers.styleSectorItem(this, R.color.PaleGreen, s13, -1, 12);
                            SectorItem s14 = AppHelpers.addSectorItem(slices, s13);
                            AppHelpers.styleSectorItem(this, R.color.YellowDark, s14, -1, 12);
                            SectorItem s15 = AppHelpers.addSectorItem(slices, s14);
                            AppHelpers.styleSectorItem(this, R.color.Palegoldenrod, s15, -1, 12);
                            slices.add(s15);
                            bean.setSlices(slices);
                            break;
                        }
                        // Eight dark-toned sectors at text size 13 with repeat count 2, closed by
                        // adding s7 by hand.
                        case R.id.w_colorful_dark: {
                            logEvent("main_click_wcolorfuldark");
                            bean = new WheelBean();
                            bean.setTextSize(13);
                            bean.setTextPath(1);
                            bean.setSpinTime(4);
                            bean.setRepeatTimes(2);
                            ArrayList<SectorItem> slices = new ArrayList<>();
                            SectorItem it = new SectorItem();
                            AppHelpers.styleSectorItem(this, R.color.DarkBlue, it, -1, 13);
                            SectorItem s1 = AppHelpers.addSectorItem(slices, it);
                            AppHelpers.styleSectorItem(this, R.color.DarkGreen, s1, -1, 13);
                            SectorItem s2 = AppHelpers.addSectorItem(slices, s1);
                            AppHelpers.styleSectorItem(this, R.color.DarkTurquoise, s2, -1, 13);
                            SectorItem s3 = AppHelpers.addSectorItem(slices, s2);
                            AppHelpers.styleSectorItem(this, R.color.DarkPink, s3, -1, 13);
                            SectorItem s4 = AppHelpers.addSectorItem(slices, s3);
                            AppHelpers.styleSectorItem(this, R.color.DarkRed, s4, -1, 13);
                            SectorItem s5 = AppHelpers.addSectorItem(slices, s4);
                            AppHelpers.styleSectorItem(this, R.color.DarkViolet, s5, -1, 13);
                            SectorItem s6 = AppHelpers.addSectorItem(slices, s5);
                            AppHelpers.styleSectorItem(this, R.color.DarkOrange, s6, -1, 13);
                            SectorItem s7 = AppHelpers.addSectorItem(slices, s6);
                            AppHelpers.styleSectorItem(this, R.color.DarkYellow, s7, -1, 13);
                            slices.add(s7);
                            bean.setSlices(slices);
                            break;
                        }
                        // Same eight-sector layout as the dark colourful preset, with light
                        // colours.
                        case R.id.w_fullcolorful_light: {
                            logEvent("main_click_wcolorfullight");
                            bean = new WheelBean();
                            bean.setTextSize(13);
                            bean.setTextPath(1);
                            bean.setSpinTime(4);
                            bean.setRepeatTimes(2);
                            ArrayList<SectorItem> slices = new ArrayList<>();
                            SectorItem it = new SectorItem();
                            AppHelpers.styleSectorItem(this, R.color.LightPrimary, it, -1, 13);
                            SectorItem s1 = AppHelpers.addSectorItem(slices, it);
                            AppHelpers.styleSectorItem(this, R.color.LightGreen, s1, -1, 13);
                            SectorItem s2 = AppHelpers.addSectorItem(slices, s1);
                            AppHelpers.styleSectorItem(this, R.color.LightTurquoise, s2, -1, 13);
                            SectorItem s3 = AppHelpers.addSectorItem(slices, s2);
                            AppHelpers.styleSectorItem(this, R.color.LightPink, s3, -1, 13);
                            SectorItem s4 = AppHelpers.addSectorItem(slices, s3);
                            AppHelpers.styleSectorItem(this, R.color.LightRed, s4, -1, 13);
                            SectorItem s5 = AppHelpers.addSectorItem(slices, s4);
                            AppHelpers.styleSectorItem(this, R.color.LightViolet, s5, -1, 13);
                            SectorItem s6 = AppHelpers.addSectorItem(slices, s5);
                            AppHelpers.styleSectorItem(this, R.color.LightOrange, s6, -1, 13);
                            SectorItem s7 = AppHelpers.addSectorItem(slices, s6);
                            AppHelpers.styleSectorItem(this, R.color.LightYellow, s7, -1, 13);
                            slices.add(s7);
                            bean.setSlices(slices);
                            break;
                        }
                        // Two titled sectors: white text (-1) on the first and black text
                        // (-16777216, which is 0xFF000000) on the second, with repeat count 8.
                        case R.id.w_dark: {
                            logEvent("main_click_wdark");
                            bean = new WheelBean();
                            bean.setTextSize(13);
                            bean.setTextPath(1);
                            bean.setSpinTime(4);
                            bean.setRepeatTimes(8);
                            ArrayList<SectorItem> slices = new ArrayList<>();
                            SectorItem it = new SectorItem();
                            it.setTitle(getResources().getString(R.string.tv_dark_champagne));
                            it.setBgColor(getResources().getColor(R.color.DarkChampagne));
                            it.setTextColor(-1);
                            SectorItem item2 = AppHelpers.setSizeAndAdd(it, 13, slices, it);
                            item2.setTitle(getResources().getString(R.string.tv_nightfall));
                            item2.setBgColor(getResources().getColor(R.color.Nightfall));
                            item2.setTextColor(-16777216);
                            item2.setTextSize(13);
                            slices.add(item2);
                            bean.setSlices(slices);
                            break;
                        }
                        case R.id.w_empty:
                            // the empty wheel opens the editor without a wheel
                            logEvent("main_click_wempty");
                            break;
                        default:
                            break;
                    }
                } else {
                    // Yes/no preset with the same two sectors as the seeded best-pick wheel, but
                    // repeat count 6 instead of 7.
                    logEvent("main_click_wyesno");
                    bean = new WheelBean();
                    bean.setTextSize(16);
                    bean.setTextPath(1);
                    bean.setSpinTime(4);
                    bean.setRepeatTimes(6);
                    ArrayList<SectorItem> slices = new ArrayList<>();
                    SectorItem it = new SectorItem();
                    AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_no_text, it, R.color.YesNo, -1);
                    SectorItem item2 = AppHelpers.setSizeAndAdd(it, 16, slices, it);
                    AppHelpers.styleSectorItemWithTitle(this, R.string.wheel_yes_text, item2, R.color.colorWheelBgYesNo, -1);
                    item2.setTextSize(16);
                    slices.add(item2);
                    bean.setSlices(slices);
                }
                // The editor is opened with flag 0 even when bean is null, and the preset menu is
                // closed afterwards.
                openNewWheel(bean, 0);
                menuOverlay.setVisibility(View.GONE);
                return;
            }
        }
    }

    /**
     * Pro users see the VIP badge instead of the gift, and the no-ads icon is not touched in that
     * branch. For other users the badge is hidden and the no-ads icon follows isNoAdActive, while
     * the gift view keeps whatever visibility it had.
     */
    public final void updateMainButtons() {
        if (PrefStore.getInstance(this).isProVersion()) {
            giftView.setVisibility(View.GONE);
            vipBadgeView.setVisibility(View.VISIBLE);
            return;
        }
        vipBadgeView.setVisibility(View.GONE);
        if (PrefStore.getInstance(this).isNoAdActive()) {
            noAdsImage.setVisibility(View.VISIBLE);
        } else {
            noAdsImage.setVisibility(View.GONE);
        }
    }

    /**
     * Non-pro users see the raffle banner, and an impression event is logged on every call, which
     * happens on each resume and on each message 0.
     */
    public final void updateRaffleView() {
        if (!PrefStore.getInstance(this).isProVersion()) {
            logEvent("main_raffleUI_show");
            raffleView.setVisibility(View.VISIBLE);
            return;
        }
        raffleView.setVisibility(View.GONE);
    }

    /**
     * Records the wheel and flag before launching so onActivityResult can start the editor again
     * with the same arguments; the request code is 1.
     */
    public final void openNewWheel(WheelBean wheel, int flag) {
        pendingWheel = wheel;
        pendingFlag = flag;
        Intent intent = new Intent();
        intent.putExtra("wheelBean", wheel);
        intent.putExtra("flag", flag);
        intent.setClass(this, NewWheelActivity.class);
        AppUtils.startForResult(this, intent, 1);
    }

    /**
     * Same pattern for the add-player screen with request code 12; the title and mode are replayed
     * when a result comes back with from == 12.
     */
    public void openAddPlayer(String title, int mode) {
        pendingTitle = title;
        pendingMode = mode;
        Intent intent = new Intent();
        intent.setClass(this, TDAddPlayerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("mode", mode);
        AppUtils.startForResult(this, intent, 12);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The next screen is chosen by the returned "from" extra, not by requestCode, which is
        // only logged; a null intent leaves from at 0 and none of the RESULT_OK branches run. -1
        // is Activity.RESULT_OK.
        int from = 0;
        if (data != null) {
            from = data.getIntExtra("from", 0);
        }
        DebugLog.log("onActivityResult requestCode=" + requestCode + ";from:" + from);
        Intent intent;
        // from == 1 reopens the editor with the wheel and flag kept by openNewWheel.
        if (resultCode == -1 && from == 1) {
            intent = new Intent();
            intent.putExtra("wheelBean", pendingWheel);
            intent.putExtra("flag", pendingFlag);
            intent.setClass(this, NewWheelActivity.class);
            startActivity(intent);
        }
        // from == 2 opens whatever class was stored in pendingClass, with no extras.
        if (resultCode == -1 && from == 2 && pendingClass != null) {
            intent = new Intent();
            intent.setClass(this, pendingClass);
            startActivity(intent);
        }
        // from == 7 starts the spin screen with pendingSpinWheel as its wheelBean extra.
        if (resultCode == -1 && from == 7) {
            intent = new Intent();
            intent.putExtra("wheelBean", pendingSpinWheel);
            intent.setClass(this, SpinWheelActivity.class);
            startActivity(intent);
        }
        if (resultCode == -1 && from == 13) {
            intent = new Intent();
            intent.setClass(this, RaffleActivity.class);
            startActivity(intent);
        }
        // A rewarded ad adds 5 stars and records the watch time only on RESULT_OK with "flag" true
        // (the reward was earned). Any other result shows the load-failed toast.
        if (from == 16) {
            // Example: a user at 10 stars ends at 15; the stars are saved, PrefStore's copy is
            // reloaded and the settings page redraws its count.
            if (resultCode == -1 && data.getBooleanExtra("flag", false)) {
                AppUtils.savePref(this, "pk_watch_ad_time", Long.valueOf(System.currentTimeMillis()));
                UserInfo userInfo = PrefStore.getInstance(this).getUserInfo();
                userInfo.setStars(userInfo.getStars() + 5);
                PrefStore.getInstance(this).saveUserInfo();
                PrefStore.getInstance(this).refreshUserInfo();
                fourthFragment.updateStars();
            } else {
                AppUtils.showToast(this, getString(R.string.toast_ad_load_failed));
            }
        }
        // from == 12 replays the title and mode kept by openAddPlayer.
        if (resultCode == -1 && from == 12) {
            intent = new Intent();
            intent.setClass(this, TDAddPlayerActivity.class);
            intent.putExtra("title", pendingTitle);
            intent.putExtra("mode", pendingMode);
            startActivity(intent);
        }
        // from == 17 opens the wheel market with no extras.
        if (resultCode == -1 && from == 17) {
            intent = new Intent();
            intent.setClass(this, WheelMarketActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Runs a substring search over wheel titles and the slices column, sorted by pick and then
     * updateTime, both descending, and switches the panel between the result list and the empty
     * view; an empty query leaves the panel unchanged.
     */
    public static void searchWheels(MainActivity activity) {
        String query = activity.searchEditText.getText().toString();
        if (!TextUtils.isEmpty(query)) {
            DebugLog.log("buildSearchContent query=" + query);
            SpinDbHelper dbHelper = SpinDbHelper.getInstance(activity);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ArrayList<WheelBean> wheels = new ArrayList<>();
            Cursor c = null;
            String createTime = "pick desc , updateTime desc";
            // Both placeholders get the same %query% pattern; for example, the query "tea" matches
            // a wheel titled "Team" (SQLite LIKE ignores ASCII case) or one whose slices column
            // contains "teacher".
            String pattern = "%" + query + "%";
            try {
                c = db.query("wheel", null, "title like ? or slices like ?", new String[]{pattern, pattern}, null, null, createTime);
                // A null cursor turns the list into null, which the check below treats the same as
                // no matches.
                if (c == null) {
                    wheels = null;
                } else {
                    while (c.moveToNext()) {
                        wheels.add(dbHelper.cursorToWheel(c));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            // Each search with matches builds a fresh adapter and attaches its spin and item
            // listeners.
            if (wheels != null && wheels.size() > 0) {
                activity.emptySearchView.setVisibility(View.GONE);
                activity.searchResultList.setVisibility(View.VISIBLE);
                activity.searchResultList.setLayoutManager(new LinearLayoutManager(activity));
                WheelListAdapter adapter = new WheelListAdapter(activity, activity.searchResultList, wheels);
                adapter.wheelSpinListener = new WheelItemClickListener(activity);
                adapter.itemClickListener = new WheelItemActionListener(activity);
                activity.searchResultList.setAdapter(adapter);
            } else {
                activity.emptySearchView.setVisibility(View.VISIBLE);
                activity.searchResultList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the activity only through a WeakReference so queued delayed messages do not keep a
     * finished activity in memory.
     */
    public static class MainHandler extends Handler {
        public WeakReference<MainActivity> activityRef;

        public MainHandler(MainActivity in) {
            this.activityRef = new WeakReference<>(in);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = this.activityRef.get();
            // Messages that arrive after the activity is collected or destroyed are dropped.
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case 0: {
                    // offer an upgrade when the server reports a newer version, then refresh the pro state
                    if ((activity.currentDialog == null || !activity.currentDialog.isShowing()) && !activity.isFinishing()) {
                        int appVersion = 0;
                        try {
                            // If the package lookup fails, appVersion stays 0.
                            appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                        String baseCfg = (String) AppUtils.getPref(activity, "pk_base_cfg", "");
                        if (!TextUtils.isEmpty(baseCfg)) {
                            // serVersion starts at appVersion, so unparsable JSON never offers an
                            // upgrade, and a missing newVersion key makes optInt return 0.
                            // Example: installed versionCode 12 with newVersion 13 shows the
                            // dialog; 12 with 12 does not.
                            int serVersion = appVersion;
                            String serverMessage = null;
                            try {
                                JSONObject baseJson = new JSONObject(baseCfg);
                                serVersion = baseJson.optInt("newVersion");
                                serverMessage = baseJson.optString("description");
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                            DebugLog.log("loadBaseCfg appVersion=" + appVersion + ";serVersion:" + serVersion + ";description:" + serverMessage);
                            String message = activity.getString(R.string.dialog_version_new_message);
                            // A non-empty server description is appended to the standard message
                            // after a blank line.
                            if (!TextUtils.isEmpty(serverMessage)) {
                                message = activity.getString(R.string.dialog_version_new_message) + "\n\n" + serverMessage;
                            }
                            if (serVersion > appVersion) {
                                activity.currentDialog = new MessageDialog2(activity);
                                activity.currentDialog.titleText = activity.getString(R.string.dialog_version_new_title);
                                activity.currentDialog.messageText = message;
                                activity.currentDialog.setPositiveText(activity.getString(R.string.dialog_upgrade_action));
                                activity.currentDialog.listener = new ProgressDialogHandler(activity);
                                if (!activity.isFinishing()) {
                                    activity.currentDialog.show();
                                }
                            }
                        }
                    }
                    // Runs on every message 0; requestSpinConfig posts it one second after a reply
                    // that may have changed the pro flag.
                    activity.updateMainButtons();
                    if (activity.fourthFragment != null) {
                        activity.fourthFragment.refreshProState();
                    }
                    activity.updateRaffleView();
                    return;
                }
                case 1:
                    // offer to restore an unsaved wheel draft
                    String drafWheel = (String) AppUtils.getPref(activity, "pk_newwheel_draf", "");
                    // The restore prompt appears only when pk_newwheel_draf holds text for which
                    // logAndCheckEmpty returns false; AdDialogBinder receives the dialog's button
                    // actions.
                    if (!AppHelpers.logAndCheckEmpty("drafDialog drafWheel=", drafWheel, drafWheel)) {
                        MessageDialog dialog = new MessageDialog(activity);
                        dialog.title = activity.getString(R.string.draf_wheel_title);
                        dialog.message = activity.getString(R.string.draf_wheel_message);
                        dialog.listener = new AdDialogBinder(activity, dialog);
                        if (!activity.isFinishing()) {
                            dialog.show();
                        }
                    }
                    return;
                case 2:
                    // Gift icon animation 1.5 s after launch, with AdCountdownListener attached to
                    // the animation returned by startWobbleAnimation.
                    activity.startWobbleAnimation(activity.giftView, (float) 0.9, (float) 1.0, (float) 8, 2000L).addListener(new AdCountdownListener(activity));
                    return;
                case 3:
                    // look for a raffle share code in the clipboard
                    activity.logEvent("Raffle_auto_code");
                    String content = "";
                    // Only the first clipboard item's text is read; a null clip, zero items or an
                    // item with no text leave content empty.
                    ClipData clipData = ((ClipboardManager) activity.getSystemService("clipboard")).getPrimaryClip();
                    if (clipData != null && clipData.getItemCount() > 0) {
                        ClipData.Item clipItem = clipData.getItemAt(0);
                        if (clipItem != null && clipItem.getText() != null) {
                            content = clipItem.getText().toString();
                        }
                    }
                    if (!TextUtils.isEmpty(content)) {
                        DebugLog.log("autoCheckShareCode content=" + content);
                        // A code counts only when both marker strings appear; the code is the
                        // trimmed text between them, and the +3 skips the three characters of the
                        // opening marker. Example: opening marker at index 5 and closing marker at
                        // index 14 gives substring(8, 14), six characters before trimming.
                        if (content.contains("#\u00c0\u00c0") && content.contains("\u0160\u0160#")) {
                            String code = content.substring(content.indexOf("#\u00c0\u00c0") + 3, content.indexOf("\u0160\u0160#")).trim();
                            activity.logEvent("Raffle_auto_code_dialog");
                            MessageDialog2 messageDialog = new MessageDialog2(activity);
                            // The message shows both the extracted code and the full clipboard
                            // text; the positive button, labelled copy, passes the code to
                            // ClipboardCopyListener.
                            messageDialog.messageText = AppUtils.format(activity.getString(R.string.dialog_raffle_wheel_code_message), new Object[]{code, content});
                            messageDialog.titleText = activity.getString(R.string.dialog_raffle_wheel_code_title);
                            messageDialog.setPositiveText(activity.getString(R.string.dialog_copy));
                            messageDialog.listener = new ClipboardCopyListener(activity, messageDialog, code);
                            if (!activity.isFinishing()) {
                                messageDialog.show();
                            }
                        }
                    }
                    return;
                case 4:
                    // The rate prompt runs first. Then, when logAndCheckEmpty returns true for
                    // pk_suc_payid, the purchase history is queried; otherwise the server config
                    // is requested with the stored pay token.
                    MainActivity.maybeShowRateDialog(activity);

                    String orderId = (String) AppUtils.getPref(activity, "pk_suc_payid", "");
                    if (AppHelpers.logAndCheckEmpty("queryPurchaseHistoryAsync orderId=", orderId, orderId)) {
                        PurchaseHistoryCallback callback = new PurchaseHistoryCallback(activity);
                        BillingClientBase billingClient = BillingManager.billingClient;
                        // This path needs the billing client set up by BillingManager.init2 in
                        // onCreate, and it throws instead of skipping when the client is missing.
                        if (billingClient == null) {
                            throw new IllegalArgumentException("acknowledgePurchase(); error . Please call init(); first!");
                        }
                        BillingClientImpl googleBillign = (BillingClientImpl) billingClient;
                        // A client that is not ready reports ERROR with no purchases at once.
                        // Otherwise the in-app history query is submitted with a 30000 ms (30 s)
                        // timeout and a NullHandlerTask holding the same callback, and a null
                        // return from submitTask reports the client's current response code.
                        if (!googleBillign.isReady()) {
                            callback.queryPurchases(BillingResponseCode.ERROR, null);
                        } else if (googleBillign.submitTask(new PurchaseHistoryTask(googleBillign, "inapp", callback), 30000L, new NullHandlerTask(callback), googleBillign.mainHandler) == null) {
                            callback.queryPurchases(googleBillign.getResponseCode(), null);
                        }
                    } else {
                        String payToken = (String) AppUtils.getPref(activity, "pk_suc_paytoken", "");
                        // Asks /spin/cfg for the account state with the token saved for the
                        // successful purchase; the reply can switch the pro flag.
                        activity.logEvent("main_ui_spindataapi");
                        activity.requestSpinConfig(payToken);
                    }
                    return;
                case 5:
                    // Message 5 reloads the home page's wheel list when the home fragment exists.
                    HomeFragment homeFragment = activity.firstFragment;
                    if (homeFragment != null) {
                        homeFragment.loadWheels();
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Posts {"type":0,"ptoken":payToken} to /spin/cfg; the listener stores parts of the reply in
     * preferences and then schedules message 0 so the views reflect the new state.
     */
    public void requestSpinConfig(String payToken) {
        RequestListener listener = new RequestListener() {
            @Override
            public void onFailure() {
                // A failed request only logs; no preference is changed and message 0 is not
                // posted.
                MainActivity.logDialogEvent(MainActivity.this, "requestSpinDataApi_fail");
                DebugLog.log("requestSpinDataApi onFailure.");
            }

            @Override
            public void onSuccess(BaseRes response) {
                MainActivity.logSpinSuccess(MainActivity.this, "requestSpinDataApi_suc");
                DebugLog.log("requestSpinDataApi onResponseOk dataLoading");
                JsonObject data = (JsonObject) response.getData();
                // Nothing is saved and message 0 is not posted when the reply carries no data
                // object.
                if (data != null && !TextUtils.isEmpty(data.toString())) {
                    try {
                        String spinConfigInfo = data.toString();
                        // The whole data object replaces pk_spin_info, and PrefStore's cached
                        // spinInfo is reloaded from it.
                        AppUtils.savePref(MainActivity.this, "pk_spin_info", spinConfigInfo);
                        PrefStore prefStore = PrefStore.getInstance(MainActivity.this);
                        prefStore.spinInfo = prefStore.loadSpinInfo();
                        // verCfg is stored as pk_base_cfg, which message 0 parses for newVersion
                        // and description.
                        if (data.has("verCfg")) {
                            String verCfg = data.get("verCfg").toString();
                            DebugLog.log("requestSpinDataApi onResponseOk verCfg=" + verCfg);
                            AppUtils.savePref(MainActivity.this.getApplication(), "pk_base_cfg", verCfg);
                        }
                        if (data.has("oid")) {
                            // JsonElement.toString keeps the quotes of a string value, so they are
                            // removed: a value shown as "abc" with quotes becomes abc. An empty id
                            // turns pro off; any other id turns pro on and starts the wheel
                            // download.
                            String orderId = data.get("oid").toString().replace("\"", "");
                            DebugLog.log("requestSpinDataApi onResponseOk oid=" + orderId);
                            AppUtils.savePref(MainActivity.this.getApplication(), "pk_suc_payid", orderId);
                            if (TextUtils.isEmpty(orderId)) {
                                PrefStore.getInstance(MainActivity.this).setProVersion(false);
                            } else {
                                PrefStore.getInstance(MainActivity.this).setProVersion(true);
                                MainActivity.requestMyWheels(MainActivity.this);
                            }
                        }
                    } catch (Exception e) {
                        // A parsing error is printed and message 0 is still posted.
                        e.printStackTrace();
                    }
                    MainActivity.this.handler.sendEmptyMessageDelayed(0, 1000L);
                }
            }
        };
        JSONObject obj = new JSONObject();
        try {
            // accumulate on a fresh object acts like put here, since each key is added once.
            obj.accumulate("type", Integer.valueOf(0));
            obj.accumulate("ptoken", payToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.postRequest(this, "/spin/cfg", obj.toString(), listener);
    }

    /**
     * Downloads the user's saved wheels for the stored order id; no request is sent once
     * pk_load_mywheel is true or while isLoadingWheel is set, and isLoadingWheel is set before
     * posting so overlapping calls send only one request.
     */
    public static void requestMyWheels(MainActivity activity) {
        boolean isLoad = ((Boolean) AppUtils.getPref(activity, "pk_load_mywheel", false)).booleanValue();
        AppHelpers.logBuilderBoolean(new StringBuilder().append("requestMyNetWheel isLoad=")
                .append(isLoad).append(";isLoadingWheel:"), activity.isLoadingWheel);
        if (!isLoad && !activity.isLoadingWheel) {
            activity.isLoadingWheel = true;
            WheelResponseHandler listener = new WheelResponseHandler(activity);
            JSONObject obj = new JSONObject();
            try {
                obj.accumulate("orderId", PrefStore.getInstance(activity).getSucPayId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppUtils.postRequest(activity, "/spin/list-wheels", obj.toString(), listener);
        }
    }

    /**
     * Shows the rating choice dialog under layered limits: a network is required, it never appears
     * after a 5-star rating, not within 20 days of pk_rate_time once the user has rated, only
     * after at least 2 days since the last prompt, and at most five times in total.
     */
    public static void maybeShowRateDialog(MainActivity activity) {
        if (!DeviceUtils.isNetworkAvailable(activity)) {
            DebugLog.log("MainActivity rateApp netIsConnected");
            return;
        }
        boolean hasRate5 = ((Boolean) AppUtils.getPref(activity, "pk_rate_5_star", false)).booleanValue();
        AppHelpers.logStringBoolean("MainActivity rateApp hasRate5=", hasRate5);
        if (!hasRate5) {
            long currTime = System.currentTimeMillis();
            long afterPayTime = ((Long) AppUtils.getPref(activity, "pk_rate_time", Long.valueOf(0))).longValue();
            boolean hasRate = ((Boolean) AppUtils.getPref(activity, "pk_has_rate_app", false)).booleanValue();
            // 86400000 * 20 is 20 days in milliseconds, 1,728,000,000, which still fits in an int.
            boolean time20day = currTime - afterPayTime < 86400000 * 20;
            DebugLog.log("MainActivity rateApp hasRate=" + hasRate + ";time20day:" + time20day);
            // Past this point the user has either not rated or rated more than 20 days ago.
            if (!hasRate || !time20day) {
                // The stored time defaults to currTime, so the equality test below means no prompt
                // time was stored yet.
                long time2000 = ((Long) AppUtils.getPref(activity, "pk_rate_show_dailog_time", Long.valueOf(currTime))).longValue();
                boolean time2day = currTime - time2000 > 172800000;
                int startTims = ((Integer) AppUtils.getPref(activity, "pk_rate_show_dailog_times", Integer.valueOf(0))).intValue();
                DebugLog.log("MainActivity rateApp time2day=" + time2day + ";startTims:" + startTims);
                // The first call seeds the last-prompt time one day in the past and then returns
                // through the 2-day check, so the earliest prompt comes a day later: seeded at T,
                // a call at T + 1 day + 1 ms sees 2 days + 1 ms, which is more than 172800000.
                if (time2000 == currTime) {
                    long initDay = System.currentTimeMillis() - 86400000;
                    DebugLog.log("MainActivity rateApp initDay=" + initDay);
                    AppUtils.savePref(activity, "pk_rate_show_dailog_time", Long.valueOf(initDay));
                }
                // startTims counts earlier prompts, so counts 0 to 4 allow one more and the fifth
                // prompt is the last.
                if (!time2day || startTims > 4) {
                    if (!TextUtils.isEmpty("MainActivity rateApp !time2day || startTims > 4")) {
                        Log.w("SpinWheel", "MainActivity rateApp !time2day || startTims > 4");
                        return;
                    }
                    return;
                }
                // Count and time are saved before show(), so a prompt skipped for lacking window
                // focus still uses up one of the five and restarts the 2-day wait.
                AppUtils.savePref(activity, "pk_rate_show_dailog_times", Integer.valueOf(startTims + 1));
                AppUtils.savePref(activity, "pk_rate_show_dailog_time", Long.valueOf(System.currentTimeMillis()));
                ChoiceDialog dialog = new ChoiceDialog(activity);
                dialog.listener = new ConfirmDialogBinder(activity);
                if (!activity.isFinishing() && activity.hasWindowFocus()) {
                    dialog.show();
                }
            } else if (!TextUtils.isEmpty("MainActivity rateApp 20 day no enough")) {
                Log.w("SpinWheel", "MainActivity rateApp 20 day no enough");
            }
        }
    }

    public static void runOnUiSetFlag(MainActivity activity, boolean showToast) {
        // Posts ResultToastRunnable to the UI thread, so callers on background callbacks can use
        // it.
        activity.runOnUiThread(new ResultToastRunnable(activity, showToast));
    }

    public static void showPromoDialog(MainActivity activity) {
        // The rate dialog appears only while a network connection is available.
        if (DeviceUtils.isNetworkAvailable(activity)) {
            RateDialog dialog = new RateDialog(activity);
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }

    public static void showInfoDialog(MainActivity activity) {
        // Shown regardless of connectivity, unless the activity is finishing.
        RateAppDialog dialog = new RateAppDialog(activity);
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * These static helpers each pass an event name straight to logEvent; requestSpinConfig's
     * listener uses logDialogEvent and logSpinSuccess.
     */
    public static void logClickEvent(MainActivity activity, String from) {
        activity.logEvent(from);
    }

    public static void logSearchEvent(MainActivity activity, String from) {
        activity.logEvent(from);
    }

    /**
     * Goes through openNewWheel so the wheel and flag are recorded for onActivityResult.
     */
    public static void openWheelEditor(MainActivity activity, WheelBean wheel, int flag) {
        activity.openNewWheel(wheel, flag);
    }

    public static void logRaffleEvent(MainActivity activity, String from) {
        activity.logEvent(from);
    }

    public static void logWheelEvent(MainActivity activity, String from) {
        activity.logEvent(from);
    }

    public static void logSpinFailure(MainActivity activity, String from) {
        activity.logEvent(from);
    }

    public static void logSpinSuccess(MainActivity activity, String from) {
        activity.logEvent(from);
    }

    public static void logDialogEvent(MainActivity activity, String from) {
        activity.logEvent(from);
    }

    /**
     * Returns true without inflating any items, so no options menu entries appear in the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
