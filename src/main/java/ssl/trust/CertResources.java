/*
 * Holds two raw-resource ids, set in a static block, for the certificate resources named by the
 * fields.
 */
package ssl.trust;

import androidx.annotation.RawRes;

public final class CertResources {
    public static final @RawRes int russian_trusted_root_ca;
    public static final @RawRes int russian_trusted_sub_ca;

    static {
        russian_trusted_root_ca = 2131886112;
        russian_trusted_sub_ca = 2131886113;
    }
}
