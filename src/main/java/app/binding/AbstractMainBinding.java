/*
 * Collects typed references to every view of one large layout. These cover the app bar and toolbar
 * containers, tab and bottom areas, background and theme images, two CommonNavIcons,
 * TabRecyclerView and LibraryRecyclerView, progress and title texts, a TextureView and a
 * ViewStubProxy. A subclass locates the twenty-three views and hands them to the constructor,
 * which stores each in a final field in argument order. Nothing here reads or observes data;
 * callers use the fields directly.
 */
package app.binding;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.google.android.material.appbar.AppBarLayout;
import com.minovex.bussiness.common.ui.CommonNavIcon;
import com.minovex.bussiness.common.ui.ThemeImageView;
import com.minovex.bussiness.library.ui.LibraryRecyclerView;
import com.minovex.bussiness.library.ui.TabRecyclerView;
import com.minovex.bussiness.library.aldatix.AldaTixHomeBgImageView;
import com.minovex.bussiness.library.aldatix.AldaTixProgressTextView;
import com.minovex.bussiness.my_gallery.ui.MyRedPointImageView;

public abstract class AbstractMainBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final AppCompatImageView bgImage;
    @NonNull
    public final FrameLayout contentFrame;
    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View statusBarView;
    @NonNull
    public final ConstraintLayout toolbarLayout;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final ConstraintLayout tabLayout;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final AldaTixHomeBgImageView homeBgImage;
    @NonNull
    public final AppCompatImageView settingsIcon;
    @NonNull
    public final LinearLayoutCompat tabBar;
    /**
     * A TextureView can show content only while its SurfaceTexture is available, so code that
     * draws into it must wait for that moment.
     */
    @NonNull
    public final TextureView videoView;
    @NonNull
    public final ImageView gemIcon;
    @NonNull
    public final MyRedPointImageView galleryRedPointImage;
    @NonNull
    public final AppCompatTextView progressText;
    /**
     * ViewStubProxy wraps a stub whose layout is inflated later. Until then its binding and root
     * view are null, so check isInflated() before using them.
     */
    @NonNull
    public final ViewStubProxy includeBinding;
    @NonNull
    public final CommonNavIcon leftNavIcon;
    @NonNull
    public final CommonNavIcon rightNavIcon;
    @NonNull
    public final TabRecyclerView tabRecycler;
    @NonNull
    public final ThemeImageView themeImage;
    @NonNull
    public final LibraryRecyclerView libraryRecycler;
    @NonNull
    public final AldaTixProgressTextView aldaTixProgressText;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * With twenty-three positional arguments, several sharing a type, the order must match the
     * parameter list exactly. Three ConstraintLayouts, two CommonNavIcons and two
     * AppCompatTextViews are examples; swapping leftNavIcon and rightNavIcon still compiles and
     * quietly exchanges the two.
     */
    protected AbstractMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar, AppCompatImageView bgImage, FrameLayout contentFrame
        , View statusBarView, ConstraintLayout toolbarLayout, CoordinatorLayout coordinatorLayout
        , ConstraintLayout tabLayout, ConstraintLayout bottomLayout
        , AldaTixHomeBgImageView homeBgImage, AppCompatImageView settingsIcon
        , LinearLayoutCompat tabBar, TextureView videoView, ImageView gemIcon
        , MyRedPointImageView galleryRedPointImage, AppCompatTextView progressText
        , ViewStubProxy includeBinding, CommonNavIcon leftNavIcon, CommonNavIcon rightNavIcon
        , TabRecyclerView tabRecycler, ThemeImageView themeImage, LibraryRecyclerView libraryRecycler
        , AldaTixProgressTextView aldaTixProgressText, AppCompatTextView titleText) {
        // ViewDataBinding receives the root and the number of observed fields before any view is
        // stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.bgImage = bgImage;
        this.contentFrame = contentFrame;
        this.statusBarView = statusBarView;
        this.toolbarLayout = toolbarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.tabLayout = tabLayout;
        this.bottomLayout = bottomLayout;
        this.homeBgImage = homeBgImage;
        this.settingsIcon = settingsIcon;
        this.tabBar = tabBar;
        this.videoView = videoView;
        this.gemIcon = gemIcon;
        this.galleryRedPointImage = galleryRedPointImage;
        this.progressText = progressText;
        this.includeBinding = includeBinding;
        this.leftNavIcon = leftNavIcon;
        this.rightNavIcon = rightNavIcon;
        this.tabRecycler = tabRecycler;
        this.themeImage = themeImage;
        this.libraryRecycler = libraryRecycler;
        this.aldaTixProgressText = aldaTixProgressText;
        this.titleText = titleText;
    }
}
