package com.almevia.android.ads.internal.util

import java.util.concurrent.TimeUnit
import yx.z_2

internal object OkHttpHolder {
    // Shared client with a 4 second and two 8 second timeouts
    val okHttpClient: z_2 by lazy {
        z_2.a_2()
            .f(4, TimeUnit.SECONDS)
            .j0(8, TimeUnit.SECONDS)
            .Q(8, TimeUnit.SECONDS)
            .c()
    }

    val httpAgent: String by lazy {
        // An unset "http.agent" property gives an empty string instead of null.
        System.getProperty("http.agent").orEmpty()
    }
}
