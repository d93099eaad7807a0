package org.talvaren.android_donate_prep.util

/**
 * Overall preparation verdict.
 */
enum class Verdict { QUALIFIED, CONDITIONAL, NOT_QUALIFIED }
