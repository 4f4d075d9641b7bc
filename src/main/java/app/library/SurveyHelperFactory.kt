package app.library

import questionnaire.Questionnaire

/**
 * Each call creates a separate Questionnaire; nothing is cached here.
 */
internal object SurveyHelperFactory : () -> Questionnaire {
    override fun invoke(): Questionnaire {
        return Questionnaire()
    }
}
