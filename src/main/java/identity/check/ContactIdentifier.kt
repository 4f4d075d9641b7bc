/*
 * Two kinds of contact identifier that share one string value.
 */
package identity.check

sealed class ContactIdentifier(val value: String) {
    data class Email(val email: String) : ContactIdentifier(email)
    data class Phone(val phone: String) : ContactIdentifier(phone)
}
