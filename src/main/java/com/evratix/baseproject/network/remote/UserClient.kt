/*
 * Declares an empty interface in the remote network package; it defines no calls.
 */
package com.evratix.baseproject.network.remote

interface UserClient {

}
