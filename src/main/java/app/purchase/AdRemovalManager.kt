/*
 * Decides whether the single remove-ads product has been bought, caching a true answer under the
 * "remove_ad_status" preference. init configures the purchase library once, with that product as
 * the only entitled item. On connection, on a restored purchase and on a successful buy, it runs
 * queryPurchases and then checkRemoveAdPurchase. queryPurchases stores the library's purchase
 * list, and if that list is null or empty it opens a separate billing client that reads the
 * purchase history instead. isAdRemoved checks the preference first and scans the cached list only
 * when the preference is false.
 */
package app.purchase

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.userid.UserIdManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.drarania.purchase.PurchaseData
import com.drarania.purchase.PurchaseDispatcher
import com.drarania.purchase.PurchaseError
import com.drarania.purchase.PurchaseInitParameter
import com.drarania.purchase.PurchaseManager
import com.drarania.purchase.listener.BuyCallback
import com.drarania.purchase.listener.ConnectedCallback
import com.drarania.purchase.listener.PurchaseDataListener
import com.minovex.App
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.common.uikit.MessageToast
import device.DeviceUtils
import app.analytics.UserInfoGetEvent
import logging.AppLogger
import anim.resetTarget

class AdRemovalManager private constructor() {


    /**
     * Last list delivered by queryAllPurchases; it stays null until the first successful query.
     */
    private var purchases: List<PurchaseData>? = null

    /**
     * Set as soon as init starts, so a second init call reports true at once, even if the first
     * connection has not finished or has failed.
     */
    private var initialized = false

    companion object {
        /**
         * Builds the single instance on first access, with locking so concurrent callers share one
         * object.
         */
        private val instanceHolder by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AdRemovalManager()
        }

        fun getInstance(): AdRemovalManager {
            return instanceHolder
        }
    }

    /**
     * Scans the cached list for the remove-ads product id and persists true on a match. It never
     * writes false, so the preference can only be turned on here. A null or empty list gives
     * false.
     */
    private fun checkRemoveAdPurchase(): Boolean {
        val purchases = this.purchases
        if (purchases != null) {
            for (data in purchases) {
                if ("color.flow.android.iap.remove.inter.banner.ads" == data.productId) {
                    SharedPrefs.putBoolean("remove_ad_status", true)
                    return true
                }
            }
        }
        return false
    }

    /**
     * The restored item is not inspected; the whole purchase list is queried again instead.
     */
    private fun onPurchaseRestored(purchaseData: PurchaseData?) {
        queryPurchases()
        checkRemoveAdPurchase()
    }

    /**
     * Creates a new billing client on every call. It is used only to read purchase history as a
     * fallback when the library reports no purchases.
     */
    private fun startBillingConnection() {
        val builder = BillingClient.newBuilder(App.instance())
        builder.setListener { billingResult, purchaseList -> onPurchasesUpdated(billingResult, purchaseList) }
        builder.enablePendingPurchases()
        val client = builder.build()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                AppLogger.error("PurchaseManager", "onBillingServiceDisconnected")
            }

            override fun onBillingSetupFinished(p0: BillingResult) {
                // Once setup finishes, asks for the in-app purchase history and handles the answer
                // in onPurchaseHistory.
                client.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP) { r, p ->
                    onPurchaseHistory(r, p)
                }
            }

            private fun onPurchaseHistory(
                billingResult: BillingResult,
                purchasesHistory: MutableList<out PurchaseHistoryRecord>?
            ) {
                if (!purchasesHistory.isNullOrEmpty()) {
                    // Only the record at index 0 is examined; any later records are not checked
                    // for the product.
                    val record: PurchaseHistoryRecord? = purchasesHistory.get(0)
                    val products: List<String>? = record?.products
                    if (products?.contains("color.flow.android.iap.remove.inter.banner.ads") == true) {

                        SharedPrefs.putBoolean("remove_ad_status", true)
                    }

                    AppLogger.error(
                        "PurchaseManager",
                        "queryPurchaseHistoryAsync",
                        record
                    )

                } else {
                    AppLogger.error(
                        "PurchaseManager",
                        "queryPurchaseHistoryAsync null"
                    )
                }
            }

        })
    }

    // Purchase updates from this client are ignored; it is only used to query the purchase history.
    private fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchaseList: MutableList<Purchase>?
    ) {

    }


    /**
     * On success the preference is written before buyCallBack runs, so isAdRemoved already returns
     * true inside the callback.
     */
    fun buy(activity: Activity, sku: String, buyCallBack: (Boolean) -> Unit) {
        val params = PurchaseDispatcher.BuyParams(
            activity,
            sku
        ).setBuyCallback(object : BuyCallback {
            override fun onSuccess(data: PurchaseData?) {
                SharedPrefs.putBoolean("remove_ad_status", true)
                buyCallBack(true)
                queryPurchases()
                checkRemoveAdPurchase()

            }

            override fun onFail(error: PurchaseError?) {
                buyCallBack(false)
            }

        })
        params.setExtraData(Bundle().apply {
            // Attaches the user id as "luid", or an empty string when no id is available.
            val luid: String = UserIdManager.instance.getUserId() ?: ""
            putString("luid", luid)
        })
        PurchaseManager.buy(params)
    }

    fun consume(sku: String) {
        // No purchase is consumed; this only shows a toast.
        MessageToast.instance.show("unsupported consume success")
    }


    fun getDisplayPrice(): String {
        val productData = PurchaseManager.getProductData("color.flow.android.iap.remove.inter.banner.ads")
        // Falls back to a fixed price text when the product data has not been loaded yet.
        return productData?.displayPrice ?: "$9.99"
    }


    fun init(context: Application, callback: ((Boolean) -> Unit)? = null) {
        if (initialized) {
            callback?.invoke(true)
            return
        }
        initialized = true
        val list: MutableList<String> = ArrayList()
        list.add("color.flow.android.iap.remove.inter.banner.ads")
        val deid = DeviceUtils.getLearningsId()
        PurchaseManager.setLearningsId(deid)
        PurchaseManager.init(
            PurchaseInitParameter.Builder(context)
                .setProductionId("YOUR_PRODUCTION_ID")
                .setShowLog(false)
                .setEntitledProductList(list)
                .setPurchaseRestoredListener { purchaseData: PurchaseData? ->
                    onPurchaseRestored(
                        purchaseData
                    )
                }
                .setConnectedCallback(object : ConnectedCallback {

                    override fun onFail(error: PurchaseError?) {
                        AppLogger.error(
                            "PurchaseManager",
                            "ini failed " + error?.msg
                        )
                    }

                    // After a successful connection, refreshes the purchases and reports an event
                    // whose content reflects the current ad-removal state.
                    override fun onSuccess() {
                        queryPurchases()
                        checkRemoveAdPurchase()
                        UserInfoGetEvent()
                            .setContent(if (isAdRemoved()) "pur_success" else "void")
                            .setType("pur_ad_remove").resetTarget()
                        callback?.invoke(true)
                    }


                })
                .build()
        )
    }

    fun isAdRemoved(): Boolean {
        // The preference short-circuits the check. If it is false, scanning the cached list can
        // still return true and persist the preference as a side effect.
        return SharedPrefs.getBoolean("remove_ad_status", false) || checkRemoveAdPurchase()
    }

    fun queryPurchases() {
        PurchaseManager.queryAllPurchases(object : PurchaseDataListener {
            override fun onSuccess(purchaseDataList: MutableList<PurchaseData>?) {
                this@AdRemovalManager.purchases = purchaseDataList
                AppLogger.error(
                    "PurchaseManager",
                    " manager.queryAllPurchases",
                    purchases
                )
                // A null or empty result triggers the billing-history fallback, which can set the
                // preference on its own.
                if (purchaseDataList.isNullOrEmpty()) {
                    startBillingConnection()
                }
            }

            // A failed query leaves the previously cached list unchanged.
            override fun onFail(error: PurchaseError?) {
            }

        })
    }
}
