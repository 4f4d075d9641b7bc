/*
 * Accepts empty input when that is allowed, otherwise tests it against a regex.
 */
package validation

class RegexValidator(
        private val regex: Regex,
        allowEmpty: Boolean
) : InputValidator(allowEmpty) {

    override fun validate(input: String): Boolean {
        // matches needs the whole string to match, so "ab1" fails the regex [a-z]+.
        return (this.allowEmpty && input.isEmpty()) || this.regex.matches(input)
    }
}
