/*
 * Read-only contract exposing a language and a time-zone identifier.
 */
package device.locale

interface LocaleInfo {
    val language:String
    val timeZoneId:String
}
