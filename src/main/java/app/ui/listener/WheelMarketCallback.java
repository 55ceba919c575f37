/*
 * Network callback for the wheel-list request that turns the response into two lists of WheelBean
 * and hands them to WheelMarketActivity.updateWheelLists. Each JSON array element is parsed with
 * Gson into a WheelBeanResp. It is then copied into a WheelBean with fixed spin settings and one
 * SectorItem per label, flagged when the local database already holds a wheel with the same
 * seqorder, and sorted by category. A failure, a missing or empty data array, or any exception
 * during parsing ends in updateWheelLists with two nulls, which the activity shows as empty in
 * both sections.
 */
package app.ui.listener;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBeanResp;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.model.SectorItem;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.WheelMarketActivity;

import app.network.callback.RequestListener;
import app.spin.helper.DebugLog;
import app.util.text.AppHelpers;
import com.google.gson.JsonArray;
import app.spin.main.core.base.db.SpinDbHelper;

import java.util.ArrayList;
import java.util.List;

public class WheelMarketCallback implements RequestListener {
    public final WheelMarketActivity activity;

    public WheelMarketCallback(final WheelMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        DebugLog.log("requestNetWheel onFailure ");
        WheelMarketActivity.updateWheelLists(this.activity, null, null);
    }

    @Override
    public void onSuccess(final BaseRes baseRes) {
        final JsonArray jsonArray = (JsonArray) baseRes.getData();
        // A null array, or one whose string form is empty, is handled like a network failure.
        if (jsonArray == null || TextUtils.isEmpty(jsonArray.toString())) {
            WheelMarketActivity.updateWheelLists(this.activity, null, null);
            return;
        }
        DebugLog.log(AppHelpers.newBuilder("requestNetWheel onResponseOk start=").append(jsonArray.toString()).toString());
        // An exception anywhere in the loop discards every wheel parsed so far and reports two
        // nulls instead. Such exceptions include a null label list and an unparseable color.
        try {
            final ArrayList<WheelBean> list = new ArrayList<WheelBean>();
            final ArrayList<WheelBean> list2 = new ArrayList<WheelBean>();
            for (int i = 0; i < jsonArray.size(); ++i) {
                // Each element is turned back into JSON text and parsed into a WheelBeanResp by a
                // new Gson instance.
                final WheelBeanResp wheelBeanResp = new Gson().fromJson(jsonArray.get(i).toString(), WheelBeanResp.class);
                final WheelBean wheelBean = new WheelBean();
                wheelBean.setTitle(wheelBeanResp.getTitle());
                // These four settings are the same for every downloaded wheel. Only the title, the
                // seqorder (taken from the response id) and the star value come from the response.
                wheelBean.setTextPath(1);
                wheelBean.setSpinTime(4);
                wheelBean.setRepeatTimes(1);
                wheelBean.setSeqorder(wheelBeanResp.getId());
                wheelBean.setStar(wheelBeanResp.getStar());
                final ArrayList<SectorItem> slices = new ArrayList<SectorItem>();
                wheelBean.setSlices(slices);
                final List<WheelBeanResp.Label> labelList = wheelBeanResp.getLabelList();
                for (int j = 0; j < labelList.size(); ++j) {
                    final WheelBeanResp.Label label = labelList.get(j);
                    // The wheel's text size follows the first label, but never below 9
                    if (j == 0) {
                        // The wheel text size comes from the first label only, with a floor of 9.
                        // A first label with fs 7 gives 9, while fs 12 gives 12. Each slice still
                        // keeps its own unclamped fs.
                        if (label.fs < 9) {
                            wheelBean.setTextSize(9);
                        }
                        else {
                            wheelBean.setTextSize(label.fs);
                        }
                    }
                    final SectorItem sectorItem = new SectorItem();
                    sectorItem.setTitle(label.text);
                    // Color.parseColor throws IllegalArgumentException for an unknown color
                    // string, and the catch below turns that into a failure for the whole
                    // response.
                    sectorItem.setBgColor(Color.parseColor(label.bc));
                    sectorItem.setTextColor(Color.parseColor(label.tc));
                    sectorItem.setTextSize(label.fs);
                    slices.add(sectorItem);
                }
                // Mark wheels that are already stored locally
                if (SpinDbHelper.getInstance(this.activity).getWheelBySeqorder(wheelBean.getSeqorder()) != null) {
                    wheelBean.setHasDL(true);
                }
                // The match is exact and case-sensitive. Only the category "New" goes to the first
                // list; any other category, including null, goes to the second.
                if ("New".equals(wheelBeanResp.getCategory())) {
                    list.add(wheelBean);
                }
                else {
                    list2.add(wheelBean);
                }
            }
            WheelMarketActivity.updateWheelLists(this.activity, list, list2);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            WheelMarketActivity.updateWheelLists(this.activity, null, null);
        }
    }
}
