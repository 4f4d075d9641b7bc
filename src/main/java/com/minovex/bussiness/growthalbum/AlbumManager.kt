package com.minovex.bussiness.growthalbum

import com.minovex.bussiness.growthalbum.entity.GrowthAlbumEntity

/**
 * The growth albums the user can collect. This version keeps none (its album table is dropped by
 * DropAlbumAchInfoTable) and no code adds one, so the lists are empty.
 */
class AlbumManager private constructor() {
    private val albums = mutableListOf<GrowthAlbumEntity>()

    /** All albums in their display order: collected ones first, by collect time. */
    fun getAlbumList(): List<GrowthAlbumEntity> = albums.sorted()

    /** The collected albums. */
    fun getEntityList(): List<GrowthAlbumEntity> = albums.filter { it.logic.collected }

    /** The album screen was shown: the user has now been told of every collected album. */
    fun onAlbumShown() {
        getEntityList().forEach { it.albumAchInfo?.alerted = true }
    }

    companion object {
        val instance by lazy { AlbumManager() }
    }
}
