/*
 * Holds typed references to the achievement list layout's three views: a recycler, a background
 * view and a title bar. A caller gets an instance from one of the two static inflate methods.
 * Those methods go through the data binding library, and a concrete subclass fills these final
 * fields once in its constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.achievement.ui.AchievementV2ListBGView;
import com.minovex.bussiness.common.achievement.ui.AchievementV2RecycleView;
import com.minovex.bussiness.common.ui.title.SingleBackTitleBar;

import happy.paint.coloring.color.number.R;

public abstract class AchievementListBinding extends ViewDataBinding {

    // views
    @NonNull
    public final AchievementV2RecycleView recyclerView;
    @NonNull
    public final AchievementV2ListBGView backgroundView;
    @NonNull
    public final SingleBackTitleBar titleBar;

    /**
     * _localFieldCount goes straight to ViewDataBinding. The three views are stored as given and,
     * being final, can't be replaced later.
     */
    protected AchievementListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AchievementV2RecycleView recyclerView
        , AchievementV2ListBGView backgroundView
        , SingleBackTitleBar titleBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.backgroundView = backgroundView;
        this.titleBar = titleBar;
    }

    @NonNull
    public static AchievementListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the library's default component, so callers who have none can use the
        // three-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AchievementListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.achievement_v2_list_fragment and returns the binding
        // the library builds for it. With attachToRoot true and a non-null root, the new view is
        // added to root.
        return inflateInternal(inflater, R.layout.achievement_v2_list_fragment, root, attachToRoot, component);
    }

}
