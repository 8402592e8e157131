/*
 * Carries an integer verification status; the companion constants name the values zero through
 * six, and a new instance starts at NONE.
 */
package com.jalrelix.surveys.entity

class Verification {
    var status: Int = 0

    companion object {
        const val NONE: Int = 0

        const val REQUIRED: Int = 1

        const val REVIEW: Int = 2

        const val APPROVED: Int = 3

        const val EXPIRED: Int = 4

        const val RESUBMIT: Int = 5

        const val DECLINED: Int = 6
    }
}
