/*
 * Enumerates three survey kinds: BEST, SHORT and INTERESTS.
 */
package com.jalrelix.surveys.services

enum class SurveyType {
    BEST, SHORT, INTERESTS
}
