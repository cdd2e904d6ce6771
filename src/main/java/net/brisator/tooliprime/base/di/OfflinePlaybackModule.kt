package net.brisator.tooliprime.base.di

import dagger.Module

/**
 * Offline playback; the app has none yet.
 */
@Module
class OfflinePlaybackModule
