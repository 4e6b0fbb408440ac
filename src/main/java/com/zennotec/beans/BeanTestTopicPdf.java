/*
 * Declares no fields; a SuperClassCastBean subtype with nothing to read.
 */
package com.zennotec.beans;

import com.zennotec.Retrofit.SuperClassCastBean;

public class BeanTestTopicPdf extends SuperClassCastBean {
}
