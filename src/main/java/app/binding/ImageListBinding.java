/*
 * Holds three view references for a layout with a header image, a title text and a RecyclerView
 * list. The subclass passes them to the constructor, which assigns each field once. No adapter,
 * content or listener is set on any of them here.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ImageListBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final ShapeableImageView headerImage;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final AppCompatTextView titleText;
    protected ImageListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ShapeableImageView headerImage, RecyclerView listView, AppCompatTextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerImage  = headerImage;
        this.listView  = listView;
        this.titleText  = titleText;
    }
}
