/*
 * Gives GrowthAlbumActivity typed fields for the views of its layout. The constructor has
 * mapBindings walk the inflated tree once, fill an array of slots, and cast each slot to its
 * field. The layout binds no variables, so every binding hook below is a no-op or returns false.
 */
package happy.paint.number.color.draw.puzzle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.growthalbum.ui.GrowthAlbumRecyclerView;

import happy.paint.coloring.color.number.R;

/**
 * Binds activity_growth_album (GrowthAlbumActivity): slot 0 is the root, then the back button and
 * the album list. No variables.
 */
public class ActivityGrowthAlbumBinding extends ViewDataBinding {
    /**
     * Maps each view's resource id to its slot in the bindings array that mapBindings fills.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.album_recycler_view, 2);
    }

    @NonNull public final ImageView backButton;
    @NonNull public final GrowthAlbumRecyclerView albumRecyclerView;

    public ActivityGrowthAlbumBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root plus the two views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivityGrowthAlbumBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, and this layout has none.
        super(bindingComponent, root, 0);
        this.backButton = (ImageView) bindings[1];
        this.albumRecyclerView = (GrowthAlbumRecyclerView) bindings[2];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view, so the binding can be looked up again from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables, so no variable id is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
