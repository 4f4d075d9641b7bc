package app.similar

import android.content.res.Resources
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import com.minovex.bussiness.NetService
import com.minovex.bussiness.library.entity.ImgEntityList
import com.minovex.bussiness.library.viewmodel.LibraryViewModel
import com.minovex.bussiness.preview.finish.SimilarImagesView
import com.minovex.framework.BaseViewModel
import app.codec.ExceptionReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import app.abtest2.AbTestHelper

class SimilarViewModel : BaseViewModel() {
    val loadingState = createValueLiveData(false)

    val recommendResult = createEmptyValueLiveData<DailyRecommendResult?>()

    val errorEvent = createRecentLiveData<Any>()

    private var loadJob: Job? = null

    private suspend fun loadDataForSimilar(paintId: String): DailyRecommendResult.PaintListResult {
        val paintList = ArrayList<ImgEntityList>()
        // Reuse the current result if there is one, otherwise ask the server
        val serverList = if (recommendResult.value is DailyRecommendResult.PaintListResult) {
            (recommendResult.value as? DailyRecommendResult.PaintListResult)?.paintList
        } else {
            NetService.instance.fetchSimilarData(paintId, SimilarImagesView.finishRecConfig)?.data?.content
        }
        if (!serverList.isNullOrEmpty()) {
            // the local states of these pictures; a picture the user has already started is left out
            val downloadMap = LibraryViewModel.decorateContentHelper(serverList.toMutableList())
            val kept = HashSet<String>()
            serverList.forEach {
                val id = it.imgEntity?.id
                // Entries without an id are dropped, and so is a repeated id later in the same list.
                if (id != null && downloadMap[id] == null && kept.add(id)) {
                    it.dataFrom = 5
                    it.sourcePicId = paintId
                    LibraryViewModel.applyImageState(downloadMap, it.imgEntity)
                    paintList.add(it)
                }
            }
        }
        return DailyRecommendResult.PaintListResult(paintList)
    }

    fun loadData(resources: Resources, paintId: String, isDaily: Boolean) {
        var loaded = false
        loadJob = flow {
            val result = if (!isDaily) loadDataForSimilar(paintId) else getDailyRecommendData(resources, paintId, true)
            emit(result)
        }.catch {
            // The exception is reported but not rethrown, so nothing is emitted and recommendResult keeps
            // its previous value.
            ExceptionReporter.reportException(it)
        }.flowOn(Dispatchers.IO)
            .onStart { loadingState.setMutableValue(true) }
            .onEach {
                loaded = true
                recommendResult.setMutableValue(it)
            }.onCompletion {
                loadingState.setMutableValue(false)
                // A load stopped by cancelLoading does not post to errorEvent.
                if (loadJob?.isCancelled == false && !loaded) {
                    errorEvent.setRecentValue(Any())
                }
                loadJob = null
            }.launchIn(viewModelScope)
    }

    fun cancelLoading() {
        loadJob?.cancel()
        // Clearing recommendResult makes the next similar load go to the server instead of reusing this
        // list.
        recommendResult.setMutableValue(null)
    }

    override fun onCleared() {
        viewModelScope.cancel()
    }

    companion object {
        fun isDailyRecommend() = AbTestHelper.isEnabled("daily_rec")

        /**
         * A null owner gives null rather than a view model.
         */
        fun obtain(owner: ViewModelStoreOwner?): SimilarViewModel? =
            owner?.let { ViewModelProvider(it).get(SimilarViewModel::class.java) }
    }
}
