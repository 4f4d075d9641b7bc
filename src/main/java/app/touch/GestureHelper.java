/*
 * A gesture detector built on the same lines as Android's GestureDetector, with a long-press delay
 * that can be changed. Each onTouchEvent call feeds a VelocityTracker, takes the focus point as
 * the mean of the active pointers, and updates tap, scroll, double-tap and long-press state
 * according to the action. Timed callbacks run through a Handler with three message codes: 1 for
 * show-press, 2 for long-press and 3 for single-tap confirmation. ACTION_DOWN schedules them,
 * while later moves, ups and cancels remove them. Handler callbacks and touch processing share
 * fields without synchronization, so both must run on the same thread.
 */
package app.touch;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * The GestureHelper detects various gestures and events using the supplied {@link MotionEvent}s. The
 * {@link GestureDetector.OnGestureListener} callback will notify users when a particular motion event has occurred.
 * This class should only be used with {@link MotionEvent}s reported via touch
 * (don't use for trackball events). To use this class: - Create an instance of the
 * {@code GestureHelper} for your {@link android.view.View} - In the
 * {@link android.view.View#onTouchEvent(MotionEvent)} method ensure you call
 * {@link GestureHelper#onTouchEvent(MotionEvent)}. The methods defined in your
 * callback will be executed when the events occur.
 */
public final class GestureHelper {


    /**
     * Creates a GestureHelper.
     *
     * @param context  the application's context
     * @param listener the listener invoked for all the callbacks, this must not be null.
     */
    public GestureHelper(Context context, GestureDetector.OnGestureListener listener, long longPressTimeout) {
        // A null handler makes the impl create its GestureHandler on the calling thread's Looper.
        this(context, listener, null, longPressTimeout);
    }

    /**
     * Creates a GestureHelper.
     *
     * @param context  the application's context
     * @param listener the listener invoked for all the callbacks, this must not be null.
     * @param handler  the handler to use
     */
    public GestureHelper(Context context, GestureDetector.OnGestureListener listener, Handler handler, long longPressTimeout) {
        // A longPressTimeout of zero or less keeps the impl's default of 800 ms.
        impl = new GestureDetectorImpl(context, listener, handler, longPressTimeout);
    }

    private final GestureDetectorImpl impl;

    /**
     * Analyzes the given motion event and if applicable triggers the
     * appropriate callbacks on the {@link GestureDetector.OnGestureListener} supplied.
     *
     * @param ev The current motion event.
     * @return true if the {@link GestureDetector.OnGestureListener} consumed the event, else false.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        return impl.onTouchEvent(ev);
    }

    /**
     * Set long press timeout
     */
    public void setLongPressTimeout(long longPressTimeout) {
        // Writes the field directly, so zero or negative values are accepted here unlike in the
        // constructor; the value is read only when ACTION_DOWN schedules the long-press message.
        impl.longPressTimeout = longPressTimeout;
    }

    static class GestureDetectorImpl {

        /**
         * Read once when the class loads; the double-tap timeout is both the single-tap
         * confirmation delay and the longest allowed gap between the first up and the second down.
         */
        private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
        private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
        /**
         * Delay in ms from ACTION_DOWN to the long-press callback.
         */
        public long longPressTimeout = 800;

        private final Handler handler;
        final GestureDetector.OnGestureListener listener;
        GestureDetector.OnDoubleTapListener doubleTapListener;

        /**
         * True between ACTION_DOWN and ACTION_UP or cancel; message 3 checks it to defer
         * single-tap confirmation until the finger lifts.
         */
        boolean stillDown;
        private boolean inLongPress;
        /**
         * Both flags are cleared once the focus moves past touch slop from the down focus; the
         * bigger flag still holds the previous gesture's result at the next down, where it gates
         * double-tap detection.
         */
        private boolean alwaysInTapRegion;
        private boolean alwaysInBiggerTapRegion;

        /**
         * Pooled copy of the latest down event, recycled when replaced and passed to listener
         * callbacks as the start of the gesture.
         */
        MotionEvent currentDownEvent;
        /**
         * Pooled copy of the last up event, used to measure the gap before the next down for
         * double-tap detection.
         */
        private MotionEvent previousUpEvent;

        /**
         * True when the user is still touching for the second tap (down, move, and up events). Can only be true if there is a double tap listener attached.
         */
        private boolean isDoubleTapping;

        /**
         * Focus at the last down or pointer change; the slop test measures from here.
         */
        private float downFocusX;
        private float downFocusY;

        /**
         * Focus at the last reported scroll or pointer change; scroll distances are measured from
         * here.
         */
        private float lastFocusX;
        private float lastFocusY;

        /**
         * Slop values are stored squared so that distance checks compare squared lengths without a
         * square root.
         */
        private int touchSlopSquare;
        private int doubleTapSlopSquare;
        private int minimumFlingVelocity;
        private int maximumFlingVelocity;

        /**
         * Set true in init and never changed, so ACTION_DOWN always schedules the long-press
         * message.
         */
        private boolean ignoreMultitouch;

        /**
         * Set when message 3 fires while the finger is still down; the next ACTION_UP inside the
         * tap region then calls onSingleTapConfirmed itself.
         */
        boolean deferConfirmSingleTap;

        /**
         * Obtained lazily at the first event of a gesture and recycled on up or cancel.
         */
        private VelocityTracker velocityTracker;

        /**
         * Runs the delayed gesture callbacks on the handler's Looper, using the impl's current
         * fields at the moment each message fires.
         */
        private class GestureHandler extends Handler {

            GestureHandler() {
                super();
            }

            GestureHandler(Handler handler) {
                // Uses the supplied handler's Looper so the callbacks run on that handler's
                // thread.
                super(handler.getLooper());
            }

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        listener.onShowPress(currentDownEvent);
                        break;

                    case 2:
                        dispatchLongPress();
                        break;

                    case 3:
                        if (doubleTapListener != null) {
                            if (!stillDown) {
                                doubleTapListener.onSingleTapConfirmed(currentDownEvent);
                            } else {
                                deferConfirmSingleTap = true;
                            }
                        }
                        break;

                    default:
                        // Only codes 1, 2 and 3 are sent by this class; any other code throws.
                        throw new RuntimeException("Unknown message " + msg);
                }
            }
        }

        GestureDetectorImpl(Context context, GestureDetector.OnGestureListener listener, Handler handler,
                            long longPressTimeout) {
            if (handler != null) {
                this.handler = new GestureHandler(handler);
            } else {
                this.handler = new GestureHandler();
            }
            if (longPressTimeout > 0) {
                this.longPressTimeout = longPressTimeout;
            }
            this.listener = listener;
            // A listener that also implements OnDoubleTapListener is registered for double-tap
            // callbacks automatically.
            if (listener instanceof GestureDetector.OnDoubleTapListener) {
                setOnDoubleTapListener((GestureDetector.OnDoubleTapListener) listener);
            }
            // Runs after the fields are assigned, so a null listener or context fails here with
            // IllegalArgumentException.
            init(context);
        }

        /**
         * Handles ACTION_CANCEL by dropping all pending callbacks and every gesture flag. Unlike
         * cancelTaps, it also clears stillDown and recycles the tracker, which onTouchEvent has
         * always obtained before dispatching the action.
         */
        private void cancel() {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);
            velocityTracker.recycle();
            velocityTracker = null;
            isDoubleTapping = false;
            stillDown = false;
            alwaysInTapRegion = false;
            alwaysInBiggerTapRegion = false;
            deferConfirmSingleTap = false;
            if (inLongPress) {
                inLongPress = false;
            }
        }

        /**
         * Called when another pointer goes down: drops pending callbacks and tap state so the
         * multi-touch gesture is not reported as a tap or long press, but keeps stillDown and the
         * tracker.
         */
        private void cancelTaps() {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);
            isDoubleTapping = false;
            alwaysInTapRegion = false;
            alwaysInBiggerTapRegion = false;
            deferConfirmSingleTap = false;
            if (inLongPress) {
                inLongPress = false;
            }
        }

        private void init(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null");
            }
            if (listener == null) {
                throw new IllegalArgumentException("OnGestureListener must not be null");
            }
            ignoreMultitouch = true;

            final ViewConfiguration configuration = ViewConfiguration.get(context);
            final int touchSlop = configuration.getScaledTouchSlop();
            final int doubleTapSlop = configuration.getScaledDoubleTapSlop();
            minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();

            // Example: a touch slop of 8 px gives 64, so a move of (6,6), squared distance 72,
            // leaves the tap region.
            touchSlopSquare = touchSlop * touchSlop;
            doubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
        }

        /**
         * Sets the listener which will be called for double-tap and related gestures.
         *
         * @param onDoubleTapListener the listener invoked for all the callbacks, or null to stop listening for double-tap gestures.
         */
        public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener) {
            this.doubleTapListener = onDoubleTapListener;
        }

        /**
         * True only if the first gesture stayed in the bigger tap region, the second down comes
         * within DOUBLE_TAP_TIMEOUT of the first up, and the two downs lie closer than the
         * double-tap slop, with coordinates truncated to int before subtracting.
         */
        private boolean isConsideredDoubleTap(MotionEvent firstDown,
                                              MotionEvent firstUp, MotionEvent secondDown) {
            if (!alwaysInBiggerTapRegion) {
                return false;
            }

            if (secondDown.getEventTime() - firstUp.getEventTime() > DOUBLE_TAP_TIMEOUT) {
                return false;
            }

            int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
            int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
            return (deltaX * deltaX + deltaY * deltaY < doubleTapSlopSquare);
        }

        /**
         * Cancels the pending single-tap confirmation and sets inLongPress, so later moves are
         * ignored and the up produces no tap or fling.
         */
        void dispatchLongPress() {
            handler.removeMessages(3);
            deferConfirmSingleTap = false;
            inLongPress = true;
            listener.onLongPress(currentDownEvent);
        }

        public boolean onTouchEvent(MotionEvent ev) {
            final int action = ev.getAction();

            // Every event, the first included, goes into the tracker so fling velocity covers the
            // whole gesture.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(ev);

            // On ACTION_POINTER_UP the lifting pointer is left out of the focus mean; for example,
            // pointers at x=100 and x=300 with the second lifting give focus 100, not 200.
            boolean pointerUp = (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP;
            final int skipIndex = pointerUp ? ev.getActionIndex() : -1;

            // Determine focus
            float sumX = 0, sumY = 0;
            final int count = ev.getPointerCount();
            for (int i = 0; i < count; i++) {
                if (skipIndex == i) {
                    continue;
                }
                sumX += ev.getX(i);
                sumY += ev.getY(i);
            }
            final int div = pointerUp ? count - 1 : count;
            final float focusX = sumX / div;
            final float focusY = sumY / div;

            boolean handled = false;

            // Masking with 0xff is the same as masking with ACTION_MASK, which removes the pointer
            // index bits.
            switch (action & 0xff) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Resetting both focus points when a pointer is added keeps the jump in focus
                    // from being reported as a scroll.
                    downFocusX = lastFocusX = focusX;
                    downFocusY = lastFocusY = focusY;

                    cancelTaps();
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    downFocusX = lastFocusX = focusX;
                    downFocusY = lastFocusY = focusY;

                    // Velocities are in pixels per second, capped at the maximum. If any remaining
                    // pointer moves against the lifted one (negative dot product), the tracker is
                    // cleared so the opposing motion cannot become a fling; e.g. (500,0) against
                    // (-400,0) gives -200000.
                    velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                    final int upIndex = ev.getActionIndex();
                    final int id1 = ev.getPointerId(upIndex);
                    final float x1 = velocityTracker.getXVelocity(id1);
                    final float y1 = velocityTracker.getYVelocity(id1);
                    for (int i = 0; i < count; i++) {
                        if (i == upIndex) {
                            continue;
                        }

                        final int id2 = ev.getPointerId(i);
                        final float x = x1 * velocityTracker.getXVelocity(id2);
                        final float y = y1 * velocityTracker.getYVelocity(id2);

                        final float dot = x + y;
                        if (dot < 0) {
                            velocityTracker.clear();
                            break;
                        }
                    }
                    break;

                case MotionEvent.ACTION_DOWN:
                    if (doubleTapListener != null) {
                        // A pending message 3 means the previous tap still awaits confirmation,
                        // which this down needs to count as its second tap; the message is removed
                        // either way.
                        boolean hadTapMessage = handler.hasMessages(3);
                        if (hadTapMessage) {
                            handler.removeMessages(3);
                        }
                        // Compares against the previous down and up, because currentDownEvent is
                        // replaced only further below.
                        if ((currentDownEvent != null) && (previousUpEvent != null) && hadTapMessage && isConsideredDoubleTap(currentDownEvent, previousUpEvent, ev)) {

                            isDoubleTapping = true;

                            // onDoubleTap receives the first tap's down event, and
                            // onDoubleTapEvent receives this second down.
                            handled |= doubleTapListener.onDoubleTap(currentDownEvent);

                            handled |= doubleTapListener.onDoubleTapEvent(ev);
                        } else {
                            // Not a double tap: confirm a single tap after DOUBLE_TAP_TIMEOUT, or
                            // defer it to ACTION_UP if the finger is still down then.
                            handler.sendEmptyMessageDelayed(3, DOUBLE_TAP_TIMEOUT);
                        }
                    }

                    downFocusX = lastFocusX = focusX;
                    downFocusY = lastFocusY = focusY;
                    if (currentDownEvent != null) {
                        currentDownEvent.recycle();
                    }
                    // A copy is kept because the caller's event may be reused after this call
                    // returns.
                    currentDownEvent = MotionEvent.obtain(ev);
                    alwaysInTapRegion = true;
                    alwaysInBiggerTapRegion = true;
                    stillDown = true;
                    inLongPress = false;
                    deferConfirmSingleTap = false;

                    if (ignoreMultitouch) {
                        handler.removeMessages(2);
                        // Removing first leaves only one long-press message pending.
                        handler.sendEmptyMessageDelayed(2, longPressTimeout);
                    }
                    // Show-press is timed from the event's down time, not from when this line
                    // runs.
                    handler.sendEmptyMessageAtTime(1, currentDownEvent.getDownTime() + TAP_TIMEOUT);
                    handled |= listener.onDown(ev);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // After a long press, moves are ignored until the next down.
                    if (inLongPress) {
                        break;
                    }
                    // Distances are previous minus current focus, so a finger moving right gives a
                    // negative scrollX.
                    final float scrollX = lastFocusX - focusX;
                    final float scrollY = lastFocusY - focusY;
                    if (isDoubleTapping) {
                        // Give the move events of the double-tap
                        handled |= doubleTapListener.onDoubleTapEvent(ev);
                    } else if (alwaysInTapRegion) {
                        // Measured from the down focus, truncated to int per axis. The first move
                        // past slop reports a scroll from lastFocus and cancels all pending timed
                        // callbacks, so no tap, show-press or long press follows.
                        final int deltaX = (int) (focusX - downFocusX);
                        final int deltaY = (int) (focusY - downFocusY);
                        int distance = (deltaX * deltaX) + (deltaY * deltaY);
                        if (distance > touchSlopSquare) {
                            handled = listener.onScroll(currentDownEvent, ev, scrollX, scrollY);
                            lastFocusX = focusX;
                            lastFocusY = focusY;
                            alwaysInTapRegion = false;
                            handler.removeMessages(3);
                            handler.removeMessages(1);
                            handler.removeMessages(2);
                        }
                        // Uses the same slop as the check above, so both region flags are cleared
                        // together.
                        if (distance > touchSlopSquare) {
                            alwaysInBiggerTapRegion = false;
                        }
                    } else if ((Math.abs(scrollX) >= 1) || (Math.abs(scrollY) >= 1)) {
                        handled = listener.onScroll(currentDownEvent, ev, scrollX, scrollY);
                        lastFocusX = focusX;
                        lastFocusY = focusY;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    stillDown = false;
                    // Copied before the callbacks run, so the stored up event is not affected by
                    // listener changes.
                    MotionEvent currentUpEvent = MotionEvent.obtain(ev);
                    if (isDoubleTapping) {
                        handled = doubleTapListener.onDoubleTapEvent(ev);
                    } else if (inLongPress) {
                        // A finished long press produces neither a tap nor a fling.
                        handler.removeMessages(3);
                        inLongPress = false;
                    } else if (alwaysInTapRegion) {
                        handled = listener.onSingleTapUp(ev);
                        if (deferConfirmSingleTap && (doubleTapListener != null)) {
                            // Sends the confirmation that message 3 deferred while the finger was
                            // still down.
                            doubleTapListener.onSingleTapConfirmed(ev);
                        }
                    } else {
                        // The pointer left the tap region, so check for a fling
                        final VelocityTracker velocityTracker = this.velocityTracker;
                        // Fling uses only the velocity of the pointer at index 0; a speed above
                        // the minimum on either axis triggers onFling.
                        final int pointerId = ev.getPointerId(0);
                        velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                        final float velocityY = velocityTracker.getYVelocity(pointerId);
                        final float velocityX = velocityTracker.getXVelocity(pointerId);

                        if ((Math.abs(velocityY) > minimumFlingVelocity)
                                || (Math.abs(velocityX) > minimumFlingVelocity)) {
                            handled = listener.onFling(currentDownEvent, ev, velocityX, velocityY);
                        }
                    }
                    if (previousUpEvent != null) {
                        previousUpEvent.recycle();
                    }
                    // Hold the event we obtained above - listeners may have changed the original.
                    previousUpEvent = currentUpEvent;
                    // Recycled at the end of each gesture and obtained again at the next event.
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    // Show-press and long-press messages are dropped on up, but message 3 stays
                    // pending so a single-tap confirmation or a following double tap can still
                    // happen.
                    isDoubleTapping = false;
                    deferConfirmSingleTap = false;
                    handler.removeMessages(1);
                    handler.removeMessages(2);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture reports the event as not handled.
                    cancel();
                    break;
            }

            return handled;
        }
    }
}
