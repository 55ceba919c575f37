/*
 * A settings-style row whose title, description, hint and type come from XML attributes. The type,
 * read once at inflation, decides the visible widget: type 3 shows a switch, type 4 an input
 * field, and any other type a description with an arrow. While the enabled flag is set, a click on
 * the whole row toggles the switch for type 3 or passes the row's id to OnItemCallBack for types 1
 * and 2, and other types ignore clicks. Only the two constructors that take an AttributeSet read
 * attributes and inflate the layout; the context-only one leaves every view field null.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R.id;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R.styleable;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

public class RaffleInfoItem extends LinearLayout {
   public EditText editText;
   /**
    * Only the row's click listener reads this flag, and it never disables any child view.
    */
   public boolean enabled = true;
   public TextView desc;
   public String descText;
   public String hintText;
   public ImageView icon;
   public ImageView arrow;
   public RaffleInfoItem.OnItemCallBack callBack;
   public View optionLayout;
   public View switchLayout;
   public Switch switchView;
   public TextView title;
   public String titleText;
   /**
    * Only the context-only constructor keeps this default. readAttrs replaces it with 0 when the
    * XML sets no type, and a type 0 row shows a description and ignores clicks.
    */
   public int type = 1;

   public RaffleInfoItem(Context context) {
      super(context);
   }

   public RaffleInfoItem(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.readAttrs(context, attrs);
      this.initView(context);
   }

   public RaffleInfoItem(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.readAttrs(context, attrs);
      this.initView(context);
   }

   public final void readAttrs(Context context, AttributeSet attrs) {
      TypedArray array = context.obtainStyledAttributes(attrs, styleable.raffle_info_item);
      // The indexes are positions in the raffle_info_item styleable array. A missing string comes
      // back null, and initView then leaves the layout's own text in place.
      this.titleText = array.getString(3);
      this.descText = array.getString(0);
      this.hintText = array.getString(1);
      this.type = array.getInt(2, 0);
      array.recycle();
   }

   public boolean getChecked() {
      return this.switchView.isChecked();
   }

   public String getEtText() {
      return this.editText.getText().toString();
   }

   public void setChecked(boolean checked) {
      this.switchView.setChecked(checked);
   }

   public void setDesc(String text) {
      this.desc.setText(text);
      // The description is also stored as the view tag, so it can be read back from the row.
      this.setTag(text);
   }

   public void setEnable(boolean enable) {
      this.enabled = enable;
   }

   public void setEtHintText(CharSequence hint) {
      this.editText.setHint(hint);
   }

   public void setEtInputType(int inputType) {
      this.editText.setInputType(inputType);
   }

   /**
    * Replaces every filter already on the field with this single length filter.
    */
   public void setEtMaxLength(int maxLength) {
      EditText edit = this.editText;
      edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength) {}});
   }

   public void setEtVisibility(int visibility) {
      // 0 is View.VISIBLE, so it shows the input field and hides the description. Any other value
      // swaps them back.
      if (visibility == 0) {
         this.desc.setVisibility(View.GONE);
         this.editText.setVisibility(View.VISIBLE);
      } else {
         this.desc.setVisibility(View.VISIBLE);
         this.editText.setVisibility(View.GONE);
      }

   }

   public void setOnItemCallBack(RaffleInfoItem.OnItemCallBack callBack) {
      this.callBack = callBack;
   }

   public void setTasknameIcon(Drawable drawable) {
      TextView view = this.title;
      if (view != null && drawable != null) {
         // setCompoundDrawables uses the drawable's own bounds, so a drawable whose bounds were
         // never set draws nothing here.
         view.setCompoundDrawables(drawable, null, null, null);
      }

   }

   public void setTitle(String text) {
      this.title.setText(text);
   }

   public void setType(int type) {
      // After a later type change, only click handling follows the new type; the widget visibility
      // chosen in initView stays as it was.
      this.type = type;
   }

   public final void initView(Context context) {
      // Inflated with this view as root, so the layout's views become children of the row.
      View view = LayoutInflater.from(context).inflate(R.layout.layout_raffle_info_item, this);
      this.icon = view.findViewById(id.img_item_icon);
      this.title = view.findViewById(id.txt_item_title);
      this.desc = view.findViewById(id.txt_item_desc);
      this.editText = view.findViewById(id.et_item_info);
      this.arrow = view.findViewById(id.img_arrow);
      if (!TextUtils.isEmpty(this.titleText)) {
         this.title.setText(this.titleText);
      }

      if (!TextUtils.isEmpty(this.descText)) {
         this.desc.setText(this.descText);
      }

      if (!TextUtils.isEmpty(this.hintText)) {
         this.editText.setHint(this.hintText);
      }

      this.optionLayout = this.findViewById(id.layout_option);
      this.switchView = this.findViewById(id.task_switch);
      this.switchLayout = this.findViewById(id.fl_switch);
      // type 3 shows a switch, type 4 an input field, others a description
      int itemType = this.type;
      if (itemType == 3) {
         this.optionLayout.setVisibility(View.GONE);
         this.switchLayout.setVisibility(View.VISIBLE);
         this.arrow.setVisibility(View.GONE);
      } else {
         this.arrow.setVisibility(View.VISIBLE);
         this.switchLayout.setVisibility(View.GONE);
         this.optionLayout.setVisibility(View.VISIBLE);
         if (itemType == 4) {
            this.desc.setVisibility(View.GONE);
            this.editText.setVisibility(View.VISIBLE);
         } else {
            this.desc.setVisibility(View.VISIBLE);
            this.editText.setVisibility(View.GONE);
         }
      }

      this.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View clicked) {
            // The listener sits on the row itself, so clicked is this view and the callback
            // receives the row's id.
            if (enabled != false) {
               int currentType = type;
               if (currentType == 3) {
                  Switch toggle = switchView;
                  // XOR with true flips the switch's current state.
                  toggle.setChecked(true ^ toggle.isChecked());
               } else if (currentType == 1 && callBack != null) {
                  callBack.onItemClick(clicked.getId());
               } else if (currentType == 2 && callBack != null) {
                  callBack.onItemClick(clicked.getId());
               }
            }

         }
      });
   }

   public interface OnItemCallBack {
      void onItemClick(int viewId);
   }
}
