/*
 * A marker annotation with no members that is kept only in source.
 */
package com.google.firebase.messaging;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface v_2 {}
