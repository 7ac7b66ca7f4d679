/*
 * Read-only holder for a server answer's Error, ErrorMessage and DataText keys; with no setters,
 * only reflection (as Gson uses) fills the fields, which otherwise stay false and null.
 */
package ctit.ir.anzalicvoice.JsonParser;

public class SignUpJsonParser {

    private boolean Error;
    private String ErrorMessage;
    private Object DataText;

    public boolean getError() {
        return Error;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public Object getDataText() {
        return DataText;
    }
}
