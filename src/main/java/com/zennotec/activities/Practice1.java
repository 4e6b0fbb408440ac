package com.zennotec.activities;

/**
 * The topic's practice papers: the same screen as Test1.
 */
public class Practice1 extends Test1 {
}
