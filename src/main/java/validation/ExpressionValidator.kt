/*
 * Accepts empty input when that is allowed, otherwise defers to a supplied check.
 */
package validation

class ExpressionValidator(
        allowEmpty: Boolean,
        private val calculateExpression: () -> Boolean
) : InputValidator(allowEmpty) {

    override fun validate(input: String): Boolean {
        // The check never receives the input and runs only if the empty-input shortcut fails.
        return (this.allowEmpty && input.isEmpty()) || this.calculateExpression()
    }
}
