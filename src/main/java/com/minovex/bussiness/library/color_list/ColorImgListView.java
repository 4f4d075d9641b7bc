/*
 * A RecyclerView of ColorImgItem entries that hands its setup to a ColorImgListViewInitializer
 * built in the constructor, keeping the item list here, where other classes reach it through
 * access$getItems$p.
 */
package com.minovex.bussiness.library.color_list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.minovex.bussiness.common.uikit.CommonRecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class ColorImgListView extends CommonRecyclerView {
   private final List<ColorImgItem> items = (List)(new ArrayList());

   public ColorImgListView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // The initializer is built with this view, and the reference to it is not stored.
      new ColorImgListViewInitializer(this);
   }

   // Gives classes outside this view access to the item list.
   public static final List access$getItems$p(ColorImgListView view) {
      return view.items;
   }

   /**
    * Several lists can share one pool, so that item views are reused across them.
    */
   public final void setSharePool(RecyclerView.RecycledViewPool sharePool) {
      super.setRecycledViewPool(sharePool);
   }
}
