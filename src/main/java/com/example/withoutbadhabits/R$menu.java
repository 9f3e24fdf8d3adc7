package com.example.withoutbadhabits;

/**
 * Empty, so no menu resource can be looked up through this class.
 */
public final class R$menu {
}
