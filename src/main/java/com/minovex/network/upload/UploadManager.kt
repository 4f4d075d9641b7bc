package com.minovex.network.upload

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.minovex.network.NetworkManager
import com.minovex.network.bean.BaseResponse
import com.minovex.network.bean.UploadSignResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Uploads a file in two steps: the server signs an upload form (url, fields), the file is posted
 * to that url with the fields, and it is then found at cdn_url/<fields.key>.
 */
class UploadManager {

    class UploadResult(val url: String)

    /**
     * Null when signing or posting fails; never throws.
     */
    suspend fun upload(request: UploadRequest): UploadResult? = withContext(Dispatchers.IO) {
        runCatching {
            val client = NetworkManager.okHttpClient
            val signUrl = NetworkManager.hostUrl.toHttpUrl().newBuilder().encodedPath(request.signPath)
                .addQueryParameter("name", request.file.name).build()
            val signJson = client.newCall(Request.Builder().url(signUrl).build()).execute().use { it.body?.string() }
            val type = TypeToken.getParameterized(BaseResponse::class.java, UploadSignResponse::class.java).type
            val sign = Gson().fromJson<BaseResponse<UploadSignResponse>>(signJson, type)?.data
                ?: return@runCatching null
            val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            sign.fields?.forEach { (name, value) -> form.addFormDataPart(name, value) }
            form.addFormDataPart("file", request.file.name, request.file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
            val posted = client.newCall(Request.Builder().url(sign.url).post(form.build()).build()).execute()
                .use { it.isSuccessful }
            if (posted) UploadResult("${sign.cdn_url.trimEnd('/')}/${sign.fields?.get("key") ?: request.file.name}") else null
        }.getOrNull()
    }
}
