/*
 * Feedback dialog with a text box and cancel and submit buttons. onCreate builds the view and
 * gives this dialog to each button's listener, which does the work.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

/**
 * Feedback dialog. FeedbackCancelListener and SubmitClickListener read feedbackInput, callback and
 * activity from these public fields.
 */
public class RateAppDialog extends Dialog {
  public View cancelButton;
  public EditText feedbackInput;
  /**
   * Optional hook set by the caller; SubmitClickListener checks it for null before calling
   * onSubmit.
   */
  public RateAppDialog.Callback2 callback;
  public View submitButton;


  public Activity activity;

  public RateAppDialog(Activity ownerActivity) {
    super(ownerActivity, R.style.AppDialogTheme);
    this.activity = ownerActivity;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.item_rating);
    this.setCanceledOnTouchOutside(false);
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog is full width and as tall as its
    // content.
    this.getWindow().setLayout(-1, -2);
    this.feedbackInput = this.findViewById(R.id.feedback_content);

    this.cancelButton = this.findViewById(R.id.feedback_cancel_button);
    this.submitButton = this.findViewById(R.id.submit_button);
    this.cancelButton.setOnClickListener((android.view.View.OnClickListener)(new FeedbackCancelListener(this)));
    this.submitButton.setOnClickListener((android.view.View.OnClickListener)(new SubmitClickListener(this)));
  }

  public interface Callback2 {
    void onCancel();

    void onSubmit();
  }
}
