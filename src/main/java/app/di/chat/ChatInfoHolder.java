/*
 * Injectable singleton that only keeps the ChatInfoClient it is constructed with and returns that
 * same instance from its getter.
 */
package app.di.chat;

import com.evratix.thinksnsplus.data.source.remote.ChatInfoClient;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ChatInfoHolder {

    private ChatInfoClient chatInfoClient;

    @Inject
    public ChatInfoHolder(ChatInfoClient chatInfoClient) {
        this.chatInfoClient = chatInfoClient;
    }

    public ChatInfoClient getChatInfoClient(){
        return chatInfoClient;
    }
}
