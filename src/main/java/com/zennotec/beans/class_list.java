/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.zennotec.beans;

public class class_list {
}
