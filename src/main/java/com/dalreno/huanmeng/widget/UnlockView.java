/*
 * Draws a 3x3 gesture grid and turns touches into an index string. onSizeChanged computes node
 * centres and radii. onTouchEvent marks nodes as the finger crosses them and finishes on
 * ACTION_UP. onGestureFinished then routes the string to creation, a local check or a server
 * check. nodeStates, selected and drawing are the state that onDraw paints. reset and showError
 * are the only ways that state returns to normal or enters the error state, and showError clears
 * itself after CLEAR_DELAY through clearRunnable.
 */
package com.dalreno.huanmeng.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dalreno.huanmeng.model.base.BaseObjectModel;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Class: UnlockView
 * Description: 手势密码九宫格
 * <p>
 * Nodes are numbered 0-8, row by row. The grid is the largest square that fits inside the
 * padding, centred; node i sits at column i % 3 and row i / 3, its centre at
 * (squareLeft + side * (2 * column + 1) / 6, squareTop + side * (2 * row + 1) / 6). A finger
 * within side / 9 of a centre touches that node. The password is the touched indexes in order,
 * e.g. "0124".
 * <p>
 * Modes: 22 records a new gesture (reported through CreateGestureListener), 33 checks one,
 * through OnUnlockListener.isUnlockSuccess, or through the server when netCheck is on.
 * GestureListener hears every finger down and up; onGestureUp gets the mode the gesture was
 * drawn in and comes before the result. A gesture of fewer than four nodes is not used.
 */
public class UnlockView extends View {

    public static final int MODE_CREATE = 22;
    public static final int MODE_CHECK = 33;
    /**
     * A gesture with fewer selected nodes than this is shown as an error instead of being
     * reported.
     */
    private static final int MIN_POINTS = 4;
    /**
     * Milliseconds an error, or a newly created gesture, stays on screen before reset clears it.
     */
    private static final long CLEAR_DELAY = 800;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_TOUCHED = 1;
    private static final int STATE_ERROR = 2;

    private static final int COLOR_NORMAL = Color.parseColor("#CCCCCC");
    private static final int COLOR_TOUCHED = Color.parseColor("#349BD7");
    private static final int COLOR_ERROR = Color.parseColor("#F44336");

    /**
     * Defaults to checking; setMode also clears any drawn gesture.
     */
    private int mode = MODE_CHECK;
    private boolean netCheck;

    private OnUnlockListener onUnlockListener;
    private CreateGestureListener createGestureListener;
    private GestureListener gestureListener;

    /**
     * Filled in onSizeChanged and indexed by node number 0-8.
     */
    private final float[] centerX = new float[9];
    private final float[] centerY = new float[9];
    private float nodeRadius;
    private float touchRadius;

    /**
     * Holds one STATE_ constant per node. A node leaves STATE_NORMAL only once per gesture, which
     * keeps it from being selected twice.
     */
    private final int[] nodeStates = new int[9];
    /**
     * Node indexes in the order they were touched; this list becomes the password string.
     */
    private final List<Integer> selected = new ArrayList<>();
    /**
     * True between ACTION_DOWN and ACTION_UP; only then do moves select nodes and does the line
     * follow the finger.
     */
    private boolean drawing;
    /**
     * True while a server check is pending; onTouchEvent swallows every touch meanwhile.
     */
    private boolean checking;
    private float fingerX;
    private float fingerY;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Kept so that the pending server check can be unsubscribed when the view is detached.
     */
    private Subscription checkSubscription;

    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            reset();
        }
    };

    public UnlockView(Context context) {
        this(context, null);
    }

    public UnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        dotPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMode(int mode) {
        this.mode = mode;
        reset();
    }

    public void setNetCheck(boolean netCheck) {
        this.netCheck = netCheck;
    }

    public void setOnUnlockListener(OnUnlockListener onUnlockListener) {
        this.onUnlockListener = onUnlockListener;
    }

    /**
     * This overloads setGestureListener(GestureListener), so passing a bare null is ambiguous and
     * needs a cast.
     */
    public void setGestureListener(CreateGestureListener createGestureListener) {
        this.createGestureListener = createGestureListener;
    }

    public void setGestureListener(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 280dp applies when the parent leaves the size open; resolveSize takes the spec size for
        // EXACTLY and the smaller of the two for AT_MOST.
        int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int contentWidth = w - getPaddingLeft() - getPaddingRight();
        int contentHeight = h - getPaddingTop() - getPaddingBottom();
        // The grid uses the smaller content side; negative content, where padding exceeds the
        // view, is clamped to 0.
        float side = Math.max(0, Math.min(contentWidth, contentHeight));
        float left = getPaddingLeft() + (contentWidth - side) / 2f;
        float top = getPaddingTop() + (contentHeight - side) / 2f;
        for (int i = 0; i < 9; i++) {
            // Example: for a 300 px square with no padding, node 0 sits at (50, 50) and node 4 at
            // (150, 150).
            centerX[i] = left + side * (2 * (i % 3) + 1) / 6f;
            centerY[i] = top + side * (2 * (i / 3) + 1) / 6f;
        }
        // With side 300, rings have radius 25 and the touch radius is about 33.3, so one point can
        // never be within reach of two centres 100 apart.
        nodeRadius = side / 12f;
        touchRadius = side / 9f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // If any node is in STATE_ERROR, the connecting lines take the error colour too.
        boolean error = false;
        for (int state : nodeStates) {
            if (state == STATE_ERROR) {
                error = true;
            }
        }
        // lines between touched nodes, and on to the finger while drawing
        linePaint.setColor(error ? COLOR_ERROR : COLOR_TOUCHED);
        for (int i = 1; i < selected.size(); i++) {
            int from = selected.get(i - 1);
            int to = selected.get(i);
            canvas.drawLine(centerX[from], centerY[from], centerX[to], centerY[to], linePaint);
        }
        if (drawing && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            // A rubber-band segment from the last selected node to the finger, drawn only while
            // the finger is down.
            canvas.drawLine(centerX[last], centerY[last], fingerX, fingerY, linePaint);
        }
        for (int i = 0; i < 9; i++) {
            int color;
            switch (nodeStates[i]) {
                case STATE_TOUCHED:
                    color = COLOR_TOUCHED;
                    break;
                case STATE_ERROR:
                    color = COLOR_ERROR;
                    break;
                default:
                    color = COLOR_NORMAL;
                    break;
            }
            ringPaint.setColor(color);
            dotPaint.setColor(color);
            // Each node is an outlined ring with a filled dot a third of its radius, both in the
            // node's state colour.
            canvas.drawCircle(centerX[i], centerY[i], nodeRadius, ringPaint);
            canvas.drawCircle(centerX[i], centerY[i], nodeRadius / 3f, dotPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed even when ignored, so they never reach views behind.
        if (!isEnabled() || checking) {
            // a drawn gesture is still being checked by the server
            return true;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch starts from a clean grid and cancels any pending auto-clear of
                // the previous gesture.
                reset();
                drawing = true;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture when the finger moves.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (gestureListener != null) {
                    gestureListener.onGestureDown();
                }
                // The down event can already select the first node if the finger lands within the
                // touch radius.
                touchNode(fingerX, fingerY);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    // Each move selects at most one node, and nodes passed over between two events
                    // are not filled in. For example, a fast move from 0 to 2 can yield "02"
                    // without 1.
                    touchNode(fingerX, fingerY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    onGestureFinished();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel drops the gesture without calling onGestureUp or any result listener.
                reset();
                break;
        }
        return true;
    }

    private void touchNode(float x, float y) {
        for (int i = 0; i < 9; i++) {
            if (nodeStates[i] == STATE_NORMAL
                    && Math.hypot(x - centerX[i], y - centerY[i]) <= touchRadius) {
                nodeStates[i] = STATE_TOUCHED;
                selected.add(i);
                return;
            }
        }
    }

    private void onGestureFinished() {
        // This snapshot of the mode goes to onGestureUp and also picks the branch below.
        int gestureMode = mode;
        StringBuilder builder = new StringBuilder();
        for (int index : selected) {
            builder.append(index);
        }
        // For example, touching 6, 3, 0, 1 gives "6301"; each index is one digit, since indexes
        // run 0-8.
        String password = builder.toString();

        if (gestureListener != null) {
            gestureListener.onGestureUp(gestureMode);
        }

        // onGestureUp has already fired, but a short gesture reaches neither the create listener
        // nor the unlock listener.
        if (selected.size() < MIN_POINTS) {
            // 最少连接四个点
            showError();
            return;
        }

        if (gestureMode == MODE_CREATE) {
            invalidate();
            // The created gesture stays drawn in the touched state for CLEAR_DELAY before reset.
            postDelayed(clearRunnable, CLEAR_DELAY);
            if (createGestureListener != null) {
                createGestureListener.onGestureCreated(password);
            }
        } else if (netCheck) {
            invalidate();
            // The nodes stay in the touched state while the request is pending, and touches are
            // blocked until it answers.
            checkPassword(password);
        } else {
            // Without an OnUnlockListener, every local check counts as a failure.
            boolean success = onUnlockListener != null && onUnlockListener.isUnlockSuccess(password);
            if (success) {
                // On success the grid clears at once; on failure the error state stays for
                // CLEAR_DELAY.
                reset();
                onUnlockListener.onSuccess();
            } else {
                showError();
                if (onUnlockListener != null) {
                    onUnlockListener.onFailure();
                }
            }
        }
    }

    /**
     * 服务器校验手势密码
     */
    private void checkPassword(String password) {
        checking = true;
        // The request runs on the io scheduler and its results arrive on the main thread, where
        // the view's fields are touched.
        checkSubscription = NetWorkClient.getInstance().checkPassword(password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(getContext()) {
                    @Override
                    public void onError(Throwable e) {
                        // On an error only the error state is shown; onFailure is not called.
                        super.onError(e);
                        checking = false;
                        showError();
                    }

                    @Override
                    public void onNext(BaseObjectModel model) {
                        super.onNext(model);
                        checking = false;
                        // status decides the outcome; onFailure here means the server rejected the
                        // gesture.
                        if (model.status) {
                            reset();
                            if (onUnlockListener != null) {
                                onUnlockListener.onSuccess();
                            }
                        } else {
                            showError();
                            if (onUnlockListener != null) {
                                onUnlockListener.onFailure();
                            }
                        }
                    }
                });
    }

    private void showError() {
        // Only the selected nodes change; untouched nodes stay normal.
        for (int index : selected) {
            nodeStates[index] = STATE_ERROR;
        }
        invalidate();
        // Removing the callback first restarts the delay, so each error stays on screen for the
        // full CLEAR_DELAY.
        removeCallbacks(clearRunnable);
        postDelayed(clearRunnable, CLEAR_DELAY);
    }

    private void reset() {
        // Cancels a pending auto-clear so that it cannot wipe a gesture drawn after this reset.
        removeCallbacks(clearRunnable);
        selected.clear();
        for (int i = 0; i < 9; i++) {
            nodeStates[i] = STATE_NORMAL;
        }
        drawing = false;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending clear and the server check, so neither calls back into a detached view.
        removeCallbacks(clearRunnable);
        if (checkSubscription != null) {
            checkSubscription.unsubscribe();
        }
    }

    public interface OnUnlockListener {
        boolean isUnlockSuccess(String password);

        void onFailure();

        void onSuccess();
    }

    public interface CreateGestureListener {
        void onGestureCreated(String password);
    }

    public interface GestureListener {
        void onGestureDown();

        void onGestureUp(int mode);
    }
}
