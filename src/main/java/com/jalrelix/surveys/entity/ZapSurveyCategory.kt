/*
 * Maps survey categories to fixed integer ids from one to twenty-one, and fromId performs the
 * reverse lookup.
 */
package com.jalrelix.surveys.entity

enum class ZapSurveyCategory(val id: Int) {
    BUSINESS(1),
    CARS(2),
    CHILDREN(3),
    EDUCATION(4),
    ENTERTAINMENT(5),
    FASHION(6),
    FINANCE(7),
    FOOD(8),
    GAMBLING(9),
    HEALTHCARE(10),
    HOME(11),
    MEDIA(12),
    PERSONAL_CARE(13),
    POLITICS(14),
    SMOKING(15),
    SOCIOLOGY(16),
    SPORTS(17),
    TECHNOLOGY(18),
    TRANSPORTATION(19),
    TRAVEL(20),
    VIDEO_GAMES(21);

    companion object {
        /**
         * Scans all entries in order, so an id outside 1..21, such as 0 or 22, returns null
         * instead of throwing.
         */
        fun fromId(id: Int): ZapSurveyCategory? {
            return values().firstOrNull { it.id == id }
        }
    }

}
