package com.evratix.thinksnsplus.data.source.remote;

/**
 * The chat-information endpoints that Retrofit implements; the app calls none of them yet.
 */
public interface ChatInfoClient {
}
