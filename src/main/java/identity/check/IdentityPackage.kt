/*
 * Result of an identity check, carrying validity, an error and status.
 */
package identity.check

data class IdentityPackage(
    val valid: Boolean,
    val errorMessage: String?,
    val identity: PaintRecordSync?,
    val status: IdentityStatus,
)
