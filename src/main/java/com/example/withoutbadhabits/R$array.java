package com.example.withoutbadhabits;

/**
 * Empty, so no array resource can be looked up through this class.
 */
public final class R$array {
}
