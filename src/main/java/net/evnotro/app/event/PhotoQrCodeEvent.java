/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package net.evnotro.app.event;

public class PhotoQrCodeEvent {
}
