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

class UserUpdateAddedSubscription(val commonParameters: CommonParameters) : o<UserUpdateAddedSubscription.UserUpdateAddedData,
        UserUpdateAddedSubscription.UserUpdateAddedData, i.c_2> {
  @Transient
  private val variables: i.c_2 = object : i.c_2 {
    override fun a(): Map<String, Any> = mutableMapOf<String, Any>().apply {
        this["commonParameters"] = this@UserUpdateAddedSubscription.commonParameters
    }

    // Uses the same variable name as the map from a() and the $commonParameters declaration in
    // QUERY_DOCUMENT; all three must change together.
    override fun b(): com.b.a.a.b.d_2 = object : com.b.a.a.b.d_2 {
      override fun a(writer: e_2) {
        writer.a("commonParameters", this@UserUpdateAddedSubscription.commonParameters.marshaller())
      }
    }
  }

  override fun a(): String = QUERY_DOCUMENT

  override fun b(): i.c_2 = variables

  override fun a(data: UserUpdateAddedData): UserUpdateAddedData = data

  override fun c(): com.b.a.a.b.j<UserUpdateAddedData> = object : com.b.a.a.b.j<UserUpdateAddedData> {
    override fun a(responseReader: k): UserUpdateAddedData = UserUpdateAddedData.map(responseReader)
  }

  override fun d(): j = OPERATION_NAME

  override fun e(): String = "7cbc4940e6c117712e6db5161ade720d5bd7588e112159f6c0a736e2b4de20e5"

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
  class UserUpdateAddedData(val userUpdateAdded: UserUpdateAdded?) : i.b_2 {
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
      private val RESPONSE_FIELDS: Array<l> = arrayOf(
          l.a.b("userUpdateAdded", "userUpdateAdded", mapOf(Pair("commonParameters", mapOf(Pair("kind",
              "Variable"), Pair("variableName", "commonParameters")))), true, null)
      )

      fun map(reader: k): UserUpdateAddedData = UserUpdateAddedData(
          userUpdateAdded = reader.a(RESPONSE_FIELDS[0]) { reader ->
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
      private val RESPONSE_FIELDS: Array<l> = arrayOf(
          l.a.a("__typename", "__typename", null, false, null), l.a.a("updateType", "updateType", null,
          true, null), l.a.a("payload", "payload", null, true,
          ParameterType.JSON, null)
      )

      /**
       * A missing __typename throws NullPointerException through !!. Index 2 must stay the
       * custom-typed entry, or the cast to l.d_2 fails.
       */
      fun map(reader: k): UserUpdateAdded = UserUpdateAdded(__typename =
          reader.a(RESPONSE_FIELDS[0])!!, updateType = reader.a(RESPONSE_FIELDS[1]),
          payload = reader.a(RESPONSE_FIELDS[2] as l.d_2))
    }
  }

  companion object {
    private val OPERATION_NAME: j = object : j {
      override fun a(): String = "userUpdateAdded"
    }

    /**
     * Fields selected here must match UserUpdateAdded.RESPONSE_FIELDS, and the operation name must
     * equal OPERATION_NAME.
     */
    private val QUERY_DOCUMENT: String = h.a("subscription userUpdateAdded(\$commonParameters: CommonParameters!) {\n" +
        "  userUpdateAdded(commonParameters: \$commonParameters) {\n" +
        "    __typename\n" +
        "    updateType\n" +
        "    payload\n" +
        "  }\n" +
        "}")
  }
}
