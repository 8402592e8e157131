/*
 * Response with an integer status and an optional session url.
 */
package com.jalrelix.surveys.entity

data class GetVeriffSessionResponse(
    var status: Int,
    var url:String?
)
