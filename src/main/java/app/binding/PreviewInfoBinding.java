/*
 * Binds a confirm-style dialog layout with four String variables. Each setter stores its value,
 * sets its own dirty bit, notifies property listeners and requests a rebind. executeBindings reads
 * each changed string and sets both the text and the visibility of one view. A view is VISIBLE
 * only when its string is non-null and non-empty, and GONE otherwise. The pairs are primaryText to
 * confirmButton, secondaryText to messageText, subtitle to titleText, and title to cancelText.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public class PreviewInfoBinding extends ConfirmDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the three views without expressions are found by ID, at slots 5 to 7. Slots 0 to 4
        // are found by their binding tags, which gives 8 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.max_width, 5);
        sViewsWithIds.put(R.id.contentRoot, 6);
        sViewsWithIds.put(R.id.contentContainer, 7);
    }

    public PreviewInfoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PreviewInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root and is also passed as contentLayout.
        super(bindingComponent, root, 0
            , (com.minovex.bussiness.common.ui.CommonButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (FrameLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (Space) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Each view that carries expressions has its tag cleared once captured; this happens
        // before setRootTag stores this binding on the root.
        this.confirmButton.setTag(null);
        this.messageText.setTag(null);
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        this.cancelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the all-bindings bit. Each mask in executeBindings (0x11, 0x12, 0x14,
                // 0x18) includes it, so one invalidateAll refreshes all four views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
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
    public void setSubtitle(@Nullable java.lang.String Subtitle) {
        // Stores the value before setting bit 0x2 under the lock, so the rebind that follows reads
        // the new string.
        this.subtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setPrimaryText(@Nullable java.lang.String PrimaryText) {
        // primaryText uses bit 0x4, the bit that the 0x14 mask in executeBindings tests.
        this.primaryText = PrimaryText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setSecondaryText(@Nullable java.lang.String SecondaryText) {
        // secondaryText uses bit 0x1, which the 0x11 mask tests.
        this.secondaryText = SecondaryText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        // title uses bit 0x8, which the 0x18 mask tests.
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are read and zeroed in one locked step. A setter that runs during this pass
        // therefore sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String SecondaryText = this.secondaryText;
        java.lang.String Subtitle = this.subtitle;
        java.lang.String primaryText = this.primaryText;
        java.lang.String Title = this.title;
        // secondaryText != null
        boolean secondaryTextJavaLangObjectNull = false;
        // subtitle != null
        boolean subtitleJavaLangObjectNull = false;
        // primaryText != null
        boolean primaryTextJavaLangObjectNull = false;
        // title != null
        boolean titleJavaLangObjectNull = false;

        // Example: after only setTitle, dirtyFlags is 0x8, so the 0x11, 0x12 and 0x14 blocks are
        // skipped and only the 0x18 blocks run.
        if ((dirtyFlags & 0x11L) != 0) {
                secondaryTextJavaLangObjectNull = (SecondaryText) != (null);
                if(secondaryTextJavaLangObjectNull) {
                            // Bits 0x20 to 0x1000 record the outcome of each null check in
                            // dirtyFlags. The length tests below read those bits rather than
                            // repeating the check.
                            dirtyFlags |= 0x40L;
                }
                else {
                            dirtyFlags |= 0x20L;
                }
        }
        if ((dirtyFlags & 0x12L) != 0) {
                subtitleJavaLangObjectNull = (Subtitle) != (null);
                if(subtitleJavaLangObjectNull) {
                            dirtyFlags |= 0x400L;
                }
                else {
                            dirtyFlags |= 0x200L;
                }
        }
        if ((dirtyFlags & 0x14L) != 0) {
                primaryTextJavaLangObjectNull = (primaryText) != (null);
                if(primaryTextJavaLangObjectNull) {
                            dirtyFlags |= 0x1000L;
                }
                else {
                            dirtyFlags |= 0x800L;
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {
                titleJavaLangObjectNull = (Title) != (null);
                if(titleJavaLangObjectNull) {
                            dirtyFlags |= 0x100L;
                }
                else {
                            dirtyFlags |= 0x80L;
                }
        }

        // lengths are only read for values known to be non-null
        boolean secondaryTextLengthGt0 = ((dirtyFlags & 0x40L) != 0) && (((SecondaryText) != null) ? (SecondaryText.length()) : 0) > 0;
        // Example: Title "Hi" sets 0x100, and its length 2 is greater than 0, so the result is
        // true. Title "" also sets 0x100, but its length is 0, so the result is false. Title null
        // sets only 0x80, so the && stops and the result is false.
        boolean titleLengthGt0 = ((dirtyFlags & 0x100L) != 0) && (((Title) != null) ? (Title.length()) : 0) > 0;
        boolean subtitleLengthGt0 = ((dirtyFlags & 0x400L) != 0) && (((Subtitle) != null) ? (Subtitle.length()) : 0) > 0;
        boolean primaryTextLengthGt0 = ((dirtyFlags & 0x1000L) != 0) && (((primaryText) != null) ? (primaryText.length()) : 0) > 0;

        int secondaryTextVisibility = 0;
        if ((dirtyFlags & 0x11L) != 0) {
                // A view is shown only when its string is both non-null and non-empty; any other
                // case gives GONE.
                boolean secondaryTextShown = (secondaryTextJavaLangObjectNull) ? (secondaryTextLengthGt0) : false;
                if(secondaryTextShown) {
                            dirtyFlags |= 0x10000L;
                }
                else {
                            dirtyFlags |= 0x8000L;
                }
                secondaryTextVisibility = (secondaryTextShown) ? (View.VISIBLE) : (View.GONE);
        }
        int titleVisibility = 0;
        if ((dirtyFlags & 0x18L) != 0) {
                boolean titleShown = (titleJavaLangObjectNull) ? (titleLengthGt0) : false;
                if(titleShown) {
                            dirtyFlags |= 0x40000L;
                }
                else {
                            dirtyFlags |= 0x20000L;
                }
                // Example: a title of "Hi" gives VISIBLE, while "" or null gives GONE.
                titleVisibility = (titleShown) ? (View.VISIBLE) : (View.GONE);
        }
        int subtitleVisibility = 0;
        if ((dirtyFlags & 0x12L) != 0) {
                boolean subtitleShown = (subtitleJavaLangObjectNull) ? (subtitleLengthGt0) : false;
                if(subtitleShown) {
                            dirtyFlags |= 0x4000L;
                }
                else {
                            dirtyFlags |= 0x2000L;
                }
                subtitleVisibility = (subtitleShown) ? (View.VISIBLE) : (View.GONE);
        }
        int primaryTextVisibility = 0;
        if ((dirtyFlags & 0x14L) != 0) {
                boolean primaryTextShown = (primaryTextJavaLangObjectNull) ? (primaryTextLengthGt0) : false;
                if(primaryTextShown) {
                            dirtyFlags |= 0x100000L;
                }
                else {
                            dirtyFlags |= 0x80000L;
                }
                primaryTextVisibility = (primaryTextShown) ? (View.VISIBLE) : (View.GONE);
        }
        // batch finished
        if ((dirtyFlags & 0x14L) != 0) {
            // confirmButton gets its text set directly. The other three views go through
            // TextViewBindingAdapter.setText, which skips the update when the text is unchanged.
            this.confirmButton.setVisibility(primaryTextVisibility);
            this.confirmButton.setText(primaryText);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, SecondaryText);
            this.messageText.setVisibility(secondaryTextVisibility);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // The subtitle variable drives the view named titleText, for both its text and its
            // visibility.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, Subtitle);
            this.titleText.setVisibility(subtitleVisibility);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The title variable drives cancelText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cancelText, Title);
            this.cancelText.setVisibility(titleVisibility);
        }
    }
    // dirty flag
    // 0x1 secondaryText, 0x2 subtitle, 0x4 primaryText, 0x8 title, 0x10 all bindings
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Routes each known variable id to its setter with a String cast, so a non-String value
        // throws ClassCastException. An unknown id leaves variableSet false.
        if (happy.paint.number.color.draw.puzzle.BR.subtitle == variableId) {
            setSubtitle((java.lang.String) variable);
        } else if (happy.paint.number.color.draw.puzzle.BR.primaryText == variableId) {
            setPrimaryText((java.lang.String) variable);
        } else if (happy.paint.number.color.draw.puzzle.BR.secondaryText == variableId) {
            setSecondaryText((java.lang.String) variable);
        } else if (happy.paint.number.color.draw.puzzle.BR.title == variableId) {
            setTitle((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }
}
