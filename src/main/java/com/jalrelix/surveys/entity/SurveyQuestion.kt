/*
 * Question with answer texts and solution ints; its lateinit fields throw if read before they are
 * set.
 */
package com.jalrelix.surveys.entity

class SurveyQuestion {

    var id: Int = 0
    lateinit var question: String
    lateinit var answers: ArrayList<String>
    lateinit var solutions: ArrayList<Int>

}
