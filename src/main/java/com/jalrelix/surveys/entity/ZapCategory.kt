/*
 * Ties each category item to a fixed numeric API id and looks items up by that id.
 */
package com.jalrelix.surveys.entity

/**
 * Maps API category IDs to enum items.
 */
enum class ZapCategory(val id: Int) {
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
         * Scans values() in declared order and returns the item whose id matches. For example,
         * fromId(8) gives FOOD, while an unknown id such as 0 or 22 gives null.
         */
        fun fromId(id: Int): ZapCategory? {
            for (category in values()) {
                if (category.id == id) {
                    return category
                }
            }
            return null
        }
    }
}
