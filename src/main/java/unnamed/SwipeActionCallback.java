/*
 * Callback contract for swipe gestures on RecyclerView rows: called when a row is swiped away,
 * while it is drawn during a drag, and when selection starts and clears.
 */
package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public interface SwipeActionCallback {

     void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

     void onChildDraw(
            Canvas c,
            RecyclerView.ViewHolder viewHolder,
            float dX,
            float dY,
            boolean isCurrentlyActive
    );

     void onSelected(RecyclerView.ViewHolder viewHolder, int actionState);

     void onClearView(RecyclerView.ViewHolder viewHolder, int actionState);
}
