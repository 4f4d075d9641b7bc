/*
 * Gives StoryDetailActivity typed fields for the eleven views of its layout. The public
 * constructor has mapBindings walk the inflated tree once and fill a twelve-slot array. The
 * private constructor then casts each slot to its field's type. No variables or observable fields
 * exist, so the binding hooks are no-ops or return false.
 */
package happy.paint.number.color.draw.puzzle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.uikit.MusicImageButton;
import com.minovex.bussiness.story.ui.RoundBigImageView;
import com.minovex.bussiness.story.ui.StoryRecyclerView;

import happy.paint.coloring.color.number.R;

/**
 * Binds activity_story_detail (StoryDetailActivity): slot 0 is the root, the views below it
 * follow in the order of sViewsWithIds. No variables.
 */
public class ActivityStoryDetailBinding extends ViewDataBinding {
    /**
     * Maps each view's resource id to its array slot; for example, R.id.iv_back goes to slot 1,
     * which becomes ivBack, and R.id.tv_to_color goes to slot 11, which becomes tvToColor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.ic_music, 3);
        sViewsWithIds.put(R.id.hl_scroll_bg, 4);
        sViewsWithIds.put(R.id.riv_big_image, 5);
        sViewsWithIds.put(R.id.tv_background_desc, 6);
        sViewsWithIds.put(R.id.rv_scenes, 7);
        sViewsWithIds.put(R.id.nest_desc, 8);
        sViewsWithIds.put(R.id.tv_desc, 9);
        sViewsWithIds.put(R.id.cl_to_color, 10);
        sViewsWithIds.put(R.id.tv_to_color, 11);
    }

    @NonNull public final ImageView ivBack;
    @NonNull public final TextView tvTitle;
    @NonNull public final MusicImageButton icMusic;
    @NonNull public final HorizontalScrollView hlScrollBg;
    @NonNull public final RoundBigImageView rivBigImage;
    @NonNull public final TextView tvBackgroundDesc;
    @NonNull public final StoryRecyclerView rvScenes;
    @NonNull public final FrameLayout nestDesc;
    @NonNull public final TextView tvDesc;
    @NonNull public final ConstraintLayout clToColor;
    @NonNull public final AppCompatTextView tvToColor;

    public ActivityStoryDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root in slot 0 plus the eleven views in slots 1 to 11. The null argument
        // means no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private ActivityStoryDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast expects the layout's view to be of the field's type; a view of a different
        // class throws ClassCastException while the binding is being built.
        this.ivBack = (ImageView) bindings[1];
        this.tvTitle = (TextView) bindings[2];
        this.icMusic = (MusicImageButton) bindings[3];
        this.hlScrollBg = (HorizontalScrollView) bindings[4];
        this.rivBigImage = (RoundBigImageView) bindings[5];
        this.tvBackgroundDesc = (TextView) bindings[6];
        this.rvScenes = (StoryRecyclerView) bindings[7];
        this.nestDesc = (FrameLayout) bindings[8];
        this.tvDesc = (TextView) bindings[9];
        this.clToColor = (ConstraintLayout) bindings[10];
        this.tvToColor = (AppCompatTextView) bindings[11];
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
        // The call returns false for every id; BR.title, for example, is not accepted here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
