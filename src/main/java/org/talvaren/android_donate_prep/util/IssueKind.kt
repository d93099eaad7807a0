package org.talvaren.android_donate_prep.util

/**
 * evaluateQualification does not read kind; QualificationResult.allIssuesStructural does.
 */
enum class IssueKind {
    /** An issue the device cannot overcome as-is. */
    STRUCTURAL,

    /** An issue that can be repaired. */
    REPAIRABLE,
}
