package Helper;

public class PathItem {

    public int ID;
    public String Name;

    /**
     * The Name, as the lists' ArrayAdapters show it.
     */
    @Override
    public String toString() {
        return Name;
    }
}
