/*
 * Checks that a Gson set up with SectionDeserializer reads a JSON array of sections and yields
 * null for any entry it cannot place. The entry can fail on an unrecognised type or on a missing
 * order.
 */
package com.jalrelix.surveys.entity

import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SectionDeserializerTest {
    private val gson = GsonBuilder().registerTypeAdapter(Section::class.java, SectionDeserializer()).create()

    @Test
    fun unknownTypeOrMissingOrderIsDropped() {
        // There are four entries. Index 1 has type 99 and index 2 has no order, so both come back
        // null. Index 0 maps to SURVEYS with its JSON null description kept as null, and index 3
        // keeps "d".
        val sections = gson.fromJson(
            """[{"type":15,"order":2,"description":null},{"type":99,"order":0},{"type":13},{"type":1,"order":1,"description":"d"}]""",
            Array<Section?>::class.java
        )
        assertNull(sections[1])
        assertNull(sections[2])
        assertEquals(HomeSectionType.SURVEYS, sections[0]!!.type)
        assertNull(sections[0]!!.description)
        assertEquals("d", sections[3]!!.description)
    }
}
