package app.theme;

import app.net.JsonMessage;

/**
 * Growth skins in use; each item holds its skin config as JSON.
 */
public class GrowUpTheme extends JsonMessage {
    public Item[] items = new Item[0];

    /** One skin in use: type 3 home skin, 4 class skin. */
    public static class Item extends JsonMessage {
        public int type;
        public String json = "";
    }
}
