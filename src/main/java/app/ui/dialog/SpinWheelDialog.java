/*
 * Preview dialog for a shared wheel: it draws the wheel read-only from the given WheelBean, shows
 * its title and star value, and offers close and spin actions. onCreate looks up a stored wheel
 * with the same seqorder and keeps it in matchedBean, which SpinDialogSpinListener later uses to
 * choose between opening that wheel and adding this one. The status and hint texts follow from
 * that lookup, the no-ad preference and the user's current stars.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.UserInfo;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.wheel.LuckyWheelView;

import app.spin.main.core.base.db.SpinDbHelper;
import app.spin.helper.PrefStore;

/**
 * 轮盘游戏弹框提示
 */
public class SpinWheelDialog extends Dialog {
    /**
     * Called by the button handlers after the dialog is dismissed.
     */
    public interface SpinWheelCallback {
        void onSpin();
        void onClose();
    }

    public Activity activity;
    public WheelBean bean;
    public LuckyWheelView wheelView;
    public TextView messageView;
    public TextView titleView;
    public TextView statusView;
    public TextView hintView;
    public TextView starsView;
    public Button confirmButton;
    public View spinButton;
    /**
     * Null until onCreate runs, and stays null when no stored wheel has the same seqorder.
     */
    public WheelBean matchedBean;
    public SpinWheelCallback callback;

    public SpinWheelDialog(Activity activity, WheelBean bean) {
        super(activity, R.style.dialog_theme);
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_spinwheel);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        spinButton = findViewById(R.id.layout_spin);
        messageView = findViewById(R.id.textView_message);
        titleView = findViewById(R.id.textView_title);
        confirmButton = findViewById(R.id.button_confirm);
        statusView = findViewById(R.id.button_spin);
        hintView = findViewById(R.id.textView_hint);
        confirmButton.setOnClickListener(new SpinDialogCloseListener(this));
        spinButton.setOnClickListener(new SpinDialogSpinListener(this));
        starsView = findViewById(R.id.textView_stars);
        // The bean's star value followed by a star symbol, so 5 becomes "5 ⭐".
        String star = bean.getStar() + " ⭐";
        starsView.setText(star);
        titleView.setText(bean.getTitle());
        wheelView = findViewById(R.id.wheel_view);
        // Touch is disabled so the preview cannot be spun by hand inside the dialog.
        wheelView.setTouchDisabled(true);
        wheelView.setTextSize(bean.getTextSize());
        wheelView.setTextPath(bean.isTextPath());
        wheelView.setSectorItems(bean.getSlices(), bean.getRepeatTimes());

        matchedBean = SpinDbHelper.getInstance(activity).getWheelBySeqorder(bean.getSeqorder());
        if (matchedBean != null) {
            statusView.setText(R.string.mix_wheel_add_msg1);
            hintView.setVisibility(View.GONE);
        } else {
            // The hint appears only while adding would cost something: message 2 when stars
            // remain, message 3 when none do, matching the charge and rewarded-ad branches of
            // SpinDialogSpinListener.
            if (!PrefStore.getInstance(activity).isNoAdActive()) {
                hintView.setVisibility(View.VISIBLE);
                UserInfo userInfo = PrefStore.getInstance(activity).getUserInfo();
                int stars = userInfo.getStars();
                if (stars > 0) {
                    hintView.setText(R.string.mix_wheel_add_msg2);
                } else {
                    hintView.setText(R.string.mix_wheel_add_msg3);
                }
            } else {
                hintView.setVisibility(View.GONE);
            }
        }
    }
}
