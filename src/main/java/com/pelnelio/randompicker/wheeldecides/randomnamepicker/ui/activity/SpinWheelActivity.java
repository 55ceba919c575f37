/*
 * Drives the spin screen for one wheel. The WheelBean from the "wheelBean" intent extra is pushed
 * into a LuckyWheelView and the header views, and the static dealStart and dealResult move the
 * screen between spinning and showing a result. A spin sets isSpinning, starts the looping spin
 * sound and a 50 ms ticker (handler message 5) that shows the slice under the pointer. A result
 * stops both, records the slice in sectorHistory, fills the result overlay through delayed
 * messages 4 and 3, and stores spin counts for saved wheels. Audio is rebuilt by initSound on
 * every resume and torn down on pause, and leaving the screen can detour through an interstitial
 * activity whose result completes the finish.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import core.lib.media.source.extractor.AppUtils;
import app.util.text.AppHelpers;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import app.ui.listener.BaseActivity;
import app.ui.listener.SpinWheelDialogCallback;
import app.ui.listener.SectorItemClickListener;
import app.ui.listener.SpinWheelShareCodeCallback;
import app.ui.listener.WheelDeleteCallback;
import app.ui.listener.SpinWheelBackClickListener;
import app.ui.listener.WheelEventListener;
import app.ui.listener.SpinWheelLoadingDismissTask;
import app.picker.adapter.SectorAdapter;
import app.picker.adapter.SongAdapter;
import app.picker.adapter.ItemClickCallback;
import app.picker.adapter.SpinHistoryAdapter;
import ads.loader.InterstitialAdManager;
import app.ui.dialog.MessageDialog2;
import app.ui.dialog.LoadingDialog;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.view.effect.anim.ViewEffectHelper;
import app.spin.helper.DebugLog;
import app.spin.helper.DeviceUtils;
import app.spin.helper.RetryConfig;
import app.spin.main.core.base.db.SpinDbHelper;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.gson.Gson;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.Song;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.SpinHisBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.model.SectorItem;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.wheel.LuckyWheelView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so that a single onClick switch serves every button and overlay
 * registered in onCreate.
 */
public class SpinWheelActivity extends BaseActivity implements View.OnClickListener {
    public com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.wheel.LuckyWheelView wheelView;
    public TextView titleText;
    public TextView resultText;
    public TextView secondaryText;
    /**
     * Snapshot of sectorHistory's values in display order. Only showHistory rebuilds it, and
     * buildHistoryText reads it, so copy and email use the order of the last list shown and find
     * nothing before the history panel has been opened once.
     */
    public List<SpinHisBean> historyList;
    /**
     * One SpinHisBean per slice that has won, keyed by the SectorItem object itself, so lookups
     * depend on SectorItem's equals and hashCode. dealResult creates the map lazily and
     * onNewIntent resets it to null.
     */
    public Map<SectorItem, SpinHisBean> sectorHistory;

    public int spinCounter = 0;
    /**
     * Set by the first dealStart. From the second spin on, dealStart turns the header text back to
     * white, replacing the slice colours that dealResult applied after the previous spin.
     */
    public boolean hasSpun = false;
    public View wheelBackground;
    public View resultBackground;
    public View shareButton;
    public View hideButton;
    public View bottomPanel;
    public View toolsPanel;
    public RecyclerView historyRecycler;
    public RecyclerView hideRecycler;
    public RecyclerView musicRecycler;

    public View navHistoryButton;
    public View navDeleteButton;
    public View navHideButton;
    public View navMusicButton;
    public View removeButton;
    public View copyButton;
    public View emailButton;

    public View musicPanel;
    public View hidePanel;
    public View historyPanel;
    // result panel
    public View resultSectorView;
    public TextView resultSectorTitle;
    public TextView musicSingerText;
    public TextView shareCodeText;
    public View resultContainer;
    public TextView musicSongText;
    public LoadingDialog dialog;
    public View historyButton;
    public View staticButton;
    public View deleteButton;

    /**
     * True from dealStart until dealResult receives a non-null slice. While it is set, the
     * history, delete, music and hide nav buttons only show a toast, and toggleSound resumes audio
     * only in this state.
     */
    public boolean isSpinning = false;
    public WheelBean wheelBean;
    /**
     * Created once per activity. initSound and onPause reset it rather than replace it, and only
     * onDestroy releases it.
     */
    public MediaPlayer musicPlayer = new MediaPlayer();
    /**
     * Selects the audio path that playSound, dealResult and toggleSound use: the looping
     * MediaPlayer holding a user song, or the SoundPool loop.
     */
    public boolean usingMusicPlayer = false;
    public SoundPool soundPool = null;
    /**
     * Stream id of the looping spin sound in soundPool. Zero means the loop has not started, so
     * playSound calls play instead of resume. It is reset to 0 whenever the pool is released or
     * rebuilt.
     */
    public int soundStreamId = 0;
    public int resultSoundStreamId = 0;
    /**
     * Sample ids loaded into the current pool. Key 1 is the bundled spin loop and is loaded only
     * when no user song prepared. Key 2 is the result sound.
     */
    public HashMap<Integer, Integer> soundIds;

    public ViewEffectHelper nativeAdLoader;


    public View overlayView;
    public View resultPanel;
    public View hideLayer;
    public View toolbarContainer;
    public View fadeView;
    public View startButton;
    public View sparkleView1;
    public View sparkleView2;
    public View sparkleView3;
    public View sparkleView4;
    public View sparkleView5;
    public View sparkleView6;

    //result
    public TextView resultLabelText;
    /**
     * Slice of the most recent result. The hide and remove buttons, fair mode and the result panel
     * (message 3) all act on it, and onNewIntent clears it.
     */
    public SectorItem resultSector;

    public TemplateView adView;


    /**
     * Delayed UI work goes through this handler, chosen by message code: 0 shares, 3 opens the
     * result panel, 4 runs the effects, 5 is the spin ticker.
     */
    public final ActivityHandler messageHandler = new ActivityHandler(this);

    /**
     * Edit and pin-to-top are refused with a toast for a wheel flagged unsaved. The sound item
     * flips the mute preference through toggleSound.
     */
    public Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(final MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_edit:
                    if (wheelBean.isUnSave()) {
                        AppUtils.showToast(getApplicationContext(), getString(R.string.tv_save_wheel_error));
                    } else {
                        logEvent("SpinWheel_click_edit");
                        Intent intent = new Intent();
                        intent.putExtra("wheelBean", wheelBean);
                        intent.setClass(getApplicationContext(), NewWheelActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.menu_sound:
                    logEvent("SpinWheel_click_slicet");
                    toggleSound(SpinWheelActivity.this, item);
                    break;
                case R.id.menu_top:
                    logEvent("SpinWheel_click_top");
                    if (wheelBean.isUnSave()) {
                        AppUtils.showToast(getApplicationContext(), getString(R.string.tv_save_wheel_error));
                    } else {
                        // This local variable shadows the field but refers to the same object, so
                        // setPick and setUpdateTime change the activity's wheel before
                        // SpinDbHelper writes it.
                        WheelBean wheelBean =SpinWheelActivity.this.wheelBean;
                        wheelBean.setPick(1);
                        wheelBean.setUpdateTime(System.currentTimeMillis());
                        SpinDbHelper.getInstance(SpinWheelActivity.this)
                                .updateWheel(wheelBean);
                        AppUtils.showToast(SpinWheelActivity.this, getString(R.string.tv_toast_set_top));
                    }
                    break;
            }
            return true;
        }
    };

    /**
     * Recorded by the music button and by the permission callback.
     */
    public boolean hasStoragePermission = false;

    /**
     * Copies wheelBean's text size, text path, spin time and title into the views. The slices, the
     * fair-mode buttons, the delete button and the share code are set only when the wheel has at
     * least one slice. onCreate calls this after every view is found, and onNewIntent calls it
     * again. A null wheelBean leaves the screen untouched.
     */
    public final void buildData() {
        if (wheelBean != null) {
            DebugLog.log("SpinWheelActivity buildData mWheelBean=" + wheelBean.toString());
            wheelView.setTextSize(wheelBean.getTextSize());
            wheelView.setTextPath(wheelBean.isTextPath());
            wheelView.setSpinTime(wheelBean.getSpinTime());
            titleText.setText(wheelBean.getTitle());

            List<SectorItem> sectorItems = wheelBean.getSlices();
            if (sectorItems != null && !sectorItems.isEmpty()) {
                wheelView.setSectorItems(sectorItems, wheelBean.getRepeatTimes());
                // Fair mode hides both hide and remove, because dealResult takes every winning
                // slice off the wheel by itself in that mode.
                if (wheelBean.isFairMode()) {
                    hideButton.setVisibility(View.GONE);
                    removeButton.setVisibility(View.GONE);
                } else {
                    removeButton.setVisibility(View.VISIBLE);
                }
                if (wheelBean != null && wheelBean.isUnSave()) {
                    // 隐藏删除轮盘
                    navDeleteButton.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(wheelBean.getShareCode())) {
                    shareCodeText.setVisibility(View.GONE);
                } else {
                    shareCodeText.setVisibility(View.VISIBLE);
                    // The share-code string resource is a format with one argument, which is
                    // filled with the code.
                    String shareCode = AppUtils.format(getString(R.string.tv_share_code), new Object[]{wheelBean.getShareCode()});
                    shareCodeText.setText(shareCode);
                }
            }

        }
    }


    /**
     * The wheel is read from the intent before the layout is inflated. All views and listeners are
     * then bound, and buildData runs last because it writes into the views found here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log("SpinWheelActivity onCreate...");
        Intent intent = getIntent();
        if (intent != null) {
            // getSerializableExtra returns null when the extra is absent, and buildData then does
            // nothing.
            wheelBean = (WheelBean) intent.getSerializableExtra("wheelBean");
        }
        setContentView(R.layout.activity_spin_wheel);

        DebugLog.log("SpinWheelActivity buildView start...");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new SpinWheelBackClickListener(this));
        toolbar.setOnMenuItemClickListener(menuItemClickListener);
        wheelBackground = findViewById(R.id.wheel_background);
        titleText = findViewById(R.id.tv_title);
        resultText = findViewById(R.id.tv_result);
        secondaryText = findViewById(R.id.tv_secondary);
        resultBackground = findViewById(R.id.ll_result_root);
        shareButton = findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);
        hideButton = findViewById(R.id.btn_hide);
        hideButton.setOnClickListener(this);
        bottomPanel = findViewById(R.id.ll_bottom_container);
        toolsPanel = findViewById(R.id.btn_tools_container);
        adView = findViewById(R.id.my_template);
        toolbarContainer = findViewById(R.id.ll_tool_bar);
        fadeView = findViewById(R.id.fadeView);


        startButton = findViewById(R.id.btn_spin);
        wheelView = findViewById(R.id.game_wheel);
        // The wheel reports its selection events to a WheelEventListener that holds this activity.
        wheelView.setLuckyRoundItemSelectedListener(new WheelEventListener(this));

        navHideButton = findViewById(R.id.btn_nav_hide);
        navHistoryButton = findViewById(R.id.btn_nav_history);
        navDeleteButton = findViewById(R.id.btn_nav_delete);
        navMusicButton = findViewById(R.id.btn_nav_music);

        navHistoryButton.setOnClickListener(this);
        navDeleteButton.setOnClickListener(this);
        navHideButton.setOnClickListener(this);
        navMusicButton.setOnClickListener(this);

        removeButton = findViewById(R.id.btn_remove);
        removeButton.setOnClickListener(this);

        musicPanel = findViewById(R.id.music_select_layout);
        hidePanel = findViewById(R.id.hide_select_layout);
        historyPanel = findViewById(R.id.history_select_layout);


        historyButton = findViewById(R.id.btn_history);
        staticButton = findViewById(R.id.btn_static);
        deleteButton = findViewById(R.id.btn_delete);

        historyButton.setOnClickListener(this);
        staticButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        hidePanel.setOnClickListener(this);
        musicPanel.setOnClickListener(this);

        historyRecycler = findViewById(R.id.history_recycler);
        hideRecycler = findViewById(R.id.hide_recycler);
        musicRecycler = findViewById(R.id.music_recycler);

        // Shared effect helper. Message 4 applies its effect to the mask view and the six sparkle
        // views after each result.
        nativeAdLoader = ViewEffectHelper.getInstance(this);

        overlayView = findViewById(R.id.ll_result_overlay);
        overlayView.setOnClickListener(this);
        // The overlay starts fully transparent, and message 3 raises its alpha to 1 once the
        // result panel has been filled.
        overlayView.setAlpha(0f);

        resultPanel = findViewById(R.id.result_panel);
        resultSectorView = findViewById(R.id.select_sector_item);
        resultSectorTitle = findViewById(R.id.tv_sector_title);

        resultContainer = findViewById(R.id.callout_card);
        musicSongText = findViewById(R.id.tv_song_name);
        musicSingerText = findViewById(R.id.tv_singer_name);
        shareCodeText = findViewById(R.id.tv_share_code);


        hideLayer = findViewById(R.id.maskView);
        sparkleView1 = findViewById(R.id.ic_sparkle_1);
        sparkleView2 = findViewById(R.id.ic_sparkle_2);
        sparkleView3 = findViewById(R.id.ic_sparkle_3);
        sparkleView4 = findViewById(R.id.ic_sparkle_4);
        sparkleView5 = findViewById(R.id.ic_sparkle_5);
        sparkleView6 = findViewById(R.id.ic_sparkle_6);

        copyButton = findViewById(R.id.ll_copy);
        emailButton = findViewById(R.id.ll_email);
        copyButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);


        resultLabelText = findViewById(R.id.tv_sector_msg);

        buildData();

        logEvent("SpinWheel_ui_start");
    }

    /**
     * When the activity is reused for another wheel, the history, the history list and the last
     * result are cleared before buildData, so nothing from the previous wheel carries over.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.log("SpinWheelActivity onNewIntent...");
        if (intent != null) {
            wheelBean = (WheelBean) intent.getSerializableExtra("wheelBean");
            sectorHistory = null;
            historyList = null;
            resultSector = null;
            buildData();
        }
    }

    /**
     * Releases the SoundPool and stops and resets the MediaPlayer. onResume calls initSound, which
     * builds a new pool and prepares the song again, so no audio state survives a pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != soundPool) {
            soundPool.stop(soundStreamId);
            soundPool.release();
        }
        // Cleared so that the next playSound starts the loop on the new pool instead of resuming
        // an id from the released one.
        soundStreamId = 0;
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer.reset();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.log("SpinWheelActivity onResume...");
        initSound();
    }

    /**
     * Rebuilds audio from scratch. It releases any old pool, creates a pool of at most five
     * streams on the music stream, and reads the saved song JSON under "pk_wheel_bgmusic". It is
     * called from onResume, after every music pick, and through reinitSound.
     */
    public final void initSound() {
        usingMusicPlayer = false;

        if (soundPool != null) {
            soundPool.release();
        }
        soundStreamId = 0;
        // SoundPool constructor arguments: at most 5 streams at once, on STREAM_MUSIC, with the
        // last argument as sample-rate quality.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
        soundIds = new HashMap<>();
        String musicString = (String) AppUtils.getPref(this, "pk_wheel_bgmusic", "");
        // A stored song whose JSON parses and whose file prepares plays through the looping
        // MediaPlayer. Otherwise the bundled loop goes into the pool under key 1. Key 2 always
        // holds the result sound.
        if (!TextUtils.isEmpty(musicString)) {
            Song song = new Gson().fromJson(musicString, Song.class);
            if (song != null) {
                String path = song.path;
                DebugLog.log("initMediaPlayer path=" + path);
                try {
                    // reset returns the player to the idle state, which setDataSource requires,
                    // whatever state an earlier song left it in.
                    musicPlayer.reset();
                    musicPlayer.setDataSource(path);
                    musicPlayer.setLooping(true);
                    // prepare is synchronous. A missing or unreadable path throws here,
                    // usingMusicPlayer stays false, and the bundled loop is loaded below instead.
                    musicPlayer.prepare();
                    usingMusicPlayer = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (!usingMusicPlayer) {
            soundIds.put(1, soundPool.load(SpinWheelActivity.this, R.raw.bg_spin_lp_mp3, 1));
        }

        // Loading runs in the background and the sample id is stored at once. The same result
        // sound is loaded on both audio paths.
        soundIds.put(2, soundPool.load(SpinWheelActivity.this, R.raw.sound_congrats, 1));

    }


    /**
     * Starts or resumes the spin sound unless the mute preference is set. The MediaPlayer path
     * restarts the song from the beginning whenever it is not already playing. The pool path
     * starts the looping stream once, and later spins resume that paused stream where it stopped.
     */
    public final void playSound() {
        boolean mute = (boolean) AppUtils.getPref(SpinWheelActivity.this, "pk_play_sound_mute", false);
        if (mute) {
            return;
        }
        if (usingMusicPlayer) {
            if (musicPlayer != null && !musicPlayer.isPlaying()) {
                musicPlayer.seekTo(0);
                musicPlayer.start();
            }
        } else {
            if (soundPool == null) {
                return;
            }
            if (soundStreamId == 0) {
                // play arguments: full left and right volume, priority 0, loop -1 for endless,
                // rate 1. A return of 0 means failure, which keeps the next call on this start
                // branch.
                soundStreamId = soundPool.play(soundIds.get(1), 1, 1, 0, -1, 1);
            } else {
                soundPool.resume(soundStreamId);
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_spin_wheel, menu);
        // The sound icon is set from the mute preference so that it matches what toggleSound last
        // saved: mute true shows the "off" icon.
        MenuItem item = (MenuItem) menu.findItem(R.id.menu_sound);
        boolean sound = (boolean) AppUtils.getPref(SpinWheelActivity.this, "pk_play_sound_mute", false);
        AppHelpers.logStringBoolean("onCreateOptionsMenu sound=",sound);
        if (sound) {
            item.setIcon(R.drawable.ic_menu_sound_off);
        } else {
            item.setIcon(R.drawable.ic_menu_sound_on);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The only place the MediaPlayer is released. onPause has already released the pool by the
        // time this runs.
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer.reset();
            musicPlayer.release();
        }
    }

    /**
     * Back closes one open panel per press, checked in the order history, hide, music, result
     * overlay. Returning false without calling super keeps the default back handling from running.
     * Only when none of them is open does the key go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            if (historyPanel.getVisibility() == View.VISIBLE) {
                historyPanel.setVisibility(View.GONE);
                return false;
            } else if (hidePanel.getVisibility() == View.VISIBLE) {
                hidePanel.setVisibility(View.GONE);
                return false;
            } else if (musicPanel.getVisibility() == View.VISIBLE) {
                musicPanel.setVisibility(View.GONE);
                return false;
            } else if (overlayView.getVisibility() == View.VISIBLE) {
                hideOverlay();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_result_overlay:
                if (overlayView.getVisibility() == View.VISIBLE) {
                    hideOverlay();
                }
                break;
            case R.id.btn_share:
                logEvent("SpinWheel_click_share");

                // Sharing goes through message 0 after 200 ms rather than inline, and the handler
                // drops it if the activity is gone or finishing by then.
                messageHandler.sendEmptyMessageDelayed(0, 200);

                break;
            // Remove hides the result slice and then closes the overlay if it is open. The hide
            // button below only hides the slice.
            case R.id.btn_remove:
                logEvent("SpinWheel_click_remove");
                hideSelectedSector();
                if (overlayView.getVisibility() == View.VISIBLE) {
                    hideOverlay();
                }
                break;
            case R.id.btn_hide:
                logEvent("SpinWheel_click_hide");
                hideSelectedSector();

                break;
            case R.id.btn_nav_history:
                // Each of the four nav actions shows a toast and does nothing while a spin is
                // running.
                if (isSpinning) {
                    AppUtils.showToast(SpinWheelActivity.this, getString(R.string.tv_in_spining));
                    return;
                }
                logEvent("SpinWheel_click_nav_histroy");
                // History exists only after at least one result. The button toggles the panel, and
                // opening it closes the overlay and the other panels and shows the list sorted by
                // time.
                if (sectorHistory != null && sectorHistory.size() > 0) {
                    if (historyPanel.getVisibility() == View.VISIBLE) {
                        historyPanel.setVisibility(View.GONE);
                    } else {
                        overlayView.setVisibility(View.GONE);
                        hidePanel.setVisibility(View.GONE);
                        musicPanel.setVisibility(View.GONE);
                        historyPanel.setVisibility(View.VISIBLE);
                        showHistory(true);
                    }
                } else {
                    AppUtils.showToast(SpinWheelActivity.this, getString(R.string.tv_no_history));
                }

                break;
            case R.id.btn_nav_delete:
                if (isSpinning) {
                    AppUtils.showToast(SpinWheelActivity.this, getString(R.string.tv_in_spining));
                    return;
                }
                logEvent("SpinWheel_click_nav_delete");
                if (wheelBean == null) {
                    return;
                }
                DebugLog.log("deleteWheel nav_delete share=" + wheelBean.getShareCode());

                String shareCode = wheelBean.getShareCode();
                DebugLog.log("deleteWheel share=" + wheelBean.getMyselfCreate() + ";wheelBean:" + shareCode);
                MessageDialog2 deleteDialog = new MessageDialog2(this);
                deleteDialog.titleText = getString(R.string.EXIT_MSG_DELETE_TITLE);
                deleteDialog.messageText = getString(R.string.tv_delete_msg);
                // The confirmation is handled by WheelDeleteCallback, which is given this
                // activity, the dialog and the wheel.
                deleteDialog.listener = new WheelDeleteCallback(this, deleteDialog, wheelBean);
                deleteDialog.show();
                break;
            case R.id.btn_nav_music:
                if (isSpinning) {
                    AppUtils.showToast(SpinWheelActivity.this, getString(R.string.tv_in_spining));
                    return;
                }
                logEvent("SpinWheel_click_nav_music");

                // Without the storage permission, a request goes out with code 1 and
                // onRequestPermissionsResult loads the music if it is granted. With the
                // permission, the list loads now.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    hasStoragePermission = true;
                    loadLocalMusic();
                }
                AppHelpers.logBuilderBoolean(AppHelpers.newBuilder("checkPermissions hasPermissions="), hasStoragePermission);
                break;
            case R.id.btn_nav_hide:
                if (isSpinning) {
                    AppUtils.showToast(SpinWheelActivity.this, getString(R.string.tv_in_spining));
                    return;
                }
                logEvent("SpinWheel_click_nav_hide");
                if (wheelBean == null) {
                    return;
                }
                // Only a wheel with hidden slices opens this panel. Otherwise a toast appears.
                List<SectorItem> hiddenSlices = wheelBean.getHideSlices();
                if (hiddenSlices != null && hiddenSlices.size() > 0) {
                    if (hidePanel.getVisibility() == View.VISIBLE) {
                        hidePanel.setVisibility(View.GONE);
                    } else {
                        overlayView.setVisibility(View.GONE);
                        historyPanel.setVisibility(View.GONE);
                        musicPanel.setVisibility(View.GONE);
                        hidePanel.setVisibility(View.VISIBLE);
                        // A new layout manager and adapter are built each time the panel opens, so
                        // the list starts from the wheel's current hidden slices.
                        hideRecycler.setLayoutManager(new LinearLayoutManager(this));
                        SectorAdapter hideAdapter = new SectorAdapter(this, hideRecycler, hiddenSlices);
                        hideAdapter.listener = new SectorItemClickListener(this, hideAdapter);
                        hideRecycler.setAdapter(hideAdapter);
                    }
                } else {
                    AppUtils.showToast(SpinWheelActivity.this, getString(R.string.tips_no_hide_sector));
                }

                break;
            case R.id.btn_history:
                logEvent("SpinWheel_click_btn_history");
                //显示历史
                showHistory(true);
                break;
            case R.id.btn_static:
                logEvent("SpinWheel_click_btn_static");
                //显示统计
                showHistory(false);
                break;
            case R.id.ll_copy:
                logEvent("SpinWheel_click_ll_copy");
                // buildHistoryText returns null until showHistory has filled historyList, and in
                // that case copy and email return without any feedback.
                String historyContent = buildHistoryText();
                if (TextUtils.isEmpty(historyContent)) {
                    return;
                }
                AppUtils.copyToClipboard(SpinWheelActivity.this, historyContent);
                AppUtils.showToast(SpinWheelActivity.this, getString(R.string.toast_copy_result));
                break;
            case R.id.ll_email:
                logEvent("SpinWheel_click_ll_email");
                String historyText = buildHistoryText();
                if (TextUtils.isEmpty(historyText)) {
                    return;
                }
                // The subject format takes the wheel title, and the recipient is left empty for
                // the user to fill in.
                String emailSubjectTitle = AppUtils.format(getString(R.string.tv_email_subject_title), new Object[]{wheelBean.getTitle()});
                AppUtils.sendEmail(getApplicationContext(), "", emailSubjectTitle, historyText);
                break;
            case R.id.btn_delete:
                logEvent("SpinWheel_click_btn_delete");
                MessageDialog2 dialog = new MessageDialog2(this);
                dialog.titleText = getString(R.string.tv_clear_history_title);
                dialog.messageText = getString(R.string.tv_clear_history);
                dialog.setPositiveText(getString(R.string.tv_ok));
                // Clearing is carried out by SpinWheelDialogCallback on confirmation. Nothing here
                // touches sectorHistory.
                dialog.listener = new SpinWheelDialogCallback(this, dialog);
                dialog.show();
                break;
        }
    }


    /**
     * Static handler that holds the activity only through a weak reference, so delayed messages
     * still queued do not keep a closed activity reachable.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<SpinWheelActivity> activityRef;

        public ActivityHandler(SpinWheelActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Every message is dropped once the activity has been collected or is finishing.
            SpinWheelActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    if (activity.wheelBean != null) {
                        DebugLog.log("shareNew start shareCode=" + activity.wheelBean.getShareCode());
                        // Without a share code, a loading dialog shows while one is created, and
                        // SpinWheelShareCodeCallback continues from there. With a code, a link is built
                        // and shared right away.
                        if (TextUtils.isEmpty(activity.wheelBean.getShareCode())) {
                            activity.dialog = new LoadingDialog(activity);
                            activity.dialog.show();
                            activity.dialog.setCancelable(true);
                            AppUtils.uploadWheel(activity, activity.wheelBean, new SpinWheelShareCodeCallback(activity));
                        } else {
                            String url = AppHelpers.newBuilder("http://share.example/?id=").append(activity.wheelBean.getShareCode()).toString();
                            String shareText = AppHelpers.formatText(activity.getString(R.string.tv_share_content), new Object[]{url});
                            AppUtils.shareText(activity, shareText, activity.getString(R.string.app_name));
                        }
                    }
                    break;
                case 3:
                    // Result panel: fills the swatch, title and label from resultSector, then
                    // fades and scales the panel in together over 300 ms.
                    activity.overlayView.setAlpha(1f);

                    DebugLog.log("openResult hideSectorItem=" + activity.resultSector);
                    if (activity.resultSector != null) {
                        // The swatch background must be a GradientDrawable or this cast throws.
                        // Its colour is changed in place and then set again.
                        GradientDrawable drawable = (GradientDrawable) activity.resultSectorView.getBackground();
                        drawable.setColor(activity.resultSector.getBgColor());
                        if (activity.resultSectorView != null) {
                            activity.resultSectorView.setBackground(drawable); // 确保重新设置背景，以应用颜色更改
                        }


                        activity.resultSectorTitle.setText(activity.resultSector.getTitle());
                        activity.resultSectorTitle.setTextColor(activity.resultSector.getTextColor());
                        // A slice without a label shows the default label string instead.
                        if (!TextUtils.isEmpty(activity.resultSector.getLable())) {
                            activity.resultLabelText.setText(activity.resultSector.getLable());

                        } else {
                            activity.resultLabelText.setText(activity.getString(R.string.tv_sector_msg_label));
                        }
                    }

                    activity.resultPanel.setVisibility(View.VISIBLE);

                    View panel = activity.resultPanel;
                    AlphaAnimation alphaIn = new AlphaAnimation(0f, 1.0f);
                    alphaIn.setDuration(300);
                    AnimationSet showSet = new AnimationSet(false);
                    showSet.addAnimation(alphaIn);

                    // Scales from half size to full size on both axes, pivoting on the panel's own
                    // centre (0.5 of its width and height).
                    ScaleAnimation scaleIn = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleIn.setDuration(300);
                    showSet.addAnimation(scaleIn);
                    panel.startAnimation(showSet);

                    // Gives the overlay its visible colour. hideOverlay restores
                    // R.color.color_overlay.
                    activity.overlayView.setBackgroundResource(R.color.color_overlay_visible);

                    break;
                case 4:

                    // Message 4, sent 200 ms after a result and so 100 ms before the panel
                    // appears, runs the effect on the mask and sparkle views.
                    if (activity.nativeAdLoader != null) {
                        activity.nativeAdLoader.applyEffect(activity.hideLayer);
                        activity.nativeAdLoader.applyEffect(activity.sparkleView1);
                        activity.nativeAdLoader.applyEffect(activity.sparkleView2);
                        activity.nativeAdLoader.applyEffect(activity.sparkleView3);
                        activity.nativeAdLoader.applyEffect(activity.sparkleView4);
                        activity.nativeAdLoader.applyEffect(activity.sparkleView5);
                        activity.nativeAdLoader.applyEffect(activity.sparkleView6);
                    }
                    break;
                case 5:
                    // Spin ticker: shows the title of the slice that getPVRotation reports, or the
                    // app name when it returns null, then posts itself again after 50 ms.
                    // dealStart starts the loop and dealResult ends it by removing pending message
                    // 5.
                    SectorItem sectorItem = activity.wheelView.getPVRotation();
                    if (sectorItem == null) {
                        activity.resultText.setText(R.string.app_name);
                    } else {

                        activity.resultText.setText(sectorItem.getTitle());

                    }
                    // Removing before sending keeps at most one message 5 queued, even if
                    // dealStart also posts one.
                    if (!activity.isFinishing()) {
                        activity.messageHandler.removeMessages(5);
                        activity.messageHandler.sendEmptyMessageDelayed(5, 50);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Closes the result overlay. It starts alpha and scale animations on the overlay, hides the
     * result panel and the overlay at once, and restores the overlay's idle background for the
     * next result.
     */
    public final void hideOverlay() {
        View panel = overlayView;

        AlphaAnimation alphaOut = new AlphaAnimation(1.0f, 0f);
        alphaOut.setDuration(300);
        panel.startAnimation(alphaOut);

        ScaleAnimation scaleOut = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleOut.setDuration(300);
        panel.startAnimation(scaleOut);

        resultPanel.setVisibility(View.GONE);
        overlayView.setVisibility(View.GONE);
        overlayView.setBackgroundResource(R.color.color_overlay);


    }

    /**
     * Moves resultSector from the wheel's slices to its hidden list and redraws the wheel. The
     * change is written to the database only for a saved wheel. Called from the hide and remove
     * buttons and by dealResult in fair mode.
     */
    public final void hideSelectedSector() {
        if (resultSector == null) {
            return;
        }


        List<SectorItem> sectorItems = wheelBean.getSlices();
        if (sectorItems == null || sectorItems.isEmpty()) {
            return;
        }
        // At least three slices are needed so that two remain: with 3 slices one is moved, leaving
        // 2, while with 2 only the toast appears.
        if (sectorItems.size() <= 2) {
            // 提示最好2个以上的扇形才能删除扇形
            AppUtils.showToast(SpinWheelActivity.this, getString(R.string.toast_hide_remove));
            return;
        }
        hideButton.setVisibility(View.GONE);

        List<SectorItem> hidedList = wheelBean.getHideSlices();
        // The hidden list is created on first use and stored on the bean, so the hide panel and
        // restoreSector find it later.
        if (hidedList == null) {
            hidedList = new ArrayList<>();
            wheelBean.setHideSlices(hidedList);
        }
        hidedList.add(resultSector);
        // Removal uses SectorItem's equals, and the wheel is redrawn with the shortened list and
        // the same repeat count.
        sectorItems.remove(resultSector);
        wheelView.setSectorItems(sectorItems, wheelBean.getRepeatTimes());

        boolean saved = wheelBean.isUnSave();
        if (!saved) {
            SpinDbHelper dbHelper = SpinDbHelper.getInstance(this);
            dbHelper.updateWheel(wheelBean);
        }

    }

    /**
     * Queries MediaStore for audio, keeps files larger than 800,000 bytes, and opens the music
     * panel with a "no background music" entry at position 0. Tapping position 0 clears the saved
     * song and tapping any other row saves that song as JSON. Both call initSound, so the choice
     * takes effect at once.
     */
    public final void loadLocalMusic() {
        if (wheelBean == null) {
            return;
        }

        ArrayList<Song> mp3List = new ArrayList<>();

        // There is no selection, so every audio row is returned, ordered by the IS_MUSIC column.
        // The size check below does the filtering.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.IS_MUSIC);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Song song = new Song();
                song.song = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                song.singer = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                song.album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                song.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                song.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                song.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                // 1000 * 800 = 800,000 bytes, and smaller files are skipped.
                if (song.size > 1000 * 800) {
                    String name = song.song;
                    // A title such as "Artist-Track" becomes singer "Artist" and song "Track".
                    // Parts after the second are dropped, so "A-B-C" gives singer "A" and song
                    // "B".
                    if (name.contains("-")) {
                        String[] log = name.split("-");
                        if (log != null && log.length >= 2) {
                            song.singer = log[0];
                            song.song = log[1];
                        }
                    }
                    mp3List.add(song);

                }
            }
            cursor.close();
        }

        // With no file large enough, a toast appears and the panel is left as it is.
        if (mp3List.size() <= 0) {
            AppUtils.showToast(SpinWheelActivity.this, getString(R.string.tips_no_music));
            return;
        } else {
            // Pressing the button while the panel is open closes it, after the query has already
            // run.
            if (musicPanel.getVisibility() == View.VISIBLE) {
                musicPanel.setVisibility(View.GONE);
            } else {

                Song defaultSong = new Song();
                defaultSong.setSong(getString(R.string.music_no_bg));
                defaultSong.setSinger(getString(R.string.music_no_bg));
                mp3List.add(0, defaultSong);

                // The header shows the saved song, or the no-music entry when no song is saved.
                String musicString = (String) AppUtils.getPref(SpinWheelActivity.this, "pk_wheel_bgmusic", "");
                if (!TextUtils.isEmpty(musicString)) {
                    Song song = new Gson().fromJson(musicString, Song.class);
                    showMusicInfo(song);
                } else {
                    showMusicInfo(defaultSong);
                }

                overlayView.setVisibility(View.GONE);
                historyPanel.setVisibility(View.GONE);
                hidePanel.setVisibility(View.GONE);
                musicPanel.setVisibility(View.VISIBLE);
                musicRecycler.setLayoutManager(new LinearLayoutManager(SpinWheelActivity.this));
                SongAdapter musicAdapter = new SongAdapter(this, musicRecycler, mp3List);
                musicAdapter.listener = new ItemClickCallback() {
                    @Override
                    public void onItemClick2(RecyclerView parent, View view, int position, Object data) {
                        if (data == null) {
                            return;
                        }
                        Song currentSong = (Song) data;
                        // Position 0 is the no-music entry inserted at the head of the list above.
                        if (position > 0) {
                            String json = new Gson().toJson(currentSong);
                            if (!TextUtils.isEmpty(json)) {
                                AppUtils.savePref(SpinWheelActivity.this, "pk_wheel_bgmusic", json);
                                initSound();
                            }
                        } else {
                            AppUtils.savePref(SpinWheelActivity.this, "pk_wheel_bgmusic", "");
                            initSound();
                        }
                        // Only the tapped row stays checked. The adapter's own songs list is
                        // walked, and the whole list is then redrawn.
                        for (int i = 0; i < musicAdapter.songs.size(); i++) {
                            Song song = musicAdapter.songs.get(i);
                            if (i == position) {
                                song.setCheck(true);
                            } else {
                                song.setCheck(false);
                            }
                        }
                        musicAdapter.notifyDataSetChanged();

                        showMusicInfo(currentSong);
                    }
                };
                musicRecycler.setAdapter(musicAdapter);
            }
        }
    }

    /**
     * A null Song is ignored. The song name is trimmed, so the Song is expected to carry a
     * non-null name.
     */
    public final void showMusicInfo(Song song) {
        if (song != null) {
            musicSongText.setText(song.getSong().trim());
            musicSingerText.setText(song.getSinger());
        }
    }

    /**
     * Formats historyList as numbered lines of the form index, spaces, tab, title, spaces, tab,
     * label, for example "1   \tPizza   \tlunch" followed by a newline. A slice without a label
     * ends right after the second tab. Returns null when the list is missing or empty.
     */
    public final String buildHistoryText() {
        if (historyList != null && historyList.size() > 0) {
            StringBuffer historyContent = new StringBuffer();
            for (int i = 0; i < historyList.size(); i++) {
                SpinHisBean bean = historyList.get(i);
                historyContent.append(i + 1).append("   \t").append(bean.getSectorItem().getTitle())
                        .append("   " + "\t");
                String label = bean.getSectorItem().getLable();
                if (!TextUtils.isEmpty(label)) {
                    historyContent.append(label);
                }
                historyContent.append("\n");
            }
            return historyContent.toString();
        }

        return null;
    }

    /**
     * Copies sectorHistory's values into a new historyList and sorts it. When isTime is true the
     * order is by last win time, newest first. When it is false the order is by win count, highest
     * first, with ties broken by newest time. The adapter receives mode 1 or 2 to match.
     */
    public final void showHistory(boolean isTime) {
        if (sectorHistory != null && sectorHistory.size() > 0) {
            historyList = new ArrayList<>();

            Iterator<SectorItem> iterator = sectorHistory.keySet().iterator();
            while (iterator.hasNext()) {
                SectorItem key = iterator.next();
                SpinHisBean bean = sectorHistory.get(key);
                historyList.add(bean);

            }
            historyRecycler.setLayoutManager(new LinearLayoutManager(this));

            if (isTime) {
                // The comparator returns bean2 minus bean1, so the later time sorts first. For
                // example, with o1 at 5000 and o2 at 3000 the result is -2000, which places o1
                // ahead.
                Collections.sort(historyList, new Comparator() {

                    @Override
                    public int compare(Object o1, Object o2) {
                        SpinHisBean bean1 = (SpinHisBean) o1;
                        SpinHisBean bean2 = (SpinHisBean) o2;
                        return (int) (bean2.getTime() - bean1.getTime());
                    }
                });
                SpinHistoryAdapter hisAdapter = new SpinHistoryAdapter(this, historyRecycler, historyList, 1);
                historyRecycler.setAdapter(hisAdapter);
            } else {
                Collections.sort(historyList, new Comparator() {

                    @Override
                    public int compare(Object o1, Object o2) {
                        SpinHisBean bean1 = (SpinHisBean) o1;
                        SpinHisBean bean2 = (SpinHisBean) o2;
                        // Counts 4 and 2 put the entry with 4 first. With equal counts the
                        // difference is 0, and the newer time decides instead.
                        long times = bean2.getTimes() - bean1.getTimes();
                        if (times == 0) {
                            times = bean2.getTime() - bean1.getTime();
                        }
                        return (int) times;
                    }
                });
                SpinHistoryAdapter hisAdapter = new SpinHistoryAdapter(this, historyRecycler, historyList, 2);
                historyRecycler.setAdapter(hisAdapter);
            }
        }
    }


    /**
     * Start of a spin: shows a one-line placeholder, hides the hide, share, bottom and tools
     * panels, sets isSpinning, starts the spin sound and begins the message 5 ticker.
     */
    public static void dealStart(SpinWheelActivity activity) {
        activity.logEvent("SpinWheel_click_spin");
        DebugLog.log("SpinWheelActivity dealStart mWheelBean=" + activity.wheelBean);
        activity.resultText.setMaxLines(1);
        activity.resultText.setText("? ? ?");
        // From the second spin on, the colours that dealResult took from the previous slice go
        // back to white.
        if (activity.hasSpun) {
            activity.titleText.setTextColor(Color.WHITE);
            activity.resultText.setTextColor(Color.WHITE);
            activity.secondaryText.setTextColor(Color.WHITE);
        }
        activity.hasSpun = true;


        activity.hideButton.setVisibility(View.GONE);
        activity.shareButton.setVisibility(View.GONE);
        activity.bottomPanel.setVisibility(View.GONE);

        activity.toolsPanel.setVisibility(View.GONE);

        activity.isSpinning = true;

        activity.playSound();
        // The ticker is not started on a finishing activity, and removing first keeps only one
        // message 5 queued.
        if (!activity.isFinishing()) {
            activity.messageHandler.removeMessages(5);
            activity.messageHandler.sendEmptyMessageDelayed(5, 50);
        }

    }

    /**
     * End of a spin. It first decides whether to preload an interstitial. Then, only for a
     * non-null slice, it records history, pauses the spin sound, shows the overlay, plays the
     * result sound, recolours the header, counts the spin and, in fair mode, takes the slice off
     * the wheel.
     */
    public static void dealResult(final SpinWheelActivity activity, SectorItem sectorItem) {

        long cur_time = (Long) AppUtils.getPref(activity, "pk_watch_ad_time", 0L);
        int watchCount = (int) AppUtils.getPref(activity, "pk_watch_ad_times", 0);
        // The time since "pk_watch_ad_time" is given 20,000 ms extra, so preloading opens 20 s
        // before finish's identical threshold, which has no offset. For example, if the threshold
        // were 60,000 ms and the last ad was 45,000 ms ago, this sees 65,000 and preloads while
        // finish sees 45,000 and exits directly.
        long disTime = System.currentTimeMillis() - cur_time + 20000;
        DebugLog.log("InterstitialAd spinwheel canPreLoad time=" + cur_time + ";times:" + watchCount + ";disTime:" + disTime);
        if (disTime >= RetryConfig.timeoutMillis * 2 && watchCount <= RetryConfig.maxRetries) {
            if (!activity.isFinishing()) {
                activity.logEvent("SpinWheel_preloadAds");
                InterstitialAdManager adManager = InterstitialAdManager.getInstance(activity);
                adManager.loadAds();
            }
        }
        activity.resultText.setMaxLines(6);
        // Stops the ticker first, so a pending message 5 cannot overwrite the result text set
        // below. This runs even for a null slice.
        activity.messageHandler.removeMessages(5);
        DebugLog.log("SpinWheelActivity dealResult sectorItem=" + sectorItem);
        if (sectorItem != null) {
            if (activity.sectorHistory == null) {
                activity.sectorHistory = new HashMap<>();
            }
            // The first win of a slice creates an entry with count 1 and the current time. Later
            // wins raise the count and refresh the time.
            SpinHisBean sectorItemHis = activity.sectorHistory.get(sectorItem);
            if (sectorItemHis == null) {
                sectorItemHis = new SpinHisBean();
                sectorItemHis.setSectorItem(sectorItem);
                sectorItemHis.setTime(System.currentTimeMillis());
                sectorItemHis.setTimes(1);
                activity.sectorHistory.put(sectorItem, sectorItemHis);
            } else {
                sectorItemHis.setTime(System.currentTimeMillis());
                sectorItemHis.setTimes(sectorItemHis.getTimes() + 1);
            }

            activity.resultSector = sectorItem;

            // Cleared only on this non-null path. With a null slice, isSpinning stays true and the
            // ticker is already stopped.
            activity.isSpinning = false;
            // The spin sound is paused rather than stopped, so playSound resumes the same stream
            // or restarts the song on the next spin.
            if (activity.usingMusicPlayer) {
                if (activity.musicPlayer != null && activity.musicPlayer.isPlaying()) {
                    activity.musicPlayer.pause();
                }
            } else {
                if (activity.soundPool != null) {
                    activity.soundPool.pause(activity.soundStreamId);
                }
            }

            activity.overlayView.setVisibility(View.VISIBLE);
            activity.messageHandler.sendEmptyMessageDelayed(4, 200);
            activity.messageHandler.sendEmptyMessageDelayed(3, 300);

            boolean mute = (boolean) AppUtils.getPref(activity, "pk_play_sound_mute", false);
            if (!mute) {
                if (activity.soundPool != null) {
                    // The result sound plays once (loop 0), and its stream id is kept so that
                    // toggleSound can pause it. It uses the pool even on the song path, because
                    // key 2 is loaded in both cases.
                    activity.resultSoundStreamId = activity.soundPool.play(activity.soundIds.get(2), 1, 1, 0, 0, 1);
                }

            }

            String result = sectorItem.getTitle();
            if (!TextUtils.isEmpty(result)) {
                activity.resultText.setText(result);

            } else {
                activity.resultText.setText("");
            }
            // A background colour of -1 leaves both backgrounds as they were, while the text
            // colours below are always applied.
            if (-1 != sectorItem.getBgColor()) {
                activity.wheelBackground.setBackgroundColor(sectorItem.getBgColor());
                activity.resultBackground.setBackgroundColor(sectorItem.getBgColor());
            }
            activity.titleText.setTextColor(sectorItem.getTextColor());
            activity.resultText.setTextColor(sectorItem.getTextColor());

            activity.hideButton.setVisibility(View.VISIBLE);
            activity.shareButton.setVisibility(View.VISIBLE);
            activity.bottomPanel.setVisibility(View.VISIBLE);

            // The preference counter of all spins rises on every result, saved or not. The wheel's
            // own spin count and last time are stored only for a saved wheel.
            AppUtils.incrementPref(activity, "pk_cache_spinwheel_times");
            if (activity.wheelBean != null && !activity.wheelBean.isUnSave()) {
                int spins = activity.wheelBean.getSpins() + 1;
                activity.wheelBean.setLastTime(System.currentTimeMillis());
                activity.wheelBean.setSpins(spins);
                SpinDbHelper dbHelper = SpinDbHelper.getInstance(activity);
                dbHelper.updateWheel(activity.wheelBean);
            }

            // Fair mode removes the winning slice at once through hideSelectedSector, which relies
            // on resultSector having been set above. When two or fewer slices are left, the slice
            // stays and a toast appears.
            if (activity.wheelBean.isFairMode()) {
                activity.hideSelectedSector();
            }
        }
    }


    // Main method for toggling sound on/off
    public static void toggleSound(SpinWheelActivity activity,MenuItem item) {
        // Flips "pk_play_sound_mute" and updates the icon. Unmuting resumes the spin sound only
        // while a spin is running. Muting pauses whichever path is active, and on the pool path it
        // also pauses the result sound.
        boolean mute = (boolean) AppUtils.getPref(activity, "pk_play_sound_mute", false);
        if (mute) {
            item.setIcon(R.drawable.ic_menu_sound_on);
            AppUtils.savePref(activity, "pk_play_sound_mute", Boolean.valueOf(false));
            if (activity.isSpinning) {
                activity.playSound(); // Resume sound if spinning
            }
        } else {
            AppUtils.savePref(activity, "pk_play_sound_mute", Boolean.valueOf(true));
            if (activity.usingMusicPlayer) {
                if (activity.musicPlayer != null && activity.musicPlayer.isPlaying()) {
                    activity.musicPlayer.pause(); // Pause the music if it was playing
                }
            } else {
                if (activity.soundPool != null) {
                    activity.soundPool.pause(activity.soundStreamId);
                    activity.soundPool.pause(activity.resultSoundStreamId);
                }
            }
            item.setIcon(R.drawable.ic_menu_sound_off);
        }
    }

    /**
     * Shows a cancelable loading dialog and stores it in activity.dialog, the same field that
     * message 0 fills, so the dialog held is always the last one shown.
     */
    public static void showShareDialog(SpinWheelActivity activity) {
        activity.dialog = new LoadingDialog(activity);
        activity.dialog.show();
        activity.dialog.setCancelable(true);
    }

    /**
     * Moves a slice from the hidden list back to the wheel, redraws it, closes the hide panel once
     * nothing is hidden, and stores the change for a saved wheel. Nothing happens when the slice,
     * the slice list or the hidden list is null.
     */
    public static void restoreSector(SpinWheelActivity activity, SectorItem sectorItem) {
        if (sectorItem != null) {

            List<SectorItem> sectorItems = activity.wheelBean.getSlices();
            if (sectorItems != null) {
                List<SectorItem> hiddenSlices = activity.wheelBean.getHideSlices();
                if (hiddenSlices != null) {
                    hiddenSlices.remove(sectorItem);
                    if (hiddenSlices.size() <= 0) {
                        activity.hidePanel.setVisibility(View.GONE);
                    }
                    // Appending puts a restored slice last: with slices A and C and B hidden,
                    // restoring B gives A, C, B.
                    sectorItems.add(sectorItem);
                    activity.wheelView.setSectorItems(sectorItems, activity.wheelBean.getRepeatTimes());
                    boolean saved = activity.wheelBean.isUnSave();
                    if (!saved) {
                        SpinDbHelper dbHelper = SpinDbHelper.getInstance(activity);
                        dbHelper.updateWheel(activity.wheelBean);
                    }
                }
            }

        }
    }

    /**
     * Static wrapper around showMusicInfo for callers that hold the activity.
     */
    public static void applyMusic(SpinWheelActivity activity, Song song) {
        activity.showMusicInfo(song);
    }

    /**
     * runOnUiThread posts the dismiss task to the main thread, or runs it at once when already on
     * that thread.
     */
    public static void refreshOnUiThread(SpinWheelActivity activity) {
        activity.runOnUiThread(new SpinWheelLoadingDismissTask(activity));
    }

    /**
     * Static wrapper around initSound for callers that hold the activity.
     */
    public static void reinitSound(SpinWheelActivity activity) {
        activity.initSound();
    }

    /**
     * Leaving may first show an interstitial. It finishes at once when the last ad was under
     * timeoutMillis * 2 ago, the watch count is above maxRetries, there is no network, or no ad is
     * loaded. Otherwise it opens the ad activity for a result and stays open until
     * onActivityResult finishes it.
     */
    @Override
    public void finish() {

        DebugLog.log("finish end");
        long cur_time = (Long) AppUtils.getPref(this, "pk_watch_ad_time", 0L);
        int watchCount = (int) AppUtils.getPref(this, "pk_watch_ad_times", 0);
        boolean admobLoaded = InterstitialAdManager.getInstance(this).isAdLoaded();
        long disTime = System.currentTimeMillis() - cur_time;
        DebugLog.log("InterstitialAd spinwheel endSpinWheel time=" + cur_time + ";times:" + watchCount + ";hasLoadAd:" + admobLoaded);
        // Either condition is enough to skip the ad and finish directly.
        if (disTime < RetryConfig.timeoutMillis * 2 || watchCount > RetryConfig.maxRetries) {
            super.finish();
            return;
        }
        if (DeviceUtils.isNetworkAvailable(this)) {
            if (admobLoaded) {
                Intent showAd = new Intent();
                // Request code 7 and the "from" value 7 mark this launch. onActivityResult reads
                // "from" from the returned data.
                showAd.putExtra("from", 7);
                showAd.setClass(this, GGInterstitialAdActivity.class);
                startActivityForResult(showAd, 7);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else {
                super.finish();
            }
        } else {
            super.finish();
        }

    }


    /**
     * Completes the deferred finish. Only a RESULT_OK reply whose data carries "from" 7, with a
     * wheel present, calls super.finish, and any other reply leaves the activity open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int from = 0;
        if (data != null) {
            from = data.getIntExtra("from", 0);
        }
        DebugLog.log("onActivityResult requestCode=" + requestCode + ";from:" + from);
        if (resultCode == RESULT_OK) {
            if (from == 7 && wheelBean != null) {
                super.finish();
            }
        }
    }

    /**
     * Request code 1 is the storage request from the music button. If it is granted the music list
     * loads; otherwise the flag is cleared and nothing is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    hasStoragePermission = true;
                    loadLocalMusic();
                } else {
                    hasStoragePermission = false;
                }
                return;
        }
    }

}
