/*
 * Lets a page report the client type its payment is for.
 */
package com.elsara.taxicommon;

/**
 * A page that tells which client type it pays for.
 */
public interface ClientTypeProvider {
    int getClientType();
}
