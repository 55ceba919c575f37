/*
 * Shows the saved wheels as a list and handles every action on them. Rows come from the "wheel"
 * table, pinned wheels first and then newest update time first. The list is rebuilt on create, on
 * resume and after any pin, share or delete. Row taps, row icons and a popup menu route to spin,
 * edit, clone, pin, share and delete. Sharing a wheel that has not been uploaded, and deleting a
 * shared wheel this user created, go through network callbacks. These callbacks show a loading
 * dialog held in loadingDialog and close it on the UI thread. Most actions dereference
 * mainActivity, which is set in onCreateView.
 */
package app.ui.listener;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NewWheelActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SpinWheelActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.WheelMarketActivity;

import com.google.gson.JsonObject;
import core.lib.media.source.extractor.AppUtils;
import app.spin.main.core.base.db.SpinDbHelper;
import app.network.callback.RequestListener;
import app.picker.adapter.ItemClickCallback;
import app.picker.adapter.WheelListAdapter;
import app.spin.helper.DebugLog;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.MessageDialog2;
import app.util.text.AppHelpers;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements ItemClickCallback, View.OnClickListener, WheelListAdapter.OnItemClickListener {
    public MainActivity mainActivity;

    public RecyclerView wheelList;
    public View addButton;
    public View emptyView;
    public LoadingDialog loadingDialog;
    public View marketButton;

    /**
     * Handles a plain row tap. Null data is ignored; otherwise the data is cast to WheelBean and
     * the spin screen opens.
     */
    @Override
    public void onItemClick2(RecyclerView listView, View itemView, int position, Object data) {
        logEvent("main_onItemClick");

        DebugLog.log("HomeFragment onItemClick data =" + data);
        if (data == null) {
            return;
        }

        WheelBean wheelBean = (WheelBean) data;
        startSpinActivity(wheelBean);
    }

    /**
     * A wheel that already has a share code is shared at once. Otherwise it is uploaded first
     * behind a cancelable loading dialog, and sharing waits for the server's reply.
     */
    public void shareWheel(WheelBean wheel) {
        if (wheel == null) {
            return;
        }
        DebugLog.log("shareWheel start shareCode=" + wheel.getShareCode());

        if (!TextUtils.isEmpty(wheel.getShareCode())) {
            // The link is the share code appended as the id query parameter. The message text
            // comes from the share_msg3 format string.
            String shareUrl = "http://app-site.example/?id=" + wheel.getShareCode();
            String shareMessage = AppUtils.format(getString(R.string.share_msg3), new Object[]{shareUrl});
            String shareTitle = getString(R.string.share);
            AppUtils.shareText(mainActivity, shareMessage, shareTitle);
        } else {
            // The dialog is kept in the field so that dismissLoading can find it and close it from
            // the callback.
            loadingDialog = new LoadingDialog(mainActivity);
            loadingDialog.show();
            loadingDialog.setCancelable(true);
            AppUtils.uploadWheel(mainActivity, wheel, new RequestListener() {
                @Override
                public void onSuccess(BaseRes baseRes) {
                    // dismissLoading hands the dismissal to the UI thread, so this call works
                    // whichever thread runs the callback.
                    dismissLoading(HomeFragment.this);

                    // 接口返回结果
                    JsonObject resObj = (JsonObject) baseRes.getData();
                    DebugLog.log("shareWheel onResponseOk result=" + resObj);
                    // A missing or empty response ends here. In that case nothing is shared and
                    // the list is not reloaded.
                    if (resObj == null || TextUtils.isEmpty(resObj.toString())) {
                        return;
                    }

                    // Only when the reply carries shareCode is the wheel changed. It gets the
                    // code, is marked as created by this user (myselfCreate 1) and is saved. That
                    // mark is what lets confirmDelete later ask the server to delete it.
                    if (resObj.has("shareCode")) {
                        // shareCode
                        String shareCode = resObj.get("shareCode").getAsString();
                        DebugLog.log("shareWheel onResponseOk shareCode=" + shareCode);
                        wheel.setShareCode(shareCode);
                        wheel.setMyselfCreate(1);

                        // 刷新wheel
                        SpinDbHelper dbHelper = SpinDbHelper.getInstance(mainActivity);
                        dbHelper.updateWheel(wheel);
                    }
                    // Building the share text, starting the share and rebuilding the list run on
                    // the UI thread because they use views and start an activity.
                    mainActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            String shareUrl = "http://app-site.example/?id=" + wheel.getShareCode();
                            String shareMessage = AppUtils.format(getString(R.string.share_msg3), new Object[]{shareUrl});
                            String shareTitle = getString(R.string.share);
                            AppUtils.shareText(mainActivity, shareMessage, shareTitle);

                            loadWheels();
                        }
                    });
                }

                @Override
                public void onFailure() {
                    dismissLoading(HomeFragment.this);
                }
            });
        }
    }

    public final void startSpinActivity(WheelBean wheelBean) {
        // 跳转到转圈页面
        mainActivity.pendingSpinWheel = wheelBean;
        Intent intent = new Intent();
        intent.putExtra("wheelBean", wheelBean);
        intent.setClass(mainActivity, SpinWheelActivity.class);
        AppUtils.startForResult(mainActivity, intent, 7);
    }

    public void pinToTop(WheelBean wheel) {
        // 设置为置顶
        wheel.setPick(1);
        // Pick 1 and an update time of now put this wheel first, because loadWheels sorts by pick
        // desc and then updateTime desc. For example, with pinned wheels at times 1000 and 2000,
        // pinning another at 3000 places it above both.
        long topTime = System.currentTimeMillis();
        DebugLog.log("HomeFragment topWheel time=" + topTime);
        wheel.setUpdateTime(topTime); //置顶后，就是时间最大的一个

        SpinDbHelper dbHelper = SpinDbHelper.getInstance(getContext());
        dbHelper.updateWheel(wheel);

        loadWheels();
    }

    @Override
    public void onClick(final View v) {
        // The add button only reveals the main activity's menu overlay; no wheel is created here.
        // The market opens through the activity with request code 17.
        if (v.getId() == R.id.main_add_wheel) {
            logEvent("main_click_add_newwheel");
            MainActivity activity = (MainActivity) getActivity();
            DebugLog.log("showMenus start other=false");
            activity.menuOverlay.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.wheel_market) {
            logEvent("main_click_wheel_market");
            MainActivity activity = (MainActivity) getActivity();
            Intent intent = new Intent();
            intent.setClass(activity, WheelMarketActivity.class);
            AppUtils.startForResult(activity, intent, 17);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached before anything else so the list and dialog code can reach the host activity.
        // Calls such as showLoading or startSpinActivity made before this point would hit a null.
        mainActivity = (MainActivity) getActivity();

        View root = inflater.inflate(R.layout.fragment_list, container, false);

        wheelList = root.findViewById(R.id.wheel_list);
        addButton = root.findViewById(R.id.main_add_wheel);
        addButton.setOnClickListener(this);
        emptyView = root.findViewById(R.id.empty_view);
        marketButton = root.findViewById(R.id.wheel_market);
        marketButton.setOnClickListener(this);

        // This first load fills the list. onResume loads again, so edits made in other screens
        // show when the user returns.
        loadWheels();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        DebugLog.log("HomeFragment onResume");
        loadWheels();
    }

    @Override
    public void onItemClick(RecyclerView listView, View itemView, int position, Object data, int tag) {
        AppHelpers.logConcatInt("onWheelClick type=", tag);
        if (data == null) {
            return;
        }

        WheelBean wheel = (WheelBean) data;
        // Icon tags map as follows: 2 opens the popup menu, 3 edits, 5 pins, 4 deletes and 1
        // shares. Any other tag does nothing.
        if (tag == 2) {
            logEvent("main_click_iconmore");
            showWheelMenu(itemView, wheel);
        } else if (tag == 3) {
            logEvent("main_click_iconset");
            editWheel(wheel);
        } else if (tag == 5) {
            logEvent("main_click_iconshare");
            pinToTop(wheel);
        } else if (tag == 4) {
            logEvent("main_click_icondelete");
            confirmDelete(wheel);
        } else if (tag == 1) {
            logEvent("main_click_iconshare");
            shareWheel(wheel);
        }
    }

    /**
     * Opens the editor with a plain startActivity and no result. Changes appear through the
     * onResume reload.
     */
    public void editWheel(WheelBean wheel) {
        Intent intent = new Intent();
        intent.putExtra("wheelBean", wheel);
        intent.setClass(getContext(), NewWheelActivity.class);
        startActivity(intent);
    }

    /**
     * Stores the new dialog in the fragment so that a later dismissLoading closes this same
     * instance.
     */
    public static void showLoading(final HomeFragment f) {
        f.loadingDialog = new LoadingDialog(f.mainActivity);
        f.loadingDialog.show();
        f.loadingDialog.setCancelable(true);
    }

    /**
     * Nothing is saved here; the copy is opened in the editor. The copy gets id 0, zero spins,
     * zero last time and an empty share code, so it will not reuse the original's share link. Its
     * title is the localizCopied string, a space, then the old title. For example, "Lunch" becomes
     * that label plus " Lunch".
     */
    public static void cloneWheel(final HomeFragment par, WheelBean wheel) {
        WheelBean copy = (WheelBean) wheel.clone();
        copy.setId(0);
        copy.setTitle(par.getString(R.string.localizCopied) + " " + copy.getTitle());
        copy.setSpins(0);
        copy.setLastTime(0L);
        copy.setShareCode("");
        par.editWheel(copy);
    }

    public void showWheelMenu(View v, final WheelBean wheel) {
        PopupMenu more_menu = new PopupMenu(getContext(), v);
        more_menu.inflate(R.menu.home_more);
        // Returns true for the five handled items and false for any other id, so the menu treats
        // unknown items as not consumed.
        more_menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();

                if (id == R.id.more_delete) {
                    logEvent("main_click_menudelete");
                    confirmDelete(wheel);
                } else if (id == R.id.more_spin) {
                    logEvent("main_click_menuspin");
                    spinWheel(HomeFragment.this, wheel);
                } else if (id == R.id.more_top) {
                    logEvent("main_click_menutop");
                    pinToTop(wheel);
                } else if (id == R.id.more_edit) {
                    logEvent("main_click_menuedit");
                    editWheel(wheel);
                } else if (id == R.id.more_copy) {
                    logEvent("main_click_menuclone");
                    cloneWheel(HomeFragment.this, wheel);
                } else {
                    return false;
                }
                return true;
            }
        });
        more_menu.show();
    }

    public static void spinWheel(final HomeFragment par, WheelBean wheel) {
        par.startSpinActivity(wheel);
    }

    /**
     * Posts a DismissLoadingRunnable instead of dismissing directly, so network callbacks can call
     * it from any thread.
     */
    public static void dismissLoading(HomeFragment f) {
        f.mainActivity.runOnUiThread(new DismissLoadingRunnable(f));
    }

    /**
     * Deletion runs on the dialog's negative click; the positive click only closes the dialog. A
     * wheel this user created that has a share code is first removed on the server. The local row
     * is deleted only after success, and a failure keeps the row. Any other wheel is deleted
     * locally at once. In both paths the list reload is posted to the UI thread.
     */
    public void confirmDelete(final WheelBean wheel) {

        final MessageDialog2 dialog = new MessageDialog2(getActivity());
        dialog.titleText = getString(R.string.delete);
        dialog.messageText = getString(R.string.delete_message);
        dialog.listener = new MessageDialog2.MessageListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();

                if (wheel.getMyselfCreate() != 0 && !TextUtils.isEmpty(wheel.getShareCode())) {
                    showLoading(HomeFragment.this);
                    AppUtils.requestWithShareCode(getContext(), wheel.getShareCode(), new RequestListener() {
                        @Override
                        public void onSuccess(BaseRes baseRes) {
                            dismissLoading(HomeFragment.this);

                            SpinDbHelper dbHelper = SpinDbHelper.getInstance(getContext());
                            dbHelper.deleteWheel(wheel.getId());
                            mainActivity.runOnUiThread(new LoadWheelsRunnable(HomeFragment.this));
                        }

                        @Override
                        public void onFailure() {
                            dismissLoading(HomeFragment.this);
                        }
                    });
                } else {
                    SpinDbHelper dbHelper = SpinDbHelper.getInstance(getContext());
                    dbHelper.deleteWheel(wheel.getId());
                    mainActivity.runOnUiThread(new LoadWheelsRunnable(HomeFragment.this));
                }
            }
        };
        dialog.show();
    }

    /**
     * Reads every row through the writable database and builds a fresh adapter on each call. The
     * cursor is closed in finally even when reading fails.
     */
    public void loadWheels() {
        // 从数据中读取
        SpinDbHelper dbHelper = SpinDbHelper.getInstance(getContext());

        // 查询数据
        ArrayList<WheelBean> wheels = null;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("wheel", null, null, null, null, null, "pick desc , updateTime desc");
            if (cursor != null) {
                wheels = new ArrayList<WheelBean>();

                while (cursor.moveToNext()) {
                    WheelBean wheel = dbHelper.cursorToWheel(cursor);
                    wheels.add(wheel);
                }
            }
        } catch (Exception e) {
            // An exception is only printed. If it happens before the list is created, wheels stays
            // null and the empty view is shown. If it happens midway, the rows read so far are
            // shown.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // emptyView is null until onCreateView has inflated the layout. The rows are still read,
        // but nothing is displayed.
        if (emptyView == null) {
            return;
        }

        if (wheels == null || wheels.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            wheelList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            wheelList.setVisibility(View.VISIBLE);

            // 列表
            wheelList.setLayoutManager(new LinearLayoutManager(getContext()));
            WheelListAdapter adapter = new WheelListAdapter(getContext(), wheelList, wheels);
            adapter.wheelSpinListener = this;
            adapter.itemClickListener = this;
            wheelList.setAdapter(adapter);
        }
    }
}
