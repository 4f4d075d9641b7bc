/*
 * Holds a user id, which may be null; @Keep keeps the class whole.
 */
package com.minovex.bussiness.setting.login

import androidx.annotation.Keep

@Keep
data class UserInfoData(
    val user_id: String?
){

}
