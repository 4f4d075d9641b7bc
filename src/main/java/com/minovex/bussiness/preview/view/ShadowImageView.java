/*
 * Image view that can paint a shadow bitmap over its normal content. The bitmap is decoded once in
 * the constructor from a drawable resource. onTouchEvent sets or clears showShadow and
 * invalidates, so the next draw adds or drops the overlay. The overlay is positioned by a matrix
 * that ShadowImageMatrixFactory builds lazily.
 */
package com.minovex.bussiness.preview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import happy.paint.coloring.color.number.R;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ShadowImageView extends AppCompatImageView {
   private Bitmap shadowBitmap;
   private boolean showShadow;
   /**
    * Built on the first shadowed draw, not at construction.
    */
   private final Lazy matrixDelegate = LazyKt.lazy(new ShadowImageMatrixFactory(this));

   public ShadowImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Context viewContext = this.getContext();
      Bitmap bitmap = BitmapFactory.decodeResource(viewContext.getResources(), R.drawable.icon_animate_shadow);
      this.shadowBitmap = bitmap;
   }

   @Override
   public void draw(Canvas canvas) {
      // The shadow is drawn after super.draw so that it lies on top of the image.
      super.draw(canvas);
      if (this.showShadow && canvas != null) {
         canvas.drawBitmap(this.shadowBitmap, this.getMMatrix(), new Paint());
      }

   }

   // The shadow is drawn only while the view is being pressed.
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // 0, 1 and 3 are MotionEvent.ACTION_DOWN, ACTION_UP and ACTION_CANCEL; any other action
      // leaves the flag unchanged.
      if (event != null && event.getAction() == 0) {
         this.showShadow = true;
         this.invalidate();
      }

      if (event != null && (event.getAction() == 1 || event.getAction() == 3)) {
         this.showShadow = false;
         this.invalidate();
      }

      // Whether the event is consumed is left to the base class, because the flag only affects
      // drawing.
      return super.onTouchEvent(event);
   }

   private final Matrix getMMatrix() {
      return (Matrix)this.matrixDelegate.getValue();
   }
}
