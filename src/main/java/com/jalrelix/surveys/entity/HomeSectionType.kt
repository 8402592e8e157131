/*
 * Maps home screen section kinds to integer codes; fromType returns null for any code not listed.
 */
package com.jalrelix.surveys.entity

enum class HomeSectionType(val type:Int) {
    FIRST_SURVEYS(13),
    DAILY_CASH(1),
    SURVEYS(15),
    OFFERS(16),
    MORE_OPPORTUNITIES(2),
    REVIEW(60);

    companion object {
        fun fromType(type:Int): HomeSectionType? {
            return entries.find { type == it.type }
        }
    }
}
