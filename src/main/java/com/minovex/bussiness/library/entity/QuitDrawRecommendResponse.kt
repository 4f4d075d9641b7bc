package com.minovex.bussiness.library.entity

import com.google.gson.annotations.SerializedName
import com.minovex.base.baseutils.Inflatable

// 退出绘画服务端推荐图片所用的数据
data class QuitDrawRecommendResponse(@SerializedName("content") val content: List<ImgEntityList>,
                                     @SerializedName("tag_paints")val tagPaints:List<ImgEntityList>):Inflatable
