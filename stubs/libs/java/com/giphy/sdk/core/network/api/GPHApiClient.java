// Stand-in for the Giphy core SDK's GPHApiClient (com.giphy.sdk:core). The real client asks the
// Giphy service, which cannot be had here (and the app's key is a placeholder); this one answers
// trending and search from the GIFs listed below, with no network, whatever the key. A search
// matches a GIF whose title or tags hold every word of the query (any case).
package com.giphy.sdk.core.network.api;

import com.giphy.sdk.core.models.Image;
import com.giphy.sdk.core.models.Images;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.models.enums.LangType;
import com.giphy.sdk.core.models.enums.MediaType;
import com.giphy.sdk.core.models.enums.RatingType;
import com.giphy.sdk.core.network.response.ListMediaResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class GPHApiClient implements GPHApi {

    /** Results per page when the caller gives no limit, as the service does. */
    private static final int DEFAULT_LIMIT = 25;

    /** id, title, tags, width, height; trending order. */
    private static final String[][] GIFS = {
        {"gif-goal", "Goal celebration", "football goal sports win", "480", "270"},
        {"gif-applause", "Standing applause", "applause clap bravo", "480", "360"},
        {"gif-laugh", "Laughing out loud", "laugh funny lol", "400", "400"},
        {"gif-popcorn", "Eating popcorn", "popcorn movie watching", "480", "270"},
        {"gif-wow", "Wow face", "wow surprised shock", "360", "480"},
        {"gif-dance", "Happy dance", "dance happy party", "480", "480"},
        {"gif-sad", "Sad rain", "sad rain cry", "480", "270"},
        {"gif-thumbs-up", "Thumbs up", "thumbs up ok yes", "320", "320"},
    };

    public GPHApiClient(String apiKey) {
    }

    @Override
    public Future trending(MediaType type, Integer limit, Integer offset, RatingType rating,
            CompletionHandler<ListMediaResponse> completionHandler) {
        return answer(null, limit, offset, completionHandler);
    }

    @Override
    public Future search(String searchQuery, MediaType type, Integer limit, Integer offset, RatingType rating,
            LangType lang, CompletionHandler<ListMediaResponse> completionHandler) {
        return answer(searchQuery, limit, offset, completionHandler);
    }

    private Future answer(String query, Integer limit, Integer offset, CompletionHandler<ListMediaResponse> handler) {
        List<Media> matching = new ArrayList<>();
        for (String[] gif : GIFS) {
            if (query == null || matches(gif[1] + " " + gif[2], query)) {
                String url = "https://media.giphy.example/media/" + gif[0] + "/giphy.gif?rid=giphy.gif";
                matching.add(new Media(gif[0], gif[1],
                        new Images(new Image(url, Integer.parseInt(gif[3]), Integer.parseInt(gif[4])))));
            }
        }
        int from = Math.min(offset == null ? 0 : offset, matching.size());
        int to = Math.min(from + (limit == null ? DEFAULT_LIMIT : limit), matching.size());
        ListMediaResponse response = new ListMediaResponse(new ArrayList<>(matching.subList(from, to)));
        handler.onComplete(response, null);
        return CompletableFuture.completedFuture(response);
    }

    private static boolean matches(String text, String query) {
        String words = text.toLowerCase(Locale.ROOT);
        for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!words.contains(word)) {
                return false;
            }
        }
        return true;
    }
}
