package net.brisator.toolidependency.core.client.provider
import javax.inject.Inject

class DeepLinkLocalDataSource @Inject constructor() {

    val liveTvUrl: String
        get() = DeepLinkUrls()
            .UrlBuilder(
                scheme = "https",
                host = "media.example",
                pathPrefix = "/livetv"
            )
            .build()

}
