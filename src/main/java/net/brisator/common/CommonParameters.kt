package net.brisator.common

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType

/**
 * Serialises through the inherited marshaller(); language is the only field and defaults to Input.absent().
 */
data class CommonParameters(
    val language: Input<Language> = Input.absent()
) : InputType {
    // Writes the language field only when it has been set
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
            if (language.defined) {
                // Writes rawValue, not the enum name; a null value gives null.
                writer.writeString("language", language.value?.rawValue)
            }
        }
    }
}
