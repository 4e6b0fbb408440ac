package com.zennotec.Retrofit;

/**
 * Base class of the Retrofit beans, so that one listener method can receive each of them.
 */
public class SuperClassCastBean {
}
