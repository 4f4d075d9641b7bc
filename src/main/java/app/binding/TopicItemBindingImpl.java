/*
 * Binds a topic item layout rooted at a ConstraintLayout into the TopicItemBinding fields. The
 * static block gives ten view ids slots 1 to 10, and mapBindings fills an 11-slot array from the
 * root. The private constructor casts each slot into the superclass parameter order and keeps slot
 * 0 as rootLayout. The binding declares no variables and observes no fields, so dirtyFlags is its
 * only state: construction and invalidateAll mark it, and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.collect.ui.CollectPreviewImageView;
import com.minovex.bussiness.collect.ui.CollectSelectView;

import happy.paint.coloring.color.number.R;

public class TopicItemBindingImpl extends TopicItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds;
    private long dirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // Slot numbers follow layout ids, not field names. tv_topic_title is slot 2 and becomes
        // titleText; tv_sub_topic_title is slot 10 and becomes subTitleText.
        sparseIntArray.put(R.id.bg, 1);
        viewIds.put(R.id.tv_topic_title, 2);
        viewIds.put(R.id.img_root, 3);
        viewIds.put(R.id.iv_select, 4);
        viewIds.put(R.id.iv_thumb, 5);
        viewIds.put(R.id.group_select, 6);
        viewIds.put(R.id.iv_icon, 7);
        viewIds.put(R.id.iv_white_select, 8);
        viewIds.put(R.id.iv_shadow, 9);
        viewIds.put(R.id.tv_sub_topic_title, 10);
    }

    public TopicItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includedLayouts, viewIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    private TopicItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass fields, so the slots appear in the order 1, 6, 3, 7, 4,
        // 9, 5, 8, 10, 2. For example, iv_icon (slot 7) is cast to CollectSelectView.
        super(bindingComponent, root, 0, (ShapeableImageView) bindings[1], (Group) bindings[6], (ConstraintLayout) bindings[3], (CollectSelectView) bindings[7], (ShapeableImageView) bindings[4], (ShapeableImageView) bindings[9], (CollectPreviewImageView) bindings[5], (AppCompatImageView) bindings[8], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[2]);
        this.dirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled and stores no value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind here.
        return false;
    }
}
