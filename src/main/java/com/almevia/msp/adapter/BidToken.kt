package com.almevia.msp.adapter

import com.almevia.msp.api.AdRequest

/** Hands a network's bid token for a request to the callback (see fetchAsync). */
interface BidTokenProvider {
    fun fetch(request: AdRequest, callback: (String) -> Unit)
}
