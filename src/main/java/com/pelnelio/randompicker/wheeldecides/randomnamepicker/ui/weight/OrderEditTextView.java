/*
 * A numeric stepper: an EditText between add and minus buttons that starts at 1 and is held within
 * 1..max. Typing and both buttons all end in a text change, so the TextWatcher is the one place
 * that clamps the value and reports it through OnOrderEditCallBack. getText and setText convert
 * between the field's string and an int, and fall back to 1.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight;

import core.lib.media.source.extractor.AppUtils;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R.id;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

public class OrderEditTextView extends FrameLayout implements View.OnClickListener {
   public View addButton;
   public OnOrderEditCallBack callBack;
   public EditText editText;
   /**
    * Upper bound for both typing and the add button. setMax stores it unchecked, and the watcher
    * raises any value below 1 to 1 on the next edit.
    */
   public int max = 10;
   public View minusButton;

   public OrderEditTextView(Context context) {
      super(context);
      this.initView();
   }

   public OrderEditTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initView();
   }

   public void initView() {
      // Inflating with a null root drops the layout root's own layout_ attributes, and addView
      // then gives it this FrameLayout's default params.
      this.addView(LayoutInflater.from(this.getContext()).inflate(R.layout.layout_order_edit, null));
      this.addButton = this.findViewById(id.add);
      this.minusButton = this.findViewById(id.minus);
      this.editText = this.findViewById(id.showNum_tv);
      // This runs before the watcher is attached, so the initial value reaches no callback.
      this.editText.setText("1");
      this.addButton.setOnClickListener(this);
      this.minusButton.setOnClickListener(this);
      this.editText.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
         }

         @Override
         public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
         }

         @Override
         public void afterTextChanged(Editable editable) {
            String text = editText.getText().toString();
            String defaultText = "1";
            // An emptied field is checked as 1 but is left empty, and getText then reports 1 for
            // it.
            if (TextUtils.isEmpty(text)) {
               text = defaultText;
            }

            int num = Integer.parseInt(text);
            // This changes the max field itself, not just this check, so a bound set below 1 also
            // becomes 1 for the add button.
            if (max < 1) {
               max = 1;
            }

            // keep the typed number within 1..max
            int maxNum = max;
            // Rewriting the text here re-enters this watcher, which reports the clamped value, and
            // then the outer pass reports it again. With max 10, typing 15 leaves 10 in the field
            // and makes two onChange(10) calls.
            if (num > maxNum) {
               editText.setText(String.valueOf(maxNum));
               OrderEditTextView.this.editText.getVisibility();
            } else if (num < 1) {
               OrderEditTextView.this.editText.setText(String.valueOf(1));
            }

            if (callBack != null) {
               // the callback is DiceActivity's; it applies the new dice count there
               callBack.onChange(getText());
            }

         }
      });
   }

   /**
    * Parses the field as it is shown, and any failure, including an empty field, gives 1.
    */
   public int getText() {
      try {
         return Integer.parseInt(this.editText.getText().toString());
      } catch (Exception e) {
         return 1;
      }
   }

   @Override
   public void onClick(View view) {
      String text = this.editText.getText().toString();
      String defaultText = "1";
      if (TextUtils.isEmpty(text)) {
         text = defaultText;
      }

      int num = Integer.parseInt(text);
      int viewId = view.getId();
      // Add only steps while the value is below max, and minus only while it is above 1. At 10
      // with max 10, add does nothing. Each change goes through the watcher, which fires the
      // callback.
      if (viewId != id.add) {
         if (viewId == id.minus) {
            int previous = num - 1;
            if (num > 1) {
               this.editText.setText(String.valueOf(previous));
            }
         }
      } else if (num < this.max) {
         num++;
         this.editText.setText(String.valueOf(num));
      }

      EditText edit = this.editText;
      int length = edit.getText().length();
      // Keeps the cursor at the end so that further typing appends to the number.
      edit.setSelection(length);
   }

   public void setEnableInput(boolean enable) {
      this.editText.setEnabled(enable);
   }

   public void setMax(int max) {
      // The current value is not re-clamped here. The new bound applies on the next text change or
      // add click.
      this.max = max;
   }

   public void setOnOrderEditCallBack(OrderEditTextView.OnOrderEditCallBack callBack) {
      this.callBack = callBack;
   }

   public void setText(String text) {
      try {
         // Normalises the text through an int round trip, so "007" becomes "7", and empty or
         // unparsable input becomes "1". The watcher then clamps and reports the result.
         this.editText.setText(TextUtils.isEmpty(text) ? "1" : String.valueOf(Integer.parseInt(text)));
      } catch (Exception e) {
         this.editText.setText("1");
      }

   }

   public interface OnOrderEditCallBack {
      void onChange(int num);
   }
}
