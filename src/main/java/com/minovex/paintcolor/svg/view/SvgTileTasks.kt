package com.minovex.paintcolor.svg.view

import android.graphics.Bitmap
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.RegionInfo
import com.minovex.paintcolor.pdf.entity.PdfTile
import com.minovex.paintcolor.svg.entity.SvgData
import java.util.LinkedHashMap
import kotlin.concurrent.withLock

// The background work of SvgEditView's tiles: each renders through the picture's decoder and
// asks the view to redraw.

internal fun decodeTileTask(data: SvgData, view: SvgEditView, tile: PdfTile) {
    val decoder = data.decoder
    if (decoder != null && !decoder.isReleased()) {
        tile.bitmap = decoder.decodeRegion(tile)
    }
    tile.loading = false
    view.postInvalidate()
}

internal fun recycleBitmapsTask(bitmaps: List<Bitmap>, data: SvgData) {
    bitmaps.forEach { data.bitmapPool?.put(it) ?: it.recycle() }
}

/** Renders the default level again, and the current level's visible tiles. */
internal fun updateBitmapTask(
    scales: List<Float>,
    scale: Float,
    data: SvgData,
    tilesMap: LinkedHashMap<Float, MutableList<PdfTile>>,
    view: SvgEditView
) {
    val decoder = data.decoder ?: return
    for (level in scales) {
        if (level != data.mDefaultScale && level != scale) continue
        tilesMap[level]?.forEach { tile ->
            if (level == data.mDefaultScale || tile.visible) tile.bitmap = decoder.decodeRegion(tile)
        }
    }
    view.postInvalidate()
}

internal fun blockAnimatingTilesTask(data: ColorData, view: SvgEditView, regions: Set<RegionInfo>) {
    if (data !is SvgData) return
    view.decodeUnblockedTiles(data, data.mDefaultScale, regions)
    view.postInvalidate()
}

/** Paints the filled region into the current level's tiles. */
internal fun fillTileBitmapsTask(
    tilesMap: LinkedHashMap<Float, MutableList<PdfTile>>,
    scale: Float,
    view: SvgEditView,
    data: SvgData,
    regionInfo: RegionInfo
) {
    val decoder = data.decoder ?: return
    tilesMap[scale]?.forEach { decoder.fillRegion(it, regionInfo) }
    view.postInvalidate()
}

/** Paints the filled region into the default level's tiles, which stay under the finer ones. */
internal fun decodeFillTilesTask(
    tilesMap: LinkedHashMap<Float, MutableList<PdfTile>>,
    data: SvgData,
    view: SvgEditView,
    regionInfo: RegionInfo
) {
    val decoder = data.decoder ?: return
    tilesMap[data.mDefaultScale]?.forEach { tile ->
        val lock = tile.lock
        if (lock != null) lock.withLock { decoder.fillRegion(tile, regionInfo) } else decoder.fillRegion(tile, regionInfo)
    }
    view.postInvalidate()
}
