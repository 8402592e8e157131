/*
 * Token fields in snake_case, defaulting to empty strings and zero.
 */
package com.jalrelix.surveys.entity

@Suppress("unused")
class Token {
    var access_token:String = ""
    var expires_in:Long = 0
    var refresh_token:String = ""
    var expiration_token:Long = 0

}
