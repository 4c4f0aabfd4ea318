/*
 * Each call returns a new random version-4 UUID as a 36-character string with hyphens.
 */
package com.lanbefen.crypto;

import java.util.UUID;

/**
 * Makes the handshake key sent as Keydata beside each encrypted request.
 */
public class KeyHandshakeGenerator {

    public String generate() {

        return UUID.randomUUID().toString();
    }
}
