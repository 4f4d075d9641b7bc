/*
 * Declares the app's Retrofit API for its paint content server, covering login and account
 * actions, user-data sync, library categories and paint lists, daily pictures, achievements,
 * collections, stories and recommendations. Every call is a suspend function returning a
 * ResultData wrapper. The companion builds one Retrofit instance on the first read of instance. It
 * sets the language override, hands the base URL to HttpClientProvider, and installs an
 * interceptor that reports 401 responses.
 */
package com.minovex.bussiness

import com.google.gson.JsonObject
import com.minovex.App
import com.minovex.base.baseutils.LocaleUtils
import com.minovex.base.net.ResultData
import com.minovex.bussiness.achievement.entity.AchDetailEntity
import com.minovex.bussiness.achievement.entity.AchRootData
import com.minovex.bussiness.collect.entity.CollectInfo
import com.minovex.bussiness.collect.entity.SubTopic
import com.minovex.bussiness.common.questionnaire.UserSurveyEntity
import com.minovex.bussiness.daily.entity.DailyEntity
import com.minovex.bussiness.daily.entity.DailyNewEntity
import com.minovex.bussiness.library.entity.CategoryEntityList
import com.minovex.bussiness.library.entity.ImgEntityRequestEntity
import com.minovex.bussiness.library.entity.ImgEntityResponseEntity
import com.minovex.bussiness.library.entity.LibraryImgList
import com.minovex.bussiness.library.entity.QuitDrawRecommendRequest
import com.minovex.bussiness.library.entity.QuitDrawRecommendResponse
import com.minovex.bussiness.library.entity.RepublishResponseEntity
import com.minovex.bussiness.library.viewmodel.LibraryViewModel
import com.minovex.bussiness.setting.login.UserInfoData
import com.minovex.bussiness.setting.sync.entity.UserPostSyncTypeData
import com.minovex.bussiness.setting.sync.entity.UserSyncData
import com.minovex.bussiness.setting.sync.entity.UserSyncPaintDetailData
import com.minovex.bussiness.aldatix.bean.AldaTixContent
import com.minovex.bussiness.aldatix.bean.AldaTixDetail
import com.minovex.bussiness.story.entity.StoryEntity
import account.LoginDialog
import happy.paint.coloring.color.number.R
import json.JsonConverterFactory
import logging.AppLogger
import network.HttpClientOptions
import network.HttpClientProvider
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths start with a slash, so Retrofit resolves them against the host root of baseUrl, not
 * against any path baseUrl carries.
 */
interface NetService {

    /**
     * Sends a PUT with the luid query and no body; the declared result is nullable, so callers
     * must handle a null wrapper.
     */
    @PUT("/paintapp/v1/user/survey")
    suspend fun getUserQuestion(@Query("luid") luId: String?) : ResultData<UserSurveyEntity>?

    @POST("/paintapp/v2/auth/firebase")
    suspend fun login(@Body map: Map<String, String>): ResultData<UserInfoData>

    /**
     * Shares its endpoint with updateLibraryCategory: this one sends the cache mode in the
     * CacheControl header, and the other sends the two image group values as headers instead.
     */
    @GET("/paintapp/v2/category")
    @Headers("Cache:true")
    suspend fun fetchLibraryCategory(@Header("CacheControl") cacheMode: String): ResultData<CategoryEntityList>


    @GET("/paintapp/v2/category")
    @Headers("Cache:true")
    suspend fun updateLibraryCategory(@Header("image_group") imageGroup:String,@Header("image_group_for_lib") imageGroupOp:String): ResultData<CategoryEntityList>?


    @JvmSuppressWildcards
    @PUT("/paintapp/v2/userdata")
    suspend fun putUserData(@Body list: List<UserPostSyncTypeData>): ResultData<UserSyncData>?

    @GET("/paintapp/v2/userdata")
    suspend fun getUserData(@Query("start_from_u_time") time: Long): ResultData<UserSyncData>

    /**
     * 退出登陆
     */
    @POST("/paintapp/v2/auth/logout")
   suspend fun logout():ResultData<Any?>?

    @DELETE("/paintapp/v2/user")
    suspend fun deleteAccount(): ResultData<Any?>?

    @PUT("/paintapp/v2/user/active")
    suspend fun userActive(): ResultData<Any?>?

    @GET("/paintapp/v1/daily")
    @Headers("Cache:true")
    suspend fun getDailyList(
        @Query("query_date") query_date: String,
        @Query("start_date") start_date: String,
        @Header("CacheControl") cacheMode: String
    ): ResultData<DailyEntity>
    /**
     * Same v1 daily endpoint as the overload above but without start_date; Kotlin picks the
     * overload by argument count.
     */
    @GET("/paintapp/v1/daily")
    @Headers("Cache:true")
    suspend fun getDailyList(
        @Query("query_date") query_date: String,
        @Header("CacheControl") cacheMode: String
    ): ResultData<DailyEntity>
    /**
     * The v2 daily endpoint returns DailyNewEntity rather than DailyEntity for the same query_date
     * and cache header.
     */
    @GET("/paintapp/v2/daily")
    @Headers("Cache:true")
    suspend fun getDailyNewList(
        @Query("query_date") query_date: String,
        @Header("CacheControl") cacheMode: String
    ): ResultData<DailyNewEntity>
    /**
     * Callers may omit cacheMode, and the CacheControl header then goes out as normal; the v2 call
     * below uses the same default but returns AchRootData.
     */
    @GET("/paintapp/v1/achievement/")
    @Headers("Cache:true")
    suspend fun fetchAchievementData(@Header("CacheControl") cacheMode: String = "normal"): ResultData<List<AchDetailEntity>?>?
    @GET("/paintapp/v2/achievement")
    @Headers("Cache:true")
    suspend fun fetchAchievementDataV2(@Header("CacheControl") cacheMode: String = "normal"): ResultData<AchRootData?>?


    @GET("/paintapp/v1/collection/subtopic/{sub_topic_id}")
    @Headers("Cache:true")
    suspend fun getSubTopicDetail(@Path(value = "sub_topic_id") subTopicId: String, @Header("CacheControl") cacheMode: String): ResultData<SubTopic>
    /**
     * offset and limit are sent as query parameters exactly as given, so paging arithmetic is up
     * to the caller.
     */
    @GET("/paintapp/v1/collection/topic")
    @Headers("Cache:true")
    suspend fun getTopicList(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Header("CacheControl") cacheMode: String
    ): ResultData<CollectInfo>
    /**
     * 歌曲返回
     */
    @GET("/paintapp/v1/misc/tag-music")
    @Headers("Cache:true")
    suspend fun getTagMusic(@Header("CacheControl") cacheMode: String = "normal"): ResultData<Any?>?
    @GET("/paintapp/v1/paintcategory/{categoryKey}/paints")
    @Headers("Cache:true")
    suspend fun fetchLibraryListData(
        @Path(value = "categoryKey") categoryKey: String,
        @Query("cursor") cursor: String,
        @Query("limit") limit: Int = LibraryViewModel.getPageSize(),
        @Header("CacheControl") cacheMode: String = "normal",
        @Query("need_zen_life")  needAldaTix: Boolean = false,
        @Query("test_paint") testPaint: Boolean = false
    ): ResultData<LibraryImgList?>?

    /*
    * 获取单个画详细信息
    */
    @GET("/paintapp/v2/paint/{paint_id}")
    suspend fun fetchPaintSyncDetail(
        @Path("paint_id") paintId: String,
        @Query("need_record_data") need_record_data: Boolean
    ): ResultData<UserSyncPaintDetailData?>?

    @GET("/paintapp/v1/ai/search-image-by-text")
    @Headers("Cache:true")
    suspend fun search(@Query("text") text: String,@Header("CacheControl") cacheMode: String = "normal"): ResultData<LibraryImgList?>

    /**
     * limit defaults to LibraryViewModel.getPageSize(), evaluated again on each call that omits
     * it, the same default fetchLibraryListData uses.
     */
    @GET("/paintapp/v1/activity/zen_life")
    @Headers("Cache:true")
    suspend fun getAldaTixList(
        @Query("offset")  offset: Int,
        @Query("limit") limit: Int = LibraryViewModel.getPageSize(),
        @Header("CacheControl") cacheMode: String = "normal"): ResultData<LibraryImgList?>?
    /*
    * 禅意引导
    * */
    @GET("/paintapp/v1/activity/zen_life/pop_up")
    suspend fun getAldaTixGuide() : ResultData<AldaTixContent?>
    /**
     * cacheMode comes first and has a default, so a caller that wants the default must pass id by
     * name.
     */
    @GET("/paintapp/v1/activity/zen_life/{id}")
    @Headers("Cache:true")
    suspend fun getAldaTixDetail(
           @Header("CacheControl") cacheMode: String = "normal",
           @Path("id") id:String) : ResultData<AldaTixDetail?>?
    @GET("/paintapp/v2/ai/recommend-by-paint-id")
    suspend fun fetchSimilarData(@Query("paint_id") id: String, @Query("plan") plan: String?): ResultData<LibraryImgList?>?
    @POST("/paintapp/v2/ai/recommend-for-quit-coloring")
    suspend fun recommendForQuitColoring(@Query("paint_id") id: String, @Query("plan") plan: String?,@Body body: QuitDrawRecommendRequest?): ResultData<QuitDrawRecommendResponse?>?
    // 批量刷新图片数据
    @GET("/paintapp/v2/distr/renew")
    suspend fun getRepublishImgList(@Query("cursor") cursor:String,
                                    @Query("limit") limit: Int = 500):  ResultData<RepublishResponseEntity?>?

    @POST("/paintapp/v2/paint/batch")
    suspend fun getImgEntityById(@Body request: ImgEntityRequestEntity): ResultData<ImgEntityResponseEntity?>?

    @PUT("/paintapp/v1/paint/content_test")
    suspend fun putTestPaintEvent(@Body params: JsonObject,@Query("country") country: String,@Query("event_type") eventType: String): ResultData<Any?>?


    @GET("/paintapp/v1/story/{story_id}")
    suspend fun getStoryDetail(@Path(value = "story_id") storyId: String): ResultData<StoryEntity?>?

    companion object NetServiceProvider {
        // Read only inside retrofitLazy, so it must hold its final value before instance is first
        // used.
        // The system property paintapp.server points the app at another content server.
        private var baseUrl = System.getProperty("paintapp.server") ?: "https://api.paintapp.example"

        // Passes each request through unchanged and returns the server's response as is. On HTTP
        // 401 it also logs a warning and calls LoginDialog.onUnauthorized, and the caller still
        // receives the 401 response.
        private fun authInterceptor(chain: Interceptor.Chain): Response {
            val authenticatedRequest: Request = chain.request()
            val response: Response = chain.proceed(authenticatedRequest)
            // Only exactly 401 triggers this; 403 and other error codes pass through silently.
            if (response.code == 401) {
                AppLogger.warn("OkHttp", "interceptor HTTP CODE 401 !!")

                LoginDialog.onUnauthorized()
            }
            return response
        }

        // Built once, on first use; lazy's default synchronized mode makes concurrent first
        // callers share one instance.
        private val retrofitLazy = lazy {
            // Reads the resource through App.instance(), so the first request must come after that
            // instance is available.
            LocaleUtils.setLanguageOverride(App.instance().resources.getString(R.string.pbn_language_flag))
            AppLogger.debug(null, "[language] LanguageByRes : ${LocaleUtils.getLanguageOverride()}")
            // Set before createClient runs, so the provider already has the same base URL when the
            // client is created.
            HttpClientProvider.baseUrl = baseUrl
            // toHttpUrlOrNull returns null for a malformed baseUrl, and the !! then throws
            // NullPointerException on the first read of instance rather than at app start.
            Retrofit.Builder()
                .baseUrl(baseUrl.toHttpUrlOrNull()!!)
                .client(HttpClientProvider.getInstance().createClient(HttpClientOptions(createInterceptor(), needCommonParams = true)))
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        }
        // Reading this getter is what triggers the lazy build.
        private val retrofit get() = retrofitLazy.value

        // Wraps authInterceptor as an OkHttp Interceptor, which goes into the client options
        // together with needCommonParams = true.
        private fun createInterceptor(): Interceptor {
            return Interceptor { authInterceptor(it) }
        }

        // Creates the service proxy once from the shared Retrofit, forcing retrofitLazy first.
        private val serviceLazy = lazy { retrofit.create(NetService::class.java) }

        // Entry point for callers: the first read builds Retrofit and the proxy, and later reads
        // return the same object.
        val instance: NetService get() = serviceLazy.value
    }
}
