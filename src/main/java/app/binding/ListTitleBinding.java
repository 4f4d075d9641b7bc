/*
 * Base binding for a titled list block. It keeps a title, a subtitle, a RecyclerView and a footer
 * text as public final fields, so callers can set the text and attach an adapter directly.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListTitleBinding extends ViewDataBinding
{

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * Only the view is stored; the adapter and layout manager are set by whoever uses this
     * binding.
     */
    @NonNull
    public final RecyclerView list;

    @NonNull
    public final AppCompatTextView footerText;

    /**
     * titleText, subtitleText and footerText share a type, so a subclass must keep this exact
     * order or the fields point at the wrong views.
     */
    protected ListTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView titleText, AppCompatTextView subtitleText, RecyclerView list, AppCompatTextView footerText)
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.list = list;
        this.footerText = footerText;
    }

}
