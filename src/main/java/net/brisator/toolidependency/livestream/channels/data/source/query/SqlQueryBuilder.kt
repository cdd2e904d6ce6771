/*
 * Builds raw SQLite text piece by piece, keeping positional bind arguments beside it, then wraps
 * both in a SimpleSQLiteQuery.
 */
package net.brisator.toolidependency.livestream.channels.data.source.query

import androidx.sqlite.db.SimpleSQLiteQuery

class SqlQueryBuilder(
    private var sql: String = ""
) {

    private val bindArgs = ArrayList<Any?>()

    /**
     * Arguments join one flat list, so pass them in the same order as the ? placeholders in the
     * text.
     */
    fun appendPart(sqlPartRaw: String, vararg args: Any?) {
        sql += " $sqlPartRaw "
        bindArgs.addAll(args)
    }

    fun toSupportQuery(): SimpleSQLiteQuery {
        // Each call adds another semicolon to the stored text.
        sql += ";"
        return SimpleSQLiteQuery(sql, bindArgs.toTypedArray())
    }

    override fun toString(): String = "sql = \'$sql\',\nargs = ${bindArgs.joinToString(transform = { "`$it`" })}"
}
