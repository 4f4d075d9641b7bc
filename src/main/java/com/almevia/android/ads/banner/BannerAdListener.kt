/*
 * Banner callbacks; it adds nothing to the base listener.
 */
package com.almevia.android.ads.banner

import com.almevia.android.ads.AdListener

interface BannerAdListener : AdListener
