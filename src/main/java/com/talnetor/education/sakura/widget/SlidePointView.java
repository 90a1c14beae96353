/*
 * Draws one image inside a circular slot that the user can drag and tap, with one view instance
 * shared through getInstance. getInstance sets the context and a 24dp radius, setDrawable builds
 * the bitmap from screen sizes, and setBegin gives the slot's top-left corner. The circle itself
 * is created on the first onDraw. onTouchEvent moves the circle's centre to the finger, tracks a
 * long-press state during moves, and reports a tap through its own OnClickListener interface when
 * the finger lifts at the same x.
 */
package com.talnetor.education.sakura.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.utils.ScreenUtils;

import java.util.ArrayList;

public class SlidePointView extends View {
    private Paint paint = new Paint();
    /**
     * Only getInstance sets this, and setDrawable reads screen sizes through it.
     */
    private static Context thisContext;
    private ArrayList<Circle> circlePaths = new ArrayList<>();
    /**
     * Shared by all instances and overwritten with 24dp on each getInstance call; the 48 holds
     * only until then.
     */
    private static float radius = 48;
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * view.
     */
    private static volatile SlidePointView instance = null;
    private int beginX = 0;
    private int beginY = 0;
    /**
     * The launcher icon is shown until setDrawable replaces it.
     */
    private Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

    private int backPosition = -1;

    private Circle touchCircle;
    OnClickListener onClickListener;

    public SlidePointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Context and radius are refreshed on every call, even when the instance exists. Both the
     * shared view and the stored context use the application context, so no closed screen is kept.
     * An existing instance is detached from its old parent because a View can have only one
     * parent, and addView would throw otherwise.
     */
    public static SlidePointView getInstance(Context context) {
        thisContext = context.getApplicationContext();
        radius = ScreenUtils.dp2px(24, thisContext);
        if (instance == null) {
            synchronized (SlidePointView.class) {
                if (instance == null) {
                    instance = new SlidePointView(thisContext);
                }
            }
        } else {
            if (instance.getParent() != null) {
                ((ViewGroup) instance.getParent()).removeView(instance);
            }
        }
        return instance;
    }

    public SlidePointView(Context context) {
        this(context, null);
    }

    private void init() {
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Decodes at the resource's own pixel size with no density scaling and copies the result to a
     * mutable ARGB_8888 bitmap. It then stretches it to the screen width minus 54dp by a height
     * derived from the screen height.
     */
    public void setDrawable(int drawable) {

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inScaled = false;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bmp = BitmapFactory.decodeResource(getResources(), drawable, opt).copy(Bitmap.Config.ARGB_8888,true);


        bmp.setDensity(getResources().getDisplayMetrics().densityDpi);


        // Division binds first, so this is screenHeight minus 62dp times height/width. Example: on
        // a 1080x1920 screen where dp2px(62) is 186, 186 / 0.5625 = 330.67 and the height is 1589.
        // The width is 1080 minus dp2px(54).
        int height = (int) (ScreenUtils.getScreenHeight(thisContext) - ScreenUtils.dp2px(62, thisContext) / ((float) ScreenUtils.getScreenWidth(thisContext) / ScreenUtils.getScreenHeight(thisContext)));
        bmp = resizeBitmap(bmp, ScreenUtils.getScreenWidth(thisContext) - ScreenUtils.dp2px(54, thisContext),height);


    }

    /**
     * Scales each axis independently, so aspect ratio is not kept, and a null bitmap yields null.
     * Example: 200x100 to 918x1589 scales by 4.59 and 15.89.
     */
    public Bitmap resizeBitmap(Bitmap bitmap, int w, int h) {
        Bitmap scaled = null;
        if (null != bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float scaleWidth = (float) w / width;
            float scaleHeight = (float) h / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        }
        return scaled;
    }


    /**
     * The centre is offset by the radius from (beginX, beginY), so those values name the circle's
     * top-left corner.
     */
    private void initMetaballs() {
        Circle circlePath = new Circle();
        circlePath.center = new float[]{beginX + radius, beginY + radius};
        circlePath.radius = radius;
        circlePaths.add(circlePath);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle is created lazily here, so setBegin positions it only if called before the
        // first draw.
        if (0 == circlePaths.size()) {
            initMetaballs();
        }
        Circle circle = circlePaths.get(0);

        RectF ball = new RectF();
        ball.left = circle.center[0] - circle.radius;
        ball.top = circle.center[1] - circle.radius;
        ball.right = ball.left + circle.radius * 2;
        ball.bottom = ball.top + circle.radius * 2;

        // Samples the bitmap from its origin to (beginX + diameter, beginY + diameter). With
        // beginX 100, beginY 0 and radius 48, a 196x96 region is squeezed into the 96x96
        // destination square.
        Rect mSrcRect = new Rect(0, 0, beginX + (int) circle.radius * 2, beginY + (int) circle.radius * 2);
        // "(int) circle.radius * 2" casts before doubling, so a radius of 72.6 gives 144.
        Rect mDestRect = new Rect((int) ball.left, (int) ball.top, (int) circle.radius * 2 + (int) ball.left, (int) circle.radius * 2 + (int) ball.top);

        canvas.drawBitmap(bmp, mSrcRect, mDestRect, null);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down outside every circle returns false, so this view receives no further
                // events for that gesture.
                int circlePosition = getCircle(event.getX(), event.getY());
                if (circlePosition != -1) {
                    touchCircle = circlePaths.get(circlePosition);
                    backPosition = circlePosition;
                    xDown = event.getX();
                    yDown = event.getY();
                } else {
                    touchCircle = null;
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchCircle != null && !touchCircle.isSlide) {

                    // The centre jumps to the finger rather than moving by the drag offset, so the
                    // image re-centres under the finger on the first move.
                    float or_x = event.getX();
                    float or_y = event.getY();
                    touchCircle.center[0] = or_x;
                    touchCircle.center[1] = or_y;
                    invalidate();


                    // Once a move qualifies as a long press, the flag stays set until the finger
                    // lifts.
                    if (!isLongClickModule) {
                        isLongClickModule = isLongPressed(xDown, yDown, event.getX(), event.getY(), event.getDownTime(), event.getEventTime(), 300);

                    }
                    if (isLongClickModule && !isLongClicking) {
                        isLongClicking = true;

                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchCircle != null) {
                    if (isLongClickModule) {
                        isLongClickModule = false;
                        isLongClicking = false;
                    }

                    xUp = event.getX();
                    // Only an up at exactly the down x counts as a click, and y is not compared.
                    // Down at 50.0 and up at 50.0 fires onClickListener, while up at 55.0 does
                    // nothing.
                    if (xUp - xDown > 20 || xUp - xDown < -20) {

                    } else if (0 == xDown - xUp) {
                        if (onClickListener != null) {
                            onClickListener.onClickListener();
                        }
                    }
                }
                break;
        }

        return true;
    }

    float xDown, xUp;
    float yDown;
    boolean isLongClickModule = false;

    boolean isLongClicking = false;

    /**
     * 判断是否为长按，有位移
     *
     * @param x1         按下 X坐标
     * @param y1         按下 Y坐标
     * @param x2         当前 X坐标
     * @param y2         当前 Y坐标
     * @param lastDown   按下时间
     * @param thisTime   当前时间
     * @param longPressT 长按设置的延时时间
     * @return 类型 boolean
     */
    private boolean isLongPressed(float x1, float y1, float x2, float y2, long lastDown,
                                  long thisTime, long longPressT) {
        // Example: down at (100,100), now at (105,108) after 350 ms with a 300 ms threshold gives
        // true. An 11 px drift on either axis, or 299 ms, gives false.
        float offsetX = Math.abs(x2 - x1);
        float offsetY = Math.abs(y2 - y1);
        long intervalTime = thisTime - lastDown;
        if (offsetX <= 10 && offsetY <= 10 && intervalTime >= longPressT) {
            return true;
        }
        return false;
    }

    public void setBegin(int x, int y) {
        beginX = x;
        beginY = y;
    }

    /**
     * Returns the index of the first circle whose square hit box contains the point, or -1.
     */
    private int getCircle(float x, float y) {
        int i = 0;
        for (Circle circle : circlePaths) {
            if (isOnPoint(circle, x, y)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Tests a square with strict bounds, so edge points miss. It uses the static radius rather
     * than c.radius, and the two differ if getInstance changed the radius after the circle was
     * made.
     */
    private boolean isOnPoint(Circle c, float x, float y) {
        return x > c.center[0] - radius && x < c.center[0] + radius
                && y > c.center[1] - radius && y < c.center[1] + radius;
    }

    public interface OnClickListener {
        void onClickListener();
    }

    private class Circle {
        float[] center;

        float radius;
        private boolean isSlide = false;
    }


}
