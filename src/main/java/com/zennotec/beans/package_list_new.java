package com.zennotec.beans;

/**
 * A package as the "package" request lists it: the same fields as package_list.
 */
public class package_list_new extends package_list {
}
