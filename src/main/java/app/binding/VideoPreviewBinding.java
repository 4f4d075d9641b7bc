/*
 * Binds a layout with several top-level views to ShapeImageBinding. The public constructor takes
 * every root view, and the library maps them into a five-slot array: four tagged views, plus the
 * TextureView found by R.id.video_view in slot 4. The private constructor passes four slots up,
 * keeps the CornerClipFrameLayout and clears the binding tags. No variables are bound, so
 * rebinding only resets the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.widget.CornerClipFrameLayout;

import happy.paint.coloring.color.number.R;

public class VideoPreviewBinding extends ShapeImageBinding  {

    @Nullable
    private static final  IncludedLayouts sIncludes = null;
    @Nullable
    private static final  SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the TextureView is located by ID. Slots 0 to 3 come from the views' binding tags,
        // which is why those four views get setTag(null) below.
        sViewsWithIds.put(R.id.video_view, 4);
    }
    // views
    @NonNull
    private final CornerClipFrameLayout videoContainer;

    public VideoPreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
    }
    private VideoPreviewBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] becomes the base class's root, while setRootTag(roots) below stores this
        // binding on every root view.
        super(bindingComponent, roots[0], 0
            , (ShapeableImageView) bindings[0]
            , (FrameLayout) bindings[2]
            , (TextureView) bindings[4]
            , (AppCompatImageView) bindings[3]
            );
        this.shapeImage.setTag(null);
        this.videoContainer = (CornerClipFrameLayout) bindings[1];
        this.videoContainer.setTag(null);
        this.frame.setTag(null);
        this.imageView.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
