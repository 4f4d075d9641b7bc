package achievement3

import android.view.View
import androidx.fragment.app.FragmentActivity
import achievement4.ExperimentFlags
import anim.clickWithTrigger
import app.binding.AchieveClaimBindingBase
import app.image2.ImageLoader
import com.bumptech.glide.load.engine.DiskCacheStrategy
import happy.paint.coloring.color.number.R

/**
 * Shows the picture a PAINT reward gives (dialog_achieve_claim_pic), as AchieveClaimHintDialog
 * does for hints: startCallback runs once the dialog is shown, claimCallback when its button is
 * pressed, dismissCallback when it closes. A local thumbnail (bundled asset) skips the disk cache.
 */
class CalmPaintRewardDialog(
    activity: FragmentActivity,
    private val thumbnail: String,
    private val isLocalResource: Boolean,
    private val startCallback: (() -> Unit)?,
    private val claimCallback: (() -> Unit)?,
    private val dismissCallback: (() -> Unit)?
) : BaseBezierItem<AchieveClaimBindingBase>(activity) {

    override fun getLayoutRes(): Int = R.layout.dialog_achieve_claim_pic

    init {
        dismissCallback?.let { setDismissListener(it) }
    }

    private fun getClaimButton(binding: AchieveClaimBindingBase): View =
        if (ExperimentFlags.isEnabled()) binding.claimTouchArea else binding.claimButton

    override fun setupViews() {
        val binding = binding ?: return
        binding.root.post { startCallback?.invoke() }
        // The tab replica is only the target of the fly-in animation; the dialog itself shows the
        // picture, the title and the claim button.
        binding.tabGroup.visibility = View.GONE
        ImageLoader.loadDrawableOriginalInto(binding.claimIcon, thumbnail)
            .diskCacheStrategy(if (isLocalResource) DiskCacheStrategy.NONE else DiskCacheStrategy.ALL)
            .into(binding.claimIcon)
        binding.claimRotateLight.setAnimation("lottie/rotate_light/data.json")
        binding.claimRotateLight.imageAssetsFolder = "lottie/rotate_light/images"
        binding.claimPetal.setAnimation("lottie/petal/data.json")
        binding.claimRotateLight.playAnimation()
        binding.claimPetal.playAnimation()
        val button = getClaimButton(binding)
        button.visibility = View.VISIBLE
        button.clickWithTrigger {
            claimCallback?.invoke()
            dismiss()
        }
    }

    override fun dismiss() {
        // BaseBezierItem leaves dismissDialog empty, so the dialog closes only through here.
        binding?.let {
            it.claimRotateLight.cancelAnimation()
            it.claimPetal.cancelAnimation()
        }
        super.dismiss()
    }
}
