/*
 * Series filter that adds nothing to the inherited genre and release-year fields.
 */
package net.brisator.toolidependency.search.model

class SeriesSearchFilter : GenreSearchFilter()
