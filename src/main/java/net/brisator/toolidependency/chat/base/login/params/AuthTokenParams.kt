/*
 * Gson body that holds a resume token under the key resume.
 */
package net.brisator.toolidependency.chat.base.login.params

import com.google.gson.annotations.SerializedName

class AuthTokenParams(@SerializedName("resume")
                      private var resume: String = ""
)
