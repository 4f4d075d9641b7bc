/*
 * Declares an abstract data binding for an achievement card, exposing its seven child views as
 * public final fields so callers reach them without findViewById. Being abstract with a protected
 * constructor, it can only be instantiated as a subclass that supplies the views. Nothing here
 * inflates a layout, sets content or attaches listeners.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.achievement.popup.AchievementCardRoot;
import com.minovex.bussiness.common.ui.button.MinovexMaterialButton;

public abstract class AchievementCardBinding extends ViewDataBinding {

  @NonNull
  public final View backgroundView;

  @NonNull
  public final MinovexMaterialButton actionButton;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AchievementCardRoot cardRoot;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatTextView rewardText;

  protected AchievementCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundView, MinovexMaterialButton actionButton, AppCompatImageView iconView,
      AchievementCardRoot cardRoot, AppCompatTextView titleText,
      AppCompatTextView descriptionText, AppCompatTextView rewardText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.actionButton = actionButton;
    this.iconView = iconView;
    this.cardRoot = cardRoot;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.rewardText = rewardText;
  }
}
