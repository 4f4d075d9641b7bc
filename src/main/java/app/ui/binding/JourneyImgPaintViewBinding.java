/*
 * Binds a layout containing one image view that is inflated directly into a given parent, which
 * then serves as the binding's root. bind looks up the image by id and throws with its resource
 * name when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.minovex.journeymap.replay.view.CommonImageView;

import journey.resources.IdRes;
import journey.resources.LayoutRes;

import androidx.viewbinding.ViewBindings;

public final class JourneyImgPaintViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CommonImageView image;

  private JourneyImgPaintViewBinding(@NonNull View rootView, @NonNull CommonImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @NonNull
  public static JourneyImgPaintViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added to parent and parent itself is bound. If parent already holds a
    // view with the image id, findChildViewById may return that earlier one.
    inflater.inflate(LayoutRes.layout_journey_img_paint_view, parent);
    return bind(parent);
  }

  @NonNull
  public static JourneyImgPaintViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.image;
      CommonImageView image = (CommonImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new JourneyImgPaintViewBinding(rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
