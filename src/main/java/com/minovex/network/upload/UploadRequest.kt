package com.minovex.network.upload

import java.io.File

/**
 * signPath (from the host root) answers an UploadSignResponse; file is then posted to its url.
 */
class UploadRequest(val signPath: String, val file: File)
