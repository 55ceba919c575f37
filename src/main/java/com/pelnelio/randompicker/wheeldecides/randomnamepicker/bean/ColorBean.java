package com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean;

import android.content.Context;
import android.graphics.Color;

import app.util.text.AppHelpers;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A colour swatch of the slice editor; sel marks the chosen one.
 */
public class ColorBean implements Serializable {

    public static final int[] TEXT_COLORS = {R.color.white, R.color.dark, R.color.Red, R.color.Blue,
            R.color.Green, R.color.Yellow, R.color.Orange, R.color.Violet, R.color.Pink, R.color.Turquoise};
    public static final int[] BG_COLORS = {R.color.Blue, R.color.Green, R.color.Turquoise, R.color.Pink,
            R.color.Red, R.color.Violet, R.color.Orange, R.color.Lavender, R.color.LightCoral, R.color.Yellow,
            R.color.PrimaryColor, R.color.Greenyellow, R.color.LightBlue, R.color.PaleGreen, R.color.YellowDark,
            R.color.Palegoldenrod};

    public int color;
    public boolean sel;

    /**
     * Index 0 is the cell of the custom colour (opaque black until one is picked, a colour that no
     * palette holds, so the picker opens opaque), index 1 the
     * default, then the rest of the text or background palette.
     */
    public static List<ColorBean> buildColors(Context context, boolean forText) {
        List<ColorBean> list = new ArrayList<>();
        ColorBean custom = new ColorBean();
        custom.setColor(Color.BLACK);
        list.add(custom);
        ColorBean bean = new ColorBean();
        for (int colorRes : forText ? TEXT_COLORS : BG_COLORS) {
            bean = AppHelpers.setColorAndAdd(context, colorRes, bean, (ArrayList) list, bean);
        }
        return list;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
