/*
 * Turns a numeric device id into a driver object bound to a given serial link. openPrinter checks
 * the id against each driver's public modelCodes array in a fixed order through containsCode. It
 * builds the first driver whose list holds the id, logs that driver's model name and returns it.
 * Every branch sits inside one try, so an exception from a driver constructor is logged and
 * becomes null, and an id that no list holds also ends in null. The factory keeps no state of its
 * own, and each call builds a new driver around the link it receives.
 */
package printer.drivers;

import app.bluetooth.printer.SerialLink;
import printer.log.Logger;
import f.b.b.a.a.session.PrinterCommand;

/**
 * Has only static methods and no fields.
 */
public class PrinterFactory {
    /**
     * Returns a new driver for manufactureId, or null. Null means either that no modelCodes list
     * holds the id or that a constructor threw; only the log line tells these apart. For example,
     * 0xa1 is in My3Printer.modelCodes, which is tested first, so it always yields a My3Printer.
     */
    public static PrinterCommand openPrinter(int manufactureId, SerialLink serialLink) {
        // A single try covers every branch. An exception from any constructor, including its
        // detectFeatures call, ends the search at once instead of moving on to later branches.
        try {

            // Order decides priority. The first list that holds the id wins and later lists are
            // never checked, so moving a branch can change the driver an id gets when two lists
            // share a value.
            if (containsCode(manufactureId, My3Printer.modelCodes)) {
                // The driver receives the exact id it was matched on. This lets one class serve
                // several ids, as My3Printer does with 0xa1 and 0x20b, while still getting the
                // specific value.
                PrinterCommand printerCommand = new My3Printer(manufactureId, serialLink);
                // Logs what getModelName returns after construction has finished. For the drivers
                // shown, that is the modelName their constructor assigned.
                Logger.info(printerCommand.getModelName());
                // Returns at once, so no later branch can build a second driver on the same link.
                return printerCommand;
            }

            // Second in order. 0x99 and 0x231 reach this branch because My3Printer's list does not
            // hold them.
            if (containsCode(manufactureId, MyPrinterDevice.modelCodes)) {
                PrinterCommand printerCommand = new MyPrinterDevice(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            // KubePrinter is tested long before KubeScannerPrinter. Their lists share no value, so
            // an id such as 0x83 passes this check and matches only near the end.
            if (containsCode(manufactureId, KubePrinter.modelCodes)) {
                PrinterCommand printerCommand = new KubePrinter(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            // VkP80Printer takes 0x5d, 0x7e and 0x95, and VkP80IIIPrinter with 0x205 comes many
            // branches later.
            if (containsCode(manufactureId, VkP80Printer.modelCodes)) {
                PrinterCommand printerCommand = new VkP80Printer(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, Tg2460hPrinter.modelCodes)) {
                PrinterCommand printerCommand = new Tg2460hPrinter(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, Tg2460hEjPrinter.modelCodes)) {
                PrinterCommand printerCommand = new Tg2460hEjPrinter(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, Tg2480hPrinter.modelCodes)) {
                PrinterCommand printerCommand = new Tg2480hPrinter(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, Tl60Printer.modelCodes)) {
                PrinterCommand printerCommand = new Tl60Printer(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, Tl80Printer.modelCodes)) {
                PrinterCommand printerCommand = new Tl80Printer(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            // The Ethernet pair is tested 300 dpi first, then 200 dpi. Their single ids, 0xa2 and
            // 0x9a, differ, so either order gives the same result.
            if (containsCode(manufactureId, Km216hiiEth300Printer.modelCodes)) {
                PrinterCommand printerCommand = new Km216hiiEth300Printer(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, Km216hiiEth200Printer.modelCodes)) {
                PrinterCommand printerCommand = new Km216hiiEth200Printer(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            // The KPM216H pair follows the same 300-then-200 order with 0x59 and 0x58.
            if (containsCode(manufactureId, Kpm216h300Printer.modelCodes)) {
                PrinterCommand printerCommand = new Kpm216h300Printer(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, Kpm216h200Printer.modelCodes)) {
                PrinterCommand printerCommand = new Kpm216h200Printer(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, K3Printer.modelCodes)) {
                PrinterCommand printerCommand = new K3Printer(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, Q1Q3Printer.modelCodes)) {
                PrinterCommand printerCommand = new Q1Q3Printer(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, VkP80IIIPrinter.modelCodes)) {
                PrinterCommand printerCommand = new VkP80IIIPrinter(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, SPrintPrinter.modelCodes)) {
                PrinterCommand printerCommand = new SPrintPrinter(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            // The Tk302Printer and Tk180Printer constructors read the static
            // PrinterSettings.highResolution flag. The value of that flag when this call runs
            // fixes their dpi and width for the life of the driver.
            if (containsCode(manufactureId, Tk302Printer.modelCodes)) {
                PrinterCommand printerCommand = new Tk302Printer(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, Tk180Printer.modelCodes)) {
                PrinterCommand printerCommand = new Tk180Printer(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            // Vk80Printer, with 0xb9, is tested here, well before Vk80300Printer, with 0x212.
            if (containsCode(manufactureId, Vk80Printer.modelCodes)) {
                PrinterCommand printerCommand = new Vk80Printer(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, Kpm150hPrinter.modelCodes)) {
                PrinterCommand printerCommand = new Kpm150hPrinter(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, EcrTouchPrinter.modelCodes)) {
                PrinterCommand printerCommand = new EcrTouchPrinter(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, MPlus2Printer.modelCodes)) {
                PrinterCommand printerCommand = new MPlus2Printer(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, Plus4Printer.modelCodes)) {
                PrinterCommand printerCommand = new Plus4Printer(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, Tg02hPrinter.modelCodes)) {
                PrinterCommand printerCommand = new Tg02hPrinter(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, DOnePrinter.modelCodes)) {
                PrinterCommand printerCommand = new DOnePrinter(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, Tl60EjPrinter.modelCodes)) {
                PrinterCommand printerCommand = new Tl60EjPrinter(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            // KubeScannerPrinter's four ids only get here after the earlier branches have not
            // matched.
            if (containsCode(manufactureId, KubeScannerPrinter.modelCodes)) {
                PrinterCommand printerCommand = new KubeScannerPrinter(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, Tcm60Printer.modelCodes)) {
                PrinterCommand printerCommand = new Tcm60Printer(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, Tcm112Printer.modelCodes)) {
                PrinterCommand printerCommand = new Tcm112Printer(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, K80Printer.modelCodes)) {
                PrinterCommand printerCommand = new K80Printer(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, FusionPrinter.modelCodes)) {
                PrinterCommand printerCommand = new FusionPrinter(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            // The Km216hc pair is tested 200 dpi first here, the reverse of the Ethernet and
            // KPM216H pairs. The ids 0xaa/0x215 and 0xab/0x216 do not overlap.
            if (containsCode(manufactureId, Km216hc200Printer.modelCodes)) {
                PrinterCommand printerCommand = new Km216hc200Printer(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, Km216hc300Printer.modelCodes)) {
                PrinterCommand printerCommand = new Km216hc300Printer(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, GlpFlexPrinter.modelCodes)) {
                PrinterCommand printerCommand = new GlpFlexPrinter(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, Vk80300Printer.modelCodes)) {
                PrinterCommand printerCommand = new Vk80300Printer(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, FlexTtPrinter.modelCodes)) {
                PrinterCommand printerCommand = new FlexTtPrinter(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, K3LotteryPrinter.modelCodes)) {
                PrinterCommand printerCommand = new K3LotteryPrinter(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, GeniusPrinter.modelCodes)) {
                PrinterCommand printerCommand = new GeniusPrinter(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            // Modus3Printer, P3Printer and MpRangerPrinter close the chain. Their ids 0x267,
            // 0x25d, 0x23b, 0x260 and 0x269 are all distinct from one another.
            if (containsCode(manufactureId, Modus3Printer.modelCodes)) {
                PrinterCommand printerCommand = new Modus3Printer(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            if (containsCode(manufactureId, P3Printer.modelCodes)) {
                PrinterCommand printerCommand = new P3Printer(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

            // Last branch. An id that no list above holds leaves the try and reaches the
            // not-recognized path.
            if (containsCode(manufactureId, MpRangerPrinter.modelCodes)) {
                PrinterCommand printerCommand = new MpRangerPrinter(manufactureId, serialLink);
                Logger.info(printerCommand.getModelName());
                return printerCommand;
            }

        } catch (Exception ex) {
            // Throwable.getMessage may return null, in which case string concatenation logs the
            // text "null". The exception is not rethrown.
            Logger.error("Open Device Error: " + ex.getMessage());
            // Same result as an unknown id, so callers must check for null either way.
            return null;
        }

        // Reached only when every containsCode call returned false and no exception was thrown.
        Logger.info("Printer not Recognized or Supported");
        return null;
    }

    /**
     * Scans values for manufactureId in a straight loop and is visible to the classes in
     * printer.drivers. An empty array returns false, and repeated entries make no difference
     * because the loop stops at the first match. For example, id 0x216 against {0xab, 0x216} fails
     * at index 0 and returns true at index 1.
     */
    static boolean containsCode(int manufactureId, int[] values) {

        // Compares plain int values, so 0x215 and 533 count as the same id.
        for (int i = 0; i < values.length; i++)
            if (values[i] == manufactureId)
                return true;

        // No element matched, which includes the case of a zero-length array.
        return false;
    }
}
