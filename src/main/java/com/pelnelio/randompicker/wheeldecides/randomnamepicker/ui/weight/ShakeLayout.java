/*
 * A dice display. After XML inflation it adds a layout holding six dice images and shows as many
 * as setDiceNum asks for. rollDice gives each visible die a random face and reports the dots and
 * their sum to OnAnimListener. DiceHolder fixes the order of the six images, and diceNum, the roll
 * loop and the face table all use that same index. startShake runs ShakeImageTask on a new thread.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight;

import ui.animation.ShakeImageTask;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R.id;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShakeLayout extends FrameLayout {
   public ShakeLayout.OnAnimListener animListener;
   public int[] altFaceResIds = new int[]{R.drawable.dice_rolling_1, R.drawable.dice_rolling_2, R.drawable.dice_rolling_3, R.drawable.dice_rolling_4};
   public Context context;
   public ShakeLayout.DiceHolder diceHolder;
   public View diceView;
   public int diceNum = 3;
   /**
    * Index i holds the face with i + 1 dots, so a random index 0..5 becomes a dot count by adding
    * 1.
    */
   public int[] faceResIds = new int[]{R.drawable.dice_1, R.drawable.dice_2, R.drawable.dice_3, R.drawable.dice_4, R.drawable.dice_5, R.drawable.dice_6};
   public int model = 0;
   public Random random = new Random();
   public List<Integer> results;
   public boolean shaking = false;
   public int total;

   public ShakeLayout(Context context) {
      super(context, null);
   }

   public ShakeLayout(Context context, AttributeSet attrs) {
      super(context, attrs, 0);
      // Only this constructor stores the context field, and onFinishInflate needs that field to
      // inflate the dice layout.
      this.context = context;
   }

   public static void rollDice(ShakeLayout layout) {
      // A new list is made for each roll, so a listener may keep the previous result.
      layout.results = new ArrayList<>();

      // pick a random face for every visible die and report the dots and their sum
      for(int i = 0; i < layout.diceNum; ++i) {
         // This needs diceNum to be no greater than the six held images.
         ImageView diceImg = layout.diceHolder.diceViews.get(i);
         int imgIndex = layout.random.nextInt(6);
         if (layout.results != null) {
            layout.results.add(imgIndex + 1);
         }

         // For example, two dice drawing indexes 2 and 5 show faces 3 and 6, giving results [3, 6]
         // and total 9.
         layout.total += imgIndex + 1;
         diceImg.setImageResource(layout.faceResIds[imgIndex]);
      }

      // A listener is required here, and setAnimListener ignores null. total is reset after the
      // report so that the next roll sums from zero.
      layout.animListener.onResult(layout.results, layout.total);
      layout.total = 0;
   }

   public static void startShake(ShakeLayout layout, ImageView diceImg) {
      (new Thread(new ShakeImageTask(layout, diceImg))).start();
   }

   @Override
   public void onFinishInflate() {
      super.onFinishInflate();
      this.diceView = LayoutInflater.from(this.context).inflate(R.layout.layout_dice, null);
      this.diceHolder = new ShakeLayout.DiceHolder(this.diceView);
      // -2 is WRAP_CONTENT for both sides.
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
      this.addView(diceView, params);
   }

   public void setAnimListener(OnAnimListener listener) {
      if(listener != null) {
         this.animListener = listener;
      }

   }

   public void setDiceNum(int diceNum) {
      this.diceNum = diceNum;

      int i;
      // Dice beyond the count are hidden, and the first diceNum dice show faces 1 to diceNum in
      // order, so 3 shows 1, 2 and 3. A count above six throws.
      for(i = diceNum; i < this.diceHolder.diceViews.size(); ++i) {
         diceHolder.diceViews.get(i).setVisibility(View.GONE);
      }

      for(i = 0; i < diceNum; ++i) {
         diceHolder.diceViews.get(i).setVisibility(View.VISIBLE);
         diceHolder.diceViews.get(i).setImageResource(faceResIds[i]);
      }

   }

   public void setModel(int model) {
      this.model = model;
   }

   public interface OnAnimListener {
      void onResult(List<Integer> dots, int total);
   }

   public static class DiceHolder {
      public List<ImageView> diceViews = new ArrayList<>();
      public ImageView dice1;
      public ImageView dice2;
      public ImageView dice3;
      public ImageView dice4;
      public ImageView dice5;
      public ImageView dice6;

      public DiceHolder(View itemView) {
         dice1 = itemView.findViewById(id.dice1);
         dice2 = itemView.findViewById(id.dice2);
         dice3 = itemView.findViewById(id.dice3);
         dice4 = itemView.findViewById(id.dice4);
         dice5 = itemView.findViewById(id.dice5);
         dice6 = itemView.findViewById(id.dice6);
         // The insertion order sets the index each die has in rollDice and setDiceNum.
         diceViews.add(dice1);
         diceViews.add(dice2);
         diceViews.add(dice3);
         diceViews.add(dice4);
         diceViews.add(dice5);
         diceViews.add(dice6);
      }
   }
}
