/*
 * Shows a dialog with one row for each entry of the ns_pay_array string array, each row pairing a
 * radio button with a text field whose hint is that entry. onCreate inflates the rows into a radio
 * group and checks the row matching selectedItem, or the first row when selectedItem is null.
 * ReceiveWayCancelListener handles the cancel view and PayClickListener the confirm button; both
 * read radioButtons, editTexts and selectedItem from this dialog. The confirm handler stores a new
 * ChoiceItem in selectedItem, so a selectedItem set before the first show preselects that row and
 * refills its text.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import java.util.ArrayList;
import java.util.List;

import app.util.text.AppHelpers;

@SuppressWarnings("WeakerAccess")
public class ChoiceDialog2 extends Dialog {

    public TextView titleView;
    public TextView messageView;
    public View cancelView;
    public Button confirmButton;

    public Context context;

    public ChoiceDialogCallback callback;

    public RadioGroup radioGroup;
    /**
     * Parallel to editTexts: position i in both lists is the same row and index i of ns_pay_array,
     * which PayClickListener relies on to pair a checked button with its text.
     */
    public List<RadioButton> radioButtons;
    public List<EditText> editTexts;

    /**
     * Null until a confirm click with non-empty text; onCreate reads it to choose which row starts
     * checked.
     */
    public ChoiceItem selectedItem;

    public ChoiceDialog2(Context context) {
        super(context, R.style.AppDialogStyle);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choice2);
        // Outside touches do not close the dialog, so only the button listeners dismiss it.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // Stretches the dialog window to full width and lets its height follow the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        titleView = findViewById(R.id.titleText);
        if(!TextUtils.isEmpty(null)){
            titleView.setText(null);
        }
        messageView = findViewById(R.id.dsMessageText);
        if(!TextUtils.isEmpty(null)){
            messageView.setText(null);
        }
        cancelView = findViewById(R.id.negativeButton);
        confirmButton = findViewById(R.id.positiveButton);
        if(!TextUtils.isEmpty(null)){
            confirmButton.setText(null);
        }
        cancelView.setOnClickListener(new ReceiveWayCancelListener(this));
        confirmButton.setOnClickListener(new PayClickListener(this));

        radioGroup = findViewById(R.id.rgParent);

        // PayClickListener loads the same array to name the chosen row, so both must index it the
        // same way.
        String[] list = context.getResources().getStringArray(R.array.ns_pay_array);

        radioButtons = new ArrayList<>();
        editTexts = new ArrayList<>();

        if(list!= null&&list.length>0){
            for (int i = 0 ; i < list.length; i++){
                String title = list[i];
                LayoutInflater inflate = LayoutInflater.from(context);
                // Inflated without a parent; the row's layout params are supplied when it is added
                // to radioGroup below.
                View viewParent = inflate.inflate(R.layout.item_ns_spin_pay, null);
                EditText et = viewParent.findViewById(R.id.etIntroduction);
                et.setHint(title);

                RadioButton rb = viewParent.findViewById(R.id.rbMoney);
                rb.setText(title);

                editTexts.add(et);
                radioButtons.add(rb);

                rb.setOnClickListener(new RadioItemClickListener(this));
                // With a saved choice, only the row whose index equals selectedItem.index is
                // checked and gets its saved text back, e.g. index 2 checks the third row.
                if(selectedItem != null){
                    if(selectedItem.index == i){
                        rb.setChecked(true);
                        et.setText(selectedItem.value);
                    }
                }else{
                    if(i == 0){ //默认选项
                        rb.setChecked(true);
                    }
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                radioGroup.addView(viewParent,layoutParams);
            }
        }

    }

    public interface ChoiceDialogCallback {

    }

    /**
     * Result of a confirm click: index is the row position, name the array entry at that position,
     * value the text typed in that row.
     */
    public static class ChoiceItem {
        public int index;
        public String name;
        public String value;

        @Override
        public String toString() {
            final StringBuilder sb = AppHelpers.newBuilder("Item{index=");
            sb.append(index);
            sb.append(", name='");
            AppHelpers.appendWithChar(sb, name, '\'', ", values='");
            return sb.append(value).append('\'').append('}').toString();
        }
    }
}
