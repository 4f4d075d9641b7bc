/*
 * Adapts ViewPager2 fake dragging to an animatable Property by turning absolute offsets into
 * deltas.
 */
package anim

import android.util.Property
import androidx.viewpager2.widget.ViewPager2

class ViewPagerFakeDragProperty : Property<ViewPager2, Float>(Float::class.java, "ViewPager2FakeDragProperty") {
    private var currentOffset = 0f

    override fun get(view: ViewPager2): Float = currentOffset

    override fun set(view: ViewPager2, offset: Float) {
        if (view.isFakeDragging) {
            // Example: offsets 0, 30, 50 drag the pager by 30, then 20.
            view.fakeDragBy(offset - currentOffset)
            currentOffset = offset
        }
    }
}
