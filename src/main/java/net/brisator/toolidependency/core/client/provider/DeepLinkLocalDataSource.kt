package net.brisator.toolidependency.core.client.provider

class DeepLinkLocalDataSource {

    val liveTvUrl: String
        get() = DeepLinkUrls()
            .UrlBuilder(
                scheme = "https",
                host = "media.example",
                pathPrefix = "/livetv"
            )
            .build()

}
