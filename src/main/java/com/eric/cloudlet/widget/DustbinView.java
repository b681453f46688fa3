/*
 * Draws a bin icon at the centre of the view and animates icons flying into it along curved paths.
 * startDropAnimation loads the items and chains four stages, each started from the previous
 * stage's end callback: the bin slides up and fades in, a wait during which the items fly, a
 * shake, then the bin slides down and fades out. The animators only store fraction values and set
 * stage flags; onDraw reads them every frame and keeps calling invalidate until the last stage
 * sets dropFinished. A DustbinListener, if set, is told as each stage starts and when the run
 * ends.
 */
package com.eric.cloudlet.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.eric.cloudlet.R;
import com.eric.cloudlet.base.App;
import com.eric.cloudlet.bean.AppProcessInfo;
import com.eric.cloudlet.manager.ProcessManager;
import com.eric.cloudlet.util.BitmapUtils;

import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * 垃圾桶
 */

public class DustbinView extends View {
    /**
     * Durations in milliseconds: fadeTime covers the slide in and the slide out, recyclerTime one
     * item's flight, and shakeTime one shake cycle.
     */
    private static final int DEFAULT_FADE_TIME = 1000;
    private static final int DEFAULT_RECYCLER_TIME = 1000;
    private static final int DEFAULT_SHAKE_TIME = 300;

    /**
     * Peak tilt of a shake swing in degrees, and the number of extra shake cycles after the first.
     */
    private static final int DEFAULT_SHAKE_DEGREE = 10;
    private static final int DEFAULT_SHAKE_COUNT = 2;

    private Context context;
    private int fadeTime = DEFAULT_FADE_TIME;
    /**
     * Built by loadItems at the start of each run and null before it; drawFlyingItems never reads
     * it then, because lidOpened is still false.
     */
    private DustbinItem[] items;
    private int recyclerTime = DEFAULT_RECYCLER_TIME;
    private int shakeDegree = DEFAULT_SHAKE_DEGREE;
    private int shakeTime = DEFAULT_SHAKE_TIME;
    private int shakeCount = DEFAULT_SHAKE_COUNT;

    /**
     * Set in onSizeChanged and zero before the first layout; they centre the bin, give the slide
     * distance and set the items' end point.
     */
    private int viewWidth, viewHeight;
    private int bitmapWidth, bitmapHeight;
    private Bitmap icon;
    private Matrix drawMatrix;

    private Matrix itemMatrix;
    /**
     * One paint per item, at the same index as items, so each item's alpha changes without
     * touching the others.
     */
    private Paint[] itemPaints;
    /**
     * Latest animated values, written by the update listeners and read by updateFrame on the next
     * frame.
     */
    private float slideFraction;
    private float shakeAngle;
    private float fallFraction;
    /**
     * Stage flags, set true in this order by the stage end callbacks; updateFrame acts on the
     * first one still false.
     */
    private boolean lidOpened;
    private boolean waitFinished;
    private boolean shakeFinished;
    private boolean dropFinished;
    private int offsetY;
    private int alpha;
    /**
     * Wall-clock start of the run; every item's flight time is measured from it.
     */
    private long startTime;
    private AnimatorSet dropAnimatorSet;
    /**
     * Empty at first, so the cancel loop in startDropAnimation has nothing to stop on the first
     * run.
     */
    private Animator[] runAnimators = {};
    private DustbinListener listener;
    private Paint paint;

    public DustbinView(Context context) {
        this(context, null);
    }

    public DustbinView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DustbinView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Picks the bin's vertical offset and alpha from the first unfinished stage; for example,
     * slideFraction 0.5 in a 400 px high view gives offsetY 100 and alpha 127. After dropFinished
     * no branch runs, so the last drop values (half the view height down, alpha 0) remain and the
     * bin stays hidden.
     */
    private void updateFrame() {
        if (!lidOpened) {
            offsetY = (int) ((1 - slideFraction) * viewHeight / 2);
            alpha = (int) (slideFraction * 255);
        } else if (!waitFinished) {
            offsetY = 0;
            alpha = 255;
        } else if (!shakeFinished) {
            offsetY = 0;
            alpha = 255;
            // Rotates about a pivot at half the bitmap width and two thirds of its height;
            // shakeAngle runs from -1 to 1, so with the default 10 the bin tilts up to 10 degrees
            // each way.
            drawMatrix.postTranslate(-bitmapWidth / 2.0f, -bitmapHeight * 2.0f / 3);
            drawMatrix.postRotate(shakeAngle * shakeDegree);
            drawMatrix.postTranslate(bitmapWidth / 2.0f, bitmapHeight * 2.0f / 3);
        } else if (!dropFinished) {
            offsetY = (int) ((1 - fallFraction) * viewHeight / 2);
            alpha = (int) (fallFraction * 255);
        }
        paint.setAlpha(alpha);
        // Posted after any rotation, so the offset moves the bin after it has been tilted.
        drawMatrix.postTranslate(0, offsetY);
    }

    private void drawDustbin(Canvas canvas) {
        updateFrame();
        canvas.drawBitmap(icon, drawMatrix, paint);
        // Cleared after each draw, so the next frame's post calls start from identity instead of
        // stacking on this frame's.
        drawMatrix.reset();
    }

    /**
     * Items are drawn only during the wait stage. Each one flies from fadeTime plus its own delay
     * after startTime, for recyclerTime ms: with the defaults and a 400 ms delay it flies from
     * 1400 to 2400 ms and is skipped outside that window.
     */
    private void drawFlyingItems(Canvas canvas) {
        if (!lidOpened || waitFinished) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        int id = -1;
        for (DustbinItem item : items) {
            // id is the item's index, used to pick its paint from itemPaints.
            id++;
            long time = currentTime - fadeTime - startTime - item.getDelayTime();
            if (time <= 0 || time >= recyclerTime) {
                continue;
            }
            // A quadratic path from the item's start on the top edge, through its control point,
            // to the view centre shifted right by half the item's width; it is rebuilt every
            // frame.
            Path path = new Path();
            path.moveTo(item.startX, item.startY);
            path.quadTo(item.getControlPoint().x, item.getControlPoint().y,
                    viewWidth / 2 + (item.getBitmap().getWidth() / 2), viewHeight / 2f);
            PathMeasure pathMeasure = new PathMeasure(path, false);
            // Alpha and distance along the path both scale with elapsed time: 500 ms into a 1000
            // ms flight, alpha is 128 and the item is halfway along the path.
            item.setAlpha(255 - (int) (255 * time / recyclerTime));
            float[] pos = new float[2];
            float[] tan = new float[2];
            pathMeasure.getPosTan(time * pathMeasure.getLength() / recyclerTime, pos, tan);
            item.setPosX((int) pos[0]);
            item.setPosY((int) pos[1]);
            // The tangent direction in degrees, so the bitmap turns to follow the curve.
            item.setRotateAngle(Math.atan2(tan[1], tan[0]) * 180 / Math.PI);
            itemPaints[id].setAlpha(item.getAlpha());
            // The rotation is about the bitmap's top-left corner, which the translate then places
            // on the path point.
            itemMatrix.postRotate((float) item.getRotateAngle());
            itemMatrix.postTranslate(item.getPosX(), item.getPosY());
            canvas.drawBitmap(item.getBitmap(), itemMatrix, itemPaints[id]);
            itemMatrix.reset();
        }
    }

    /**
     * Loads the bin bitmap once; its size sets the centring in onDraw and the shake pivot.
     */
    private void initView(Context c) {
        context = c;
        icon = BitmapUtils.getBitmap(context, R.drawable.icon_junk_dustbin);
        bitmapWidth = icon.getWidth();
        bitmapHeight = icon.getHeight();
        drawMatrix = new Matrix();
        itemMatrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setColor(Color.WHITE);
    }

    private void onSlideUpdate(ValueAnimator animation) {
        slideFraction = (float) animation.getAnimatedValue();
    }

    private void onShakeUpdate(ValueAnimator animation) {
        shakeAngle = (float) animation.getAnimatedValue();
    }

    private void onFallUpdate(ValueAnimator animation) {
        fallFraction = (float) animation.getAnimatedValue();
    }

    /**
     * Fills items with the running processes' icons first, then one item for each entry in
     * iconIds, each passed through zoomDrawable with 100 by 100; an empty process list leaves only
     * the fixed icons. requireNonNull throws if a resource id yields no drawable. New items also
     * mean new random delays and start sides on every run.
     */
    private void loadItems() {
        List<AppProcessInfo> processList = ProcessManager.getInstance().getProcessList();
        items = new DustbinItem[processList.size() + iconIds.length];
        for (int i = 0; i < processList.size(); i++) {
            items[i] = new DustbinItem(BitmapUtils.drawableToBitmap(BitmapUtils.zoomDrawable(processList.get(i).getIcon(), 100, 100)));
        }
        for (int i = 0; i < iconIds.length; i++) {
            Drawable drawable = ContextCompat.getDrawable(context, iconIds[i]);
            Objects.requireNonNull(drawable);
            items[i + processList.size()] = new DustbinItem(BitmapUtils.drawableToBitmap(BitmapUtils.zoomDrawable(drawable, 100, 100)));
        }
        itemPaints = new Paint[processList.size() + iconIds.length];
        for (int i = 0; i < itemPaints.length; i++) {
            itemPaints[i] = new Paint();
            itemPaints[i].setAntiAlias(true);
            itemPaints[i].setDither(true);
            itemPaints[i].setFilterBitmap(true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Moves the origin so the unshifted bitmap is centred; the offsets from updateFrame are
        // relative to that point.
        canvas.translate(viewWidth / 2 - bitmapWidth / 2, viewHeight / 2 - bitmapHeight / 2);
        drawDustbin(canvas);
        canvas.restore();
        drawFlyingItems(canvas);
        // Redraws every frame until the drop stage ends, and also before the first run, while
        // dropFinished is still false.
        if (!dropFinished) {
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * The setters return this for chaining. Durations are read when startDropAnimation builds its
     * animators, and fadeTime is also read every frame by drawFlyingItems, so set them before
     * starting a run.
     */
    public DustbinView setFadeTime(int fadeTime) {
        this.fadeTime = fadeTime;
        return this;
    }

    public DustbinView setRecyclerTime(int recyclerTime) {
        this.recyclerTime = recyclerTime;
        return this;
    }

    public DustbinView setShakeDegree(int shakeDegree) {
        this.shakeDegree = shakeDegree;
        return this;
    }

    public DustbinView setShakeTime(int shakeTime) {
        this.shakeTime = shakeTime;
        return this;
    }

    public DustbinView setShakeCount(int shakeCount) {
        this.shakeCount = shakeCount;
        return this;
    }

    public void setAnimationListener(DustbinListener listener) {
        this.listener = listener;
    }

    /**
     * Runs one full sequence; a second call restarts it from the first stage.
     */
    public void startDropAnimation() {
        // An earlier run still animating is stopped, its callbacks dropped, so it cannot drive this
        // run's stages.
        for (Animator animator : runAnimators) {
            animator.removeAllListeners();
            animator.cancel();
        }
        loadItems();
        lidOpened = false;
        waitFinished = false;
        shakeFinished = false;
        dropFinished = false;
        // Taken before any animator starts, so each item's delay counts from here and the earliest
        // item appears about fadeTime ms later.
        startTime = System.currentTimeMillis();
        // An earlier run's end stopped the redraw loop in onDraw, so it is started again here.
        invalidate();

        // ofFloat(float...) here is ValueAnimator's static factory reached through ObjectAnimator,
        // so these animators have no target and act only through their listeners or their
        // durations inside a set.
        ValueAnimator openAnimator = ObjectAnimator.ofFloat(0, 1);
        ValueAnimator closeAnimator = ObjectAnimator.ofFloat(1, 0);
        ValueAnimator hideZaoAnimator = ObjectAnimator.ofFloat(1, 0);
        ValueAnimator showDustbinAnimator = ObjectAnimator.ofFloat(0, 1);
        ValueAnimator waitAnimator = ObjectAnimator.ofFloat(0, 1);
        // Each cycle tilts to one side, comes back, tilts to the other side and comes back.
        ValueAnimator shakeAnimator = ObjectAnimator.ofFloat(0, -1, 0, 1, 0);

        openAnimator.setDuration(fadeTime);
        closeAnimator.setDuration(fadeTime);
        hideZaoAnimator.setDuration(fadeTime);
        showDustbinAnimator.setDuration(fadeTime);
        // Twice recyclerTime: every delay is below recyclerTime and a flight lasts recyclerTime,
        // so with the open stage ending about fadeTime after startTime, every item lands before
        // waitFinished stops drawing them.
        waitAnimator.setDuration(recyclerTime * 2);
        shakeAnimator.setDuration(shakeTime);

        AnimatorSet slidingAnimatorSet = new AnimatorSet();
        // Both animators run together; only openAnimator feeds slideFraction, and the end of the
        // set starts the wait.
        slidingAnimatorSet.play(openAnimator).with(hideZaoAnimator);
        slidingAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null)
                    listener.onPullStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lidOpened = true;
                if (listener != null) {
                    listener.onLidOpened();
                }
                // Every stage is started from the end callback of the stage before it, so a stage
                // that never ends holds back all later ones.
                waitAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        openAnimator.addUpdateListener(this::onSlideUpdate);
        waitAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Stops item drawing and moves updateFrame to the shake branch.
                waitFinished = true;
                shakeAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        waitAnimator.addUpdateListener(animation -> {

        });
        shakeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null)
                    listener.onShakeStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                shakeFinished = true;
                // dropAnimatorSet is assigned further down before any animator starts, so it is
                // set when this runs.
                dropAnimatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        shakeAnimator.addUpdateListener(this::onShakeUpdate);
        // The repeat count adds cycles: the default 2 gives three 300 ms cycles, and
        // onAnimationEnd fires once, after the last.
        shakeAnimator.setRepeatCount(shakeCount);
        dropAnimatorSet = new AnimatorSet();
        dropAnimatorSet.play(closeAnimator).with(showDustbinAnimator);
        dropAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null)
                    listener.onDropStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onFinished runs before dropFinished is set, so the redraw loop in onDraw is
                // still going when the listener is called.
                if (listener != null)
                    listener.onFinished();
                dropFinished = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        closeAnimator.addUpdateListener(this::onFallUpdate);
        // Kept so the next call can cancel this run.
        runAnimators = new Animator[]{slidingAnimatorSet, waitAnimator, shakeAnimator, dropAnimatorSet};
        slidingAnimatorSet.start();
    }

    /**
     * Flight data for one icon: the start point, delay and control point are fixed when it is
     * built, while position, alpha and angle are rewritten every frame by drawFlyingItems.
     */
    private class DustbinItem {
        private Bitmap bitmap;
        private Point controlPoint;
        private int alpha;
        private int posX;
        private int posY;
        private final int startX;
        private final int startY;
        private double rotateAngle;
        private int delayTime;
        private int direction;

        public DustbinItem(Bitmap bitmap) {
            this.bitmap = bitmap;
            Random random = new Random();
            // The delay falls in [0, recyclerTime), so recyclerTime must be positive or nextInt
            // throws. A coin flip starts the item at the top-left (x 0) or top-right (x
            // App.screenWidth), and direction records that side as 0 or 1.
            int delay = random.nextInt(recyclerTime);
            int dict = random.nextInt(2);
            startX = 0 == dict ? 0 : App.screenWidth;
            startY = 0;
            alpha = 255;
            rotateAngle = 0;
            delayTime = delay;
            direction = 0 == dict ? 0 : 1;
            controlPoint = new Point();
            controlPoint.x = App.screenWidth/2;
            // The control point sits at half the screen width and at a random height in the top
            // half of the screen, which sets how far the curve bends.
            controlPoint.y = (int) (0.5 * App.screenHeight * random.nextFloat());
        }

        public int getAlpha() {
            return alpha;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Point getControlPoint() {
            return controlPoint;
        }

        public int getDelayTime() {
            return delayTime;
        }

        public int getDirection() {
            return direction;
        }

        public double getRotateAngle() {
            return rotateAngle;
        }

        public int getPosX() {
            return posX;
        }

        public int getPosY() {
            return posY;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setControlPoint(Point controlPoint) {
            this.controlPoint = controlPoint;
        }

        public void setDelayTime(int delayTime) {
            this.delayTime = delayTime;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public void setRotateAngle(double rotateAngle) {
            this.rotateAngle = rotateAngle;
        }

        public void setPosX(int x) {
            posX = x;
        }

        public void setPosY(int y) {
            posY = y;
        }
    }

    /**
     * Called in run order: onPullStart and onLidOpened around the slide in, onShakeStart once
     * before the first shake cycle, then onDropStart and onFinished around the slide out. A run
     * that is restarted early makes no more calls.
     */
    public interface DustbinListener {

        void onPullStart();

        void onLidOpened();

        void onShakeStart();

        void onDropStart();

        void onFinished();
    }

    /**
     * Fixed icons added after the process icons in loadItems; their count also sizes items and
     * itemPaints.
     */
    final int[] iconIds = new int[]{R.mipmap.icon_sys, R.mipmap.icon_run, R.mipmap.icon_unfile, R.mipmap.icon_log, R.mipmap.icon_temp,
            R.mipmap.icon_unapk, R.mipmap.icon_apk, R.mipmap.icon_big, R.mipmap.icon_img, R.mipmap.icon_music, R.mipmap.icon_video};
}
