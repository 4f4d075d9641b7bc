package app.touch;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchUIUtil;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.R;

/**
 * Moves the dragged item by dX/dY and raises it above its siblings through setElevation; the value
 * from getElevation is kept in a view tag so that clearView can restore it.
 */
public class ItemTouchUiImpl implements ItemTouchUIUtil {
    static final ItemTouchUIUtil INSTANCE = new ItemTouchUiImpl();

    /**
     * Raises the elevation of the dragged view above every other child of the RecyclerView while
     * the user is interacting with it, and moves the view by dX/dY.
     *
     * @param canvas    The {@link Canvas} which RecyclerView is drawing its children
     * @param recyclerView The RecyclerView the view belongs to.
     * @param view   The View which is being dragged by the user or is swiped away.
     * @param dX        The horizontal position of the child View.
     * @param dY        The vertical position of the child View.
     * @param actionState  The type of action
     * @param isCurrentlyActive True, if user is still interacting with the View, false otherwise.
     */
    @Override
    public void onDraw(
            @NonNull Canvas canvas,
            @NonNull RecyclerView recyclerView,
            @NonNull View view,
            float dX,
            float dY,
            int actionState,
            boolean isCurrentlyActive) {
        // Only inject default elevation if the view doesn't already have a stored elevation tag
        if (isCurrentlyActive && view.getTag(R.id.item_touch_helper_previous_elevation) == null) {
            // This is stored only once per interaction. The tag check above stops later frames
            // from overwriting it with the raised value.
            Float originalElevation = ViewCompat.getElevation(view);
            // One above the highest sibling, e.g. siblings at 2 and 4 give 5.
            float newElevation = 1f + getMaxElevation(recyclerView, view);
            ViewCompat.setElevation(view, newElevation);
            view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
        }
        view.setTranslationX(dX);
        view.setTranslationY(dY);
    }

    /**
     * No extra drawing is done over the children.
     */
    @Override
    public void onDrawOver(
            @NonNull Canvas canvas, @NonNull RecyclerView recyclerView, @NonNull View view,
            float dX,
            float dY, int actionState, boolean isCurrentlyActive) {
    }

    @Override
    public void onSelected(@NonNull View view) {
    }

    @Override
    public void clearView(@NonNull View view) {
        Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (originalElevation instanceof Float) {
            ViewCompat.setElevation(view, (Float) originalElevation);
        }
        // The tag is cleared even when no Float was stored, so the next drag stores a fresh value.
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    /**
     * Skips itemView so its own raised value from an earlier frame is not counted. Returns 0 when
     * there are no other children.
     */
    private static float getMaxElevation(RecyclerView recyclerView, View itemView) {
        int childCount = recyclerView.getChildCount();
        float max = 0;
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            if (child == itemView) {
                continue;
            }
            final float elevation = ViewCompat.getElevation(child);
            if (elevation > max) {
                max = elevation;
            }
        }
        return max;
    }
}
