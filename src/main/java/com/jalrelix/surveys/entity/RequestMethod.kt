/*
 * HTTP methods, each paired with a fixed integer id.
 */
package com.jalrelix.surveys.entity

enum class RequestMethod(val id: Int) {
    GET(1),
    POST(2),
    PUT(3),
    DELETE(4)
}
