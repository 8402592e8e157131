/*
 * Email and password pair used for credential sign-in.
 */
package com.jalrelix.surveys.entity

data class SigninRequest(var email:String, var password:String)
