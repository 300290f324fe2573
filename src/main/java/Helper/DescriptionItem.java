/*
 * Plain data holder for one entry: its description, verses, path, volume and page.
 */
package Helper;

import java.util.ArrayList;

public class DescriptionItem {

    public String CultureID;
    public String Description;
    public String DescID;
    public ArrayList<SuraItem> AyeIDs;
    public ArrayList<PathItem> Path;
    public String jeld;
    public String page;
}
