/*
 * Collects Truth or Dare players and then a set of question categories before it starts the game.
 * In solo mode the players are edited in a RecyclerView seeded from PrefStore. In mode 1, two name
 * fields are saved as a couple list instead. Either start button, once it passes validation and a
 * network check, calls loadCategories, which swaps the input panels for a category list read from
 * the database. The categories picked there become the array from getCategoryIds that is handed to
 * the game, and results that come back through onActivityResult restart the game, continue after a
 * rewarded ad, or mark a category as selected.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import core.lib.media.source.extractor.AppUtils;
import app.spin.main.core.base.db.SpinDbHelper;
import app.ui.listener.AddPlayerBackListener;
import app.ui.listener.BaseActivity;
import app.ui.listener.TruthOrDarePlayerReset;
import app.picker.adapter.TruthdareAdapter;
import app.picker.adapter.ItemClickCallback;
import app.picker.adapter.PlayerAdapter;
import app.ui.dialog.MessageDialog2;
import app.spin.helper.DebugLog;
import app.spin.helper.DeviceUtils;
import app.spin.helper.PrefStore;
import app.spin.helper.TruthDareLoader;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TDPlayer;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TruthdareCategory;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TruthdareSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加players
 */
public class TDAddPlayerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Toolbar title taken from the launching intent; resetToInputPanel puts it back after the
     * category list has replaced it with the filter title.
     */
    public String title;
    /**
     * Mode 1 shows the couple panel and any other value shows the solo panel; the same value is
     * also passed to the category adapter and the game.
     */
    public int mode;
    public TextView titleText;
    public RecyclerView playerRecycler;
    public List<TDPlayer> players;
    public View addPlayerButton;
    public View startGameButton;
    public View deleteAllButton;
    public PlayerAdapter playerAdapter;
    public LinearLayoutManager playerLayoutManager;
    public View soloPanel;
    public View couplePanel;
    public EditText firstNameInput;
    public EditText secondNameInput;
    public View coupleStartButton;
    public RecyclerView categoryRecycler;
    public View listPanel;
    public TextView categoryCountText;
    public TruthdareAdapter categoryAdapter;
    /**
     * Snapshot of the categories picked in the adapter; it stays null until the first pick and
     * drives both the count text and the start check.
     */
    public List<TruthdareCategory> selectedCategories;
    /**
     * Rows read by loadCategories; null when the query returned no cursor.
     */
    public List<TruthdareCategory> categories;
    public View addCategoryButton;
    public View adContainer;
    public View startTruthDareButton;
    /**
     * One-shot flag that makes the next onResume skip loadCategories, so a selection just applied
     * in onActivityResult is not wiped by a reload.
     */
    public boolean unRefresh;
    /**
     * Index of the category marked selected when a from 18 result arrives; this class only reads
     * it.
     */
    public int selectedPosition;
    /**
     * Once true, the add-category button skips the rewarded ad for the rest of this activity's
     * life.
     */
    public boolean adWatched = false;

    /**
     * Launches TruthOrDareActivity with request code 12, sending the mode and the category id
     * array under ext_tdcate.
     */
    public void startTruthOrDare(int[] tdcate) {
        Intent intent = new Intent();
        intent.setClass(this, TruthOrDareActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("ext_tdcate", tdcate);
        AppUtils.startForResult(this, intent, 12);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_td_add_player);
        AppUtils.setStatusBarColor(this, -1);
        AppUtils.setLightStatusBar(this);
        Intent intent = getIntent();
        if (intent != null) {
            this.title = intent.getStringExtra("title");
            // A missing extra gives mode 0, so the solo panel is shown.
            mode = intent.getIntExtra("mode", 0);
        }
        DebugLog.log("TDAddPlayerActivity title=" + title + ";mode:" + mode);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new AddPlayerBackListener(this));
        titleText = findViewById(R.id.title_text);
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        playerRecycler = findViewById(R.id.players_recycler_view);
        addPlayerButton = findViewById(R.id.ll_add_player);
        startGameButton = findViewById(R.id.start_game_btn);
        deleteAllButton = findViewById(R.id.delete_all_btn);
        addPlayerButton.setOnClickListener(this);
        deleteAllButton.setOnClickListener(this);
        startGameButton.setOnClickListener(this);
        firstNameInput = findViewById(R.id.first_name_input);
        secondNameInput = findViewById(R.id.second_name_input);
        coupleStartButton = findViewById(R.id.couple_start_btn);
        coupleStartButton.setOnClickListener(this);
        soloPanel = findViewById(R.id.solo_panel);
        couplePanel = findViewById(R.id.couple_panel);
        if (mode == 1) {
            soloPanel.setVisibility(View.GONE);
            couplePanel.setVisibility(View.VISIBLE);
        } else {
            soloPanel.setVisibility(View.VISIBLE);
            couplePanel.setVisibility(View.GONE);
        }
        listPanel = findViewById(R.id.ll_select_category);
        addCategoryButton = findViewById(R.id.couple_add_category_btn);
        categoryRecycler = findViewById(R.id.categories_recycler_view);
        addCategoryButton.setOnClickListener(this);
        startTruthDareButton = findViewById(R.id.start_td_btn);
        startTruthDareButton.setOnClickListener(this);
        categoryCountText = findViewById(R.id.selected_cate_count_text);
        adContainer = findViewById(R.id.ad_container);
        players = new ArrayList<>();
        playerAdapter = new PlayerAdapter(this, playerRecycler, players);
        // Restores the saved players; with none saved, one blank TDPlayer row is added through the
        // adapter's list so there is a row to type into.
        List<TDPlayer> tdPlayers = PrefStore.getInstance(this).getTdPlayers();
        if (tdPlayers != null && tdPlayers.size() > 0) {
            players.addAll(tdPlayers);
        } else {
            if (playerAdapter.players != null) {
                playerAdapter.players.add(new TDPlayer());
            }
        }
        playerLayoutManager = new LinearLayoutManager(this);
        playerRecycler.setLayoutManager(playerLayoutManager);
        playerRecycler.setAdapter(playerAdapter);
        // Only the first two saved couple entries are used, and the second name is filled only
        // when the list holds exactly two.
        List<TDPlayer> coupleList = PrefStore.getInstance(this).loadTdPlayers("pk_td_player_couple");
        if (coupleList != null && coupleList.size() > 0) {
            TDPlayer p1 = coupleList.get(0);
            if (p1 != null) {
                firstNameInput.setText(p1.getName());
            }
            if (coupleList.size() == 2) {
                TDPlayer p2 = coupleList.get(1);
                if (p2 != null) {
                    secondNameInput.setText(p2.getName());
                }
            }
        }
        // Runs after every view is bound, once the panels and saved names are in place.
        TruthDareLoader.loadTruthDares(this);
    }

    @Override
    public void onResume() {
        DebugLog.log("TDAddPlayerActivity onResume unRefresh=" + unRefresh);
        super.onResume();
        if (listPanel.getVisibility() == View.VISIBLE) {
            if (unRefresh) {
                unRefresh = false;
            } else {
                loadCategories();
            }
        }
    }

    /**
     * Maps each selected category to a game id: a categoryId below 100 is used as it is; at 100 or
     * above, a system category becomes 100 and any other becomes 100 plus its row id. For example,
     * a non-system row with id 5 gives 105. With no selection the result is {2}.
     */
    public final int[] getCategoryIds() {
        int[] cate;
        if (selectedCategories != null && selectedCategories.size() > 0) {
            cate = new int[selectedCategories.size()];
            for (int i = 0; i < selectedCategories.size(); i++) {
                TruthdareCategory selectedCategory = selectedCategories.get(i);
                if (selectedCategory.getCategoryId() >= 100) {// 自定义的问题
                    if (selectedCategory.getIsSystem() == 1) {
                        cate[i] = 100;
                    } else {
                        cate[i] = 100 + selectedCategory.getId();
                    }
                } else {
                    cate[i] = selectedCategory.getCategoryId();
                }
            }
        } else {
            cate = new int[]{2};
        }
        return cate;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int from = 0;
        boolean flag = false;
        if (data != null) {
            from = data.getIntExtra("from", 0);
            flag = data.getBooleanExtra("flag", false);
        }
        DebugLog.log("onActivityResult requestCode=" + requestCode + ";resultCode:" + resultCode + ";from:" + from);
        // 启动游戏回调
        if (resultCode == RESULT_OK && from == 12) {
            AppUtils.openTruthOrDare(this, mode, getCategoryIds());
        }
        // 广告观看结束，添加问题
        if (from == 14) {
            if (resultCode == RESULT_OK && flag) {
                adWatched = true;
                AppUtils.savePref(this, "pk_watch_ad_time", System.currentTimeMillis());
            }
            AppUtils.openAddCategory(this, null);
        }
        // onActivityResult runs before onResume, so setting unRefresh here keeps the following
        // onResume from rebuilding the adapter and dropping this selection.
        if (resultCode == RESULT_OK && from == 18 && flag) {
            unRefresh = true;
            if (categoryAdapter != null) {
                int selPos = selectedPosition;
                List<TruthdareCategory> adapterList = categoryAdapter.categories;
                // Bounds check, so a stale selectedPosition outside the current list is ignored
                // while the count is still refreshed.
                if (adapterList != null && adapterList.size() > 0 && selPos >= 0 && selPos < adapterList.size()) {
                    adapterList.get(selPos).setSelect(true);
                    categoryAdapter.notifyDataSetChanged();
                }
                selectedCategories = categoryAdapter.getSelectedCategories();
                updateCategoryCount(selectedCategories.size());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the category list is showing, back returns to the input panel; super is not
        // called, so the default back handling is not reached.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (listPanel.getVisibility() == View.VISIBLE) {
                resetToInputPanel();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Restores the title and the input panel for the current mode; the ad container's visibility
     * is left as loadCategories set it.
     */
    public final void resetToInputPanel() {
        titleText.setText(title);
        listPanel.setVisibility(View.GONE);
        if (mode == 1) {
            couplePanel.setVisibility(View.VISIBLE);
        } else {
            soloPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches the screen to the category list and rebuilds the adapter from the category table
     * each time it is called, from a start button or from onResume.
     */
    public void loadCategories() {
        titleText.setText(R.string.filter_category);
        if (PrefStore.getInstance(TDAddPlayerActivity.this).isNoAdActive()) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        soloPanel.setVisibility(View.GONE);
        couplePanel.setVisibility(View.GONE);
        listPanel.setVisibility(View.VISIBLE);
        // The count stays hidden until the click callback reports at least one selection.
        categoryCountText.setVisibility(View.GONE);
        SpinDbHelper dbHelper = SpinDbHelper.getInstance(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        List<TruthdareCategory> tcList = new ArrayList<>();
        try {
            // All columns and all rows, in table order, with no filter.
            cursor = db.query("category", null, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    TruthdareCategory wait = dbHelper.cursorToCategory(cursor);
                    tcList.add(wait);
                }
            } else {
                tcList = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        this.categories = tcList;
        categoryAdapter = new TruthdareAdapter(this, categoryRecycler, this.categories, mode);
        // Each item click takes a fresh snapshot of the selection from the adapter and updates the
        // count text.
        categoryAdapter.clickListener = new ItemClickCallback() {

            @Override
            public void onItemClick2(RecyclerView parent, View view, int position, Object data) {
                DebugLog.log("selectDaresCate position=" + position);
                selectedCategories = categoryAdapter.getSelectedCategories();
                updateCategoryCount(selectedCategories.size());
            }
        };
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        categoryRecycler.setLayoutManager(linearLayoutManager1);
        categoryRecycler.setAdapter(categoryAdapter);
        // Empties the old selection so start_td_btn sees nothing selected until the user picks
        // again in the new adapter.
        if (selectedCategories != null) {
            selectedCategories.clear();
        }
    }

    /**
     * A count of 0 hides the text, but it is still formatted; for example, 3 fills the
     * selected_category_count string with 3.
     */
    public final void updateCategoryCount(int count) {
        if (count > 0) {
            categoryCountText.setVisibility(View.VISIBLE);
        } else {
            categoryCountText.setVisibility(View.GONE);
        }
        String msg = AppUtils.format(this.getString(R.string.selected_category_count), new Object[]{count});
        categoryCountText.setText(msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_add_player) {
            logEvent("td_ui_ll_add_player");
            if (playerAdapter != null && playerLayoutManager != null) {
                List<TDPlayer> adapterPlayers = playerAdapter.players;
                if (adapterPlayers != null && adapterPlayers.size() > 0) {
                    // A new row is added only when the last row has a name, so at most one blank
                    // row exists at a time.
                    int size = adapterPlayers.size();
                    // the last row must have a name before another one is added
                    if (TextUtils.isEmpty(adapterPlayers.get(size - 1).getName())) {
                        Context context = playerAdapter.context;
                        AppUtils.showToast(context, context.getString(R.string.please_enter_player_name));
                    } else {
                        TDPlayer newPlayer = new TDPlayer();
                        adapterPlayers.add(newPlayer);
                        playerAdapter.pendingFocus = true;
                        playerAdapter.notifyDataSetChanged();
                    }
                }
                // Scrolls to the last row even when the toast was shown, so the empty row that
                // needs a name comes into view.
                playerLayoutManager.scrollToPositionWithOffset(playerAdapter.getItemCount() - 1, Integer.MIN_VALUE);
            }
        } else if (v.getId() == R.id.start_game_btn) {
            logEvent("td_ui_start_game");
            // Clearing focus and hiding the keyboard comes before reading the stored players.
            View focusView = getCurrentFocus();
            if (focusView != null) {
                focusView.clearFocus();
            }
            DeviceUtils.hideKeyboard(this, v);
            // The check counts the players stored in PrefStore, not the adapter rows, and at least
            // 2 are needed before the category list opens.
            List<TDPlayer> tdPlayers = PrefStore.getInstance(this).getTdPlayers();
            if (tdPlayers == null || tdPlayers.size() < 2) {
                AppUtils.showToast(this, getString(R.string.toast_two_player));
                return;
            }

            // The category step requires a network; without one, a toast is shown and the screen
            // stays on the player list.
            if (!DeviceUtils.isNetworkAvailable(this)) {
                AppUtils.showToast(this, getString(R.string.toast_no_ad_network));
                return;
            }
            loadCategories();
        } else if (v.getId() == R.id.delete_all_btn) {
            logEvent("td_ui_btn_delete_all");
            MessageDialog2 dialog = new MessageDialog2(this);
            dialog.titleText = getString(R.string.delete);
            dialog.messageText = getString(R.string.delete_all_message);
            // The confirm action is handled by TruthOrDarePlayerReset, which receives this
            // activity and the dialog.
            dialog.listener = new TruthOrDarePlayerReset(this, dialog);
            dialog.show();
        } else if (v.getId() == R.id.couple_start_btn) {
            logEvent("td_ui_fc_start_game");
            View focusView2 = getCurrentFocus();
            if (focusView2 != null) {
                focusView2.clearFocus();
            }
            String first = firstNameInput.getText().toString();
            String second = secondNameInput.getText().toString();
            // The first name is checked before the second, so only one missing-name toast is shown
            // per tap.
            if (TextUtils.isEmpty(first)) {
                AppUtils.showToast(this, getString(R.string.please_enter_the_first_name));
                return;
            } else if (TextUtils.isEmpty(second)) {
                AppUtils.showToast(this, getString(R.string.please_enter_the_second_name));
                return;
            } else {
                if (!DeviceUtils.isNetworkAvailable(this)) {
                    AppUtils.showToast(this, getString(R.string.toast_no_ad_network));
                    return;
                }
                // The first name is saved with setMale(1) and the second with setMale(2), in that
                // order, under the key that onCreate reads back.
                TDPlayer tdPlayer1 = new TDPlayer();
                tdPlayer1.setName(first);
                tdPlayer1.setMale(1);
                TDPlayer tdPlayer2 = new TDPlayer();
                tdPlayer2.setName(second);
                tdPlayer2.setMale(2);
                List<TDPlayer> list = new ArrayList<>();
                list.add(tdPlayer1);
                list.add(tdPlayer2);
                PrefStore.getInstance(this).saveTdPlayers(list, "pk_td_player_couple");
                loadCategories();
            }
        } else if (v.getId() == R.id.couple_add_category_btn) {
            logEvent("td_ui_fc_add_cate");
            // The rewarded ad opens only when no-ad is inactive, no ad has been watched yet and a
            // network is available; the result comes back through the from 14 branch in
            // onActivityResult.
            if (!PrefStore.getInstance(TDAddPlayerActivity.this).isNoAdActive() && !adWatched && DeviceUtils.isNetworkAvailable(TDAddPlayerActivity.this)) {
                logEvent("td_ui_startAd_w");
                Intent i = new Intent();
                i.putExtra("from", 14);
                i.setClass(this, GGRewardedAdActivity.class);
                startActivityForResult(i, 14);
                overridePendingTransition(R.anim.activity_anim_in, R.anim.activity_anim_exit);
            } else {
                AppUtils.openAddCategory(this, null);
            }
        } else if (v.getId() == R.id.start_td_btn) {
            logEvent("td_ui_ll_start_td");
            // With one selection that is the system category with categoryId 100, at least one
            // subject of grade 100 must exist, or a toast stops the start; two or more selections
            // skip this check.
            if (selectedCategories != null && selectedCategories.size() > 0) {
                if (selectedCategories.size() == 1) {
                    TruthdareCategory selectedCategory = selectedCategories.get(0);
                    if (selectedCategory != null && selectedCategory.getIsSystem() == 1
                            && selectedCategory.getCategoryId() == 100) {
                        SpinDbHelper dbHelper = SpinDbHelper.getInstance(this);
                        List<TruthdareSubject> subjects = dbHelper.queryDaresByGrade(100);
                        if (subjects == null || subjects.size() <= 0) {
                            AppUtils.showToast(this, getString(R.string.self_define));
                            return;
                        }
                    }
                }

                int[] tdcate = getCategoryIds();
                startTruthOrDare(tdcate);
            } else {
                // With nothing selected the game is not started, so the {2} default in
                // getCategoryIds is never reached from this button.
                AppUtils.showToast(this, getString(R.string.filter_category));
            }
        }
    }
}
