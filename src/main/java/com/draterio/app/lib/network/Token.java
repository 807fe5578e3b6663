package com.draterio.app.lib.network;

/**
 * The login token NetworkConfig keeps in memory and saves (as Gson JSON) in the network
 * preferences.
 */
public class Token {
}
