/*
 * A Flutter plugin that answers calls on the "custom_eth" channel and, for "writeposcommand",
 * drives a fiscal printer over a PrinterLink. The call's command text, IP and port go to a
 * background PrintTask. The task opens the link, splits the command into segments and turns each
 * one into a printer string. Before sending each string it queries the printer's state. Returns
 * and voids first need the printer's approval. The task then closes the receipt with a fixed
 * sequence and replies to Dart with one text result. Within a task, result, the flags and
 * authState carry over from one segment to the next, while the link is held on the plugin so the
 * task's finally block can close it.
 */
package app.fiscal.printer;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import app.printer2.ConnectionType;
import app.printer2.PrinterConnector;
import app.printer2.PrinterLink;

public class FiscalPrinterPlugin implements FlutterPlugin, MethodCallHandler {
    private MethodChannel channel;
    protected PrinterConnector printer = null;
    protected PrinterLink connection =null;


    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        // The Dart side must open a channel with this same name, or its calls never reach
        // onMethodCall.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "custom_eth");
        channel.setMethodCallHandler(this);

    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Clearing the handler stops calls from reaching a plugin whose engine is gone.
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
        if (call.method.equals("getPlatformVersion")) {
            result.success("Android " + android.os.Build.VERSION.RELEASE);

        } else if (call.method.equals("writeposcommand")) {

            // All three arguments are read as strings; the port is only turned into a number
            // inside the task, so a bad port comes back as an error text rather than an exception
            // here.
            final String ip = call.argument("ip");
            final String port = call.argument("port");
            final String cmd = call.argument("cmd");
            printer = new PrinterConnector();
            // The task replies from the main thread once it has ended.
            PrintTask printTask = new PrintTask(result);
            // The argument order matters: doInBackground reads params[0] as the command, params[1]
            // as the IP and params[2] as the port.
            printTask.execute(cmd,ip,port);
        } else {
            result.notImplemented();
        }

    }
    /**
     * nullo is the starting state; RESO and ANNULLO set autorizzazione; the request step sets
     * nonautorizzato and upgrades it to autorizzato only when the printer replies "1".
     */
    public enum AuthState{
        nullo,
        autorizzazione,
        autorizzato,
        nonautorizzato
    }
    private class PrintTask  extends AsyncTask<String, String, String> {
        private final Result reply;
        /**
         * The outcome text sent back to Dart; an empty value means nothing has been reported yet,
         * and later segments may overwrite it.
         */
        public String result ="";
        private String  response ="";
        /**
         * lastEscape keeps the most recent string built and is not cleared between segments, so
         * the error text can quote it. courtesyLine holds a pending line that is printed only when
         * the receipt is finished.
         */
        protected String lastEscape = "", courtesyLine = "";
        protected boolean copyReceipt = false, closing = false, openDrawerRequested = false, voidRequested = false;
        protected AuthState authState = AuthState.nullo;

        PrintTask(Result reply) {
            this.reply = reply;
        }

        @Override
        protected void onPostExecute(String answer) {
            // doInBackground catches its exceptions and turns them into text, so Dart always gets
            // success, with errors inside the string.
            reply.success(answer);
        }

        /**
         * Builds type, "00", a two-digit length, the trimmed description, then the amount without
         * dots, padded to nine digits. For example, ("300701", "", "12.50") gives "300701" + "00"
         * + "08CONTANTI" + "000001250". A null argument throws and yields "".
         */
        private String formatPayment (String type, String description, String value){
            String toReturn = "";
            try{
                // Only the two codes used for cash and POS get a default description; "3005" with
                // a blank description gets length "00" and no text.
                if(type.equals("300701") && description.trim().length() == 0)   description = "CONTANTI";
                if(type.equals("300703") && description.trim().length() == 0)   description = "ELETTRONICO";
                toReturn += type;
                toReturn += "00";
                String lenghtDescription = String.valueOf(description.trim().length());
                toReturn += padLeft(lenghtDescription, 2, '0');
                toReturn += description.trim();
                // Dots are only removed, so the amount must already carry its decimals: "12.50"
                // becomes "1250", but "12.5" becomes "125".
                value = value.replace(".", "");
                toReturn += padLeft(value, 9, '0');
            }catch (Exception e){
                toReturn = "";
            }
            return toReturn;
        }
        /**
         * Same layout as formatSale, but nine zeros fill the place of the VAT field. For example,
         * ("33013", "1", "", "2.00") gives "33013" + "000000000" + "001" + "01-" + "000000200" +
         * "00".
         */
        private String formatDiscount (String code, String qnt,String itemDescr, String amount){
            String toReturn = "";
            try{
                // " - " trims to "-", so a blank description always ends up as the one-character
                // text "01-".
                if(itemDescr.trim().length() == 0)                      itemDescr = " - ";
                toReturn = code;
                toReturn += "000000000";
                toReturn += padLeft(qnt, 3, '0');
                String lenghtDescription = String.valueOf(itemDescr.trim().length());
                toReturn += padLeft(lenghtDescription, 2, '0');
                toReturn += itemDescr.trim();
                amount = amount.replace(".", "");
                toReturn += padLeft(amount, 9, '0');
                toReturn += "00";
            }catch (Exception e){
                toReturn = "";
            }
            return toReturn;
        }
        /**
         * Builds code, vatType, quantity padded to three digits, a two-digit length, the
         * description, a nine-digit amount and "00". For example, ("33011", "1", "PANE", "1.50",
         * "1") gives "330111001" + "04PANE" + "000000150" + "00".
         */
        private String formatSale (String code, String qnt,String itemDescr, String amount, String vatType){
            String toReturn = "";
            try{
                if(itemDescr.trim().length() == 0) itemDescr = " - ";
                toReturn = code;
                toReturn += vatType;
                toReturn += padLeft(qnt, 3, '0');
                // padLeft never truncates, so a description longer than 99 characters gives a
                // three-digit length field.
                String lenghtDescription = String.valueOf(itemDescr.trim().length());
                toReturn += padLeft(lenghtDescription, 2, '0');
                toReturn += itemDescr.trim();
                amount = amount.replace(".", "");
                toReturn += padLeft(amount, 9, '0');
                toReturn += "00";
            }catch (Exception e){
                toReturn = "";
            }
            return toReturn;
        }
        /**
         * This method, formatBoldLine and formatItemLine build the same shape: code, two-digit
         * length, trimmed text. For example, ("30121", "GRAZIE") gives "3012106GRAZIE".
         */
        private String formatCourtesyLine (String code, String description){
            String toReturn = "";
            try{
                if(description.trim().length() == 0)  description = " - ";
                toReturn += code;
                String lenghtDescription = String.valueOf(description.trim().length());
                toReturn += padLeft(lenghtDescription, 2, '0');
                toReturn += description.trim();
            }catch (Exception e){
                toReturn = "";
            }
            return toReturn;
        }
        private String formatBoldLine (String code, String description){
            String toReturn = "";
            try{
                if(description.trim().length() == 0)  description = " - ";
                toReturn += code;
                String lenghtDescription = String.valueOf(description.trim().length());
                toReturn += padLeft(lenghtDescription, 2, '0');
                toReturn += description.trim();
            }catch (Exception e){
                toReturn = "";
            }
            return toReturn;
        }
        private String formatItemLine (String code, String description){
            String toReturn = "";
            try{
                if(description.trim().length() == 0)  description = " - ";
                toReturn += code;
                String lenghtDescription = String.valueOf(description.trim().length());
                toReturn += padLeft(lenghtDescription, 2, '0');
                toReturn += description.trim();
            }catch (Exception e){
                toReturn = "";
            }
            return toReturn;
        }

        @Override
        protected String doInBackground(String... params) {

            // With no command the link is never opened; the finally block still runs, but there is
            // nothing new to close.
            if (params[0] == null || params[0].length() == 0 ) {
                return  result = "Inviare un comando valido";
            }
            try {
                // A non-numeric or missing port makes parseInt throw, and the catch below reports
                // it as text.
                connection = new PrinterConnector().open(ConnectionType.Custom, params[1], Integer.parseInt(params[2]));
                if (connection.isReady()) {
                    // One reply is read and its value discarded before the first command is sent.
                    connection.readResponse();
                    courtesyLine = "";
                    String command = params[0];
                    copyReceipt = false;
                    // Segments are separated by "#@STX#@"; each has the form
                    // "op=NAME;field=value;..." and its fields are read by position, not by key.
                    for (String split : command.split("#@STX#@")) {
                        String[] parts = split.split(";");
                        if (parts.length >= 1) {
                            // Only the text after the first '=' counts, upper-cased; the key is
                            // ignored. A part without '=', or a segment with too few parts for its
                            // operation, throws, and the whole job ends with the error text.
                            switch (parts[0].trim().toUpperCase().split("=")[1]) {
                                case "FREE": lastEscape = parts[1].split("=")[1]; break;
                                case "COPIASCONTRINO": lastEscape = "4007"; copyReceipt = true; break;
                                case "APRICASSETTO": lastEscape = "7008"; openDrawerRequested = true; break;
                                case "CHIUSURA": lastEscape = "2002"; closing = true; break;
                                case "VENDITA": lastEscape = formatSale("33011", parts[1].split("=")[1], parts[2].split("=")[1], parts[3].split("=")[1], parts[4].split("=")[1]); break;
                                case "SUBTOT": lastEscape = "3003"; break;
                                case "SCONTO": lastEscape = formatDiscount("33013", parts[1].split("=")[1], parts[2].split("=")[1], parts[3].split("=")[1]); break;
                                case "MAGGIORAZIONE": lastEscape = formatDiscount("33012", parts[1].split("=")[1], parts[2].split("=")[1], parts[3].split("=")[1]); break;
                                case "PAGAMENTOCONTANTI": lastEscape = formatPayment("300701", parts[1].split("=")[1], parts[2].split("=")[1]); break;
                                case "PAGAMENTOPOS": lastEscape = formatPayment("300703", parts[1].split("=")[1], parts[2].split("=")[1]); break;
                                case "PAGAMENTOIRRISCOSSO": lastEscape = formatPayment("3005", parts[1].split("=")[1], parts[2].split("=")[1]); break;
                                // This only stores the line, and it is printed at the end between
                                // "3011" and "3013"; nothing is sent for this segment.
                                case "RIGACORTESIA": courtesyLine = formatCourtesyLine("30121", parts[1].split("=")[1]); continue;
                                case "RIGAFISSAGRASSETTO": lastEscape = formatBoldLine("30102", parts[1].split("=")[1]); break;
                                case "RIGAFISSAGRASSETTOF": lastEscape = formatItemLine("3010F", parts[1].split("=")[1]); break;
                                // The five fields, parts[1] to parts[5], fill the template in
                                // order. The trailing "O" becomes "0", and "RA" becomes "R" here
                                // or "A" for ANNULLO. The string is therefore "7101", the
                                // operation letter, the five values, then "0".
                                case "RESO": authState = AuthState.autorizzazione; lastEscape = "7101RADDDDNNNNGGMMAAO".replace("DDDD", parts[1].split("=")[1]).replace("NNNN", parts[2].split("=")[1]).replace("GG", parts[3].split("=")[1]).replace("MM", parts[4].split("=")[1]).replace("AA", parts[5].split("=")[1]).replace("O", "0").replace("RA", "R"); break;
                                case "ANNULLO": authState = AuthState.autorizzazione; voidRequested = true; lastEscape = "7101RADDDDNNNNGGMMAAO".replace("DDDD", parts[1].split("=")[1]).replace("NNNN", parts[2].split("=")[1]).replace("GG", parts[3].split("=")[1]).replace("MM", parts[4].split("=")[1]).replace("AA", parts[5].split("=")[1]).replace("O", "0").replace("RA", "A"); break;
                            }
                            if (!lastEscape.equals("")) {
                                System.out.println(lastEscape);
                                // "8008" can come only from FREE. It is sent without the status
                                // checks, its reply becomes the result, and the task ends at once,
                                // skipping the closing sequence below.
                                if (lastEscape.equals("8008")) {
                                    response = connection.transmit(lastEscape);
                                    return result = response;
                                }

                                // "1009" must answer "00" before anything is sent; any other
                                // answer leaves this segment unsent.
                                response = connection.transmit("1009");
                                if (response.trim().equals("00")) {
                                    response = connection.transmit("1010");
                                    // A "1010" reply of "10101" stops this segment and sets a
                                    // message, which in turn keeps the receipt from being finished
                                    // at the end.
                                    if (!response.trim().equals("10101")) {
                                        response = "";
                                        // After a refusal authState stays nonautorizzato, so later
                                        // segments only get status queries unless another RESO or
                                        // ANNULLO follows.
                                        if (authState == AuthState.nullo || authState == AuthState.autorizzato) {
                                            response = connection.transmit(lastEscape);
                                            // For copy, drawer and closing jobs the printer's
                                            // reply is the result, with a blank reply reported as
                                            // "ACK". Ordinary lines leave result empty.
                                            if (copyReceipt || openDrawerRequested ||  closing) {
                                                if (response.trim().equals("")) {
                                                    result = "ACK";
                                                } else {
                                                    result = response;
                                                }
                                            }
                                        }
                                        if (authState == AuthState.autorizzazione) {
                                            authState = AuthState.nonautorizzato;
                                            String operazione = "R";
                                            if(voidRequested)           operazione = "A";
                                            response = connection.transmit(lastEscape);
                                            // Approval means the exact, untrimmed reply "1". The
                                            // same fields are then sent again with trailing digit
                                            // "1" to carry out the operation; only a void keeps
                                            // that reply as the result.
                                            if (response.equals("1")) {
                                                authState = AuthState.autorizzato;
                                                lastEscape = "7101RADDDDNNNNGGMMAAO".replace("DDDD", parts[1].split("=")[1]).replace("NNNN", parts[2].split("=")[1]).replace("GG", parts[3].split("=")[1]).replace("MM", parts[4].split("=")[1]).replace("AA", parts[5].split("=")[1]).replace("O", "1").replace("RA", operazione);
                                                if (!voidRequested) {
                                                    response = connection.transmit(lastEscape);
                                                } else {
                                                    result = connection.transmit(lastEscape);
                                                }
                                            } else {
                                                result = "RT Rifiuta operazione di %OPE% richiesta".replace("%OPE%", operazione);
                                            }
                                        }
                                    } else {
                                        result = "Carta quasi finita";
                                    }
                                } else {
                                    // The raw, untrimmed status is matched; any other value leaves
                                    // result unchanged, and the segment is still skipped.
                                    switch (response) {
                                        case "10": result = "Coperchio Aperto"; break;
                                        case "01": result = "Carta mancante"; break;
                                        case "11": result = "Coperchio Aperto e Carta mancante"; break;
                                    }
                                }
                            } else {
                                result = "Comando Vuoto";
                            }

                        }
                    }
                    // The receipt is finished only when it is not a copy, drawer or closing job, no
                    // authorization is still pending and nothing was reported, bar a granted
                    // void's reply, which stays the result. It sends "3003", "3011", the courtesy
                    // line if one was given, then "3013".
                    if (!copyReceipt && authState != AuthState.autorizzazione && (result.equals("") || voidRequested && authState == AuthState.autorizzato)) {
                        // Drawer and closing jobs pass the check above when their reply was empty,
                        // so this check stops them from getting the receipt-closing sequence.
                        if (!copyReceipt && !openDrawerRequested && !closing) {
                            connection.transmit("3003");
                            connection.transmit("3011");
                            if (courtesyLine.trim().length() > 0) {
                                connection.transmit(courtesyLine);
                            }
                            connection.transmit("3013");
                            if (result.equals("")) result = "ACK";
                        }
                    }
                    return result;
                }else{
                    // A link that opens but is not ready sends no segments and ends the job with
                    // this message.
                    return result = "Stampante Custom non connessa!";
                }
            }catch (Exception e){
                return result = "Anomalia del tipo " + e.getMessage() + "\n Su Escape " + lastEscape;
            } finally {
                // Whatever the outcome, the link is closed.
                if (connection != null) connection.close();
            }

        }
        /**
         * Pads on the left up to n characters and never truncates. For example, ("150", 9, '0')
         * gives "000000150", while a ten-character string comes back unchanged.
         */
        public String padLeft(String s, int n, char c) {
            if(s.length() >= n){
                return s;
            }
            StringBuilder sb = new StringBuilder();
            while (sb.length() < n - s.length()) {
                sb.append(c);
            }
            sb.append(s);
            return sb.toString();
        }
    }
}
