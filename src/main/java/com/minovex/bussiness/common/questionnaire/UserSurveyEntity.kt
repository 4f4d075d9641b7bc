/*
 * Holds a nullable survey id and url as a kept Inflatable data object.
 */
package com.minovex.bussiness.common.questionnaire

import androidx.annotation.Keep
import com.minovex.base.baseutils.Inflatable

@Keep
data class UserSurveyEntity(val survey_id: String?, val url: String?) : Inflatable
