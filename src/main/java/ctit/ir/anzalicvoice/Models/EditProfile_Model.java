/*
 * Holds the four profile values, named exactly like the FullName, PhoneNumber, Email and MahaleId
 * keys the backend stores; with no getters, only reflection-based serialization can read them.
 */
package ctit.ir.anzalicvoice.Models;

public class EditProfile_Model {

    private String FullName;
    private String PhoneNumber;
    private String Email;
    private String MahaleId;

    public EditProfile_Model(String fullName, String phoneNumber, String email, String mahaleId) {
        FullName = fullName;
        PhoneNumber = phoneNumber;
        Email = email;
        MahaleId = mahaleId;
    }
}
