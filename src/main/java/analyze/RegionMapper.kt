/*
 * Maps a country code to a region label using one of three lookup tables. Each method walks its
 * table's entries in declaration order and returns the key of the first list that contains the
 * code, falling back to "others" when no list matches. Matching is exact and case-sensitive, so
 * "br" is not matched by "BR".
 */
package analyze

object RegionMapper {

    /**
     * The literal "UNSET" is matched like any other code, so only that exact uppercase string maps
     * to "eu" here.
     */
    private val regionsFull = mapOf(
        "arab_sa" to listOf("BR", "MX", "IN", "SA", "TR", "CO", "EG", "AR", "CL", "IL", "AE", "IQ", "PK", "KZ", "EC", "PE", "DO", "KW", "JO", "PA", "GT", "PS", "UZ", "VE", "LB", "AZ", "HN", "IR", "BD",
            "SV", "MA", "MD", "GE", "DZ", "NI", "AM", "BO", "KG", "MQ", "PY", "JM", "LK", "KH", "TN", "AL", "MU", "MM", "MK", "SN", "LY", "NP", "MV", "XK", "MN", "YE", "TJ", "LA", "SY"),
        "ea" to listOf("JP", "KR", "VN", "TW", "TH", "ID", "MY", "HK", "SG", "CN", "LU", "MT"),
        "eu" to listOf("AU", "CA", "FR", "DE", "IT", "NL", "PL", "RU", "ES", "GB", "AT", "BH", "BY", "BE", "BA", "BG", "CR", "HR", "CU", "CY", "CZ", "DK", "EE", "FI", "GR", "HU", "IS", "IE", "KE",
            "LV", "LT", "NZ", "NG", "NO", "OM", "PH", "PT", "PR", "QA", "RE", "RO", "RS", "SK", "SI", "ZA", "SE", "CH", "TT", "UA", "UNSET", "UY"),
        "us" to listOf("US")
    )

    /**
     * Finer split than the full table: for example, "BR" gives "brazil" here but "arab_sa" from
     * regionFull.
     */
    private val regionsExtended = mapOf(
        "arab" to listOf("EG", "SA", "TR", "AF", "TM", "BH", "OM", "QA", "DZ", "AM", "AZ", "GE", "IR", "IQ", "IL", "JO", "KZ", "KW", "KG", "LB", "LY", "MV", "MU", "MA", "PK", "PS", "SN", "SY", "TJ", "TN", "AE", "UZ", "YE"),
        "brazil" to listOf("BR"),
        "ea" to listOf("CN", "HK", "JP", "KR", "MO", "MN", "SG", "TW"),
        "eu" to listOf("AD", "AL", "AT", "AX", "BA", "BE", "BG", "BY", "CH", "CY", "CZ", "DE", "DK", "EE", "ES", "FI", "FO", "FR", "GB", "GG", "GI",
            "GL", "GR", "HR", "HU", "IE", "IM", "IS", "IT", "JE", "LI", "LT", "LU", "LV", "MC", "MD", "ME", "MK", "MT", "NL", "NO", "PL", "PT", "RO", "RS",
            "SE", "SI", "SK", "SM", "UA", "XK", "ZA", "AU", "CA", "NZ"),
        "india" to listOf("IN"),
        "russia" to listOf("RU"),
        "sa" to listOf("AG", "AI", "AR", "AS", "AW", "BB", "BL", "BM", "BO", "BQ", "BS", "BZ", "CL", "CO", "CR", "CU", "CW", "DM", "DO", "EC", "FK",
            "GD", "GF", "GP", "GT", "GY", "HN", "HT", "JM", "KN", "KY", "LC", "MF", "MQ", "MS", "MX", "NI", "PA", "PE", "PM", "PR", "PY", "SR", "SV", "SX",
            "TC", "TT", "UY", "VC", "VE", "VG", "VI"),
        "sea" to listOf("BN", "GU", "ID", "KH", "LA", "MM", "MP", "MY", "PH", "TH", "TL", "VN"),
        "us" to listOf("US"),
        "others" to listOf("AO", "BD", "BJ", "BT", "BW", "BF", "BI", "CM", "CV", "CF", "TD", "KM", "CG", "CD", "CK","CI", "DJ", "GQ", "ER", "SZ", "ET", "FJ", "PF", "GA", "GM", "GH", "GN", "GW", "KE",
            "KI", "LS", "LR", "MG", "MW", "ML", "MH", "MR", "YT", "FM", "MZ", "NA", "NR", "NP", "NC", "NE", "NG", "PW", "PG", "RW", "RE", "WS", "ST", "SC", "SL",
            "SB", "SO", "SS", "LK", "SD", "unset", "TZ", "TG", "TO", "TV", "UG", "unset", "VU", "unset", "WF", "EH", "ZM", "ZW"))

    /**
     * Covers far fewer codes than the full table: "AE" gives "others" here but "arab_sa" from
     * regionFull.
     */
    private val regionsBasic = mapOf(
        "arab_sa" to listOf("BR", "MX", "IN", "SA", "TR", "CO", "EG"),
        "ea" to listOf("JP", "KR", "VN", "TW", "TH", "ID", "MY", "HK", "SG"),
        "eu" to listOf("AU", "CA", "FR", "DE", "IT", "NL", "PL", "RU", "ES", "GB"),
        "us" to listOf("US")
    )

    fun regionBasic(code:String):String {
        // mapOf keeps insertion order, so if a code appeared under two keys the earlier key would
        // win.
        for ((k,v) in regionsBasic){
            if (code in v){
                return k
            }
        }
        // Reached for unknown codes and for the empty string.
        return "others"
    }

    fun regionFull(code:String):String {
        for ((k,v) in regionsFull){
            if (code in v){
                return k
            }
        }
        return "others"
    }

    /**
     * "others" is also a key in this table, so a listed code such as "KE" and an unlisted code
     * both come back as "others".
     */
    fun regionExtended(code:String):String {
        for ((k,v) in regionsExtended){
            if (code in v){
                return k
            }
        }
        return "others"
    }
}
