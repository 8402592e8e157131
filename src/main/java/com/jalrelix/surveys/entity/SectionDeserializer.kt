/*
 * Gson deserializer that builds a Section from a JSON object. It returns null when type or order
 * is absent, or when HomeSectionType.fromType gives null for the number.
 */
package com.jalrelix.surveys.entity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class SectionDeserializer: JsonDeserializer<Section> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Section? {
        val jObject = json.asJsonObject
        val type = jObject.get("type")?.asInt?.let {
            HomeSectionType.fromType(it)
        } ?: return null

        val order = jObject.get("order")?.asInt ?: return null
        // A JSON null description becomes Kotlin null here, because asString on JsonNull would
        // throw.
        val description = jObject.get("description")?.let {
            if (it.isJsonNull) {
                null
            } else {
                it
            }
        }?.asString

        return Section(type, order, description)
    }
}
