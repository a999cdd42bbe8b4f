/*
 * Dagger factory for ChatInfoHolder that keeps a Provider of ChatInfoClient; every get() pulls a
 * client from that provider and returns a fresh holder around it, and create() just calls the
 * constructor.
 */
package app.di.chat;

import com.evratix.thinksnsplus.data.source.remote.ChatInfoClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatInfoHolderFactory implements Factory<ChatInfoHolder> {
  private final Provider<ChatInfoClient> chatInfoClientProvider;

  public ChatInfoHolderFactory(Provider<ChatInfoClient> chatInfoClientProvider) {
    this.chatInfoClientProvider = chatInfoClientProvider;
  }

  @Override
  public ChatInfoHolder get() {
    return new ChatInfoHolder(chatInfoClientProvider.get());
  }

  public static Factory<ChatInfoHolder> create(Provider<ChatInfoClient> chatInfoClientProvider) {
    return new ChatInfoHolderFactory(chatInfoClientProvider);
  }
}
