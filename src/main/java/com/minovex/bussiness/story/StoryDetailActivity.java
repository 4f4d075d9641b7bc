/*
 * Shows one story: a title, a large scrollable scene image, a strip of unlocked scenes and, for
 * the chosen scene, either its finished text or a button to color it. The story arrives as an
 * intent extra or, when only an id is given, through the view model's handleResult. Both paths end
 * in setupStory, which wires callbacks from the big image and the scene strip into
 * dispatchSceneStatus and updateBackgroundDesc. currentScene is set only when the color panel is
 * shown, and the color button, playSceneMusic and StorySceneClickHandler all read it. A LiveData
 * observer marks scenes complete after coloring and unlocks the next one, while the lifecycle
 * methods pause, resume and release the shared music player.
 */
package com.minovex.bussiness.story;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.minovex.base.net.NetResult;
import com.minovex.base.baseutils.SharedPrefs;
import com.minovex.bussiness.common.event.ColorImgChangeEvent;
import com.minovex.bussiness.core.music.MusicPlayer;
import com.minovex.bussiness.story.entity.Background;
import com.minovex.bussiness.story.entity.Scene;
import com.minovex.bussiness.story.entity.ScenePaint;
import com.minovex.bussiness.story.entity.StoryEntity;
import com.minovex.bussiness.story.entity.StorySceneInfo;
import com.minovex.bussiness.story.entity.TextContent;
import com.minovex.bussiness.story.ui.RoundBigImageView;
import com.minovex.framework.RootApplication;
import com.minovex.ui.BaseBindingActivity;

import anim.ViewExtKtKt;
import app.analytics.BtnClickEvent;
import app.analytics.ScrShowEvent;
import beltavo.ColorPageHelper;
import beltavo.EventDispatcher;

import happy.paint.number.color.draw.puzzle.databinding.ActivityStoryDetailBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class StoryDetailActivity extends BaseBindingActivity<ActivityStoryDetailBinding, StoryDetailViewModel> {
   /**
    * Null until the intent extra or a loaded result supplies it, and every reader here checks it
    * for null.
    */
   private StoryEntity storyEntity;
   /**
    * Package-private so that StorySceneClickHandler can read it. Only showColorView assigns it, so
    * it keeps the last scene whose color panel was shown, even after showSceneText has replaced
    * that panel.
    */
   Scene currentScene;
   private String storyId;
   /**
    * Set by onStop when it pauses playing music, and cleared by onResume before that music is
    * restarted.
    */
   private boolean musicWasPlaying;
   /**
    * Captured at construction. The image-change observer ignores events timed at or before it,
    * because LiveData hands its latest value to a newly registered observer.
    */
   private final long enterTime = System.currentTimeMillis();
   /**
    * Assigned in the constructor, so it already exists when onCreate registers it.
    */
   private Observer<ColorImgChangeEvent> colorChangeObserver;
   /**
    * Entry point for opening this screen; Launcher's constructor is private.
    */
   public static final StoryDetailActivity.Launcher launcher = new StoryDetailActivity.Launcher();

   /**
    * For the scene handlers, which are not subclasses and so cannot read the protected binding.
    */
   final ActivityStoryDetailBinding getStoryBinding() {
      return this.binding;
   }

   /**
    * Position -1 selects the story's background text. Any other value indexes story.getScenes()
    * directly, so it must be a valid index into the full scene list, or List.get throws. A null
    * story, background, scene list or scene passes null, which leaves the TextView empty.
    */
   final void updateBackgroundDesc(int position) {
      TextView descView;
      String text;
      if (position == -1) {
         descView = this.binding.tvBackgroundDesc;
         StoryEntity story = this.storyEntity;
         text = null;
         if (story != null) {
            Background background = story.getBackground();
            if (background != null) {
               text = background.getText();
            }
         }

         descView.setText(text);
      } else {
         descView = this.binding.tvBackgroundDesc;
         StoryEntity story = this.storyEntity;
         text = null;
         if (story != null) {
            List scenes = story.getScenes();
            if (scenes != null) {
               Scene scene = (Scene)scenes.get(position);
               if (scene != null) {
                  text = scene.getScene_text();
               }
            }
         }

         descView.setText(text);
      }

   }

   /**
    * Joins the text of every paragraph with a newline between paragraphs and none after the last,
    * so paragraphs A, B and C give "A\nB\nC". A null paragraph list gives an empty string.
    */
   private final void showSceneText(Scene scene) {
      StringBuilder sb = new StringBuilder();
      Iterable paragraphs = scene.getText_content();
      if (paragraphs != null) {
         int index = 0;
         for (Object item : paragraphs) {
            int nextIndex = index + 1;
            // Throws if the int counter wraps negative after Integer.MAX_VALUE items.
            if (index < 0) {
               CollectionsKt.throwIndexOverflow();
               throw null;
            }

            TextContent paragraph = (TextContent)item;
            sb.append(paragraph.getText());
            if (index != scene.getText_content().size() - 1) {
               sb.append("\n");
            }

            index = nextIndex;
         }
      }

      // The text panel and the color panel are never shown together.
      this.binding.nestDesc.setVisibility(View.VISIBLE);
      this.binding.clToColor.setVisibility(View.GONE);
      this.binding.tvDesc.setText(sb.toString());
   }

   /**
    * The only place currentScene is set; the color button and playSceneMusic use it later.
    */
   private final void showColorView(Scene scene) {
      this.binding.nestDesc.setVisibility(View.GONE);
      this.binding.clToColor.setVisibility(View.VISIBLE);
      this.currentScene = scene;
   }

   /**
    * Chooses a panel from the status. "inprogress", or "complete" with progress below 100, shows
    * the color panel, so a complete scene at progress 60 still offers coloring. "complete" at 100
    * or more shows the text. Null or any other status returns and leaves both panels as they were.
    */
   final void dispatchSceneStatus(Scene scene) {
      String status = scene.getStatus();
      if (status != null) {
         switch(status.hashCode()) {
         case -1411655086:
            // The switch groups statuses by hash code, so each case confirms the exact text before
            // going on.
            if (!status.equals("inprogress")) {
               return;
            }
            break;
         case -599445191:
            if (!status.equals("complete")) {
               return;
            }

            if (scene.getProgress() >= 100) {
               this.showSceneText(scene);
               return;
            }
            break;
         default:
            return;
         }
      } else {
         return;
      }

      this.showColorView(scene);
   }

   /**
    * Does nothing without a story. Records the story id in the "storyDetailIsEnter" preference
    * set, starts the story music, then gives the big image and the scene strip their callbacks and
    * the filtered scene list.
    */
   private final void setupStory() {
      StoryEntity story = this.storyEntity;
      if (story != null) {
         Set<String> enteredIds = SharedPrefs.Companion.getStringSet("storyDetailIsEnter");
         // Stays true only when this story was opened before.
         boolean firstEnterFlag = true;
         // On a first visit the id is added and the set is written back. When no set exists yet, a
         // new one holding only this id is stored. Both cases set the flag to false, while a
         // repeat visit leaves it true and the preference untouched.
         if (enteredIds != null && !enteredIds.contains(story.getId())) {
            firstEnterFlag = false;
            enteredIds.add(story.getId());
            SharedPrefs.Companion.putStringSet("storyDetailIsEnter", enteredIds);
         } else if (enteredIds == null) {
            firstEnterFlag = false;
            Set<String> newIds = new HashSet<>();
            newIds.add(story.getId());
            SharedPrefs.Companion.putStringSet("storyDetailIsEnter", newIds);
         }

         MusicPlayer player = MusicPlayer.Companion.getInstance();
         StoryEntity current = this.storyEntity;
         player.setMusic(current != null ? current.getMusic() : null, true);
         this.binding.tvTitle.setText(story.getName());
         RoundBigImageView bigImageView = this.binding.rivBigImage;
         HorizontalScrollView scrollBg = this.binding.hlScrollBg;

         // Called by the big image when its selected scene changes. A null scene only updates the
         // description, and position -1 shows the background text.
         final class SceneSelectCallback extends Lambda implements Function2 {
            SceneSelectCallback() {
               super(2);
            }

            public final void invoke(Scene scene, int position) {
               if (scene != null) {
                  StoryDetailActivity.this.binding.rvScenes.smoothScrollToPosition(position);
                  StoryDetailActivity.this.dispatchSceneStatus(scene);
               }

               StoryDetailActivity.this.updateBackgroundDesc(position);
            }

            @Override
            public Object invoke(Object scene, Object position) {
               this.invoke((Scene)scene, ((Number)position).intValue());
               return Unit.INSTANCE;
            }
         }

         // The click handler gets the story and this activity, so that it can start coloring or
         // select a scene by itself.
         bigImageView.setData(story, this, scrollBg, new SceneSelectCallback(), new StorySceneClickHandler(story, this));

         // Handles a tap in the scene strip. It passes the position to the strip's setScale,
         // scrolls the big image to it with true as the flag, then picks the panel and the
         // description for that scene.
         final class SceneItemClickCallback extends Lambda implements Function3 {
            SceneItemClickCallback() {
               super(3);
            }

            @Override
            public Object invoke(Object view, Object position, Object scene) {
               this.invoke((View)view, ((Number)position).intValue(), (Scene)scene);
               return Unit.INSTANCE;
            }

            public final void invoke(View view, int position, Scene scene) {
               StoryDetailActivity.this.binding.rvScenes.setScale(position);
               StoryDetailActivity.this.binding.rivBigImage.scrollToItem(position, true);
               StoryDetailActivity.this.dispatchSceneStatus(scene);
               StoryDetailActivity.this.updateBackgroundDesc(position);
            }
         }

         this.binding.rvScenes.setItemClickListener(new SceneItemClickCallback());
         // The first top-scroller callback receives firstEnterFlag, and StoryTopScrollerHandler
         // turns it to true after that.
         this.binding.rvScenes.setTopScrollerListener(new StoryTopScrollerHandler(firstEnterFlag, this));
         // Only "complete" and "inprogress" scenes reach the strip, so statuses complete,
         // inprogress and color_locked give a list of the first two. A null scene list passes
         // null.
         Iterable scenes = story.getScenes();
         Collection visibleScenes;
         if (scenes != null) {
            visibleScenes = new ArrayList();

            for (Object element : scenes) {
               Scene it = (Scene)element;
               boolean shown;
               if (!Objects.equals(it.getStatus(), "complete") && !Objects.equals(it.getStatus(), "inprogress")) {
                  shown = false;
               } else {
                  shown = true;
               }

               if (shown) {
                  visibleScenes.add(element);
               }
            }
         } else {
            visibleScenes = null;
         }

         this.binding.rvScenes.setScenes(visibleScenes != null ? CollectionsKt.toMutableList(visibleScenes) : null);
      }
   }

   /**
    * With an entity extra the screen is built at once. With only an id, the view model loads the
    * story and handleResult finishes the setup. With neither, nothing is set up.
    */
   private final void readIntentExtras() {
      this.storyEntity = (StoryEntity)this.getIntent().getParcelableExtra("storyEntityKey");
      String id = this.getIntent().getStringExtra("storyId");
      this.storyId = id;
      if (this.storyEntity == null) {
         if (id != null) {
            this.viewModel.loadStory(id);
         }
      } else {
         this.setupStory();
      }

   }

   private final void initClickListeners() {
      final class BackClickCallback extends Lambda implements Function1 {
         BackClickCallback() {
            super(1);
         }

         public final void invoke(ImageView it) {
            // Back simply closes the screen.
            StoryDetailActivity.this.finish();
         }

         @Override
         public Object invoke(Object it) {
            this.invoke((ImageView)it);
            return Unit.INSTANCE;
         }
      }

      ViewExtKtKt.clickWithTrigger(this.binding.ivBack, 300L, new BackClickCallback());

      // Acts on currentScene, so it does nothing until showColorView has run for a scene with a
      // non-null id.
      final class ColorClickCallback extends Lambda implements Function1 {
         ColorClickCallback() {
            super(1);
         }

         public final void invoke(AppCompatTextView it) {
            Scene scene = StoryDetailActivity.this.currentScene;
            if (scene != null) {
               String sceneId = scene.getId();
               if (sceneId != null) {
                  // Music starts before the coloring page opens, and it uses the same
                  // currentScene.
                  StoryDetailActivity.this.playSceneMusic();
                  StoryDetailActivity activity = StoryDetailActivity.this;
                  Scene current = activity.currentScene;
                  String eventPaintId = null;
                  ScenePaint scenePaint;
                  String paintId;
                  // The paint id is read from currentScene three times: for the page to open,
                  // inside StorySceneInfo, and for the analytics event.
                  if (current != null && (scenePaint = current.getScene_paint()) != null) {
                     paintId = scenePaint.getId();
                  } else {
                     paintId = null;
                  }

                  StoryEntity story = StoryDetailActivity.this.storyEntity;
                  String music = story != null ? story.getMusic() : null;
                  StoryEntity storyForId = StoryDetailActivity.this.storyEntity;
                  String entityId = storyForId != null ? storyForId.getId() : null;
                  Scene infoScene = StoryDetailActivity.this.currentScene;
                  ScenePaint infoPaint;
                  String infoPaintId;
                  if (infoScene != null && (infoPaint = infoScene.getScene_paint()) != null) {
                     infoPaintId = infoPaint.getId();
                  } else {
                     infoPaintId = null;
                  }

                  Scene statusScene = StoryDetailActivity.this.currentScene;
                  String status = statusScene != null ? statusScene.getStatus() : null;
                  Scene textScene = StoryDetailActivity.this.currentScene;
                  List textContent = textScene != null ? textScene.getText_content() : null;
                  // Opens the coloring page with the "storyline_scr" source, the story music and a
                  // StorySceneInfo carrying the scene id, music, story id, paint id, status and
                  // paragraphs.
                  ColorPageHelper.Companion.getInstance().startActivity(activity, paintId, "storyline_scr", null, true, false, music, true,
                          null, null, null, new StorySceneInfo(sceneId, music, entityId, infoPaintId, status, textContent), null, null);
                  // Sends a "color_btn" click with the current paint id, which may be null.
                  BtnClickEvent event = new BtnClickEvent();
                  Scene eventScene = StoryDetailActivity.this.currentScene;
                  if (eventScene != null) {
                     ScenePaint eventPaint = eventScene.getScene_paint();
                     if (eventPaint != null) {
                        eventPaintId = eventPaint.getId();
                     }
                  }

                  event.setPicId(eventPaintId);
                  event.setBtnName("color_btn");
                  event.setSource("storyline_scr");
                  event.send();
               }
            }

         }

         @Override
         public Object invoke(Object it) {
            this.invoke((AppCompatTextView)it);
            return Unit.INSTANCE;
         }
      }

      ViewExtKtKt.clickWithTrigger(this.binding.tvToColor, 300L, new ColorClickCallback());
   }

   private final void setupMusicButton() {
      this.binding.icMusic.setSource("storyline_scr");
   }

   /**
    * Passes currentScene, the story id and the story music to StoryScenePlayer. Any of them may be
    * null, for example currentScene before a color panel has been shown.
    */
   final void playSceneMusic() {
      StoryScenePlayer scenePlayer = StoryScenePlayer.INSTANCE;
      Scene scene = this.currentScene;
      StoryEntity story = this.storyEntity;
      String music = null;
      String id;
      if (story != null) {
         id = story.getId();
      } else {
         id = null;
      }

      StoryEntity storyForMusic = this.storyEntity;
      if (storyForMusic != null) {
         music = storyForMusic.getMusic();
      }

      scenePlayer.play(scene, id, music);
   }

   @Override
   protected Class<StoryDetailViewModel> getViewModelClass() {
      return StoryDetailViewModel.class;
   }

   /**
    * Only a StoryResult carrying a story is handled: it replaces storyEntity and reruns
    * setupStory. Other results and a null story are ignored.
    */
   @Override
   protected void handleResult(NetResult result) {
      if (result instanceof StoryDetailViewModel.StoryResult) {
         StoryEntity story = ((StoryDetailViewModel.StoryResult)result).getStory();
         if (story != null) {
            this.storyEntity = story;
            this.setupStory();
         }
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Observing with this activity as lifecycle owner ties the observer to its lifecycle. It is
      // registered before readIntentExtras, so the observer is already in place when the story is
      // set.
      EventDispatcher.INSTANCE.getImgChangeEventsLiveData().observe(this, this.colorChangeObserver);
      this.setupMusicButton();
      this.readIntentExtras();
      this.initClickListeners();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Releases the shared player each time this screen is destroyed.
      MusicPlayer.Companion.getInstance().release();
   }

   @Override
   protected void onResume() {
      super.onResume();
      MusicPlayer.Companion music = MusicPlayer.Companion;
      // Rebinds the music button on every resume.
      music.getInstance().bindButton(this.binding.icMusic);
      // Pending music takes priority over resuming the paused track, and the flag is cleared
      // either way. When neither applies, nothing plays.
      if (this.musicWasPlaying || music.getInstance().hasPendingMusic()) {
         this.musicWasPlaying = false;
         if (music.getInstance().hasPendingMusic()) {
            music.getInstance().playPending();
         } else {
            music.getInstance().resume();
         }
      }

   }

   @Override
   protected void onStop() {
      super.onStop();
      // Music pauses only when RootApplication reports a started count of zero. The flag records
      // that this screen paused it, so that onResume restarts it.
      if (RootApplication.Companion.getStartedCount() == 0) {
         MusicPlayer.Companion music = MusicPlayer.Companion;
         if (music.getInstance().isPlaying()) {
            music.getInstance().pause();
            this.musicWasPlaying = true;
         }
      }

   }

   @Override
   protected int getLayoutId() {
      return happy.paint.coloring.color.number.R.layout.activity_story_detail;
   }

   /**
    * Only builds the image-change observer; onCreate registers it.
    */
   public StoryDetailActivity() {
      this.colorChangeObserver = new Observer<ColorImgChangeEvent>() {
         @Override
         public final void onChanged(ColorImgChangeEvent event) {
            // Only "color_complete" and "default" events newer than enterTime are handled, and any
            // other event is ignored.
            boolean isComplete = Objects.equals(event.getType(), "color_complete");
            int index = 0;
            StoryEntity story;
            if (isComplete && event.getTime() > StoryDetailActivity.this.enterTime) {
               story = StoryDetailActivity.this.storyEntity;
               if (story != null) {
                  Iterable scenes = story.getScenes();
                  if (scenes != null) {
                     int i = 0;

                     // Each scene whose paint id equals the event id is marked complete at
                     // progress 100, and index, which is i + 1, then names the next scene.
                     for (Object item : scenes) {
                        index = i + 1;
                        if (i < 0) {
                           CollectionsKt.throwIndexOverflow();
                           throw null;
                        }

                        Scene scene = (Scene)item;
                        String eventId = event.getId();
                        ScenePaint scenePaint = scene.getScene_paint();
                        if (Objects.equals(eventId, scenePaint != null ? scenePaint.getId() : null)) {
                           scene.setStatus("complete");
                           scene.setProgress(100.0F);
                           StoryEntity currentStory = StoryDetailActivity.this.storyEntity;
                           List<Scene> currentScenes;
                           int size;
                           if (currentStory != null && (currentScenes = currentStory.getScenes()) != null) {
                              size = currentScenes.size();
                           } else {
                              size = 0;
                           }

                           // With three scenes and a match at i = 1, index 2 is within size - 1 =
                           // 2, so scenes[2] is examined. A match at i = 2 gives index 3, so the
                           // big image gets -1 as the next position.
                           boolean needJumpNext = index <= size - 1;
                           if (needJumpNext) {
                              StoryEntity nextStory = StoryDetailActivity.this.storyEntity;
                              List<Scene> nextScenes;
                              Scene nextScene;
                              if (nextStory != null && (nextScenes = nextStory.getScenes()) != null) {
                                 nextScene = nextScenes.get(index);
                              } else {
                                 nextScene = null;
                              }

                              if (nextScene != null) {
                                 // Only a "color_locked" next scene is unlocked. It becomes
                                 // "inprogress", joins the strip at index, takes over the
                                 // background text and starts its music. A next scene that is
                                 // already unlocked only updates the big image.
                                 if (Objects.equals(nextScene.getStatus(), "color_locked")) {
                                    nextScene.setStatus("inprogress");
                                    StoryDetailActivity.this.binding.rvScenes.appendScene(nextScene, index);
                                    StoryDetailActivity.this.binding.tvBackgroundDesc.setText(nextScene.getScene_text());
                                    StoryScenePlayer scenePlayer = StoryScenePlayer.INSTANCE;
                                    StoryEntity storyForId = StoryDetailActivity.this.storyEntity;
                                    String id = storyForId != null ? storyForId.getId() : null;
                                    StoryEntity storyForMusic = StoryDetailActivity.this.storyEntity;
                                    scenePlayer.play(nextScene, id, storyForMusic != null ? storyForMusic.getMusic() : null);
                                 }

                                 StoryDetailActivity.this.binding.rivBigImage.updateItemViews(i, index);
                              }
                           } else {
                              StoryDetailActivity.this.binding.rivBigImage.updateItemViews(i, -1);
                           }

                           // The scene is now complete at 100, so this shows its text panel. Its
                           // thumbnail is then refreshed at position i.
                           StoryDetailActivity.this.dispatchSceneStatus(scene);
                           StoryDetailActivity.this.binding.rvScenes.refreshThumbnail(scene, i);
                        }

                        i = index;
                     }
                  }
               }
            } else if (Objects.equals(event.getType(), "default") && event.getTime() > StoryDetailActivity.this.enterTime) {
               story = StoryDetailActivity.this.storyEntity;
               if (story != null) {
                  Iterable scenes = story.getScenes();
                  if (scenes != null) {
                     for (Object item : scenes) {
                        int nextIndex = index + 1;
                        if (index < 0) {
                           CollectionsKt.throwIndexOverflow();
                           throw null;
                        }

                        Scene scene = (Scene)item;
                        String eventId = event.getId();
                        ScenePaint scenePaint = scene.getScene_paint();
                        if (Objects.equals(eventId, scenePaint != null ? scenePaint.getId() : null)) {
                           StoryDetailActivity.this.binding.rvScenes.refreshThumbnail(scene, index);
                        }

                        index = nextIndex;
                     }
                  }
               }
            }

         }
      };
   }

   public static final class Launcher {
      private Launcher() {
      }

      /**
       * The activity is always started, even when storyEntity is null, which leaves only storyId
       * for loading. The screen-show event's source is "story_scr" with an entity and "review_scr"
       * without one.
       */
      public final void start(Context context, StoryEntity storyEntity, String storyId) {
         boolean hasEntity = true;
         Intent intent = new Intent(context, StoryDetailActivity.class);
         intent.putExtra("storyEntityKey", storyEntity);
         intent.putExtra("storyId", storyId);
         context.startActivity(intent);
         ScrShowEvent event = new ScrShowEvent();
         if (storyEntity == null) {
            hasEntity = false;
         }

         event.setSource(hasEntity ? "story_scr" : "review_scr");
         event.setScrName("storyline_scr");
         event.send();
      }
   }
}
