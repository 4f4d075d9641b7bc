package com.minovex.base.net

/** Where a view model's load stands, as BaseBindingActivity hands it to onNetworkResult. */
enum class NetworkState {
    LOADING,
    SUCCESS,
    FAILED
}
