/*
 * Edits or creates one wheel slice in a dialog: its title, label, number, text color and
 * background color, with a live preview slice. onCreate builds two color palettes and wires both
 * RecyclerViews to a ColorAdapter that reports clicks back to this dialog. It then fills the
 * fields either from the given SectorItem or from defaults for a new slice. A palette click
 * reaches onItemClick2, which opens the library's custom color picker for entry 0 or goes straight
 * to updateColor for any other entry. updateColor paints the swatch and preview and hides that
 * palette; save copies the inputs and swatch colors into sectorItem, and delete hands the item to
 * the owning activity.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.picker.adapter.ColorAdapter;
import app.picker.adapter.ItemClickCallback;

import com.jaredrummler.android.colorpicker.ColorPickerDialog.Builder;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.ColorBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.model.SectorItem;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NewWheelActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.ColorView;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.OrderEditTextView;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.SliceTextView;

import app.spin.helper.DebugLog;

import java.util.List;
import java.util.Random;

/**
 * Listens to its own buttons through onClick and to palette item clicks through onItemClick2.
 * Every view field is looked up in onCreate, so these fields stay null until the dialog has been
 * created.
 */
public class ColorPickerDialog extends Dialog implements View.OnClickListener, ItemClickCallback
{
    public TextView titleText;

    public SliceTextView previewSlice;

    public EditText labelInput, titleInput;
    public OrderEditTextView numberInput;

    public View cancelButton, saveButton,deleteButton, textColorButton,bgColorButton;
    public RecyclerView textRecyclerView, bgRecyclerView;
    public ColorAdapter textAdapter, bgAdapter;

    /**
     * Slice being edited. Null means add mode: delete is hidden, default colors are picked, and a
     * new SectorItem is created only on save.
     */
    public  SectorItem sectorItem;

    public NewWheelActivity ownerActivity;

    /**
     * Copied into the item on save; nothing in this dialog changes it from 22.
     */
    public int textSize=22;
    /**
     * These swatches' background colors are what save reads, so a custom picker color is saved
     * even when no palette entry holds it.
     */
    public ColorView textColorView,bgColorView;

    /**
     * Filled in onCreate from ColorBean.buildColors, with true for text colors and false for
     * background colors. Their entries are changed in place through setSel and setColor.
     */
    public List<ColorBean> textColors;
    public List<ColorBean> bgColors;
    public ColorDialogListener colorListener;

    public interface ColorDialogListener{
      }

    public ColorPickerDialog(NewWheelActivity context, SectorItem item)
    {
        super(context, R.style.AppDialogTheme);
        this.ownerActivity = context;
        this.sectorItem = item;
     }

  /**
   * Linear scan that returns the first entry whose color int equals color exactly, alpha included.
   * A null list, an empty list or no match gives null; onCreate then shows the raw color with no
   * entry selected.
   */
  public final ColorBean findColorBean(List<ColorBean> colorBeanList, int color) {
    if (colorBeanList == null || colorBeanList.isEmpty()) {
      return null;
    }

    for(int i = 0; i < colorBeanList.size(); ++i) {
      ColorBean bean = (ColorBean)colorBeanList.get(i);
      if (bean.getColor() == color) {
        return bean;
      }
    }

    return null;
  }

  @Override
  public void onItemClick2(final RecyclerView parent, View view, final int position, Object obj) {
    // A click that carries no item does nothing.
    if (obj == null) {
      return;
    } else {
      final ColorBean bean = (ColorBean)obj;
      if (position == 0) {
        // The first entry opens the custom color picker
        int currentColor = bean.getColor();
        // The builder holds the values and create() puts them into the fragment's arguments.
        Builder builder = com.jaredrummler.android.colorpicker.ColorPickerDialog.newBuilder();
        builder.setColor(currentColor);
        builder.setDialogTitle(R.string.app_pick_color);
        builder.setDialogType(com.jaredrummler.android.colorpicker.ColorPickerDialog.TYPE_CUSTOM);
        builder.setShowAlphaSlider(true);
        // Id 0 is checked again in onColorSelected, so only this picker's result is applied.
        builder.setDialogId(0);
        builder.setAllowPresets(false);
        com.jaredrummler.android.colorpicker.ColorPickerDialog fragment = builder.create();
        fragment.setColorPickerDialogListener(new ColorPickerDialogListener() {
          @Override
          public void onColorSelected(int dialogId, int color) {
            if (dialogId == 0) {
              // Writing the result into entry 0 means the next time that entry is opened, the
              // picker starts from the last custom color.
              bean.setColor(color);
              ColorPickerDialog.this.updateColor(parent, position, bean);
            }

          }

          @Override
          public void onDialogDismissed(int dialogId) {
          }
        });
        // The library dialog is a fragment, so it needs the activity's support fragment manager.
        // This dialog is not dismissed and gets the result through the listener.
        fragment.show(this.ownerActivity.getSupportFragmentManager(), "color-picker-dialog");
      } else {
        // Any other entry applies its color at once.
        this.updateColor(parent, position, bean);
      }

    }
  }
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // A blank or null input becomes the empty string, so the item never receives null text.
        if (id == R.id.save_button) {
            String title="";
            Editable text= titleInput.getText();

            if (text==null|| TextUtils.isEmpty(text.toString())) {
                title="";
             } else{
                title=text.toString();
             }
            String lable="";
            Editable labelText= labelInput.getText();
            if (labelText==null|| TextUtils.isEmpty(labelText.toString())) {
                lable="";
            } else{
                lable=labelText.toString();
            }


            DebugLog.log("setSelect save text=" + title );

  				// Add mode creates the item only here, so cancelling a new slice leaves sectorItem
  				// null.
  				if(this.sectorItem==null){
  					this.sectorItem=(SectorItem) new SectorItem();
  				}
  				this.sectorItem.setTitle(title);
  				this.sectorItem.setLable(lable);
  				this.sectorItem.setTextSize(this.textSize);
  				// Colors come from the swatches rather than the adapters, so whatever onCreate or
  				// updateColor last painted is what gets saved.
  				this.sectorItem.setTextColor(this.textColorView.getBackgroundColor());
  				this.sectorItem.setBgColor(this.bgColorView.getBackgroundColor());
          this.sectorItem.setNumber(this.numberInput.getText());
          // Dismissing also fires the WheelDismissListener registered in onCreate.
          dismiss();

        }  else if (id == R.id.delete_button) {
           DebugLog.log("delete mSectorItem");
           // The item goes to confirmDeleteSlice and the dialog closes right away, without waiting
           // on that call.
           if(this.sectorItem!=null){
               this.ownerActivity.confirmDeleteSlice(this.sectorItem);
           }
           dismiss();
         } else if (id == R.id.cancel_button) {
            this.dismiss();

        } else if (id == R.id.txt_color_btn) {
            // Toggles the text palette and always hides the background one, so at most one palette
            // is open.
            if(this.textRecyclerView.getVisibility()==View.VISIBLE){
                this.textRecyclerView.setVisibility(View.GONE);
            }else{
                this.textRecyclerView.setVisibility(View.VISIBLE);
             }
            this.bgRecyclerView.setVisibility(View.GONE);

        } else if (id == R.id.bg_color_btn) {

            // Same toggle for the background palette, closing the text one.
            if(this.bgRecyclerView.getVisibility()==View.VISIBLE){
                this.bgRecyclerView.setVisibility(View.GONE);
            }else{
                this.bgRecyclerView.setVisibility(View.VISIBLE);
            }
            this.textRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_color_picker);
        // Only an outside touch is blocked; back can still cancel, since setCancelable is not
        // called.
        setCanceledOnTouchOutside(false);
        getWindow().setLayout((int) WindowManager.LayoutParams.MATCH_PARENT, (int)WindowManager.LayoutParams.WRAP_CONTENT);
      // Both lists must exist before the adapters and findColorBean below read them.
      textColors= ColorBean.buildColors(getContext(),true);
      bgColors= ColorBean.buildColors(getContext(),false);

      titleText = findViewById(R.id.title);
	   previewSlice = findViewById(R.id.preview_slice);
	   titleInput = findViewById(R.id.input1);
     titleInput.addTextChangedListener(new TextChangeWatcher(this));

       bgColorView = findViewById(R.id.bg_color);
		bgColorButton = findViewById(R.id.bg_color_btn);
       bgColorButton.setOnClickListener(this);
       bgRecyclerView = findViewById(R.id.bg_color_recycler_view);

         textColorView = findViewById(R.id.text_color);
		textColorButton = findViewById(R.id.txt_color_btn);
		textColorButton.setOnClickListener(this);
       textRecyclerView = findViewById(R.id.txt_color_recycler_view);

		// With three spans and horizontal orientation, the swatches form three rows that scroll
		// sideways.
		LinearLayoutManager layoutManager =new GridLayoutManager(ownerActivity, 3);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		bgRecyclerView.setLayoutManager(layoutManager);
		bgRecyclerView.setHasFixedSize(true);
		this.bgAdapter = new ColorAdapter(this.ownerActivity,bgRecyclerView, this.bgColors);
		// Both adapters report to this dialog; updateColor tells them apart by the RecyclerView
		// id.
		this.bgAdapter.clickListener = (ItemClickCallback)this;
		bgRecyclerView.setAdapter(this.bgAdapter);

		LinearLayoutManager layoutManager2 =new GridLayoutManager(ownerActivity, 3);
		layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
		textRecyclerView.setLayoutManager(layoutManager2);
		textRecyclerView.setHasFixedSize(true);
		this.textAdapter = new ColorAdapter(this.ownerActivity,this.textRecyclerView, this.textColors);
		this.textAdapter.clickListener = (ItemClickCallback)this;
		this.textRecyclerView.setAdapter(this.textAdapter);

		this.deleteButton = findViewById(R.id.delete_button);
		this.cancelButton = findViewById(R.id.cancel_button);
        this.saveButton = findViewById(R.id.save_button);

        this.deleteButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
		setOnDismissListener(new WheelDismissListener(this));

      numberInput = findViewById(R.id.input3);
      numberInput.setMax(99);
      labelInput = findViewById(R.id.input2);

        // The mode depends only on whether an item was passed in: edit shows delete, add hides it.
        if (this.sectorItem != null) {
          this.titleText.setText(R.string.app_edit);
          this.deleteButton.setVisibility(View.VISIBLE);
        } else {
          this.titleText.setText(R.string.app_add);


          deleteButton.setVisibility(View.GONE);
        }

		if(this.sectorItem!=null){

			// For each color, a palette match is marked selected. A color outside the palette is
			// still shown on the swatch and preview, just with no entry selected.
			int textColor = this.sectorItem.getTextColor();
			int bgColor = this.sectorItem.getBgColor();
			ColorBean colorBean = this.findColorBean(textColors, textColor);
			if (colorBean != null) {

				colorBean.setSel(true);
				this.textColorView.setBackgroundColor(colorBean.getColor());
				this.previewSlice.setTextColor(colorBean.getColor());
			}  else {
				this.textColorView.setBackgroundColor(textColor);
				this.previewSlice.setTextColor(textColor);
			}
			colorBean = this.findColorBean(bgColors, bgColor);
			if (colorBean != null) {

				colorBean.setSel(true);
				this.bgColorView.setBackgroundColor(colorBean.getColor());
				this.previewSlice.setBackgroungColor(colorBean.getColor());
			}  else {
				this.bgColorView.setBackgroundColor(bgColor);
				this.previewSlice.setBackgroungColor(bgColor);
			}
			this.previewSlice.setText(this.sectorItem.getTitle());
         this.titleInput.setText(this.sectorItem.getTitle());
         this.labelInput.setText(this.sectorItem.getLable());
          // The number is shown as text; add mode starts it at 1.
          this.numberInput.setText(String.valueOf(this.sectorItem.getNumber()) );

		}else{
			// New slice: random background color other than the first one, second text color
			Random rand = new Random();
			// nextInt(size) returns 0 to size-1, and 0 is then moved to 1, so entry 1 is twice as
			// likely as each other entry. With 10 entries it is picked 2 times in 10. Both
			// palettes need at least two entries, since index 1 is read.
			int bgPos =rand.nextInt(bgColors.size());
			if(bgPos==0){
				bgPos=1;
			}
			rand = new Random();
			ColorBean tColor =  this.textColors.get(1);
			tColor.setSel(true);
			ColorBean mColor =  this.bgColors.get(bgPos);
			mColor.setSel(true);
			this.bgColorView.setBackgroundColor(mColor.getColor());
			this.previewSlice.setBackgroungColor(mColor.getColor());
			this.textColorView.setBackgroundColor(tColor.getColor());
			this.previewSlice.setTextColor(tColor.getColor());

            this.numberInput.setText("1" );
		}
    }


	/**
	 * Routes by the RecyclerView's id. The matching swatch and preview part take the color, that
	 * palette is hidden, and its adapter gets pos through selectItem and is redrawn. A parent with
	 * neither id changes nothing. Called both for direct picks and from the custom picker's
	 * callback.
	 */
	public final void updateColor(RecyclerView parent,int pos,ColorBean colorTheme){
		if (parent.getId() == R.id.bg_color_recycler_view) {
			this.bgColorView.setBackgroundColor(colorTheme.getColor());
			this.previewSlice.setBackgroungColor(colorTheme.getColor());
			this.bgRecyclerView.setVisibility(View.GONE);
			this.bgAdapter.selectItem(pos);
			this.bgAdapter.notifyDataSetChanged();
		} else if (parent.getId() == R.id.txt_color_recycler_view) {
			this.textColorView.setBackgroundColor(colorTheme.getColor());
			this.previewSlice.setTextColor(colorTheme.getColor());
			this.textRecyclerView.setVisibility(View.GONE);
			this.textAdapter.selectItem(pos);
			this.textAdapter.notifyDataSetChanged();

		}


	}
}
