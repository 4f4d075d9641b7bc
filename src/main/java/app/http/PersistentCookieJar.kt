/*
 * Stores the cookies from every response and returns the unexpired cookies that match a request.
 * Each public method is synchronized on the object, so one save's read-merge-write cannot
 * interleave with another call.
 */
package app.http

import com.minovex.base.baseutils.SharedPrefs
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The content server's cookies, kept across app starts in SharedPrefs ("http_cookies", one
 * "domain<TAB>cookie" entry each) until they expire or the user logs out (clearCookies).
 */
object PersistentCookieJar : CookieJar {
    private const val KEY = "http_cookies"

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // A new cookie replaces a stored one with the same name and domain. Other stored cookies
        // are kept, expired ones included.
        val kept = stored().filterNot { old -> cookies.any { it.name == old.name && it.domain == old.domain } }
        SharedPrefs.putStringSet(KEY, (kept + cookies).map { it.domain + "\t" + it }.toSet())
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return stored().filter { it.expiresAt > System.currentTimeMillis() && it.matches(url) }
    }

    @Synchronized
    fun clearCookies() {
        SharedPrefs.putStringSet(KEY, emptySet())
    }

    private fun stored(): List<Cookie> {
        // Each entry is split at its first tab, and the domain is rebuilt into an https URL for
        // Cookie.parse. Entries that fail to parse are dropped.
        return SharedPrefs.getStringSet(KEY).orEmpty().mapNotNull { entry ->
            val domain = entry.substringBefore('\t')
            "https://$domain/".toHttpUrlOrNull()?.let { Cookie.parse(it, entry.substringAfter('\t')) }
        }
    }
}
