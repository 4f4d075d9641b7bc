/*
 * One process-wide mutable string that any code can read or replace.
 */
package app.achievement

object CompatValueHolder {
    var value: String = ""
}
