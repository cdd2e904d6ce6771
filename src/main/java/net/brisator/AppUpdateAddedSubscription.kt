package net.brisator

import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.Subscription
import net.brisator.common.CommonParameters
import net.brisator.common.ParameterType

class AppUpdateAddedSubscription(val commonParameters: CommonParameters) : Subscription<AppUpdateAddedSubscription.AppUpdateAddedData,
        AppUpdateAddedSubscription.AppUpdateAddedData, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
        this["commonParameters"] = this@AppUpdateAddedSubscription.commonParameters
    }

    // Writes the one variable under the same name as the map from valueMap() and the $commonParameters
    // declaration in QUERY_DOCUMENT; renaming one without the others breaks the request.
    override fun marshaller(): com.apollographql.apollo.api.internal.InputFieldMarshaller = object : com.apollographql.apollo.api.internal.InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        writer.writeObject("commonParameters", this@AppUpdateAddedSubscription.commonParameters.marshaller())
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun wrapData(data: AppUpdateAddedData?): AppUpdateAddedData? = data

  override fun responseFieldMapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<AppUpdateAddedData> = object : com.apollographql.apollo.api.internal.ResponseFieldMapper<AppUpdateAddedData> {
    override fun map(responseReader: ResponseReader): AppUpdateAddedData = AppUpdateAddedData.map(responseReader)
  }

  override fun name(): OperationName = OPERATION_NAME

  override fun operationId(): String = "b6835d1f870861f45ec5d699423b8261f465ef3bf22d7b774b280f844a62dd6d"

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
  class AppUpdateAddedData(val appUpdateAdded: AppUpdateAdded?) : Operation.Data {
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
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("appUpdateAdded", "appUpdateAdded", mapOf(Pair("commonParameters", mapOf(Pair("kind",
              "Variable"), Pair("variableName", "commonParameters")))), true, null)
      )

      fun map(reader: ResponseReader): AppUpdateAddedData = AppUpdateAddedData(
          appUpdateAdded = reader.readObject(RESPONSE_FIELDS[0]) { reader ->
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
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("updateType", "updateType", null,
          true, null), ResponseField.forCustomType("payload", "payload", null, true,
          ParameterType.JSON, null)
      )

      /**
       * !! throws NullPointerException if __typename is missing. The cast needs entry 2 to be the
       * custom-typed field; reordering the array makes it fail.
       */
      fun map(reader: ResponseReader): AppUpdateAdded = AppUpdateAdded(__typename =
          reader.readString(RESPONSE_FIELDS[0])!!, updateType = reader.readString(RESPONSE_FIELDS[1]),
          payload = reader.readCustomType<Any>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField))
    }
  }

  companion object {
    private val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "appUpdateAdded"
    }

    /**
     * The selection set must list the same fields as AppUpdateAdded.RESPONSE_FIELDS, and the
     * operation name must match OPERATION_NAME.
     */
    private val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("subscription appUpdateAdded(\$commonParameters: CommonParameters!) {\n" +
        "  appUpdateAdded(commonParameters: \$commonParameters) {\n" +
        "    __typename\n" +
        "    updateType\n" +
        "    payload\n" +
        "  }\n" +
        "}")
  }
}
