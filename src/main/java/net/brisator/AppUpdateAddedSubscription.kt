package net.brisator

import com.b.a.a.b.e_2
import com.b.a.a.b.h
import com.b.a.a.b.k
import com.b.a.a.i
import com.b.a.a.j
import com.b.a.a.l
import com.b.a.a.o
import net.brisator.common.CommonParameters
import net.brisator.common.ParameterType

class AppUpdateAddedSubscription(val commonParameters: CommonParameters) : o<AppUpdateAddedSubscription.AppUpdateAddedData,
        AppUpdateAddedSubscription.AppUpdateAddedData, i.c_2> {
  @Transient
  private val variables: i.c_2 = object : i.c_2 {
    override fun a(): Map<String, Any> = mutableMapOf<String, Any>().apply {
        this["commonParameters"] = this@AppUpdateAddedSubscription.commonParameters
    }

    // Writes the one variable under the same name as the map from a() and the $commonParameters
    // declaration in QUERY_DOCUMENT; renaming one without the others breaks the request.
    override fun b(): com.b.a.a.b.d_2 = object : com.b.a.a.b.d_2 {
      override fun a(writer: e_2) {
        writer.a("commonParameters", this@AppUpdateAddedSubscription.commonParameters.marshaller())
      }
    }
  }

  override fun a(): String = QUERY_DOCUMENT

  override fun b(): i.c_2 = variables

  override fun a(data: AppUpdateAddedData): AppUpdateAddedData = data

  override fun c(): com.b.a.a.b.j<AppUpdateAddedData> = object : com.b.a.a.b.j<AppUpdateAddedData> {
    override fun a(responseReader: k): AppUpdateAddedData = AppUpdateAddedData.map(responseReader)
  }

  override fun d(): j = OPERATION_NAME

  override fun e(): String = "b6835d1f870861f45ec5d699423b8261f465ef3bf22d7b774b280f844a62dd6d"

  /**
   * Equality and hash depend only on commonParameters, so two subscriptions built from equal
   * parameters are interchangeable.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    return other is AppUpdateAddedSubscription && this.commonParameters == other.commonParameters
  }

  override fun hashCode(): Int = commonParameters.hashCode()

  override fun toString(): String {
    return "AppUpdateAddedSubscription(commonParameters=$commonParameters)"
  }

  /**
   * The subscription's response data
   */
  class AppUpdateAddedData(val appUpdateAdded: AppUpdateAdded?) : i.b_2 {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      return other is AppUpdateAddedData && this.appUpdateAdded == other.appUpdateAdded
    }

    override fun hashCode(): Int = appUpdateAdded?.hashCode() ?: 0

    override fun toString(): String {
      return "Data(appUpdateAdded=$appUpdateAdded)"
    }

    companion object {
      /**
       * Binds the field argument commonParameters to the operation variable of the same name; true
       * marks the field as nullable.
       */
      private val RESPONSE_FIELDS: Array<l> = arrayOf(
          l.a.b("appUpdateAdded", "appUpdateAdded", mapOf(Pair("commonParameters", mapOf(Pair("kind",
              "Variable"), Pair("variableName", "commonParameters")))), true, null)
      )

      fun map(reader: k): AppUpdateAddedData = AppUpdateAddedData(
          appUpdateAdded = reader.a(RESPONSE_FIELDS[0]) { reader ->
            AppUpdateAdded.map(reader)
          }
      )
    }
  }

  class AppUpdateAdded(
    private val __typename: String,
    val updateType: String?,
    val payload: Any?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      return other is AppUpdateAdded &&
          this.__typename == other.__typename &&
          this.updateType == other.updateType &&
          this.payload == other.payload
    }

    /**
     * Null fields count as 0. With both nullable fields null, the result is __typename.hashCode()
     * * 961 (31 * 31).
     */
    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = result * 31 + (updateType?.hashCode() ?: 0)
      result = result * 31 + (payload?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "AppUpdateAdded(__typename=$__typename, updateType=$updateType, payload=$payload)"
    }

    companion object {
      /**
       * map() reads these by index 0, 1, 2, so the order must not change. Only __typename is
       * non-nullable, and payload is read as ParameterType.JSON.
       */
      private val RESPONSE_FIELDS: Array<l> = arrayOf(
          l.a.a("__typename", "__typename", null, false, null), l.a.a("updateType", "updateType", null,
          true, null), l.a.a("payload", "payload", null, true,
          ParameterType.JSON, null)
      )

      /**
       * !! throws NullPointerException if __typename is missing. The cast needs entry 2 to be the
       * custom-typed field; reordering the array makes it fail.
       */
      fun map(reader: k): AppUpdateAdded = AppUpdateAdded(__typename =
          reader.a(RESPONSE_FIELDS[0])!!, updateType = reader.a(RESPONSE_FIELDS[1]),
          payload = reader.a(RESPONSE_FIELDS[2] as l.d_2))
    }
  }

  companion object {
    private val OPERATION_NAME: j = object : j {
      override fun a(): String = "appUpdateAdded"
    }

    /**
     * The selection set must list the same fields as AppUpdateAdded.RESPONSE_FIELDS, and the
     * operation name must match OPERATION_NAME.
     */
    private val QUERY_DOCUMENT: String = h.a("subscription appUpdateAdded(\$commonParameters: CommonParameters!) {\n" +
        "  appUpdateAdded(commonParameters: \$commonParameters) {\n" +
        "    __typename\n" +
        "    updateType\n" +
        "    payload\n" +
        "  }\n" +
        "}")
  }
}
