package com.example.withoutbadhabits;

/**
 * Empty, so no XML resource can be looked up through this class.
 */
public final class R$xml {
}
