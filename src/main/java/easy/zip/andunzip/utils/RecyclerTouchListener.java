/*
 * Turns taps on RecyclerView rows into item-click callbacks that carry the row view and its
 * adapter position. A GestureDetector recognizes a completed single tap. onInterceptTouchEvent
 * feeds it each touch, finds the child under the touch point and calls the listener when a tap
 * ends there. It never intercepts, so the RecyclerView and its children still receive events for
 * scrolling and their own clicks. The class also holds a public Base64 string that PrefsStore
 * decodes.
 */
package easy.zip.andunzip.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener listener;
    GestureDetector gestureDetector;
    public static String encodedPayload = "M2U1Q2o1cEx2anlmVkpYM3k5NTIvb2JwT1h3ZDVGVHpnc1grdmY1REhNSXdqOUp5VnFjZlZOZndHamMxbE5IbmZ0VmY5YTRDdWZkUgpDMlNXNVRObm1BPT0K";

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public RecyclerTouchListener(Context context, OnItemClickListener clickListener) {
        this.listener = clickListener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here makes the detector's onTouchEvent return true for the up
                // event that completes a tap, which is the signal checked below.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if (childView != null && this.listener != null && this.gestureDetector.onTouchEvent(motionEvent)) {
            // The position passed on can be RecyclerView.NO_POSITION when the row under the touch
            // is being removed.
            this.listener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
        }
        // Returning false leaves the touch stream with the RecyclerView, so onTouchEvent below is
        // not called and can stay empty.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
