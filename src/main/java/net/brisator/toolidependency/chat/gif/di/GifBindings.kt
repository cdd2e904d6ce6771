/*
 * Dagger module that binds the GIF interfaces to their implementations. A request for
 * GifRemoteDataSource gets GifRemoteDataSourceImpl, and a request for GifRepository gets
 * GifRepositoryImpl, each built through its @Inject constructor.
 */
package net.brisator.toolidependency.chat.gif.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.chat.gif.data.GifRepositoryImpl
import net.brisator.toolidependency.chat.gif.remote.GifRemoteDataSource
import net.brisator.toolidependency.chat.gif.remote.GifRemoteDataSourceImpl
import net.brisator.toolidependency.chat.gif.repository.GifRepository

@Module
class GifBindings {
    @Provides
    fun asRemoteDataSource(dataSource: GifRemoteDataSourceImpl): GifRemoteDataSource {
        return dataSource
    }

    @Provides
    fun asRepository(repo: GifRepositoryImpl): GifRepository {
        return repo
    }
}
