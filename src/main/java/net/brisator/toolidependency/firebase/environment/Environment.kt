/*
 * Maps each deployment environment to the server hosts, chat, GraphQL, media, website, AWS
 * configuration and Firebase options the app uses. Hosts are built from the enum name as a prefix
 * plus a main domain, and sandbox borrows preprod values in several places. The companion holds
 * the selected environment and an optional stub server read from a system property at class load.
 * When stubServer is non-null, each URL method that checks it returns a plain http or ws address
 * on that host instead. Nothing is cached, so every value follows the current environment and
 * stubServer.
 */
package net.brisator.toolidependency.firebase.environment

import android.content.Context

import com.google.firebase.FirebaseOptions

import net.brisator.toolidependency.firebase.FirebaseOptionsProvider
import net.brisator.toolidependency.firebase.PreprodOptionsProvider
import net.brisator.toolidependency.firebase.ProdOptionsProvider
import net.brisator.toolidependency.firebase.StageOptionsProvider
import net.brisator.toolidependency.firebase.UatOptionsProvider

enum class Environment(value: String) {
    prod("prod"), uat("uat"), stage("stage"), preprod("preprod"), sandbox("sandbox");

    /**
     * The prefix is the constant's declared name, so renaming a constant changes every host
     * derived from it.
     */
    fun prefix(): String = this.name
    /**
     * For example, uat gives "UAT".
     */
    fun label(): String = this.name.toUpperCase()

    fun getServerMainDomain(): String {
        return when (this) {
            sandbox -> "getsandbox.com"
            else -> "appserver.example"
        }
    }

    /**
     * Example: stage gives stage.appserver.example, and sandbox gives
     * sampleappsandbox.getsandbox.com because sampleapp and the prefix are joined without a dot.
     */
    private fun getMiddlewareDomain(): String {
        return when (this) {
            sandbox -> "${"sampleapp" + this.prefix()}.${getServerMainDomain()}"
            else -> "${this.prefix()}.${getServerMainDomain()}"
        }
    }

    val middlewareBaseURL: String get() {
        stubServer?.let { return "http://$it" }
        return "https://${getMiddlewareDomain()}"
    }

    fun getMiddlewareMediaBaseURL(): String {
        stubServer?.let { return "http://$it/media" }
        return when (this) {
            sandbox -> "https://${preprod.prefix()}-media.${getServerMainDomain()}/media"
            prod -> "https://media.${getServerMainDomain()}/media"
            else -> "https://${this.prefix()}-media.${getServerMainDomain()}/media"
        }
    }

    fun getMiddlewareDataBaseURL(): String {
        stubServer?.let { return "http://$it" }
        return when (this) {
            sandbox -> middlewareBaseURL
            else -> "https://${this.prefix()}-data.${getServerMainDomain()}"
        }
    }


    /**
     * The main domain still follows this constant, so sandbox gives devchat.getsandbox.com,
     * preprod gives devchat.appserver.example and prod gives prodchat.appserver.example.
     */
    fun getChatDomain(): String {
        return when (this) {
            sandbox -> "devchat.${getServerMainDomain()}"
            preprod -> "devchat.${getServerMainDomain()}"
            else -> "${this.prefix()}chat.${getServerMainDomain()}"
        }
    }

    /**
     * Chat HTTP and socket both use port 8443 on the chat domain, and a stub drops both the port
     * and TLS.
     */
    fun getChatURL(): String {
        stubServer?.let { return "http://$it" }
        return "https://${getChatDomain()}:8443"
    }

    fun getChatSocketURL(): String {
        stubServer?.let { return "ws://$it/websocket" }
        return "wss://${getChatDomain()}:8443/websocket"
    }

    fun getChatStickerURL(): String {
        return "${getChatURL()}/emoji-custom/"
    }

    val graphQLHTTPURL: String get() {
        stubServer?.let { return "http://$it/api/graph/" }
        return when (this) {
            sandbox -> "https://${preprod.getMiddlewareDomain()}/api/graph/"
            else -> "https://${getMiddlewareDomain()}/api/graph/"
        }
    }

    /**
     * Only uat has a license value, and every other environment returns an empty string.
     */
    fun getLiveChatLicense(): String {
        return when (this) {
            uat -> "LIVECHAT_LICENSE_PLACEHOLDER"
            else -> ""
        }
    }

    /**
     * Uses the same host choice as graphQLHTTPURL, over wss with the /graphql path.
     */
    val graphQLSocketURL: String get() {
        stubServer?.let { return "ws://$it/graphql" }
        return when (this) {
            sandbox -> "wss://${preprod.getMiddlewareDomain()}/graphql"
            else -> "wss://${getMiddlewareDomain()}/graphql"
        }
    }

    /**
     * The when covers all five constants as an expression, so adding a constant fails compilation
     * here until it is handled. This method ignores stubServer.
     */
    fun getWebSiteUrl(): String {
        return when (this) {
            prod -> "https://website.example"
            uat -> "https://uat.website.example"
            stage -> "https://stage.website.example"
            sandbox, preprod -> "https://web-dev.devserver.example"
        }
    }

    fun getPrivacy(): String {
        return "${getWebSiteUrl()}/privacy"
    }

    private fun getAWSConfigurationFileName(): String {
        return when (this) {
            prod -> "awsconfigurationprod"
            uat -> "awsconfigurationuat"
            stage -> "awsconfigurationstage"
            sandbox, preprod -> "awsconfigurationpreprod"
        }
    }

    /**
     * Looks up the raw resource by name at run time, and getIdentifier returns 0 when no such
     * resource exists in the app package.
     */
    fun getConfigResourceId(context: Context): Int {
        return context.resources.getIdentifier(
            getAWSConfigurationFileName(),
            "raw",
            context.packageName
        )
    }

    /**
     * sandbox and preprod both build from the preprod_ resources, and a new provider is created on
     * each call.
     */
    fun getEnvironmentFirebaseOptions(context: Context): FirebaseOptions {
        val provider: FirebaseOptionsProvider = when (this) {
            sandbox, preprod -> PreprodOptionsProvider()
            stage -> StageOptionsProvider()
            uat -> UatOptionsProvider()
            prod -> ProdOptionsProvider()
        }
        return provider.getFirebaseOptions(context)
    }

    /**
     * Returns a fixed host that depends on neither the environment nor stubServer.
     */
    fun getMiddleWareAirConsoleBaseUrl(): String {
        return "https://www.airconsole.com"
    }

    companion object {
        /**
         * Defaults to prod, and every URL method reads it at call time, so set it before deriving
         * hosts.
         */
        @JvmStatic
        var environment: Environment = prod

        /**
         * The environment in force; the same as environment.
         */
        @JvmStatic
        fun getInstance() = environment

        /**
         * host:port of stubs/server on this machine (e.g. 127.0.0.1:8080). When set, every server
         * host above points at it; when null, the environment decides.
         */
        @JvmStatic
        var stubServer: String? = System.getProperty("toolitv.stubServer")
    }
}

/**
 * The sticker base URL of the environment, read as a property by the chat screens.
 */
val Environment.chatStickerURL: String get() = getChatStickerURL()
