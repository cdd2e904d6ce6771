package net.brisator.common

import com.b.a.a.m

/**
 * JSON and VOID both map to kotlin.Any; only ID maps to kotlin.String.
 */
enum class ParameterType : m {
    ID {
        override fun a(): String = "ID"

        override fun b(): String = "kotlin.String"
    },
    JSON {
        override fun a(): String = "JSON"

        override fun b(): String = "kotlin.Any"
    },
    VOID {
        // Returns "Void", not the constant's own name "VOID".
        override fun a(): String = "Void"

        override fun b(): String = "kotlin.Any"
    };
}
