/*
 * Wrapper that holds a single TagMusicListData payload under data.
 */
package com.minovex.bussiness.common.music

import com.minovex.base.baseutils.Inflatable

data class TagMusicList(
    val data: TagMusicListData
) : Inflatable
