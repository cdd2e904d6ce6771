/*
 * Declares three custom GraphQL scalars; each returns its schema type name, which for VOID is
 * "Void", and the Kotlin class its values map to.
 */
package net.brisator.common

import com.apollographql.apollo.api.ScalarType

enum class ParameterType : ScalarType {
    ID {
        override fun typeName(): String = "ID"

        override fun className(): String = "kotlin.String"
    },
    JSON {
        override fun typeName(): String = "JSON"

        override fun className(): String = "kotlin.Any"
    },
    VOID {
        override fun typeName(): String = "Void"

        override fun className(): String = "kotlin.Any"
    };
}
