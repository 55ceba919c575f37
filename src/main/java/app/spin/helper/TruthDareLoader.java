/*
 * Loads a saved wheel draft from preferences and runs a one-time sync of the local dares table
 * with the server. The sync reads locally liked or disliked subjects and sends their ids as
 * comma-separated strings. On success it replaces table rows with the returned subjects. The
 * static loading flag and the pk_is_load_dares preference keep the sync from running again while a
 * request is open or after a non-empty response.
 */
package app.spin.helper;

import core.lib.media.source.extractor.AppUtils;
import com.google.gson.JsonArray;
import app.spin.main.core.base.db.SpinDbHelper;

import app.network.callback.RequestListener;
import app.util.text.AppHelpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TruthdareSubject;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TruthDareLoader {

    /**
     * True from the start of a request until either callback runs; any call in that span returns
     * at once.
     */
    public static boolean loading;

    /**
     * 加载抽奖草稿
     */
    public static WheelBean loadWheelDraft(Context context) {
        // Returns null when no draft string is stored under pk_newwheel_draf; otherwise the stored
        // JSON is parsed into a WheelBean.
        String wheelStr = (String) AppUtils.getPref(context, "pk_newwheel_draf", "");
        WheelBean wheel = null;
        if (!TextUtils.isEmpty(wheelStr)) {
            wheel = new Gson().fromJson(wheelStr, WheelBean.class);
        }

        return wheel;
    }

    // 加载真心话话题库，同时获得喜欢不喜欢的ID
    public static void loadTruthDares(final Context context) {

        boolean hasLoad = (Boolean) AppUtils.getPref(context, "pk_is_load_dares", false);
        AppHelpers.logBuilderBoolean(new StringBuilder().append("loadTruthDaresData hasLoad=")
                .append(hasLoad).append(";isLoading:"), loading);
        // Proceeds only if the table was never loaded and no request is in flight; the flag is set
        // before any database work.
        if (!hasLoad && !loading) {
            loading = true;
        } else {
            return;
        }

        SpinDbHelper dbHelper = SpinDbHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ArrayList<TruthdareSubject> list = null;
        Cursor c = null;
        try {
            // Selects rows with a positive likes or unlikes count. If the query throws, list stays
            // null and empty id strings are sent.
            c = db.query("dares", null, "likes> 0 or unlikes >0", null, null, null, null);
            if (c != null) {
                list = new ArrayList<>();
                while (c.moveToNext()) {
                    TruthdareSubject bean = dbHelper.cursorToSubject(c);
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        StringBuffer likeBuffer = new StringBuffer();
        StringBuffer unLikeBuffer = new StringBuffer();
        List<TruthdareSubject> likesList = new ArrayList<>();
        List<TruthdareSubject> unlikesList = new ArrayList<>();

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                TruthdareSubject temp = list.get(i);
                // Rows need a positive id from getI(); a row with both counts positive is treated
                // as liked only.
                if (temp.getI() > 0) {
                    if (temp.getLikes() > 0) likesList.add(temp);
                    else if (temp.getUnlikes() > 0) unlikesList.add(temp);
                }
            }
        }


        int likeSize = likesList.size();
        // Ids are joined with commas and no trailing separator: ids 3, 7, 9 give "3,7,9", and no
        // ids give an empty string.
        for (int i = 0; i < likeSize ; i++) {
            likeBuffer.append(likesList.get(i).getI());
            if (likeSize > 1 && i < likeSize - 1) {
                likeBuffer.append(",");
            }
        }

        int unLikeSize = unlikesList.size();
        for (int i = 0; i < unLikeSize; i++) {
            unLikeBuffer.append(unlikesList.get(i).getI());
            if (unLikeSize > 1 && i < unLikeSize - 1) {
                unLikeBuffer.append(",");
            }
        }

        DebugLog.log("loadTruthDaresData likesStr=" + likeBuffer.toString() + ";unlikesStr:" + unLikeBuffer.toString());

        String likesStr = likeBuffer.toString();
        String unlikesStr = unLikeBuffer.toString();
        RequestListener listener = new RequestListener() {
            @Override
            public void onSuccess(BaseRes bean) {
                // Cleared before any check, so a null or empty response still allows a later call
                // to retry.
                loading = false;
                JsonArray array = (JsonArray) bean.getData();
                if (array == null || TextUtils.isEmpty(array.toString())) {
                    return;
                }
                DebugLog.log(" loadTruthDaresData start=");
                try {
                    long start = System.currentTimeMillis();
                    int size = array.size();
                    if (size > 0) {
                        SpinDbHelper dbHelper = SpinDbHelper.getInstance(context);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        // This runs only when the response has items. Rows with grade below 100
                        // are removed first and the rest are kept; the loaded preference is saved
                        // before the new subjects are written.
                        db.delete("dares", "grade< 100", null);

                        AppUtils.savePref(context, "pk_is_load_dares", true);
                    }

                    for (int i = 0; i < size; i++) {
                        // Each array element is serialized back to JSON, parsed into a
                        // TruthdareSubject, then stored through saveSubject.
                        String jsonObjectStr = array.get(i).toString();
                        TruthdareSubject subject = new Gson().fromJson(jsonObjectStr, TruthdareSubject.class);
                        SpinDbHelper dbHelper = SpinDbHelper.getInstance(context);
                        dbHelper.saveSubject(subject);
                    }
                    DebugLog.log(" loadTruthDaresData success...size="
                            + size + ";time:"
                            + (System.currentTimeMillis() - start));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                loading = false;
                DebugLog.log("loadTruthDaresData onFailure=");
            }
        };

        // The body is a JSON object with string fields likesIds and dislikesIds. It is posted to
        // /spin/v2/truth with the listener above.
        JSONObject obj = new JSONObject();
        try {
            obj.accumulate("likesIds", likesStr);
            obj.accumulate("dislikesIds", unlikesStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppUtils.postRequest(context, "/spin/v2/truth", obj.toString(), listener);
    }


}
