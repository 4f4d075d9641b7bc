/*
 * A base for a single list row that holds its data, view type and context, plus what the adapter
 * last stamped on it: position, view holder, parent adapter and bind-time payloads. Subclasses
 * supply the layout and fill the binding in bindItem; the refresh methods go back through the
 * parent adapter to redraw this row or the whole list. Theme observing is opt-in: when
 * shouldRegisterTheme returns true, attach registers with SkinManager and recycle removes the
 * registration.
 */
package com.minovex.bussiness.common.uikit.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.library.entity.ImgEntity;
import com.minovex.bussiness.library.entity.ImgEntityList;

import app.colorlist.ColorImgItem;
import app.skin.SkinManager;
import theme.ThemeUpdatable;

import java.util.Collections;
import java.util.List;

public abstract class BindingItem<D, B extends ViewDataBinding> implements ThemeUpdatable {
    private D data;
    /**
     * Stays 0 when the two-argument constructor is used; BaseItemAdapter matches on it to choose a
     * layout.
     */
    protected int viewType = 0;
    protected Context context;
    protected boolean attached;
    protected boolean pendingUpdate = false;
    /**
     * Non-empty only while BaseItemAdapter runs onBindItem.
     */
    protected List<Object> payloads = Collections.emptyList();
    private BindingItemViewHolder viewHolder;
    /**
     * Last position stamped at bind time; it is used when a list lookup fails.
     */
    private int position;

    private BaseItemAdapter parentAdapter;

    private BindingItem() {
    }


    /**
     * The live index in the adapter's list, found by indexOf; -1 with no adapter or when this item
     * is absent.
     */
    public int getPosition2() {
        if (parentAdapter != null) {
            return parentAdapter.getItems().indexOf(this);
        }
        return -1;
    }



    protected BindingItemViewHolder createViewHolder(View root) {
        // Depends on the root having been inflated through DataBindingUtil, as BaseItemAdapter
        // does, so that a binding is attached to it.
        ViewDataBinding binding = DataBindingUtil.getBinding(root);
        return new BindingItemViewHolder(binding);
    }

    public void notifyChanged() {
        if (parentAdapter != null) {
            parentAdapter.notifyDataSetChanged();
        }
    }

    public void notifyItemChanged(int position) {
        if (parentAdapter != null) {
            parentAdapter.notifyItemChanged(position);
        }
    }

    public void refresh() {
        if (parentAdapter != null) {
            // The live index is preferred. Example: stamped at 5, with two rows inserted above
            // since, indexOf gives 7; if removed, the stamped 5 is used.
            int position = parentAdapter.getItems().indexOf(this);
            if (position < 0) {
                position = this.position;
            }
            parentAdapter.notifyItemChanged(position);
        }
    }



    public void refreshById(String simpleId){
        if (parentAdapter != null) {
            try{
                int size = parentAdapter.getItems().size();
                // Notifies the first ColorImgItem whose entity id equals simpleId; with no match,
                // nothing is notified. Any exception instead refreshes this item's stamped
                // position.
                for(int i = 0; i < size; i++){
                    Object item = parentAdapter.getItems().get(i);
                    if(item instanceof ColorImgItem){
                        ColorImgItem imgItem = (ColorImgItem)item;
                        ImgEntityList entityList = imgItem.getData();
                        ImgEntity e = entityList == null ? null : entityList.getImgEntity();
                        if(e != null && e.getId().equals(simpleId)){
                            parentAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }catch (Exception e){
                parentAdapter.notifyItemChanged(this.position);
            }

        }
    }


    public void onItemAttach(BindingItemViewHolder holder) {
        attached = true;
        if (shouldRegisterTheme()) {
            // Registration happens on attach and removal only on recycle, so a detached but not
            // yet recycled item keeps receiving theme updates.
            SkinManager.Companion.getInstance().addObserver(this);
        }
    }



    public void onItemDetach(BindingItemViewHolder holder) {
        attached = false;
    }

    public void onItemRecycle(BindingItemViewHolder holder) {
        if (shouldRegisterTheme()) {
            SkinManager.Companion.getInstance().removeObserver(this);
        }
    }


    public void onRecycled() {
    }

    protected boolean shouldRegisterTheme() {
        return false;
    }

    abstract public void bindItem(B binding, D data, int position);

    protected abstract int getLayoutId();

    /**
     * Constructors set only the data, view type and context; adapter, holder and position come
     * later from BaseItemAdapter at bind time.
     */
    public BindingItem(D data, int viewType, Context context) {
        this.data = data;
        this.viewType = viewType;
        this.context = context;
    }

    public BindingItem(D data, Context context) {
        this.data = data;
        this.context = context;
    }

    public int getViewType() {
        return viewType;
    }

    public int getFallbackPosition() {
        return position;
    }

    public D getData() {
        return data;
    }

    public D getRealData() {
        return data;
    }

    public Context getContext2() {
        return context;
    }

    public BaseItemAdapter getAdapter() {
        return parentAdapter;
    }

    public BindingItem withContext(Context context) {
        this.context = context;
        return this;
    }

    public void setPayloads(List<Object> payloads) {
        this.payloads = payloads;
    }


    public BindingItem withPosition(int position) {
        this.position = position;
        return this;
    }


    public void setParentAdapter(BaseItemAdapter adapter) {
        parentAdapter = adapter;
    }

    public BindingItemViewHolder getViewHolder() {
        return viewHolder;
    }

    public BindingItem withViewHolder(BindingItemViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        return this;
    }

    @Override
    public void onThemeUpdate() {
    }


}
