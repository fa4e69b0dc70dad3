/*
 * Lists the code pages that PrinterConnector passes to CodePageCodec.setCodePage.
 */
package app.printer2;

public enum CodePage {
    Standard,
    Est_Europe,
    CP866,
    CP1250,
    CP1252,
    CP1253,
    CP9999;
}
