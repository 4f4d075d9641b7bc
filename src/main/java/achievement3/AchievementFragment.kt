package achievement3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import achievement4.AchievementManager
import achievement4.AchievementTypes.AchievementRecorder
import app.altevel.launchCatching
import app.altevel.toPxInt
import app.altevel.withIo
import app.altevel.withMain
import app.binding.FragmentAchievementV1Binding
import app.binding.FragmentAchievementV1BindingImpl
import app.navigation.showFragmentFromContext
import app.tips.TipCounter
import com.minovex.App
import com.minovex.bussiness.achievement.entity.AchDetailEntity
import com.minovex.framework.BaseFragment
import com.minovex.framework.BaseViewModel
import happy.paint.coloring.color.number.R

/**
 * The achievements page of users outside the achievement test group: one card per achievement
 * (AchievementRecycleView); claiming a reached stage marks it received, hands out its picture
 * through the achievement handler and adds its hints to the hint count shown at the top.
 */
class AchievementFragment : BaseFragment<FragmentAchievementV1Binding, BaseViewModel>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAchievementV1Binding =
        FragmentAchievementV1BindingImpl(null, inflater.inflate(R.layout.fragment_achievement_v1, container, false))

    override fun onBindingReady() {
        super.onBindingReady()
        val binding = binding ?: return
        binding.titleBar.setBackClickListener { registerLifecycle() }
        binding.titleBar.setTitle(getString(R.string.achievement))
        binding.achievementList.setCallback { _, _, _, position -> claim(position) }
        updateHintCount()
        viewLifecycleOwner.lifecycleScope.launchCatching {
            val list = withIo { AchievementManager.getAchList()?.filterIsInstance<AchDetailEntity>() }
            withMain {
                if (isUnavailable()) return@withMain
                binding?.achievementList?.initData(list)
            }
        }
    }

    private fun claim(position: Int) {
        val binding = binding ?: return
        val stage = binding.achievementList.getSubEntity(position) ?: return
        if (stage.received || stage.reachTime == null) return
        val hints = stage.rewards?.filter { it.reward_type == "HINT" }?.sumOf { it.showCount } ?: 0
        // Marks the stage received and hands it to the handler, which records it and saves a
        // PAINT reward as a bonus picture.
        binding.achievementList.notifyItem(position)
        if (hints > 0) {
            TipCounter.getInstance().addFreeTips(hints, false)
            AchievementRecorder.postHintAcquired(hints)
            updateHintCount()
        }
    }

    private fun updateHintCount() {
        binding?.titleText?.text = TipCounter.getInstance().getFreeTipCount().toString()
    }

    companion object {
        /** Side margin of the achievement cards on tablets. */
        val iconSize: Int
            get() = App.pickByDeviceLevel(0, 48, 96).toPxInt()

        /** Top margin of the achievement cards on tablets. */
        val receiveSize: Int
            get() = App.pickByDeviceLevel(0, 12, 16).toPxInt()

        fun start(context: Context) {
            context.showFragmentFromContext(AchievementFragment())
        }
    }
}
