/*
 * Turns single taps on RecyclerView rows into onItemClick calls, without taking the touch stream
 * from the list.
 */
package com.dorvero.xssecure.MyAccountPack;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Reports a tap on a row of a RecyclerView with the row's view and adapter position. */
public class MyRecycleItemClick implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector detector;

    public MyRecycleItemClick(Context context, OnItemClickListener listener) {
        this.listener = listener;
        // Because onSingleTapUp returns true, detector.onTouchEvent reports true on the up event
        // of a plain tap. A drag, or a second tap within the double-tap timeout, gives no click.
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // This is null over empty space below or between rows, and then no click is sent.
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && detector.onTouchEvent(e)) {
            listener.onItemClick(child, rv.getChildAdapterPosition(child));
        }
        // False leaves the touch with the RecyclerView, so it still scrolls and its rows get their
        // own events; this listener's onTouchEvent is therefore never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
