package com.minovex.bussiness.story;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Runs when the scene list scrolls to a position: the big image follows first, then the background
 * description.
 */
final class StoryDetailActivity$TopScrollerHandler extends Lambda implements Function1 {
   final Ref.BooleanRef firstEnterFlag;
   final StoryDetailActivity activity;

   StoryDetailActivity$TopScrollerHandler(Ref.BooleanRef firstEnterFlag, StoryDetailActivity activity) {
      super(1);
      this.firstEnterFlag = firstEnterFlag;
      this.activity = activity;
   }

   public final void invoke(int position) {
      // firstEnterFlag is false only on a first visit and only for this first call; every later
      // call passes true.
      StoryDetailActivity.access$getBinding$p(this.activity).rivBigImage.scrollToItem(position, this.firstEnterFlag.element);
      StoryDetailActivity.access$updateBackgroundDesc(this.activity, position);
      Ref.BooleanRef flag = this.firstEnterFlag;
      if (!flag.element) {
         flag.element = true;
      }

   }

   @Override
   public Object invoke(Object position) {
      this.invoke(((Number)position).intValue());
      return Unit.INSTANCE;
   }
}
