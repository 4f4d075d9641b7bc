/*
 * Bundles up to six optional painting collaborators into an immutable setup, created through a
 * nested Builder. Any field never set on the builder stays null in the built setup.
 */
package paint.region

import app.paint.RegionAnimator
import app.paint2.PaintEngine
import paint.painter.ColorPainter

class PaintSetup private constructor(
    val loader: ColorPainter?,
    val viewsCreator: PaintEngine?,
    val regionCalculator: RegionFiller?,
    val regionFillAnimation: RegionAnimator?,
    val hintChangeAnimation: app.paint.ColorPainter?,
    val thumbUpdater: Painter?
) {

    companion object

    class Builder {
        private var loader: ColorPainter? = null
        private var viewsCreator: PaintEngine? = null
        private var regionCalculator: RegionFiller? = null
        private var regionFillAnimation: RegionAnimator? = null
        private var hintChangeAnimation: app.paint.ColorPainter? = null
        private var thumbUpdater: Painter? = null
        /**
         * Each call returns a new PaintSetup from the builder's current fields, so later setter
         * calls leave setups already built unchanged.
         */
        fun build(): PaintSetup {
            return PaintSetup(
                loader,
                viewsCreator,
                regionCalculator,
                regionFillAnimation,
                hintChangeAnimation,
                thumbUpdater
            )
        }

        /**
         * Passing null clears a calculator set earlier.
         */
        fun setRegionCalculator(regionCalculator: RegionFiller?) {
            this.regionCalculator = regionCalculator
        }

        fun setRegionFillAnimation(regionFillAnimation: RegionAnimator?) {
            this.regionFillAnimation = regionFillAnimation
        }

        fun setViewsCreator(viewsCreator: PaintEngine?) {
            this.viewsCreator = viewsCreator
        }

    }

}
