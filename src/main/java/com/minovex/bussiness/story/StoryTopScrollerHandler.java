/*
 * Passes each top-scroller position from the scene strip to the big image and the background
 * description. The flag is passed as scrollToItem's second argument. Once a call has used false
 * the flag becomes true, so a false value applies to the first call only.
 */
package com.minovex.bussiness.story;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class StoryTopScrollerHandler extends Lambda implements Function1 {
   boolean firstEnterFlag;
   final StoryDetailActivity activity;

   StoryTopScrollerHandler(boolean firstEnterFlag, StoryDetailActivity activity) {
      super(1);
      this.firstEnterFlag = firstEnterFlag;
      this.activity = activity;
   }

   public final void invoke(int position) {
      this.activity.getStoryBinding().rivBigImage.scrollToItem(position, this.firstEnterFlag);
      this.activity.updateBackgroundDesc(position);
      if (!this.firstEnterFlag) {
         this.firstEnterFlag = true;
      }

   }

   @Override
   public Object invoke(Object position) {
      this.invoke(((Number)position).intValue());
      return Unit.INSTANCE;
   }
}
