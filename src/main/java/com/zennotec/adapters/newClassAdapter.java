/*
 * Declares an empty public class with no state or behaviour.
 */
package com.zennotec.adapters;

/**
 * Only the implicit no-argument constructor exists.
 */
public class newClassAdapter {
}
