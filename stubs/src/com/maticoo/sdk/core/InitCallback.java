// Stand-in for the Maticoo ads SDK (com.maticoo.sdk), which no registry serves: only the members the app calls; every load answers no fill.
package com.maticoo.sdk.core;

import com.maticoo.sdk.utils.error.InternalError;

public interface InitCallback {
    void onSuccess();

    void onError(InternalError error);
}
