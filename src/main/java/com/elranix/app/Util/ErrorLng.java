/*
 * Turns an error message and status code from a request into Spanish text for the user. Each
 * instance builds its own table of 24 English-to-Spanish entries, grouped by a type number, and
 * translate() picks one. An exact case-insensitive message match within the same type wins.
 * Otherwise the last entry of that type with the same status code is used, and failing that the
 * original message is returned.
 */
package com.elranix.app.Util;

import java.util.ArrayList;

public class ErrorLng {

    private static final String EMAIL = "soporte@soporte.example";

    private String error = "";
    private int statusCode = 0;
    private int type = 0;

    private ArrayList<ErrorLang> errores = new ArrayList<>();

    /**
     * Arguments come in the order statusCode, type, message, while ErrorLang takes type first. A
     * null message is stored as empty, and other messages are trimmed so they compare with the
     * trimmed table keys.
     */
    public ErrorLng(int statusCode, int type, String error) {
        String error_msg = (error != null) ? error.trim() : "";
        this.setStatusCode(statusCode);
        this.setType(type);
        this.setError(error_msg);
        this.initErrors();
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<ErrorLang> getErrores() {
        return errores;
    }

    public void setErrores(ArrayList<ErrorLang> errores) {
        this.errores = errores;
    }

    /**
     * The table is built anew for every ErrorLng: type 1 entries first, then type 2, then one
     * server-error row for each type. List order matters because translate keeps the last
     * status-code match it passes.
     */
    private void initErrors(){
        ArrayList<ErrorLang> errores = new ArrayList<>();
        errores.add(new ErrorLang(1, 409, "Not available virtual card", "(47) Contactanos en soporte@soporte.example para apoyarte."));
        errores.add(new ErrorLang(1, 409, "Invalid Virtual Card",         "(46) Contactanos en soporte@soporte.example para apoyarte."));
        errores.add(new ErrorLang(1, 409, "You must be 18 or older to register.",         "(48) No podemos procesar tu registro por ser menor de edad."));
        errores.add(new ErrorLang(1, 409, "Card number already registered.",         "(49) Tarjeta registrada previamente."));
        errores.add(new ErrorLang(1, 409, "There is more than one available account for this card number.",         "(41) Contactanos en soporte@soporte.example para apoyarte."));
        errores.add(new ErrorLang(1, 409, "Username already registered.",         "(50) Información registrada previamente."));
        errores.add(new ErrorLang(1, 409, "Invalid Email",         "(51) Error en el formato de registro."));
        errores.add(new ErrorLang(1, 409, "Wrong type of email",         "(42) Error en el formato de registro."));
        errores.add(new ErrorLang(1, 409, "E-mail already registered.",         "(52) Información registrada previamente"));
        errores.add(new ErrorLang(1, 409, "Phone number already registered.",         "(53) Información registrada previamente."));
        errores.add(new ErrorLang(1, 409, "Wrong card number format",         "(54) Revisa tu número de tarjeta."));
        errores.add(new ErrorLang(1, 409, "Can't find a program code assigned to the card number provided.",         "(43) Revisa tu número de tarjeta."));
        errores.add(new ErrorLang(1, 403, "Unexpected program.",         "(55) Contactanos en soporte@soporte.example para apoyarte."));
        errores.add(new ErrorLang(1, 409, "Can't find a brand code assigned to the card number provided.",         "(44) Contactanos en soporte@soporte.example para apoyarte."));
        errores.add(new ErrorLang(1, 403, "Unexpected brand.",         "(56) Contactanos en soporte@soporte.example para apoyarte."));
        errores.add(new ErrorLang(1, 409, "Provider required",         "(57) Contactanos en soporte@soporte.example para apoyarte."));
        errores.add(new ErrorLang(1, 409, "Password required",         "(58) Revisa tu información o contactanos en soporte@soporte.example para apoyarte."));
        errores.add(new ErrorLang(1, 409, "Wrong card number prefix",         "(45) Contactanos en soporte@soporte.example para apoyarte."));

        //Login Errors
        errores.add(new ErrorLang(2, 403, "Unauthorized to access this program data", "(403) Usuario incorrecto."));
        errores.add(new ErrorLang(2, 409, "This account is blocked please contact support", "(409) Cuenta suspendida por seguridad, contactar a servicio a cliente"));
        errores.add(new ErrorLang(2, 300, "User not confirmed", "(300) Revisa tu correo para completar registro"));
        errores.add(new ErrorLang(2, 404, "Not Found", "(404) Usuario incorrecto"));

        //Server Errors
        errores.add(new ErrorLang(1, 500, "Server error", "(500) Contactanos en soporte@soporte.example para apoyarte."));
        errores.add(new ErrorLang(2, 500, "Server error", "(500) Contactanos en soporte@soporte.example para apoyarte."));

        this.setErrores(errores);
    }

    public String translate(){
        String result = "", current_msg = this.getError();
        ArrayList<ErrorLang> errores = this.getErrores();

        for (ErrorLang error_x : errores){
            // Entries of another type are never considered, even when their text or code would
            // match.
            if (getType() != error_x.getType()){ continue; }

            //Si encuentra el error exacto
            if (error_x.getEnglish().equalsIgnoreCase(current_msg)) {
                // Exact text wins over any code match and ends the search, and the status code is
                // not checked for it. Example: type 1, code 409, message "invalid email" first
                // takes the Spanish of each earlier 409 row, then matches its own row and returns
                // "(51) Error en el formato de registro."
                result = error_x.getSpanish();
                break;
            }

            //Si no encuentra el mensaje pero si el código entonces asigna el último mensaje encontrado
            if (error_x.getStatusCode() == this.getStatusCode()){
                // Each code match overwrites the previous one, so the latest row wins. Example:
                // type 1, code 409, message "Timeout" matches no text; the last type 1 row with
                // 409 is the card-prefix row, so the result is its (45) message.
                result = error_x.getSpanish();
            }
        }

        // With no text or code match, the trimmed original message is returned unchanged.
        return (result.isEmpty()) ? getError() : result;
    }

    /**
     * One table row: type groups the rows, statusCode is the reply code, english is the server
     * text to match and spanish is the text translate returns.
     */
    public class ErrorLang{
        private int statusCode = 0, type = 0;
        private String english = "", spanish = "";

        /**
         * Both strings are trimmed before storing, so passing null for either throws
         * NullPointerException.
         */
        public ErrorLang(int type, int statusCode, String english, String spanish) {
            this.setType(type);
            this.setStatusCode(statusCode);
            this.setEnglish(english.trim());
            this.setSpanish(spanish.trim());
        }

        public int getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public String getEnglish() {
            return english;
        }

        public void setEnglish(String english) {
            this.english = english;
        }

        public String getSpanish() {
            return spanish;
        }

        public void setSpanish(String spanish) {
            this.spanish = spanish;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
