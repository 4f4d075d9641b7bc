package com.minovex.base.net

import resource.ResourceBuilder

/** A loaded result that a view model posts for its BaseBindingActivity's handleResult. */
open class NetResult<T>(data: T?) : ResourceBuilder<T>(data)
