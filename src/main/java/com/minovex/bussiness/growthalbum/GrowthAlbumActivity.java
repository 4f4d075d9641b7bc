/*
 * An activity that shows the album list in a grid and reports screen views. Launcher.start packs
 * the selected entity and two tap coordinates into the intent, sends a screen-show event and
 * starts the activity. onCreate then runs three setup steps in order. setupRecycler reads the
 * entity back and binds the album list from AlbumManager, with a click callback that forwards to
 * ContentAdapter. It then refreshes the list so it scrolls to the selected entity and tells
 * AlbumManager the album was shown. setupBackButton wires the back button to finish the activity.
 */
package com.minovex.bussiness.growthalbum;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.minovex.framework.BaseActivity;
import com.minovex.bussiness.core.content.action.ContentAdapter;
import com.minovex.bussiness.growthalbum.entity.GrowthAlbumEntity;
import com.minovex.bussiness.growthalbum.ui.GrowthAlbumRecyclerView;

import happy.paint.coloring.color.number.R;
import happy.paint.number.color.draw.puzzle.databinding.ActivityGrowthAlbumBinding;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import anim.ViewExtKtKt;
import app.analytics.ScrShowEvent;

public final class GrowthAlbumActivity extends BaseActivity<ActivityGrowthAlbumBinding> {

    /**
     * The Launcher constructor is private, so this static instance is the only way to start the
     * activity.
     */
    public static final Launcher launcher = new Launcher();

    private GrowthAlbumEntity entity;

    /**
     * Does nothing, but onCreate still calls it before the other setup steps.
     */
    private final void initState() {
    }

    private final void setupRecycler() {
        Intent it = getIntent();
        // The entity is null when the intent is null or has no "entity_data" extra. The recycler
        // then has no selected entity to scroll to.
        this.entity = it != null ? (GrowthAlbumEntity) it.getParcelableExtra("entity_data") : null;
        getIntent().getIntExtra("downX", -1);
        getIntent().getIntExtra("downY", -1);
        GrowthAlbumRecyclerView albumRecyclerView = getBinding().albumRecyclerView;
        AlbumManager.Companion companion = AlbumManager.Companion;
        // When the album list is null, bindEntities receives null and changes nothing. Otherwise
        // it receives a mutable copy, so the recycler never holds AlbumManager's own list.
        List<GrowthAlbumEntity> albumList = companion.getInstance().getAlbumList();
        // A Kotlin Function1 adapter: invoke casts its argument to an entity, forwards the click
        // to ContentAdapter with this activity, and returns Unit.INSTANCE as Kotlin expects.
        final class EntityClickCallback extends Lambda implements Function1 {
            public final void onClick(GrowthAlbumEntity it) {
                ContentAdapter.Companion.getInstance().onEntityClick(it, GrowthAlbumActivity.this);
            }

            @Override
            public Object invoke(Object o) {
                onClick((GrowthAlbumEntity) o);
                return Unit.INSTANCE;
            }

            EntityClickCallback() {
                super(1);
            }
        }
        albumRecyclerView.bindEntities(albumList != null ? CollectionsKt.toMutableList(albumList) : null, this.entity, this, new EntityClickCallback());
        // refresh must come after bindEntities, because it scrolls to the position that
        // bindEntities computed.
        getBinding().albumRecyclerView.refresh();
        companion.getInstance().onAlbumShown();
    }

    private final void setupBackButton() {
        // A Function1 adapter for the back button: invoke casts its argument to ImageView and
        // calls onBackPressed.
        final class BackClickCallback extends Lambda implements Function1 {
            public final void onClick(ImageView it) {
                GrowthAlbumActivity.this.onBackPressed();
            }

            @Override
            public Object invoke(Object o) {
                onClick((ImageView) o);
                return Unit.INSTANCE;
            }

            BackClickCallback() {
                super(1);
            }
        }
        // The button, 300L and the callback are handed to clickWithTrigger, so back-button taps
        // reach onBackPressed through it.
        ViewExtKtKt.clickWithTrigger(getBinding().backButton, 300L, new BackClickCallback());
    }

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * A null activity does nothing and sends no event. Only when both coordinates are -1 is
         * the source "shot_dlg". For example, (-1, -1) gives "shot_dlg", while (120, -1) gives
         * "gallery".
         */
        public final void start(FragmentActivity activity, GrowthAlbumEntity entity, int downX, int downY) {
            if (activity != null) {
                Intent intent = new Intent(activity, GrowthAlbumActivity.class);
                intent.putExtra("entity_data", entity);
                intent.putExtra("downX", downX);
                intent.putExtra("downY", downY);
                if (downX == -1 && downY == -1) {
                    ScrShowEvent event = new ScrShowEvent();
                    event.setScrName("album_scr");
                    event.setSource("shot_dlg");
                    event.send();
                } else {
                    ScrShowEvent eventGallery = new ScrShowEvent();
                    eventGallery.setScrName("album_scr");
                    eventGallery.setSource("gallery");
                    eventGallery.send();
                }

                // The screen-show event is sent before the activity is started.
                activity.startActivity(intent);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The three setup steps run after super.onCreate, in this order. setupRecycler reads the
        // extras written by Launcher.start.
        super.onCreate(savedInstanceState);
        this.initState();
        this.setupRecycler();
        this.setupBackButton();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling the superclass handler.
        this.finish();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_growth_album;
    }
}
