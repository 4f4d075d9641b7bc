package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.f_2;
import androidx.databinding.i_2;

/**
 * No view has an id entry, so viewIds is null. The single slot, 0, is the root LinearLayout.
 */
public class LinearContainerBinding extends AchievementBadgesHeadBinding {

    @Nullable
    private static final i_2.i_3 includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = null;
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    public LinearContainerBinding(@Nullable f_2 bindingComponent, @NonNull View root) {
        // A count of 1 covers bindings[0] alone.
        this(bindingComponent, root, i_2.y(bindingComponent, root, 1, includedLayouts, viewIds));
    }

    @Override
    protected void j() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean t() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void v() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        C();
    }

    private LinearContainerBinding(f_2 bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                0);
        // The final field is assigned once, after super, and the superclass gets no views at all.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        E(root);
        v();
    }
}
