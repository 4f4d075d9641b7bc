/*
 * A RecyclerView that, each time scrolling settles, checks whether the last visible row is the
 * adapter's final item and, if so, raises a loading flag that stays up until finishLoadMore lowers
 * it. The check runs only after setLayoutManager has received a LinearLayoutManager and
 * setCommonAdapter has stored the adapter whose item count is compared.
 */
package com.minovex.bussiness.common.uikit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.bussiness.common.uikit.recyclerview.CommonAdapter;

public class LoadMoreRecyclerView extends RecyclerView {

    private LinearLayoutManager layoutManager;
    /**
     * Kept beside the superclass's adapter so the scroll listener can read the item count.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Stays true from the first trigger until finishLoadMore, so more scrolls to the end do
     * nothing meanwhile.
     */
    private boolean loadingMore = false;

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only the idle state is tested, so the check runs once per settled scroll rather
                // than on every frame; layouts that are not LinearLayoutManager leave
                // layoutManager null and turn the check off.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null) {
                    int position = layoutManager.findLastVisibleItemPosition();
                    // Example: with 20 items, a last visible position of 19 meets 19 >= 19 and
                    // triggers; position 18 does not.
                    if (position >= adapter.getItemCount() - 1) {
                        triggerLoadMore();
                    }
                }
            }
        });
    }

    private void triggerLoadMore() {
        if (!loadingMore) {
            loadingMore = true;
        }
    }

    public void setCommonAdapter(CommonAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        // Other layout managers are still applied to the view but not kept for the end-of-list
        // check.
        if (layout instanceof LinearLayoutManager) {
            this.layoutManager = (LinearLayoutManager) layout;
        }
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
    }

    public interface LoadMoreListener {
    }
}
