/*
 * A banner carousel built on RecyclerView with three indicator dots. On the first call, setContent
 * creates a BannerAdapter with an item click handler and a page-change callback, builds the dots,
 * selects the first one and starts auto-scroll. Later calls only replace the daily banner's
 * content when its id changes. Auto-scroll is a task posted on the main handler with a 10-second
 * delay. A touch-down cancels it, and touch-up or cancel posts it again. When scrolling settles,
 * M0 picks a dot, and selecting a new dot sends an item-show event. The static accessors let the
 * handler and task classes reach private members.
 */
package com.minovex.bussiness.library.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.o_2;

import com.minovex.App;
import com.minovex.bussiness.core.util.MainHandler;
import com.minovex.bussiness.daily.entity.DailyContent;

import happy.paint.coloring.color.number.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import track.data.analytics.event.ClickEvent;
import track.data.analytics.event.ItemShowEvent;

public final class BannerRecyclerView extends RecyclerView {
    /**
     * mAdapter stays null until the first setContent, which creates the adapter even when content
     * is null.
     */
    private BannerAdapter mAdapter;
    /**
     * Without setIndicatorLayout, buildIndicators and selectIndicator do nothing. It must
     * therefore be called before the first setContent for dots to appear.
     */
    private LinearLayout mIndicator;
    private final Lazy layoutManagerLazy = LazyKt.lazy(new BannerLayoutManagerProvider(this));
    /**
     * The dot currently marked selected, which lets selectIndicator clear it when another dot is
     * chosen.
     */
    private View selectedDot;
    private Function1<Object, Unit> clickListener;
    private final Function1<String, Unit> sourceClickHandler;
    private final Function1<DailyContent, Unit> contentClickHandler;
    private final Function1<Object, Unit> itemClickHandler;
    private final Runnable autoScrollTask;

    /**
     * Old dots are removed first, so repeated calls do not pile up dots. The count is fixed at
     * three, matching the modulo 3 in M0 and the three ids in trackIndicatorShown. Each dot is s8
     * square with an s6 right margin, except the last, which has none.
     */
    private final void buildIndicators() {
        LinearLayout indicator;
        LinearLayout.LayoutParams params;
        if (this.mIndicator != null) {
            indicator = this.mIndicator;

            if (indicator.getChildCount() > 0) {
                indicator = this.mIndicator;

                indicator.removeAllViews();
            }

            Context context = this.getContext();
            final int indicatorSize = context.getResources().getDimensionPixelSize(R.dimen.s8);
            context = this.getContext();
            int indicatorMargin = context.getResources().getDimensionPixelSize(R.dimen.s6);
            final int indicatorCount = 3;

            for (int i = 0; i < indicatorCount; ++i) {
                View dot = new View(this.getContext());
                params = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
                if (i == indicatorCount - 1) {
                    params.rightMargin = 0;
                } else {
                    params.rightMargin = indicatorMargin;
                }

                dot.setBackgroundResource(R.drawable.selector_indicator_bg);
                dot.setLayoutParams(params);
                indicator = this.mIndicator;

                indicator.addView(dot);
            }

        }
    }

    private final void selectIndicator(int index) {
        if (this.mIndicator != null) {
            LinearLayout indicator = this.mIndicator;

            // Indices outside the existing dots are ignored, and so is reselecting the current
            // dot. The show event is therefore sent only when the selection really changes.
            if (index < indicator.getChildCount() && index >= 0) {
                indicator = this.mIndicator;

                View tv = indicator.getChildAt(index);
                if (!Intrinsics.areEqual(tv, this.selectedDot)) {
                    if (tv != null) {
                        this.trackIndicatorShown(index);
                        tv.setSelected(true);
                        View previous = this.selectedDot;
                        if (previous != null) {
                            previous.setSelected(false);
                        }

                        this.selectedDot = tv;
                    }
                }
            }
        }
    }

    private final void startAutoScroll() {
        // postDelayed adds a new posting each time, which is why resumeAutoScroll removes pending
        // ones first.
        MainHandler.getHandler().postDelayed(this.autoScrollTask, 10000L);
    }

    private final void trackBannerClick(String bannerId) {
        ClickEvent event = new ClickEvent();
        event.setTarget(bannerId);
        event.setSource("library_scr");
        event.setAnalyticsValue(App.Companion.getAnalyticsValue());
        event.send();
    }

    private final void trackIndicatorShown(int index) {
        String bannerId = "daily_banner";
        // No default case, so any index other than 0 to 2 keeps "daily_banner". For example, 2
        // gives "animal_banner". selectIndicator only passes indices below the dot count.
        switch (index) {
            case 0:
                bannerId = "daily_banner";
                break;
            case 1:
                bannerId = "interior_banner";
                break;
            case 2:
                bannerId = "animal_banner";
        }

        ItemShowEvent event = new ItemShowEvent();
        event.setAnalyticsValue(App.Companion.getAnalyticsValue());
        event.setTarget(bannerId);
        event.setSource("library_scr");
        event.send();
    }

    private final CenterTimeLinearLayoutManager getMLayoutManager() {
        return (CenterTimeLinearLayoutManager) this.layoutManagerLazy.getValue();
    }

    public final void setIndicatorLayout(LinearLayout indicatorLayout) {
        this.mIndicator = indicatorLayout;
    }

    public final void setContent(DailyContent content) {
        // Once the adapter exists, null content is ignored and content with the daily banner's
        // current id is a no-op. Otherwise only the daily banner item is replaced and redrawn.
        if (this.mAdapter != null) {
            if (content == null) {
                return;
            }
            BannerAdapter adapter = this.mAdapter;

            if (adapter.getDailyBanner().getContent() != null) {
                if (Intrinsics.areEqual(adapter.getDailyBanner().getContent().getId(), content.getId())) {
                    return;
                }
            }

            adapter.getDailyBanner().setContent(content);
            adapter.notifyItemChanged(adapter.getDailyBanner().getPosition());
        } else {
            Context context = this.getContext();
            Function1<Object, Unit> itemClick = this.itemClickHandler;
            // Given a position, this compares it with h2() from the layout manager. If they are
            // equal, that item is redrawn. If not, and the adapter's view type at h2() is 0, that
            // item is redrawn. Otherwise the whole data set is refreshed and the first dot is
            // selected again, and any exception raised there is swallowed.
            final class PageChangeCallback extends Lambda implements Function1 {
                public final void onPageChanged(int prePosition) {
                    int pos = layoutManagerOf(BannerRecyclerView.this).h2();
                    if (prePosition == pos) {
                        adapterOf(BannerRecyclerView.this).notifyItemChanged(prePosition);
                    } else if (adapterOf(BannerRecyclerView.this).getItemViewType(pos) == 0) {
                        adapterOf(BannerRecyclerView.this).notifyItemChanged(pos);
                    } else {
                        try {
                            adapterOf(BannerRecyclerView.this).notifyDataSetChanged();
                            BannerRecyclerView.this.j1(6000);
                            BannerRecyclerView.this.r1(6000);
                            selectIndicatorOf(BannerRecyclerView.this, 0);
                        } catch (Exception e) {
                        }

                    }
                }

                @Override
                public Object invoke(Object o) {
                    this.onPageChanged(((Number) o).intValue());
                    return Unit.INSTANCE;
                }

                PageChangeCallback() {
                    super(1);
                }
            }
            PageChangeCallback pageChangeCallback = new PageChangeCallback();
            BannerAdapter adapter = new BannerAdapter(context, content, itemClick, pageChangeCallback);
            this.mAdapter = adapter;
            this.setAdapter(adapter);
            this.j1(6000);
            this.r1(6000);
            // Dots are built before one is selected, so the first dot starts selected and the
            // "daily_banner" show event fires once.
            this.buildIndicators();
            this.selectIndicator(0);
            this.resumeAutoScroll();
        }

    }

    @Override
    public void M0(int state) {
        if (state == 0) {
            int position = this.getMLayoutManager().e2();
            position = (position < 0 ? this.getMLayoutManager().h2() : position) % 3;
            this.selectIndicator(position);
        }

    }

    public final void resumeAutoScroll() {
        // Removing before posting keeps at most one pending task from this call path.
        MainHandler.getHandler().removeCallbacks(this.autoScrollTask);
        this.startAutoScroll();
    }

    public final void pauseAutoScroll() {
        MainHandler.getHandler().removeCallbacks(this.autoScrollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Integer eventAction = ev != null ? ev.getAction() : null;
        // Action 0 (down) pauses auto-scroll, and action 1 (up) or 3 (cancel) resumes it. Every
        // other action leaves it untouched. The event is always passed on to super afterwards.
        if (eventAction == null || eventAction != 0) {
            if (eventAction != null && eventAction == 1 || eventAction != null && eventAction == 3) {
                this.resumeAutoScroll();
            }
        } else {
            this.pauseAutoScroll();
        }

        return super.dispatchTouchEvent(ev);
    }

    public final void setClickListener(Function1<Object, Unit> click) {
        this.clickListener = click;
    }

    /**
     * Posts another delayed run without first removing a pending one.
     */
    public static final void runAutoScroll(BannerRecyclerView view) {
        view.startAutoScroll();
    }

    /**
     * The static accessors below expose private members to the helper classes created in the
     * constructor.
     */
    public static final BannerAdapter adapterOf(BannerRecyclerView view) {
        return view.mAdapter;
    }

    public static final CenterTimeLinearLayoutManager layoutManagerOf(BannerRecyclerView view) {
        return view.getMLayoutManager();
    }

    public static final void selectIndicatorOf(BannerRecyclerView view, int position) {
        view.selectIndicator(position);
    }

    public static final Function1 sourceHandlerOf(BannerRecyclerView view) {
        return view.sourceClickHandler;
    }

    public static final void trackSourceClick(BannerRecyclerView view, String bannerId) {
        view.trackBannerClick(bannerId);
    }

    public static final Function1 contentHandlerOf(BannerRecyclerView view) {
        return view.contentClickHandler;
    }

    public static final Function1 clickListenerOf(BannerRecyclerView view) {
        return view.clickListener;
    }

    public BannerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout manager is created on first use here and installed before anything else.
        this.setLayoutManager(this.getMLayoutManager());
        (new o_2()).b(this);
        // A cache size of 0 keeps no off-screen views in the cache, so items leaving the screen
        // are rebound when they come back.
        this.setItemViewCacheSize(0);
        // The final handlers are created after super returns and hold this view, so they reach its
        // private state through the static accessors.
        this.sourceClickHandler = new SourceClickHandler(this);
        this.contentClickHandler = new ContentClickHandler(this);
        this.itemClickHandler = new ItemClickHandler(this);
        this.autoScrollTask = new AutoScrollTask(this);
    }

}
