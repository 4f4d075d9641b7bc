package com.almevia.novaadapter

import com.almevia.android.ads.nativead.MediaListener

/** The media listener a Nova native ad reports its video playback to. */
class NovaMediaController : MediaListener
