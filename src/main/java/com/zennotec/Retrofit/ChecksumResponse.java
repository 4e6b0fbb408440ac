/*
 * Empty bean type; as a SuperClassCastBean it fits ApiResponseListener.onSuccess.
 */
package com.zennotec.Retrofit;

public class ChecksumResponse extends SuperClassCastBean {
}
