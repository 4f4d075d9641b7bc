/*
 * A FrameLayout-based button that inflates its own child views and shows one of four looks, chosen
 * through setUIState. The looks come from a progress bar, an icon, a mask overlay and a warning
 * icon. The constructor runs initViews, which looks up the children and reads two icon resources
 * and a source string from the XML attributes. applyState then switches between those icons and
 * the visibility of the other views. The source string is only stored and handed back through its
 * getter and setter.
 */
package com.minovex.bussiness.common.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import happy.paint.coloring.color.number.R;

public class MusicImageButton extends FrameLayout {

    private ProgressBar progressBar;
    private ImageView playIcon;
    private View maskView;
    private ImageView warningIcon;

    /**
     * playResId is shown in READY_PLAYING, LOADING and ERROR, while closeResId is used only in
     * READY_NOT_PLAY.
     */
    private int playResId;
    private int closeResId;

    private String source;

    public MusicImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(attrs);
    }

    /**
     * Every case sets the visibility of the progress bar, the mask and the warning icon, and the
     * icon image, so no state leaves views behind from the previous one. A null state throws
     * NullPointerException from the switch.
     */
    private void applyState(UIState state) {
        switch (state) {
            case READY_PLAYING:
                progressBar.setVisibility(GONE);
                playIcon.setImageResource(playResId);
                maskView.setVisibility(GONE);
                warningIcon.setVisibility(GONE);
                break;
            case READY_NOT_PLAY:
                progressBar.setVisibility(GONE);
                playIcon.setImageResource(closeResId);
                maskView.setVisibility(GONE);
                warningIcon.setVisibility(GONE);
                break;
            case LOADING:
                progressBar.setVisibility(VISIBLE);
                playIcon.setImageResource(playResId);
                maskView.setVisibility(VISIBLE);
                warningIcon.setVisibility(GONE);
                break;
            case ERROR:
                progressBar.setVisibility(GONE);
                playIcon.setImageResource(playResId);
                maskView.setVisibility(VISIBLE);
                warningIcon.setVisibility(VISIBLE);
                // Only ERROR sets the warning image, because every other state hides the warning
                // view.
                warningIcon.setImageResource(R.drawable.colorpage_icon_music_warning);
                break;

        }
    }

    private void initViews(AttributeSet attrs) {
        // Inflating with this as the root attaches the layout's children to this button, which the
        // findViewById lookups below depend on.
        inflate(getContext(), R.layout.layout_color_music_button, this);

        progressBar = findViewById(R.id.music_btn_progress);
        playIcon = findViewById(R.id.music_btn_image);
        maskView = findViewById(R.id.music_btn_mask);
        warningIcon = findViewById(R.id.music_btn_foreground_image);

        // The attribute array is read by index, so the indices 1, 0 and 2 must match the positions
        // of the attributes in R.styleable.MusicImageButton. When an attribute is absent, the
        // given drawable is used as the default.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.MusicImageButton);
        playResId = typedArray.getResourceId(1,
                R.drawable.icon_music_play);
        closeResId = typedArray.getResourceId(0,
                R.drawable.colorpage_icon_music_close);
        // getString returns null when the attribute is absent, so source can be null until
        // setSource is called.
        source = typedArray.getString(2);
        // After recycle the TypedArray must not be read again, so every value is copied into a
        // field before this line.
        typedArray.recycle();

    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUIState(UIState state) {
        applyState(state);
    }

    public enum UIState {
        READY_PLAYING,
        READY_NOT_PLAY,
        LOADING,
        ERROR,
    }


}
