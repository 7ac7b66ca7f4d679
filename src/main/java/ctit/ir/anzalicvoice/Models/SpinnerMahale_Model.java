/*
 * One neighbourhood: getId gives back the id, while toString returns the title, which ArrayAdapter
 * shows as the row text.
 */
package ctit.ir.anzalicvoice.Models;

public class SpinnerMahale_Model {

    private String id;
    private String title;

    public SpinnerMahale_Model(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return title;
    }
}
