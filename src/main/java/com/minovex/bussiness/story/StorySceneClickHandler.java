/*
 * Handles a tap on a scene in StoryDetailActivity's big image; setupStory builds it with the story
 * and the activity. An "inprogress" scene starts the scene music and opens the coloring page for
 * that scene's paint. Any other status scrolls the scene strip to the position and lets the
 * activity choose the panel. Both paths then send a click event.
 */
package com.minovex.bussiness.story;

import com.minovex.bussiness.story.entity.Scene;
import com.minovex.bussiness.story.entity.ScenePaint;
import com.minovex.bussiness.story.entity.StoryEntity;
import com.minovex.bussiness.story.entity.StorySceneInfo;

import app.analytics.BtnClickEvent;
import beltavo.ColorPageHelper;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class StorySceneClickHandler extends Lambda implements Function2 {
   final StoryEntity entity;
   final StoryDetailActivity activity;

   StorySceneClickHandler(StoryEntity entity, StoryDetailActivity activity) {
      super(2);
      this.entity = entity;
      this.activity = activity;
   }

   /**
    * The event's picture id comes from the activity's currentScene, not from the tapped scene, and
    * it is read after the branch has run. In the else branch, dispatchSceneStatus can first set
    * currentScene to the tapped scene, when it shows the color panel.
    */
   public final void invoke(Scene scene, int position) {
      boolean inProgress = Objects.equals(scene.getStatus(), "inprogress");
      String paintId = null;
      String buttonName;
      if (inProgress) {
         // playSceneMusic reads the activity's currentScene, not the tapped scene.
         this.activity.playSceneMusic();
         StoryDetailActivity host = this.activity;
         ScenePaint scenePaint = scene.getScene_paint();
         ScenePaint infoPaint;
         // The music and the story id come from the entity captured at construction.
         ColorPageHelper.Companion.getInstance().startActivity(host, scenePaint != null ? scenePaint.getId() : null, "storyline_scr", null,
                 true, false, this.entity.getMusic(), true, null, null, null, new StorySceneInfo(scene.getId(), this.entity.getMusic(), this.entity.getId(),
                 (infoPaint = scene.getScene_paint()) != null ? infoPaint.getId() : null, scene.getStatus(),
                 scene.getText_content()), null, null);
         buttonName = "pin_unlock_btn";
      } else {
         this.activity.getStoryBinding().rvScenes.smoothScrollToPosition(position);
         this.activity.dispatchSceneStatus(scene);
         buttonName = "pin_done_btn";
      }

      BtnClickEvent event = new BtnClickEvent();
      Scene current = this.activity.currentScene;
      if (current != null) {
         ScenePaint currentPaint = current.getScene_paint();
         if (currentPaint != null) {
            paintId = currentPaint.getId();
         }
      }

      event.setPicId(paintId);
      event.setBtnName(buttonName);
      event.setSource("storyline_scr");
      event.send();
   }

   @Override
   public Object invoke(Object scene, Object position) {
      this.invoke((Scene)scene, ((Number)position).intValue());
      return Unit.INSTANCE;
   }
}
