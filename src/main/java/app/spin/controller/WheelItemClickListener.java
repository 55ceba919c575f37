/*
 * Opens a tapped wheel in SpinWheelActivity for a result. A null item does nothing.
 */
package app.spin.controller;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import core.lib.media.source.extractor.AppUtils;
import app.picker.adapter.ItemClickCallback;
import app.spin.helper.DebugLog;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SpinWheelActivity;

/**
 * Opens the clicked wheel in SpinWheelActivity
 */
public class WheelItemClickListener implements ItemClickCallback {
    public final MainActivity activity;

    public WheelItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick2(RecyclerView rv, View view, int position, Object data) {
        DebugLog.log("Main onItemClick data =" + data);
        // Empty wheel bean
        if (data == null) return;
        WheelBean bean = (WheelBean) data;
        // Saved on the activity before launch, so the bean is still on hand when the result comes
        // back.
        activity.pendingSpinWheel = bean;
        Intent intent = new Intent();
        intent.putExtra("wheelBean", bean);
        intent.setClass(activity, SpinWheelActivity.class);
        // Request code 7 marks this launch in the result the activity receives; the bean is also
        // sent as the "wheelBean" extra.
        AppUtils.startForResult(activity, intent, 7);
    }
}
