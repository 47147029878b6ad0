/*
 * Marker class with no fields, so only its type carries meaning.
 */
package com.ralterix.dfbasesdk.event;

public class SignalEvent {
}
