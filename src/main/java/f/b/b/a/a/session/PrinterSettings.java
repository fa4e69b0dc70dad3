/*
 * Holds per-line print options: alignment, font, paper source, barcode type, brightness, and bold,
 * italic and reverse flags. Setters for numeric options throw PrinterException code 2 on
 * out-of-range input and keep the previous value. Every default is zero, false or null except
 * brightness, which starts at 64. lineSpacing and label have getters but no setters here. The
 * static highResolution flag is shared by all instances and, being static, is not written when an
 * instance is serialized.
 */
package f.b.b.a.a.session;

import java.io.Serializable;

public class PrinterSettings implements Serializable{

    /**
     * Chooses the 300 dpi layout in the drivers that come in two resolutions (Tk302, Tk180).
     */
    public static boolean highResolution = false;

    public int getLineSpacing() {
        return lineSpacing;
    }

    public int getFont() {
        return font;
    }

    /**
     * Accepts 0 to 7 inclusive, so 7 is stored and 8 throws.
     */
    public void setFont(int font) throws PrinterException {

        if (font < 0 || font > 7) {
            throw new PrinterException(2L);
        }
        this.font = font;
    }


    public int getAlignment() {
        return alignment;
    }

    /**
     * Same 0 to 7 range as the font.
     */
    public void setAlignment(int alignment) throws PrinterException {
        if (alignment < 0 || alignment > 7) {
            throw new PrinterException(2L);
        }
        this.alignment = alignment;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    /**
     * The setter only stores 0 to 5, and the field starts at 0.
     */
    public int getPaperSource() {
        if (paperSource == -1) return -1;
        
        return paperSource;
    }

    public void setPaperSource(int paperSource) throws PrinterException {
        if (paperSource < 0 || paperSource > 5) {
            throw new PrinterException(2L);
        }
        
        this.paperSource = paperSource;
    }

       
    /**
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public int getBarcodeType() {
        return barcodeType;
    }

    /**
     * Only 0, 1 and 2 are accepted.
     */
    public void setBarcodeType(int barcodeType) throws PrinterException {
        if (barcodeType < 0 || barcodeType > 2) {
            throw new PrinterException(2L);
        }
        this.barcodeType = barcodeType;
    }

    public int getBrightness() {
        return brightness;
    }

    /**
     * Sets the brightness.
     * 
     * @param brightness value from 0 to 255, default 64
     */
    public void setBrightness(int brightness) throws PrinterException {
        if (brightness < 0 || brightness > 255) {
            throw new PrinterException(2L);
        }
        this.brightness = brightness;
    }

    public boolean isReverse() {
        return reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    /**
     * These initializers run at construction even though they are declared after the methods that
     * use them.
     */
    private int alignment = 0;
    private int lineSpacing = 0;
    private int font = 0;
    
    private int paperSource = 0;
    private int barcodeType = 0;

    private int brightness = 64;   
    
    private boolean bold = false;
    private boolean italic = false;

    private String label = null;
    
    private boolean reverse = false;



}
