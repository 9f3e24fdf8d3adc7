package com.example.withoutbadhabits;

/**
 * Empty, so no dimension resource can be looked up through this class.
 */
public final class R$dimen {
}
