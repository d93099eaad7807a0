/*
 * Pairs a string resource ID for the message with its issue kind.
 */
package org.talvaren.android_donate_prep.util

data class QualificationIssue(
    val messageResId: Int,
    val kind: IssueKind,
)
