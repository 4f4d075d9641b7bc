/*
 * Shows a gem icon for a new survey that has a URL; the icon opens the survey on click, and the
 * survey may also open automatically.
 */
package app.library

import android.view.View
import anim.clickWithTrigger
import com.minovex.bussiness.common.questionnaire.UserSurveyEntity
import questionnaire.Questionnaire

internal class SurveyEntityConsumer (
        private val fragment: LibraryFragment
) : (UserSurveyEntity?) -> Unit {

    override fun invoke (entity: UserSurveyEntity?) {
        onSurveyEntity(entity)
    }

    private fun onSurveyEntity (entity: UserSurveyEntity?) {
        // A null entity, a survey ID the repository reports as the same one, or a missing URL
        // leaves the icon untouched.
        if (entity != null &&
            !fragment.libraryRepository.isSameSurvey(entity.survey_id) &&
            entity.url != null) {
            fragment.binding?.gemIcon?.visibility = View.VISIBLE
            fragment.binding?.gemIcon?.clickWithTrigger {
                // A click can arrive after the fragment detaches, so requireActivity is reached
                // only while it is attached.
                if (fragment.activity != null && fragment.isAdded) {
                    fragment.libraryRepository.showSurvey(fragment.requireActivity(), entity) {
                        // Both paths hide the icon in the repository's completion callback.
                        fragment.binding?.gemIcon?.visibility = View.GONE
                    }
                }
            }

            // The survey opens automatically only when the fragment allows it and
            // Questionnaire.surveyShown is false.
            if (fragment.autoSurveyAllowed && !Questionnaire.surveyShown) {
                fragment.libraryRepository.showAutoSurvey(fragment.requireActivity(), entity) {
                    fragment.binding?.gemIcon?.visibility = View.GONE
                }
            }
        }
    }
}
