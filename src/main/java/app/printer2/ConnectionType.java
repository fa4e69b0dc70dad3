/*
 * Selects how PrinterCore reads a reply: Custom reads to ETX, CustomDLL reads a counted body.
 */
package app.printer2;

public enum ConnectionType {
    Custom,
    CustomDLL
}
