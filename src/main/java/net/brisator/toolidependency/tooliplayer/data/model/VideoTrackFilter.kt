package net.brisator.toolidependency.tooliplayer.data.model

// Keeps, for each height, the track with the highest bitrate.
fun ArrayList<PlayerVideoTrack>.filterBestPerHeight(): ArrayList<PlayerVideoTrack> {
    val map = HashMap<Int, PlayerVideoTrack>()

    // When two tracks share a height and a bitrate, the first one seen is kept.
    forEach { item ->
        if (!map.containsKey(item.height)) {
            map[item.height] = item
        } else {
            map[item.height]?.let {
                if (item.bitrate > it.bitrate) {
                    map[item.height] = item
                }
            }
        }
    }

    // Order follows the HashMap, not the input, so sort afterwards if order matters. An empty
    // input returns an empty list.
    return ArrayList(map.values)
}

/**
 * One track per height, the one with the highest bitrate; the call form that the player's track
 * list uses.
 */
fun ArrayList<PlayerVideoTrack>.distinctByHeight(): ArrayList<PlayerVideoTrack> = filterBestPerHeight()
