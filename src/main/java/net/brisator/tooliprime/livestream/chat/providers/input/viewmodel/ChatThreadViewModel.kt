package net.brisator.tooliprime.livestream.chat.providers.input.viewmodel

import net.brisator.tooliprime.livestream.chat.providers.input.factories.ChatImageViewModel

/**
 * The chat thread names the chat panels' shared view model ChatThreadViewModel.
 */
typealias ChatThreadViewModel = ChatImageViewModel
