/*
 * Supplies Android lint with an empty issue list, so this registry adds no checks.
 */
package app.lint

import com.android.tools.lint.client.api.IssueRegistry
import com.android.tools.lint.detector.api.Issue

@Suppress("UnstableApiUsage")
class AppIssueRegistry : IssueRegistry() {
    override val issues: List<Issue>
        get() = emptyList()
}
