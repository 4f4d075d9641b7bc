/*
 * Gives typed access to the forty-eight views of a settings form: sixteen TextView labels,
 * twenty-one EditText inputs, four buttons, six SwitchCompat toggles and one ImageView. The
 * abstract class keeps only references. It sets no text, listeners or defaults and has no inflate
 * method, so a subclass built through the protected constructor supplies every view. Any code that
 * reads or fills the form works directly through these public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class DebugSettingsBinding extends ViewDataBinding {

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final EditText nameInput;

  /**
   * None of the four buttons gets a listener in this class, so click handling has to be attached
   * by whoever holds the binding.
   */
  @NonNull
  public final Button okButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final EditText hostInput;

  /**
   * An EditText returns text, so a port read from here must be parsed as an integer. Empty or
   * non-digit text makes that parse throw unless the reader guards against it.
   */
  @NonNull
  public final EditText portInput;

  @NonNull
  public final TextView hostLabel;

  @NonNull
  public final TextView portLabel;

  @NonNull
  public final EditText pathInput;

  @NonNull
  public final TextView pathLabel;

  @NonNull
  public final EditText tokenInput;

  @NonNull
  public final TextView tokenLabel;

  /**
   * A SwitchCompat keeps its own checked state. isChecked() reads it, and setChecked() changes it
   * and fires any attached change listener when the state actually flips.
   */
  @NonNull
  public final SwitchCompat enableSwitch;

  @NonNull
  public final EditText urlInput;

  @NonNull
  public final TextView urlLabel;

  @NonNull
  public final EditText timeoutInput;

  @NonNull
  public final EditText retryInput;

  @NonNull
  public final EditText delayInput;

  /**
   * The only ImageView in this binding, and the only field that shows an image instead of a label,
   * input or control.
   */
  @NonNull
  public final ImageView logoImage;

  /**
   * sizeInputA and sizeInputB differ only by suffix and share the EditText type. Swapping them in
   * the constructor call would compile and silently wire each field to the other's view.
   */
  @NonNull
  public final EditText sizeInputA;

  @NonNull
  public final EditText sizeInputB;

  @NonNull
  public final EditText widthInput;

  @NonNull
  public final EditText heightInput;

  @NonNull
  public final EditText depthInput;

  @NonNull
  public final EditText alphaInput;

  @NonNull
  public final EditText betaInput;

  @NonNull
  public final TextView firstNoteLabel;

  @NonNull
  public final TextView secondNoteLabel;

  @NonNull
  public final TextView thirdNoteLabel;

  @NonNull
  public final TextView fourthNoteLabel;

  @NonNull
  public final EditText firstExtraInput;

  @NonNull
  public final EditText secondExtraInput;

  @NonNull
  public final SwitchCompat firstToggle;

  @NonNull
  public final SwitchCompat secondToggle;

  @NonNull
  public final TextView extraLabel;

  @NonNull
  public final EditText firstOptionInput;

  @NonNull
  public final EditText secondOptionInput;

  @NonNull
  public final SwitchCompat thirdToggle;

  @NonNull
  public final SwitchCompat fourthToggle;

  @NonNull
  public final SwitchCompat fifthToggle;

  @NonNull
  public final TextView firstStatusLabel;

  @NonNull
  public final TextView secondStatusLabel;

  @NonNull
  public final EditText statusInput;

  @NonNull
  public final TextView footerLabel;

  /**
   * Every argument goes straight into the field of the same name. With 21 EditText, 16 TextView
   * and 6 SwitchCompat parameters, a misordered call still compiles, so argument position is the
   * only thing tying each field to its view.
   */
  protected DebugSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstLabel, TextView secondLabel, TextView thirdLabel, EditText nameInput,
      Button okButton, Button cancelButton, Button resetButton, Button saveButton,
      EditText hostInput, EditText portInput, TextView hostLabel, TextView portLabel,
      EditText pathInput, TextView pathLabel, EditText tokenInput, TextView tokenLabel,
      SwitchCompat enableSwitch, EditText urlInput, TextView urlLabel, EditText timeoutInput,
      EditText retryInput, EditText delayInput, ImageView logoImage, EditText sizeInputA,
      EditText sizeInputB, EditText widthInput, EditText heightInput, EditText depthInput,
      EditText alphaInput, EditText betaInput, TextView firstNoteLabel, TextView secondNoteLabel,
      TextView thirdNoteLabel, TextView fourthNoteLabel, EditText firstExtraInput,
      EditText secondExtraInput, SwitchCompat firstToggle, SwitchCompat secondToggle,
      TextView extraLabel, EditText firstOptionInput, EditText secondOptionInput,
      SwitchCompat thirdToggle, SwitchCompat fourthToggle, SwitchCompat fifthToggle,
      TextView firstStatusLabel, TextView secondStatusLabel, EditText statusInput,
      TextView footerLabel) {
    // Java requires super to come first, so ViewDataBinding is set up with the root and local
    // field count before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.nameInput = nameInput;
    this.okButton = okButton;
    this.cancelButton = cancelButton;
    this.resetButton = resetButton;
    this.saveButton = saveButton;
    this.hostInput = hostInput;
    this.portInput = portInput;
    this.hostLabel = hostLabel;
    this.portLabel = portLabel;
    this.pathInput = pathInput;
    this.pathLabel = pathLabel;
    this.tokenInput = tokenInput;
    this.tokenLabel = tokenLabel;
    this.enableSwitch = enableSwitch;
    this.urlInput = urlInput;
    this.urlLabel = urlLabel;
    this.timeoutInput = timeoutInput;
    this.retryInput = retryInput;
    this.delayInput = delayInput;
    this.logoImage = logoImage;
    this.sizeInputA = sizeInputA;
    this.sizeInputB = sizeInputB;
    this.widthInput = widthInput;
    this.heightInput = heightInput;
    this.depthInput = depthInput;
    this.alphaInput = alphaInput;
    this.betaInput = betaInput;
    this.firstNoteLabel = firstNoteLabel;
    this.secondNoteLabel = secondNoteLabel;
    this.thirdNoteLabel = thirdNoteLabel;
    this.fourthNoteLabel = fourthNoteLabel;
    this.firstExtraInput = firstExtraInput;
    this.secondExtraInput = secondExtraInput;
    this.firstToggle = firstToggle;
    this.secondToggle = secondToggle;
    this.extraLabel = extraLabel;
    this.firstOptionInput = firstOptionInput;
    this.secondOptionInput = secondOptionInput;
    this.thirdToggle = thirdToggle;
    this.fourthToggle = fourthToggle;
    this.fifthToggle = fifthToggle;
    this.firstStatusLabel = firstStatusLabel;
    this.secondStatusLabel = secondStatusLabel;
    this.statusInput = statusInput;
    this.footerLabel = footerLabel;
  }
}
