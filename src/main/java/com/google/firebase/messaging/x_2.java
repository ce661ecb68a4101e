/*
 * An empty package-private interface that declares no members.
 */
package com.google.firebase.messaging;

interface x_2 {}
