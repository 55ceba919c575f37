/*
 * Shows a loading view sized to its content. It can't be cancelled by back or by an outside touch,
 * so it stays until code calls dismiss.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.AppDialogTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_loading);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Only delegates to Dialog.show.
     */
    @Override
    public void show() {
        super.show();
    }
}
