/*
 * Home section: its type, sort order and optional description text.
 */
package com.jalrelix.surveys.entity

class Section(
    val type: HomeSectionType,
    val order: Int,
    val description: String?
)
