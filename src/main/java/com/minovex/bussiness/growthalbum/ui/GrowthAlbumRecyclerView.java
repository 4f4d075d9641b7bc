/*
 * A RecyclerView for album entries whose layout manager and adapter are created lazily.
 * bindEntities wraps each entity in an AlbumItem with the click callback and adds one trailing
 * item with no entity. It also records the index of the selected entity in pos and keeps the
 * activity. refresh, called afterwards, recomputes staggered spans and smooth-scrolls to pos. When
 * an activity was kept, refresh also reports AlbumManager's entity list to ContentAdapter. The
 * constructor sets the adapter and a spacing decoration, and sets the fling-speed limit by
 * reflection.
 */
package com.minovex.bussiness.growthalbum.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter;
import com.minovex.bussiness.core.content.action.ContentAdapter;
import com.minovex.bussiness.growthalbum.AlbumManager;
import com.minovex.bussiness.growthalbum.entity.GrowthAlbumEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class GrowthAlbumRecyclerView extends RecyclerView {
    private final Lazy mLayoutManagerLazy = LazyKt.lazy(new AlbumLayoutManagerProvider(this));
    /**
     * LazyThreadSafetyMode.NONE does no locking, so the adapter must be reached from a single
     * thread only.
     */
    private final Lazy mAdapterLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new AlbumAdapterProvider(this));
    private FragmentActivity mActivity;
    /**
     * Index of the selected entity in the last bound list, read by refresh.
     */
    private int pos;

    private ItemAdapter<AlbumItem> getMAdapter() {
        return (ItemAdapter<AlbumItem>) this.mAdapterLazy.getValue();
    }

    private StaggeredGridLayoutManager getMLayoutManager() {
        return (StaggeredGridLayoutManager) this.mLayoutManagerLazy.getValue();
    }

    public final void bindEntities(List<GrowthAlbumEntity> entities, GrowthAlbumEntity entity, FragmentActivity activity, Function1<? super GrowthAlbumEntity, Unit> clickCallback) {
        // A null list leaves the items, pos and mActivity exactly as they were.
        if (entities != null) {
            int index = 0;
            this.pos = 0;
            this.mActivity = activity;
            List<AlbumItem> showItems = new ArrayList<>();
            Iterator<GrowthAlbumEntity> iterator = entities.iterator();

            while (iterator.hasNext()) {
                GrowthAlbumEntity item = iterator.next();
                String selectedId = null;
                if (entity != null) {
                    selectedId = entity.getId();
                }
                // With a null entity, selectedId is null and only an item whose id is also null
                // matches. If several ids match, the last one wins. For example, ids [a, b, c]
                // with selected b give pos 1.
                if (Objects.equals(selectedId, item.getId())) {
                    this.pos = index;
                }

                Context context = this.getContext();
                AlbumItem albumItem = new AlbumItem(item, context);
                albumItem.setClickCallback(clickCallback);
                showItems.add(albumItem);
                index++;
            }

            Context context = this.getContext();
            // Trailing item without an entity.
            showItems.add(new AlbumItem(null, context));
            // The new list replaces the old items, so it always holds one more item than there are
            // entities. pos never points at the trailing item.
            this.getMAdapter().setItems(showItems);
        }

    }

    public final void refresh() {
        // Span assignments are cleared before scrolling, so the staggered layout places the newly
        // bound items afresh.
        this.getMLayoutManager().invalidateSpanAssignments();
        this.smoothScrollToPosition(this.pos);
        FragmentActivity activity = this.mActivity;
        // mActivity stays null until bindEntities gets a non-null list, and then nothing is
        // reported. The report uses AlbumManager's entity list, not the items bound here.
        if (activity != null) {
            ContentAdapter.Companion.getInstance().onEntitiesShown(CollectionsKt.toMutableList(AlbumManager.Companion.getInstance().getEntityList()), activity);
        }

    }

    public final FragmentActivity getMActivity() {
        return this.mActivity;
    }

    public final void setMActivity(FragmentActivity activity) {
        this.mActivity = activity;
    }

    public final int getPos() {
        return this.pos;
    }

    public final void setPos(int pos) {
        this.pos = pos;
    }

    public GrowthAlbumRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Calling getMAdapter here creates the lazy adapter.
        this.setAdapter(this.getMAdapter());
        this.addItemDecoration(new SpacingDecoration());

        try {
            // Reflection writes 3000 into RecyclerView's private mMaxFlingVelocity field, which
            // limits fling speed in pixels per second. If the field cannot be found or set, the
            // stack trace is printed and the default stays in place.
            Field field = RecyclerView.class.getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.set(this, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final StaggeredGridLayoutManager layoutManagerOf(GrowthAlbumRecyclerView view) {
        return view.getMLayoutManager();
    }
}
