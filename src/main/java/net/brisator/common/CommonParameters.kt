package net.brisator.common

import com.b.a.a.b.d_2
import com.b.a.a.b.e_2
import com.b.a.a.g
import com.b.a.a.h

/**
 * Serialises through the inherited a(); language is the only field and defaults to g.c.a().
 */
data class CommonParameters(
    val language: g<Language> = g.c.a()
) : h {
    // Writes the language field only when it has been set
    override fun a(): d_2 = object : d_2 {
        override fun a(writer: e_2) {
            if (language.b) {
                // Writes rawValue, not the enum name; a null a gives null.
                writer.a("language", language.a?.rawValue)
            }
        }
    }
}
