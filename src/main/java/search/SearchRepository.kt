/*
 * Runs a keyword search through NetService and returns a Flow that emits once, either a filtered
 * image list or null. The library view model's helpers mark each item before filtering, and all of
 * the work runs on Dispatchers.IO.
 */
package search

import com.minovex.bussiness.NetService
import com.minovex.bussiness.library.entity.ImgEntityList
import com.minovex.bussiness.library.viewmodel.LibraryViewModel
import com.minovex.framework.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class SearchRepository : BaseViewModel() {

    // 按关键词搜索，只保留尚未开始涂色的图片；出错时发出 null
    fun loadData(key : String): Flow<List<ImgEntityList>?> {
        return flow {
            emit(NetService.instance
                .search(key)?.data?.content
            )
        }.map {
            // An empty or missing result emits null, the same value an error produces.
            if (it.isNullOrEmpty()) null
            else {
                // The decorated map is built once, then applied to each item inside the filter
                // before that item's progress is read.
                val map = LibraryViewModel.decorateContentHelper(it.toMutableList())
                it.filter { imgEntity ->
                    LibraryViewModel.applyImageState(map, imgEntity.imgEntity)
                    val progress = imgEntity.imgEntity?.resource?.progress ?: 0f
                    // Missing progress counts as 0 and the item is kept; any positive value, such
                    // as 0.5, drops it.
                    !(progress > 0)
                }
            }
        }.catch {
            it.printStackTrace()
            // catch covers exceptions from both the search and the filtering; flowOn moves both to
            // IO without changing the collector's context.
            emit(null)
        }.flowOn(
            Dispatchers.IO
        )
    }

}
