/*
 * Holds one verse read by DataBase.getDescription: its text and its address.
 */
package Helper;

public class SuraItem {

    public String Text;
    public String SuraAddres;
}
