/*
 * Preview list item for the normal template, item type 1, bound like the other template items. An
 * animated template whose view is ready and whose animation directory exists is shared as a copy
 * of that directory; every other case falls back to the base JPEG capture.
 */
package app.preview.template

import android.content.Context
import app.binding.ItemTemplateNormalBinding
import app.dataclear.AppScopes
import app.dataclear.FileComparator
import app.altevel.launchCatching
import app.template.TemplateInfoData
import beltavo.StoragePaths
import com.minovex.bussiness.preview.share.template.view.BaseTemplateView
import com.minovex.bussiness.preview.share.template.view.TemplateNormalView
import happy.paint.coloring.color.number.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class NormalItem(private val mContext: Context, data: TemplateInfoData) :
    BaseTemplateItem<ItemTemplateNormalBinding>(mContext, data, 1) {

    /**
     * The animated path needs renveRiaView reporting ready, a non-empty animation and an existing
     * animation directory; if any of these is missing, the base path is used.
     */
    override fun createShareFile(complete: (File) -> Unit): Long {
        val animation = data.imgDetailEntity?.animation
        return if (data.renveRiaView?.isReady() == true && !animation.isNullOrEmpty()) {
            // 动态图处理
            val animDir = StoragePaths.animDir(data.id)
            if (animDir != null && animDir.exists()) {
                val shareFile = StoragePaths.animShareFile(data.id)
                AppScopes.appScope.launchCatching {
                    val start = System.currentTimeMillis()
                    withContext(Dispatchers.IO) {
                        // Skips the copy when the share file already holds the same content.
                        if (!FileComparator.isSameContent(animDir, shareFile)) {
                            animDir.copyTo(shareFile, overwrite = true)
                        }
                    }
                    // Pads the wait so complete fires no sooner than one second after start. A 300
                    // ms copy waits 700 ms more; a 1500 ms copy waits 0.
                    val diff = (1000 - (System.currentTimeMillis() - start)).coerceAtLeast(0L)
                    delay(diff)
                    complete(shareFile)
                }
                // Returned at once while the copy runs in the app scope. It is the same value the
                // base returns for a cached file.
                1200
            } else {
                super.createShareFile(complete)
            }

        } else super.createShareFile(complete)
    }

    override fun bindItem(binding: ItemTemplateNormalBinding?, realData: TemplateInfoData?, position: Int) {
        super.bindItem(binding, realData, position)
        realData?.let {
            binding?.apply {
                bindContent(mContext, contentBg, contentView, it)
            }
            binding?.contentView?.bindData(it)
        }
    }

    override fun createTemplateView(): BaseTemplateView<*> {
        return TemplateNormalView(mContext, true)
    }

    override fun getTypeName(): String {
        return "normal"
    }

    override fun getLayoutId(): Int = R.layout.item_template_normal
}
