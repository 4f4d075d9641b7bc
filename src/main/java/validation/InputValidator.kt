/*
 * Common base: each subclass judges a string and shares whether empty input passes.
 */
package validation

abstract class InputValidator(val allowEmpty: Boolean) {
    abstract fun validate(input: String): Boolean
}
