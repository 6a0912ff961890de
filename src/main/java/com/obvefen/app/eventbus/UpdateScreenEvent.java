/*
 * Empty marker type with no fields; only its type carries meaning.
 */
package com.obvefen.app.eventbus;

public class UpdateScreenEvent {
}
