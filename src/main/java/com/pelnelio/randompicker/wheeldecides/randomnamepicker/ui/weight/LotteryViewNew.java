/*
 * Draws a square board of SpinBean cells, each a third of the view's width, on a SurfaceView and
 * runs a highlight around its border as a lottery spin. setSpinBeans prepares names, icons and
 * backgrounds. surfaceCreated draws the idle board and hooks the start action to the centre cell,
 * and a touch on that cell sets spinning and fires its click. While spinning is true, DrawThread
 * repaints each frame in layers and advance paces the frames, clearing the flag once the slowed
 * highlight lands on targetIndex. currentIndex, tickCount and slowTicks are shared between the
 * drawing thread and the UI thread.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight;

import app.util.text.AppHelpers;
import core.lib.media.source.extractor.AppUtils;
import app.spin.helper.DeviceUtils;
import app.ui.listener.SpinCoinsLotteryListener;
import app.spin.helper.DebugLog;
import ui.animation.LotterySpinEndTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.Prize;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.SpinBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SpinCoinsActivity;

import java.util.List;
import java.util.Random;

public class LotteryViewNew extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Carries no methods; the start handler casts it to SpinCoinsLotteryListener, and advance only
     * tests it for null.
     */
    public interface OnTransferWinningListener {
    }

    public OnTransferWinningListener transferListener;
    public SurfaceHolder surfaceHolder;
    public List<SpinBean> spinBeans;
    public volatile boolean spinning;

    /**
     * Cell where the spin stops; advance compares it with currentIndex, and setLottery rejects the
     * centre.
     */
    public int targetIndex = 6;
    /**
     * Cell under the highlight; drawHighlight moves it one border step before each frame is drawn.
     */
    public int currentIndex = 2;
    /**
     * Frames since the spin began; each frame sleeps in proportion to it, so the spin slows
     * steadily.
     */
    public int tickCount = 0;
    public int slowThreshold = 60;
    /**
     * Frames spent past slowThreshold; the spin may stop only after more than two of them.
     */
    public int slowTicks;
    public String goButtonText;
    public Bitmap highlightBitmap;

    public LotteryViewNew(Context context) {
        this(context, null);
    }

    public LotteryViewNew(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#6C4EC2"));
        textPaint.setStyle(Paint.Style.FILL);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),"fonts/myttf.ttf");
        textPaint.setTypeface(typeface);
        // 18 sp in pixels, rounded by adding 0.5 before truncating: scaledDensity 2.75 gives 49.5
        // + 0.5 = 50.
        textPaint.setTextSize ((int) (18 * getContext().getResources ().getDisplayMetrics (). scaledDensity + 0.5f));

        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setTextSize ((int) (15 * getContext().getResources ().getDisplayMetrics (). scaledDensity + 0.5f));

        highlightBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.bg_box_lottery);

        goButtonText = getResources().getString(R.string.canvas_spin_icon);
    }

    public Paint textPaint,whitePaint;
    public Rect textBounds = new Rect();

    private int getRandom() {
        int random = new Random().nextInt(spinBeans.size());
        if (random % Math.round(spinBeans.size() / 2) == 0) {
            random = getRandom();
        }
        return random;
    }
    public final void drawContents(Canvas canvas) {
        int size = getMeasuredWidth() / 3;
        // count is the rounded-down square root of the bean count, so nine beans give a 3x3 board,
        // and beans beyond count*count are not drawn.
        int count = (int) Math.sqrt(spinBeans.size());
        for (int index = 0; index < count*count; index++) {
            SpinBean spinBean = spinBeans.get(index);
            // Column is index % count and row is index / count: with count 3, index 5 lands in
            // column 2, row 1, raised 10 dp by the dpToPx offset.
            int left = getPaddingLeft() + Math.abs(index) % count * size;
            int top = getPaddingTop() + index / count * size - (int) DeviceUtils.dpToPx(getContext(), 10);
            int right = left + size;
            int bottom = top + size;
            // The icon rect keeps the middle third of the cell, for example a 33 px inset on each
            // side of a 100 px cell, and is stored on the bean.
            int margin = size / 3;
            Rect rect = new Rect(left + margin, top + margin, right - margin, bottom - margin);
            spinBean.setRect(rect);
            if (spinBean.getIcon() != null)
                canvas.drawBitmap(spinBean.getIcon(), null, rect, null);

            String name;
            if(index == 4){
                // The center cell is the start button; its text is measured but not drawn
                name = goButtonText;
                if (!TextUtils.isEmpty(name)) {
                    whitePaint.getTextBounds(name, 0, name.length(), textBounds);
                    int x = (size - textBounds.width()) / 2 ;
                    whitePaint.getTextBounds(name, 0, name.length(), textBounds);
                    int y = bottom - textBounds.height()-(int) DeviceUtils.dpToPx(getContext(), 0);
                }

            }else{
                name = spinBean.getName();
                if (!TextUtils.isEmpty(name)) {
                    textPaint.getTextBounds(name, 0, name.length(), textBounds);
                    int x = left + (size - textBounds.width()) / 2 ;
                    textPaint.getTextBounds(name, 0, name.length(), textBounds);
                    // Adding the 10 dp back cancels the upward shift applied to top, so the
                    // baseline sits one text height above the cell's unraised bottom.
                    int y = bottom - textBounds.height()+(int) DeviceUtils.dpToPx(getContext(), 10);
                    canvas.drawText(name, x, y, textPaint);
                }
            }
        }
    }

    // Moves the highlight one step along the border of the grid and draws it
    public static void drawHighlight(LotteryViewNew lotteryViewNew, Canvas canvas) {
        int size = lotteryViewNew.getMeasuredWidth() / 3;
        int count = (int) Math.sqrt(lotteryViewNew.spinBeans.size());

        int currentIndex = lotteryViewNew.currentIndex;
        // On a 3x3 board the steps walk the border clockwise, 0, 1, 2, 5, 8, 7, 6, 3 and back to
        // 0, never entering centre 4. From 2, next index 3 is a multiple of count, so the step is
        // +3 to 5. From 8, the first two tests fail and it steps back to 7.
        int nextIndex = currentIndex + 1;
        if (nextIndex >= count) {
            if (nextIndex % count == 0 & currentIndex < count * count - 1) {
                nextIndex = currentIndex + count;
            } else if (currentIndex % count == 0) {
                nextIndex = currentIndex - count;
            } else {
                if (currentIndex < count * count) {
                    nextIndex = currentIndex - 1;
                } else {
                    nextIndex = currentIndex;
                }
            }
        }
        lotteryViewNew.currentIndex = nextIndex;

        int left = lotteryViewNew.getPaddingLeft() + Math.abs(lotteryViewNew.currentIndex) % count * size;
        int top = lotteryViewNew.getPaddingTop() + lotteryViewNew.currentIndex / count * size;
        int right = left + size;
        int bottom = top + size;
        Rect rect = new Rect(left, top, right, bottom);
        Paint paint = new Paint();
        canvas.drawBitmap(lotteryViewNew.highlightBitmap, null, rect, null);
    }

    public final void drawBackgrounds(Canvas canvas) {
        int size = getMeasuredWidth() / 3;
        int count = (int) Math.sqrt(spinBeans.size());
        for (int index = 0; index < count*count; index++) {
            SpinBean spinBean = spinBeans.get(index);
            int left = getPaddingLeft() + Math.abs(index) % count * size;
            int top = getPaddingTop() + index / count * size;
            int right = left + size;
            int bottom = top + size;

            Rect rect = new Rect(left, top, right, bottom);
            Paint paint = new Paint();
            canvas.drawBitmap(spinBean.getBgColor(), null, rect, null);
        }
    }

    public final void drawBackground(Canvas canvas) {
        // Each frame starts by filling the whole view, since a locked surface canvas does not keep
        // the previous frame.
        Rect rect = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#6D4FC2"));
        canvas.drawRect(rect, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the smaller side in both directions, so 1080 by 1500 becomes 1080 by 1080 and
        // three cells of width/3 also fit vertically.
        int min = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(min, min);
    }

    // Sleeps between frames, slowing down after slowThreshold ticks, and stops on the target cell
    public static void advance(LotteryViewNew lotteryViewNew) {
        // Sleeps grow with the frame count: frame 10 waits 20 ms, frame 60 waits 120 ms, and frame
        // 61 jumps to 305 ms.
        if (lotteryViewNew.tickCount > lotteryViewNew.slowThreshold) {
            lotteryViewNew.slowTicks++;
            SystemClock.sleep(lotteryViewNew.tickCount * 5);
        } else {
            SystemClock.sleep(lotteryViewNew.tickCount * 2);
        }
        lotteryViewNew.tickCount++;
        // Stopping needs at least three slow frames and the highlight on the target. The counters
        // reset so the next spin starts fast, and clearing spinning ends DrawThread's loop after
        // this frame.
        if (lotteryViewNew.slowTicks > 2 && lotteryViewNew.targetIndex == lotteryViewNew.currentIndex) {
            lotteryViewNew.slowTicks = 0;
            lotteryViewNew.tickCount = 0;
            lotteryViewNew.setStartFlags(false);
            if (lotteryViewNew.transferListener != null) {
                lotteryViewNew.post(new LotterySpinEndTask(lotteryViewNew));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Point point = new Point((int) event.getX() - getLeft(), (int) event.getY());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the middle cell reacts, index size / 2, which is 4 on a 3x3 board.
            SpinBean spinBean = spinBeans.get(Math.round(spinBeans.size()) / 2);
            if (spinBean.isClick(point, getMeasuredWidth())) {
                // A touch during a spin only shows a toast, so a running spin cannot be restarted.
                if (spinning) {
                    AppUtils.showToast(getContext(),getContext().getString(R.string.clck_btn_msg));
                } else {
                    if (!spinning) {
                        setStartFlags(true);
                        spinBean.click();
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Canvas canvas = null;
        try {
            canvas = surfaceHolder.lockCanvas();
            drawBackground(canvas);
            drawBackgrounds(canvas);
            drawContents(canvas);
            // The centre cell's click logs SpinCoins_start and starts the spin through the
            // activity held by the listener.
            spinBeans.get(Math.round(spinBeans.size() / 2)).setListener(new Prize.OnClickListener() {
                @Override
                public void click() {
                    if (transferListener != null) {
                        // Requires the listener passed to setOnTransferWinningListener to be a
                        // SpinCoinsLotteryListener; otherwise the cast throws when the start
                        // button is pressed.
                        SpinCoinsLotteryListener lotteryListener = (SpinCoinsLotteryListener) transferListener;
                        lotteryListener.activity.logEvent("SpinCoins_start");
                        SpinCoinsActivity.startSpin(lotteryListener.activity);
                    }
                }
            });
        } catch (Exception e) {
            // Failures, such as spinBeans not yet set, are printed, and finally still posts the
            // canvas, which releases the surface lock.
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        setStartFlags(false);
    }

    // Redraws the board in a loop while the lottery is spinning
    public class DrawThread implements Runnable {
        public DrawThread(LotterySpinEndTask task) {
        }

        @Override
        public void run() {
            // Loops while spinning; advance, surfaceDestroyed or setStartFlags writing false ends
            // it at the next check.
            while (spinning) {
                Canvas canvas = null;
                try {
                    canvas = surfaceHolder.lockCanvas();
                    drawBackground(canvas);
                    drawBackgrounds(canvas);
                    // Layers go background, cell backgrounds, highlight, then icons and names.
                    // advance sleeps before finally posts the frame, so the previous frame stays
                    // on screen during that wait.
                    drawHighlight(LotteryViewNew.this, canvas);
                    drawContents(canvas);
                    advance(LotteryViewNew.this);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (canvas != null) {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    }

    public void setLottery(int lottery) {
        AppHelpers.logConcatInt("setLottery lottery=", lottery);
        // The center cell (size / 2) is the start button, which the highlight never visits.
        if (spinBeans != null && Math.round(spinBeans.size() / 2) == lottery) {
            throw new RuntimeException("\u5f00\u59cb\u62bd\u5956\u6309\u94ae\u4e0d\u80fd\u8bbe\u7f6e\u4e3a\u4e2d\u5956\u4f4d\u7f6e\uff01");
        }
        // The centre check only runs once spinBeans is set, so before setSpinBeans any index is
        // accepted.
        this.targetIndex = lottery;
    }
    public void setGobtnText(String text) {
        // Keeps the previous label when AppHelpers.logAndCheckEmpty returns true.
        if (!AppHelpers.logAndCheckEmpty("setGobtnText text=", text, text)) {
            goButtonText = text;
        }
    }
    public void setTransfer(int transfer) {

    }

    public void setOnTransferWinningListener(OnTransferWinningListener transferListener) {
        this.transferListener = transferListener;
    }

    public void setStartFlags(boolean start) {
        spinning = start;
    }


    public void setSpinBeans(List<SpinBean> spinBeans) {
        // Null is ignored and the earlier list stays.
        if (spinBeans == null) return;
        StringBuilder sb = AppHelpers.newBuilder("setSpinBeans spinBeans size=");
        sb.append(spinBeans.size());
        DebugLog.log(sb.toString());
        for (int i = 0; i < spinBeans.size(); i++) {
            SpinBean spinBean = spinBeans.get(i);
            // Beans are changed in place and the caller's list itself is kept; ids are 1-based, so
            // index 4 gets id 5.
            spinBean.setId(i + 1);

            // Spin-type beans get the fixed 1 Spin label and the spin icon in any cell, even the
            // centre. Other beans show their value, with a coin icon everywhere except index 4.
            if(spinBean.getType() == SpinBean.T_SPINS){
                spinBean.setName("1 Spin");
                spinBean.setIcon(BitmapFactory.decodeResource(getResources(), R.drawable.coin_icon_spin_new));
            }else{
                if(i == 4){
                    spinBean.setName(String.valueOf(spinBean.getValue()));
                }else{
                    spinBean.setName(String.valueOf(spinBean.getValue()));
                    spinBean.setIcon(BitmapFactory.decodeResource(getResources(), R.drawable.coin_icon));
                }
            }

            if(i == 4){
                spinBean.setBgColor(BitmapFactory.decodeResource(getResources(),R.drawable.bg_center_lottery));
            }else{
                spinBean.setBgColor(BitmapFactory.decodeResource(getResources(),R.drawable.bg_item_lottery));
            }

        }
        this.spinBeans = spinBeans;
    }


}
