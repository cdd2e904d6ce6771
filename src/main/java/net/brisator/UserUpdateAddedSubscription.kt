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

class UserUpdateAddedSubscription(val commonParameters: CommonParameters) : Subscription<UserUpdateAddedSubscription.UserUpdateAddedData,
        UserUpdateAddedSubscription.UserUpdateAddedData, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
        this["commonParameters"] = this@UserUpdateAddedSubscription.commonParameters
    }

    // Uses the same variable name as the map from valueMap() and the $commonParameters declaration in
    // QUERY_DOCUMENT; all three must change together.
    override fun marshaller(): com.apollographql.apollo.api.internal.InputFieldMarshaller = object : com.apollographql.apollo.api.internal.InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        writer.writeObject("commonParameters", this@UserUpdateAddedSubscription.commonParameters.marshaller())
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun wrapData(data: UserUpdateAddedData?): UserUpdateAddedData? = data

  override fun responseFieldMapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<UserUpdateAddedData> = object : com.apollographql.apollo.api.internal.ResponseFieldMapper<UserUpdateAddedData> {
    override fun map(responseReader: ResponseReader): UserUpdateAddedData = UserUpdateAddedData.map(responseReader)
  }

  override fun name(): OperationName = OPERATION_NAME

  override fun operationId(): String = "7cbc4940e6c117712e6db5161ade720d5bd7588e112159f6c0a736e2b4de20e5"

  /**
   * Only commonParameters takes part in equals and hashCode, so subscriptions with equal
   * parameters compare equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    return other is UserUpdateAddedSubscription && this.commonParameters == other.commonParameters
  }

  override fun hashCode(): Int = commonParameters.hashCode()

  override fun toString(): String {
    return "UserUpdateAddedSubscription(commonParameters=$commonParameters)"
  }

  /**
   * The subscription's response data
   */
  class UserUpdateAddedData(val userUpdateAdded: UserUpdateAdded?) : Operation.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      return other is UserUpdateAddedData && this.userUpdateAdded == other.userUpdateAdded
    }

    override fun hashCode(): Int = userUpdateAdded?.hashCode() ?: 0

    override fun toString(): String {
      return "Data(userUpdateAdded=$userUpdateAdded)"
    }

    companion object {
      /**
       * The argument map ties field argument commonParameters to the operation variable of that
       * name; true makes userUpdateAdded nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("userUpdateAdded", "userUpdateAdded", mapOf(Pair("commonParameters", mapOf(Pair("kind",
              "Variable"), Pair("variableName", "commonParameters")))), true, null)
      )

      fun map(reader: ResponseReader): UserUpdateAddedData = UserUpdateAddedData(
          userUpdateAdded = reader.readObject(RESPONSE_FIELDS[0]) { reader ->
            UserUpdateAdded.map(reader)
          }
      )
    }
  }

  class UserUpdateAdded(
    private val __typename: String,
    val updateType: String?,
    val payload: Any?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      return other is UserUpdateAdded &&
          this.__typename == other.__typename &&
          this.updateType == other.updateType &&
          this.payload == other.payload
    }

    /**
     * Null fields add 0. If updateType and payload are both null, the hash is
     * __typename.hashCode() * 961.
     */
    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = result * 31 + (updateType?.hashCode() ?: 0)
      result = result * 31 + (payload?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "UserUpdateAdded(__typename=$__typename, updateType=$updateType, payload=$payload)"
    }

    companion object {
      /**
       * Read positionally by map(), so entries stay in this order. __typename is the only
       * non-nullable field; payload uses ParameterType.JSON.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("updateType", "updateType", null,
          true, null), ResponseField.forCustomType("payload", "payload", null, true,
          ParameterType.JSON, null)
      )

      /**
       * A missing __typename throws NullPointerException through !!. Index 2 must stay the
       * custom-typed entry, or the cast to ResponseField.CustomTypeField fails.
       */
      fun map(reader: ResponseReader): UserUpdateAdded = UserUpdateAdded(__typename =
          reader.readString(RESPONSE_FIELDS[0])!!, updateType = reader.readString(RESPONSE_FIELDS[1]),
          payload = reader.readCustomType<Any>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField))
    }
  }

  companion object {
    private val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "userUpdateAdded"
    }

    /**
     * Fields selected here must match UserUpdateAdded.RESPONSE_FIELDS, and the operation name must
     * equal OPERATION_NAME.
     */
    private val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("subscription userUpdateAdded(\$commonParameters: CommonParameters!) {\n" +
        "  userUpdateAdded(commonParameters: \$commonParameters) {\n" +
        "    __typename\n" +
        "    updateType\n" +
        "    payload\n" +
        "  }\n" +
        "}")
  }
}
