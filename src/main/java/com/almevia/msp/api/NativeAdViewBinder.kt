/*
 * Holds the layout resource id and the view ids that NativeAdView uses to inflate and fill an ad
 * layout. It can only be made through the nested Builder. Each Builder setter stores one id and
 * returns the builder, so calls can be chained, and build copies the current values. Ids that are
 * never set stay 0. layoutResourceId must be set, because NativeAdView inflates it.
 */
package com.almevia.msp.api

class NativeAdViewBinder private constructor(
    val layoutResourceId: Int,
    val titleTextViewId: Int,
    val advertiserTextViewId: Int,
    val bodyTextViewId: Int,
    val callToActionViewId: Int,
    val mediaViewId: Int,
    val iconViewId: Int,
    val optionsViewId: Int
) {

    /**
     * Setters can be called in any order and more than once, and the last value wins. Each build
     * call returns a new binder with the values held at that moment.
     */
    class Builder {
        /**
         * Every id starts at 0, which marks it as not set.
         */
        private var layoutResourceId: Int = 0
        private var titleTextViewId: Int = 0
        private var advertiserTextViewId: Int = 0
        private var bodyTextViewId: Int = 0
        private var callToActionViewId: Int = 0
        private var mediaViewId: Int = 0
        private var iconViewId: Int = 0
        private var optionsViewId: Int = 0

        /**
         * Arguments are passed by position, and all of them are Int, so their order must match the
         * constructor's. The compiler would not catch two swapped ids.
         */
        fun build(): NativeAdViewBinder {
            return NativeAdViewBinder(
                layoutResourceId, titleTextViewId, advertiserTextViewId, bodyTextViewId,
                callToActionViewId, mediaViewId, iconViewId, optionsViewId
            )
        }

        fun advertiserTextViewId(advertiserTextViewId: Int): Builder {
            this.advertiserTextViewId = advertiserTextViewId
            return this
        }

        fun bodyTextViewId(bodyTextViewId: Int): Builder {
            this.bodyTextViewId = bodyTextViewId
            return this
        }

        fun callToActionViewId(callToActionViewId: Int): Builder {
            this.callToActionViewId = callToActionViewId
            return this
        }

        fun iconViewId(iconViewId: Int): Builder {
            this.iconViewId = iconViewId
            return this
        }

        fun layoutResourceId(layoutResourceId: Int): Builder {
            this.layoutResourceId = layoutResourceId
            return this
        }

        fun mediaViewId(mediaViewId: Int): Builder {
            this.mediaViewId = mediaViewId
            return this
        }

        fun optionsViewId(optionsViewId: Int): Builder {
            this.optionsViewId = optionsViewId
            return this
        }

        fun titleTextViewId(titleTextViewId: Int): Builder {
            this.titleTextViewId = titleTextViewId
            return this
        }
    }
}
