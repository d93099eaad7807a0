package org.talvaren.android_donate_prep.util

/**
 * hardwareBackedKeystore and hasNfc are reported beside the verdict but never affect it.
 */
data class QualificationResult(
    val verdict: Verdict,
    val issues: List<QualificationIssue>,
    val hardwareBackedKeystore: Boolean,
    val hasNfc: Boolean,
) {
    /**
     * True when there is at least one issue and every issue is structural.
     */
    val allIssuesStructural: Boolean
        get() = issues.isNotEmpty() && issues.all { it.kind == IssueKind.STRUCTURAL }
}
