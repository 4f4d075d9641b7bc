package com.minovex.bussiness.story

import com.minovex.base.net.NetResult
import com.minovex.bussiness.NetService
import com.minovex.bussiness.story.entity.StoryEntity
import com.minovex.framework.BaseViewModel

/** Loads a story by id for StoryDetailActivity, which gets it as a StoryResult. */
class StoryDetailViewModel : BaseViewModel() {

    fun loadStory(id: String) {
        launchData({ StoryResult(it) }) { NetService.instance.getStoryDetail(id)?.data }
    }

    class StoryResult(val story: StoryEntity?) : NetResult<StoryEntity?>(story)
}
