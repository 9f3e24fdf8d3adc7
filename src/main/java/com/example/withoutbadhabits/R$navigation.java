package com.example.withoutbadhabits;

/**
 * Empty, so no navigation resource can be looked up through this class.
 */
public final class R$navigation {
}
