/*
 * Counts of ratings per star level, never left null after construction.
 */
package net.brisator.toolidependency.livestream.channelinfo.data.source.local

data class RateStatistics(
    var oneStar: Int?,
    var twoStars: Int?,
    var threeStars: Int?,
    var fourStars: Int?,
    var fiveStars: Int?
) {
    /**
     * RateStatistics(null, 3, null, null, 1) ends as 0, 3, 0, 0, 1.
     */
    init {
        this.oneStar = this.oneStar ?: 0
        this.twoStars = this.twoStars ?: 0
        this.threeStars = this.threeStars ?: 0
        this.fourStars = this.fourStars ?: 0
        this.fiveStars = this.fiveStars ?: 0
    }
}
